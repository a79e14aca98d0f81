/*
 * Sends the message screen's requests to PersonalModel and routes each reply back to the view, but
 * only while the presenter's isAttach flag is set. Page loads use a ViewCallback, which receives
 * the parsed PageInfo and asks attached() before touching the view. Deletes use a bare
 * JsonCallback that checks the reply's success flag itself and passes failures to showError.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.MessageInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.personal.MessageContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Pages through the user's messages and deletes single ones. A page request ends in hideProgress,
 * which also stops the list's refresh or load-more; a delete shows no progress and ends none.
 */
public class MessagePresenter extends MessageContract.Presenter {

    public MessagePresenter(MessageContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getMessageList(int pageNum) {
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseData<PageInfo<MessageInfo>> at runtime, which Java's type erasure would
        // otherwise lose, so the reply can be parsed into it.
        model.getMessageList(pageNum, new ViewCallback<PageInfo<MessageInfo>>(view,
                new TypeToken<ResponseData<PageInfo<MessageInfo>>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(PageInfo<MessageInfo> result) {
                view.showMessageList(result);
            }
        });
    }

    @Override
    public void deleteMessage(String id) {
        // The raw ResponseData type is enough here, because only the reply itself and its errmsg
        // reach the view.
        model.deleteMessage(id, new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                // A reply that arrives after the view has detached is dropped. A reply with
                // isSuccess false and a transport error both end in showError with the message.
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showDeleteMessage(data);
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
