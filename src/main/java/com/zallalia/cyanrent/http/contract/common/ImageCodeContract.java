/*
 * Defines the image-code exchange. A presenter built on PersonalModel exposes an argument-free
 * getImageCode, and the view receives the image as an Android Bitmap through showBitmap.
 */
package com.zallalia.cyanrent.http.contract.common;

import android.graphics.Bitmap;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

public interface ImageCodeContract {

    interface View extends BaseView {

        /**
         * 显示图片
         */
        void showBitmap(Bitmap bitmap);

    }

    /**
     * This presenter uses the same PersonalModel type as the presenter in SmsCodeContract.
     */
    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * 获取图形验证码
         */
        public abstract void getImageCode();

    }
}
