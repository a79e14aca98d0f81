/*
 * A RecordAdapter without deletion, fixed to the rent-in type, so its rows show type and status
 * and open rent-in detail pages.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.cache.Consts;

/**
 * 浏览过的求租信息
 */
public class HistoryRentInAdapter extends RecordAdapter {

    public HistoryRentInAdapter(Context context) {
        super(context, Consts.Type.TYPE_RENT_IN, false);
    }
}
