/*
 * Fetches a user's departments. It posts the uid as a form body to the department-info URL, then
 * parses the returned JSON array into Dept objects with the shared Gson instance.
 */
package com.sydero.rentianoa.modules.report.module.imodule;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.report.bean.Dept;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.IDailyExamineModule;

import java.lang.reflect.Type;
import java.util.List;

public class DailyExamineModuleImpl implements IDailyExamineModule {

	@Override
	public List<Dept> getDeptInfoByUid(String uid) {
		// Form-encoded body whose only field is uid.
		String sendContent = "uid=" + uid;
		String baseJson = HttpURLConnHelper.requestByPOST(
				Const.RTOA.URL_DEPT_INFO, sendContent);
		// The anonymous TypeToken subclass keeps the generic List<Dept> type, which Gson needs at
		// runtime.
		Type type = new TypeToken<List<Dept>>() {
		}.getType();
		// 获取部门数据
		return CommonUtil.gson.fromJson(baseJson, type);
	}
}
