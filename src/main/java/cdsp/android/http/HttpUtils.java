/*
 * Sends GET, form POST, multipart upload and bitmap requests through one shared OkHttp client and
 * returns results on the main thread. withSession builds every parameter map. execute queues a
 * call, reads the body, and parses it both as a ResponseData envelope and through the callback's
 * parse. It then posts onSuccess or onError, and onFinish, through MAIN. getBimtap uses an OkGo
 * BitmapCallback and deliver instead. execute reports -1 for network failures, -2 for parse
 * failures and the HTTP status for non-2xx replies.
 */
package cdsp.android.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import cdsp.android.base.BaseApplication;
import cdsp.android.util.SpUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP over OkHttp. Every request carries the stored token and the application's id as the
 * parameters token and appId: GET in the query, POST as a form, uploads as multipart fields.
 * The tag is the request's OkHttp tag.
 */
public class HttpUtils {

    /**
     * Shared by all requests; a connect over 15 seconds or a read pause over 30 seconds fails the
     * call as an IOException.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * OkHttp runs its callbacks on worker threads, so every callback to the caller is posted
     * through this.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final Gson GSON = new Gson();

    public static void get(String url, RequestParams params, String tag, AbstractCallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, here on the
        // caller's thread.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : withSession(params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(builder.build()).tag(tag).build(), callback);
    }

    public static void post(String url, RequestParams params, String tag, AbstractCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : withSession(params).entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(url).post(form.build()).tag(tag).build(), callback);
    }

    public static void uploadFileSingle(String url, RequestParams params, File file, String tag, AbstractCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : withSession(params).entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // The file follows all text fields under the field name file, with its own name and a
        // generic binary type.
        body.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.get("application/octet-stream"), file));
        execute(new Request.Builder().url(url).post(body.build()).tag(tag).build(), callback);
    }

    public static void getBimtap(String url, RequestParams params, String tag, final BitmapCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : withSession(params).entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(builder.build()).tag(tag).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(new Response<Bitmap>(null), callback);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                } finally {
                    response.close();
                }
                deliver(new Response<>(bitmap), callback);
            }
        });
    }

    private static void deliver(final Response<Bitmap> response, final BitmapCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Only the body tells success here: a failed call, a non-2xx status and bytes that
                // decodeStream cannot read all arrive as a null bitmap.
                if (response.body() != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    private static Map<String, String> withSession(RequestParams params) {
        Map<String, String> all = new java.util.LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            if (entry.getValue() != null) {
                all.put(entry.getKey(), entry.getValue());
            }
        }
        String token = SpUtils.getUserToken();
        // token is added only when non-empty, and appId whenever non-null; both overwrite a caller
        // value under the same key. Example: params {page=1, token=null} with stored token abc and
        // appId x give page=1, token=abc, appId=x.
        if (token != null && !token.isEmpty()) {
            all.put("token", token);
        }
        BaseApplication app = (BaseApplication) BaseApplication.getApplication();
        if (app != null && app.getAppId() != null) {
            all.put("appId", app.getAppId());
        }
        return all;
    }

    private static void execute(Request request, final AbstractCallback callback) {
        // onStart runs on the caller's thread, before the call is queued.
        callback.onStart();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, -1, "网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, response.code(), "服务器出错（" + response.code() + "）");
                        // Returning inside the try still runs the finally, so the response is
                        // closed on this path too.
                        return;
                    }
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callback, -1, "网络连接失败，请稍后重试");
                    return;
                } finally {
                    response.close();
                }
                final ResponseData envelope;
                final Object data;
                try {
                    // Both parses must succeed or the result is -2. Gson returns a null envelope
                    // for an empty body. A 401 body that the callback cannot parse ends in -2,
                    // never in the token path.
                    envelope = GSON.fromJson(body, ResponseData.class);
                    data = callback.parse(body);
                } catch (Exception e) {
                    fail(callback, -2, "数据解析出错");
                    return;
                }
                MAIN.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        // Only errcode 401 goes to onError, after tokenExpieTime; every other
                        // errcode, nonzero ones too, reaches onSuccess with the parsed data.
                        // Example: {"errcode":401,"errmsg":"m"} gives tokenExpieTime, onError(401,
                        // "m"), then onFinish.
                        if (envelope != null && envelope.getErrcode() == ResponseData.TOKEN_EXPIRED) {
                            ((BaseApplication) BaseApplication.getApplication()).tokenExpieTime();
                            callback.onError(envelope.getErrcode(), envelope.getErrmsg());
                        } else {
                            callback.onSuccess(data);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static void fail(final AbstractCallback callback, final int errcode, final String errmsg) {
        // Failures are posted to the main thread too, keeping onError then onFinish in the same
        // order as a success.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errcode, errmsg);
                callback.onFinish();
            }
        });
    }
}
