/*
 * Loads the stock list with an async POST carrying the user's uid, then fills a LinearLayout
 * inside a ScrollView row by row instead of using an adapter. When the data arrives, the first
 * three charted warehouses are added and the loading layout shrinks away. Each later drag that
 * reaches the bottom adds up to three more list1 rows; once every list1 row is shown, the next
 * bottom drag adds all list2 rows at once. index counts the list1 rows added so far and is pushed
 * one past list1's size after the list2 rows, so they are added only once.
 */
package com.sydero.rentianoa.modules.stock.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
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
import com.sydero.rentianoa.modules.stock.bean.StockList;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class StockActivity extends SwipeBackActivity {

    private LinearLayout addView;
    /**
     * Stays null until a successful response is parsed; the touch handler does nothing while it is
     * null.
     */
    private StockList data;
    /**
     * Index of the next list1 row to add; list1's size plus one means both lists are fully shown.
     */
    private int index;
    private LinearLayout loadLayout;
    private WhorlView loadView;
    private ScrollView scrollView;
    /**
     * Set while creatLine is adding rows, so the touch handler does not start another batch during
     * it.
     */
    private boolean iscreat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_stock);
        addView = (LinearLayout) findViewById(R.id.ll_add);
        loadView = (WhorlView) findViewById(R.id.loading_view);
        loadLayout = (LinearLayout) findViewById(R.id.loading_layout);
        scrollView = (ScrollView) findViewById(R.id.sv);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only drag moves are checked, so a drag that stays at the bottom can trigger
                // several loads in a row.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // 数据尚未加载完成
                        if (data == null) {
                            break;
                        }
                        // A scroll offset of 0 means the view is at the top, so there is nothing
                        // to load, unless all that is shown fits in the view.
                        if (v.getScrollY() <= 0 && scrollView.getChildAt(0).getMeasuredHeight() > v.getHeight()) {
                            Log.d("scroll view", "top");
                            break;
                        }
                        // 滑动到底部时加载更多
                        if (scrollView.getChildAt(0).getMeasuredHeight() <= v.getHeight() + v.getScrollY()) {
                            // All charted rows are already added, so the plain rows follow once,
                            // and the increment makes this test false afterward.
                            if (index == data.list1.size()) {
                                creatNoLine();
                                index++;
                            } else {
                                // Past list1's size both lists are already shown, so nothing is
                                // added.
                                if (index > data.list1.size()) {
                                } else if (!iscreat) {
                                    creatLine();
                                }

                            }
                        }

                        break;
                }
                // Returning false leaves the event to the ScrollView, so scrolling itself still
                // works.
                return false;
            }
        });
        loadView.start();
        postAsync();
    }

    /**
     * Adds up to three charted rows per call from index onward, stopping early when index reaches
     * list1's size.
     */
    private void creatLine() {
        iscreat = true;
        for (int i = 0; i < 3; i++) {
            if (index == data.list1.size()) break;

            View convertView = View.inflate(StockActivity.this, R.layout.item_stock_line, null);
            LineView lineView = (LineView) convertView.findViewById(R.id.line_view);
            final TextView tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            TextView tv_admin = (TextView) convertView.findViewById(R.id.tv_admin);
            Button btChakan = (Button) convertView.findViewById(R.id.bt_chakan);
            tv_stock_name.setText(data.list1.get(index).ckName);

            // Scaled down by ten thousand and rounded half up to two decimals: a je of "123456"
            // gives 12.3456, shown as 12.35.
            double sum = Double.parseDouble(data.list1.get(index).je) / 10000;
            BigDecimal b = BigDecimal.valueOf(sum);
            tv_count.setText("当前库值：" + (b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) + "万元");
            tv_admin.setText("管理员：" + data.list1.get(index).userName);
            lineView.setDrawDotLine(false); //是否填充圆点
            lineView.setShowPopup(1);  //设置对点击的点是否显示popup提示框

            ArrayList<String> bottomTextList = new ArrayList<>();
            ArrayList<ArrayList<Integer>> dataLists = new ArrayList<>();
            ArrayList<Integer> arrayList = new ArrayList<>();
            for (int j = 0; j < data.list1.get(index).list.size(); j++) {
                // Same reversed walk as the adapter: entries 4 down to 0, label from characters 0
                // to 6, value from character 8 on.
                String month = data.list1.get(index).list.get(4 - j).substring(0, 7);
                String money = data.list1.get(index).list.get(4 - j).substring(8);
                double count = Double.parseDouble(money);
                bottomTextList.add(month);
                if (count < 0) {
                    count = 0;
                }

                // The cast binds before the division, so the value is truncated to an int first:
                // 56789.9 becomes 56789, then 5.
                arrayList.add((int) count / 10000);
            }


            lineView.setBottomTextList(bottomTextList);
            dataLists.add(arrayList);
            lineView.setDataList(dataLists);
            // Copies the current index for the click, since index keeps advancing as more rows are
            // added.
            final int finalI = index;
            btChakan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockActivity.this, StockDetailListActivity.class);
                    // The detail screen gets this warehouse's ckId under the key "id".
                    intent.putExtra("id", data.list1.get(finalI).ckId);
                    startActivity(intent);
                }
            });
            addView.addView(convertView);
            index++;
        }
        iscreat = false;
    }

    private void postAsync() {
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder().setUrl(Const.RTOA.URL_STOCK_LIST).
                        addParam("uid", MyApp.getInstance().getMyUid())
                        .build()
                , new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("Stock", info.getRetDetail());
                            Type type = new TypeToken<StockList>() {
                            }.getType();
                            // Parsed with TypeToken into the StockList that every later row and
                            // click reads; on failure data stays null and no rows are added.
                            data = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // The first batch shows right away without waiting for a drag.
                            creatLine();

                            // The loading layout is hidden only on success, so after a failed
                            // request the spinner keeps running.
                            setViewGone(loadLayout);
                        } else {
                            Log.e("Stock", info.getRetDetail());
                        }

                    }
                });
    }

    /**
     * Adds every list2 row in one call; the touch handler makes sure this runs only once.
     */
    private void creatNoLine() {
        for (int i = 0; i < data.list2.size(); i++) {
            View convertView = View.inflate(StockActivity.this, R.layout.item_stock_noline, null);

            TextView tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            TextView tv_admin = (TextView) convertView.findViewById(R.id.tv_admin);
            Button bt_detail = (Button) convertView.findViewById(R.id.bt_details);
            tv_admin.setText("管理员：" + data.list2.get(i).headName);
            tv_stock_name.setText(data.list2.get(i).name);
            final int finalI = i;
            bt_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StockActivity.this, StockDetailListActivity.class);
                    // Plain rows pass their id under the same "id" key the charted rows use for
                    // ckId.
                    intent.putExtra("id", data.list2.get(finalI).id);
                    startActivity(intent);
                }
            });
            addView.addView(convertView);
        }
    }


    private void setViewGone(final View view) {

        // Shrinks from full size to zero in both axes, pivoting on a point at half of loadView's
        // width and height in pixels.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, loadView.getWidth() / 2, loadView.getHeight() / 2);
        scaleAnimation.setDuration(1000);

        view.startAnimation(scaleAnimation);

        //添加动画监听
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A finished ScaleAnimation draws the view again at full size, so setting GONE
                // here keeps the shrunk layout hidden and frees its space.
                view.setVisibility(View.GONE);
                // Stops the spinner only after the animation, so it keeps turning while it
                // shrinks.
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void onBack(View view){
        finish();
    }


}
