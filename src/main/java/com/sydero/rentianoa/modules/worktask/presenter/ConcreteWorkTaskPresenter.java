/*
 * Loads one work task by id, sends accept and apply-for-completion requests for it, and passes
 * each result to the view. Load, accept and apply responses are parsed with CommonUtil.gson and
 * posted to mHandler as what 0, 1 or 2; its handleMessage updates the view and the cached task's
 * status on the handler's thread. Examination is handled inside its own callback instead, and ends
 * the given activity on success. setTaskId must run before any request, because every request
 * except examination sends taskId. The isOnAccept and isOnApply flags are set when a successful
 * response arrives and cleared once the handler has reported it.
 */
package com.sydero.rentianoa.modules.worktask.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.worktask.bean.ConcreteWorkTask;
import com.sydero.rentianoa.modules.worktask.bean.ResMsg;
import com.sydero.rentianoa.modules.worktask.module.imodule.IConcreteWorkTaskModule;
import com.sydero.rentianoa.modules.worktask.module.imoduleimpl.ConcreteWorkTaskModuleImpl;
import com.sydero.rentianoa.modules.worktask.view.iview.IConcreteWorkTaskView;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;

/**
 * 具体工作任务 presenter , 响应模块消息，负责通知视图的更新
 *
 */
public class ConcreteWorkTaskPresenter {
    /**
     * True from a successful accept response until case 1 of mHandler has shown the result; while
     * true, acceptAssignments shows result 4 and sends nothing.
     */
    private boolean isOnAccept = false;
    private boolean isOnApply = false;
    private IConcreteWorkTaskView mView;
    private IConcreteWorkTaskModule mModule;
    /**
     * Last task parsed by case 0 and read by checkTaskStatus; its status is changed locally to
     * "进行中" after a successful accept or apply, without a reload.
     */
    private ConcreteWorkTask task;

    /**
     * Sent as "id" or "tid"; stays 0 until setTaskId is called.
     */
    private long taskId;
    private Context context;

