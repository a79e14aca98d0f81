/*
 * Pairs a view and presenter for filter choices: getBrandList and getRentWayList each take a
 * typeId and answer separately, through showBrandList and showRentWayList. Each call has its own
 * callback, so the view handles the two lists independently.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.ParamInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

import java.util.List;

public interface SelectParamContract {
    interface View extends BaseView {

        /**
         * 品牌列表
         */
        void showBrandList(List<ParamInfo> brandList);

        /**
         * 出租方式列表
         */
        void showRentWayList(List<ParamInfo> rentWayList);
    }

    abstract class Presenter extends BasePresenter<View, CommonModel> {

        public Presenter(View view, CommonModel model) {
            super(view, model);
        }

        public abstract void getBrandList(String typeId);

        public abstract void getRentWayList(String typeId);
    }
}
