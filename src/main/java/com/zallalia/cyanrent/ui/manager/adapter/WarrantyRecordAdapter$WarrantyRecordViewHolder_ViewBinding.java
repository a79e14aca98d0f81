package com.zallalia.cyanrent.ui.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Looks up the record holder's date and detail views and clears them in unbind().
 */
public class WarrantyRecordAdapter$WarrantyRecordViewHolder_ViewBinding implements Unbinder {
    private WarrantyRecordAdapter.WarrantyRecordViewHolder target;

    @UiThread
    public WarrantyRecordAdapter$WarrantyRecordViewHolder_ViewBinding(WarrantyRecordAdapter.WarrantyRecordViewHolder target, View source) {
        this.target = target;

        // Both views are required; if item_warranty_record lacks either id, construction throws.
        target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_record_date, "field 'tvRecordDate'", TextView.class);
        target.tvRecordDetail = Utils.findRequiredViewAsType(source, R.id.tv_record_detail, "field 'tvRecordDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarrantyRecordAdapter.WarrantyRecordViewHolder target = this.target;
        // Guards against a second unbind(); the target is cleared after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecordDate = null;
        target.tvRecordDetail = null;
    }
}
