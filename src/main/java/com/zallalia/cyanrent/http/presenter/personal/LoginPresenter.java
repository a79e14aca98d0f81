/*
 * Sends the login entity through PersonalModel with a progress text. ViewCallback reports failures
 * as text and ends the progress, and onResult decides between a normal login and the freshman
 * path.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import android.text.TextUtils;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.personal.LoginContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Logs in by password or SMS code. A mobile without an account (empty token, isNew 1) goes to
 * doFreshmanLogin.
 */
public class LoginPresenter extends LoginContract.Presenter {

    public LoginPresenter(LoginContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void doLogin(LoginEntity loginEntity) {
        // The same request serves both login ways; the entity decides which one is used.
        model.doLogin(loginEntity, new ViewCallback<LoginInfo>(view, "正在登录...",
                new TypeToken<ResponseData<LoginInfo>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(LoginInfo info) {
                // null is checked first so that getIsNew and getToken are never called on null.
                // For example, isNew 0 with token "abc" goes to dealLoginResult, while isNew 0
                // with an empty token goes to doFreshmanLogin.
                if (info == null || info.getIsNew() == 1 || TextUtils.isEmpty(info.getToken())) {
                    view.doFreshmanLogin();
                } else {
                    view.dealLoginResult(info);
                }
            }
        });
    }
}
