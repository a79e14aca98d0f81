/*
 * Manages a rent-out list on ManagerModel. It supports a paged query filtered by an int status,
 * deletion of one item by id, and switching an item's online status. The list callback carries a
 * PageInfo, but the delete and status callbacks take no arguments, so a view that needs to know
 * which item changed must keep the id it sent.
 */
package com.zallalia.cyanrent.http.contract.manager;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutListItemInfo;
import com.zallalia.cyanrent.http.model.ManagerModel;

public interface RentOutListContract {

    interface View extends BaseView {
        /**
         * 显示租出物品列表
         */
        void showRentOutList(PageInfo<RentOutListItemInfo> pageInfo);


        /**
         * 显示删除结果
         */
        void showDeleteResult();

        /**
         * 显示编辑状态的结果
         */
        void showUpdateOnlineResult();
    }

    abstract class Presenter extends BasePresenter<View, ManagerModel> {

        public Presenter(View view, ManagerModel managerModel) {
            super(view, managerModel);
        }

        /**
         * 请求租出物品的列表
         */
        public abstract void queryRentOutList(int pageNum, int status);

        /**
         * 删除租出物品
         */
        public abstract void deleteRentOutItem(String rentOutId);

        /**
         * 编辑上下架状态
         *
         * @param rentOutId 编辑的租出物品的ID
         * @param status    上下架的状态
         */
        public abstract void updateOnlineStatus(String rentOutId, int status);

    }
}
