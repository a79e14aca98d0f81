package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;

import com.zallalia.cyanrent.ui.category.adapter.CategoryListAdapter;

/**
 * 求租筛选的分类适配器, for the parent and the child grid alike.
 */
public class RentInSelectAdapter extends CategoryListAdapter {

    public RentInSelectAdapter(Context context) {
        super(context);
    }
}
