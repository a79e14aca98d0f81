/*
 * Pairs a password-recovery presenter with a view whose only callback takes no arguments. The
 * screen is told only that recovery finished, not what the server returned, so any error must
 * reach it by another path.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.entity.PasswordEntity;
import com.zallalia.cyanrent.http.model.PersonalModel;

/**
 * 密码找回
 *
 */
public interface PasswordContract {

    interface View extends BaseView {

        void dealResult();
    }

    abstract class Presenter extends BasePresenter<View, PersonalModel> {

        public Presenter(View view, PersonalModel model) {
            super(view, model);
        }

        /**
         * The mobile is passed beside PasswordEntity; the SMS code travels inside it.
         */
        public abstract void forgetPassword(PasswordEntity passwordEntity, String mobile);
    }
}
