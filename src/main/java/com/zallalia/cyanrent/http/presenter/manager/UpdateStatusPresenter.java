/*
 * Sends one of two rent-status changes to ManagerModel, both answered by one shared kind of
 * ViewCallback that calls dealUpdateStatus on success. Progress is shown directly before each
 * request, while ViewCallback's onFinish hides it once the request ends.
 */
package com.zallalia.cyanrent.http.presenter.manager;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.RentOutStatusEntity;
import com.zallalia.cyanrent.http.contract.manager.UpdateStatusContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import cdsp.android.http.ResponseData;

/**
 * Changes a rent-out item's rent status: to rented with its lease, or back to not rented.
 */
public class UpdateStatusPresenter extends UpdateStatusContract.Presenter {

    public UpdateStatusPresenter(UpdateStatusContract.View view, ManagerModel model) {
        super(view, model);
    }

    @Override
    public void updateRentStatus(RentOutStatusEntity statusEntity) {
        // The progress is shown here, not through ViewCallback, because callback() gives no
        // progress text, so onStart shows nothing.
        view.showProgress("提交中...");
        model.updateRentStatus(statusEntity, callback());
    }

    /**
     * The caller's second argument is the status sent.
     */
    @Override
    public void updateUnRentStatus(String rentId, int status) {
        view.showProgress("提交中...");
        model.updateUnRentStatus(rentId, status, callback());
    }

    /**
     * Builds a new callback per request so that each reply is handled on its own. On success the
     * result is discarded; on failure the view gets showError.
     */
    private ViewCallback<Object> callback() {
        return new ViewCallback<Object>(view, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.dealUpdateStatus();
            }
        };
    }
}
