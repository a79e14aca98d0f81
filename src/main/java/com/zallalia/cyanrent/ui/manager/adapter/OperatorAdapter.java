/*
 * Inflates an item_my_operator row for each position and lets the base adapter's bind step run
 * unchanged. No PersonalItemData field is written into the row views.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.PersonalItemData;

public class OperatorAdapter extends BaseRecyclerAdapter<PersonalItemData, OperatorAdapter.OperatorViewHolder> {
    public OperatorAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean useItemAnimation() {
        // Item animations are disabled through the base adapter hook.
        return false;
    }

    @Override
    public int getItemCount() {
        return 20;
    }

    @Override
    public OperatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_operator, parent, false);
        return new OperatorViewHolder(view);
    }


    @Override
    public void onBindViewHolder(OperatorViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    class OperatorViewHolder extends RecyclerView.ViewHolder {

        public OperatorViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind is called so that any annotated view fields in this holder are
            // wired to the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
