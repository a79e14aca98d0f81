/*
 * Declares the public rent-out list's view and presenter pair. A Presenter subclass implements
 * getRentOutList with location, type, order, keyword, brand and rent-way filters and a page
 * number, and answers with one page through showRentOutList.
 */
package com.zallalia.cyanrent.http.contract.home;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutInfo;
import com.zallalia.cyanrent.http.model.HomeModel;

public interface RentOutContract {
    interface View extends BaseView {

        /**
         * 出租列表的一页
         */
        void showRentOutList(PageInfo<RentOutInfo> page);
    }

    abstract class Presenter extends BasePresenter<View, HomeModel> {

        public Presenter(View view, HomeModel model) {
            super(view, model);
        }

        /**
         * typeIds, brandIds and rentWays are each passed as a single string. RentOutPresenter
         * sends all eight arguments to HomeModel in this same order.
         */
        public abstract void getRentOutList(String provinceId, String cityId, String typeIds, int orderType, String keys,
                                            String brandIds, String rentWays, int pageNum);
    }
}
