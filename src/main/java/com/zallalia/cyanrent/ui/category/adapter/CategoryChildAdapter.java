/*
 * Adds nothing to CategoryListAdapter: it keeps the same layout, single choice and click handling
 * under a separate type.
 */
package com.zallalia.cyanrent.ui.category.adapter;

import android.content.Context;

/**
 * 二级分类适配器: the chosen category's children.
 */
public class CategoryChildAdapter extends CategoryListAdapter {

    public CategoryChildAdapter(Context context) {
        super(context);
    }
}
