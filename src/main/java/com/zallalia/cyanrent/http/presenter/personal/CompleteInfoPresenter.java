/*
 * Submits the user's completed profile through PersonalModel and hands the returned LoginInfo to
 * dealCompleteResult. A progress text is shown while the request runs, and ViewCallback hides it
 * at the end and reports failures as error text.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.CompleteInfoEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.personal.CompleteInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

public class CompleteInfoPresenter extends CompleteInfoContract.Presenter {

    public CompleteInfoPresenter(CompleteInfoContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void doCompleteInfo(CompleteInfoEntity completeInfoEntity) {
        // The entity is sent as given. ViewCallback calls onReply only for a successful reply
        // while the presenter is attached.
        model.doCompleteInfo(completeInfoEntity, new ViewCallback<LoginInfo>(view, "正在提交...",
                new TypeToken<ResponseData<LoginInfo>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            /**
             * A success without a result is shown as an error too, with the reply's message.
             */
            @Override
            protected void onReply(ResponseData<LoginInfo> reply) {
                // The null check makes dealCompleteResult always receive a LoginInfo; without it
                // the view could get null after a success.
                if (reply.getResult() != null) {
                    view.dealCompleteResult(reply.getResult());
                } else {
                    view.showError(reply.getErrmsg());
                }
            }
        });
    }
}
