/*
 * Stand-in for the CIM push client (com.farsunset.cim is not served; its push server cannot be
 * had): no socket is opened. connect reports a connection that is not yet bound to an account,
 * and bindAccount reports the server's reply, to the registered listeners on the main thread.
 */
package com.farsunset.cim.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.farsunset.cim.sdk.android.model.ReplyBody;

public class CIMPushManager {

    public static void connect(Context context, String host, int port) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CIMEventListener listener : CIMListenerManager.listeners()) {
                    listener.onConnectionSuccessed(false);
                }
            }
        });
    }

    public static void bindAccount(Context context, final String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CIMEventListener listener : CIMListenerManager.listeners()) {
                    listener.onReplyReceived(new ReplyBody("client_bind", "200"));
                }
            }
        });
    }
}
