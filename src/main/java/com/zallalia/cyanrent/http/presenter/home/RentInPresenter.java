/*
 * Fetches one page of the public rent-wanted list. The filters go to HomeModel unchanged, and a
 * ViewCallback routes the parsed PageInfo<RentInInfo> to showRentInList. Error text and the end of
 * progress (including a list's refresh or load-more) are handled by ViewCallback.
 */
package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInInfo;
import com.zallalia.cyanrent.http.contract.home.RentInContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Loads one page of the public rent-wanted list.
 */
public class RentInPresenter extends RentInContract.Presenter {

    public RentInPresenter(RentInContract.View view, HomeModel model) {
        super(view, model);
    }

    @Override
    public void getRentInList(String provinceId, String cityId, String keyword, int sort, String type, int pageNum) {
        // Each call builds a new callback, so two quick page requests are answered independently,
        // each reaching showRentInList when it returns. No progress text is given.
        model.getRentInList(provinceId, cityId, keyword, sort, type, pageNum,
                new ViewCallback<PageInfo<RentInInfo>>(view, new TypeToken<ResponseData<PageInfo<RentInInfo>>>() {
                }) {
                    @Override
                    protected boolean attached() {
                        // Gates every view call in ViewCallback on the presenter still being
                        // attached.
                        return isAttach;
                    }

                    @Override
                    protected void onResult(PageInfo<RentInInfo> result) {
                        view.showRentInList(result);
                    }
                });
    }
}
