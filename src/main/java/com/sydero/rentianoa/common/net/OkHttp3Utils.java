/*
 * Runs OkHttp requests in the background and hands the result to an HttpCallback on the main
 * thread. get and post only build the request. request queues it on the one shared client and
 * posts the outcome through a main-looper Handler. Only 2xx answers reach onSuccess; network
 * failures and other status codes both go to onError.
 */
package com.sydero.rentianoa.common.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous requests whose answer text is handed to the callback on the main thread.
 */
public class OkHttp3Utils {
    /**
     * One client serves every instance, so all requests share its connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public abstract static class HttpCallback {
        public abstract void onSuccess(String data);

        /**
         * Only logs by default; override it to show the error to the user.
         */
        public void onError(String msg) {
            Log.e("OkHttp3Utils", msg);
        }
    }

    /** Posts the parameters as a form; each value is sent as its text. */
    public void post(String url, Map<String, Object> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf sends a null value as the text "null".
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        request(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    public void get(String url, HttpCallback callback) {
        request(new Request.Builder().url(url).build(), callback);
    }

    private void request(Request request, final HttpCallback callback) {
        // Posting to the main looper lets callbacks touch views even when the request was started
        // on a worker thread.
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null exception message into "null", so onError
                        // always receives text.
                        callback.onError(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here on OkHttp's thread. A non-2xx answer becomes text such as
                // "HTTP 404", and its body is not read.
                final String body = ok ? response.body().string() : "HTTP " + response.code();
                // Closing releases the connection back to the pool once the body has been read.
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body);
                        } else {
                            callback.onError(body);
                        }
                    }
                });
            }
        });
    }
}
