/*
 * Base class for list screens: subclasses supply refresh() and loadmore(), and
 * SmartRefreshLayout's pull gestures reach them through onRefresh and onLoadmore. Those handlers
 * first record the gesture in loadType. When a request ends, hideProgress shows the no-data view
 * for an empty adapter and closes whichever gesture loadType names. Load-more starts disabled, so
 * a subclass has to turn it on before that gesture can fire.
 */
package com.zallalia.cyanrent.ui.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cdsp.android.ui.base.BaseFragment;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The fragment form of BaseListActivity: a refreshable list without a title bar, first loaded
 * through the same path as a pull-down.
 */
public abstract class BaseListFragment extends BaseFragment implements OnRefreshLoadmoreListener {
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    protected RelativeLayout llNoData;
    /**
     * Records which gesture started the request in flight, so that hideProgress finishes the
     * matching one.
     */
    protected int loadType;
    protected int pageNum = 1;
    protected int selectPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_refresh_list, container, false);
    }

    @Override
    protected void initUI() {
        // Load-more stays off until a subclass enables it.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        // autoRefresh drives the refresh gesture, which ends in onRefresh and so sets loadType to
        // REFRESH before refresh() runs.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.REFRESH;
        refresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadType = Consts.XR_LOAD_TYPE.LOAD_MORE;
        loadmore();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // The adapter must already be set when the first request ends. Its count alone decides the
        // empty view: 0 items shows llNoData, and 3 items hides it.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        llNoData.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // Any loadType other than REFRESH finishes load-more.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH)
            refreshLayout.finishRefresh();
        else refreshLayout.finishLoadmore();
    }

    protected abstract void refresh();

    protected abstract void loadmore();
}
