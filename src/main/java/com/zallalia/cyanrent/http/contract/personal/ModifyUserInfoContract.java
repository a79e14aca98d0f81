/*
 * Pairs a presenter with two update paths, one for personal details and one for company details,
 * each taking its own entity. Both share one view callback that carries no data, so the view can't
 * tell which update finished.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 修改用户信息
 *
 */
public interface ModifyUserInfoContract {

    interface View extends BaseView {

        void dealModifyResult();
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void updatePersonal(PersonalInfoEntity personalInfoEntity);

        public abstract void updateCompany(CompanyInfoEntity companyInfoEntity);
    }
}
