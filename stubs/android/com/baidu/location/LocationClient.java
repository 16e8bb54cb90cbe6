/*
 * Stand-in for Baidu's location SDK (its native parts cannot run on a JVM). The device's position
 * comes from the system properties location.latitude, location.longitude and location.address,
 * read at each fix; without them there is no fix. Fixes reach the listeners on the main thread:
 * one at start() and then one every scan span (when it is 1000 ms or more), and one for each
 * requestLocation().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        handler.removeCallbacks(scan);
    }

    public void requestLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    private void deliver() {
        String latitude = System.getProperty("location.latitude");
        if (latitude == null) {
            return;
        }
        BDLocation location = new BDLocation(Double.parseDouble(latitude),
                Double.parseDouble(System.getProperty("location.longitude", "0")),
                System.getProperty("location.address", ""));
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
