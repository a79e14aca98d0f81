package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.ResetPhoneContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * The two steps of a phone change: verify the old number, then set the new one.
 */
public class ResetPhonePresenter extends ResetPhoneContract.Presenter {

    public ResetPhonePresenter(ResetPhoneContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void verifyOldPhone(String mobile, String code) {
        model.verifyOldPhone(mobile, code, callback(false));
    }

    @Override
    public void resetPhone(String mobile, String code) {
        model.resetPhone(mobile, code, callback(true));
    }

    private JsonCallback<ResponseData> callback(final boolean reset) {
        return new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (!data.isSuccess()) {
                        view.showError(data.getErrmsg());
                    } else if (reset) {
                        view.showResetPhone(data);
                    } else {
                        view.showVerifyOldPhone(data);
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
        };
    }
}
