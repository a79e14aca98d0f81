/*
 * Feeds a mixed list of BaseEntity items to a RecyclerView, and the delegates manager picks, for
 * each item, whichever of the three registered delegates (rent-out, rent-in or enterprise) claims
 * it.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.zallalia.cyanrent.data.entity.BaseEntity;

import java.util.List;

/**
 * 搜索结果子列表适配器
 */
public class SearchResultChildAdapter extends ListDelegationAdapter<List<BaseEntity>> {
    private Context mContext;

    public SearchResultChildAdapter(Context context, List<BaseEntity> searchEntityList) {
        mContext = context;

        // An item that none of these three delegates claims has no view type to render with.
        delegatesManager.addDelegate(new SearchListRentOutDelegate(context));//出租信息
        delegatesManager.addDelegate(new SearchListRentInDelegate(context));//求租信息
        delegatesManager.addDelegate(new SearchListEnterpriseDelegate(context));//企业信息

        setItems(searchEntityList);
    }
}
