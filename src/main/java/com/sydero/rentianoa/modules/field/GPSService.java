/*
 * Bound service wrapping a Baidu LocationClient. A caller binds, then must call init on the
 * returned MyGPSBinder before location or stop, because both use the client that init creates.
 * init asks for addresses, GPS and bd09ll coordinates, repeats every ten minutes, and sends fixes
 * to the given listener. onDestroy stops the client if one was created.
 */
package com.sydero.rentianoa.modules.field;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the user for the automatic field sign-in: once init starts it, a fix every 10 minutes
 * and one on each location() reach the given listener.
 */
public class GPSService extends Service {
    private LocationClient client;

    @Override
    public IBinder onBind(Intent intent) {
        return new MyGPSBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.stop();
        }
    }

    public class MyGPSBinder extends Binder {

        public void init(BDLocationListener listener) {
            client = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // 10 * 60 * 1000 = 600000 ms, one periodic fix every ten minutes.
            option.setScanSpan(10 * 60 * 1000);
            client.setLocOption(option);
            client.registerLocationListener(listener);
            client.start();
        }

        public void location() {
            client.requestLocation();
        }

        public void stop() {
            client.stop();
        }
    }
}
