/*
 * Loads an examine item's Info by id with a GET request and sends the examine result with a POST.
 * Both methods print parse exceptions, swallow them and return null in that case.
 */
package com.sydero.rentianoa.modules.worktask.module.imoduleimpl;

import android.net.Uri;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.Info;
import com.sydero.rentianoa.modules.worktask.bean.ResExamMsg;
import com.sydero.rentianoa.modules.worktask.module.imodule.IExecuteExamineModule;

public class ExecuteExamineModuleImpl implements IExecuteExamineModule {

    @Override
    public Info getInfoById(long id) {
        //1.拼接Url地址，id=:id提交方式为GET
        //2.获取Json,并解析
        Info info = null;
        // The id goes in the query string, so id 5 requests <URL_EXECUTE_EXAMINE>?id=5.
        String baseJson = HttpURLConnHelper.requestByGET(
                Const.RTOA.URL_EXECUTE_EXAMINE+"?id="+id);
        try {
            info = CommonUtil.gson.fromJson(baseJson,Info.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Only notice passes through Uri.encode; uid, res and id are appended to the body as given.
     */
    @Override
    public ResExamMsg examine(String notice, String uid, String res, String id) {
        //1.拼接Url ，提交方式为post
        String sendContent = "notice="+Uri.encode(notice)+"&uid="+uid+"&res="+res+"&id="+id;
        String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_EXAMINE,sendContent);
        //2.获取Json,并解析
        ResExamMsg resExamMsg = null;
        try {
            resExamMsg = CommonUtil.gson.fromJson(baseJson,ResExamMsg.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resExamMsg;
    }

}
