/*
 * Sends an edited person or company profile to PersonalModel. Both updates get a fresh callback
 * from callback(), so two submissions never share one. That callback shows a progress text while
 * the request runs and ignores the reply body, which is typed as Object.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.http.contract.personal.ModifyUserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Saves changed profile fields of a person or a company; both report through dealModifyResult.
 */
public class ModifyUserInfoPresenter extends ModifyUserInfoContract.Presenter {

    public ModifyUserInfoPresenter(ModifyUserInfoContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void updatePersonal(PersonalInfoEntity personalInfoEntity) {
        model.updatePersonal(personalInfoEntity, callback());
    }

    @Override
    public void updateCompany(CompanyInfoEntity companyInfoEntity) {
        model.updateCompany(companyInfoEntity, callback());
    }

    /**
     * Only the fact that the submission succeeded matters here, so the view method takes no
     * arguments and the parsed result is never read.
     */
    private ViewCallback<Object> callback() {
        return new ViewCallback<Object>(view, "提交中...", new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                // This reports the presenter's isAttach flag to ViewCallback so it can tell
                // whether the view is still there.
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.dealModifyResult();
            }
        };
    }
}
