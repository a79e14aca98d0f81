/*
 * Drives a paged rent-in list on ManagerModel. queryRentInList takes a page number and an int sort
 * key, and the view receives a PageInfo of RentInListItemInfo. operationRentInItem acts on one
 * item by id and reports back only the operationType int, which the view must use to tell
 * operations apart.
 */
package com.zallalia.cyanrent.http.contract.manager;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInListItemInfo;
import com.zallalia.cyanrent.http.model.ManagerModel;

public interface RentInListContract {

    interface View extends BaseView {
        /**
         * 显示租入物品列表
         */
        void showRentInList(PageInfo<RentInListItemInfo> pageInfo);

        /**
         * 显示操作的结果
         */
        void showOperationResult(int operationType);
    }

    abstract class Presenter extends BasePresenter<View, ManagerModel> {

        public Presenter(View view, ManagerModel managerModel) {
            super(view, managerModel);
        }

        /**
         * 请求租入物品的列表
         */
        public abstract void queryRentInList(int pageNum, int sort);

        /**
         * 操作租入物品
         */
        public abstract void operationRentInItem(String rentInItemId, int operationType);
    }
}
