/*
 * Pairs a presenter that requests one page of browsing history with a view that receives it as a
 * PageInfo of HistoryInfo. The int type code and the page number are passed through as the caller
 * gives them.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.HistoryInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 浏览历史/浏览失效
 *
 */
public interface HistoryContract {

    interface View extends BaseView {

        void showHistoryList(PageInfo<HistoryInfo> historyInfoPageInfo);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void getHistoryList(int type, int pageNum);
    }
}
