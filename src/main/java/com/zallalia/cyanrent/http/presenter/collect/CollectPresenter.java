/*
 * Loads one page of collected items for a business type, and deletes a single collected item, both
 * through CollectModel. Each method builds a JsonCallback that unwraps ResponseData. A true
 * success flag sends the result to a view method, while a false flag or a transport error sends a
 * message to showError, and onFinish hides the progress indicator. Every view call is skipped once
 * isAttach is false, so a response that arrives after detach is dropped.
 */
package com.zallalia.cyanrent.http.presenter.collect;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.CollectInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.collect.CollectContract;
import com.zallalia.cyanrent.http.model.CollectModel;

public class CollectPresenter extends CollectContract.Presenter {

    public CollectPresenter(CollectContract.View view, CollectModel model) {
        super(view, model);
    }


    @Override
    public void getCollectList(int businessType, int page) {
        // businessType and page go to the model unchanged. The whole PageInfo, not just its items,
        // is handed to showCollectList.
        model.getCollectList(businessType, page, new JsonCallback<ResponseData<PageInfo<CollectInfo>>>(new TypeToken<ResponseData<PageInfo<CollectInfo>>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<PageInfo<CollectInfo>> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showCollectList(data.getResult());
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

    @Override
    public void deleteCollect(String collectId) {
        // The raw ResponseData type is used because only the success flag and message are read. On
        // success the view receives the response object itself.
        model.deleteCollect(collectId, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showDeleteCollect(data);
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

            // Unlike the list request, deletion shows its own progress text in onStart, and
            // onFinish later hides it under the same attach check.
            @Override
            public void onStart() {
                if (isAttach) {
                    view.showProgress("删除中...");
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
