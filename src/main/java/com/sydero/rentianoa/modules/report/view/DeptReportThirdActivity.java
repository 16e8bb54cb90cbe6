/*
 * Shows the report list of one department, given by the deptid extra. onCreate starts a plain
 * thread that fetches page 1 with a blocking GET and parses it into NextDept. It hands the result
 * to mHandler on the main thread, which builds DetailsAdapter over nextDept.user and hides the
 * loading layer. Each bottom-load runs a new UpdateTextTask that fetches the next page from a
 * second URL and appends its rows to the same list. Tapping a row opens DetailsReportActivity with
 * that entry's fields.
 */
package com.sydero.rentianoa.modules.report.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.report.adapter.DetailsAdapter;
import com.sydero.rentianoa.modules.report.bean.NextDept;
import com.sydero.rentianoa.modules.report.bean.NextUser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 部门报告回顾三级界面
 */

public class DeptReportThirdActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

    private RefreshLayout myRefreshListView;
    private ListView detailsListView;
    private LinearLayout loadLayout;
    private WhorlView loadView;
    private NextDept nextDept;
    private DetailsAdapter detailsAdapter;
    /**
     * Same list object as nextDept.user, so rows appended to it are visible to onItemClick by
     * position.
     */
    private ArrayList<NextUser> user;
    private int deptid;
    private int pn = 2;

    /**
     * Created while the activity is constructed on the main thread, so this no-argument Handler
     * runs handleMessage there, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // obj is null when parsing threw. nextDept then keeps its previous value, and
                    // if that is still null no adapter is set.
                    if (msg.obj != null) {
                        nextDept = (NextDept) msg.obj;
                    }
                    if (nextDept != null && nextDept.user != null) {
                        user = nextDept.user;
                        detailsAdapter = new DetailsAdapter(DeptReportThirdActivity.this, user);
                        detailsListView.setAdapter(detailsAdapter);
                    }
                    // Runs whether or not data arrived, so the loading layer is removed in both
                    // cases.
                    setViewGone(loadLayout);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_report);
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        TextView textView = (TextView) findViewById(R.id.title_tv_report_title);
        textView.setText(getIntent().getStringExtra("deptName"));
        textView.setCompoundDrawables(null, null, null, null);
        // Read once; both the first-page URL and the paging URL use this id.
        deptid = getIntent().getIntExtra("deptid", 10);
        initView();

        // requestByGET blocks, and Android refuses network access on the main thread, so page 1 is
        // fetched here and passed back through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getNextDeptByNet();
            }
        }).start();

        // 添加事件响应
        detailsListView.setOnItemClickListener(this);

        // RefreshListView的设置
        initRefresh();

    }

    private void getNextDeptByNet() {
        // 请求部门信息
        String baseJson = HttpURLConnHelper.requestByGET(
                Const.RTOA.URL_DEPTS + "?uid=" + MyApp.getInstance().getMyUid() +
                        "&deptid=" + deptid);

        // 加载数据
        Type type = new TypeToken<NextDept>() {
        }.getType();
        // what 0 matches the only case mHandler handles.
        Message message = mHandler.obtainMessage(0);

        try {
            message.obj = CommonUtil.gson.fromJson(baseJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even when parsing threw, so the main thread still hides the loading layer.
        message.sendToTarget();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadView = (WhorlView) findViewById(R.id.loading_view);
        detailsListView = (ListView) findViewById(R.id.lv_department_details);
        loadView.start();
    }

    /**
     * 设置加载动画
     *
     * @param view 加载动画图层
     */
    private void setViewGone(final View view) {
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
     * DetailsListView的点击事件响应
     *
     * @param parent   所在viewGroup对象
     * @param view     具体被点击的view
     * @param position 被点击项的位置
     * @param id       表项id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DetailsReportActivity.class);

        // Positions map one to one onto nextDept.user, which also holds the rows appended by
        // bottom-load.
        intent.putExtra("id", nextDept.user.get(position).id);
        intent.putExtra("name", nextDept.user.get(position).name);
        intent.putExtra("uid", nextDept.user.get(position).uid);
        intent.putExtra("time", nextDept.user.get(position).time);
        intent.putExtra("img", nextDept.user.get(position).img);
        startActivity(intent);
    }

    /**
     * 点击“发表”按钮
     *
     * @param view
     */
    public void onSend(View view) {
        Intent intent = new Intent(DeptReportThirdActivity.this, SendReportActivity.class);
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

    /**
     * 初始化刷新视图
     */
    private void initRefresh() {
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down loads nothing; it only clears the spinner after one second.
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
                // Update
                update();
            }
        });
    }

    /**
     * 子控件上拉刷新的网络请求
     */
    private ArrayList<NextUser> getReportByNet() {
        // Blocking call, reached only from UpdateTextTask.doInBackground. Page 1 came from
        // getNextDeptByNet, so pn starts at 2. The rows are added on the UI thread, in
        // onPostExecute, as the list's adapter requires.
        String baseJson = HttpURLConnHelper.requestByGET(
                Const.RTOA.URL_DEPART_REPORT_INFO + "?deptid=" + deptid + "&pn=" + pn + "&uid=" + MyApp.getInstance().getMyUid());

        // Gson builds an ArrayList for a List type, which fits the declared return type.
        Type type = new TypeToken<List<NextUser>>() {
        }.getType();

        try {
            return CommonUtil.gson.fromJson(baseJson, type);
        } catch (Exception e) {
            e.printStackTrace();
            // null tells onPostExecute that there is nothing to append.
            return null;
        }
    }

    private void update() {
        // An AsyncTask can be executed only once, so each bottom-load creates a new task.
        UpdateTextTask updateTextTask = new UpdateTextTask(this);
        updateTextTask.execute();
    }

    /**
     * 上拉刷新数据请求的异步线程，子线程请求数据
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, ArrayList<NextUser>> {

        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected ArrayList<NextUser> doInBackground(Void... params) {
            return getReportByNet();
        }

        @Override
        protected void onPostExecute(ArrayList<NextUser> addUser) {
            // Runs on the UI thread. Appending to user changes the list the adapter already shows,
            // so notifying it is enough. pn then moves on, for example from 2 to 3, and the load
            // indicator is cleared.
            if (addUser != null) {
                user.addAll(addUser);
            }
            detailsAdapter.notifyDataSetChanged();
            pn++;
            myRefreshListView.setLoading(false);
        }
    }
}
