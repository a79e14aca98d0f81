/*
 * Lets the user pick a parent category and then one of its children from two three-column grids,
 * and returns the choice as a CategoryResultEntity under "cate_info". Parents come from
 * CategoryCache, and choosing one loads its children into the second grid. positionCate and
 * positionChild hold the selected indices, with -1 for none, and the adapters' sparseArray maps
 * mark the highlighted cells. A passed-in "cate_info" restores an earlier choice; submit returns
 * the new one with RESULT_OK, while the close view finishes with no result.
 */
package com.zallalia.cyanrent.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseActivity;
import cdsp.android.ui.widget.DividerGridItemDecoration;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.ui.home.adapter.RentInSelectAdapter;

import java.util.List;

public class RentInSelectActivity extends BaseActivity {
    @BindView(R.id.rl_cate_list)
    RecyclerView rlCateList;
    @BindView(R.id.rl_cate_child)
    RecyclerView rlCateChild;

    private RentInSelectAdapter cateAdapter, cateChildAdapter;
    private List<CategoryInfo> categoryInfos;
    /**
     * positionChild is only not -1 while a parent is chosen, since selectCate and reset clear it
     * whenever the parent changes; backWithData relies on this when it indexes a parent's
     * children.
     */
    private int positionCate = -1, positionChild = -1;
    private CategoryResultEntity category = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_in_select);
    }

    @Override
    protected void initUI() {
        category = (CategoryResultEntity) getIntent().getSerializableExtra("cate_info");

        rlCateList.setLayoutManager(new GridLayoutManager(this, 3));
        rlCateList.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider_of_certificate)));
        cateAdapter = new RentInSelectAdapter(this);
        rlCateList.setAdapter(cateAdapter);
        cateAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                selectCate(position);
            }
        });

        rlCateChild.setLayoutManager(new GridLayoutManager(this, 3));
        rlCateChild.addItemDecoration(new DividerGridItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.divider_of_certificate)));
        cateChildAdapter = new RentInSelectAdapter(this);
        rlCateChild.setAdapter(cateChildAdapter);
        cateChildAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // Child taps only record the index; the result entity is built from it at submit.
                positionChild = position;
            }
        });
    }

    @Override
    protected void initData() {
        categoryInfos = CategoryCache.getCategoryList();
        cateAdapter.loadData(categoryInfos);

        // positionCate is set before selectCate, so the call sees no parent change and keeps the
        // restored positionChild and child highlight map.
        if (category != null) {
            positionCate = category.getPositionCate();
            positionChild = category.getPositionChild();
            selectCate(positionCate);
            cateAdapter.sparseArray.put(positionCate, true);
            cateChildAdapter.sparseArray.put(positionChild, true);
        }
    }

    private void selectCate(int position) {
        // Another parent drops the child chosen under the old one.
        if (position != positionCate) {
            positionChild = -1;
            cateChildAdapter.sparseArray = new SparseArray<>();
        }
        positionCate = position;
        // A position of -1 hides the child grid and empties its highlight map.
        if (position != -1) {
            cateChildAdapter.loadData(cateAdapter.getData().get(position).getChilds());
            rlCateChild.setVisibility(View.VISIBLE);
        } else {
            cateChildAdapter.sparseArray = new SparseArray<>();
            rlCateChild.setVisibility(View.GONE);
        }
    }

    private void reset() {
        positionCate = -1;
        positionChild = -1;
        cateAdapter.sparseArray = new SparseArray<>();
        cateAdapter.loadData(categoryInfos);
        cateChildAdapter.sparseArray = new SparseArray<>();
        rlCateChild.setVisibility(View.GONE);
    }

    private void backWithData() {
        Intent intent = new Intent();
        // Example: parent 2 with no child gives that parent's id and name, empty child id and
        // name, and positions 2 and -1.
        category = new CategoryResultEntity(positionCate == -1 ? "" : cateAdapter.getItem(positionCate).getId(),
                positionCate == -1 ? "" : cateAdapter.getItem(positionCate).getName(),
                positionChild == -1 ? "" : cateAdapter.getItem(positionCate).getChilds().get(positionChild).getId(),
                positionChild == -1 ? "" : cateAdapter.getItem(positionCate).getChilds().get(positionChild).getName(),
                positionCate, positionChild);
        intent.putExtra("cate_info", category);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.v_finish, R.id.tv_reset, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                backWithData();
                break;
            // Finishing without setResult hands the caller RESULT_CANCELED, so it keeps its
            // previous filter.
            case R.id.v_finish:
                finish();
                break;
            case R.id.tv_reset:
                // Reset clears this screen only; the caller's filter changes only on submit.
                reset();
                break;
            default:
                break;
        }
    }
}
