/*
 * Shows news grouped by issue. It posts the current uid to the news URL, parses the answer as a
 * JSON array of ZcNews, and fills the shared list layout through an inline adapter. Each row shows
 * one ZcNews title as the subject and all of its ZcNewsList entries joined below it. The list is
 * filled only after onSuccess runs.
 */
package com.sydero.rentianoa.modules.crowdsourcing.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcNews;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcNewsList;

import java.util.ArrayList;
import java.util.Collections;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Crowdfunding news: each issue's title with the projects' news under it.
 */
public class ZcNewsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText("< 众筹动态");
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        new OkHttp3Utils().post(Const.RTOA.URL_ZC_NEWS, Collections.<String, Object>singletonMap("uid", MyApp.getInstance().getMyUid()),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Declared final because the anonymous adapter captures it; the adapter
                        // indexes this same list on every getCount, getItem and getView call.
                        final ArrayList<ZcNews> news = CommonUtil.gson.fromJson(data, new TypeToken<ArrayList<ZcNews>>() {
                        }.getType());
                        ((ListView) findViewById(R.id.lv_ofe_notificatin)).setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return news.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return news.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                // The id is the position itself; nothing here asks for a stable
                                // id.
                                return position;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Each call inflates its own row and fills both text views from
                                // scratch.
                                View row = View.inflate(ZcNewsActivity.this, R.layout.item_office_notification_lv, null);
                                StringBuilder items = new StringBuilder();
                                for (ZcNewsList item : news.get(position).news) {
                                    // A newline is added only when the builder already holds text,
                                    // so it falls only between entries: entries A with x and B
                                    // with y give "A：x\nB：y", with no leading or trailing newline.
                                    // An issue with an empty news list shows an empty second line.
                                    items.append(items.length() > 0 ? "\n" : "").append(item.pname).append("：").append(item.content);
                                }
                                ((TextView) row.findViewById(R.id.notification_subject)).setText(news.get(position).title);
                                ((TextView) row.findViewById(R.id.notification_date)).setText(items);
                                return row;
                            }
                        });
                    }
                });
    }

    public void onBack(View view) {
        finish();
    }
}
