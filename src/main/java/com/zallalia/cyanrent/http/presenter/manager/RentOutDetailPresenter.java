/*
 * Fetches the details of one of the user's rent-out items from ManagerModel by its rent id. A
 * ViewCallback routes the parsed RentOutDetailInfo to showRentOutDetail and sends errors to the
 * view as text.
 */
package com.zallalia.cyanrent.http.presenter.manager;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.RentOutDetailInfo;
import com.zallalia.cyanrent.http.contract.manager.RentOutDetailContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import cdsp.android.http.ResponseData;

/**
 * One of the user's rent-out items with its lease and maintenance records.
 */
public class RentOutDetailPresenter extends RentOutDetailContract.Presenter {

    public RentOutDetailPresenter(RentOutDetailContract.View view, ManagerModel model) {
        super(view, model);
    }

    @Override
    public void queryRentOutDetail(String rentId) {
        // The rent id is sent as given. No progress text is passed, so the view shows no progress
        // when the request starts.
        model.queryRentOutDetail(rentId, new ViewCallback<RentOutDetailInfo>(view,
                new TypeToken<ResponseData<RentOutDetailInfo>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(RentOutDetailInfo result) {
                // Called only for a reply whose isSuccess is true while the presenter is still
                // attached.
                view.showRentOutDetail(result);
            }
        });
    }
}
