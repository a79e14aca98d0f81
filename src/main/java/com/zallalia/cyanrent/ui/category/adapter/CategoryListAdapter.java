/*
 * Binds each CategoryInfo's name into a TextView row and shows the chosen row through the view's
 * selected state. The choice lives in the base class's sparseArray, keyed by position. A tap
 * rewrites the choice, redraws every row, and then calls onItemViewClickListener if one is set.
 */
package com.zallalia.cyanrent.ui.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.CategoryInfo;

/**
 * 一级分类适配器: category names, one of them chosen (true in sparseArray); a tap chooses it and
 * tells the listener.
 */
public class CategoryListAdapter extends BaseRecyclerAdapter<CategoryInfo, CategoryListAdapter.ViewHolder> {

    public CategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.tvName.setText(getItem(position).getName());
        // A position missing from sparseArray counts as not chosen, so a freshly loaded adapter
        // shows no row selected.
        holder.tvName.setSelected(sparseArray.get(position, false));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one position true. notifyDataSetChanged then
                // rebinds all rows, so the row chosen before loses its selected state. For
                // example, if row 1 was chosen, tapping row 4 leaves only key 4 set to true.
                sparseArray.clear();
                sparseArray.put(position, true);
                notifyDataSetChanged();
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onViewClick(v, position);
                }
            }
        });
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // The root of the inflated item_home_choice layout is itself the TextView; this cast
            // fails if that layout gets a different root.
            tvName = (TextView) view;
        }
    }
}
