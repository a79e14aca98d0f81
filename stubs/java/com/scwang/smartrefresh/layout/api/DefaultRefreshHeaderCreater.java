/*
 * Stand-in for SmartRefreshLayout's DefaultRefreshHeaderCreater (com.scwang.smartrefresh), which
 * no registry here serves: makes the header of every SmartRefreshLayout (set once through
 * SmartRefreshLayout.setDefaultRefreshHeaderCreater).
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreater {

    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
