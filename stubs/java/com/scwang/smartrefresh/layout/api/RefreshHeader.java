/*
 * Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh), which no registry
 * here serves: the view SmartRefreshLayout shows at its top while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
