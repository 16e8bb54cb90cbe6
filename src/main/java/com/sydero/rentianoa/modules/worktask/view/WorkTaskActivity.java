/*
 * Shows one work task and lets the user accept it or apply for its completion. When started with
 * "isExamine" true, the same two buttons instead reject ("打回") or examine ("验收") it. onCreate
 * disables the buttons, builds the presenter, gives it the "task_id" extra and starts the load.
 * The presenter's callbacks then fill the fields, set which buttons show from the status text, and
 * build the progress timeline. Apply and examine share one dialog whose OK button picks its action
 * from "isExamine". Outcomes go back to the caller through setResult codes 101, 102, 2 and
 * RESULT_OK.
 */
package com.sydero.rentianoa.modules.worktask.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.FillListView;
import com.sydero.rentianoa.common.view.timeline.adapter.TimeLineAdapter;
import com.sydero.rentianoa.common.view.timeline.bean.TimeLineItem;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.worktask.bean.ConcreteWorkTask;
import com.sydero.rentianoa.modules.worktask.presenter.ConcreteWorkTaskPresenter;
import com.sydero.rentianoa.modules.worktask.view.iview.IConcreteWorkTaskView;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 具体任务消息
 */
public class WorkTaskActivity extends AppCompatActivity implements IConcreteWorkTaskView, View.OnClickListener {
    private TextView title;
    private TextView content;
    private TextView endDate;
    private TextView rank;
    private TextView status;
    private Button btnAccept;
    private Button btnApply;
    private ConcreteWorkTaskPresenter mPresenter;
    // 进度的timeline
    private FillListView timeLineListView;
    private ArrayList<TimeLineItem> listData;
    private Dialog dialog;


