/*
 * Shows the items of one month plan, fetched by the wid extra, and lets a leader approve it or
 * send it back. onCreate starts the loading spinner and posts the detail request. Its reply builds
 * the adapter, shrinks the loading layout away, shows the approval button when the leader extra is
 * true, and builds the approval dialog in initDialog. onApproval shows that dialog, the button
 * chosen goes to onItemClick(Object, int), and postExame sends status 1 or 2. The type field is
 * shared by these steps: showItemDialog sets it to 8, and onApproval, initDialog and postExame
 * read it back from the intent.
 */
package com.sydero.rentianoa.modules.workplan.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.workplan.adapter.MonthPlanDetailAdapter;
import com.sydero.rentianoa.modules.workplan.bean.MonthkPlanDetails;
import com.sydero.rentianoa.modules.worktask.bean.ResMsg;
import com.sydero.rentianoa.modules.worktask.view.WorkTaskActivity;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MonthDetailActivity extends SwipeBackActivity implements OnDismissListener, OnItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Plan id from the wid extra, 0 when missing; sent with both the detail request and the
     * approval request.
     */
    private int wid;
    private MonthPlanDetailAdapter adapter;
    private ListView lv;
    private AlertView mAlertView;
    private String baseJson;
    /**
     * Parsed detail reply, null until the first successful response. Its list feeds both the
     * adapter and the item dialog.
     */
    private MonthkPlanDetails data;
    private TextView tvApproval;
    /**
     * Holds the type extra (default 1), except after showItemDialog has set it to 8.
     */
    private int type;
    private TextView tvTitle;
    private WhorlView loadView;
    private LinearLayout loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_monthplan_details);
        wid = getIntent().getIntExtra("wid", 0);
        lv = (ListView) findViewById(R.id.lv_monthplan_detail);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        lv.setOnItemClickListener(this);
        loadView = (WhorlView) findViewById(R.id.loading_view);
        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        // The spinner runs until setViewGone's animation ends inside the detail reply; a failed
        // reply leaves it running.
        loadView.start();
        postAsync();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than -1 approves with status 1. Position -1 sends status 2 only when
        // type is 2, the case in which initDialog gives that button its own label; with any other
        // type it does nothing. Example: type 2 and position -1 lead to disAgree and a post with
        // status=2 and type=2.
        if (type != 8) {
            if (position != -1) {
                agree();
            } else if (type == 2)
                disAgree();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // s decides the action: when it is null the item's text is shown in a dialog, otherwise i
        // is opened as a task.
        if (adapter.getItem(position).s == null) {
            showItemDialog(position);
        } else {
            Intent intent = new Intent(MonthDetailActivity.this, WorkTaskActivity.class);
            // i is unboxed and widened, so task_id is stored as a long extra, not an int.
            long taskId = adapter.getItem(position).i;
            intent.putExtra("task_id", taskId);
            intent.putExtra("isExamine", false);
            startActivity(intent);
        }
    }

    private void postAsync() {
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_MONTH_PLAN_DETAILS)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("wid", wid + "")
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("审批", info.getRetDetail());
                            Type type = new TypeToken<MonthkPlanDetails>() {
                            }.getType();
                            // data is replaced on each reply, and a new adapter is built from
                            // data.data rather than the old one being updated.
                            data = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            adapter = new MonthPlanDetailAdapter(MonthDetailActivity.this, data.data);
                            lv.setAdapter(adapter);
                            // The loading layout animates away while the list is already set on
                            // lv.
                            setViewGone(loadLayout);
                            // Only callers that pass leader=true get the approval button;
                            // MonthApplyListActivity passes it for every row.
                            if (getIntent().getBooleanExtra("leader", false)) {
                                tvApproval = (TextView) findViewById(R.id.title_tv_right);
                                tvApproval.setVisibility(View.VISIBLE);
                            }
                            // Must run after data is set. initDialog reads item 0 and throws on a
                            // null list.
                            initDialog();
                        } else {
                            Log.e("审批", info.getRetDetail());
                        }
                    }
                }
        );
    }

    public void onBack(View v) {
        finish();
    }

    public void onApproval(View v) {
        // mAlertView is built in the detail reply before the approval button becomes visible, so
        // it exists by the time this runs. An item's info dialog sets type to 8, so it is read again.
        type = getIntent().getIntExtra("type", 1);
        if (data.data != null)
            mAlertView.show();
    }

    private void initDialog() {
        type = getIntent().getIntExtra("type", 1);
        // With type 2 the cancel-side button gets the label that onItemClick(Object, int) turns
        // into a return. Every other type keeps the plain label, and that button then sends
        // nothing.
        String buttonText = "取消";
        if (type == 2) {
            buttonText = "打回";
        }
        // A plan with no items has no name to show.
        mAlertView = new AlertView("审批", (data.data.isEmpty() ? "" : data.data.get(0).repname) + " " +
                getIntent().getStringExtra("title"), buttonText, new String[]{"通过"}, null, this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }

    private void showItemDialog(int position) {
        // While type is 8, onItemClick(Object, int) ignores dialog choices. onApproval and
        // postExame read the intent's type again, so the 8 lasts only until one of them runs.
        type = 8;
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // position indexes data.data, the same list the adapter was given, so the dialog describes
        // the tapped item.
        dialog.setTitle(data.data.get(position).title);
        // The message is detail, a line break, then score followed by a percent sign and
        // applyname. For example, a score of "80" shows as 80% ahead of the label.
        dialog.setMessage(data.data.get(position).detail + "\n" + data.data.get(position).score + "% 考核人：" + data.data.get(position).applyname);
        dialog.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so only the button closes it.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    @Override
    public void onDismiss(Object o) {

    }

    //同意
    private void agree() {
        postExame(1);
    }

    //不同意
    private void disAgree() {
        postExame(2);
    }

    private void postExame(final int i) {
        // The type posted comes from the intent, not from the field, so an 8 left by
        // showItemDialog is never sent.
        type = getIntent().getIntExtra("type", 1);
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_MONTH_PLAN_AGREE)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("wid", wid + "")
                        .addParam("status", i + "")
                        .addParam("type", type + "")
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("审批", info.getRetDetail());
                            // This local data is a ResMsg and hides the field of the same name.
                            ResMsg data = CommonUtil.gson.fromJson(info.getRetDetail(), ResMsg.class);
                            // Only a msg of "1" counts as success, and i picks which success
                            // message is shown; any other msg is shown as it is.
                            if ("1".equals(data.msg)) {
                                if (i == 1)
                                    ToastUtil.showMessage("审批成功");
                                else
                                    ToastUtil.showMessage("打回成功");
                            } else {
                                ToastUtil.showMessage(data.msg);
                            }
                        } else {
                            // Failure is only logged; no message is shown.
                            Log.e("审批", info.getRetDetail());
                        }
                    }
                }
        );
    }

    private void setViewGone(final View view) {
        // Scales from full size to zero on both axes about a pivot at half of loadView's width and
        // height in pixels, using integer division. For example, 101 by 60 gives a pivot of 50,
        // 30.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                loadView.getWidth() / 2, loadView.getHeight() / 2);
        scaleAnimation.setDuration(1000);
        view.startAnimation(scaleAnimation);
        // The listener is attached after startAnimation but still receives onAnimationEnd, because
        // the animation runs on later frames.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the view here keeps the layout gone, since the animation has no
                // fill-after and the view would otherwise return to full size.
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
