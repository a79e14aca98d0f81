/*
 * An adapter delegate that takes the SelectSingleEntity items among mixed BaseEntity rows and
 * binds each one into a title and a RecyclerView of the entity's list. Every bind installs a new
 * GridLayoutManager and a new SelectSingleParamAdapter, so a recycled holder never keeps the
 * previous row's layout or data.
 */
package com.zallalia.cyanrent.ui.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.zallalia.cyanrent.data.entity.SelectSingleEntity;

import java.util.List;

/**
 * A filter row: its title over a grid of its params, spanCount to a line.
 */
public class SelectSingleDelegate extends AbsListItemAdapterDelegate<SelectSingleEntity, BaseEntity, SelectSingleDelegate.ViewHolder> {

    private Context mContext;

    public SelectSingleDelegate(Context context) {
        mContext = context;
    }

    @Override
    protected boolean isForViewType(@NonNull BaseEntity item, @NonNull List<BaseEntity> items, int position) {
        // Only SelectSingleEntity rows are claimed. Any other BaseEntity subclass in the same list
        // has to be handled by another delegate.
        return item instanceof SelectSingleEntity;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_single, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SelectSingleEntity item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.tvTitle.setText(item.getTitle());
        // The entity's span count must be at least 1, because GridLayoutManager rejects smaller
        // values with an exception.
        holder.rvParam.setLayoutManager(new GridLayoutManager(mContext, item.getSpanCount()));
        // The stored context is used here instead of the parent's, both for the grid's layout
        // manager and for the child adapter.
        SelectSingleParamAdapter adapter = new SelectSingleParamAdapter(mContext);
        holder.rvParam.setAdapter(adapter);
        adapter.loadData(item.getList());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_param)
        RecyclerView rvParam;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
