/*
 * Declares the start-up screen's view and presenter pair. A Presenter subclass implements
 * getStartIndex to fetch the version information, then hands it to the view's showVersion; the
 * view and the CommonModel are passed up to BasePresenter.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.VersionInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

public interface VersionContract {
    interface View extends BaseView {

        /**
         * 启动信息，appId已存入UserInfoCache
         */
        void showVersion(VersionInfo versionInfo);
    }

    abstract class Presenter extends BasePresenter<View, CommonModel> {

        public Presenter(View view, CommonModel model) {
            super(view, model);
        }

        public abstract void getStartIndex();
    }
}
