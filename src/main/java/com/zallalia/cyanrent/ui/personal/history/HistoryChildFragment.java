/*
 * Lists one kind of browsing history, rent-out or rent-in, chosen by the type passed to
 * newInstance and read back in initUI. initData creates the presenter that refresh and loadmore
 * use, so it must exist before either runs. refresh asks for page 1 and loadmore for pageNum. Each
 * answer comes back through showHistoryList, which replaces or appends rows and then turns
 * load-more on or off.
 */
package com.zallalia.cyanrent.ui.personal.history;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.info.HistoryInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.personal.HistoryContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.HistoryPresenter;
import com.zallalia.cyanrent.ui.common.BaseListFragment;
import com.zallalia.cyanrent.ui.personal.adapter.HistoryRentInAdapter;
import com.zallalia.cyanrent.ui.personal.adapter.HistoryRentOutAdapter;

/**
 * Description:浏览历史中的子fragment,租赁信息/求租信息
 */

public class HistoryChildFragment extends BaseListFragment implements HistoryContract.View {

    private int type;
    private HistoryPresenter presenter;
    private BaseRecyclerAdapter adapter;

    /**
     * The type travels in the arguments bundle, which Android restores when it recreates the
     * fragment; initUI reads it back and falls back to 0 when it is absent.
     */
    public static HistoryChildFragment newInstance(int type) {
        HistoryChildFragment fragment = new HistoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }

        // Only the rent-out and rent-in types assign an adapter; any other type leaves adapter
        // null.
        switch (type) {
            case Consts.Type.TYPE_RENT_OUT:
                adapter = new HistoryRentOutAdapter(getContext());
                break;
            case Consts.Type.TYPE_RENT_IN:
                adapter = new HistoryRentInAdapter(getContext());
                break;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        super.initUI();
    }

    @Override
    protected void initData() {
        presenter = new HistoryPresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
        super.initData();
    }

    @Override
    protected void refresh() {
        presenter.getHistoryList(type, 1);
    }

    @Override
    protected void loadmore() {
        presenter.getHistoryList(type, pageNum);
    }

    @Override
    public void showHistoryList(PageInfo<HistoryInfo> data) {
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            // After a refresh, page 1 is on screen, so the next loadmore must ask for page 2; each
            // later result moves pageNum on by one, e.g. requesting page 2 leaves it at 3.
            pageNum = 2;
        } else {
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Load-more stays on only while the server total exceeds the rows shown: a total of 25
        // with 20 rows enables it, and 25 rows disables it.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }

    }

}
