/*
 * Downloads an image code as a Bitmap through PersonalModel and passes it to the view. It uses
 * OkGo's BitmapCallback directly rather than the JSON wrapper, so there is no ResponseData success
 * flag to check.
 */
package com.zallalia.cyanrent.http.presenter.common;

import android.graphics.Bitmap;

import com.zallalia.cyanrent.http.contract.common.ImageCodeContract;
import com.zallalia.cyanrent.http.model.PersonalModel;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

public class ImageCodePresenter extends ImageCodeContract.Presenter {

    public ImageCodePresenter(ImageCodeContract.View view, PersonalModel model) {
        super(view, model);
    }

    @Override
    public void getImageCode() {
        model.getImageCode(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                if (isAttach) {
                    view.showBitmap(response.body());
                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                // The superclass handler runs before the attach check, so it runs even after the
                // view is gone. The view then gets a fixed connection-error text, whatever the
                // response holds.
                super.onError(response);
                if (isAttach) {
                    view.showError("服务器连接出错");
                }
            }
        });
    }
}
