/*
 * Sends the current password, the new one and a verification code to PersonalModel. Like
 * ResetPhonePresenter, it overrides onReply rather than onResult. The view therefore receives the
 * whole ResponseData, including its success flag and message, instead of only the parsed result.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.ResetPasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Changes the password of the logged-in user.
 */
public class ResetPasswordPresenter extends ResetPasswordContract.Presenter {

    public ResetPasswordPresenter(ResetPasswordContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void resetPassword(String pwd, String newPwd, String code) {
        model.resetPassword(pwd, newPwd, code, new ViewCallback<Object>(view, "提交中...",
                new TypeToken<ResponseData<Object>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            // Because the reply object itself is passed on, the view has to read its success state
            // and message to decide what to show.
            @Override
            protected void onReply(ResponseData<Object> reply) {
                view.showResetPassword(reply);
            }
        });
    }
}
