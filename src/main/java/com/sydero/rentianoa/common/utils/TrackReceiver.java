/*
 * Acquires the given wake lock when the screen turns off, and releases it when the screen turns on
 * or the user unlocks. Other broadcasts are ignored, and it only acts on the actions it is
 * registered for.
 */
package com.sydero.rentianoa.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/** Holds the wake lock while the screen is off, so the track keeps uploading. */
public class TrackReceiver extends BroadcastReceiver {
    private final PowerManager.WakeLock wakeLock;

    public TrackReceiver(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // The isHeld checks stop a second acquire and stop a release of a lock that is not
            // held, which throws for a reference-counted lock.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
