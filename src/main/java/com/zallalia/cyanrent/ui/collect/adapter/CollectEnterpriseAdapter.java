/*
 * Binds records the way RecordAdapter does for the enterprise type, passing true as the third
 * constructor argument like the other favourites adapters.
 */
package com.zallalia.cyanrent.ui.collect.adapter;

import android.content.Context;

import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.ui.personal.adapter.RecordAdapter;

/**
 * 收藏的企业
 */
public class CollectEnterpriseAdapter extends RecordAdapter {

    public CollectEnterpriseAdapter(Context context) {
        super(context, Consts.Type.TYPE_ENTERPRISE, true);
    }
}
