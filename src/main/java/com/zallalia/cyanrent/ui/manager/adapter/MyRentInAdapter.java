/*
 * Lists the user's rent-wanted posts with the title, the status name plus release time, and a
 * button offering 下架 or 重新发布. ButterKnife binds the clicks once per holder, and each click reads
 * the item at the holder's current adapter position. A tap on the row opens the post's H5 page and
 * edit opens its edit page; the status button and delete go to OperationRentInItemListener with an
 * operation type and the position.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.RentInListItemInfo;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;

/**
 * The user's rent-wanted posts: a tap opens the post, its row takes it down or publishes it
 * again, edits or deletes it. Operation types are the server's: 0 下架, 1 重新发布, 4 delete.
 */
public class MyRentInAdapter extends BaseRecyclerAdapter<RentInListItemInfo, MyRentInAdapter.ViewHolder> {

    /**
     * Indexed by status: 0 is 已下架, 1 is 求租中 and 2 is 已完成. A status outside 0 to 2 throws in bind.
     */
    private static final String[] STATUS_NAMES = {"已下架", "求租中", "已完成"};

    /**
     * Must be set before any status or delete tap, because those taps call it directly.
     */
    private OperationRentInItemListener operationItemListener;

    public interface OperationRentInItemListener {
        void onOperationItem(String wantedId, int operationType, int pos);
    }

    public MyRentInAdapter(Context context) {
        super(context);
    }

    public void setOperationItemListener(OperationRentInItemListener operationItemListener) {
        this.operationItemListener = operationItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_rent_in, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RentInListItemInfo item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvStatus.setText(STATUS_NAMES[item.getStatus()] + "  " + item.getReleaseTime());
        // For example, status 1 shows 下架, while status 0 or 2 shows 重新发布.
        holder.tvChangeStatus.setText(item.getStatus() == 1 ? "下架" : "重新发布");
    }

    /**
     * Not static, so the click handler can reach getItem, mContext and the listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_change_status)
        TextView tvChangeStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.ll_item, R.id.tv_change_status, R.id.tv_edit, R.id.tv_delete})
        void onViewClicked(View view) {
            // Read at click time, so the item matches the row even after items have moved since
            // the bind.
            int pos = getAdapterPosition();
            RentInListItemInfo item = getItem(pos);
            switch (view.getId()) {
                case R.id.ll_item:
                    ViewH5DetailUtil.detailofRentIn(mContext, item.getId());
                    break;
                case R.id.tv_change_status:
                    // Status 1 (求租中) sends 0 to take the post down; any other status sends 1 to
                    // publish it again.
                    operationItemListener.onOperationItem(item.getId(), item.getStatus() == 1 ? 0 : 1, pos);
                    break;
                case R.id.tv_edit:
                    ViewH5DetailUtil.detailOfEditRentInInfo(mContext, item.getId());
                    break;
                case R.id.tv_delete:
                    // 4 is the delete operation.
                    operationItemListener.onOperationItem(item.getId(), 4, pos);
                    break;
            }
        }
    }
}
