/*
 * Stand-in for Baidu's trace SDK (its service and native parts cannot run on a JVM). Starting the
 * trace and the gathering succeed at once (status 0, on the main thread); the latest point and the
 * real-time location are the device's position, taken from the system properties
 * location.latitude and location.longitude as the location stand-in does; without them the query
 * answers with a non-zero status.
 */
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LBSTraceClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LBSTraceClient(Context context) {
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(0, "success");
            }
        });
    }

    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void startGather(final OnTraceListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(0, "success");
            }
        });
    }

    public void stopRealTimeLoc() {
    }

    public void queryLatestPoint(final OnTrackListener listener) {
        final TraceLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLatestPointCallback(new LatestPointResponse(location.getStatus(),
                        new LatestPoint(location, System.currentTimeMillis() / 1000)));
            }
        });
    }

    public void queryRealTimeLoc(final OnEntityListener listener) {
        final TraceLocation location = locate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveLocation(location);
            }
        });
    }

    private TraceLocation locate() {
        String latitude = System.getProperty("location.latitude");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (latitude == null) {
            return new TraceLocation(1, 0, 0, time);
        }
        return new TraceLocation(0, Double.parseDouble(latitude),
                Double.parseDouble(System.getProperty("location.longitude", "0")), time);
    }
}
