/*
 * Renders AreaInfo items as city rows inside a delegation adapter. Each row shows the name and,
 * when allowed, a first-letter header above it. The delegate claims every AreaInfo in the list and
 * sends taps on the name to the OnCityClickListener given at construction. The isShow flag from
 * the owning adapter turns the letter headers off for the whole list.
 */
package com.zallalia.cyanrent.ui.common.city;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.zallalia.cyanrent.R;
import com.zallalia.cyanrent.data.entity.BaseEntity;
import com.zallalia.cyanrent.data.info.AreaInfo;

import java.util.List;

public class PickerCityDelegate extends AbsListItemAdapterDelegate<AreaInfo, BaseEntity, PickerCityDelegate.ViewHolder> {

    private Context mContext;
    private OnCityClickListener listener;
    private boolean isShow;

    public PickerCityDelegate(Context mContext, OnCityClickListener listener, boolean isShow) {
        this.mContext = mContext;
        this.listener = listener;
        this.isShow = isShow;
    }

    @Override
    protected boolean isForViewType(@NonNull BaseEntity item, @NonNull List<BaseEntity> items, int position) {
        // Any AreaInfo matches here, so another delegate in the same adapter that also handles
        // AreaInfo items must be checked earlier to receive them.
        return item instanceof AreaInfo;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_picker, parent, false);
        return new PickerCityDelegate.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final AreaInfo item, @NonNull ViewHolder holder, @NonNull List<Object> payloads) {
        holder.tvCityName.setText(item.getName());
        holder.tvCityLetter.setText(item.getFirst());

        // The header shows only when both the item's showfirst flag and isShow are true. For
        // example, showfirst true with isShow false hides it.
        holder.tvCityLetter.setVisibility(item.getShowfirst() && isShow ? View.VISIBLE : View.GONE);

        // Only the name view reacts to taps. The listener receives the bound item, not its
        // position.
        holder.tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(item);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city_letter)
        TextView tvCityLetter;
        @BindView(R.id.tv_city_name)
        TextView tvCityName;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for a tapped city row, given the AreaInfo bound to that row.
     */
    public interface OnCityClickListener {
        void onClick(AreaInfo area);
    }
}
