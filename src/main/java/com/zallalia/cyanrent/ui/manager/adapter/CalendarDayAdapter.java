/*
 * Renders one calendar cell per Date: it greys days outside the displayed month, marks the day the
 * adapter was created with a dot and fills the selected day with green. Styling is layered in
 * onBindViewHolder, with the month color first, then the creation-day mark, then the selection, so
 * the later rule wins when they overlap. Taps on a day's text go to the click listener inherited
 * from the base adapter, along with the cell position.
 */
package com.zallalia.cyanrent.ui.manager.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cdsp.android.ui.BaseRecyclerAdapter;

import com.zallalia.cyanrent.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDayAdapter extends BaseRecyclerAdapter<Date, CalendarDayAdapter.ViewHolder> {
    /**
     * Captured once at construction and never changed in this class, so the dot stays on that day
     * even if the app runs past midnight.
     */
    private Date initDay = Calendar.getInstance().getTime();
    private Date currentDay = Calendar.getInstance().getTime();
    private Date selectDay;
    private List<Integer> signDay = new ArrayList<>();

    public CalendarDayAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected boolean useItemAnimation() {
        return false;
    }

    public Date getSelectDay() {
        return selectDay;
    }

    /**
     * Redraws every cell because the previously selected cell must lose its highlight too.
     */
    public void setSelectDay(Date selectDay) {
        this.selectDay = selectDay;
        notifyDataSetChanged();
    }

    public Date getCurrentDay() {
        return currentDay;
    }

    /**
     * Unlike setSelectDay, this does not refresh the list, so the new month only takes effect on
     * the next bind.
     */
    public void setCurrentDay(Date currentDay) {
        this.currentDay = currentDay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        int itemYear = getItem(position).getYear();
        int itemMonth = getItem(position).getMonth();
        int itemDate = getItem(position).getDate();
        holder.tvCalendarDay.setText(itemDate + "");
        // Views are recycled, so the background here and the dot and text color below are reset on
        // every bind before the overrides apply.
        holder.itemView.setBackgroundResource(R.color.color_white);

        // Only the month is compared, not the year, using the zero-based Date.getMonth. For
        // example, with currentDay in March, a trailing 1 April cell gets the light grey.
        if (itemMonth == currentDay.getMonth()) {
            holder.ivDot.setVisibility(View.GONE);
            holder.tvCalendarDay.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_666666));
        } else {
            holder.ivDot.setVisibility(View.GONE);
            holder.tvCalendarDay.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_cccccc));
        }

        if (itemYear == initDay.getYear() && itemMonth == initDay.getMonth() && itemDate == initDay.getDate()) {
            holder.ivDot.setVisibility(View.VISIBLE);
            holder.tvCalendarDay.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_666666));
        }

        if (selectDay != null && itemYear == selectDay.getYear()
                && itemMonth == selectDay.getMonth() && itemDate == selectDay.getDate()) {
            holder.itemView.setBackgroundResource(R.color.color_green_00c486);
            holder.tvCalendarDay.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
        }

        holder.tvCalendarDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClickListener.onViewClick(holder.tvCalendarDay, position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_calendar_day)
        TextView tvCalendarDay;
        @BindView(R.id.iv_dot)
        ImageView ivDot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
