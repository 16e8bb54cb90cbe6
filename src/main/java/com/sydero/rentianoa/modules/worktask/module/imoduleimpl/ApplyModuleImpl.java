/*
 * Submits an Apply to one shared endpoint, choosing the form body by the runtime subtype of the
 * Apply it receives. Each branch joins uid, typeid and several data fields in a fixed order, POSTs
 * them to URL_SEND_APPLY and parses the reply as ResApply. Every value after typeid shares the key
 * data, so only its position tells it apart and the append order matters. An Apply of none of the
 * four subtypes, including null, sends no request and yields null.
 */
package com.sydero.rentianoa.modules.worktask.module.imoduleimpl;

import android.net.Uri;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.Apply;
import com.sydero.rentianoa.modules.worktask.bean.BossDayOffApply;
import com.sydero.rentianoa.modules.worktask.bean.BusinessTravelApply;
import com.sydero.rentianoa.modules.worktask.bean.DayOffApply;
import com.sydero.rentianoa.modules.worktask.bean.OvertimeApply;
import com.sydero.rentianoa.modules.worktask.bean.ResApply;
import com.sydero.rentianoa.modules.worktask.module.imodule.IApplyModule;

public class ApplyModuleImpl implements IApplyModule {
    @Override
    public ResApply submitApply(Apply apply) {
        // Stays null when no branch matches or when parsing throws, so callers receive null in
        // both cases.
        ResApply resApply = null;
        // Body for uid 7 and typeid 1: uid=7&typeid=1&data=<begin> <separator> <end>&data=<encoded
        // reason>. In this branch the separator has a space on each side, unlike in the other
        // branches.
        if (apply instanceof OvertimeApply) {
            OvertimeApply concreteApply = (OvertimeApply) apply;
            //1.拼Url地址
            String sendContent = "uid=" + concreteApply.getUid() + "&typeid=" + concreteApply.getTypeid()
                    + "&data=" + concreteApply.getBeginTime() + " \ufffd\ufffd " + concreteApply.getEndTime()
                    + "&data=" + Uri.encode(concreteApply.getReason());
            String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_APPLY, sendContent);
            //2.获取Json并解析
            try {
                resApply = CommonUtil.gson.fromJson(baseJson, ResApply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apply instanceof DayOffApply) {
            // Four data values follow typeid: the day count, the begin and end dates joined by the
            // fixed separator, the type, then the reason. Only the reason passes through
            // Uri.encode; the rest go in as their string form.
            DayOffApply concreteApply = (DayOffApply) apply;
            //1.拼Url地址
            String sendContent = "uid=" + concreteApply.getUid() + "&typeid=" + concreteApply.getTypeid()
                    + "&data=" + concreteApply.getDayoffNum() + "&data=" + concreteApply.getDayoffBeginDate() + "\ufffd\ufffd" + concreteApply.getDayoffEndDate()
                    + "&data=" + concreteApply.getDayoffType() + "&data=" + Uri.encode(concreteApply.getDayoffReason());
            // Prints the whole body, uid included, to standard output.
            System.out.println("sendContent:" + sendContent);
            String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_APPLY, sendContent);
            try {
                resApply = CommonUtil.gson.fromJson(baseJson, ResApply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apply instanceof BusinessTravelApply) {
            // Four data values: start and end joined by the separator, the encoded departure
            // location, the departure time, then the encoded reason.
            BusinessTravelApply concreteApply = (BusinessTravelApply) apply;
            //1.拼URL地址
            String sendContent = "uid=" + concreteApply.getUid() + "&typeid=" + concreteApply.getTypeid()
                    + "&data=" + concreteApply.getStartTime() + "\ufffd\ufffd" + concreteApply.getEndTime() + "&data=" + Uri.encode(concreteApply.getDepartureLocation())
                    + "&data=" + concreteApply.getDepartureTime() + "&data=" + Uri.encode(concreteApply.getBusinessTravelReason());
            String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_APPLY, sendContent);
            System.out.println("sendContent:" + sendContent);
            try {
                resApply = CommonUtil.gson.fromJson(baseJson, ResApply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (apply instanceof BossDayOffApply) {
            // Builds the same body as the BusinessTravelApply branch, from getters of the same
            // names on BossDayOffApply.
            BossDayOffApply concreteApply = (BossDayOffApply) apply;
            //1.拼URL地址
            String sendContent = "uid=" + concreteApply.getUid() + "&typeid=" + concreteApply.getTypeid()
                    + "&data=" + concreteApply.getStartTime() + "\ufffd\ufffd" + concreteApply.getEndTime() + "&data=" + Uri.encode(concreteApply.getDepartureLocation())
                    + "&data=" + concreteApply.getDepartureTime() + "&data=" + Uri.encode(concreteApply.getBusinessTravelReason());
            String baseJson = HttpURLConnHelper.requestByPOST(Const.RTOA.URL_SEND_APPLY, sendContent);
            System.out.println("sendContent:" + sendContent);
            try {
                resApply = CommonUtil.gson.fromJson(baseJson, ResApply.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resApply;
    }

}
