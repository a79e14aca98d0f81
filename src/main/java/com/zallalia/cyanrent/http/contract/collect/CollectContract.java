/*
 * Ties the favourites screen to its presenter: the presenter loads a page of favourites by
 * business type and page, or deletes one by id, and the view receives each answer through its
 * matching callback. The presenter takes its view and a CollectModel at construction and passes
 * both to BasePresenter.
 */
package com.zallalia.cyanrent.http.contract.collect;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.CollectInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.model.CollectModel;

/**
 * 收藏中心
 */
public interface CollectContract {

    interface View extends BaseView {

        void showCollectList(PageInfo<CollectInfo> collectInfoPageInfo);

        void showDeleteCollect(ResponseData responseData);
    }

    abstract class Presenter extends BasePresenter<View, CollectModel> {

        public Presenter(View view, CollectModel model) {
            super(view, model);
        }

        public abstract void getCollectList(int businessType, int page);

        public abstract void deleteCollect(String collectId);
    }
}
