/*
 * Displays each String item unchanged as the text of one item_calendar_week cell. The base adapter
 * supplies the list and getItem, and item animations are turned off.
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

public class CalendarWeekAdapter extends BaseRecyclerAdapter<String, CalendarWeekAdapter.CalendarWeekViewHolder> {
    public CalendarWeekAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean useItemAnimation() {
        // Returning false opts out of the base adapter's item animation, so label changes appear
        // without animation.
        return false;
    }

    @Override
    public CalendarWeekViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_week, parent, false);
        return new CalendarWeekViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CalendarWeekViewHolder holder, int position) {
        // The base class bind runs first, so its per-row work happens before the label text is
        // set.
        super.onBindViewHolder(holder, position);
        holder.tvCalendarWeek.setText(getItem(position));
    }

    class CalendarWeekViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_calendar_week)
        TextView tvCalendarWeek;

        public CalendarWeekViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
