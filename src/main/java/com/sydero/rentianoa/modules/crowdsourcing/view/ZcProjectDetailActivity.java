/*
 * Loads one project's detail record by POSTing the current uid and the intent's "id" extra (10 if
 * absent), parses the JSON reply into the data field, and builds a ListView from it. If the
 * reply's acl is "0" the screen is closed with a no-permission toast. Otherwise initList adds two
 * headers and then the adapter rows. The image header, filled from data, goes first. The action
 * header goes second. A scroll listener shows the invis bar once the image header has scrolled
 * away. The toPostion handlers scroll to fixed list positions that count both headers.
 */
package com.sydero.rentianoa.modules.crowdsourcing.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.ArithmeticUtil;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.crowdsourcing.adapter.ZcProjectDetailAdapter;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcProjectDetails;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ZcProjectDetailActivity extends SwipeBackActivity {
    private ListView lv;
    /**
     * Shown only while the first header is off screen and hidden otherwise, toggled by the scroll
     * listener in initList.
     */
    private LinearLayout invis;
    private ZcProjectDetailAdapter adapter;
    /**
     * Stays null until a reply is parsed. initHeader and the adapter read it without null checks,
     * so initList may only run after it is set.
     */
    private ZcProjectDetails data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the check admits 19 and above.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();   // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_zc_project_detail);
        invis = (LinearLayout) findViewById(R.id.invis);

        // The list is built only inside the request callback, so lv is null until a reply arrives
        // and the toPostion handlers depend on that.
        postAsync();
    }

    /**
     * Calls initHeader before adding the action header. The image header therefore sits at
     * position 0, the action header at 1, and the first adapter row at 2.
     */
    private void initList() {
        lv = (ListView) findViewById(R.id.lv);
        initHeader();
        lv.addHeaderView(View.inflate(this, R.layout.stick_action, null));
        adapter = new ZcProjectDetailAdapter(this,data);
        lv.setAdapter(adapter);

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index 1 or more means position 0, the image header, is no longer the top item.
                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initHeader() {
        View header = View.inflate(this, R.layout.stick_header, null);
        // header修改图片
        final ImageView imageView = (ImageView) header.findViewById(R.id.iv_top);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps the image at a 4:3 ratio of the screen width, e.g. 1080 px wide gives a minimum of
        // 810 px.
        imageView.setMinimumHeight((int) (width * 0.75));
        // img is joined to the base URL, so it must hold a relative path.
        Glide.with(this).load(Const.RTOA.URL_BASE + data.project.img).into(imageView);

        //header内容
        TextView tvTitle = (TextView) header.findViewById(R.id.tou_title);
        tvTitle.setText(data.project.name);

        TextView tvSy = (TextView) header.findViewById(R.id.tv_sy);
        tvSy.setText(data.project.sy);

        TextView tvYc = (TextView) header.findViewById(R.id.tv_je);
        tvYc.setText(data.project.zc);

        TextView tvOut = (TextView) header.findViewById(R.id.tv_zc);
        tvOut.setText(data.out);

        TextView tvYj = (TextView) header.findViewById(R.id.tv_yj);
        tvYj.setText(data.project.yj);

        TextView tvQs = (TextView) header.findViewById(R.id.tv_qs);
        tvQs.setText(data.project.q);

        TextView tvZJ = (TextView) header.findViewById(R.id.tv_zj);
        // Passes subtract(zc, out) as the first argument of add with q, so the shown value is zc
        // minus out plus q, all handled as strings by ArithmeticUtil.
        String sy = ArithmeticUtil.add(ArithmeticUtil.subtract(data.project.zc, data.out), data.project.q);
        tvZJ.setText(sy);

        lv.addHeaderView(header);
    }

    /*异步任务*/
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... strings) {
            String url = Const.RTOA.URL_ZC_PROJECT_DETAIL + "?uid=" + MyApp.getInstance().getMyUid()
                    + "&id=" + getIntent().getIntExtra("id", 10);
            String baseJson = HttpURLConnHelper.requestByGET(url);
            Log.e("abc", baseJson + "123");
            Type type = new TypeToken<ZcProjectDetails>() {
            }.getType();
            data = CommonUtil.gson.fromJson(baseJson, type);

            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (data != null && "0".equals(data.acl)) {
                finish();
                ToastUtil.showMessage("您没有权限查看");
            }

            if (data != null) {
                initList();
            }
        }
    }

    private void postAsync() {
        // The id extra is sent as a string, and a missing extra falls back to 10, as in the GET
        // version.
        HttpInfo info = HttpInfo.Builder().setUrl(Const.RTOA.URL_ZC_PROJECT_DETAIL)
                .addParam("uid", MyApp.getInstance().getMyUid())
                .addParam("id", getIntent().getIntExtra("id", 10) + "")
                .build();
        OkHttpUtil.getDefault().doPostAsync(info, new CallbackOk() {
            @Override
            public void onResponse(HttpInfo info) throws IOException {
                if (info.isSuccessful()) {
                    Log.e("众筹", info.getRetDetail());
                    Type type = new TypeToken<ZcProjectDetails>() {
                    }.getType();
                    data = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                    // When acl is "0", finish() is called, but the method goes on. data is still
                    // non-null, so the next check runs as well.
                    if (data != null && "0".equals(data.acl)) {
                        finish();
                        ToastUtil.showMessage("您没有权限查看");
                    }

                    if (data != null) {
                        initList();
                    }

                } else Log.e("众筹",  info.getRetDetail());
            }
        });
    }

    /**
     * Targets count the two headers, so 2 is the first adapter row; toPostion4 through toPostion7
     * reach rows 3 to 6 at positions 5 to 8.
     */
    public void toPostion1(View v) {
        lv.smoothScrollToPosition(2);
    }

    public void toPostion4(View v) {
        lv.smoothScrollToPosition(5);
    }

    public void toPostion5(View v) {
        lv.smoothScrollToPosition(6);
    }

    public void toPostion6(View v) {
        lv.smoothScrollToPosition(7);
    }

    public void toPostion7(View v) {
        lv.smoothScrollToPosition(8);
    }

    public void onBack(View v) {
        finish();
    }
}
