package com.zallalia.cyanrent.ui.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Fills the holder's one view on construction and nulls it in unbind() so the holder drops the
 * view.
 */
public class CalendarWeekAdapter$CalendarWeekViewHolder_ViewBinding implements Unbinder {
    private CalendarWeekAdapter.CalendarWeekViewHolder target;

    @UiThread
    public CalendarWeekAdapter$CalendarWeekViewHolder_ViewBinding(CalendarWeekAdapter.CalendarWeekViewHolder target, View source) {
        this.target = target;

        target.tvCalendarWeek = Utils.findRequiredViewAsType(source, R.id.tv_calendar_week, "field 'tvCalendarWeek'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarWeekAdapter.CalendarWeekViewHolder target = this.target;
        // unbind() may be called only once; a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCalendarWeek = null;
    }
}
