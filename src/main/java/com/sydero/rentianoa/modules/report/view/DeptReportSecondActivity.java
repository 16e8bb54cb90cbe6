/*
 * Shows one level of the department tree: the sub-departments and reports under the department
 * whose id arrives in the deptid extra, titled with deptName. getNextDeptByNet loads page 1,
 * stores it in allList and builds a new DeptAndDetailsAdapter. getReportByNet then fetches later
 * report pages from the same endpoint and appends them to the adapter's details list. pn, allList
 * and adapter are shared by these calls, the bottom-load listeners and the item click handler,
 * which all expect a first-page response to have arrived. Tapping a department opens this screen
 * again for that department; tapping a report opens NotificationDetailsActivity.
 */
package com.sydero.rentianoa.modules.report.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.report.adapter.DeptAndDetailsAdapter;
import com.sydero.rentianoa.modules.report.bean.NextDept;
import com.sydero.rentianoa.modules.todolist.bean.AllData;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 部门报告回顾二级页面
 */
public class DeptReportSecondActivity extends SwipeBackActivity {

    private RefreshLayout myRefreshListView;
    private ListView listView;
    private LinearLayout loadLayout;
    private WhorlView loadView;
    private NextDept nextDept;
    private DeptAndDetailsAdapter adapter;
    private AllData allList;
    /**
     * Next report page for bottom-load. Page 1 comes from getNextDeptByNet, so paging starts at 2
     * and is reset to 2 on refresh.
     */
    private int pn = 2;
    private TextView tv_no_power;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_report);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 onward, hence the check for SDK_INT above 18.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        TextView textView = (TextView) findViewById(R.id.title_tv_report_title);
        textView.setText(getIntent().getStringExtra("deptName"));
        // Removes the left, top, right and bottom drawables on the title, so only the department
        // name shows.
        textView.setCompoundDrawables(null, null, null, null);
        initView();
        getNextDeptByNet();
        //点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are departments first, then reports. Example: with 3 departments, position
                // 5 opens report details.get(2). A department row opens this same screen one level
                // deeper, looked up by the same position in allList.bmlist.
                if (position < adapter.dept.size()) {
                    Intent intent = new Intent(DeptReportSecondActivity.this, DeptReportSecondActivity.class);
                    intent.putExtra("deptid", allList.bmlist.get(position).id);
                    intent.putExtra("deptName", allList.bmlist.get(position).mingcheng);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(DeptReportSecondActivity.this, NotificationDetailsActivity.class);
                    // The id is cast so the extra is stored as a long.
                    intent.putExtra("id", (long) adapter.details.get(position - adapter.dept.size()).id);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        });

        // RefreshListView的设置
        initRefresh();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadView = (WhorlView) findViewById(R.id.loading_view);
        listView = (ListView) findViewById(R.id.lv_department);
        tv_no_power = (TextView) findViewById(R.id.no_power);
        loadView.start();
    }

    /**
     * 初始化刷新视图
     */
    private void initRefresh() {
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh reloads page 1 through getNextDeptByNet, so paging restarts at page 2.
                pn = 2;


                // The load listener is installed again because an earlier empty page may have set
                // it to null. It is removed again if the reloaded first page has no reports.
                myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

                    @Override
                    public void onLoad() {//上拉加载
                        // allList holds the latest first page. Further pages are requested only
                        // when it had reports; otherwise the load indicator is just cleared.
                        if (allList.listrb.size()>0){
                            getReportByNet();
                        }else {
                            myRefreshListView.setLoading(false);
                        }
                    }
                });
                getNextDeptByNet();
                // The spinner is cleared after a fixed second, whether or not the reload has
                // finished.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {//上拉加载
                if (allList.listrb.size()>0){
                    getReportByNet();
                }else {
                    myRefreshListView.setLoading(false);
                }
            }
        });
    }

    private void getNextDeptByNet() {

        // Asks for page 1 of the department whose id is passed as shangji; a missing extra sends
        // -1. The tag groups these requests under this activity in OkGo.
        OkGo.<TaskData>post(Const.RTOA.URL_DEPTS)
                .tag(DeptReportSecondActivity.this)
                .params("pageNum", "1")
                .params("app", "1")
                .params("shangji", getIntent().getIntExtra("deptid", -1))
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // A new adapter is built on every success, so a refresh drops any pages
                        // appended by bottom-load.
                        allList = response.body().data;
                        adapter = new DeptAndDetailsAdapter(DeptReportSecondActivity.this, response.body().data);
                        listView.setAdapter(adapter);
                        //没有权限
                        if (response.body().data.quanxian == 0) {
                            myRefreshListView.setVisibility(View.GONE);
                            tv_no_power.setVisibility(View.VISIBLE);
                        } else if (response.body().data.listrb.size() == 0 && response.body().data.bmlist.size() == 0) {
                            tv_no_power.setText("没有数据");
                            tv_no_power.setVisibility(View.VISIBLE);
                        }
                        // Without reports on page 1 there is nothing more to page through, so
                        // bottom-load is turned off.
                        if (response.body().data.listrb.size() == 0) {
                            myRefreshListView.setOnLoadListener(null);
                        }
                        // Runs on every success, including after a refresh.
                        setViewGone(loadLayout);
                    }
                });
    }
    /**
     * 子控件上拉刷新的网络请求
     */
    private void getReportByNet() {
        // Same request as getNextDeptByNet but for page pn; only the reports in the reply are
        // used.
        OkGo.<TaskData>post(Const.RTOA.URL_DEPTS)
                .tag(DeptReportSecondActivity.this)
                .params("pageNum", pn + "")
                .params("app", "1")
                .params("shangji", getIntent().getIntExtra("deptid", -1))
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                            // New rows go into the adapter's details list, which the click handler
                            // reads for reports; allList is not changed.
                            adapter.details.addAll(response.body().data.listrb);
                            adapter.notifyDataSetChanged();
                            // pn advances on every success. Example: pages 2 and 3 return reports
                            // and page 4 returns none; pn ends at 5 and the load listener is
                            // removed.
                            pn++;
                            //没有数据取消加载监听
                            if (response.body().data.listrb.size() == 0) {
                                myRefreshListView.setLoading(false);
                                myRefreshListView.setOnLoadListener(null);
                            } else {
                                myRefreshListView.setLoading(false);
                            }

                    }
                });


    }


    /**
     * 设置加载动画
     *
     * @param view 加载动画图层
     */
    private void setViewGone(final View view) {
        // Shrinks the loading layer to zero over 1000 ms around the pixel centre of loadView, then
        // hides it with GONE and stops loadView.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                loadView.getWidth() / 2, loadView.getHeight() / 2);
        scaleAnimation.setDuration(1000);
        view.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 点击“发表”按钮
     *
     * @param view
     */
    public void onSend(View view) {
        // Opens SendReportActivity with no extras.
        Intent intent = new Intent(DeptReportSecondActivity.this, SendReportActivity.class);
        startActivity(intent);
    }

    /**
     * 点击返回按钮
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }
}
