/*
 * Shows a paged list of all reports for the current user. onCreate starts the loading animation
 * and requests page 1 through update, and each bottom-load asks for the next page. postAsync
 * appends each successful page to allReports and moves pn forward. On the first response it
 * creates the adapter; after that it only notifies it. The first response also shrinks the loading
 * layout away with setViewGone.
 */
package com.sydero.rentianoa.modules.report.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.report.adapter.AllReportAdapter;
import com.sydero.rentianoa.modules.report.bean.AllReport;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllReportActivity extends AppCompatActivity {

    private RefreshLayout myRefreshListView;
    /**
     * Backing list of the adapter. Pages are appended to it and it is never replaced, so the
     * adapter created on the first response keeps seeing new rows.
     */
    private List<AllReport> allReports = new ArrayList<>();
    private List<AllReport> addAllReports;// 上拉加载添加的数据
    private ListView listView;
    private LinearLayout loadLayout;
    private WhorlView loadView;

    private AllReportAdapter myAdapter;
    private int pn = 1;// 记录第几页，初始为加载第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_report);
        initViews();


        // The loading animation runs until the first page arrives and setViewGone stops it.
        loadView.start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        // A pull-down requests no data; it only clears the refresh spinner after one second. New
        // rows arrive only through the bottom-load listener.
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

        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Update
                update();
            }
        });

        // Requests page 1, since pn is still 1 here.
        update();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_all_report);
        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadView = (WhorlView) findViewById(R.id.loading_view);
    }

    /**
     * okhttputils请求
     */
    private void postAsync() {
        // Posts uid and the current page number pn. Only a successful response moves pn on, so
        // after a failure the next bottom-load asks for the same page again. Example: pn 1
        // succeeds and pn becomes 2; if page 2 then fails, the next load sends pn 2 again.
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_ALL_REPORT_INFO)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("pn", pn + "")
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            // The anonymous TypeToken subclass keeps the generic List<AllReport>
                            // type that erasure would lose, so Gson can build AllReport elements.
                            Type type = new TypeToken<List<AllReport>>() {
                            }.getType();

                            addAllReports = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            allReports.addAll(addAllReports);


                            // A null adapter means this is the first page: the adapter is created
                            // over allReports and the loading layout is hidden. Later pages only
                            // notify the adapter and end the bottom-load indicator.
                            if (myAdapter == null) {
                                // 设置视图
                                myAdapter = new AllReportAdapter(AllReportActivity.this, allReports);
                                listView.setAdapter(myAdapter);
                                setViewGone(loadLayout);

                            } else {
                                myAdapter.notifyDataSetChanged();
                                myRefreshListView.setLoading(false);
                            }
                            ++pn;
                        } else {
                            Log.e("AllReportActivity", info.getRetDetail());
                        }
                    }
                }
        );
    }

    /**
     * 设置加载动画
     * @param view 加载动画图层
     */
    private void setViewGone(final View view) {
        // Shrinks the view from full size to nothing over 1000 ms. The pivot is given in pixels,
        // at the centre of loadView: for a 200 by 100 view it is (100, 50). Integer division drops
        // odd halves, so a width of 201 also gives 100.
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
                // GONE rather than INVISIBLE, so the hidden layer no longer takes up space; stop()
                // pairs with the start() call in onCreate.
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    // Update
    private void update() {
        postAsync();
    }

    // 返回
    public void onBack(View view) {
        finish();
    }
}
