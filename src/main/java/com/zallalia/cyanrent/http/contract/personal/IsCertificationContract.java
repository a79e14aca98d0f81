/*
 * Pairs a parameterless presenter query with a view that receives the outcome as a plain int
 * state, leaving the meaning of each value to the view.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 核对个人信息
 *
 */
public interface IsCertificationContract {

    interface View extends BaseView {

        void showIsCertification(int state);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void isCertification();
    }
}
