package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;

/**
 * One request of a home presenter: while the presenter is attached, a success goes to show(), a
 * failure to showError, and the view's progress ends either way.
 */
abstract class ViewCallback<T> extends JsonCallback<ResponseData<T>> {

    private final BaseView view;

    ViewCallback(BaseView view, TypeToken<ResponseData<T>> type) {
        super(type);
        this.view = view;
    }

    /**
     * The presenter's isAttach.
     */
    protected abstract boolean attached();

    protected abstract void show(ResponseData<T> data);

    @Override
    public void onSuccess(ResponseData<T> data) {
        if (attached()) {
            if (data.isSuccess()) {
                show(data);
            } else {
                view.showError(data.getErrmsg());
            }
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
