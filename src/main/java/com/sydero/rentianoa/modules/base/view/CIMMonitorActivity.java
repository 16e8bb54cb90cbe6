/*
 * A base activity whose instances are registered as push event listeners from onCreate until
 * onDestroy. Both callbacks do nothing here, so subclasses that need events override them.
 */
package com.sydero.rentianoa.modules.base.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.model.ReplyBody;

/** An activity that hears the push connection while it lives. */
public class CIMMonitorActivity extends AppCompatActivity implements CIMEventListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CIMListenerManager.registerMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener on destroy stops a finished activity from receiving further
        // events.
        CIMListenerManager.removeMessageListener(this);
    }

    @Override
    public void onReplyReceived(ReplyBody body) {
    }

    @Override
    public void onConnectionSuccessed(boolean hasAutoBind) {
    }
}
