/*
 * Forwards a mobile number and a verification code to PersonalModel for one of two requests, and
 * both use the same callback factory. The boolean passed to callback() picks which view method
 * gets the reply: false for the old-number check, true for setting the new number. Each call
 * builds its own callback with its flag fixed at creation.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.ResetPhoneContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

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

    /**
     * The view takes the whole reply.
     */
    private ViewCallback<Object> callback(final boolean reset) {
        return new ViewCallback<Object>(view, "提交中...", new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onReply(ResponseData<Object> reply) {
                // The anonymous class captures reset as a final value. For example, verifyOldPhone
                // passes false, so its reply lands in showVerifyOldPhone even if resetPhone is
                // called before that reply arrives.
                if (reset) {
                    view.showResetPhone(reply);
                } else {
                    view.showVerifyOldPhone(reply);
                }
            }
        };
    }
}
