/*
 * Lists the user's rent-out items with image, title, price per unit, status and an online flag,
 * plus a row of operation buttons built from RentInfoOpCache. The online flag decides which cache
 * list supplies the buttons. A tap on a button sends its index to onOperation, which maps 0 to the
 * edit page, 1 to MyRentOutDetailActivity, 2 to the online toggle and any higher index to delete.
 * Toggling and deleting are left to OperationItemListener, which gets the item id and the holder's
 * current position.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.cache.RentInfoOpCache;
import com.zallalia.cyanrent.data.entity.RentInfoOpItem;
import com.zallalia.cyanrent.data.info.RentOutListItemInfo;
import com.zallalia.cyanrent.http.HostConfig;
import com.zallalia.cyanrent.ui.manager.MyRentOutDetailActivityStarter;
import com.zallalia.cyanrent.ui.webview.ViewH5DetailUtil;

import java.util.List;

/**
 * The user's rent-out items, each with its menu: edit, detail, take offline or put online,
 * delete. Going on- or offline and deleting are left to the listener.
 */
public class MyRentOutAdapter extends BaseRecyclerAdapter<RentOutListItemInfo, MyRentOutAdapter.ViewHolder> {

    /**
     * Must be set before any online or delete tap, because onOperation calls it directly.
     */
    private OperationItemListener operationItemListener;

    public interface OperationItemListener {
        void doUpdateOnlineStatus(String id, int status, int postion);

        void doDeleteItem(String id, int postion);
    }

    public MyRentOutAdapter(Context context) {
        super(context);
    }

    public void setOperationItemListener(OperationItemListener operationItemListener) {
        this.operationItemListener = operationItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_rent_out, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RentOutListItemInfo item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        // For example, price 200 and unit 天 show ￥200/天.
        holder.tvPrice.setText("￥" + item.getPrice() + "/" + item.getUnit());
        // isOnline 1 reads 已上线; any other value reads 已下线.
        holder.tvStatus.setText(item.getStatusName() + "  " + (item.getIsOnline() == 1 ? "已上线" : "已下线"));
        // The photo path is appended to HostConfig.PIC_URL and passed through getPicUrl before
        // loading.
        GlideShowImageUtils.displayNetImage(mContext, HostConfig.getPicUrl(HostConfig.PIC_URL + item.getPhoto()), holder.ivImg, R.mipmap.iv_error);
        // An online item offers 下线 (offlineEntities), an offline one 上线.
        List<RentInfoOpItem> ops = item.getIsOnline() == 1 ? RentInfoOpCache.offlineEntities : RentInfoOpCache.onlineEntities;
        // Recycled holders keep their old buttons, so these are cleared before this item's buttons
        // are added.
        holder.llOperation.removeAllViews();
        for (int i = 0; i < ops.size(); i++) {
            TextView op = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_rent_out_op, holder.llOperation, false);
            op.setText(ops.get(i).getTitle());
            op.setCompoundDrawablesWithIntrinsicBounds(0, ops.get(i).getIconResId(), 0, 0);
            // onOperation switches on this index, so both RentInfoOpCache lists must put edit,
            // detail and the toggle first, in that order.
            final int index = i;
            op.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the listener gets the row's current
                    // index even after earlier rows were removed.
                    onOperation(index, item, holder.getAdapterPosition());
                }
            });
            holder.llOperation.addView(op);
        }
    }

    private void onOperation(int index, RentOutListItemInfo item, int position) {
        switch (index) {
            case 0:
                ViewH5DetailUtil.detailOfEditRentOutInfo(mContext, item.getProId(), item.getId());
                break;
            case 1:
                MyRentOutDetailActivityStarter.start(mContext, item.getId());
                break;
            case 2:
                // Sends the opposite of the current flag: 1 becomes 0, and any other value becomes
                // 1.
                operationItemListener.doUpdateOnlineStatus(item.getId(), item.getIsOnline() == 1 ? 0 : 1, position);
                break;
            // Every index past 2 deletes the item.
            default:
                operationItemListener.doDeleteItem(item.getId(), position);
                break;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
