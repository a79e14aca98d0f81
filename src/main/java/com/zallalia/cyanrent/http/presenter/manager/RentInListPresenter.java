package com.zallalia.cyanrent.http.presenter.manager;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.data.info.RentInListItemInfo;
import com.zallalia.cyanrent.http.contract.manager.RentInListContract;
import com.zallalia.cyanrent.http.model.ManagerModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import cdsp.android.http.ResponseData;

/**
 * The user's own rent-wanted posts and the operations on them.
 */
public class RentInListPresenter extends RentInListContract.Presenter {

    public RentInListPresenter(RentInListContract.View view, ManagerModel model) {
        super(view, model);
    }

    /**
     * The caller's second argument is the sort sent to the server.
     */
    @Override
    public void queryRentInList(int pageNum, int sort) {
        model.queryRentInList(pageNum, sort, new ViewCallback<PageInfo<RentInListItemInfo>>(view,
                new TypeToken<ResponseData<PageInfo<RentInListItemInfo>>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(PageInfo<RentInListItemInfo> result) {
                view.showRentInList(result);
            }
        });
    }

    /**
     * The server answers no result: the view gets back the operation it asked for.
     */
    @Override
    public void operationRentInItem(String id, final int operationType) {
        model.operationRentInItem(id, operationType, new ViewCallback<Object>(view, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(Object result) {
                view.showOperationResult(operationType);
            }
        });
    }
}
