/*
 * Fetches start-up data through CommonModel as a VersionInfo, stores its app id in UserInfoCache
 * and passes it to the view's showVersion. A failed ResponseData or a transport error goes to
 * showError, and onFinish hides progress. Every view call and the cache write are skipped once
 * isAttach is false.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.cache.UserInfoCache;
import com.zallalia.cyanrent.data.info.VersionInfo;
import com.zallalia.cyanrent.http.contract.common.VersionContract;
import com.zallalia.cyanrent.http.model.CommonModel;

public class VersionPresenter extends VersionContract.Presenter {

    public VersionPresenter(VersionContract.View view, CommonModel model) {
        super(view, model);
    }


    @Override
    public void getStartIndex() {
        model.getStartIndex(new JsonCallback<ResponseData<VersionInfo>>(new TypeToken<ResponseData<VersionInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<VersionInfo> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        // The app id is saved before showVersion runs, so code reacting to the
                        // view call can already read it from UserInfoCache.
                        UserInfoCache.saveAppid(data.getResult().getAppId());
                        view.showVersion(data.getResult());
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
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        });
    }
}
