/*
 * Stand-in for okhttplib (com.zhousf.lib:okhttp3 is not served): sends an HttpInfo with OkHttp and
 * hands it back, with its outcome, to the callback on the main thread; an upload reports its end
 * to its ProgressCallback.
 */
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.okhttplib.callback.CallbackOk;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpUtil getDefault() {
        return new OkHttpUtil();
    }

    public static OkHttpUtil getDefault(Object tag) {
        return new OkHttpUtil();
    }

    /**
     * This form POST and doGetAsync leave out the info's headers, which okhttplib sends with every
     * request; only doUploadFileAsync adds them here.
     */
    public void doPostAsync(HttpInfo info, CallbackOk callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : info.params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        send(info, new Request.Builder().url(info.url).post(form.build()).build(), callback);
    }

    public void doGetAsync(HttpInfo info, CallbackOk callback) {
        HttpUrl.Builder query = HttpUrl.get(info.url).newBuilder();
        for (Map.Entry<String, String> param : info.params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        send(info, new Request.Builder().url(query.build()).build(), callback);
    }

    /** Posts the file as a multipart form, with the info's headers; a missing file fails without a request. */
    public void doUploadFileAsync(final HttpInfo info) {
        File file = new File(info.uploadPath);
        final long length = file.length();
        CallbackOk uploaded = new CallbackOk() {
            @Override
            public void onResponse(HttpInfo done) {
                // Progress is reported only once, at the end, as 100 on success or 0 on failure,
                // where okhttplib reports it as bytes are written; onResponseSync also runs here
                // on the main thread rather than on a worker thread.
                done.progress.onProgressMain(done.successful ? 100 : 0, length, length, true);
                done.progress.onResponseSync(info.uploadPath, done);
            }
        };
        if (!file.isFile()) {
            info.successful = false;
            info.retDetail = info.uploadPath + " (No such file)";
            deliver(info, uploaded);
            return;
        }
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(info.uploadField, file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file))
                .build();
        Request.Builder request = new Request.Builder().url(info.url).post(body);
        for (Map.Entry<String, String> head : info.heads.entrySet()) {
            request.header(head.getKey(), head.getValue());
        }
        send(info, request.build(), uploaded);
    }

    private void send(final HttpInfo info, Request request, final CallbackOk callback) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.successful = false;
                info.retDetail = String.valueOf(e.getMessage());
                deliver(info, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                info.successful = response.isSuccessful();
                info.retDetail = response.body().string();
                response.close();
                deliver(info, callback);
            }
        });
    }

    private void deliver(final HttpInfo info, final CallbackOk callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(info);
                } catch (IOException e) {
                    Log.e("OkHttpUtil", info.url, e);
                }
            }
        });
    }
}
