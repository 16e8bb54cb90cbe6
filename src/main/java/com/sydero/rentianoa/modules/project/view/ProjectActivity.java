/*
 * Shows yearly performance per project as line charts. onCreate sets up the views and calls
 * postAsync, whose response fills data and builds the first batch with creatLine. creatLine
 * appends up to three chart rows from data starting at index, so index counts how many projects
 * are on screen. Later batches come from the scroll listener: near the bottom it posts message 0
 * to myHandler, which calls creatLine again, and iscreat stops a new post while a batch is being
 * built. The loading overlay shrinks away after the first successful response.
 */
package com.sydero.rentianoa.modules.project.view;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.common.view.lineview.LineView;
import com.sydero.rentianoa.modules.project.bean.Project;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ProjectActivity extends SwipeBackActivity{
    private TextView title;
    private LinearLayout addView;
    private WhorlView loadView;
    private LinearLayout loadLayout;
    private ScrollView scrollView;
    /**
     * Number of projects already added; it starts at 0, only grows, and stops at data.data.size().
     */
    private int index;
    private Project data;
    /**
     * Message 0 is the only one handled; it builds the next batch.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    creatLine();
                    break;
            }
        }
    };
    private boolean iscreat = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 18 the status bar is made translucent, so the layout can draw under it.
        if (Build.VERSION.SDK_INT > 18) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_stock);
        title = findViewById(R.id.title);
        title.setText("工程业绩");
        addView = findViewById(R.id.ll_add);
        loadView = findViewById(R.id.loading_view);
        loadLayout = findViewById(R.id.loading_layout);
        scrollView = findViewById(R.id.sv);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only move events are checked; returning false leaves the touch to the
                // ScrollView, so it still scrolls normally.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // At the top nothing is loaded and the check ends here.
                        if (v.getScrollY() <= 0) {
                            Log.d("scroll view", "top");
                            break;
                        }
                        // 滑到底部时加载下一批
                        if ((scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY())
                                && (index != data.data.size()) && !iscreat) {
                            myHandler.sendEmptyMessage(0);
                        }
                        break;
                }
                return false;
            }
        });
        loadView.start();
        postAsync();
    }

    private void creatLine() {
        // The scroll listener reads iscreat before posting, so it stays true for the whole batch
        // and is reset at the end.
        iscreat = true;

        // Each call adds at most three projects and stops early once index reaches the list size,
        // so 7 projects take calls that add 3, 3 and 1.
        for (int i = 0; i < 3; i++) {
            if (index == data.data.size()) {
                break;
            }
            View addLayout = View.inflate(ProjectActivity.this, R.layout.item_project, null);
            LineView lineView = addLayout.findViewById(R.id.line_view);
            TextView tv_stock_name = addLayout.findViewById(R.id.tv_stock_name);
            TextView tv_count = addLayout.findViewById(R.id.tv_count);
            String status="(线路)";
            // type 1 gets the suffix (室分); any other value gets (线路).
            if(data.data.get(index).type==1){
                status="(室分)";
            }
            tv_stock_name.setText(data.data.get(index).name+status);
            // sum arrives as a string; it is divided by 10000, then rounded half-up to two
            // decimals, e.g. "1234567" → 123.4567 → 123.46.
            double sum = Double.parseDouble(data.data.get(index).sum)/10000;
            BigDecimal bigDecimal = BigDecimal.valueOf(sum);
            tv_count.setText("年度总业绩：" +bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+ "万元");

            lineView.setDrawDotLine(false);//点与点是否用线连接
            lineView.setShowPopup(1);//显示数字
            //底部字
            ArrayList<String> stringList = new ArrayList<>();//底部日期(X轴要显示的信息)
            ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();//底部信息
            ArrayList<Integer> featList = new ArrayList<>();

            for (int j = 0; j < data.data.get(index).data.size(); j++) {
                // substring(5) drops the first five characters of time, so a yyyy-MM-dd value
                // shows as MM-dd on the X axis.
                String time = data.data.get(index).data.get(j).time.substring(5);
                String f = data.data.get(index).data.get(j).feat;
                double fd = Double.parseDouble(f);
                stringList.add(time);
                // Negative values are clamped to 0 before scaling.
                if(fd<0){
                    fd=0;
                }
                // The cast applies before the division, so the truncated int is integer-divided:
                // 25000.0 → 25000 → 2, and any value under 10000 becomes 0.
                featList.add( (int) fd/10000);
            }
            lineView.setBottomTextList(stringList);
            // Only one series is added, so the chart draws a single line.
            dataList.add(featList);

            lineView.setDataList(dataList);
            addView.addView(addLayout);
            index++;
        }

        iscreat = false;
    }

    //返回按钮
    public void onBack(View v) {
        finish();
    }

    //异步加载数据
    private void postAsync() {
        // A one-element array lets the anonymous callback change the flag, so the overlay is
        // hidden no more than once.
        final boolean[] once = {true};
        OkHttpUtil.getDefault().doGetAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_PROJECT_FEAT)
                        .addParam("uid", MyApp.getInstance().getMyUid())
                        .build(),
                new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("工程业绩", info.getRetDetail());

                            Type type = new TypeToken<Project>() {
                            }.getType();
                            // The whole response body replaces data, and the first batch is built
                            // right away.
                            data = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            creatLine();

                            if (once[0]) {
                                setViewGone(loadLayout);
                                once[0] = false;
                            }
                        } else {
                            Log.e("工程业绩", info.getRetDetail());
                        }
                    }
                });
    }

    //放大缩小消失
    private void setViewGone(final View view) {
        // Scales from full size to nothing over one second, pivoting on loadView's centre in
        // pixels; the view turns GONE and the spinner stops only when the animation ends.
        ScaleAnimation out = new ScaleAnimation(1f, 0f, 1f, 0f, loadView.getWidth() / 2, loadView.getHeight() / 2);
        out.setDuration(1000);
        view.startAnimation(out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
