/*
 * Checks for an update by sending a GET to URL_CHECK_UPDATE and parsing the reply as
 * ResBaseServerApkInfo. It returns null when that parse gives null, for example on a null reply.
 */
package com.sydero.rentianoa.modules.login.module.imoduleimpl;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.login.module.imodule.IMainModule;
import com.sydero.rentianoa.modules.setting.bean.ResBaseServerApkInfo;
import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;

public class MainModuleImpl implements IMainModule {

	@Override
	public ServerApkInfo checkUpdate() {
		String json = HttpURLConnHelper.requestByGET(Const.RTOA.URL_CHECK_UPDATE);

		ResBaseServerApkInfo res = CommonUtil.gson.fromJson(json,
				ResBaseServerApkInfo.class);
		if (res != null) {
			// The apk field holds JSON text of its own, so it is parsed a second time into
			// ServerApkInfo.
			return CommonUtil.gson.fromJson(res.apk, ServerApkInfo.class);
		}
		return null;
	}

}
