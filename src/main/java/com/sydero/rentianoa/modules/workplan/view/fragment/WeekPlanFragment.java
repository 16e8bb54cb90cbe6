/*
 * Shows the user's weekly work plans as a paged list. It follows the same flow as the monthly list
 * but has no loading animation. onCreateView wires the list and the listeners and sends the first
 * POST. Each successful page with a list is appended to the shared data list and advances pno. The
 * adapter is created on the first such page and notified on later ones. Tapping a row opens
 * WeekDetailActivity with that item's id and title.
 */
package com.sydero.rentianoa.modules.workplan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sydero.rentianoa.modules.workplan.adapter.WeekPlanAdapter;
import com.sydero.rentianoa.modules.workplan.bean.MonthPlan;
import com.sydero.rentianoa.modules.workplan.bean.WorkPlanBean;
import com.sydero.rentianoa.modules.workplan.view.WeekDetailActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 周工作计划
 */
public class WeekPlanFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Backing list handed to the adapter. Weekly items are parsed into the same MonthPlan type,
     * and pages are only appended.
     */
    private ArrayList<MonthPlan> data = new ArrayList<>();
    private ListView lv;
    private WeekPlanAdapter adapter;
    /**
     * Page to request next. It starts at 1 and rises by one only after a page whose list is
     * non-null, so a failed or list-less page is requested again.
     */
    private int pno = 1;
    private RefreshLayout myRefreshListView;
    private LinearLayout loadLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_workplan_month, container, false);
        lv = (ListView) v.findViewById(R.id.lv_month);
        loadLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
        // There is no spinner here, so the loading layout is hidden before any data arrives.
        loadLayout.setVisibility(View.GONE);
        myRefreshListView = (RefreshLayout) v.findViewById(R.id.swipe_layout);
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh just ends its spinner after 1000 ms; data is not reloaded or
                // cleared.
                myRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myRefreshListView.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Load-more sends the current pno, which is one past the last page received.
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                postAsync();
            }
        });
        lv.setOnItemClickListener(this);
        // The first page is requested as soon as the view exists, with pno still 1.
        postAsync();
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), WeekDetailActivity.class);
        // The item is looked up through the adapter. It is non-null whenever a row can be tapped,
        // because rows come only from it.
        intent.putExtra("wid", adapter.getItem(position).id);
        intent.putExtra("title", adapter.getItem(position).newTitle);
        startActivity(intent);
    }

    private void postAsync() {
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_WEEK_PLAN)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .addParam("pno", pno + "")
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        // Any reply, a failure or the end of the list included, ends a load-more.
                        myRefreshListView.setLoading(false);
                        if (info.isSuccessful()) {
                            Log.e("WeekPlan", info.getRetDetail());
                            Type type = new TypeToken<WorkPlanBean>() {
                            }.getType();
                            WorkPlanBean datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // A null inner list skips the append, the pno bump and every view
                            // change.
                            if (datas.data.data != null) {
                                data.addAll(datas.data.data);
                                pno++;
                                if (adapter == null) {
                                    // Takes the context first, the reverse of the monthly
                                    // adapter's argument order.
                                    adapter = new WeekPlanAdapter(getActivity(), data);
                                    lv.setAdapter(adapter);
                                    // If the first page is empty, the swipe layout is hidden and
                                    // the list disappears.
                                    if (data.size() == 0) {
                                        myRefreshListView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Later pages were already added to the same list the adapter
                                    // holds, so a notify is enough to show them.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Log.e("WeekPlan", info.getRetDetail());
                        }
                    }
                }
        );
    }
}
