package com.zallalia.cyanrent.ui.personal.login;

import com.zallalia.cyanrent.data.event.Contract;
import com.zallalia.cyanrent.data.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Log in by password or by SMS code. Closes when a first login has completed its info, so that
 * Back from the main screen does not come here.
 */
public class LoginActivity extends AccountPagesActivity {

    @Override
    protected void initUI() {
        showPages("登录", new String[]{"密码登录", "验证码登录"},
                new LoginByPasswordFragment(), new LoginByVerifyFragment());
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(UserInfoEvent event) {
        if (event.getEventFlag() == Contract.LoginEvent.COMPLETE_INFO_SUCCESS) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
