/*
 * Logs out through PersonalModel with a bare JsonCallback. A successful reply calls
 * dealLoginOutResult, an unsuccessful reply or transport error shows error text, and no progress
 * is shown or hidden.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.LoginOutContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Logs the user out on the server.
 */
public class LoginOutPresenter extends LoginOutContract.Presenter {

    public LoginOutPresenter(LoginOutContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void doLoginOut() {
        // ResponseData is used as a raw type because no result is read, only isSuccess and
        // getErrmsg.
        model.doLoginOut(new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                // A reply after the presenter is detached is ignored, so dealLoginOutResult runs
                // only while the view is attached.
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.dealLoginOutResult();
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
        });
    }
}
