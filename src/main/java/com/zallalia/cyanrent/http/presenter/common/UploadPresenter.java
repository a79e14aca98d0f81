/*
 * Uploads one file to a public or private location through CommonModel and reports the result to a
 * view. Unlike the other presenters here, the response is parsed straight into UploadSingleInfo
 * with no ResponseData wrapper, and success means a non-null object whose code is 0. The
 * constructor takes a plain BaseView, and each upload method casts it to its own view interface
 * before showing the result. So the view passed in must implement SinglePublicView to use
 * uploadSinglePublic and SinglePrivateView to use uploadSinglePrivate.
 */
package com.zallalia.cyanrent.http.presenter.common;

import cdsp.android.http.JsonCallback;
import cdsp.android.ui.base.BaseView;

import com.google.gson.reflect.TypeToken;
import com.zallalia.cyanrent.data.info.UploadSingleInfo;
import com.zallalia.cyanrent.http.contract.common.UploadContract;
import com.zallalia.cyanrent.http.model.CommonModel;

import java.io.File;

public class UploadPresenter extends UploadContract.Presenter {

    public UploadPresenter(BaseView view, CommonModel model) {
        super(view, model);
    }

    @Override
    public void uploadSinglePublic(File file, String folder, boolean isAddMark) {
        model.uploadSinglePublic(file, folder, isAddMark, new JsonCallback<UploadSingleInfo>(new TypeToken<UploadSingleInfo>() {
        }) {
            @Override
            public void onSuccess(UploadSingleInfo data) {
                if (isAttach) {
                    // For example, code 0 shows the result, code 1 shows data.getMsg(), and a null
                    // body shows the fixed parse-error text. The null check comes first so getCode
                    // is never called on null.
                    if (data != null && data.getCode() == 0) {
                        ((UploadContract.SinglePublicView)view).showUploadPublicResult(data);
                    } else {
                        view.showError(data == null ? "数据解析出错" : data.getMsg());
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
                    view.showProgress("上传中...");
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
    public void uploadSinglePrivate(File file, String folder, boolean isAddMark) {
        // This follows the same flow as uploadSinglePublic, with file, folder and isAddMark passed
        // through unchanged. Only the model call and the view interface in the cast differ.
        model.uploadSinglePrivate(file, folder, isAddMark, new JsonCallback<UploadSingleInfo>(new TypeToken<UploadSingleInfo>() {
        }) {
            @Override
            public void onSuccess(UploadSingleInfo data) {
                if (isAttach) {
                    if (data != null && data.getCode() == 0) {
                        ((UploadContract.SinglePrivateView)view).showUploadPrivateResult(data);
                    } else {
                        view.showError(data == null ? "数据解析出错" : data.getMsg());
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
                    view.showProgress("上传中...");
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

}
