/*
 * Binds records the way RecordAdapter does for the rent-in type, passing true as the third
 * constructor argument like the other favourites adapters.
 */
package com.zallalia.cyanrent.ui.collect.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.ui.personal.adapter.RecordAdapter;

/**
 * 收藏的求租信息
 */
public class CollectRentInAdapter extends RecordAdapter {

    public CollectRentInAdapter(Context context) {
        super(context, Consts.Type.TYPE_RENT_IN, true);
    }
}
