/*
 * Fetches one department's dailies for a date and submits an examination note. Both use a form
 * POST through HttpURLConnHelper that returns the reply string directly, and parse the JSON with
 * the shared Gson. ExecuteDailyExaminePresenter calls getPreviousDailys from a worker thread.
 */
package com.sydero.rentianoa.modules.report.module.imoduleimpl;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.report.bean.PreviousDaily;
import com.sydero.rentianoa.modules.report.bean.ResExamineMsg;
import com.sydero.rentianoa.modules.report.module.imodule.IExecuteDailyExmineModule;

import java.lang.reflect.Type;
import java.util.List;

public class ExecuteDailyExamineModuleImpl implements IExecuteDailyExmineModule {

    @Override
    public List<PreviousDaily> getPreviousDailys(String deptid,String date) {

        String sendContent="deptid="+deptid+"&date="+date;
        String resJson= HttpURLConnHelper.requestByPOST(Const.RTOA.URL_DEPT_PREVIOUS_DAILYS,sendContent);
        System.out.println(resJson);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PreviousDaily objects rather than untyped maps.
        Type type = new TypeToken<List<PreviousDaily>>(){}.getType();
        List<PreviousDaily> previousDailys = CommonUtil.gson.fromJson(resJson,type);

        return previousDailys;
    }
    @Override
    public ResExamineMsg submitExamine(String uid, String dailyID, String notice) {

        String sendContent="uid="+uid+"&notice="+Uri.encode(notice)+"&id="+dailyID;
        String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SUBMIT_EXAMINE,sendContent);
        ResExamineMsg resMsg = null;
        // A parse failure is caught, and the method then returns null, which callers must handle.
        try {
            resMsg = CommonUtil.gson.fromJson(baseJson,ResExamineMsg.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return resMsg;
    }
}
