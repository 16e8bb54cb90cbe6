/*
 * Shows a paged list of plans awaiting approval, week or month as chosen by the isWeek extra, and
 * opens a detail screen when a row is tapped. onCreate wires the pull-to-load listener and calls
 * update, which posts uid, the page number pno and type to the endpoint that isWeek picks. Each
 * successful reply is appended to the shared data list: the first one creates the adapter and
 * later ones notify it, and pno moves on only when rows came back. A week detail that finishes
 * with result code 2 makes onActivityResult reset pno and data and fetch page 1 again.
 */
package com.sydero.rentianoa.modules.workplan.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.modules.workplan.adapter.MonthPlanAdapter;
import com.sydero.rentianoa.modules.workplan.adapter.WeekPlanAdapter;
import com.sydero.rentianoa.modules.workplan.bean.MonthPlan;
import com.sydero.rentianoa.modules.workplan.bean.WorkPlanBean;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class MonthApplyListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvTitle;
    private ListView lv;
    private MonthPlanAdapter adapter;
    /**
     * Rows of every page fetched so far, in fetch order. Whichever adapter is created is given
     * this list, and new pages appear by appending to it and then notifying that adapter.
     */
    private ArrayList<MonthPlan> data = new ArrayList<>();
    /**
     * Page number sent as pno. It starts at 1, rises by one after each reply that carries a list,
     * and is set back to 1 by onActivityResult. A reply with no list leaves it unchanged, so the
     * next load asks for the same page again.
     */
    private int pno = 1;
    private RefreshLayout myRefreshListView;
    /**
     * Used in week mode only; month mode uses adapter. Whichever one isWeek selects stays null
     * until the first reply whose list is non-null.
     */
    private WeekPlanAdapter weekAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar is requested only from API 19 on, the first level that has
        // this flag.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_month_apply_list);

        lv = (ListView) findViewById(R.id.lv);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        lv.setOnItemClickListener(this);
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        // Pulling down does not refetch; it only hides the refresh spinner after 1000 ms. Rows are
        // fetched only through update.
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Reaching the end of the list loads the next page, using the current pno.
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                update();
            }
        });
        // First fetch; pno is still 1, so page 1 is requested.
        update();
    }

    private void update() {
        // The isWeek extra defaults to false, so a caller that omits it gets the month list.
        postAsync(getIntent().getBooleanExtra("isWeek", false));
    }

    @Override
    public void onClick(View v) {
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch must match the mode postAsync used, since each branch reads only the adapter
        // that mode created.
        if (getIntent().getBooleanExtra("isWeek", false)) {
            Intent intent = new Intent(MonthApplyListActivity.this, WeekDetailActivity.class);
            intent.putExtra("wid", weekAdapter.getItem(position).id);
            intent.putExtra("title", weekAdapter.getItem(position).newTitle);
            intent.putExtra("leader", true);
            // Request code 2 is passed, but onActivityResult checks only the result code, so the
            // refetch depends on WeekDetailActivity finishing with result 2.
            startActivityForResult(intent, 2);
        } else {
            // type defaults to 1, as in postAsync, and is forwarded so that MonthDetailActivity
            // posts the same value when approving.
            int type = getIntent().getIntExtra("type", 1);
            Intent intent = new Intent(MonthApplyListActivity.this, MonthDetailActivity.class);
            intent.putExtra("wid", adapter.getItem(position).id);
            intent.putExtra("leader", true);
            intent.putExtra("title", adapter.getItem(position).title);
            intent.putExtra("type", type);
            // Started without asking for a result, so returning from a month detail does not
            // reload this list.
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode", requestCode + ":" + resultCode);
        // Go back to page 1 and drop the old rows before refetching. Otherwise the first page
        // would be appended after the rows already shown. Only the week screen returns 2, and the
        // week list is told of the rows dropped.
        if (resultCode == 2) {
            pno = 1;
            // this.data is needed because the parameter named data shadows the field.
            this.data.clear();
            weekAdapter.notifyDataSetChanged();
            update();
        }
    }

    /**
     * isWeek selects both the endpoint and which branch handles the reply.
     */
    private void postAsync(final boolean isWeek) {
        String url;
        if (isWeek)
            url = Const.RTOA.URL_WEEK_PLAN_APPLY;
        else
            url = Const.RTOA.URL_MONTH_PLAN_APPLY;
        // pno and type are sent as strings, and type defaults to 1. pno is read when the request
        // is built, so a later change does not alter a request already sent.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(url)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("pno", "" + pno)
                        .addParam("type", "" + getIntent().getIntExtra("type", 1))
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("Plan", info.getRetDetail());
                            if (isWeek) {
                                // Error replies are matched as exact text before parsing, because
                                // their data is a string that Gson could not read into
                                // WorkPlanBean2's object. Any other spacing or value falls through
                                // to parsing.
                                if (info.getRetDetail().equals("{\"data\":\"-2\"}") || info.getRetDetail().equals("{\"data\":\"-1\"}")) {
                                    ToastUtil.showMessage("您没有权限");
                                    finish();
                                } else {
                                    // The reply nests the list twice: WorkPlanBean.data holds
                                    // WorkPlanBean2, whose data is the list, as in
                                    // {"data":{"data":[...]}}.
                                    Type type = new TypeToken<WorkPlanBean>() {
                                    }.getType();
                                    WorkPlanBean datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                                    // A null list leaves data, the adapter and pno untouched, so
                                    // nothing new is shown and the same page is requested next
                                    // time.
                                    if (datas.data.data != null) {
                                        data.addAll(datas.data.data);
                                        if (weekAdapter == null) {
                                            weekAdapter = new WeekPlanAdapter(MonthApplyListActivity.this, data);
                                            lv.setAdapter(weekAdapter);
                                        } else {
                                            // Once the adapter exists, pno is still 1 here only
                                            // after onActivityResult reset it, which is a fetch
                                            // not started by onLoad. So the loading flag is
                                            // cleared only for later pages.
                                            if (pno != 1)
                                                myRefreshListView.setLoading(false);
                                            weekAdapter.notifyDataSetChanged();
                                        }
                                        // Advanced after the rows are added, so the next onLoad
                                        // asks for the following page.
                                        pno++;
                                    }
                                }
                            } else {
                                if (info.getRetDetail().equals("{\"data\":\"-2\"}") || info.getRetDetail().equals("{\"data\":\"-1\"}")) {
                                    ToastUtil.showMessage("您没有权限");
                                    finish();
                                } else {
                                    Type type = new TypeToken<WorkPlanBean>() {
                                    }.getType();
                                    WorkPlanBean datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                                    // Same flow as the week branch, except that pno advances
                                    // before the adapter step and the loading flag is cleared on
                                    // every reply after the first, whatever pno is.
                                    if (datas.data.data != null) {
                                        data.addAll(datas.data.data);
                                        pno++;
                                        if (adapter == null) {
                                            adapter = new MonthPlanAdapter(data, MonthApplyListActivity.this);
                                            lv.setAdapter(adapter);
                                        } else {
                                            myRefreshListView.setLoading(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        } else {
                            // A failed request is only logged; pno and the list stay as they were.
                            Log.e("Plan", info.getRetDetail());
                        }
                    }
                }
        );
    }
}
