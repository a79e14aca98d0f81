/*
 * An adapter delegate for a list of mixed BaseEntity items. It claims the items of one class and
 * draws them with the shared InfoHolder. Subclasses pass in the class, so there is one delegate
 * per kind of search hit.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.zallalia.cyanrent.data.entity.BaseEntity;

import java.util.List;

/**
 * Draws the items of one kind in a mixed search hit list.
 */
public class InfoDelegate<I extends BaseEntity> extends AbsListItemAdapterDelegate<I, BaseEntity, InfoHolder> {

    private final Class<I> kind;

    InfoDelegate(Class<I> kind) {
        this.kind = kind;
    }

    @Override
    protected boolean isForViewType(@NonNull BaseEntity item, @NonNull List<BaseEntity> items, int position) {
        // isInstance also matches subclasses of kind, so subclass items are claimed by this
        // delegate too.
        return kind.isInstance(item);
    }

    @NonNull
    @Override
    protected InfoHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new InfoHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull I item, @NonNull InfoHolder holder, @NonNull List<Object> payloads) {
        holder.bind(item);
    }
}
