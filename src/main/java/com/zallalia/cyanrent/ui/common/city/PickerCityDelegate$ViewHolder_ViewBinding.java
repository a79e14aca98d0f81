package com.zallalia.cyanrent.ui.common.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Binds the letter and name views by id; a layout lacking either view throws when the binding is
 * constructed.
 */
public class PickerCityDelegate$ViewHolder_ViewBinding implements Unbinder {
    private PickerCityDelegate.ViewHolder target;

    @UiThread
    public PickerCityDelegate$ViewHolder_ViewBinding(PickerCityDelegate.ViewHolder target, View source) {
        this.target = target;

        target.tvCityLetter = Utils.findRequiredViewAsType(source, R.id.tv_city_letter, "field 'tvCityLetter'", TextView.class);
        target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickerCityDelegate.ViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCityLetter = null;
        target.tvCityName = null;
    }
}
