package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.CompanyInfoEntity;
import com.zallalia.cyanrent.data.entity.PersonalInfoEntity;
import com.zallalia.cyanrent.http.contract.personal.ModifyUserInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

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

    private JsonCallback<ResponseData> callback() {
        return new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.dealModifyResult();
                    } else {
                        view.showError(data.getErrmsg());
                    }
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }

            @Override
            public void onStart() {
                if (isAttach) {
                    view.showProgress("提交中...");
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        };
    }
}
