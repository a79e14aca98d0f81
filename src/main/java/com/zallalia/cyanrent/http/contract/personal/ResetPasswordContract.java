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
         * The old password, the new one, then the SMS code, as the screen passes them.
         */
        public abstract void resetPassword(String oldPassword, String newPassword, String code);
    }
}
