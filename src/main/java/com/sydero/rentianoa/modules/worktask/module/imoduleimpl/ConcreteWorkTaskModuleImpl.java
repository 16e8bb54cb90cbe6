/*
 * Wraps three task calls: loading one task's details by id, accepting a task, and asking to mark
 * it complete. Each builds its request, sends it, and parses the JSON reply straight into a bean.
 * Unlike the other module classes here, none of them catches parse exceptions, so those reach the
 * caller.
 */
package com.sydero.rentianoa.modules.worktask.module.imoduleimpl;

import android.util.Log;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.ConcreteWorkTask;
import com.sydero.rentianoa.modules.worktask.bean.ResMsg;
import com.sydero.rentianoa.modules.worktask.module.imodule.IConcreteWorkTaskModule;

/**
 * 我的任务具体任务信息model
 */
public class ConcreteWorkTaskModuleImpl implements IConcreteWorkTaskModule {

    @Override
    public ConcreteWorkTask getConcreteWorkTaskById(long id) {
        //1.拼URL地址
        String sendContent = "id=" + id;
        String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_CONCRETE_WORK_TASK, sendContent);
        Log.e("Json", baseJson);
        Log.e("id", sendContent);
        //2.获取Json，并解析
        return CommonUtil.gson.fromJson(baseJson, ConcreteWorkTask.class);
    }

    /**
     * Uses GET with the id in a tid query parameter, so id 42 requests
     * <URL_ACCEPT_ASSIGNMENTS>?tid=42, while the other two calls POST an id field.
     */
    @Override
    public ResMsg acceptAssignments(long id) {
        //1.URL地址
        String baseJson = HttpURLConnHelper.requestByGET(Const.RTOA.URL_ACCEPT_ASSIGNMENTS+"?tid="+id);
        Log.e("tid:", "" + id);
        Log.e("baseJson:", baseJson);
        //2.获取json
        return CommonUtil.gson.fromJson(baseJson, ResMsg.class);
    }

    /**
     * The notice is appended as given, without Uri.encode, so its characters reach the body
     * unchanged.
     */
    @Override
    public ResMsg applyCompleteTask(long id, String notice) {
        //1.URL地址
        String sendContent = "id=" + id + "&notice=" + notice;
        String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_APPLY_COMPLETE_TASK, sendContent);
         //2.加载json
        return CommonUtil.gson.fromJson(baseJson, ResMsg.class);
    }
}
