/*
 * Paged bill list. Each postAsync posts the current pno, appends the reply's Cash entries to list,
 * and advances pno. The first successful page creates the adapter; later pages notify it and clear
 * the load-more state. Load-more sends a request only when the last reply reported hasNextPage.
 * Pull-to-refresh only hides its spinner after a second and does not reload.
 */
package com.sydero.rentianoa.modules.crowdsourcing.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.modules.crowdsourcing.adapter.ZcBillListAdapter;
import com.sydero.rentianoa.modules.crowdsourcing.bean.Cash;
import com.sydero.rentianoa.modules.crowdsourcing.bean.ZcProjectApply;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class ZcBillListActivity extends SwipeBackActivity {

	private ListView lv;
	private ZcBillListAdapter adapter;
	private RefreshLayout myRefreshListView;
	public ArrayList<Cash> list = new ArrayList<Cash>();
	/**
	 * Pages start at 1; pno advances only after a reply parses, so a failed request leaves the
	 * same page to be asked for again.
	 */
	private int pno = 1;
	private ZcProjectApply data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 18) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
			);
		}
		setContentView(R.layout.activity_zc_bill_list);
		lv = (ListView) findViewById(R.id.zc_bill_lv);
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
		myRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Refresh fetches nothing; it only stops the indicator after 1000 ms.
						myRefreshListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								myRefreshListView.setRefreshing(false);

							}
						}, 1000);
					}

				});
		// 设置加载数据的监听器
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// data is null until the first reply arrives, so a load-more before then takes the
				// end-of-list branch.
				if (data != null && data.hasNextPage) {
					postAsync();
				} else {
					ToastUtil.showMessage("到底了");
					myRefreshListView.setLoading(false);

				}
			}
		});

		postAsync();

	}

	private void postAsync() {
		OkHttpUtil.getDefault().doPostAsync(
				HttpInfo.Builder().setUrl(Const.RTOA.URL_ZC_BILL).addParam("pno", "" + pno)
						.build(), new CallbackOk() {

					@Override
					public void onResponse(HttpInfo info) throws IOException {
						if (info.isSuccessful()) {
							Log.e("众筹", info.getRetDetail());
							Type type = new TypeToken<ZcProjectApply>() {
							}.getType();
							data = CommonUtil.gson.fromJson(
									info.getRetDetail(), type);
							if (data != null) {
								// addAll needs data.data to be non-null; a null list would throw
								// here, before pno advances.
								list.addAll(data.data);
								// The first page comes from onCreate and not from load-more, so
								// only the branch for later pages clears the loading state.
								if (adapter == null) {
									adapter = new ZcBillListAdapter(
											ZcBillListActivity.this, list);
									lv.setAdapter(adapter);
								} else {
									adapter.notifyDataSetChanged();
									myRefreshListView.setLoading(false);
								}
								// Example: after pages 1 and 2 have loaded, pno is 3, and the next
								// load-more requests page 3.
								pno++;
							}
						} else {
							Log.e("众筹", info.getRetDetail());
							// A failed page ends its load-more, so the next pull asks for it again.
							myRefreshListView.setLoading(false);
						}
					}
				});

	}

	public void onBack(View v) {
		finish();
	}

}
