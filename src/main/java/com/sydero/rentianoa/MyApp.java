package com.sydero.rentianoa;

import android.app.Application;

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
        return instance.zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public int getResp() {
        return resp;
    }

    public void setResp(int resp) {
        this.resp = resp;
    }
}
