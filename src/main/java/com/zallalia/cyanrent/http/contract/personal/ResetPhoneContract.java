package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 更改手机号
 *
 */
public interface ResetPhoneContract {

    interface View extends BaseView {

        void showVerifyOldPhone(ResponseData responseData);

        void showResetPhone(ResponseData responseData);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * verifyOldPhone takes code before oldPhone, and resetPhone takes midCode before newPhone;
         * each answers on its own view callback.
         */
        public abstract void verifyOldPhone(String code, String oldPhone);

        public abstract void resetPhone(String midCode, String newPhone);
    }
}
