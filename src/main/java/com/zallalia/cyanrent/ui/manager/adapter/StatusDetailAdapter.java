/*
 * Lists RentOutStatusDetailEntity items as title and content text pairs, each row inflated from
 * item_status_detail. The base adapter holds the data. onBindViewHolder reads the item at the
 * position and copies its title and content into the two TextViews that ButterKnife binds in the
 * holder's constructor.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.RentOutStatusDetailEntity;

public class StatusDetailAdapter extends BaseRecyclerAdapter<RentOutStatusDetailEntity, StatusDetailAdapter.StatusDetailViewHolder> {

    public StatusDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    @Override
    public StatusDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout params from the
        // RecyclerView without attaching the view to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_detail, parent, false);
        return new StatusDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StatusDetailViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.statusDetailTitle.setText(getItem(position).getTitle());
        holder.statusDetailContent.setText(getItem(position).getContent());
    }

    /**
     * Static, unlike the other holders in this package, so it keeps no reference to the enclosing
     * adapter.
     */
    static class StatusDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.status_detail_title)
        TextView statusDetailTitle;
        @BindView(R.id.status_detail_content)
        TextView statusDetailContent;

        public StatusDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
