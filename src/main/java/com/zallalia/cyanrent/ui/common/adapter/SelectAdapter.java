/*
 * Adapter for a list of BaseEntity items whose only registered delegate is SelectSingleDelegate,
 * so every row is laid out by that delegate. The stored context is not read in this class.
 */
package com.zallalia.cyanrent.ui.common.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.zallalia.cyanrent.data.entity.BaseEntity;

import java.util.List;

public class SelectAdapter extends ListDelegationAdapter<List<BaseEntity>> {
    private Context mContext;

    public SelectAdapter(Context context, List<BaseEntity> entityList) {
        mContext = context;
        delegatesManager.addDelegate(new SelectSingleDelegate(context));
        setItems(entityList);
    }
}
