/*
 * Pairs a presenter that sends one free-text feedback string with a view that receives the raw
 * ResponseData, so the screen decides what counts as success.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 意见反馈
 *
 */
public interface FeedBackContract {

    interface View extends BaseView {

        void showFeedBack(ResponseData responseData);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void feedBack(String content);
    }
}
