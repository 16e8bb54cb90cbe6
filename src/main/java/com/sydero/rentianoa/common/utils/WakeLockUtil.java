/*
 * Keeps a partial wake lock so the CPU keeps running with the screen off.
 */
package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the CPU awake for the background location. */
public class WakeLockUtil {
    private static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context context) {
        // Only the first call creates and acquires the lock; later calls find it set and do
        // nothing.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "oa:location");
            wakeLock.acquire();
        }
    }
}
