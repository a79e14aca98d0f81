/*
 * Fetches the detail of one rent-out item by its string id through ManagerModel, and gives the
 * view a RentOutDetailInfo. It is the single-item counterpart of the list in RentOutListContract.
 */
package com.zallalia.cyanrent.http.contract.manager;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.RentOutDetailInfo;
import com.zallalia.cyanrent.http.model.ManagerModel;

public interface RentOutDetailContract {

    interface View extends BaseView {
        /**
         * 显示租出物品详情
         */
        void showRentOutDetail(RentOutDetailInfo detailInfo);
    }

    abstract class Presenter extends BasePresenter<View, ManagerModel> {

        public Presenter(View view, ManagerModel managerModel) {
            super(view, managerModel);
        }

        /**
         * 获取租出物品详情
         */
        public abstract void queryRentOutDetail(String rentOutId);
    }
}
