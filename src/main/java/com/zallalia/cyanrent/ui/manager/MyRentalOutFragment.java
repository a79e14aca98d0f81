/*
 * Pages through one tab's rented-out items and handles taking items online or offline and deleting
 * them. refresh asks the presenter for page 1 and loadmore for pageNum, both with this tab's
 * position. showRentOutList then replaces or appends rows and switches load-more on or off against
 * the server's total. Each item action stores the row index, and the new status where there is
 * one, in fields that the matching result callback reads. An UPDATE_STATUS_SUCCESS event from
 * UpdateStatusActivity triggers a fresh refresh.
 */
package com.zallalia.cyanrent.ui.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.RentOutEvent;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutListItemInfo;
import com.zallalia.cyanrent.http.contract.manager.RentOutListContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.manager.RentOutListPresenter;
import com.zallalia.cyanrent.ui.common.BaseListFragment;
import com.zallalia.cyanrent.ui.manager.adapter.MyRentOutAdapter;
import com.zallalia.cyanrent.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRentalOutFragment extends BaseListFragment implements RentOutListContract.View {
    /**
     * Tab index taken from the arguments and sent with every list query.
     */
    private int position;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyRentOutAdapter adapter;
    private RentOutListPresenter rentOutListPresenter;
    /**
     * -1 means no action has been started yet. An action sets its index, and showDeleteResult or
     * showUpdateOnlineResult reads it when the result arrives.
     */
    private int deletePosition = -1, updatePosition = -1;
    /**
     * Status sent with the last online toggle. It is written onto the row once the update
     * succeeds.
     */
    private int updateStatus;

    public static MyRentalOutFragment newInstance(int position) {
        MyRentalOutFragment fragment = new MyRentalOutFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in initData.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyRentOutAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOperationItemListener(new MyRentOutAdapter.OperationItemListener() {
            /*下架/上架状态切换*/
            @Override
            public void doUpdateOnlineStatus(String id, int status, int postion) {
                // Stores the status and row index that showUpdateOnlineResult applies when the
                // presenter reports success.
                rentOutListPresenter.updateOnlineStatus(id, status);
                updateStatus = status;
                updatePosition = postion;
            }

            /*删除产品item*/
            @Override
            public void doDeleteItem(final String id, final int postion) {
                // The delete request is sent only after the dialog is confirmed. The row index is
                // kept for showDeleteResult.
                DialogUtil.show(mContext, "确定删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        rentOutListPresenter.deleteRentOutItem(id);
                        deletePosition = postion;
                        DialogUtil.dismiss();
                    }
                });
            }
        });
        super.initUI();
    }

    @Override
    protected void initData() {
        // Read before any query, since refresh and loadmore both send it.
        position = getArguments().getInt("position");
        rentOutListPresenter = new RentOutListPresenter(this, ManagerModel.newInstance());
        addPresenter(rentOutListPresenter);
        EventBus.getDefault().register(this);
        super.initData();
    }

    @Override
    protected void refresh() {
        rentOutListPresenter.queryRentOutList(1, position);
    }

    @Override
    protected void loadmore() {
        rentOutListPresenter.queryRentOutList(pageNum, position);
    }

    @Override
    public void showRentOutList(PageInfo<RentOutListItemInfo> data) {
        // A REFRESH replaces the list and sets the next page to 2, matching refresh() asking
        // for page 1. Any other type appends after the existing rows and moves to the following
        // page.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            // Trace: refresh asks for page 1 and this sets pageNum to 2. loadmore then asks for
            // page 2, and the else branch moves pageNum to 3.
            pageNum = 2;
        } else {
            pageNum += 1;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // For example, a total of 25 with 20 rows shown keeps load-more on. After the next page
        // brings 5 more, 25 rows means load-more turns off.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showDeleteResult() {
        if (-1 != deletePosition) {
            // Removes the row at the index recorded when the delete was confirmed.
            adapter.removeData(deletePosition);
            showError("删除成功！");
        }
    }

    @Override
    public void showUpdateOnlineResult() {
        if (-1 != updatePosition) {
            // Writes the new online status onto the stored row, then redraws every row.
            adapter.getItem(updatePosition).setIsOnline(updateStatus);
            adapter.notifyDataSetChanged();
            showError("修改状态成功！");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RentOutEvent event) {
        // Only UPDATE_STATUS_SUCCESS, which UpdateStatusActivity posts, triggers a reload of this
        // list.
        if(event.getEventFlag() == Contract.RentOutEvent.UPDATE_STATUS_SUCCESS){
            // Starts the refresh layout's refresh, which reloads the tab from its first page.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
