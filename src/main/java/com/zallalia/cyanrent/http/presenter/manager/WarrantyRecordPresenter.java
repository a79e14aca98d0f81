/*
 * Saves one maintenance record through ManagerModel. Progress is shown before the request, and a
 * ViewCallback without progress text hides it at the end, reports failures as text, and calls
 * dealSaveResult on success.
 */
package com.zallalia.cyanrent.http.presenter.manager;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.http.contract.manager.WarrantyRecordContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import cdsp.android.http.ResponseData;

/**
 * Saves a maintenance record of a product.
 */
public class WarrantyRecordPresenter extends WarrantyRecordContract.Presenter {

    public WarrantyRecordPresenter(WarrantyRecordContract.View view, ManagerModel model) {
        super(view, model);
    }

    /**
     * The caller passes the product id, the record's text and its date, in that order.
     */
    @Override
    public void saveRecord(String proId, String maintenanceDetail, String maintenanceTime) {
        // Shown directly, even though the callback has no progress text of its own; onFinish still
        // hides it.
        view.showProgress("保存中...");
        model.saveRecord(proId, maintenanceDetail, maintenanceTime, new ViewCallback<String>(view,
                new TypeToken<ResponseData<String>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(String result) {
                // The String result of a successful save is ignored; the view learns only that the
                // save succeeded.
                view.dealSaveResult();
            }
        });
    }
}
