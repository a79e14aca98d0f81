/*
 * Connects a search screen to HomeModel through three presenter requests and three view callbacks.
 * A search takes province, city and keyword. History comes back as plain strings. Deleting history
 * reports the raw ResponseData rather than a parsed result.
 */
package com.zallalia.cyanrent.http.contract.home;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.SearchInfo;
import com.zallalia.cyanrent.http.model.HomeModel;

import java.util.List;

public interface SearchContract {

    public interface View extends BaseView {
        /**
         * 显示搜索结果
         */
        void showSearch(SearchInfo searchInfo);

        /**
         * 显示历史搜索
         */
        void showSearchHistory(List<String> info);

        /**
         * 删除历史记录
         */
        void showDeleteHistory(ResponseData response);
    }

    /**
     * The explicit public and static change nothing, because members of an interface are
     * implicitly both.
     */
    public abstract static class Presenter extends BasePresenter<View, HomeModel> {

        public Presenter(View view, HomeModel homeModel) {
            super(view, homeModel);
        }

        /**
         * 显示搜索结果
         */
        public abstract void search(String provinceId, String cityId, String keyword);

        /**
         * 显示历史搜索
         */
        public abstract void getSearchHistory();

        /**
         * 删除历史记录
         */
        public abstract void deleteSearchHistory();
    }
}
