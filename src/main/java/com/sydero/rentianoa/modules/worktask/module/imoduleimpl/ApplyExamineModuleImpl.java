/*
 * Fetches a user's approval list by POSTing the uid to the list endpoint. The reply is parsed in
 * two steps: first into the BaseShenBao wrapper, then its list field into a list of ShenBao. Any
 * exception while parsing is printed and the method returns null.
 */
package com.sydero.rentianoa.modules.worktask.module.imoduleimpl;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.BaseShenBao;
import com.sydero.rentianoa.modules.worktask.bean.ShenBao;
import com.sydero.rentianoa.modules.worktask.module.imodule.IApplyExamineModule;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 审批列表model
 */
public class ApplyExamineModuleImpl implements IApplyExamineModule {

    @Override
    public List<ShenBao> getShenBao(String uid) {
        //1.拼URL地址
        String sendContent = "uid=" + uid;
        String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_APPLY_LIST, sendContent);
        // The anonymous TypeToken subclass keeps the List<ShenBao> element type, which a plain
        // List.class would lose to erasure.
        Type listType =
                new TypeToken<List<ShenBao>>() {
                }.getType();
        List<ShenBao> list = null;
        //2.获取json，并解析。
        try {
            BaseShenBao base = CommonUtil.gson.fromJson(baseJson,BaseShenBao.class);
            list = CommonUtil.gson.fromJson(base.list,listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
