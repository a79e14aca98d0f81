/*
 * Saves a maintenance record through ManagerModel. saveRecord takes proId, the detail text and the
 * time, all as strings, so this interface sets no time format. The view's dealSaveResult callback
 * carries no data.
 */
package com.zallalia.cyanrent.http.contract.manager;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.ManagerModel;

public interface WarrantyRecordContract {

    interface View extends BaseView {
        void dealSaveResult();
    }

    abstract class Presenter extends BasePresenter<View, ManagerModel> {

        public Presenter(View view, ManagerModel managerModel) {
            super(view, managerModel);
        }

        /**
         * 维保 保存
         */
        public abstract void saveRecord(String proId, String maintenanceDetail, String maintenanceTime);
    }
}
