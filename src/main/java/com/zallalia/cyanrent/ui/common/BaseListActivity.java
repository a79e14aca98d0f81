/*
 * Base screen for a refreshable, page-by-page list. It inflates the shared list layout, binds the
 * refresh layout and list, and starts an automatic refresh in initData. The refresh layout calls
 * back onRefresh or onLoadmore, which record loadType and hand off to the subclass's refresh or
 * loadmore. When loading ends, hideProgress shows the empty view if the list has no rows and stops
 * whichever indicator matches loadType.
 */
package com.zallalia.cyanrent.ui.common;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cdsp.android.ui.BaseRecyclerAdapter;
import cdsp.android.ui.base.BaseActivity;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public abstract class BaseListActivity extends BaseActivity implements OnRefreshLoadmoreListener
        , BaseRecyclerAdapter.OnItemViewClickListener {
    @BindView(R.id.refreshLayout)
    protected SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.iv_back)
    protected ImageView ivBack;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.tv_right)
    protected TextView tvRight;
    @BindView(R.id.ll_no_data)
    protected RelativeLayout llNoData;
    protected int loadType;
    /**
     * Next page number for subclasses to request, starting at 1.
     */
    protected int pageNum = 1;
    /**
     * Row index a subclass remembers between a click and the server's later answer.
     */
    protected int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_recycleview);
    }

    @Override
    protected void initUI() {
        // Load-more starts off, so the first page has to arrive before a subclass turns it on.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initData() {
        // autoRefresh fires onRefresh, which sets loadType and calls refresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // REFRESH marks a refresh and LOAD_MORE a load-more. hideProgress uses this to decide which
        // indicator to finish.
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
        // recyclerView must already have an adapter here; with zero rows the empty view is shown,
        // otherwise it is hidden.
        llNoData.setVisibility(recyclerView.getAdapter().getItemCount() > 0
                ? View.GONE : View.VISIBLE);
        // Any value other than REFRESH is treated as a load-more.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH)
            refreshLayout.finishRefresh();
        else refreshLayout.finishLoadmore();
    }

    protected abstract void refresh();

    protected abstract void loadmore();

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
