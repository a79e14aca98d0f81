/*
 * Sends the registration form to PersonalModel through a ViewCallback that shows a progress text
 * while the request runs. When the reply is accepted, it calls dealRegisterResult with no data,
 * because the reply body is typed Object and ignored. Attachment is checked through the
 * presenter's isAttach flag.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.entity.RegisterEntity;
import com.zallalia.cyanrent.http.contract.personal.RegisterContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

public class RegisterPresenter extends RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void doRegister(RegisterEntity registerEntity) {
        model.doRegister(registerEntity, new ViewCallback<Object>(view, "正在注册...",
                new TypeToken<ResponseData<Object>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.dealRegisterResult();
            }
        });
    }
}
