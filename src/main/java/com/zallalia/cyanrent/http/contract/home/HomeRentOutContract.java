/*
 * Declares the home tab's recommended rent-out pair. getHomeRentOutList takes no filters and no
 * page number, and its answer reaches the view through showRentOutHomeList as one whole list
 * rather than as a PageInfo page.
 */
package com.zallalia.cyanrent.http.contract.home;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.HomeRentOutInfo;
import com.zallalia.cyanrent.http.model.HomeModel;

import java.util.List;

public interface HomeRentOutContract {
    interface View extends BaseView {

        /**
         * 首页推荐的出租信息
         */
        void showRentOutHomeList(List<HomeRentOutInfo> list);
    }

    abstract class Presenter extends BasePresenter<View, HomeModel> {

        public Presenter(View view, HomeModel model) {
            super(view, model);
        }

        public abstract void getHomeRentOutList();
    }
}
