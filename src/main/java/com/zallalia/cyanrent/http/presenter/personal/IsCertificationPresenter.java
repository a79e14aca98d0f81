/*
 * Uses a bare JsonCallback instead of ViewCallback, so no progress is shown or hidden. A reply
 * that is unsuccessful or has no result reaches neither the cache nor the view.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.http.contract.personal.IsCertificationContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Asks for the certification state (1 certified, 0 not, -1 rejected), keeps it in UserInfoCache
 * and hands it to the view.
 */
public class IsCertificationPresenter extends IsCertificationContract.Presenter {

    public IsCertificationPresenter(IsCertificationContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void isCertification() {
        // The reply is parsed as ResponseData<Integer>, so the result is a boxed Integer that may
        // be null.
        model.isCertification(new JsonCallback<ResponseData<Integer>>(new TypeToken<ResponseData<Integer>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<Integer> data) {
                // All three conditions must hold. The cache is written only while the presenter is
                // attached, and it is written before the view is told, so code run from
                // showIsCertification already sees the new state.
                if (isAttach && data.isSuccess() && data.getResult() != null) {
                    UserInfoCache.saveIsCert(data.getResult());
                    view.showIsCertification(data.getResult());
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
