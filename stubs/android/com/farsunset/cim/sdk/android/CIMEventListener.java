/* Stand-in for the CIM push client (not served): what a screen hears from the push connection. */
package com.farsunset.cim.sdk.android;

import com.farsunset.cim.sdk.android.model.ReplyBody;

public interface CIMEventListener {
    void onReplyReceived(ReplyBody reply);

    void onConnectionSuccessed(boolean bindState);
}
