/*
 * Pairs a presenter that logs in from a LoginEntity with a view that has two entry points: a
 * LoginInfo result, and a separate parameterless doFreshmanLogin callback the presenter may
 * invoke.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.LoginEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 登录
 *
 */
public interface LoginContract {

    interface View extends BaseView {

        void doFreshmanLogin();

        void dealLoginResult(LoginInfo loginInfo);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void doLogin(LoginEntity loginEntity);
    }
}
