/*
 * A RecordAdapter without deletion, fixed to the rent-out type, so its rows show price per unit
 * and open rent-out detail pages.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.cache.Consts;

/**
 * 浏览过的出租信息
 */
public class HistoryRentOutAdapter extends RecordAdapter {

    public HistoryRentOutAdapter(Context context) {
        super(context, Consts.Type.TYPE_RENT_OUT, false);
    }
}
