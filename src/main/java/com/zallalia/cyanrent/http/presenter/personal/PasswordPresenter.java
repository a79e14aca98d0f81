/*
 * Submits a forgotten-password request, made of the new password data and the mobile number, to
 * PersonalModel. When the reply is accepted, it calls dealResult on the view. The reply body is
 * typed Object and never read. While submitting, the callback shows a progress text, and it checks
 * attachment through isAttach.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.PasswordEntity;
import com.zallalia.cyanrent.http.contract.personal.PasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

public class PasswordPresenter extends PasswordContract.Presenter {

    public PasswordPresenter(PasswordContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void forgetPassword(PasswordEntity passwordEntity, String mobile) {
        model.forgetPassword(passwordEntity, mobile, new ViewCallback<Object>(view, "正在提交...",
                new TypeToken<ResponseData<Object>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.dealResult();
            }
        });
    }
}
