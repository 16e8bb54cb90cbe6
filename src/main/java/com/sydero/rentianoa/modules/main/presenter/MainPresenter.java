package com.sydero.rentianoa.modules.main.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sydero.rentianoa.common.utils.PackageInfoUtil;
import com.sydero.rentianoa.modules.login.module.imodule.IMainModule;
import com.sydero.rentianoa.modules.login.module.imoduleimpl.MainModuleImpl;
import com.sydero.rentianoa.modules.login.view.iview.IMainView;
import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;

/**
 * Checks for a new version as soon as the main screen builds it. It reports 1 when this version is
 * the latest; a newer one is offered by the main screen's own update dialog.
 */
public class MainPresenter {

    public MainPresenter(final IMainView view, Activity activity) {
        final IMainModule module = new MainModuleImpl();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ServerApkInfo apk;
                try {
                    apk = module.checkUpdate();
                } catch (RuntimeException e) {
                    apk = null;
                }
                if (apk != null && apk.version_inner <= new PackageInfoUtil().getVersionCode()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showCheckUpdateResult(1);
                        }
                    });
                }
            }
        }).start();
    }
}
