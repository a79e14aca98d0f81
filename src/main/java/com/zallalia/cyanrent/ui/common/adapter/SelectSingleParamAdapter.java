/*
 * Shows ParamInfo items as rows whose selected state lives in each item's own isSelect flag.
 * Binding copies the flag into the text view's selected state and the check icon's visibility. A
 * tap flips the flag and redraws the whole list. Items toggle independently, so several can be
 * selected at once.
 */
package com.zallalia.cyanrent.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.ParamInfo;

/**
 * param item 适配器
 */

public class SelectSingleParamAdapter extends BaseRecyclerAdapter<ParamInfo, SelectSingleParamAdapter.ViewHolder> {

    public SelectSingleParamAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean useItemAnimation() {
        // Tells the base adapter not to animate items in this list.
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_single_param, parent, false);
        return new SelectSingleParamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.tvParam.setText(getItem(position).getName());
        // Setting the text view's selected state lets the layout's state-dependent styling follow
        // the flag.
        holder.tvParam.setSelected(getItem(position).getIsSelect());
        holder.ivParamSelected.setVisibility(getItem(position).getIsSelect() ? View.VISIBLE : View.GONE);

        holder.tvParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the item itself, so callers read the choice back from the
                // ParamInfo list they loaded. notifyDataSetChanged rebinds every row so the text
                // state and the icon match the new flag.
                getItem(position).setIsSelect(!getItem(position).getIsSelect());
                notifyDataSetChanged();
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_param)
        TextView tvParam;
        @BindView(R.id.iv_param_selected)
        ImageView ivParamSelected;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
