/*
 * Lets the user pick one category, and optionally one of its child entries, from the cached
 * category list, then returns the choice to the calling screen. initUI reads any earlier result
 * passed in as "cate_info" and creates the adapter. initData then fills the adapter and, if an
 * earlier result exists, hands its indexes to the adapter. The adapter reports each pick through
 * paramSelect, which only records indexes. The submit button turns those indexes into a
 * CategoryResultEntity, and the reset button swaps in a fresh adapter.
 */
package com.zallalia.cyanrent.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.ui.common.adapter.SelectCategoryAdapter;

import java.util.List;

public class SelectCategoryActivity extends BaseActivity implements SelectCategoryAdapter.SelectIntreface {
    public static final int SELECT_CATEGORY_CODE = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private List<CategoryInfo> categoryInfoList;
    private SelectCategoryAdapter adapter;
    /**
     * Earlier result from the caller, or null. Its stored indexes are reused as positions into the
     * current cached list, so they point at the same entries only if the cache order is unchanged.
     */
    private CategoryResultEntity category;
    /**
     * Index into categoryInfoList, where -1 means no category is chosen. positionChild indexes
     * that category's child list, where -1 means no child is chosen.
     */
    private int positionCate = -1;
    private int positionChild = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("选择分类");
        tvRight.setText("重置");

        category = (CategoryResultEntity) getIntent().getSerializableExtra("cate_info");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCategoryAdapter(this, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        categoryInfoList = CategoryCache.getCategoryList();
        adapter.loadData(categoryInfoList);

        if (category != null) {
            positionCate = category.getPositionCate();
            positionChild = category.getPositionChild();

            // Pushes the saved indexes into the adapter so the list starts from the earlier
            // choice. The activity's own fields are set above, so submitting without any tap
            // returns the same choice.
            adapter.sparseArray.put(positionCate, true);
            adapter.setPositionChild(positionChild);
        }
    }

    private void reset(){
        positionCate = -1;
        positionChild = -1;

        // Replacing the adapter, rather than only clearing the two indexes, also drops any
        // selection state the old adapter held in its own fields, such as its sparse array.
        recyclerView.setAdapter(adapter = new SelectCategoryAdapter(this, this));
        adapter.loadData(categoryInfoList);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                backWithData();
                break;
            case R.id.tv_right:
                reset();
                break;
        }
    }

    @Override
    public void paramSelect(int position, int childPosition) {
        // Called by the adapter on each pick. It only stores the indexes; nothing reaches the
        // caller until submit.
        this.positionCate = position;
        this.positionChild = childPosition;
    }

    private void backWithData() {
        // A child alone cannot be submitted. Without a category the screen stays open and shows an
        // error.
        if (positionCate == -1) {
            showError("未选择分类");
        } else {
            Intent data = new Intent();
            // For example, positionCate 2 and positionChild -1 give category 2's id and name,
            // empty strings for the child id and name, and both indexes, so a later visit can
            // restore them.
            CategoryResultEntity categoryEntity = new CategoryResultEntity(categoryInfoList.get(positionCate).getId(), categoryInfoList.get(positionCate).getName(),
                    positionChild == -1 ? "" : categoryInfoList.get(positionCate).getChilds().get(positionChild).getId(),
                    positionChild == -1 ? "" : categoryInfoList.get(positionCate).getChilds().get(positionChild).getName(),
                    positionCate, positionChild);
            data.putExtra("cate_info", categoryEntity);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
