/*
 * Builds the project list on the shared list layout. It sets the page title, hides the loading
 * panel and posts the current uid to the project URL. On success it parses the reply as a JSON
 * array of ZcProjectList and hands it to ZcProjectAdapter. Until that answer arrives the list is
 * empty.
 */
package com.sydero.rentianoa.modules.crowdsourcing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.crowdsourcing.adapter.ZcProjectAdapter;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcProjectList;

import java.util.ArrayList;
import java.util.Collections;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * The crowdfunding projects; a project opens its detail.
 */
public class ZcProjectActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText("< 众筹项目");
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        // The body holds one pair, uid, read from MyApp when the screen is created; a uid changed
        // later does not affect this request.
        new OkHttp3Utils().post(Const.RTOA.URL_ZC_PROJECT, Collections.<String, Object>singletonMap("uid", MyApp.getInstance().getMyUid()),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<ZcProjectList> rows = CommonUtil.gson.fromJson(data, new TypeToken<ArrayList<ZcProjectList>>() {
                        }.getType());
                        ((ListView) findViewById(R.id.lv_ofe_notificatin)).setAdapter(new ZcProjectAdapter(ZcProjectActivity.this, rows));
                    }
                });
    }

    /**
     * Matches the public void (View) shape a layout onClick attribute needs; it just finishes the
     * activity.
     */
    public void onBack(View view) {
        finish();
    }
}
