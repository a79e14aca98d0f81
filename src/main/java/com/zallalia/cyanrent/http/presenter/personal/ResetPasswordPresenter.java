package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.ResetPasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Changes the password of the logged-in user.
 */
public class ResetPasswordPresenter extends ResetPasswordContract.Presenter {

    public ResetPasswordPresenter(ResetPasswordContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void resetPassword(String pwd, String newPwd, String code) {
        model.resetPassword(pwd, newPwd, code, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showResetPassword(data);
                    } else {
                        view.showError(data.getErrmsg());
                    }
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
                    view.showProgress("提交中...");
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
