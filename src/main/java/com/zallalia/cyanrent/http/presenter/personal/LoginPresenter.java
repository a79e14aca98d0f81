package com.zallalia.cyanrent.http.presenter.personal;

import android.text.TextUtils;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.personal.LoginContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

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
        model.doLogin(loginEntity, new JsonCallback<ResponseData<LoginInfo>>(new TypeToken<ResponseData<LoginInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<LoginInfo> data) {
                if (!isAttach) {
                    return;
                }
                LoginInfo info = data.getResult();
                if (!data.isSuccess()) {
                    view.showError(data.getErrmsg());
                } else if (info == null || info.getIsNew() == 1 || TextUtils.isEmpty(info.getToken())) {
                    view.doFreshmanLogin();
                } else {
                    view.dealLoginResult(info);
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }

            @Override
            public void onStart() {
                if (isAttach) {
                    view.showProgress("正在登录...");
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        });
    }
}
