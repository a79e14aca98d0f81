package com.zallalia.cyanrent.http.presenter.personal;

import cdsp.android.http.JsonCallback;
import cdsp.android.http.ResponseData;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.CertificateInfo;
import com.zallalia.cyanrent.http.contract.personal.CertificateContract;
import com.zallalia.cyanrent.http.model.PersonalModel;

import java.util.List;

/**
 * Lists, deletes (for a CertificateContract.ListView) and adds (for an AddView) certificates.
 */
public class CertificatePresenter extends CertificateContract.Presenter {

    public CertificatePresenter(BaseView view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getCertificateList(int type) {
        model.getCertificateList(type, new JsonCallback<ResponseData<List<CertificateInfo>>>(
                new TypeToken<ResponseData<List<CertificateInfo>>>() {
                }) {
            @Override
            public void onSuccess(ResponseData<List<CertificateInfo>> data) {
                if (isAttach) {
                    if (data.isSuccess()) {
                        ((CertificateContract.ListView) view).showCertificateList(data.getResult());
                    } else {
                        view.showError(data.getErrmsg());
                    }
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        });
    }

    @Override
    public void deleteCertificate(String id) {
        model.deleteCertificate(id, callback("删除中...", false));
    }

    @Override
    public void addCertificate(int type, String certName, String certTime, String certImgUrl) {
        model.addCertificate(type, certName, certTime, certImgUrl, callback("提交中...", true));
    }

    private JsonCallback<ResponseData> callback(final String progress, final boolean add) {
        return new JsonCallback<ResponseData>(new TypeToken<ResponseData>() {
        }) {
            @Override
            public void onSuccess(ResponseData data) {
                if (isAttach) {
                    if (!data.isSuccess()) {
                        view.showError(data.getErrmsg());
                    } else if (add) {
                        ((CertificateContract.AddView) view).showCertificateAdd(data);
                    } else {
                        ((CertificateContract.ListView) view).showCertificateDelete(data);
                    }
                }
            }

            @Override
            protected void onError(int errcode, String errmsg) {
                if (isAttach) {
                    view.showError(errmsg);
                }
            }

            @Override
            public void onStart() {
                if (isAttach) {
                    view.showProgress(progress);
                }
            }

            @Override
            public void onFinish() {
                if (isAttach) {
                    view.hideProgress();
                }
            }
        };
    }
}
