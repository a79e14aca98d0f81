/*
 * Three ManagerModel requests, each with its own ViewCallback tied to isAttach: a page of the
 * user's rent-out items, deleting one item, and changing one item's online state. The list result
 * goes to showRentOutList. The other two parse no result and only tell the view that they
 * succeeded.
 */
package com.zallalia.cyanrent.http.presenter.manager;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentOutListItemInfo;
import com.zallalia.cyanrent.http.contract.manager.RentOutListContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import cdsp.android.http.ResponseData;

/**
 * The user's own rent-out items of one rent status, their deletion and their online state.
 */
public class RentOutListPresenter extends RentOutListContract.Presenter {

    public RentOutListPresenter(RentOutListContract.View view, ManagerModel model) {
        super(view, model);
    }

    /**
     * The caller passes the tab index as the second argument: it is the rent status asked for.
     */
    @Override
    public void queryRentOutList(int pageNum, int status) {
        // pageNum and status go to the server unchanged, so an unknown tab index reaches the
        // server as that status.
        model.queryRentOutList(pageNum, status, new ViewCallback<PageInfo<RentOutListItemInfo>>(view,
                new TypeToken<ResponseData<PageInfo<RentOutListItemInfo>>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(PageInfo<RentOutListItemInfo> result) {
                view.showRentOutList(result);
            }
        });
    }

    @Override
    public void deleteRentOutItem(String id) {
        // The reply is parsed as ResponseData<Object> and its result is ignored. showDeleteResult
        // is called only on success, so the view should reload or remove the row there rather than
        // before the request.
        model.deleteRentOutItem(id, new ViewCallback<Object>(view, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.showDeleteResult();
            }
        });
    }

    @Override
    public void updateOnlineStatus(String id, int isOnline) {
        // isOnline is an int sent as is, and nothing here limits its values. Like deletion, there
        // is no progress text and no result is read.
        model.updateOnlineStatus(id, isOnline, new ViewCallback<Object>(view, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.showUpdateOnlineResult();
            }
        });
    }
}
