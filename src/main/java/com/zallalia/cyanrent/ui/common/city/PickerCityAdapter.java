/*
 * Lists the cities of one province in the city picker's row layout, reusing PickerCityDelegate's
 * view holder with its letter label hidden. A tap on a city name goes to the base adapter's
 * onItemViewClickListener with the row's position, so the receiver looks the city up by that
 * index.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.AreaInfo;

/**
 * The cities of one province, as city rows without letters; a tap goes to the listener.
 */
public class PickerCityAdapter extends BaseRecyclerAdapter<AreaInfo, PickerCityDelegate.ViewHolder> {

    public PickerCityAdapter(Context context) {
        super(context);
    }

    @Override
    public PickerCityDelegate.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PickerCityDelegate.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(PickerCityDelegate.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The shared row layout has a letter header, but rows here never show one, so it is hidden
        // on every bind.
        holder.tvCityLetter.setVisibility(View.GONE);
        holder.tvCityName.setText(getItem(position).getName());
        holder.tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The listener is called directly, so it
                // must be set before any tap.
                onItemViewClickListener.onViewClick(v, position);
            }
        });
    }
}
