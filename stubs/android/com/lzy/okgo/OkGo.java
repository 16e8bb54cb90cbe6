/*
 * Stand-in for OkGo 3.x (com.lzy.net:okgo is not served): only the members the app calls.
 * Requests are real HTTP through OkHttp; callbacks arrive on the main thread.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
