/*
 * Shows a paged, pull-to-refresh list of cars fetched by POST, and opens a detail screen when a
 * row is tapped. newInstance stores two strings in the arguments, onCreate reads them back, and
 * onCreateView builds the views, the adapter and the listeners. Each resume and each pull-down
 * resets pn to 1 and calls doHttpAsync. Its success callback replaces or extends the shared list,
 * advances pn, and installs or removes the load-more listener that asks for the next page. url, pn
 * and list are shared by all these callbacks, so each request uses the page number that the last
 * success left.
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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

/**
 * Paged list of cars. mParam1 chooses which status labels are shown and is sent as "t", the
 * list asked for, on every page request.
 */
public class CarListFragment extends Fragment {
    /**
     * Bundle key under which param1 is stored. Its text "0" is only a key name and is not one of
     * the list codes compared in getView.
     */
    private static final String ARG_PARAM1 = "0";
    private static final String ARG_PARAM2 = "param2";
    private ProgressBar pb;
    private String mParam1;
    private String mParam2;
    private RefreshLayout myRefreshListView;
    private ListView lv;
    private BaseAdapter adapter;
    /**
     * Next page number to request, where 1 means a reload from the start. onSuccess increments it
     * after each response, so it is 2 once page 1 has arrived.
     */
    private int pn = 1;


    /**
     * Empty until onResume or a refresh assigns it. The load-more listeners read it when they
     * fire, not when they are created.
     */
    private String url = "";
    /**
     * Rows behind the adapter. A page-1 response clears it and every success appends to it.
     */
    private ArrayList<DataList> list = new ArrayList<>();
    private LinearLayout loadLayout;
    private WhorlView loadView;



    public CarListFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes mParam1, which picks the label scheme in getView and is sent as "t" on every
     * request.
     */
    public static CarListFragment newInstance(String param1, String param2) {
        CarListFragment fragment = new CarListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was built through newInstance. Otherwise
        // both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kaohe_list, container, false);
        // findViews must run first, because registerListeners attaches to lv and
        // myRefreshListView, which only findViews assigns.
        findViews(view);
        registerListeners();
        return view;
    }

