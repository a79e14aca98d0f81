package com.zallalia.cyanrent.http.presenter;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;

/**
 * A presenter's request that reports to its view: while the presenter is attached, a success is
 * handed on (onReply, by default its result to onResult), a business or transport error goes to
 * the view as text, the view's progress (also a list's refresh or load-more) ends when the request
 * does, and, if a progress text is given, it is shown when the request starts.
 */
public abstract class ViewCallback<T> extends JsonCallback<ResponseData<T>> {

    private final BaseView view;
    private final String progress;

    public ViewCallback(BaseView view, TypeToken<ResponseData<T>> type) {
        this(view, null, type);
    }

    public ViewCallback(BaseView view, String progress, TypeToken<ResponseData<T>> type) {
        super(type);
        this.view = view;
        this.progress = progress;
    }

    /**
     * Whether the presenter is still attached (its isAttach); the view is left alone once it is not.
     */
    protected abstract boolean attached();

    /**
     * The result of a success; for a view that takes only that.
     */
    protected void onResult(T result) {
    }

    /**
     * A success; a view that takes the whole reply gets it by overriding this.
     */
    protected void onReply(ResponseData<T> reply) {
        onResult(reply.getResult());
    }

    @Override
    public void onStart() {
        if (progress != null && attached()) {
            view.showProgress(progress);
        }
    }

    @Override
    public void onSuccess(ResponseData<T> data) {
        if (!attached()) {
            return;
        }
        if (data.isSuccess()) {
            onReply(data);
        } else {
            view.showError(data.getErrmsg());
        }
    }

    @Override
    protected void onError(int errcode, String errmsg) {
        if (attached()) {
            view.showError(errmsg);
        }
    }

    @Override
    public void onFinish() {
        if (attached()) {
            view.hideProgress();
        }
    }
}
