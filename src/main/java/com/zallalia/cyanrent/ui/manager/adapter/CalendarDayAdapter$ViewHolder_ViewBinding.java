package com.zallalia.cyanrent.ui.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Looks up the holder's views when it is built and clears them again in unbind().
 */
public class CalendarDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarDayAdapter.ViewHolder target;

    @UiThread
    public CalendarDayAdapter$ViewHolder_ViewBinding(CalendarDayAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both views are required; if the layout lacks either id, findRequiredViewAsType throws
        // here.
        target.tvCalendarDay = Utils.findRequiredViewAsType(source, R.id.tv_calendar_day, "field 'tvCalendarDay'", TextView.class);
        target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDayAdapter.ViewHolder target = this.target;
        // A second unbind() throws because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCalendarDay = null;
        target.ivDot = null;
    }
}
