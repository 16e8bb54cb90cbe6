/*
 * Shows paged stock detail records for one warehouse by posting the warehouse id and a page number
 * to the stock-detail URL. onCreate binds the list to an adapter over the shared data list, starts
 * the loading spinner and requests page 1. Each load-more gesture asks for the next page through
 * the same postAsync. The response callback appends records and advances pno. On page 1 it either
 * titles the screen from the first record or closes it with a toast when nothing came back, and on
 * either outcome it shrinks the loading overlay away through setViewGone.
 */
package com.sydero.rentianoa.modules.stock.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.stock.adapter.StockDetailListAdapter;
import com.sydero.rentianoa.modules.stock.bean.DetailWhList;
import com.sydero.rentianoa.modules.stock.bean.Details;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class StockDetailListActivity extends SwipeBackActivity{
    private LinearLayout loadLayout;
    private RefreshLayout myRefreshListView;
    private ListView lv;
    private WhorlView loadView;
    private StockDetailListAdapter adapter;
    /**
     * Backing list shared with the adapter; pages are only appended, never cleared, because
     * pull-to-refresh does not refetch.
     */
    private ArrayList<Details> data=new ArrayList<Details>();
    /**
     * Next page to request; it starts at 1 and advances only after a successful response, so a
     * failed page is asked for again on the next load-more.
     */
    private int pno = 1;
    private int id;
    private TextView title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only set from API 19 upward.
        if (Build.VERSION.SDK_INT > 18) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_stock_detai_list);
        // Falls back to 1 when the intent carries no "id" extra.
        id =getIntent().getIntExtra("id",1);
        title= (TextView) findViewById(R.id.title);
        lv= (ListView) findViewById(R.id.lv);

        loadView = (WhorlView) findViewById(R.id.loading_view);
        loadLayout= (LinearLayout) findViewById(R.id.loading_layout);
        adapter=new StockDetailListAdapter(this,data);
        lv.setAdapter(adapter);
        myRefreshListView= (RefreshLayout) findViewById(R.id.swipe_layout);
        myRefreshListView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh fetches nothing; it only clears the spinner after 1000
                        // ms.
                        myRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                myRefreshListView.setRefreshing(false);
                            }
                        }, 1000);
                    }
                });
        myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more reuses postAsync, which reads the current pno, so it fetches the page
                // after the last one loaded.
                postAsync();
            }
        });
        // The spinner is started before the first request so it runs while page 1 is loading.
        loadView.start();
        postAsync();
    }

    private void postAsync() {
        OkHttpUtil.getDefault().doPostAsync(
                HttpInfo.Builder()
                        .setUrl(Const.RTOA.URL_STOCK_DETAIL)
                        .addParam("id", "" + id)
                        .addParam("pno", "" + pno)
                        .build()
                ,new CallbackOk() {
                    @Override
                    public void onResponse(HttpInfo info) throws IOException {
                        if (info.isSuccessful()) {
                            Log.e("Stock", info.getRetDetail());
                            Type type = new TypeToken<DetailWhList>() {
                            }.getType();
                            DetailWhList datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
                            // A page whose inner list is null adds nothing, but it still advances
                            // pno further down.
                            if(datas.data.data!=null) {
                                data.addAll(datas.data.data);
                                adapter.notifyDataSetChanged();
                            }
                            // Later pages only end the load-more footer; page 1 instead decides
                            // the title or closes the screen.
                            if (pno != 1)
                                myRefreshListView.setLoading(false);
                            else{
                                // The size is checked after appending, so on page 1 an empty list
                                // means the warehouse has no records at all, and the screen closes
                                // with a toast.
                                if(data.size()>0)title.setText(data.get(0).whName);
                                else if(data.size()==0){
                                  ToastUtil.showMessage("没有库存信息");
                                  finish();
                                }
                            }
                            // The overlay is only on screen during the first load, so only page 1
                            // hides it.
                            if(pno==1)setViewGone(loadLayout);
                            pno++;
                        } else {
                            Log.e("Stock", info.getRetDetail());
                            // A failed page ends its load-more, or the first page's overlay.
                            if (pno != 1)
                                myRefreshListView.setLoading(false);
                            else
                                setViewGone(loadLayout);
                        }
                    }
                });
    }

    private void setViewGone(final View view){
        // Scales from full size to zero on both axes, pivoting on loadView's centre whatever view
        // is animated; for example, a 200x200 spinner pivots at (100, 100).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1,0,1,0, loadView.getWidth() / 2, loadView.getHeight() / 2);
        scaleAnimation.setDuration(1000);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A scale animation without fill-after snaps back when it ends, so the view must
                // be set to GONE here or it would reappear; the spinner is stopped at the same
                // time.
                view.setVisibility(View.GONE);
                loadView.stop();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public void onBack(View v){
        finish();
    }
}
