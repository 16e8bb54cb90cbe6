/*
 * Fetches one page of a user's tasks and flattens it into maps. getMyTask POSTs uid and page
 * number to whatever url the caller passes. It parses the reply as a JSON array of ResAssignments,
 * then copies five fields of each element into a HashMap under fixed key names.
 */
package com.sydero.rentianoa.modules.worktask.module.imoduleimpl;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.ResAssignments;
import com.sydero.rentianoa.modules.worktask.module.imodule.IWorkTaskModule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的任务信息列表model
 */
public class WorkTaskModuleImpl implements IWorkTaskModule{

    @Override
    public List<Map<String, Object>> getMyTask(String url,String uid,int pno) {
        //1.拼URL地址
        String sendContent = "uid="+uid+"&pno="+pno;
        String baseJson = HttpURLConnHelper.requestByPOST(url,sendContent);
        Type listType = new TypeToken<List<ResAssignments>>(){
        }.getType();

        //2.获取json，并解析
        List<ResAssignments> resListData;
        List<Map<String,Object>> listMaps = null;
        // A parse failure returns null at once, before any map is built.
        try {
            resListData = CommonUtil.gson.fromJson(baseJson, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A null parse result also yields null, while an empty array yields an empty list; a
        // two-element array gives two maps in the same order.
        if (resListData != null) {
            listMaps = new ArrayList<Map<String,Object>>();
            for (int i = 0; i < resListData.size();i++){
                // Keys are assignments_date, task_rank, task_status, task_title and task_id,
                // filled from time, rank, status, title and id. These strings are the only way to
                // read the values back out of each map.
                Map<String,Object> map = new HashMap<String,Object>();
                map.put("assignments_date", resListData.get(i).time);
                map.put("task_rank",resListData.get(i).rank);
                map.put("task_status",resListData.get(i).status);
                map.put("task_title",resListData.get(i).title);
                map.put("task_id",resListData.get(i).id);
                listMaps.add(map);
            }
        }
        return listMaps;
    }
}
