/*
 * Shows one section per SearchResultEntity: a heading with the total count, a tips text, a nested
 * list of the section's hits and a more link. Each section's nested RecyclerView gets a new
 * SearchResultChildAdapter over the entity's list. The more link picks the full list screen by row
 * position alone and passes on the keyword given at construction. The sections must therefore sit
 * at positions 0, 1 and 2 as rent-out, rent-wanted and company.
 */
package com.zallalia.cyanrent.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.SearchResultEntity;
import com.zallalia.cyanrent.ui.home.EnterpriseListActivityStarter;
import com.zallalia.cyanrent.ui.home.RentInListActivityStarter;
import com.zallalia.cyanrent.ui.home.RentOutListActivityStarter;

/**
 * 搜索结果适配器: the rent-out, rent-wanted and company sections, in that order, each with its
 * first hits; "more" opens the section's own list with the keyword.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<SearchResultEntity, SearchResultAdapter.ViewHolder> {

    private final String keyword;

    public SearchResultAdapter(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        SearchResultEntity item = getItem(position);
        // For example, title 出租 with count 12 gives 出租（12）, using full-width brackets.
        holder.tvSection.setText(item.getTitle() + "（" + item.getCount() + "）");
        // The release text is added on a second line only when it is not empty.
        holder.tvTips.setText(TextUtils.isEmpty(item.getRelease()) ? item.getTips() : item.getTips() + "\n" + item.getRelease());
        // The tips show only for a section with no hits.
        holder.tvTips.setVisibility(item.getList().isEmpty() ? View.VISIBLE : View.GONE);
        // More shows only when the total count exceeds the hits listed. For example, count 12 with
        // 3 hits shows it, and count 3 with 3 hits hides it.
        holder.tvMore.setVisibility(item.getCount() > item.getList().size() ? View.VISIBLE : View.GONE);
        // A new child adapter is set on each bind, so a recycled section never shows another
        // section's hits.
        holder.rvChild.setAdapter(new SearchResultChildAdapter(mContext, item.getList()));
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind: 0 opens rent-out, 1 opens rent-wanted, and
                // any other position opens companies.
                if (position == 0) {
                    RentOutListActivityStarter.start(mContext, keyword);
                } else if (position == 1) {
                    RentInListActivityStarter.start(mContext, keyword);
                } else {
                    EnterpriseListActivityStarter.start(mContext, keyword);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_section)
        TextView tvSection;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.rv_child)
        RecyclerView rvChild;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder; the child adapter is replaced on every bind, but the layout
            // manager stays.
            rvChild.setLayoutManager(new LinearLayoutManager(view.getContext()));
        }
    }
}
