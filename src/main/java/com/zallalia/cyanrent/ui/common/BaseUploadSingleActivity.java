/*
 * Base screen for choosing, compressing and uploading one picture. selectPic opens a one-image
 * picker after the image permission is granted, or opens a preview of the current picture once one
 * is shown. onActivityResult stores the returned paths in filePaths and calls showPic. uploadPic
 * compresses the first path with Luban into the cache folder and passes the result to
 * uploadRequest, which the subclass implements.
 */
package com.zallalia.cyanrent.ui.common;

import android.content.Intent;

import cdsp.android.ui.base.BaseActivity;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.foamtrace.photopicker.SelectModel;
import com.zallalia.cyanrent.data.cache.Consts;
import com.zallalia.cyanrent.data.cache.PermissionConstant;
import com.zallalia.cyanrent.http.model.CommonModel;
import com.zallalia.cyanrent.http.presenter.common.UploadPresenter;
import com.zallalia.cyanrent.util.FileUtil;
import com.zallalia.cyanrent.util.PhotoPickerManager;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BaseUploadSingleActivity extends BaseActivity {
    protected UploadPresenter uploadPresenter;
    /**
     * Paths of the chosen picture; the picker and the preview replace the whole list when they
     * return.
     */
    protected ArrayList<String> filePaths = new ArrayList<>();
    /**
     * Never set here; when true, selectPic opens the preview instead of the picker.
     */
    protected boolean isShowIamge;

    @Override
    protected void initData() {
        uploadPresenter = new UploadPresenter(this, CommonModel.newInstance());
        addPresenter(uploadPresenter);
    }

    /**
     * Needs at least one entry in filePaths, since only the first is read; when the cache folder
     * is missing, only an error message is shown.
     */
    protected void uploadPic() {
        if (FileUtil.isFolderExists(Consts.Cache.SDCardRoot)) {
            Luban.with(this)
                    .load(new File(filePaths.get(0)))
                    .ignoreBy(200)
                    .setTargetDir(Consts.Cache.SDCardRoot)
                    .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    showProgress("图片处理中");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The progress shown in onStart is not hidden on this path,
                                    // unlike in onError.
                                    uploadRequest(file);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("图片处理失败");
                                    hideProgress();
                                }
                            }
                    )
                    .launch();
        } else {
            showError("文件打开失败");
        }
    }

    protected void selectPic() {
        if (!isShowIamge) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, PermissionConstant.PERMISSIONS_OF_IMAGE,
                    new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Intent intent = PhotoPickerManager.newInstance().craeteSelectImgsIntent(BaseUploadSingleActivity.this,
                                    SelectModel.SINGLE, 1, filePaths, true);
                            startActivityForResult(intent, 0);
                        }

                        @Override
                        public void onDenied(String permission) {
                            showError("用户已禁止访问图片权限");
                        }
                    });
        } else {
            Intent intent = PhotoPickerManager.newInstance().createPreviewImagesIntent(this, filePaths, 0);
            startActivityForResult(intent, 99);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 0 is the picker and 99 the preview, matching the codes used in
            // selectPic; an OK result with any other code still calls showPic with the old paths.
            if (requestCode == 0) {
                filePaths = data.getStringArrayListExtra("select_result");
            } else if (requestCode == 99) {
                filePaths = data.getStringArrayListExtra("preview_result");
            }
            showPic();
        }
    }

    /**
     * 展示图片
     */
    protected abstract void showPic();

    /**
     * 上传图片
     */
    protected abstract void uploadRequest(File file);
}
