/*
 * Pairs a user query that takes no id or parameters with a view that receives the resulting
 * UserInfo, so this contract does not choose which user is loaded.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.UserInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 用户信息
 *
 */
public interface UserInfoContract {

    interface View extends BaseView {

        void showUserInfo(UserInfo userInfo);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void queryUser();
    }
}
