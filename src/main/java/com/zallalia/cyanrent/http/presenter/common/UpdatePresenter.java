/*
 * Asks CommonModel for update information for a device type and hands the UpdateInfo to the view's
 * handleUpdate. A failed ResponseData and a transport error both go to showError, and nothing
 * reaches the view after it detaches.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.UpdateInfo;
import com.zallalia.cyanrent.http.contract.common.UpdateContract;
import com.zallalia.cyanrent.http.model.CommonModel;

public class UpdatePresenter extends UpdateContract.Presenter {

    public UpdatePresenter(UpdateContract.View view, CommonModel model) {
        super(view, model);
    }


    @Override
    public void getUpdateInfo(int deviceType) {
        // Neither onStart nor onFinish is overridden, so this request neither shows nor hides
        // progress. deviceType is passed to the model unchanged.
        model.getUpdateInfo(deviceType, new JsonCallback<ResponseData<UpdateInfo>>(new TypeToken<ResponseData<UpdateInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<UpdateInfo> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.handleUpdate(data.getResult());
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
