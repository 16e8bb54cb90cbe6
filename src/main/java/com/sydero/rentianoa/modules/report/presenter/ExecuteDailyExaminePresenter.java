/*
 * Loads the dailies of one department for one date and turns them into row maps for the examine
 * screen. The constructor starts the load at once: a worker thread calls
 * ExecuteDailyExamineModuleImpl and posts the list as message 0. mHandler, bound to the
 * constructing thread's looper, then shows a toast for a null result or passes a non-empty list to
 * showPreviousDailys.
 */
package com.sydero.rentianoa.modules.report.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.report.bean.PreviousDaily;
import com.sydero.rentianoa.modules.report.bean.ReportSuggestion;
import com.sydero.rentianoa.modules.report.module.imodule.IExecuteDailyExmineModule;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.ExecuteDailyExamineModuleImpl;
import com.sydero.rentianoa.modules.report.view.iview.IExecuteDailyExamineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExecuteDailyExaminePresenter {

    private IExecuteDailyExamineView mView;
    private IExecuteDailyExmineModule mModule;
    private Activity activity;


    public ExecuteDailyExaminePresenter(IExecuteDailyExamineView mView,Activity activity,String deptId,String date) {
        this.mView = mView;
        this.mModule = new ExecuteDailyExamineModuleImpl();
        this.activity = activity;

        getPreviousDailys(deptId,date);
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // A null result gives a toast saying the department has no members. An empty list
                // is skipped without any message.
                if(msg.obj!=null){

                    List<PreviousDaily> previousDailys = (List<PreviousDaily>) msg.obj;
                    System.out.println("长度："+previousDailys.size());

                    if (previousDailys.size()!=0){
                        System.out.println("查看一个:"+previousDailys.get(0).c1);
                        showPreviousDailys(previousDailys);
                    }



                }else {
                    CommonUtil.showToast(activity,"该部门人数为0");
                }
            }
        }
    };
    public void getPreviousDailys(final String deptid,final String date){
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(0);
                msg.obj = mModule.getPreviousDailys(deptid,date);
                msg.sendToTarget();
            }

        }).start();

    }

    public void showPreviousDailys(List<PreviousDaily> previousDailys){

        // There is one map per daily, in list order. examine_content is "" for a null or empty
        // notice list; otherwise it holds all suggestions joined by getNotice.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < previousDailys.size();i++){
            Map<String,Object> map =new HashMap<String,Object>();
            map.put("daily_id",previousDailys.get(i).id);
            map.put("employee_name",previousDailys.get(i).name);
            map.put("publish_date",previousDailys.get(i).time);
            map.put("daily_content",previousDailys.get(i).c1);
            map.put("daily_matters",previousDailys.get(i).c2);
            map.put("daily_plan",previousDailys.get(i).c3);
            map.put("employee_position",previousDailys.get(i).post);
            if(previousDailys.get(i).notice == null || previousDailys.get(i).notice.size() == 0){
                map.put("examine_content", "");
            }else{
                map.put("examine_content",this.getNotice(previousDailys.get(i).notice));
            }

            list.add(map);
        }
        mView.showPreviousDaily(list);

    }
    /**
     * Writes one line per suggestion as name（post）：notice, with full-width brackets and colon,
     * each ending in a newline. For example, two suggestions give "A（head）：ok\nB（lead）：redo\n",
     * including the trailing newline.
     */
    private String getNotice(List<ReportSuggestion> list){
        StringBuilder sb = new StringBuilder();
        for(int i = 0;i < list.size();i++){
            sb.append(list.get(i).name).append("（").append(list.get(i).post)
                    .append("）：").append(list.get(i).notice).append("\n");
        }
        return sb.toString();
    }

}
