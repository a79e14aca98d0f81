/*
 * Lists RentInInfo posts through InfoAdapter, showing type, rent period, area and release time.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.info.RentInInfo;

/**
 * 求租列表适配器
 */
public class RentInListAdapter extends InfoAdapter<RentInInfo> {

    public RentInListAdapter(Context context) {
        super(context);
    }
}
