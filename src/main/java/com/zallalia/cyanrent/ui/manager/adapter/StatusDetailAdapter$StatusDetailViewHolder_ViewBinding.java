package com.zallalia.cyanrent.ui.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Looks up the title and content views for the holder and releases them in unbind().
 */
public class StatusDetailAdapter$StatusDetailViewHolder_ViewBinding implements Unbinder {
    private StatusDetailAdapter.StatusDetailViewHolder target;

    @UiThread
    public StatusDetailAdapter$StatusDetailViewHolder_ViewBinding(StatusDetailAdapter.StatusDetailViewHolder target, View source) {
        this.target = target;

        // Both views are required; a layout without either id makes construction throw.
        target.statusDetailTitle = Utils.findRequiredViewAsType(source, R.id.status_detail_title, "field 'statusDetailTitle'", TextView.class);
        target.statusDetailContent = Utils.findRequiredViewAsType(source, R.id.status_detail_content, "field 'statusDetailContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatusDetailAdapter.StatusDetailViewHolder target = this.target;
        // Calling unbind() twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusDetailTitle = null;
        target.statusDetailContent = null;
    }
}
