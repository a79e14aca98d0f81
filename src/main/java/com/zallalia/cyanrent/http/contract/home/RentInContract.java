/*
 * Declares the public rent-wanted list's view and presenter pair. A Presenter subclass implements
 * getRentInList, taking the location, keyword, sort, type and page number, and answers with one
 * page through showRentInList.
 */
package com.zallalia.cyanrent.http.contract.home;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInInfo;
import com.zallalia.cyanrent.http.model.HomeModel;

public interface RentInContract {
    interface View extends BaseView {

        /**
         * 求租列表的一页
         */
        void showRentInList(PageInfo<RentInInfo> page);
    }

    abstract class Presenter extends BasePresenter<View, HomeModel> {

        public Presenter(View view, HomeModel model) {
            super(view, model);
        }

        /**
         * RentInPresenter forwards these six arguments to HomeModel in this exact order, so
         * changing the order here means changing it there too.
         */
        public abstract void getRentInList(String provinceId, String cityId, String keyword, int sort, String type, int pageNum);
    }
}
