/*
 * Shows a paged list of records fetched by POST from URL_KAOQIN_LIST, with each row showing a
 * title plus time and status. onCreate asks for page 1, and each scroll to the end calls onLoad,
 * which asks for page pn until pn passes total and then removes the load listener. doHttpAsync's
 * success callback advances pn, stores total, appends the rows to list and redraws the adapter, so
 * pn, total and list are shared state between the two listeners and the callback. Tapping a row
 * opens NotificationDetailsActivity with that row's id and type 15. Pull-to-refresh only stops its
 * spinner.
 */
package com.sydero.rentianoa.modules.kaoqin.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KaoqinListActivity extends AppCompatActivity {
    private WhorlView loadView;
    private LinearLayout loadLayout;
    private RefreshLayout myRefreshListView;
    private ListView lv;
    private BaseAdapter adapter;
    /**
     * Next page to request: starts at 1 and advances only when a page succeeds.
     */
    private int pn = 1;
    /**
     * Rows from every loaded page in arrival order; nothing here clears it.
     */
    private ArrayList<DataList> list = new ArrayList<>();
    /**
     * Taken from data.page.total of the latest reply and compared with pn, so it serves as the
     * last page number.
     */
    private int total;
    private ProgressBar pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoqin_list);
        findViews();
        registerListeners();

        Map<String, String> params = new HashMap<>();
        params.put("pno", "" + pn);
        doHttpAsync(Const.RTOA.URL_KAOQIN_LIST,params);
    }

    private void findViews() {
       pb = (ProgressBar)findViewById(R.id.pb);
        myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
        loadView = (WhorlView) findViewById(R.id.loading_view);
        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        lv = (ListView)findViewById(R.id.lv_ofe_notificatin);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are read straight from list by position.
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The record id returned here reaches onItemClick as id. getItem returns null,
                // so this id is the only handle to a row.
                return list.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call, and convertView is not used.
                View v=LayoutInflater.from(KaoqinListActivity.this).inflate(R.layout.item_office_notification_lv,null);
                TextView tv_biaoti= (TextView) v.findViewById(R.id.notification_subject);
                TextView tv_content= (TextView) v.findViewById(R.id.notification_date);
                tv_biaoti.setText(list.get(position).title);
                // The second line joins time and status1 with four spaces.
                tv_content.setText(list.get(position).time+"    "+list.get(position).status1);
                return v;
            }
        };
        lv.setAdapter(adapter);
    }

    private void registerListeners() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent= new Intent(KaoqinListActivity.this, NotificationDetailsActivity.class);
                // id is the row's record id from getItemId, sent as a long extra.
                intent.putExtra("id",id);
                intent.putExtra("type",15);
                startActivity(intent);
            }
        });

        // 加载更多
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Example: with total = 3, pages 1 to 3 succeed and pn becomes 4. The next load
                // takes this branch, which clears the loading state and detaches the listener, so
                // no further pages are requested.
                if (pn > total) {
                    myRefreshListView.setLoading(false);
                    myRefreshListView.setOnLoadListener(null);
                } else {
                    Map<String,String> params= new HashMap<>();
                    // Load-more requests also send app=1, which the first request in onCreate does
                    // not.
                    params.put("app","1");
                    params.put("pno",""+pn);
                    doHttpAsync(Const.RTOA.URL_KAOQIN_LIST,params);
                }
            }
        });

        // 下拉刷新
        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The list and pn stay as they are; only the spinner is hidden.
                myRefreshListView.setRefreshing(false);
            }
        });

    }

    private void doHttpAsync(String url, Map<String, String> map) {
        // The reply is parsed into TaskData, and the request is tagged with this activity, which
        // is the key OkGo uses to cancel by tag.
        OkGo.<TaskData>post(url)
                .tag(this)
                .params(map)
                .execute(new JsonCallback<TaskData>(TaskData.class){
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // pn still holds the requested page here, so a value other than 1 means a
                        // load-more was running and its indicator must be cleared.
                        if (pn != 1) {
                            myRefreshListView.setLoading(false);
                        }

                        pb.setVisibility(View.GONE);
                        // pn is advanced before the data is read. For example, after page 2
                        // succeeds, pn becomes 3 for the next onLoad.
                        pn++;
                        total= response.body().data.page.total;
                        list.addAll(response.body().data.page.list);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Response<TaskData> response) {
                        super.onError(response);
                        // A failed page ends its load-more, so the next pull asks for it again.
                        if (pn != 1) {
                            myRefreshListView.setLoading(false);
                        }
                    }
                });
    }
    public void onBack(View v) {
        this.finish();
    }
}
