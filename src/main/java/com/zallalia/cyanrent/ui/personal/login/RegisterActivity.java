package com.zallalia.cyanrent.ui.personal.login;

import cdsp.android.ui.base.BaseActivity;

/**
 * The register screen. Its two pages come with the account issue.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void initUI() {
    }

    @Override
    protected void initData() {
    }
}
