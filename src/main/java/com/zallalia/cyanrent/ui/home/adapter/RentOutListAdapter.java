/*
 * Lists RentOutInfo items through InfoAdapter, each with its title, price per unit and area.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.RentOutInfo;

/**
 * 出租列表适配器
 */
public class RentOutListAdapter extends InfoAdapter<RentOutInfo> {

    public RentOutListAdapter(Context context) {
        super(context);
    }
}
