/*
 * Fetches one page of the public rent-out list. getRentOutList sends its eight filters to
 * HomeModel with a ViewCallback; a successful reply's PageInfo<RentOutInfo> goes to
 * showRentOutList, and a failed reply's errmsg goes to showError.
 */
package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutInfo;
import com.zallalia.cyanrent.http.contract.home.RentOutContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Loads one page of the public rent-out list.
 */
public class RentOutPresenter extends RentOutContract.Presenter {

    public RentOutPresenter(RentOutContract.View view, HomeModel model) {
        super(view, model);
    }

    @Override
    public void getRentOutList(String provinceId, String cityId, String typeIds, int orderType, String keys,
                               String brandIds, String rentWays, int pageNum) {
        // The arguments are forwarded in the contract's order, and empty filter strings are sent
        // as they are, without any check here. No progress text is given, so the list's own
        // refresh indicator is the only feedback.
        model.getRentOutList(provinceId, cityId, typeIds, orderType, keys, brandIds, rentWays, pageNum,
                new ViewCallback<PageInfo<RentOutInfo>>(view, new TypeToken<ResponseData<PageInfo<RentOutInfo>>>() {
                }) {
                    @Override
                    protected boolean attached() {
                        // A reply that arrives after the presenter is detached is ignored because
                        // ViewCallback consults this first.
                        return isAttach;
                    }

                    @Override
                    protected void onResult(PageInfo<RentOutInfo> result) {
                        view.showRentOutList(result);
                    }
                });
    }
}
