/*
 * Requests an SMS code through PersonalModel, passing imgCode along with the mobile number and
 * type. The callback shows progress in onStart and hides it in onFinish. It reports a failed
 * ResponseData or a transport error through showError, and it drops every view call once isAttach
 * is false.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.common.SmsCodeContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

public class SmsCodePresenter extends SmsCodeContract.Presenter {

    public SmsCodePresenter(SmsCodeContract.View view, PersonalModel model) {
        super(view, model);
    }

    /**
     * imgCode, mobile and type are passed to getSmsCode unchanged. Success carries no data; the
     * view is only told it happened.
     */
    @Override
    public void getSmsCode(String imgCode, String mobile, int type) {
        model.getSmsCode(imgCode, mobile, type, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showGetSmsCodeSuccess();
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

            // The progress text appears only if the view is still attached when the request
            // starts. onFinish hides it under the same check, so a view that detaches mid-request
            // is never touched.
            @Override
            public void onStart() {
                if (isAttach) {
                    view.showProgress("正在获取中...");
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
