/*
 * Pairs a view and presenter for loading every area: getAreaList takes no arguments and the answer
 * comes back through showAreaList as a page of AreaInfo trees. The presenter is built on
 * CommonModel, like the other common contracts.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.AreaInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

public interface AreaContract {
    interface View extends BaseView {

        /**
         * 全部地区，已存入AreaCache
         */
        void showAreaList(PageInfo<AreaInfo> areaInfoPageInfo);
    }

    abstract class Presenter extends BasePresenter<View, CommonModel> {

        public Presenter(View view, CommonModel model) {
            super(view, model);
        }

        public abstract void getAreaList();
    }
}
