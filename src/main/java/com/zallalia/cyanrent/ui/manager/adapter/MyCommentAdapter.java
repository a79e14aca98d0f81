/*
 * Shows each comment string as one row of the platform's simple_list_item_1 layout, whose root
 * TextView is the whole item view. bind only sets that view's text, after the base adapter's own
 * bind.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cdsp.android.ui.BaseRecyclerAdapter;

/**
 * The user's comments, one text per row.
 */
public class MyCommentAdapter extends BaseRecyclerAdapter<String, MyCommentAdapter.ViewHolder> {

    public MyCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The platform row's root is a TextView, which both the holder and bind depend on.
        return new ViewHolder((TextView) LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TextView) holder.itemView).setText(getItem(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
