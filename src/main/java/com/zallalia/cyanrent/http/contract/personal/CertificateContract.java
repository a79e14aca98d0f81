/*
 * Declares the contract for the qualification-certificate screens. The presenter lists
 * certificates by type, deletes one by id, and adds one from a type, name, time and image URL. The
 * list screen receives the list and the raw delete response, and the add screen receives the raw
 * add response.
 */
package com.zallalia.cyanrent.http.contract.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.CertificateInfo;
import com.zallalia.cyanrent.http.model.PersonalModel;

import java.util.List;

/**
 * 已认证-资质认证
 *
 */
public interface CertificateContract {

    interface ListView extends BaseView {

        void showCertificateList(List<CertificateInfo> certificateInfoList);

        void showCertificateDelete(ResponseData responseData);
    }

    interface AddView extends BaseView {

        void showCertificateAdd(ResponseData responseData);
    }

    /**
     * Typed on plain BaseView rather than on either view, so the same presenter type can be built
     * with a ListView or an AddView.
     */
    abstract class Presenter extends BasePresenter<BaseView, PersonalModel> {

        public Presenter(BaseView view, PersonalModel model) {
            super(view, model);
        }

        public abstract void getCertificateList(int type);

        public abstract void deleteCertificate(String id);

        public abstract void addCertificate(int type, String name, String time, String imgUrl);
    }
}
