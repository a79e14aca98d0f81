package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.CompleteInfoEntity;
import com.zallalia.cyanrent.data.info.LoginInfo;
import com.zallalia.cyanrent.http.contract.personal.CompleteInfoContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

public class CompleteInfoPresenter extends CompleteInfoContract.Presenter {

    public CompleteInfoPresenter(CompleteInfoContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void doCompleteInfo(CompleteInfoEntity completeInfoEntity) {
        model.doCompleteInfo(completeInfoEntity, new JsonCallback<ResponseData<LoginInfo>>(new TypeToken<ResponseData<LoginInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<LoginInfo> data) {
                if (isAttach) {
                    if (data.isSuccess() && data.getResult() != null) {
                        view.dealCompleteResult(data.getResult());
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
                    view.showProgress("正在提交...");
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        });
    }
}
