/*
 * Declares public and private single-file upload. A single presenter on CommonModel offers both
 * kinds, each taking a file, a folder name and a mark flag. The results come back as
 * UploadSingleInfo through two separate view interfaces, one per kind.
 */
package com.zallalia.cyanrent.http.contract.common;

import cdsp.android.presenter.BasePresenter;
import cdsp.android.ui.base.BaseView;

import com.zallalia.cyanrent.data.info.UploadSingleInfo;
import com.zallalia.cyanrent.http.model.CommonModel;

import java.io.File;

public interface UploadContract {

    interface SinglePublicView extends BaseView {
        /**
         * 上传单个文件成功（公共）
         */
        void showUploadPublicResult(UploadSingleInfo uploadSingleInfo);
    }

    interface SinglePrivateView extends BaseView {
        /**
         * 上传单个文件成功（私有）
         */
        void showUploadPrivateResult(UploadSingleInfo uploadSingleInfo);
    }

    /**
     * The presenter holds its view only as BaseView. The result methods of SinglePublicView and
     * SinglePrivateView are therefore reachable only after a cast to the matching interface.
     */
    abstract class Presenter extends BasePresenter<BaseView, CommonModel> {

        public Presenter(BaseView view, CommonModel commonModel) {
            super(view, commonModel);
        }

        /**
         * 上传单个文件（公共）
         */
        public abstract void uploadSinglePublic(File file, String folder,
                                                boolean isAddMark);

        /**
         * 上传单个文件（私有）
         */
        public abstract void uploadSinglePrivate(File file, String folder,
                                                 boolean isAddMark);
    }
}
