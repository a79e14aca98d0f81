package com.zallalia.cyanrent.ui.personal.login;

/**
 * Register as a person or as a company.
 */
public class RegisterActivity extends AccountPagesActivity {

    @Override
    protected void initUI() {
        showPages("注册", new String[]{"个人注册", "企业注册"},
                new RegisterPersonalFragment(), new RegisterCompanyFragment());
    }
}
