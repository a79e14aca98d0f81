/*
 * Uses InfoAdapter's rows for HomeRentOutInfo items but fixes each card's width at 150 dp,
 * converted to pixels.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cdsp.android.util.DisplayUtils;

import com.zallalia.cyanrent.data.info.HomeRentOutInfo;

/**
 * 首页推荐产品适配器: a row of fixed-width cards.
 */
public class HomeProductAdapter extends InfoAdapter<HomeRentOutInfo> {

    public HomeProductAdapter(Context context) {
        super(context);
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InfoHolder holder = super.onCreateViewHolder(parent, viewType);
        // Set after inflation, so every holder gets the fixed width whatever the row layout
        // declares.
        holder.itemView.getLayoutParams().width = DisplayUtils.dip2px(mContext, 150);
        return holder;
    }
}
