/*
 * Fetches one page of companies. getEnterpriseList hands the filters to HomeModel together with a
 * ViewCallback, which reports business and transport errors as text and ends the view's progress.
 * Its onResult passes the parsed page to showEnterpriseList.
 */
package com.zallalia.cyanrent.http.presenter.home;

import cdsp.android.http.ResponseData;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.EnterpriseInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.contract.home.EnterpriseContract;
import com.zallalia.cyanrent.http.model.HomeModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

/**
 * Loads one page of the rental company list.
 */
public class EnterprisePresenter extends EnterpriseContract.Presenter {

    public EnterprisePresenter(EnterpriseContract.View view, HomeModel model) {
        super(view, model);
    }

    @Override
    public void getEnterpriseList(String provinceId, String cityId, int sort, String companyName, int pageNum) {
        // No progress text is given, so onStart shows nothing, although onFinish still calls
        // hideProgress. The anonymous TypeToken subclass keeps the full generic type, so the reply
        // is parsed into PageInfo<EnterpriseInfo>.
        model.getEnterpriseList(provinceId, cityId, sort, companyName, pageNum,
                new ViewCallback<PageInfo<EnterpriseInfo>>(view, new TypeToken<ResponseData<PageInfo<EnterpriseInfo>>>() {
                }) {
                    @Override
                    protected boolean attached() {
                        // ViewCallback asks this before each use of the view, so a reply that
                        // arrives after the presenter is detached is dropped.
                        return isAttach;
                    }

                    @Override
                    protected void onResult(PageInfo<EnterpriseInfo> result) {
                        view.showEnterpriseList(result);
                    }
                });
    }
}
