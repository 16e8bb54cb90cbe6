package com.sydero.rentianoa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the process, and with it the push connection, alive after the account is bound. */
public class GrayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
