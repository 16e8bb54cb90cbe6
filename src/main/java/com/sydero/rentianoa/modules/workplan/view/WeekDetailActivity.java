/*
 * Shows one week plan's items and lets a leader rule on it. onCreate sets the title from the
 * "title" extra, shows the right-hand title button only when the "leader" extra is true, and posts
 * uid and wid to load the items into a WeekPlanDetailAdapter. onApproval asks whether to pass or
 * send back and calls approve with 1 or 2. approve posts uid, wid and that status. When the
 * server's msg is "1" it shows a toast, sets result 2 and finishes.
 */
package com.sydero.rentianoa.modules.workplan.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.workplan.adapter.WeekPlanDetailAdapter;
import com.sydero.rentianoa.modules.workplan.bean.MonthkPlanDetails;
import com.sydero.rentianoa.modules.workplan.bean.ShenPi;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * A week plan's items ("wid", "title"); a leader ("leader") approves it or sends it back, which
 * ends with result 2 so the review list reloads.
 */
public class WeekDetailActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthplan_details);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        // The extra defaults to false, so a caller that leaves it out gets a view without the
        // approval button.
        if (getIntent().getBooleanExtra("leader", false)) {
            findViewById(R.id.title_tv_right).setVisibility(View.VISIBLE);
        }
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder().setUrl(Const.RTOA.URL_WEEK_PLAN_DETAILS)
                .addParam("uid", MyApp.getInstance().getMyUid())
                .addParam("wid", getIntent().getIntExtra("wid", 0) + "").build(), new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) {
                // When the request fails, the list stays empty and no message is shown.
                if (info.isSuccessful()) {
                    MonthkPlanDetails data = CommonUtil.gson.fromJson(info.getRetDetail(), new TypeToken<MonthkPlanDetails>() {
                    }.getType());
                    ((ListView) findViewById(R.id.lv_monthplan_detail)).setAdapter(new WeekPlanDetailAdapter(WeekDetailActivity.this, data.data));
                }
            }
        });
    }

    /**
     * Both buttons use the plan title as the dialog message. Dismissing the dialog without a
     * choice sends nothing.
     */
    public void onApproval(View view) {
        new AlertDialog.Builder(this).setTitle("审批").setMessage(getIntent().getStringExtra("title"))
                .setPositiveButton("通过", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approve(1);
                    }
                })
                .setNegativeButton("打回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        approve(2);
                    }
                }).show();
    }

    /** status 1 approves, 2 sends back. */
    private void approve(final int status) {
        OkHttpUtil.getDefault().doPostAsync(HttpInfo.Builder().setUrl(Const.RTOA.URL_WEEK_PLAN_AGREE)
                .addParam("uid", MyApp.getInstance().getMyUid())
                .addParam("wid", getIntent().getIntExtra("wid", 0) + "")
                .addParam("status", status + "").build(), new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) {
                // A failed request gives null here, which shows the generic failure text. A parsed
                // answer whose msg is not "1" shows that msg as it is.
                ShenPi result = info.isSuccessful() ? CommonUtil.gson.fromJson(info.getRetDetail(), ShenPi.class) : null;
                if (result != null && "1".equals(result.msg)) {
                    ToastUtil.showMessage(status == 1 ? "审批成功" : "打回成功");
                    // Result code 2 tells the opening screen to reload its list. It is set before
                    // finish so that it is delivered.
                    setResult(2);
                    finish();
                } else {
                    ToastUtil.showMessage(result == null ? "审批失败" : result.msg);
                }
            }
        });
    }

    public void onBack(View view) {
        finish();
    }
}
