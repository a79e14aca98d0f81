/*
 * Fetches one page of the user's viewing history through PersonalModel. The type and page number
 * pass through unchanged, and a ViewCallback routes the parsed PageInfo<HistoryInfo> to
 * showHistoryList.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.HistoryInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.personal.HistoryContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Pages through the items the user viewed, of one type (7 rent-out, 8 rent-wanted).
 */
public class HistoryPresenter extends HistoryContract.Presenter {

    public HistoryPresenter(HistoryContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getHistoryList(int type, int pageNum) {
        // Any type value is sent as is; nothing here restricts it to the two documented ones. No
        // progress text is given.
        model.getHistoryList(type, pageNum, new ViewCallback<PageInfo<HistoryInfo>>(view,
                new TypeToken<ResponseData<PageInfo<HistoryInfo>>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(PageInfo<HistoryInfo> result) {
                view.showHistoryList(result);
            }
        });
    }
}
