package com.zallalia.cyanrent.http.presenter.manager;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;

/**
 * A request of the manager (and home) screens: while the presenter is attached, a success hands the result
 * on, a business or transport error goes to the view as text, and the view's progress (also a
 * list's refresh or load-more) ends when the request does.
 */
public abstract class ManagerCallback<T> extends JsonCallback<ResponseData<T>> {

    private final BaseView view;

    public ManagerCallback(BaseView view, TypeToken<ResponseData<T>> type) {
        super(type);
        this.view = view;
    }

    protected abstract boolean attached();

    protected abstract void onResult(T result);

    @Override
    public void onSuccess(ResponseData<T> data) {
        if (!attached()) {
            return;
        }
        if (data.isSuccess()) {
            onResult(data.getResult());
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
