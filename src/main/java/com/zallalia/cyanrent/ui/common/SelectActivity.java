/*
 * Filter screen that lets the user pick a category and then shows option groups for brand and rent
 * way loaded for that category. It receives the current choice as select_info, reuses any lists
 * already stored in it, and asks SelectParamPresenter for the rest. The answers come back through
 * showBrandList and showRentWayList, which store them in result and add a row to the list. Picking
 * a category in SelectCategoryActivity clears the rows and refetches both groups; reset drops the
 * whole choice, and submit returns result as select_info.
 */
package com.zallalia.cyanrent.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.entity.SelectResultEntity;
import com.zallalia.cyanrent.data.entity.SelectSingleEntity;
import com.zallalia.cyanrent.data.info.ParamInfo;
import com.zallalia.cyanrent.http.contract.common.SelectParamContract;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.presenter.common.SelectParamPresenter;
import com.zallalia.cyanrent.ui.common.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends BaseActivity implements SelectParamContract.View {
    /**
     * Request code for the category picker, checked in onActivityResult.
     */
    public static final int SELECT_CODE = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rows shown by SelectAdapter, in the order the groups are found cached or arrive from the
     * server.
     */
    private List<BaseEntity> baseEntities = new ArrayList<>();
    private SelectAdapter adapter;
    private SelectParamPresenter selectParamPresenter;
    /**
     * The whole current choice; null before a category is picked or after reset, and returned as
     * is on submit.
     */
    private SelectResultEntity result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("筛选");
        tvRight.setText("重置");
        // May be null when the caller sends no prior choice.
        result = (SelectResultEntity) getIntent().getSerializableExtra("select_info");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new SelectAdapter(this, baseEntities));
    }

    @Override
    protected void initData() {
        selectParamPresenter = new SelectParamPresenter(this, CommonModel.newInstance());
        addPresenter(selectParamPresenter);
        // Nothing is loaded until a category exists; once one does, each group comes from the
        // cached list if present, else from the server.
        if (result != null && result.getCategory() != null) {
            // The label is the category name alone, or name>childName when childName is not empty.
            tvCategory.setText(result.getCategory().getName() + (TextUtils.isEmpty(result.getCategory()
                    .getChildName()) ? "" : ">" + result.getCategory().getChildName()));
            if (result.getRentWayList() != null) {
                baseEntities.add(new SelectSingleEntity("出租方式",
                        4, result.getRentWayList()));
            } else {
                selectParamPresenter.getRentWayList(result.getCategory().getTypeIds());
            }
            if (result.getBrandList() != null) {
                baseEntities.add(new SelectSingleEntity("产品品牌",
                        3, result.getBrandList()));
            } else {
                selectParamPresenter.getBrandList(result.getCategory().getTypeIds());
            }
        }
    }

    /**
     * Called only after a category pick; it clears the rows at once and fetches both groups again
     * for the new type ids, replacing the lists in result as they arrive, so the row order follows
     * the order of the responses.
     */
    private void getSelectData() {
        baseEntities.clear();
        adapter.notifyDataSetChanged();
        tvCategory.setText(result.getCategory().getName() + (TextUtils.isEmpty(result.getCategory()
                .getChildName()) ? "" : ">" + result.getCategory().getChildName()));
        selectParamPresenter.getBrandList(result.getCategory().getTypeIds());
        selectParamPresenter.getRentWayList(result.getCategory().getTypeIds());
    }

    @Override
    public void showBrandList(List<ParamInfo> data) {
        // The list is stored in result so that it goes back to the caller and is reused on the
        // next open without a fetch. A list that arrives after reset belongs to no choice.
        if (result == null)
            return;
        result.setBrandList(data);
        baseEntities.add(new SelectSingleEntity("产品品牌",
                3, result.getBrandList()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRentWayList(List<ParamInfo> data) {
        if (result == null)
            return;
        result.setRentWayList(data);
        baseEntities.add(new SelectSingleEntity("出租方式",
                4, result.getRentWayList()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the current category under cate_info when there is one.
     */
    private void selectCategory() {
        Intent intent = new Intent(this, SelectCategoryActivity.class);
        if (result != null && result.getCategory() != null)
            intent.putExtra("cate_info", result.getCategory());
        startActivityForResult(intent, SELECT_CODE);
    }

    /**
     * Rows get a fresh list and adapter rather than being cleared in place; with result null,
     * submit returns no choice.
     */
    private void reset() {
        result = null;
        baseEntities = new ArrayList<>();
        tvCategory.setText("选择分类");
        recyclerView.setAdapter(adapter = new SelectAdapter(this, baseEntities));
    }

    private void backWithData() {
        Intent data = new Intent();
        // After reset this puts null, so the caller receives an empty choice.
        data.putExtra("select_info", result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CODE:
                    // A choice is created on the first category pick; the category then replaces
                    // only that field, and the rest of result is kept until the refetch overwrites
                    // the lists.
                    if (data != null) {
                        if (result == null)
                            result = new SelectResultEntity();
                        result.setCategory((CategoryResultEntity) data.getSerializableExtra("cate_info"));
                        getSelectData();
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_category, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                reset();
                break;
            case R.id.tv_category:
                selectCategory();
                break;
            case R.id.tv_submit:
                backWithData();
                break;
            case R.id.iv_back:
                // Back finishes without setting a result, unlike submit.
                finish();
                break;
        }
    }
}
