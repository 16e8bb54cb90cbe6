/*
 * Stand-in for the okhttplib wrapper of OkHttp 3 (com.zhousf.lib:okhttp3 is not served): one request
 * (address and form parameters) and, once sent, its outcome.
 */
package com.okhttplib;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpInfo {
    final String url;
    final Map<String, String> params;
    boolean successful;
    String retDetail;

    private HttpInfo(Builder builder) {
        url = builder.url;
        params = builder.params;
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

        public HttpInfo build() {
            return new HttpInfo(this);
        }
    }
}
