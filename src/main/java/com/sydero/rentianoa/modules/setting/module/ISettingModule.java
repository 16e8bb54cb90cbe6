/*
 * Settings model operations; only checkUpdate returns data, and the presenter reads a null result
 * as a failed request.
 */
package com.sydero.rentianoa.modules.setting.module;

import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;

public interface ISettingModule {
    ServerApkInfo checkUpdate();
    
    void downloadNewApk();

    void handleUserFeedback();

    void cleanCache();

    void installApk();
}
