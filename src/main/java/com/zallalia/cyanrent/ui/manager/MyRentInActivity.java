/*
 * Paged list of the user's rent-wanted posts, built on BaseListActivity. refresh and loadmore ask
 * RentInListPresenter for a page, and showRentInList either replaces or appends the adapter's
 * rows, advances pageNum and turns load-more on or off. Row operations from the adapter go to the
 * presenter, and the row position is kept until showOperationResult applies the result.
 */
package com.zallalia.cyanrent.ui.manager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInListItemInfo;
import com.zallalia.cyanrent.http.contract.manager.RentInListContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.manager.RentInListPresenter;
import com.zallalia.cyanrent.ui.common.BaseListActivity;
import com.zallalia.cyanrent.ui.manager.adapter.MyRentInAdapter;

public class MyRentInActivity extends BaseListActivity implements RentInListContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MyRentInAdapter adapter;
    private RentInListPresenter rentInListPresenter;
    /**
     * Position of the most recent operation request. showOperationResult reads it to find the row
     * to change.
     */
    private int operationPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rent_in);
    }

    @Override
    protected void initUI() {
        tvTitle.setText("我的求租信息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new MyRentInAdapter(this));
        adapter.setOperationItemListener(new MyRentInAdapter.OperationRentInItemListener() {
            @Override
            public void onOperationItem(String wantedId, int operationType, int pos) {
                rentInListPresenter.operationRentInItem(wantedId, operationType);
                operationPosition = pos;
            }
        });
        super.initUI();
    }

    @Override
    protected void initData() {
        rentInListPresenter = new RentInListPresenter(this, ManagerModel.newInstance());
        addPresenter(rentInListPresenter);
        super.initData();
    }

    @Override
    protected void refresh() {
        // Always asks for page 1; pageNum is reset once the results arrive.
        rentInListPresenter.queryRentInList(1, 1);
    }

    @Override
    protected void loadmore() {
        rentInListPresenter.queryRentInList(pageNum, 1);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onViewClick(View view, int position) {

    }

    @Override
    public void showRentInList(PageInfo<RentInListItemInfo> pageInfo) {
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(pageInfo.getList());
            recyclerView.scrollToPosition(0);
            // The next loadmore then asks for page 2.
            pageNum = 2;
        } else {
            // Incremented before the rows are appended, so once page 2 arrives pageNum becomes 3.
            pageNum++;
            adapter.insertData(adapter.getItemCount(), pageInfo.getList());
        }
        // For example, a total of 25 with 20 rows shown keeps load-more on, and once all 25 are
        // shown it is turned off.
        if (pageInfo.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showOperationResult(int operationType) {
        // 4: delete operation
        if (4 == operationType) {
            // Operation type 4 removes the row at the stored position.
            adapter.removeData(operationPosition);
            showError("删除成功！");
        } else {
            // Any other operation type becomes the item's new status, and the whole list is
            // redrawn.
            adapter.getItem(operationPosition).setStatus(operationType);
            adapter.notifyDataSetChanged();
            showError("修改状态成功！");
        }


    }
}
