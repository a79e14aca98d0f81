package com.zallalia.cyanrent.ui.personal.login;

import cdsp.android.ui.base.BaseActivity;

/**
 * The login screen. Its two pages come with the account issue.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }
}
