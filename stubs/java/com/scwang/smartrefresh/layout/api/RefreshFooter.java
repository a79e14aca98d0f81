/*
 * Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh), which no registry
 * here serves: the view SmartRefreshLayout shows at its bottom while loading more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
