/*
 * Draws the location row of the city picker's delegate list for LocationEntity items: a title, the
 * city text and a refresh button. A tap on the city reports item.getCity() through
 * OnLocationClickListener.onClick, and a tap on refresh calls onRefresh so the listener can locate
 * again. Both click listeners are set again on every bind, so a recycled row reports the entity it
 * now shows.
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

import java.util.List;

/**
 * The location row: a tap on the city picks it, 刷新 locates again.
 */
public class PickerLocationDelegate extends AbsListItemAdapterDelegate<LocationEntity, BaseEntity, PickerLocationDelegate.ViewHolder> {

    private Context mContext;
    private OnLocationClickListener listener;

    public PickerLocationDelegate(Context mContext, OnLocationClickListener listener) {
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull BaseEntity item, @NonNull List<BaseEntity> items, int position) {
        // Claims LocationEntity items out of the mixed BaseEntity list.
        return item instanceof LocationEntity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_location, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final LocationEntity item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvCity.setText(item.getCity());
        holder.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city is read when the tap happens, not at bind time. Because
                // LocationEntity.setCity can change it, the listener gets the entity's current
                // city even if the row still shows the text set at its last bind.
                listener.onClick(item.getCity());
            }
        });
        holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only signals the listener. The row shows a new city only after the entity is
                // updated and the row is bound again.
                listener.onRefresh();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_city)
        TextView tvCity;
        @BindView(R.id.tv_refresh)
        TextView tvRefresh;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onRefresh asks for a new location; onClick receives the city text held by the row's entity.
     */
    public interface OnLocationClickListener {
        void onRefresh();

        void onClick(String city);
    }
}
