/*
 * Pairs a presenter that submits a CompleteInfoEntity with a view that receives a LoginInfo, so
 * finishing the profile hands back login data rather than a bare success signal.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.CompleteInfoEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 完善信息
 *
 */
public interface CompleteInfoContract {

    interface View extends BaseView {

        void dealCompleteResult(LoginInfo loginInfo);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void doCompleteInfo(CompleteInfoEntity completeInfoEntity);
    }
}
