/*
 * Validates and sends a daily report, and guards against a second send while one is in flight.
 * sendDaily asks SendDailyModuleImpl to check the input. On a worker thread, creatReport then
 * builds a field map and posts it with OkHttp3Utils. The success reply goes through mHandler,
 * which parses a ResDaily and reports back to the view. isOnSend is set before the send starts and
 * cleared only on failure, so after a success any further call reports code 2.
 */
package com.sydero.rentianoa.modules.report.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.report.bean.Daily;
import com.sydero.rentianoa.modules.report.bean.ResDaily;
import com.sydero.rentianoa.modules.report.module.imodule.ISendDailyModule;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.SendDailyModuleImpl;
import com.sydero.rentianoa.modules.report.view.iview.ISendDailyView;

import java.util.HashMap;
import java.util.Map;

public class SendDailyPresenter {
    private ISendDailyView mView;
    private ISendDailyModule mModule;
    private boolean isOnSend = false;
    /**
     * Score from the last parsed reply, reused by the default case of sendDaily.
     */
    private int score;

    Context context;

    public SendDailyPresenter(ISendDailyView mView, Context context) {
        this.mView = mView;
        mModule = new SendDailyModuleImpl();
        this.context = context;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 4 carries the server score when msg is "1". Every other case calls
            // showSendPost, reports 1 with score 0, and clears isOnSend so the user can retry.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    String baseJson = msg.obj.toString();
                    Log.e("日报", baseJson);
                    ResDaily res = CommonUtil.gson.fromJson(baseJson, ResDaily.class);
                    score = res.score;
                    if (res.msg.equals("1")) {
                        mView.showSendResult(4, res.score);
                    } else {
                        mView.showSendPost();
                        mView.showSendResult(1, 0);
                        isOnSend = false;
                    }
                } else {
                    mView.showSendPost();
                    mView.showSendResult(1, 0);
                    isOnSend = false;

                }
            }
        }
    };

    public void sendDaily(final Daily daily) {

        // Code 2 tells the view a send is already running. isOnSend is set before the thread
        // starts, so a second tap during the request is turned away.
        if (isOnSend != true) {

            switch (mModule.isUserInputLegal(daily)) {

                case 0: {
                    isOnSend = true;
                    mView.showSendExecuting();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            creatReport(daily);
                        }
                    }).start();

                    break;
                }

                case 1: {
                    mView.showSendResult(3, 0);
                    break;
                }
                // Any other validation result reports code 4 with the score of the last reply.
                default: {
                    mView.showSendResult(4, score);

                    break;
                }

            }

        } else {
            mView.showSendResult(2, 0);
        }

    }

    /**
     * Runs on the worker thread and carries the same fields as SendDailyModuleImpl.sendDaily. They
     * go as raw map values handed to OkHttp3Utils, not as a hand-encoded body.
     */
    private void creatReport(Daily daily) {
        String messageContent = daily.getDailyContent();
        String messageMatters = daily.getDailyMatters();
        String messageTomorrow = daily.getTomorrowPlan();
        String messageDate = daily.getDailyDate();
        String muid = daily.getUid();
        String zct = daily.getZct();

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("today_work", messageContent);
        map.put("summy", messageMatters);
        map.put("tomorrow_plan", messageTomorrow);
        map.put("date", messageDate);
        map.put("parkinfo", "null");
        map.put("uid", muid);
        map.put("zct", zct);
        // Zone "2" adds x and address when isXiaxian is "0". sd is either "1" with level and
        // sdcontent, or the fixed "2".
        if ("2".equals(MyApp.getInstance().getZone())) {
            if (daily.isXiaxian.equals("0")) {
                map.put("x", daily.getX());
                map.put("address", daily.getAddress());
            }

            if (daily.getSd().equals("1")) {
                map.put("sd", daily.getSd());
                map.put("level", daily.getLevel());
                map.put("sdcontent", daily.getSdcontent());
            } else {
                map.put("sd", "2");
            }

        }

        if (MyApp.getInstance().getResp() == 1) {
            map.put("bf", daily.getFkcontent());
        }

        OkHttp3Utils http3Utils = new OkHttp3Utils();
        http3Utils.post(Const.RTOA.URL_SEND_DAILY, map, new OkHttp3Utils.HttpCallback() {

            @Override
            public void onSuccess(String data) {
                Message msg = mHandler.obtainMessage(0);
                msg.obj = data;
                msg.sendToTarget();
            }

            // Unlike onSuccess, this updates the view and isOnSend directly rather than through
            // mHandler.
            @Override
            public void onError(String msg) {
                super.onError(msg);
                mView.showSendPost();
                mView.showSendResult(1, 0);
                isOnSend = false;
            }

        });


    }
}
