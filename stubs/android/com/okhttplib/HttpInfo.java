/*
 * Stand-in for the okhttplib wrapper of OkHttp 3 (com.zhousf.lib:okhttp3 is not served): one request
 * (address, form parameters, headers and a file to upload) and, once sent, its outcome.
 */
package com.okhttplib;

import com.okhttplib.callback.ProgressCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpInfo {
    final String url;
    final Map<String, String> params;
    final Map<String, String> heads;
    final String uploadField, uploadPath;
    final ProgressCallback progress;
    boolean successful;
    String retDetail;

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
        heads = builder.heads;
        uploadField = builder.uploadField;
        uploadPath = builder.uploadPath;
        progress = builder.progress;
    }

    public static Builder Builder() {
        return new Builder();
    }

    /** Whether the server answered with a 2xx status. */
    public boolean isSuccessful() {
        return successful;
    }

    /** The answer's body, or what went wrong. */
    public String getRetDetail() {
        return retDetail;
    }

    public static class Builder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> heads = new LinkedHashMap<>();
        private String uploadField, uploadPath;
        private ProgressCallback progress;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder addParams(Map<String, String> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder addHead(String name, String value) {
            heads.put(name, value);
            return this;
        }

        public Builder addUploadFile(String field, String path, ProgressCallback progress) {
            uploadField = field;
            uploadPath = path;
            this.progress = progress;
            return this;
        }

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
