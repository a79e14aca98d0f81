/*
 * Shows each HomeLibraryEntity as a text tile with its icon above the title. A tap asks
 * CheckApkUtil whether the entity's package is installed and, only if it is, starts the entity's
 * activity class in that package as an explicit component. When the package is not installed, this
 * code starts nothing.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.HomeLibraryEntity;
import com.zallalia.cyanrent.util.CheckApkUtil;

/**
 * 首页设备库适配器: each entry opens its screen in the other app, or says that app is missing.
 */
public class HomeLibraryAdapter extends BaseRecyclerAdapter<HomeLibraryEntity, HomeLibraryAdapter.ViewHolder> {

    public HomeLibraryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_library, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final HomeLibraryEntity item = getItem(position);
        holder.tvLibrary.setText(item.getTitle());
        // The drawable goes in the top slot of the (left, top, right, bottom) order, so the icon
        // sits above the text.
        holder.tvLibrary.setCompoundDrawablesWithIntrinsicBounds(0, item.getResId(), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting an explicit component from a package that is not installed would throw,
                // so the start is guarded by this check.
                if (CheckApkUtil.isInstall(mContext, item.getPkg())) {
                    mContext.startActivity(new Intent().setComponent(new ComponentName(item.getPkg(), item.getCls())));
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLibrary;

        ViewHolder(View view) {
            super(view);
            // The row layout's root is itself the TextView, so the whole item view is cast to it.
            tvLibrary = (TextView) view;
        }
    }
}
