/*
 * A generic list adapter that builds an InfoHolder for each row and hands it the item at that
 * position. InfoHolder decides from the item's runtime type what to show and what a tap opens.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.data.entity.BaseEntity;

/**
 * A list of rent-out items, rent-wanted posts or companies.
 */
public class InfoAdapter<T extends BaseEntity> extends BaseRecyclerAdapter<T, InfoHolder> {

    public InfoAdapter(Context context) {
        super(context);
    }

    @Override
    public InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoHolder(parent);
    }

    @Override
    public void onBindViewHolder(InfoHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // T must be RentOutInfo, RentInInfo or EnterpriseInfo, because any other type reaches
        // InfoHolder's enterprise cast.
        holder.bind(getItem(position));
    }
}
