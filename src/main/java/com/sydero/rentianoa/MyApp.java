/*
 * Keeps the app-wide state of the signed-in user and of the background location track in the one
 * Application object, which getInstance returns once onCreate has stored it. onCreate also starts
 * the toast helper and the image loader with default settings. Callers set the uid, zone and resp.
 * initYingyan builds the track client from the uid held at that moment, so setMyUid has to be
 * called before it. getCurrentLocation then chooses between two queries on that client, using the
 * two started flags read from the track_conf preferences.
 */
package com.sydero.rentianoa;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.OnTrackListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yuntongxun.kitsdk.utils.ToastUtil;

/**
 * The application: holds the signed-in user (uid, zone, resp, name) that the screens read.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private String zone;
    private String myUid;
    private int resp;
    public String myName;
    public LBSTraceClient mClient;
    public Trace mTrace;
    public SharedPreferences trackConf;
    public boolean isRegisterReceiver, isTraceStarted, isGatherStarted;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public String getMyUid() {
        return myUid;
    }

    public void setMyUid(String myUid) {
        this.myUid = myUid;
    }

    /** "1" for an attendance company, anything else for field work. */
    public static String getZone() {
        // Reads through the instance stored in onCreate, so it only works after the application
        // has been created.
        return instance.zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /** The background track of this user, with its saved started flags. */
    public void initYingyan() {
        mClient = new LBSTraceClient(this);
        // The trace takes the uid held now, so a later setMyUid does not change it.
        mTrace = new Trace(0, myUid);
        trackConf = getSharedPreferences("track_conf", MODE_PRIVATE);
        // Both flags fall back to false when nothing is saved, so on a first run
        // getCurrentLocation asks for the real-time location.
        isTraceStarted = trackConf.getBoolean("is_trace_started", false);
        isGatherStarted = trackConf.getBoolean("is_gather_started", false);
    }

    /** The latest tracked point while gathering, else the real-time location. */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (isTraceStarted && isGatherStarted) {
            mClient.queryLatestPoint(trackListener);
        } else {
            mClient.queryRealTimeLoc(entityListener);
        }
    }

    public int getResp() {
        return resp;
    }

    public void setResp(int resp) {
        this.resp = resp;
    }
}
