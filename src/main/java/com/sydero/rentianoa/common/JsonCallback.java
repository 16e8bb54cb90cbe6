/*
 * OkGo callback that turns an HTTP response body into T with Gson, using either the Class or the
 * reflective Type passed at construction; the Type form allows generic targets. Errors log the
 * HTTP status code.
 */
package com.sydero.rentianoa.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * json解析2
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    /**
     * Each constructor sets only one of clazz and type, so the other stays null.
     */
    private Class<T> clazz;
    private Type type;
    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        Log.e("errorcode", "" + response.code());
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }
    public JsonCallback(Type type){
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body gives null data and Gson is not run.
        if (body == null) return null;
        T data = null;
        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());

        // Only one branch does any work, since just one target is set; both would read from the
        // same reader.
        if(type != null)
            data = gson.fromJson(jsonReader, type);

        if (clazz != null)
            data = gson.fromJson(jsonReader, clazz);


        return data;
    }
}
