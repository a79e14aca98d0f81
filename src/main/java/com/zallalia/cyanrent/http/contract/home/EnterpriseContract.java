/*
 * Declares the company list screen's view and presenter pair. A Presenter subclass implements
 * getEnterpriseList, which takes the filters and a page number, and answers through the view's
 * showEnterpriseList with one page of companies.
 */
package com.zallalia.cyanrent.http.contract.home;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.EnterpriseInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.model.HomeModel;

public interface EnterpriseContract {
    interface View extends BaseView {

        /**
         * 企业列表的一页
         */
        void showEnterpriseList(PageInfo<EnterpriseInfo> page);
    }

    abstract class Presenter extends BasePresenter<View, HomeModel> {

        public Presenter(View view, HomeModel model) {
            super(view, model);
        }

        /**
         * sort and pageNum are ints and the other filters are strings. EnterprisePresenter passes
         * all five to HomeModel unchanged and in this same order.
         */
        public abstract void getEnterpriseList(String provinceId, String cityId, int sort, String companyName, int pageNum);
    }
}
