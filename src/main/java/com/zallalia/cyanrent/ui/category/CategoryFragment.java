/*
 * Shows a two-pane category browser: a vertical list of top-level categories from CategoryCache,
 * and a two-column grid of the selected category's children. Tapping a top-level row records its
 * index in positionCate and reloads the grid. Tapping a child, or the "all" label, packs the
 * parent and child ids, names and positions into a CategoryResultEntity and opens
 * RentOutListActivity with it under the "cate_info" extra. positionCate is the only link between
 * the two lists, so both click paths read the parent from adapter data at that index.
 */
package com.zallalia.cyanrent.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseFragment;
import cdsp.android.ui.widget.DividerGridItemDecoration;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.CategoryCache;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.ui.category.adapter.CategoryChildAdapter;
import com.zallalia.cyanrent.ui.category.adapter.CategoryListAdapter;
import com.zallalia.cyanrent.ui.home.RentOutListActivity;

import java.util.List;

public class CategoryFragment extends BaseFragment {

    public static final String TAG = CategoryFragment.class.getName();
    @BindView(R.id.rl_cate_list)
    RecyclerView rlCateList;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_child_cate)
    RecyclerView rlChildCate;
    private List<CategoryInfo> categoryInfoList;
    private CategoryListAdapter adapter;
    private CategoryChildAdapter childAdapter;
    /**
     * Index of the selected top-level category; its default of 0 matches the row that initData
     * marks as selected.
     */
    private int positionCate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        return view;
    }

    @Override
    protected void initUI() {
        rlCateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlCateList.setAdapter(adapter = new CategoryListAdapter(getActivity()));
        adapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // Must be set before the child grid reloads, since child clicks read the parent
                // from this index.
                positionCate = position;
                tvAll.setText("全部" + adapter.getItem(position).getName());
                childAdapter.loadData(adapter.getItem(position).getChilds());
            }
        });

        // 二级分类
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rlChildCate.setLayoutManager(gridLayoutManager);
        rlChildCate.addItemDecoration(new DividerGridItemDecoration(getActivity(), ContextCompat.getDrawable(getActivity(), R.drawable.divider_of_child_cate)));
        rlChildCate.setAdapter(childAdapter = new CategoryChildAdapter(getActivity()));
        childAdapter.setOnItemViewClickListener(new BaseRecyclerAdapter.OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                // position indexes the child list of the parent at positionCate, which is the list
                // the grid was last loaded with.
                CategoryResultEntity categoryEntity = new CategoryResultEntity(adapter.getData().get(positionCate).getId(),
                        adapter.getData().get(positionCate).getName(),
                        adapter.getData().get(positionCate).getChilds().get(position).getId(),
                        adapter.getData().get(positionCate).getChilds().get(position).getName(),
                        positionCate,
                        position);
                toRentOutActivity(categoryEntity);
            }
        });

    }

    @Override
    protected void initData() {
        // 设置数据分类列表
        categoryInfoList = CategoryCache.getCategoryList();
        adapter.loadData(categoryInfoList);
        // Marks row 0 as selected in the adapter's state, matching the child grid loaded just
        // below.
        adapter.sparseArray.put(0, true);
        tvAll.setText("全部" + adapter.getItem(0).getName());
        childAdapter.loadData(adapter.getItem(0).getChilds());
    }

    private void toRentOutActivity(CategoryResultEntity categoryEntity) {
        Intent intent = new Intent(getContext(), RentOutListActivity.class);
        intent.putExtra("cate_info", categoryEntity);
        startActivity(intent);
    }

    @OnClick(R.id.tv_all)
    public void onViewClickped() {
        // Child id and name are empty and the child position is -1, so the entity carries the
        // parent category alone with no child chosen.
        CategoryResultEntity categoryEntity = new CategoryResultEntity(adapter.getData().get(positionCate).getId(),
                adapter.getData().get(positionCate).getName(),
                "",
                "",
                positionCate,
                -1);
        toRentOutActivity(categoryEntity);
    }
}
