/*
 * Lists the current user's personal-car trips. onCreate hides the loading layout, wires row
 * clicks, then sends a GET to the history address with the user's uid appended. On success the
 * JSON becomes trips, and a new adapter shows each trip's t as the subject and "s — e" as the date
 * line. A click passes the trip's id as a long and its t to the track screen.
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.traffic.bean.CarHistoryList;

import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The user's personal-car trips; a row opens that trip's track.
 */
public class PersonalCarHistoryActivity extends SwipeBackActivity {
    /**
     * Empty until the answer arrives, then replaced whole by the parsed list. The click listener
     * and the adapter both read it by position through this field.
     */
    private ArrayList<CarHistoryList> trips = new ArrayList<CarHistoryList>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText("历史轨迹");
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        final ListView lv = (ListView) findViewById(R.id.lv_ofe_notificatin);
        // Registered before any data exists, which works because rows, and so clicks, appear only
        // once onSuccess sets the adapter.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonalCarHistoryActivity.this, PersonalCarGjActivity.class);
                // Cast to long so the extra is stored as a long, which a reader using getLongExtra
                // needs.
                intent.putExtra("id", (long) trips.get(position).id);
                intent.putExtra("t", trips.get(position).t);
                startActivity(intent);
            }
        });
        new OkHttp3Utils().get(Const.RTOA.URL_CAR_PERSONAL_HISTORY_LIST + MyApp.getInstance().getMyUid(), new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                trips = CommonUtil.gson.fromJson(data, new TypeToken<ArrayList<CarHistoryList>>() {
                }.getType());
                lv.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return trips.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return trips.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        // The trip's id doubles as the row id.
                        return trips.get(position).id;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A new row is inflated on every call, with no convertView reuse and no
                        // parent.
                        View view = LayoutInflater.from(PersonalCarHistoryActivity.this).inflate(R.layout.item_office_notification_lv, null);
                        ((TextView) view.findViewById(R.id.notification_subject)).setText(trips.get(position).t);
                        ((TextView) view.findViewById(R.id.notification_date)).setText(trips.get(position).s + " — " + trips.get(position).e);
                        return view;
                    }
                });
            }
        });
    }

    public void onBack(View view) {
        finish();
    }
}
