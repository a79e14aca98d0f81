/*
 * One presenter serves two screens: it lists certificates of a type, deletes one, and adds one.
 * The view is kept as a plain BaseView and cast to the interface each answer needs, so deleting
 * and adding share the callback() helper and differ only in progress text and the add flag.
 */
package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.CertificateInfo;
import com.zallalia.cyanrent.http.contract.personal.CertificateContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.zallalia.cyanrent.http.presenter.ViewCallback;

import java.util.List;

/**
 * Lists, deletes (for a CertificateContract.ListView) and adds (for an AddView) certificates.
 */
public class CertificatePresenter extends CertificateContract.Presenter {

    /**
     * The view must implement CertificateContract.ListView before listing or deleting, and AddView
     * before adding; otherwise the casts in the callbacks throw ClassCastException on success.
     */
    public CertificatePresenter(BaseView view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getCertificateList(int type) {
        // No progress text is given for the list, so nothing is shown when it starts.
        model.getCertificateList(type, new ViewCallback<List<CertificateInfo>>(view,
                new TypeToken<ResponseData<List<CertificateInfo>>>() {
                }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onResult(List<CertificateInfo> result) {
                ((CertificateContract.ListView) view).showCertificateList(result);
            }
        });
    }

    @Override
    public void deleteCertificate(String id) {
        // With add set to false, a successful reply goes to ListView.showCertificateDelete with
        // its progress text shown while the request runs.
        model.deleteCertificate(id, callback("删除中...", false));
    }

    @Override
    public void addCertificate(int type, String certName, String certTime, String certImgUrl) {
        model.addCertificate(type, certName, certTime, certImgUrl, callback("提交中...", true));
    }

    /**
     * The views take the whole reply.
     */
    private ViewCallback<Object> callback(String progress, final boolean add) {
        return new ViewCallback<Object>(view, progress, new TypeToken<ResponseData<Object>>() {
        }) {
            @Override
            protected boolean attached() {
                return isAttach;
            }

            @Override
            protected void onReply(ResponseData<Object> reply) {
                // The flag is fixed when the callback is built, so the same reply type reaches
                // either AddView.showCertificateAdd or ListView.showCertificateDelete.
                if (add) {
                    ((CertificateContract.AddView) view).showCertificateAdd(reply);
                } else {
                    ((CertificateContract.ListView) view).showCertificateDelete(reply);
                }
            }
        };
    }
}
