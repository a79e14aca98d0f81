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
         * Both take the mobile before the SMS code, as the screens pass them; each answers on its
         * own view callback.
         */
        public abstract void verifyOldPhone(String oldPhone, String code);

        public abstract void resetPhone(String newPhone, String code);
    }
}
