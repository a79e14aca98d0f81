package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.FeedBackContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Sends the user's feedback text.
 */
public class FeedBackPresenter extends FeedBackContract.Presenter {

    public FeedBackPresenter(FeedBackContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void feedBack(String content) {
        model.feedBack(content, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showFeedBack(data);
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
        });
    }
}
