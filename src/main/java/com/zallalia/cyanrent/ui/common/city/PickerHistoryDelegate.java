/*
 * Draws the history row of the city picker's delegate list. It claims HistoryEntity items,
 * inflates a title and a flow layout, and fills the flow layout with one text button per AreaInfo
 * in the entity's list. A tap on a button passes that AreaInfo to the OnHistoryClickListener given
 * at construction. The stored Context is used only to inflate the buttons.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * The history row: one button per area picked before; a tap picks it again.
 */
public class PickerHistoryDelegate extends AbsListItemAdapterDelegate<HistoryEntity, BaseEntity, PickerHistoryDelegate.ViewHolder> {

    private Context mContext;
    private OnHistoryClickListener listener;

    public PickerHistoryDelegate(Context mContext, OnHistoryClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    /**
     * The delegate manager picks this delegate for any item that is a HistoryEntity; other
     * BaseEntity rows go to other delegates.
     */
    @Override
    protected boolean isForViewType(@NonNull BaseEntity item, @NonNull List<BaseEntity> items, int position) {
        return item instanceof HistoryEntity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull HistoryEntity item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.tvTitle.setText(item.getTitle());
        // Holders are recycled, so the old buttons are cleared first; without this a rebound row
        // would append to its previous item's buttons. An empty list leaves the flow layout empty.
        holder.flHistory.removeAllViews();
        for (final AreaInfo area : item.getList()) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_home_choice, holder.flHistory, false);
            // The chip layout comes from the home screen. Its width is forced to wrap the text so
            // the buttons flow side by side.
            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tv.setText(area.getName());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // area is final and captured per iteration, so each button reports its own
                    // AreaInfo.
                    listener.onClick(area);
                }
            });
            holder.flHistory.addView(tv);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.fl_history)
        FlowLayout flHistory;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the area the user picked again from the history row.
     */
    public interface OnHistoryClickListener {
        void onClick(AreaInfo areaInfo);
    }
}
