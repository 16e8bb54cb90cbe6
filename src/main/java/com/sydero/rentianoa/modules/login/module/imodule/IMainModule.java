/*
 * Declares the version check, which returns the server's APK details.
 */
package com.sydero.rentianoa.modules.login.module.imodule;

import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;

public interface IMainModule {

	// 检查版本
	public ServerApkInfo checkUpdate();
}
