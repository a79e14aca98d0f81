/*
 * Stand-in for SmartRefreshLayout's DefaultRefreshFooterCreater (com.scwang.smartrefresh), which
 * no registry here serves: makes the footer of every SmartRefreshLayout (set once through
 * SmartRefreshLayout.setDefaultRefreshFooterCreater).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
