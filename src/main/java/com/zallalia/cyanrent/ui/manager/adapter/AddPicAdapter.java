/*
 * Shows local picture paths as image tiles. GlideShowImageUtils loads each one, with iv_error as
 * the fallback. The count is capped at maximum, so extra paths stay in the data but are never
 * shown.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import cdsp.android.glide.GlideShowImageUtils;
import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;

/**
 * The pictures added to a comment (local paths), at most maximum of them.
 */
public class AddPicAdapter extends BaseRecyclerAdapter<String, AddPicAdapter.ViewHolder> {

    private final int maximum;

    public AddPicAdapter(Context context, int maximum) {
        super(context);
        this.maximum = maximum;
    }

    @Override
    public int getItemCount() {
        // For example, maximum 9 with 12 paths shows the first 9; with 4 paths it shows all 4.
        return Math.min(super.getItemCount(), maximum);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be an ImageView, both for this cast and for the one in bind.
        return new ViewHolder((ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_add_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        GlideShowImageUtils.displayNativeImage(mContext, getItem(position), (ImageView) holder.itemView, R.mipmap.iv_error);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