    private String[] rankString = {"普通", "重要", "紧急", "重要且紧急"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent status bar only on API 19 and above.
        if (Build.VERSION.SDK_INT > 18) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_concrete_work_task);
        initView();
        registerListeners();
        // Must follow initView because it touches the buttons; they stay unclickable until the
        // presenter calls onLoadDataComplete.
        onLoadData();
        mPresenter = new ConcreteWorkTaskPresenter(this, this);
        //为mPresenter注入taskId
        mPresenter.setTaskId(getIntent().getLongExtra("task_id", 0L));
        Log.e("task_id", getIntent().getLongExtra("task_id", 0L) + "");
        mPresenter.getConcreteWorkTaskById();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.assignments_title);
        content = (TextView) findViewById(R.id.assignments_content);
        endDate = (TextView) findViewById(R.id.assignments_end_date);
        rank = (TextView) findViewById(R.id.assignments_rank);
        status = (TextView) findViewById(R.id.assignments_status);
        timeLineListView = (FillListView) findViewById(R.id.assignments_time_line);
        listData = new ArrayList<TimeLineItem>();
        btnAccept = (Button) findViewById(R.id.btn_accept_assignments);
        btnApply = (Button) findViewById(R.id.btn_apply);
        // The dialog and its title are made once here, so "isExamine" is read from the intent at
        // creation and again on each click.
        if (getIntent().getBooleanExtra("isExamine", false)) {
            dialog = createDialog("验收说明");
        } else {
            dialog = createDialog("申报完成说明");
        }

    }

    private void registerListeners() {
        btnAccept.setOnClickListener(this);
        btnApply.setOnClickListener(this);
    }

    /**
     * 显示工作任务具体信息
     */
    @Override
    public void showConcreteWorkTask(ConcreteWorkTask task) {
        title.setText(task.title);
        content.setText(task.content);
        rank.setText(task.rank);
        status.setText(task.status);
        endDate.setText(task.time_end);
        // In examine mode both buttons are shown and relabelled, whatever the status is; onClick
        // checks the "打回" label to choose reject.
        if (getIntent().getBooleanExtra("isExamine", false)) {
            btnAccept.setVisibility(View.VISIBLE);
            btnAccept.setText("打回");
            btnApply.setVisibility(View.VISIBLE);
            btnApply.setText("验收");
        } else {
            Log.e(task.status, "111");
            // "已完成" or "已申报" hides both buttons, "进行中" or any status containing "未完成" shows only
            // apply, and "未接收" shows only accept. Any other status leaves the layout's own
            // visibility.
            if ("已完成".equals(task.status) || "已申报".equals(task.status)) {
                btnAccept.setVisibility(View.GONE);
                btnApply.setVisibility(View.GONE);
            } else if ("进行中".equals(task.status) || task.status.contains("未完成")) {
                btnAccept.setVisibility(View.GONE);
                btnApply.setVisibility(View.VISIBLE);
            } else if ("未接收".equals(task.status)) {
                btnAccept.setVisibility(View.VISIBLE);
                btnApply.setVisibility(View.GONE);
            }
        }
        // Timeline rows are added only for non-empty timestamps, in the order sent, received,
        // applied, examined. For example, a task with only time_send and time_receive set shows
        // two rows.
        if (task.time_send != null && task.time_send.length() > 0)
            listData.add(new TimeLineItem(task.sender + "：发起了任务", "", task.time_send, getResources().getDrawable(R.drawable.circle_add)));
        if (task.time_receive != null && task.time_receive.length() > 0)
            listData.add(new TimeLineItem(task.receiver + "：接收了任务", "", task.time_receive, getResources().getDrawable(R.drawable.circle_folder)));
        if (task.time_complete != null && task.time_complete.length() > 0)
            listData.add(new TimeLineItem(task.receiver + "：申报了任务", task.notice_complete, task.time_complete, getResources().getDrawable(R.drawable.circle_upload)));
        if (task.time_apply != null && task.time_apply.length() > 0)
            listData.add(new TimeLineItem(task.sender + "：验收了任务", "", task.time_apply, getResources().getDrawable(R.drawable.circle_checked)));
        TimeLineAdapter adapter = new TimeLineAdapter(this, listData);
        timeLineListView.setAdapter(adapter);

    }

    /**
     * 显示接受状态
     *
     * @param flag 1：成功 2.不用重复接收 3,失败
     */
    @Override
    public void showAcceptResult(int flag) {
        // Only flag 1 shows a toast; flags 2 to 4 pass silently.
        if (flag == 1) {
            CommonUtil.showToast(this, "接收成功");
        }
    }

    @Override
    public void showBackResult(int flag) {

    }

    /**
     * 显示申请任务完成状态
     *
     * @param flag 1：成功 2.不用重复申报 3,失败
     */
    @Override
    public void showApplyResult(int flag) {
        // Flag 4 comes from the presenter when an earlier apply result is still pending.
        if (flag == 1) {
            CommonUtil.showToast(this, "接收成功");
        } else if (flag == 2) {
            CommonUtil.showToast(this, "不用重复接收");
        } else if (flag == 4) {
            CommonUtil.showToast(this, "正在接收");
        } else {
            CommonUtil.showToast(this, "接收失败");
        }
    }

    /**
     * 刷新界面，0：代表accept成功 1：代表apply成功
     */
    @Override
    public void refreshData(int flag, String jf) {
        // Flag 0 sets result code 101 and flag 1 sets 102, so the calling list can refresh. For
        // example, refreshData(1, "5") also shows a toast promising 5 points, while jf "0" shows
        // none.
        if (0 == flag) {
            status.setText("工单状态：进行中");
            //转发至上个活动列表刷新 result code=101
            setResult(101);
        } else if (1 == flag) {
            status.setText("工单状态：已申报");
            if (!jf.equals("0")) {
                ToastUtil.showMessage("已申报该项工作任务，验收通过后可得到" + jf + "个积分！");
            }
            //转发至上个活动列表刷新 result code=102
            setResult(102);
        }
    }

    @Override
    public void onLoadData() {
        btnAccept.setClickable(false);
        btnApply.setClickable(false);
    }

    @Override
    public void onLoadDataComplete() {
        btnAccept.setClickable(true);
        btnApply.setClickable(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept_assignments:
                // The "打回" label exists only in examine mode. Otherwise accept is sent only when
                // the cached status code is 0, that is "未接收".
                if (btnAccept.getText().equals("打回")) {
                    doDisagree();
                } else {
                    if (mPresenter.checkTaskStatus() == 0) {
                        mPresenter.acceptAssignments();
                    } else {
                        CommonUtil.showToast(this, "不用重复接收");
                    }
                }
                break;
            case R.id.btn_apply:
                if (getIntent().getBooleanExtra("isExamine", false)) {
                    dialog.show();
                } else {
                    // Status code 0 blocks apply and code 2 ("已完成") reports it as done. Codes 1
                    // and -1 both open the dialog.
                    if (mPresenter.checkTaskStatus() == 0) {
                        CommonUtil.showToast(this, "你还未接收工单");
                    } else if (mPresenter.checkTaskStatus() == 2) {
                        CommonUtil.showToast(this, "不用重复申报");
                    } else {
                        dialog.show();
                    }
                }

                break;
        }
    }

    /**
     * 打回工作任务
     */
    private void doDisagree() {
        // Sends the task id from the intent again rather than from the presenter. On reply msg "1"
        // it returns result code 2 with extra "three" set to 2 and finishes the activity.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tid", getIntent().getLongExtra("task_id", 0L) + "");

        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_WORKTAST_DISARGEE)
                        .addParams(hashMap)
                        .build(), new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("reportDEPT", info.getRetDetail());
                            Type type = new TypeToken<Msg>() {
                            }.getType();
                            Msg msg = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            if (msg.msg.equals("1")) {
                                ToastUtil.showMessage("打回成功");
                                Intent intent = new Intent();
                                intent.putExtra("three",2);
                                setResult(2, intent);
                                finish();
                            } else {
                                ToastUtil.showMessage("打回失败");
                            }
                        } else {
                            Log.e("reportDEPT", info.getRetDetail());

                        }
                    }
                });
    }

    private Dialog createDialog(String title) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // The layout is inflated once and kept by the listener below, so the same EditText is read
        // on every OK press.
        final View customLayout = layoutInflater.inflate(R.layout.dialog_work_task_complete_apply, (ViewGroup) findViewById(R.id.custom_dialog));
        return new AlertDialog.Builder(this).setTitle(title)
                .setView(customLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText etDescription = (EditText) customLayout.findViewById(R.id.dialog_task_complete_description);
                        if (getIntent().getBooleanExtra("isExamine", false)) {
                            mPresenter.onExamine(getIntent().getLongExtra("task_id", 0L) + "", etDescription.getText().toString(), WorkTaskActivity.this);
                        } else {
                            mPresenter.applyCompleteTask(etDescription.getText().toString());
                        }
                        // Cleared after sending so the next opening of the dialog starts empty.
                        etDescription.setText("");
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void onBack(View view) {
        // Whatever result was set earlier (101, 102) is still delivered; with none, the caller
        // gets RESULT_CANCELED.
        finish();
    }
}
