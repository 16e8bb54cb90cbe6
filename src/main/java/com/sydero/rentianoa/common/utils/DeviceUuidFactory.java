/*
 * Gives a UUID for this device that stays the same across launches. It is cached in a static field
 * and saved in the device_id preferences.
 */
package com.sydero.rentianoa.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** This device's id: made once from ANDROID_ID (or at random without one) and kept. */
public class DeviceUuidFactory {
    /**
     * Static, so every instance shares the first id read; only the first constructor call touches
     * the preferences.
     */
    private static UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
            String id = prefs.getString("device_id", null);
            if (id == null) {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A non-null ANDROID_ID gives a name-based UUID, so the same device gets the same
                // id again if the preferences are cleared. Without it the id is random.
                id = (androidId == null ? UUID.randomUUID()
                        : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))).toString();
                // apply writes in the background; the static field already holds the id for this
                // process.
                prefs.edit().putString("device_id", id).apply();
            }
            uuid = UUID.fromString(id);
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
