/* Stand-in for the CIM push client (not served): the server's reply to a request. */
package com.farsunset.cim.sdk.android.model;

public class ReplyBody {
    public final String key;
    public final String code;

    public ReplyBody(String key, String code) {
        this.key = key;
        this.code = code;
    }
}
