/*
 * Two-level category picker: every row shows a top-level name, and only the chosen row shows a
 * three-column grid of its children. That grid is built from a new CategoryListAdapter on each
 * bind. The chosen parent lives in the base class's sparseArray and the chosen child index in
 * positionChild. Picking a parent resets positionChild and reports (position, -1); picking a child
 * records it and reports (position, childPosition).
 */
package com.zallalia.cyanrent.ui.common.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.info.CategoryInfo;
import com.zallalia.cyanrent.ui.category.adapter.CategoryListAdapter;

/**
 * 分类选择适配器: the categories; the chosen one (true in sparseArray) opens its children, of
 * which one may be chosen too. Every choice goes to the SelectIntreface.
 */
public class SelectCategoryAdapter extends BaseRecyclerAdapter<CategoryInfo, SelectCategoryAdapter.ViewHolder> {

    public interface SelectIntreface {
        void paramSelect(int position, int childPosition);
    }

    private final SelectIntreface selectIntreface;
    /**
     * -1 means no child is chosen. setPositionChild lets a caller mark a child before the rows are
     * bound.
     */
    private int positionChild = -1;

    public SelectCategoryAdapter(Context context, SelectIntreface selectIntreface) {
        super(context);
        this.selectIntreface = selectIntreface;
    }

    public void setPositionChild(int positionChild) {
        this.positionChild = positionChild;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Read once and used for three things: the name's selected state, the child grid's
        // visibility and the child mark.
        boolean chosen = sparseArray.get(position, false);
        holder.tvName.setText(getItem(position).getName());
        holder.tvName.setSelected(chosen);
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sparseArray.clear();
                sparseArray.put(position, true);
                // Resetting this before the redraw makes the newly chosen parent's grid open with
                // no child marked, because the old index belonged to another parent.
                positionChild = -1;
                notifyDataSetChanged();
                selectIntreface.paramSelect(position, -1);
            }
        });
        holder.rvChild.setVisibility(chosen ? View.VISIBLE : View.GONE);
        CategoryListAdapter childAdapter = new CategoryListAdapter(mContext);
        childAdapter.loadData(getItem(position).getChilds());
        // Writes the child mark keyed by positionChild. On the chosen row, that child is selected;
        // on every other row, the entry is false. For example, with parent 2 chosen and
        // positionChild 1, row 2 shows child 1 selected while rows 0 and 1 hide their grids. A key
        // of -1 matches no child.
        childAdapter.sparseArray.put(positionChild, chosen);
        childAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onViewClick(View view, int childPosition) {
                // The child adapter has already marked and redrawn its own grid, so this step only
                // records the index and reports it. The parent list is not redrawn.
                positionChild = childPosition;
                selectIntreface.paramSelect(position, childPosition);
            }
        });
        holder.rvChild.setAdapter(childAdapter);
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rv_child)
        RecyclerView rvChild;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each holder sets its grid manager once, with three children to a line.
            rvChild.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        }
    }
}
