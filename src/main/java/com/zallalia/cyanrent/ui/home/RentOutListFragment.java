/*
 * Shows a paged, two-column grid of rent-out listings that can be filtered by category type,
 * brand, rent way, keyword and sort order. Arguments from either factory seed the keyword or the
 * category's type IDs, and the setters below change the filters and then ask the refresh layout to
 * refresh. refresh() and loadmore() send the current filters and the application's province and
 * city to the presenter; its answer comes back through showRentOutList(), which either replaces or
 * appends rows and advances pageNum.
 */
package com.zallalia.cyanrent.ui.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cdsp.android.ui.widget.DividerGridItemDecoration;
import cdsp.android.util.DisplayUtils;

import com.zallalia.cyanrent.MyApplication;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.entity.CategoryResultEntity;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutInfo;
import com.zallalia.cyanrent.http.contract.home.RentOutContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.home.RentOutPresenter;
import com.zallalia.cyanrent.ui.common.BaseListFragment;
import com.zallalia.cyanrent.ui.home.adapter.RentOutListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RentOutListFragment extends BaseListFragment implements RentOutContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    RelativeLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RentOutListAdapter adapter;
    CategoryResultEntity category;
    private RentOutPresenter rentOutPresenter;
    String typeIds, brandIds, rentWays, keys;
    int orderType = 0;

    public RentOutListFragment() {
    }

    /**
     * Only "category" is stored here, so keys stays null and the list starts filtered by the
     * category's type IDs.
     */
    public static RentOutListFragment newInstance(CategoryResultEntity category) {
        RentOutListFragment fragment = new RentOutListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only "keys" is stored here, so category and typeIds stay null and the list starts filtered
     * by keyword alone.
     */
    public static RentOutListFragment newInstance(String keys) {
        RentOutListFragment fragment = new RentOutListFragment();
        Bundle args = new Bundle();
        args.putSerializable("keys", keys);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either argument may be missing; the matching field then stays null and is passed to the
        // presenter as is.
        if (getArguments() != null) {
            category = (CategoryResultEntity) getArguments().getSerializable("category");
            keys = getArguments().getString("keys");
            if (category != null) {
                typeIds = category.getTypeIds();
            }
        }
    }

    @Override
    protected void initUI() {
        // Two columns per row; the divider drawable draws the grid lines between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(),
                ContextCompat.getDrawable(getActivity(), R.drawable.divider_of_pro_list)));
        recyclerView.setAdapter(adapter = new RentOutListAdapter(getActivity()));
        RelativeLayout.LayoutParams layoutParams = (
                RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Only the left and top margins are set to 10dp; right and bottom stay at 0.
        int margin = DisplayUtils.dip2px(getContext(), 10.0F);
        layoutParams.setMargins(margin, margin, 0, 0);
        recyclerView.setLayoutParams(layoutParams);

        super.initUI();
    }

    @Override
    protected void initData() {
        // refresh() and loadmore() dereference rentOutPresenter, so it must exist before any
        // refresh or load-more is started.
        rentOutPresenter = new RentOutPresenter(this, HomeModel.newInstance());
        addPresenter(rentOutPresenter);

        super.initData();
    }

    @Override
    protected void refresh() { //下拉刷新
        // Always requests page 0 with every current filter, so a changed filter starts from the
        // top of the results.
        DisplayUtils.hideSoftInputFromWindow(getActivity());
        rentOutPresenter.getRentOutList(
                MyApplication.getInstance().provinceId,
                MyApplication.getInstance().cityId,
                typeIds, orderType, keys, brandIds, rentWays, 0);
    }

    @Override
    protected void loadmore() {
        // Uses pageNum, which showRentOutList() sets to 2 after a refresh and raises by one after
        // each appended page.
        rentOutPresenter.getRentOutList(
                MyApplication.getInstance().provinceId,
                MyApplication.getInstance().cityId,
                typeIds, orderType, keys, brandIds, rentWays, pageNum);
    }

    @Override
    public void showRentOutList(PageInfo<RentOutInfo> data) {
        // A refresh replaces the list from the first page
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            // Replaces all rows and scrolls to the top so the new first page is visible.
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            pageNum = 2;
        } else {
            // Example: after a refresh pageNum is 2, load-more requests page 2, and once it
            // arrives pageNum becomes 3 for the next request.
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }

        // Load-more stays enabled only while the server total exceeds the rows shown; with a total
        // of 25, 20 rows keep it on and 25 rows turn it off.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    /**
     * Each setter stores its filter before autoRefresh() so the refresh request carries the new
     * value.
     */
    public void search(String keys) {
        this.keys = keys;
        refreshLayout.autoRefresh();
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
        refreshLayout.autoRefresh();
    }

    /**
     * All three filters are replaced together, so passing null for one clears it.
     */
    public void setSelect(String typeIds, String brandIds, String rentWays) { //分类
        this.typeIds = typeIds;
        this.brandIds = brandIds;
        this.rentWays = rentWays;
        refreshLayout.autoRefresh();
    }

}
