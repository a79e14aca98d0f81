/*
 * Defines the SMS-code request. getSmsCode takes an image code, a mobile number and an int type,
 * and the view's only callback takes no arguments, so no response data reaches it this way.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

public interface SmsCodeContract {

    interface View extends BaseView {

        void showGetSmsCodeSuccess();

    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * 获取短信验证码
         */
        public abstract void getSmsCode(String imgCode, String mobile, int type);

    }

}
