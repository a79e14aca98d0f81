/*
 * Pairs a view and presenter for the member-type lists: queryMemberType takes no arguments, and
 * dealMemberType receives company types and person jobs together in one MemberTypeInfo.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

public interface MemberTypeContract {
    interface View extends BaseView {

        /**
         * 会员类型：企业类型与个人职业
         */
        void dealMemberType(MemberTypeInfo memberTypeInfo);
    }

    abstract class Presenter extends BasePresenter<View, CommonModel> {

        public Presenter(View view, CommonModel model) {
            super(view, model);
        }

        public abstract void queryMemberType();
    }
}
