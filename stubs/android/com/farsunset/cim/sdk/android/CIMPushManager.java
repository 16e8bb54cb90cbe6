/*
 * Stand-in for the CIM push client (com.farsunset.cim is not served; its push server cannot be
 * had): no connection is made.
 */
package com.farsunset.cim.sdk.android;

import android.content.Context;

public class CIMPushManager {

    public static void connect(Context context, String host, int port) {
    }
}
