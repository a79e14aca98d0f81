/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener (com.scwang.smartrefresh), which no
 * registry here serves: told when a refresh or a load-more starts. SmartRefreshLayout calls it on
 * the main thread.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
