/*
 * Shows one page-by-page list of collected items whose kind is fixed by the int passed to
 * newInstance, and lets each row be deleted. initUI reads that kind back from the arguments and
 * picks the matching adapter, initData creates the presenter, and the inherited refresh and
 * load-more hooks ask the presenter for pages. The presenter answers through showCollectList,
 * which replaces or appends rows and turns load-more on or off from the reported total. It also
 * answers through showDeleteCollect, which drops the row remembered in selectPosition.
 */
package com.zallalia.cyanrent.ui.collect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cdsp.android.http.ResponseData;
import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.info.CollectInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.collect.CollectContract;
import com.zallalia.cyanrent.http.model.CollectModel;
import com.zallalia.cyanrent.http.presenter.collect.CollectPresenter;
import com.zallalia.cyanrent.ui.collect.adapter.CollectEnterpriseAdapter;
import com.zallalia.cyanrent.ui.collect.adapter.CollectRentInAdapter;
import com.zallalia.cyanrent.ui.collect.adapter.CollectRentOutAdapter;
import com.zallalia.cyanrent.ui.common.BaseListFragment;

public class CollectChildFragment extends BaseListFragment implements CollectContract.View
        , BaseRecyclerAdapter.OnItemViewClickListener {
    public static final String TAG = CollectChildFragment.class.getName();
    private CollectPresenter presenter;
    private BaseRecyclerAdapter adapter;
    private int type;

    /**
     * The type is stored under "type"; initUI reads it back, and TYPE_RENT_OUT, TYPE_RENT_IN and
     * TYPE_ENTERPRISE each pick a different adapter.
     */
    public static CollectChildFragment newInstance(int type) {
        CollectChildFragment fragment = new CollectChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        if (getArguments() != null)
            type = getArguments().getInt("type", 0);
        switch (type) {
            case Consts.Type.TYPE_RENT_OUT:
                adapter = new CollectRentOutAdapter(getContext());
                break;
            case Consts.Type.TYPE_RENT_IN:
                adapter = new CollectRentInAdapter(getContext());
                break;
            case Consts.Type.TYPE_ENTERPRISE:
                adapter = new CollectEnterpriseAdapter(getContext());
                break;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemViewClickListener(this);
        super.initUI();
    }

    @Override
    protected void initData() {
        presenter = new CollectPresenter(this, CollectModel.newInstance());
        addPresenter(presenter);
        super.initData();
    }

    @Override
    protected void refresh() {
        // A refresh always asks for page 1; showCollectList then sets pageNum to 2 for the next
        // load-more.
        presenter.getCollectList(type, 1);
    }

    @Override
    protected void loadmore() {
        // pageNum is only advanced after a load-more page arrives, so if no page comes back the
        // next load-more asks for the same page number again.
        presenter.getCollectList(type, pageNum);
    }

    @Override
    public void onViewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // The position is kept because the delete answer arrives later in
                // showDeleteCollect, which removes the row at this position.
                selectPosition = position;
                presenter.deleteCollect(((CollectInfo) adapter.getItem(selectPosition)).getId());
                break;
        }
    }

    @Override
    public void showCollectList(PageInfo<CollectInfo> data) {
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            pageNum = 2;
        } else {
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Load-more stays on only while the server total exceeds the rows held; for example, a
        // total of 25 with 20 rows keeps it on, and 25 rows turn it off.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showDeleteCollect(ResponseData data) {
        showError("删除成功");
        adapter.removeData(adapter.getItem(selectPosition));
    }
}
