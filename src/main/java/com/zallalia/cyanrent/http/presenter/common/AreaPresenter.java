/*
 * Requests the area list through CommonModel, caches the items and shows the page in the view. The
 * callback checks isAttach on every path. It reports both a failed ResponseData and a transport
 * error through showError, and it hides progress in onFinish.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.cache.AreaCache;
import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.common.AreaContract;
import com.zallalia.cyanrent.http.model.CommonModel;

public class AreaPresenter extends AreaContract.Presenter {

    public AreaPresenter(AreaContract.View view, CommonModel model) {
        super(view, model);
    }


    @Override
    public void getAreaList() {
        model.getAreaList(new JsonCallback<ResponseData<PageInfo<AreaInfo>>>(new TypeToken<ResponseData<PageInfo<AreaInfo>>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<PageInfo<AreaInfo>> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        // Only the list inside the PageInfo goes to AreaCache, while the view gets
                        // the whole PageInfo. Caching happens before showAreaList, and only while
                        // the view is attached.
                        AreaCache.setAreaList(data.getResult().getList());
                        view.showAreaList(data.getResult());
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
