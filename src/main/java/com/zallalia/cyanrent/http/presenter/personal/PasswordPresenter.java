package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.PasswordEntity;
import com.zallalia.cyanrent.http.contract.personal.PasswordContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

public class PasswordPresenter extends PasswordContract.Presenter {

    public PasswordPresenter(PasswordContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void forgetPassword(PasswordEntity passwordEntity, String mobile) {
        model.forgetPassword(passwordEntity, mobile, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.dealResult();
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
                    view.showProgress("正在提交...");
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
