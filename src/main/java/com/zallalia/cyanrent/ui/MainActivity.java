package com.zallalia.cyanrent.ui;

import cdsp.android.ui.base.BaseActivity;

/**
 * The launcher activity. Its tabs come with the start issue.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }
}
