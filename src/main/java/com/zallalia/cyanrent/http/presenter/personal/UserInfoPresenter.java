/*
 * Asks PersonalModel for the current user through a plain JsonCallback. Only a reply with
 * isSuccess true writes its result to UserCache, and the view is told afterwards. Failures,
 * whether a reply with isSuccess false or a transport error, reach the view as showError with the
 * message, and only while isAttach holds.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.cache.UserCache;
import com.zallalia.cyanrent.data.info.UserInfo;
import com.zallalia.cyanrent.http.contract.personal.UserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Fetches the logged-in user, keeps it in UserCache (the profile screens open from that cache)
 * and hands it to the view.
 */
public class UserInfoPresenter extends UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void queryUser() {
        model.queryUser(new JsonCallback<ResponseData<UserInfo>>(new TypeToken<ResponseData<UserInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<UserInfo> data) {
                // The cache is written before the attachment check, so a reply that arrives after
                // the screen has closed still updates the stored user.
                if (data.isSuccess()) {
                    UserCache.setUserInfo(data.getResult());
                }
                // Only the view update depends on the view still being attached.
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showUserInfo(data.getResult());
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
