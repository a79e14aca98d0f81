/*
 * Base for the personal-section lists, each of which binds one fixed row layout.
 * onCreateViewHolder inflates that layout and attaches one shared click listener to the row and,
 * when a child id is given, to that child as well. A tap looks up the row's current position and
 * goes to onClick, which a subclass overrides either to act itself or to pass the tap on to the
 * listener through super. onBindViewHolder hands each row's item to the subclass's bind, which
 * fills its views through Holder's lookups.
 */
package com.zallalia.cyanrent.ui.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cdsp.android.ui.BaseRecyclerAdapter;

/**
 * A list over one item layout. A tap on a row, or on its child view with the given id (a delete
 * button), reaches onClick, which hands it to the listener.
 */
public abstract class BaseItemAdapter<T> extends BaseRecyclerAdapter<T, BaseItemAdapter.Holder> {

    private final int layoutId;
    /**
     * Id of the one child view that also takes taps. 0 means there is none, and any other value
     * must exist in the row layout, because the result of findViewById is used without a null
     * check.
     */
    private final int childId;

    protected BaseItemAdapter(Context context, int layoutId, int childId) {
        super(context);
        this.layoutId = layoutId;
        this.childId = childId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params from the RecyclerView, but
        // not attached, because the RecyclerView adds the view itself.
        final Holder holder = new Holder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured here, because holders are
                // reused for other rows. NO_POSITION means the row is being removed or its data
                // changed before the next layout, so the tap is dropped.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    BaseItemAdapter.this.onClick(view, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        if (childId != 0) {
            holder.itemView.findViewById(childId).setOnClickListener(click);
        }
        return holder;
    }

    /**
     * Passes the tapped view and its position on to the listener set on the adapter, if there is
     * one; subclasses call this through super for the taps they do not handle themselves.
     */
    protected void onClick(View view, int position) {
        if (onItemViewClickListener != null) {
            onItemViewClickListener.onViewClick(view, position);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        bind(holder, getItem(position));
    }

    protected abstract void bind(Holder holder, T item);

    public static class Holder extends RecyclerView.ViewHolder {

        Holder(View itemView) {
            super(itemView);
        }

        /**
         * Looks the view up again on every call, with the return type taken from the caller; an id
         * that belongs to a view of another type fails with ClassCastException.
         */
        public TextView text(int id) {
            return itemView.findViewById(id);
        }

        public ImageView image(int id) {
            return itemView.findViewById(id);
        }
    }
}
