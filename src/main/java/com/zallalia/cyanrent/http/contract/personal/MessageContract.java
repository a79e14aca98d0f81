/*
 * Pairs a presenter that pages through messages and deletes one by id with a view that receives
 * each page as a PageInfo of MessageInfo and the delete outcome as raw ResponseData.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.MessageInfo;
import com.zallalia.cyanrent.data.info.PageInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 消息中心
 *
 */
public interface MessageContract {

    interface View extends BaseView {

        void showMessageList(PageInfo<MessageInfo> messageInfoPageInfo);

        void showDeleteMessage(ResponseData responseData);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * Paging uses pageNum alone, with no type filter, unlike the history list.
         */
        public abstract void getMessageList(int pageNum);

        public abstract void deleteMessage(String id);
    }
}
