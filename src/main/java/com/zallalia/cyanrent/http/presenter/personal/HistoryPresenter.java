package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.HistoryInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.personal.HistoryContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * Pages through the items the user viewed, of one type (7 rent-out, 8 rent-wanted).
 */
public class HistoryPresenter extends HistoryContract.Presenter {

    public HistoryPresenter(HistoryContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getHistoryList(int type, int pageNum) {
        model.getHistoryList(type, pageNum, new JsonCallback<ResponseData<PageInfo<HistoryInfo>>>(
                new TypeToken<ResponseData<PageInfo<HistoryInfo>>>() {
                }) {
            @Override
            public void onSuccess(ResponseData<PageInfo<HistoryInfo>> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        view.showHistoryList(data.getResult());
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
