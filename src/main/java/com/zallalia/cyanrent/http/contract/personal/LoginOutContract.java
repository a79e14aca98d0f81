/*
 * Pairs a parameterless logout request with a view callback that takes no data, so the view learns
 * only that the presenter reported completion.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 登出
 *
 */
public interface LoginOutContract {

    interface View extends BaseView {

        void dealLoginOutResult();
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void doLoginOut();
    }
}
