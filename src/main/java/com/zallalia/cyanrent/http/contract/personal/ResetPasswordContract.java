package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 设置/修改密码
 *
 */
public interface ResetPasswordContract {

    interface View extends BaseView {

        void showResetPassword(ResponseData responseData);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * All three parameters are Strings in the order oldPassword, midCode, newPassword, so
         * swapped arguments still compile.
         */
        public abstract void resetPassword(String oldPassword, String midCode, String newPassword);
    }
}
