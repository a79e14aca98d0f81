/*
 * Pairs a presenter that registers from a RegisterEntity with a view that has two callbacks: a
 * data-free registration result and dealMemberType carrying a MemberTypeInfo. No abstract method
 * here requests member types; only the view side declares that callback.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.RegisterEntity;
import com.zallalia.cyanrent.data.info.MemberTypeInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 注册
 *
 */
public interface RegisterContract {

    interface View extends BaseView {

        void dealRegisterResult();

        void dealMemberType(MemberTypeInfo memberTypeInfo);
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        public abstract void doRegister(RegisterEntity registerEntity);
    }
}
