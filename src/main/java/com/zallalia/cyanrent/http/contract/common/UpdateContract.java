/*
 * Pairs a view and presenter for the update check: getUpdateInfo takes a device type, and
 * handleUpdate receives an UpdateInfo with the newest version code, name and download address.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.UpdateInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

/**
 * 检测更新
 */
public interface UpdateContract {

    interface View extends BaseView {

        void handleUpdate(UpdateInfo updateInfo);
    }

    abstract class Presenter extends BasePresenter<View, CommonModel> {

        public Presenter(View view, CommonModel model) {
            super(view, model);
        }

        public abstract void getUpdateInfo(int deviceType);
    }
}
