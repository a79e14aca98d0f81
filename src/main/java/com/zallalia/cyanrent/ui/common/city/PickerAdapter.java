/*
 * Adapter for the city picker that mixes history, location and city rows in one BaseEntity list.
 * Each item's row type is chosen by asking the registered delegates in the order they were added.
 * The city delegate accepts any AreaInfo and is registered last. ifShow decides whether the city
 * delegate shows first-letter headers.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.zallalia.cyanrent.data.entity.BaseEntity;

import java.util.List;

/**
 * picker 适配器
 */

public class PickerAdapter extends ListDelegationAdapter<List<BaseEntity>> {

    private Context mContext;

    public PickerAdapter(Context context, List<BaseEntity> entityList,
                         PickerHistoryDelegate.OnHistoryClickListener histroryListener,
                         PickerLocationDelegate.OnLocationClickListener locationListener,
                         PickerCityDelegate.OnCityClickListener cityListener,
                         boolean ifShow) {
        mContext = context;
        delegatesManager.addDelegate(new PickerHistoryDelegate(mContext,histroryListener));
        delegatesManager.addDelegate(new PickerLocationDelegate(mContext,locationListener));
        delegatesManager.addDelegate(new PickerCityDelegate(mContext,cityListener,ifShow));
        setItems(entityList);
    }
}
