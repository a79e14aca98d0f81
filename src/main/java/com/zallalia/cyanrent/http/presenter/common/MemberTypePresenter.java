/*
 * Queries the member type through CommonModel and passes the MemberTypeInfo result to the view's
 * dealMemberType. A failed ResponseData or a transport error goes to showError, and nothing
 * reaches the view once isAttach is false.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.http.contract.common.MemberTypeContract;
import com.zallalia.cyanrent.http.model.CommonModel;

public class MemberTypePresenter extends MemberTypeContract.Presenter {

    public MemberTypePresenter(MemberTypeContract.View view, CommonModel model) {
        super(view, model);
    }

    @Override
    public void queryMemberType() {
        // There is no onFinish override here, so this request never calls hideProgress. A caller
        // that shows progress before calling queryMemberType must hide it itself.
        model.queryMemberType(new JsonCallback<ResponseData<MemberTypeInfo>>(new TypeToken<ResponseData<MemberTypeInfo>>() {
        }) {
            @Override
            public void onSuccess(ResponseData<MemberTypeInfo> responseData) {
                if (isAttach) {
                    if (responseData.isSuccess()) {
                        view.dealMemberType(responseData.getResult());
                    } else {
                        view.showError(responseData.getErrmsg());
                    }
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }
        });
    }
}
