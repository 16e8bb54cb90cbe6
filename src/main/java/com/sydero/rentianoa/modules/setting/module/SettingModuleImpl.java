/*
 * Fetches the update record with a GET to the check-update URL and parses the answer in two steps:
 * first the outer wrapper, then its apk element into ServerApkInfo. Any JsonSyntaxException from
 * either step ends in a null result, as does a null wrapper. The remaining operations have empty
 * bodies.
 */
package com.sydero.rentianoa.modules.setting.module;

import com.google.gson.JsonSyntaxException;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.setting.bean.ResBaseServerApkInfo;
import com.sydero.rentianoa.modules.setting.bean.ServerApkInfo;

public class SettingModuleImpl implements ISettingModule{

    @Override
    public ServerApkInfo checkUpdate() {
        // The request returns its body as a String, so the call blocks and must run off the UI
        // thread, as SettingPresenter does with its worker thread.
        String resBaseServerApkInfoJson = HttpURLConnHelper.requestByGET(Const.RTOA.URL_CHECK_UPDATE);
        ServerApkInfo serverApkInfo = null;
        // A null wrapper or an answer that is not JSON gives a null result, which the presenter
        // reports as result 2 (request failed).
        try {
            ResBaseServerApkInfo resBaseServerApkInfo = CommonUtil.gson.fromJson(resBaseServerApkInfoJson, ResBaseServerApkInfo.class);
            if (resBaseServerApkInfo != null) {
                // apk is kept as a raw JsonElement in the wrapper, so this second fromJson maps it
                // onto the version record; a syntax error here is caught by the same handler.
                serverApkInfo= CommonUtil.gson.fromJson(resBaseServerApkInfo.apk, ServerApkInfo.class);
            }
        } catch (JsonSyntaxException e) {
            serverApkInfo = null;
        }
        return serverApkInfo;
    }

    
    @Override
    public void downloadNewApk() {
        
    }

    @Override
    public void handleUserFeedback() {

    }

    @Override
    public void cleanCache() {

    }

    @Override
    public void installApk() {

    }
}
