/*
 * Runs the settings screen's update check and cache clearing on worker threads and posts their
 * results through a Handler back to the view. checkUpdate allows one background check at a time
 * through isOnCheckUpdate, which only the handler clears once a result arrives. The handler
 * compares the server's version_inner with the installed versionCode and reports a code from 0 to
 * 4. The record from the last successful check is what downloadNewApk uses, so a check that
 * returned data must come first; the Activity passed in must also implement DownloadListener.
 */
package com.sydero.rentianoa.modules.setting.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.DataCleanManager;
import com.sydero.rentianoa.common.utils.NetworkUtil;
import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;
import com.sydero.rentianoa.modules.setting.module.ISettingModule;
import com.sydero.rentianoa.modules.setting.module.SettingModuleImpl;
import com.sydero.rentianoa.modules.setting.view.ISettingView;

public class SettingPresenter {

    private ISettingView mView;
    private ISettingModule mModule;
    private boolean isOnCheckUpdate = false;
    private Activity activity;
    private ServerApkInfo serverApkInfo;
    private DownloadListener downloadListener;     // Activity要实现的监听
    
    public SettingPresenter(ISettingView settingView, Activity activity){
        mView = settingView;
        this.activity = activity;
        // The cast throws ClassCastException at construction if the Activity does not implement
        // DownloadListener.
        this.downloadListener = (DownloadListener)activity;
        mModule = new SettingModuleImpl();
    }
    
    public void checkUpdate(){
        if (NetworkUtil.isNetworkConnected(activity)) {
            // 同一时刻仅允许一个检查更新的线程存在
            if (!isOnCheckUpdate) {
                isOnCheckUpdate = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = mHandler.obtainMessage(0);
                        msg.obj = mModule.checkUpdate();
                        msg.sendToTarget();
                    }
                }).start();
            }else{
                mView.showCheckUpdateResult(3);  // 正在检查更新
            }
        }else{
            mView.showCheckUpdateResult(4);  // 网络不可用
        }
    }

    /**
     * Created without a Looper argument, the Handler binds to the thread that builds the
     * presenter, so view calls happen there; what 0 carries a check result, what 1 means the cache
     * is cleared.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (msg.obj != null) {
                    serverApkInfo = (ServerApkInfo) msg.obj;
                    // Example: server version_inner 12 and local versionCode 11 give code 0; equal
                    // values give code 1.
                    if (serverApkInfo.version_inner > getLocalVersionCode()) {
                        mView.showCheckUpdateResult(0);  // 服务器有新版本
                    }else{
                        mView.showCheckUpdateResult(1);  // 本地已是最新版本
                    }
                }else{  // 无法向服务器发起请求
                    mView.showCheckUpdateResult(2);
                }
                // Cleared only here, after a result of what 0, so a second checkUpdate while this
                // one runs gets code 3 instead of a new thread.
                isOnCheckUpdate = false;
            }else if(msg.what == 1){
                mView.showClearCacheResult();
            }
        }
    };

    /**
     * 获取本地版本号
     */
    private int getLocalVersionCode() {
        // Stays 0 if the package lookup fails, so then any positive version_inner counts as newer.
        int versionCode = 0;
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void downloadNewApk() {
        // Example: a version of "1.2" gives the file name "hbrt_oa_1.2.apk"; the server url is
        // appended to the base URL.
        downloadListener.downloadNewApk(Const.RTOA.URL_BASE + serverApkInfo.url, "hbrt_oa_" + serverApkInfo.version + ".apk");
    }

    public void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataCleanManager.cleanExternalCache(activity);
                // Posts what 1 only after the cleanup returns, so the view reports completion
                // after the work is done.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    public interface DownloadListener {
        void downloadNewApk(String downloadUrl, String newVersionName);
    }
}