    public long getTaskId() {

        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public ConcreteWorkTaskPresenter(IConcreteWorkTaskView mView, Context context) {
        this.mView = mView;
        this.mModule = new ConcreteWorkTaskModuleImpl();
        this.context = context;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so the
     * view calls below run on that thread rather than on the network callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What codes: 0 is the task load, 1 the accept reply, 2 the apply reply; any other
            // code is ignored.
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        task = (ConcreteWorkTask) msg.obj;
                        mView.showConcreteWorkTask(task);
                    }
                    // Runs even when the body parsed to null, so the view re-enables its buttons
                    // either way.
                    mView.onLoadDataComplete();
                    break;
                case 1:
                    if (msg.obj != null) {
                        ResMsg resMsg = (ResMsg) msg.obj;
                        // Server reply "1" means accepted, "2" already accepted, anything else
                        // failed; for example msg "2" gives showAcceptResult(2) with no refresh.
                        if (resMsg.msg.equals("1")) {
                            mView.showAcceptResult(1);
                            mView.refreshData(0,"0");
                            // task is null when its load came back with no body.
                            if (task != null) {
                                task.status = "进行中";
                            }
                        } else if (resMsg.msg.equals("2")) {
                            mView.showAcceptResult(2);
                        } else {
                            mView.showAcceptResult(3);
                        }
                    } else {
                        mView.showAcceptResult(3);
                    }
                    // Cleared only after the result is shown, so another accept is possible again
                    // from here on.
                    isOnAccept = false;
                    break;
                case 2:
                    if (msg.obj != null) {
                        ResMsg resMsg = (ResMsg) msg.obj;
                        if (resMsg.msg.equals("1")) {
                            // jf is the points value from the reply, passed on for the view to
                            // display.
                            mView.refreshData(1,resMsg.jf);
                            if (task != null) {
                                task.status = "进行中";
                            }
                        } else if (resMsg.msg.equals("2")) {
                            mView.showApplyResult(2);
                        } else {
                            mView.showApplyResult(3);
                        }
                    }
                    // A null reply shows nothing here; only the flag is reset.
                    isOnApply = false;
                    break;
            }
        }
    };

    /**
     * 获取工作任务
     */
    public void getConcreteWorkTaskById() {
        // GETs the task with the current user's uid and taskId. On success the parsed body goes to
        // the handler as what 0. A failed response is only logged, so onLoadDataComplete is never
        // called for it.
        OkHttpUtil.getDefault().doGetAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_CONCRETE_WORK_TASK)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("id", taskId + "")
                        .build(), new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("task", info.getRetDetail());
                            Message msg = mHandler.obtainMessage(0);
                            // Gson returns null for an empty body, which is why case 0 checks
                            // msg.obj.
                            msg.obj = CommonUtil.gson.fromJson(info.getRetDetail(),ConcreteWorkTask.class);
                            msg.sendToTarget();
                        } else {
                            Log.e("task", info.getRetDetail());
                        }
                    }
                });
    }


    /**
     * 接受工作任务
     */
    public void acceptAssignments() {
        // While an earlier accept result is still pending delivery, the call returns result 4
        // instead of posting again.
        if (!isOnAccept) {
            OkHttpUtil.getDefault().doPostAsync(
                    HttpInfo.Builder().setUrl(Const.RTOA.URL_ACCEPT_ASSIGNMENTS)
                            .addParam("tid", taskId + "")
                            .build(), new CallbackOk() {
                        @Override
                        public void onResponse(HttpInfo info) throws IOException {
                            if (info.isSuccessful()) {
                                Log.e("acceptAssignments", info.getRetDetail());
                                // Set on the response thread just before the message is queued;
                                // case 1 clears it.
                                isOnAccept = true;
                                Message msg = mHandler.obtainMessage(1);
                                msg.obj = CommonUtil.gson.fromJson(info.getRetDetail(), ResMsg.class);
                                msg.sendToTarget();
                            } else {
                                Log.e("acceptAssignments", info.getRetDetail());

                            }
                        }
                    });

        } else {
            mView.showAcceptResult(4);
        }
    }

    /**
     * 申请完成工作任务
     */
    public void applyCompleteTask(String description) {
        // Same gating as acceptAssignments, using isOnApply and showApplyResult; description is
        // sent as "notice".
        if (!isOnApply) {
            OkHttpUtil.getDefault().doPostAsync(
                    HttpInfo.Builder().setUrl(Const.RTOA.URL_APPLY_COMPLETE_TASK)
                            .addParam("notice", description)
                            .addParam("id", taskId + "")
                            .build(), new CallbackOk() {
                        @Override
                        public void onResponse(HttpInfo info) throws IOException {
                            if (info.isSuccessful()) {
                                Log.e("applyCompleteTask", info.getRetDetail());
                                isOnApply = true;
                                Message msg = mHandler.obtainMessage(2);
                                msg.obj = CommonUtil.gson.fromJson(info.getRetDetail(), ResMsg.class);
                                msg.sendToTarget();
                            } else {
                                Log.e("applyCompleteTask", info.getRetDetail());

                            }
                        }
                    });
        } else {
            mView.showApplyResult(4);
        }
    }

    /**
     * 下载附件
     *
     * @param attachmentsId
     */
    public void downloadAttachments(long attachmentsId) {
    }

    /**
     * 检查工单状态
     * @return -1为异常状态 0为未接收 1为进行中 2为已完成
     */
    public int checkTaskStatus() {
        // Maps the cached status text to a code. Requires a task loaded by
        // getConcreteWorkTaskById. Any other text, such as "已申报", gives -1.
        if (task.status.equals("未接收")) {
            return 0;
        } else if (task.status.equals("进行中")) {
            return 1;
        } else if (task.status.equals("已完成")) {
            return 2;
        } else {
            return -1;
        }
    }


    /**
     * 执行验收
     */
    public void onExamine(String tid, String notice, Activity activity) {
        // Posts s=3, tid and notice. On reply msg "1" it shows a toast, sets RESULT_OK on the
        // activity and finishes it; any other reply only shows a failure toast, and a failed
        // response is only logged.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_CONCRETE_WORK_TASK_YANSHOU)
                        .addParam("s", "3")
                        .addParam("tid", tid)
                        .addParam("notice", notice)
                        .build(), new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("onExamine", info.getRetDetail());
                            ResMsg msg = CommonUtil.gson.fromJson(info.getRetDetail(), ResMsg.class);
                            if (msg.msg.equals("1")) {
                                ToastUtil.showMessage("验收成功");
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                ToastUtil.showMessage("验收失败");
                            }
                        } else {
                            Log.e("onExamine", info.getRetDetail());

                        }
                    }
                });
    }

    /**
     * Sends the same examination request as onExamine through HttpURLConnHelper in the background,
     * then shows the outcome and closes the activity in onPostExecute.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        private String tid;
        private String notice;
        private Activity context;

        UpdateTextTask(String tid, String notice, Activity context) {
            this.tid = tid;
            this.notice = notice;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(Void... params) {
            String wrUrl = Const.RTOA.URL_CONCRETE_WORK_TASK_YANSHOU;
            // Builds the form body by hand in the order s, tid, notice, for example
            // "s=3&tid=12&notice=ok".
            String wrData = "s=3&" + "tid=" + tid + "&" + "notice=" + notice;
            String baseJson = HttpURLConnHelper.requestByPOST(wrUrl, wrData);
            Log.e("baseJson",baseJson);
            // Success only when the whole body equals {"msg":"1"} exactly; extra fields or
            // whitespace give 2.
            String strRight = "{\"msg\":\"1\"}";
            if (strRight.equals(baseJson)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (integer == 1) {
                ToastUtil.showMessage("验收成功");
                context.setResult(Activity.RESULT_OK);
                context.finish();
            } else {
                ToastUtil.showMessage("验收失败");
            }
        }
    }
}
