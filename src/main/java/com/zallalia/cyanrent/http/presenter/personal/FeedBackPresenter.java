/*
 * Sends the user's feedback text through PersonalModel. Progress is shown while the request runs,
 * and the whole successful reply is handed to showFeedBack.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.personal.FeedBackContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Sends the user's feedback text.
 */
public class FeedBackPresenter extends FeedBackContract.Presenter {

    public FeedBackPresenter(FeedBackContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void feedBack(String content) {
        // The content is sent without an empty check. A failed reply goes to showError instead of
        // showFeedBack.
        model.feedBack(content, new ViewCallback<Object>(view, "提交中...", new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onReply(ResponseData<Object> reply) {
                view.showFeedBack(reply);
            }
        });
    }
}
