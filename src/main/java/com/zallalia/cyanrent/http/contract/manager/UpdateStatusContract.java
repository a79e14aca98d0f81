/*
 * Changes the status of a rent-out item in two ways. updateRentStatus sends a whole
 * RentOutStatusEntity, while updateUnRentStatus sends only an id and an int status. Both report
 * through the single dealUpdateStatus callback, which carries no result data.
 */
package com.zallalia.cyanrent.http.contract.manager;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.RentOutStatusEntity;
import com.zallalia.cyanrent.http.model.ManagerModel;

public interface UpdateStatusContract {

    interface View extends BaseView {
        /**
         * 显示更新状态的结果
         */
        void dealUpdateStatus();
    }

    abstract class Presenter extends BasePresenter<View, ManagerModel> {

        public Presenter(View view, ManagerModel managerModel) {
            super(view, managerModel);
        }

        /**
         * 更新租出状态
         */
        public abstract void updateRentStatus(RentOutStatusEntity statusEntity);

        /**
         * 更新未租状态
         */
        public abstract void updateUnRentStatus(String rentOutId, int status);
    }
}
