/* Stand-in for the CIM push client (not served): the screens listening to the push connection. */
package com.farsunset.cim.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class CIMListenerManager {
    private static final List<CIMEventListener> LISTENERS = new ArrayList<>();

    public static void registerMessageListener(CIMEventListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeMessageListener(CIMEventListener listener) {
        LISTENERS.remove(listener);
    }

    static List<CIMEventListener> listeners() {
        return new ArrayList<>(LISTENERS);
    }
}