    private void findViews(View view) {
        pb = (ProgressBar) view.findViewById(R.id.pb);
        myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout);
        loadView = (WhorlView) view
                .findViewById(R.id.loading_view);
        loadLayout = (LinearLayout) view
                .findViewById(R.id.loading_layout);
        lv = (ListView) view.findViewById(R.id.lv_ofe_notificatin);
        // The adapter reads the shared list directly, so its count and rows follow every change to
        // list once notifyDataSetChanged is called.
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int positon) {
                // The row id comes from the item's applyid field, not from its position.
                return list.get(positon).applyid;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row view is inflated on every call and convertView is not reused, so
                // each row is built from scratch.
                View view = LayoutInflater.from(
                        getContext()).inflate(
                        R.layout.item_office_notification_lv, null);
                TextView tvBiaoti, tvContent;
                tvBiaoti = (TextView) view
                        .findViewById(R.id.notification_subject);
                tvContent = (TextView) view
                        .findViewById(R.id.notification_date);
                tvBiaoti.setText(list.get(position).name + " ( "
                        + list.get(position).username + " )");

                // When mParam1 is "1", the label follows status 0..3. Otherwise it follows apply
                // 0..2. Any other code gives an empty label. The label is written back into the
                // list item on every bind, and shown after the brand.
                if(mParam1.equals("1")){
                    if(list.get(position).status==0){
                        list.get(position).typeName="草稿";
                    }else if(list.get(position).status==1){
                        list.get(position).typeName="审批中";
                    }else if(list.get(position).status==2){
                        list.get(position).typeName="已审批";
                    }else if(list.get(position).status==3){
                        list.get(position).typeName="已打回";
                    }else {
                        list.get(position).typeName="";
                    }
                    tvBiaoti.setText(list.get(position).chepai + " ( "
                            + list.get(position).username + " )");
                }else {
                    tvBiaoti.setText(list.get(position).chepai + " ( "
                            + list.get(position).username + " )");
                    if(list.get(position).apply==0){
                        list.get(position).typeName="未审批";
                    }else if(list.get(position).apply==1){
                        list.get(position).typeName="已审批";
                    }else if(list.get(position).apply==2){
                        list.get(position).typeName="已打回";
                    }else {
                        list.get(position).typeName="";
                    }
                }

                // The second line is the brand, four spaces, then the label chosen above. For
                // example, in mode "1" a row with status 1 shows its brand followed by the
                // in-approval label.
                tvContent
                        .setText(
                          list.get(position).pinpai + "    " + list.get(position).typeName);
                return view;
            }
        };
        lv.setAdapter(adapter);
    }

    private void registerListeners() {
        // position indexes list directly to get the row's id, which is widened to long. The detail
        // screen also receives the fixed type code 12.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(getActivity(),
                        NotificationDetailsActivity.class);
                intent.putExtra("id", (long) list.get(position).id);
                intent.putExtra("type", 12);
                startActivity(intent);
            }
        });


        // Load-more listener installed at setup. It posts page pn with the current url and
        // mParam1.
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {

                Map<String, String> params = new HashMap<>();
                params.put("pageNum", pn + "");
                params.put("t", mParam1);
                doHttpAsync(url, params);
            }
        });

        myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh reinstalls the load-more listener first, because onSuccess removes it
                // after an empty page. Without this, paging would stay off after the list once
                // reached its end.
                myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

                    @Override
                    public void onLoad() {

                        Map<String, String> params = new HashMap<>();
                        params.put("pageNum", pn + "");
                        params.put("t", mParam1);
                        doHttpAsync(url, params);
                    }
                });
                // The refresh spinner stops at once rather than when the response arrives. The
                // reload then restarts at page 1 on the car-list url.
                myRefreshListView.setRefreshing(false);
                url = Const.RTOA.URL_CAR_LIST;
                pn = 1;
                Map<String, String> params = new HashMap<>();
                params.put("pageNum", pn + "");
                params.put("t", mParam1);
                doHttpAsync(url, params);
            }
        });
    }

    /**
     * Posts params to url, tagged with this fragment. The callback relies on pn still holding the
     * requested page. For example, a request for page 1 comes back, sees pn == 1, clears list,
     * sets pn to 2 and appends the rows.
     */
    private void doHttpAsync(String url,Map<String,String>params) {
        OkGo.<TaskData>post(url)
                .tag(this)

                .params(params)
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        // Only pages after the first come from load-more, so only then is the
                        // footer's loading state cleared.
                        if(pn!=1){
                            myRefreshListView.setLoading(false);
                        }
                        // An empty first page hides the whole refresh layout, and a first page with
                        // rows shows it again.
                        if (pn == 1&&response.body().data.car.list.size() == 0){
                            myRefreshListView.setVisibility(View.GONE);
                        } else if (pn == 1) {
                            myRefreshListView.setVisibility(View.VISIBLE);
                        }
                        pb.setVisibility(View.GONE);

                        // Clearing before addAll makes a reload replace the rows instead of
                        // duplicating them.
                        if (pn == 1)
                            list.clear();
                        // pn is only ever set to 1 or incremented, so after this line it is at
                        // least 2. The check below therefore turns on the response size alone.
                        pn++;
                        // An empty page removes the load-more listener, and a non-empty page
                        // installs one that asks for page pn. For example, if pages 1 and 2 have
                        // rows and page 3 is empty, pn ends at 4 and paging stops until the next
                        // refresh or resume. An empty page 1 stops paging the same way.
                        if (pn != 1&&response.body().data.car.list.size()==0) {
                            myRefreshListView.setOnLoadListener(null);
                        } else {
                            myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

                                @Override
                                public void onLoad() {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("pageNum", pn + "");
                                    params.put("t", mParam1);
                                    doHttpAsync(url, params);
                                }
                            });
                        }
                        // Rows are appended after the listener change, and the adapter is then
                        // told to redraw. An empty page adds nothing.
                        list.addAll(response.body().data.car.list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads page 1 from URL_CAR_LIST. mParam1 must be non-null.
        if (mParam1.equals("1")) {
            url = Const.RTOA.URL_CAR_LIST;
        } else {
            url =  Const.RTOA.URL_CAR_LIST;
        }
        // Resetting to page 1 makes the success callback clear and reload the list, so returning
        // to this screen shows fresh rows.
        pn = 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pn + "");
        params.put("t", mParam1);
        doHttpAsync(url, params);
    }

}
