/*
 * Shows a paged list of the user's messages and lets each row be deleted. refresh asks the
 * presenter for page 1 and loadmore asks for the inherited pageNum; both replies arrive in
 * showMessageList, which uses the inherited loadType to either replace or append rows and then
 * advances pageNum. A delete tap stores the row in selectPosition before the request, because
 * showDeleteMessage gets no position back and removes whatever row that field points at. initData
 * creates the presenter, so it has to run before refresh or loadmore are called.
 */
package com.zallalia.cyanrent.ui.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cdsp.android.http.ResponseData;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.info.MessageInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.personal.MessageContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.personal.MessagePresenter;
import com.zallalia.cyanrent.ui.common.BaseListActivity;
import com.zallalia.cyanrent.ui.personal.adapter.MessageAdapter;

public class MessageActivity extends BaseListActivity implements MessageContract.View {

    private MessagePresenter presenter;
    private MessageAdapter adapter;

    @Override
    protected void initUI() {
        tvTitle.setText("消息中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new MessageAdapter(this));
        adapter.setOnItemViewClickListener(this);
        super.initUI();
    }

    @Override
    protected void initData() {
        presenter = new MessagePresenter(this, PersonalModel.newInstance());
        addPresenter(presenter);
        super.initData();
    }

    @Override
    protected void refresh() {
        // Always page 1; pageNum is reset to 2 only when this reply lands in showMessageList.
        presenter.getMessageList(1);
    }

    @Override
    protected void loadmore() {
        presenter.getMessageList(pageNum);
    }

    @Override
    public void onViewClick(View view, int position) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Kept in the inherited field so showDeleteMessage can find the row once the
                // server answers.
                selectPosition = position;
                presenter.deleteMessage(adapter.getItem(selectPosition).getId());
                break;
        }
    }

    @Override
    public void showMessageList(PageInfo<MessageInfo> data) {
        // A refresh replaces all rows and sets pageNum to 2, so the next loadmore asks for page 2;
        // each appended page then adds one, for example 2 becomes 3 after page 2 arrives.
        if (loadType == Consts.XR_LOAD_TYPE.REFRESH) {
            adapter.loadData(data.getList());
            recyclerView.scrollToPosition(0);
            pageNum = 2;
        } else {
            pageNum++;
            adapter.insertData(adapter.getItemCount(), data.getList());
        }
        // Load-more stays on while the server total exceeds the rows held: with a total of 25 and
        // 20 rows it stays on, and at 25 rows it is turned off.
        if (data.getTotal() <= adapter.getItemCount()) {
            refreshLayout.setEnableLoadmore(false);
        } else {
            refreshLayout.setEnableLoadmore(true);
        }
    }

    @Override
    public void showDeleteMessage(ResponseData data) {
        showError("删除成功");
        // Removes the item at the stored position rather than re-reading the list from the server.
        adapter.removeData(adapter.getItem(selectPosition));
    }
}
