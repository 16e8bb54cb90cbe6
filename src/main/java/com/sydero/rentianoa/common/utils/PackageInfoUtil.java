/*
 * Reads the installed versionCode through the application instance.
 */
package com.sydero.rentianoa.common.utils;

import android.content.pm.PackageManager;

import com.sydero.rentianoa.MyApp;

/** This app's installed version. */
public class PackageInfoUtil {

    public int getVersionCode() {
        MyApp app = MyApp.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 if the package is not found.
            return 0;
        }
    }
}
