package com.zallalia.cyanrent.ui.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Binds the holder's views by id; a layout lacking either view throws when the binding is
 * constructed.
 */
public class SelectSingleParamAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectSingleParamAdapter.ViewHolder target;

    @UiThread
    public SelectSingleParamAdapter$ViewHolder_ViewBinding(SelectSingleParamAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvParam = Utils.findRequiredViewAsType(source, R.id.tv_param, "field 'tvParam'", TextView.class);
        target.ivParamSelected = Utils.findRequiredViewAsType(source, R.id.iv_param_selected, "field 'ivParamSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectSingleParamAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvParam = null;
        target.ivParamSelected = null;
    }
}
