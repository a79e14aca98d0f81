/*
 * Stand-in for OkGo's BitmapCallback (com.lzy.okgo), which no registry here serves: only the
 * members this app calls. cdsp.android.http.HttpUtils.getBimtap fetches the image with OkHttp,
 * decodes it and calls these on the main thread.
 */
package com.lzy.okgo.callback;

import android.graphics.Bitmap;

import com.lzy.okgo.model.Response;

public abstract class BitmapCallback {

    public abstract void onSuccess(Response<Bitmap> response);

    public void onError(Response<Bitmap> response) {
    }

    public void onFinish() {
    }
}
