/*
 * Fetches the home tab's recommended rent-out items in one request to HomeModel. A ViewCallback
 * turns a successful reply into a showRentOutHomeList call and sends a failure to the view as
 * error text.
 */
package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.HomeRentOutInfo;
import com.zallalia.cyanrent.http.contract.home.HomeRentOutContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import java.util.List;

/**
 * Loads the recommended rent-out items of the home tab.
 */
public class HomeRentOutPresenter extends HomeRentOutContract.Presenter {

    public HomeRentOutPresenter(HomeRentOutContract.View view, HomeModel model) {
        super(view, model);
    }

    @Override
    public void getHomeRentOutList() {
        // The reply is parsed as a plain List<HomeRentOutInfo>, with no paging. No progress text
        // is given, so nothing is shown when the request starts.
        model.getHomeRentOutList(new ViewCallback<List<HomeRentOutInfo>>(view, new TypeToken<ResponseData<List<HomeRentOutInfo>>>() {
        }) {
            @Override
            protected boolean attached() {
                // Checked by ViewCallback at start, success, error and finish, so a detached
                // presenter never touches its view.
                return isAttach;
            }

            @Override
            protected void onResult(List<HomeRentOutInfo> result) {
                view.showRentOutHomeList(result);
            }
        });
    }
}
