package com.zallalia.cyanrent.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallalia.cyanrent.R;

/**
 * Butter Knife binding for CategoryFragment. Views are looked up once in the constructor and
 * cleared in unbind.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View tvAllView;

    @UiThread
    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        target.rlCateList = Utils.findRequiredViewAsType(source, R.id.rl_cate_list, "field 'rlCateList'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClickped'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view;
        // The debouncing listener ignores repeated clicks within the same frame, so a double tap
        // opens only one list screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClickped();
            }
        });
        target.rlChildCate = Utils.findRequiredViewAsType(source, R.id.rl_child_cate, "field 'rlChildCate'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFragment target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlCateList = null;
        target.tvAll = null;
        target.rlChildCate = null;

        // Removing the listener stops the view from keeping the fragment reachable after
        // unbinding.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
    }
}
