/*
 * Presents a vehicle-use form and submits it. An AsyncTask fetches the car list by GET and fills
 * the spinner. Each car chosen there, starting with the first, triggers a POST whose reply sets
 * the reference mileage hint on the outgoing-mileage field. One TimeSelector serves both the out
 * and return times, and isTimeOut tells the shared handler which pair of fields to fill. The add
 * and remove buttons change how many zone rows TrafficAdapter shows. submit() gathers everything
 * into one form-encoded body, posts it on a worker thread and finishes the activity when the reply
 * is exactly {"msg":"1"}.
 */
package com.sydero.rentianoa.modules.traffic.view;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.nicespinner.NiceSpinner;
import com.sydero.rentianoa.common.view.nicespinner.NiceSpinnerAdapter;
import com.sydero.rentianoa.common.view.timePicker.TimeSelector;
import com.sydero.rentianoa.modules.communication.bean.Msg;
import com.sydero.rentianoa.modules.traffic.adapter.TrafficAdapter;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class TrafficActivity extends SwipeBackActivity implements View.OnClickListener,NiceSpinner.SpinnerOnClickListener {

    private ListView lv;
    private ImageView iv_add;
    private TrafficAdapter adapter;
    private ImageView iv_remove;
    private TextView tvOutTime;
    private TextView tvInTime;
    private TimeSelector timeSelector;
    /**
     * Set by onClick just before the selector opens: true means the pick fills the out time
     * (tvOutTime, time1/h1/m1), false the return time (tvInTime, time2/h2/m2).
     */
    private boolean isTimeOut;
    /**
     * Hours and minutes are kept as strings without leading zeros, and time1/time2 as the
     * yyyy-MM-dd date part. Any that were never picked stay null.
     */
    private String h1;
    private String m1;
    private String h2;
    private String m2;
    private String time1;
    private String time2;
    private NiceSpinner spinner;
    ArrayList<String> data;
    private NiceSpinnerAdapter nSAdapter;
    private String uid;
    private String reason;
    private String carid;
    private String len1;
    private String len2;
    private String zone;
    private EditText etOutMileage;
    private EditText etInMileage;
    private EditText etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_traffic);
        initView();
        iv_remove.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tvOutTime.setOnClickListener(this);
        tvInTime.setOnClickListener(this);
        adapter = new TrafficAdapter(TrafficActivity.this);
        lv.setAdapter(adapter);
        timeListener();
        // update() starts the car list download. The spinner has no adapter until it finishes, and
        // submit() refuses to run while nSAdapter is null.
        update();

        uid = MyApp.getInstance().getMyUid();
    }
    private void initView() {
        lv = (ListView) findViewById(R.id.lv_traffic);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_remove = (ImageView) findViewById(R.id.iv_remove);
        tvOutTime = (TextView) findViewById(R.id.tv_out_time);
        tvInTime = (TextView) findViewById(R.id.tv_in_time);
        spinner = (NiceSpinner) findViewById(R.id.spinner);

        etInMileage = (EditText) findViewById(R.id.et_in);
        etOutMileage = (EditText) findViewById(R.id.et_out);
        etReason = (EditText) findViewById(R.id.et_reason);
    }

    /**
     * Copies the zone texts held by the adapter into an array, in list order, for submit() to
     * encode.
     */
    private String[] getLvStrings() {
        String[] strings = new String[adapter.getETs().size()];
        for (int i = 0; i < adapter.getCount(); i++)
            strings[i] = adapter.getETs().get(i);
        return strings;
    }

    private void timeListener() {
        // The selector offers times from "2018-01-01 00:00" up to the current minute, formatted as
        // yyyy-MM-dd HH:mm.
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                if (isTimeOut) {
                    tvOutTime.setText(time);
                    // For "2018-03-05 08:07", substring(11, 13) gives "08" and h1 becomes "8",
                    // substring(14) gives "07" and m1 becomes "7", and time1 is "2018-03-05".
                    h1 = Integer.parseInt(time.substring(11, 13)) + "";
                    m1 = Integer.parseInt(time.substring(14)) + "";
                    time1 = time.substring(0, 10);
                    Log.e("T", time1 + h1 + m1);
                } else {
                    tvInTime.setText(time);
                    h2 = Integer.parseInt(time.substring(11, 13)) + "";
                    m2 = Integer.parseInt(time.substring(14)) + "";
                    time2 = time.substring(0, 10);
                }
            }
        }, "2018-01-01 00:00", CommonUtil.dateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));

        //设置需要显示的条目
        timeSelector.setScrollUnit(TimeSelector.SCROLLTYPE.YEAR,TimeSelector.SCROLLTYPE.MONTH,
                TimeSelector.SCROLLTYPE.DAY,TimeSelector.SCROLLTYPE.HOUR, TimeSelector.SCROLLTYPE.MINUTE);
    }
    /**
     * Precondition: datas is non-empty, since datas.get(0) is read. onPostExecute checks this
     * before calling. The first car's mileage is fetched right away so the hint matches the
     * default selection.
     */
    public void setSpinnerDatas(ArrayList<String> datas) {

        nSAdapter = new NiceSpinnerAdapter<String>(this, datas);

        spinner.setAdapter(nSAdapter);
        spinner.setSpinnerOnClickListener(this);

        getLicheng(datas.get(0));
    }

    /**
     * Number of zone rows shown. It starts at 1. Add raises it, and remove lowers it and hides
     * itself once the count is back to 1.
     */
    int count = 1;
    @Override
    public void onClick(View v) {
        if (v == iv_add) {
            count++;
            adapter.setCount(count);
            iv_remove.setVisibility(View.VISIBLE);
        } else if (v == tvInTime) {
            isTimeOut = false;
            timeSelector.show();
        } else if (v == tvOutTime) {
            isTimeOut = true;
            timeSelector.show();
        } else if (v == iv_remove) {
            count--;
            adapter.setCount(count);
            if (count == 1)
                iv_remove.setVisibility(View.GONE);
        }
    }

    private void update() {
        new UpdateTextTask().execute();
    }

    @Override
    public void onClick(int p) {
        // The position p indexes data, the same list given to the spinner adapter, so it maps to
        // the chosen car's id.
        getLicheng(data.get(p));
    }

    /**
     * Posts the car id and, on a successful reply, parses it as Msg and shows msg.len as a hint; a
     * failed reply is only logged.
     */
    private void getLicheng(String carid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("carid", carid);
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_CAR_GETLICHENG)
                        .addParams(params)
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Type type = new TypeToken<Msg>() {
                            }.getType();
                            final Msg msg = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            etOutMileage.setHint("出车参考里程：" + msg.len + "公里");
                        } else {
                            Log.e("etOutMileage", info.getRetDetail());
                        }
                    }
                });
    }
    /**
     * Reads nSAdapter without a null check; submit() calls it only after its own guard.
     */
    public String getSpinnerSelected()
    {
        return nSAdapter.getItem(spinner.getSelectedIndex()).toString();
    }
    public void submit(View v)
    {
        // Without the car list there is no car to submit for.
        if (nSAdapter == null) {
            ToastUtil.showMessage("提交失败");
            return;
        }
        reason = etReason.getText().toString();
        carid = getSpinnerSelected();
        len1 = etOutMileage.getText().toString();
        len2 = etInMileage.getText().toString();
        final String[] strings = getLvStrings();
        zone = "";
        for (int i =0;i<strings.length;i++)
        {
            Log.e("dkj", getLvStrings()[i].toString() + "ddd");
            // Builds the zones in reverse and prepends each, which keeps the original order. For
            // ["A","B"], i=0 gives "&zone=B", then i=1 gives "&zone=A&zone=B".
            zone = "&zone=" + Uri.encode(strings[strings.length - i - 1]) + zone;
        }
        // The blocking POST runs on its own thread, and the result is handed back through
        // runOnUiThread because the toast and finish() belong on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Const.RTOA.URL_TRAFFIC_SUBMIT;
                // Only len1, len2, reason and the zones are URI-encoded; the other values are
                // concatenated as they are, so an unpicked time shows up as the text null. shiyong
                // is sent as a single space and jiashi repeats uid.
                String sentContent = "carid=" + carid + "&uid=" + uid + "&time1=" + time1 + "&h1=" + h1
                        + "&m1=" + m1 + "&time2=" + time2 + "&h2=" + h2 + "&m2=" + m2 + "&shiyong=" + " " + "&jiashi="
                        + uid + "&len1=" + Uri.encode(len1) + "&len2=" + Uri.encode(len2) + "&reason=" + Uri.encode(reason) + zone;
                final String baseJson = HttpURLConnHelper.requestByPOST(url, sentContent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only this exact reply counts as success; anything else, including a null
                        // result, shows the failure toast.
                        if ("{\"msg\":\"1\"}".equals(baseJson)) {
                            ToastUtil.showMessage("提交成功");
                            finish();
                        } else {
                            ToastUtil.showMessage("提交失败");
                        }
                    }
                });
            }
        }).start();
    }
    /**
     * Fetches the car id list as a JSON string array.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            String url = Const.RTOA.URL_TRAFFIC_LIST;
            String baseJson = HttpURLConnHelper.requestByGET(url);
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // data is written here on the background thread and read in onPostExecute on the UI
            // thread, which AsyncTask runs after doInBackground returns.
            data = CommonUtil.gson.fromJson(baseJson, type);
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A failed or empty car list leaves the form without cars.
            if (data != null && !data.isEmpty())
                setSpinnerDatas(data);
        }
    }

    public void onBack(View v) {
        finish();
    }
}
