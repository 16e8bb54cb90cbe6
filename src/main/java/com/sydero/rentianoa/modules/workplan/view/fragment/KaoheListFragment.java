/*
 * Shows a paged list of plans or assessments in a RefreshLayout. mParam1 picks the address ("1"
 * for the user's plans, anything else for the approvals address) and the detail type a row opens.
 * mParam2 is sent to the server as type. load posts pn, replaces the list on page 1 or appends on
 * later pages, then advances pn. A pull-down resets pn to 1 and reloads, and load-more fetches the
 * next page until an empty page turns load-more off.
 */
package com.sydero.rentianoa.modules.workplan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.DateUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

import java.util.ArrayList;

/**
 * Plans or assessments (param2 "2" or "1"): tab "1" the user's own, tab "2" those waiting for the
 * user's approval; paged, and a row opens its page.
 */
public class KaoheListFragment extends Fragment {
    /**
     * Indexed by a row's status. The bounds check in getView shows nothing for a status of 4 or
     * more.
     */
    private static final String[] STATES = {"未审批", "已审批", "已打回", "已打回"};
    private String mParam1;
    private String mParam2;
    /**
     * The next page to request, starting at 1. It advances only after a successful page, so a
     * request with no success callback leaves the same page to be asked for again.
     */
    private int pn = 1;
    private ArrayList<DataList> list = new ArrayList<>();
    private BaseAdapter adapter;
    private RefreshLayout refresh;

    public static KaoheListFragment newInstance(String param1, String param2) {
        KaoheListFragment fragment = new KaoheListFragment();
        Bundle args = new Bundle();
        // Stored under the key "0", which onCreateView reads back, so the two keys must stay in
        // step.
        args.putString("0", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, so the fragment must be created with the arguments that
        // newInstance sets.
        mParam1 = getArguments().getString("0");
        mParam2 = getArguments().getString("param2");
        View view = inflater.inflate(R.layout.fragment_kaohe_list, container, false);
        view.findViewById(R.id.pb).setVisibility(View.GONE);
        refresh = (RefreshLayout) view.findViewById(R.id.swipe_layout);
        final RefreshLayout.OnLoadListener more = new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                load();
            }
        };
        refresh.setOnLoadListener(more);
        // A pull-down reloads page 1 and re-arms load-more, which an empty page turned off.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh.setRefreshing(false);
                refresh.setOnLoadListener(more);
                pn = 1;
                load();
            }
        });
        ListView lv = (ListView) view.findViewById(R.id.lv_ofe_notificatin);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The item's id becomes the row id, which the click listener passes on as the "id"
                // extra.
                return list.get(position).id;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_office_notification_lv, null);
                DataList item = list.get(position);
                ((TextView) row.findViewById(R.id.notification_subject)).setText(item.bdname);
                ((TextView) row.findViewById(R.id.notification_date)).setText(item.name + "    "
                        + DateUtil.formatDate(item.time1) + "    " + (item.status < STATES.length ? STATES[item.status] : ""));
                return row;
            }
        };
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
                intent.putExtra("id", id);
                // When mParam1 is "1" the row opens detail type 13; any other value opens type 14.
                intent.putExtra("type", mParam1.equals("1") ? 13 : 14);
                startActivity(intent);
            }
        });
        load();
        return view;
    }

    /**
     * Each call sends the current pn. Because pn advances only in onSuccess, two calls made before
     * an answer arrives both request the same page.
     */
    private void load() {
        OkGo.<TaskData>post(mParam1.equals("1") ? Const.RTOA.URL_PLAN_MY : Const.RTOA.URL_SHENPI_MY).tag(this)
                .params("pageNum", pn).params("type", mParam2)
                .execute(new JsonCallback<TaskData>(TaskData.class) {
                    @Override
                    public void onSuccess(Response<TaskData> response) {
                        refresh.setLoading(false);
                        // An empty page means there is nothing more. Removing the load listener
                        // stops load-more until a pull-down sets it again.
                        if (response.body().data.myevent.isEmpty()) {
                            refresh.setOnLoadListener(null);
                        }
                        // Page 1 replaces the list, for example after a pull-down, while later
                        // pages append. Two pages of 10 leave 20 rows with pn at 3.
                        if (pn == 1)
                            list.clear();
                        list.addAll(response.body().data.myevent);
                        adapter.notifyDataSetChanged();
                        pn++;
                    }
                });
    }
}
