/*
 * Loads two kinds of parameter lists for a type id, brands and rent ways, through CommonModel.
 * Both methods use the same callback shape. The response is ResponseData wrapping a list of
 * ParamInfo, and its success flag chooses between the matching show method and showError.
 * Transport errors also go to showError, and onFinish calls hideProgress. The two requests are
 * independent, so a view that fires both gets two hideProgress calls, one per request.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.ParamInfo;
import com.zallalia.cyanrent.http.contract.common.SelectParamContract;
import com.zallalia.cyanrent.http.model.CommonModel;

import java.util.List;

public class SelectParamPresenter extends SelectParamContract.Presenter {

    public SelectParamPresenter(SelectParamContract.View view, CommonModel model) {
        super(view, model);
    }

    @Override
    public void getBrandList(String typeId) {
        // typeId goes to the model unchanged. The brand list goes straight to showBrandList and,
        // unlike the category and area lists, is not cached.
        model.getBrandList(typeId, new
                JsonCallback<ResponseData<List<ParamInfo>>>(new TypeToken<ResponseData<List<ParamInfo>>>() {
                }) {
                    @Override
                    public void onSuccess(ResponseData<List<ParamInfo>> data) {
                        if (isAttach) {
                            if (data.isSuccess()) {
                                view.showBrandList(data.getResult());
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
                    public void onFinish() {
                        if (isAttach) {
                            view.hideProgress();
                        }
                    }
                });
    }

    @Override
    public void getRentWayList(String typeId) {
        // Handled the same way as getBrandList, but the result goes to showRentWayList. Because
        // both requests share one view, a failure in either one shows through the same showError.
        model.getRentWayList(typeId,
                new JsonCallback<ResponseData<List<ParamInfo>>>(new TypeToken<ResponseData<List<ParamInfo>>>() {
                }) {
                    @Override
                    public void onSuccess(ResponseData<List<ParamInfo>> data) {
                        if (isAttach) {
                            if (data.isSuccess()) {
                                view.showRentWayList(data.getResult());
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
                    public void onFinish() {
                        if (isAttach) {
                            view.hideProgress();
                        }
                    }
                });
    }
}
