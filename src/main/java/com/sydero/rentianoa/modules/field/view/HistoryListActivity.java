/*
 * Shows a paged history list fetched from the server in one ListView, either day records (t "1",
 * DKList) or field records (t "2", FieldData). onCreate wires pull-to-refresh and load-more on the
 * RefreshLayout and makes the first request. getDKListDetails posts the page number pno, and each
 * non-empty response is appended to the list for that mode and advances pno. An intent uid other
 * than 0 switches to a single query for that uid and date, with paging turned off.
 */
package com.sydero.rentianoa.modules.field.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.modules.field.adapter.FieldHistoryAdapter;
import com.sydero.rentianoa.modules.field.adapter.HistoryListAdapter;
import com.sydero.rentianoa.modules.field.bean.DKList;
import com.sydero.rentianoa.modules.field.bean.FieldData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class HistoryListActivity extends SwipeBackActivity {

	private RefreshLayout myRefreshListView;
	private ListView mListView;
	private HistoryListAdapter mAdapter;
	private FieldHistoryAdapter mFieldAdapter;
	/**
	 * Mode flag from the intent extra "t": "1" selects the DKList list and adapter, "2" the
	 * FieldData ones.
	 */
	private String t = null;
	/**
	 * Next page to request; starts at 1 and grows only after a response that added rows.
	 */
	private int pno = 1;
	private ArrayList<DKList> list = new ArrayList<DKList>();
	private ArrayList<FieldData> listField = new ArrayList<FieldData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT>18){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_dk_details);
		t = getIntent().getStringExtra("t");
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipe_layout);
		// Pull-to-refresh fetches nothing; it only clears the spinner after 1000 ms, so the list
		// keeps its rows.
		myRefreshListView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						/* 刷新状态 */
						myRefreshListView.postDelayed(new Runnable() {

							@Override
							public void run() {
								/* 注意要设置刷新为false 否则没成功加载一次就会一直显示正在刷新 */
								myRefreshListView.setRefreshing(false);
							}
						}, 1000);
					}
				});

		// 注册加载更多监听
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				// Each load-more asks for the current pno; the response handler ends the loading
				// state with setLoading(false).
				getDKListDetails();

			}
		});

		mListView = (ListView) findViewById(R.id.lv_dk_date);
		getDKListDetails();
	}



	private void getDKListDetails() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("pno", pno);
		// A missing uid extra reads as 0 and means the signed-in user's own paged history. Any
		// other uid fetches that user's list for the given date, and both listeners are removed so
		// no further pages or refreshes are requested.
		if (getIntent().getIntExtra("uid", 0) == 0) {
			paramMap.put("uid", MyApp.getInstance().getMyUid());
		} else {
			paramMap.put("uid", "" + getIntent().getIntExtra("uid", 0));
			paramMap.put("date", getIntent().getStringExtra("date"));
			myRefreshListView.setOnLoadListener(null);
			myRefreshListView.setOnRefreshListener(null);
		}
		paramMap.put("t", t);
		OkHttp3Utils http = new OkHttp3Utils();
		http.post(Const.RTOA.URL_DK_HISTORY_LIST, paramMap,
				new OkHttp3Utils.HttpCallback() {

					@Override
					public void onSuccess(String data) {
						Log.e("考勤", data);
						// Responses for a t other than "1" or "2" are logged and otherwise unused.
						if (t.equals("1")) {
							Type listType = new TypeToken<ArrayList<DKList>>() {
							}.getType();
							
							ArrayList<DKList> newList = CommonUtil.gson.fromJson(
									data, listType);
							if(newList.size()>0){
								list.addAll(newList);
							}

							// The first non-empty page creates the adapter over the shared list,
							// so later addAll calls only need notifyDataSetChanged. Example: page
							// 1 returns rows, the adapter is set and pno becomes 2; an empty page
							// 2 leaves pno at 2, so the next load asks for page 2 again.
							if (mAdapter == null && list.size() > 0) {
								mAdapter = new HistoryListAdapter(
										HistoryListActivity.this, list);
								mListView.setAdapter(mAdapter);
								pno++;

							} else if (newList.size() == 0) {
								// 加载失败
								myRefreshListView.setLoading(false);
							} else {
								mAdapter.notifyDataSetChanged();
								pno++;
								myRefreshListView.setLoading(false);
							}
						} else if (t.equals("2")) {
							Type listType = new TypeToken<ArrayList<FieldData>>() {
							}.getType();
							ArrayList<FieldData> newList = CommonUtil.gson.fromJson(
									data, listType);
							if(newList.size()>0){
								listField.addAll(newList);
							}

							// Same page flow as the "1" branch, over listField and
							// FieldHistoryAdapter.
							if (mFieldAdapter == null && listField.size() > 0) {
								mFieldAdapter = new FieldHistoryAdapter(
										HistoryListActivity.this, listField);
								mListView.setAdapter(mFieldAdapter);
								pno++;

							} else if (newList.size() == 0) {
								// 加载失败
								myRefreshListView.setLoading(false);
							} else {
								mFieldAdapter.notifyDataSetChanged();
								pno++;
								myRefreshListView.setLoading(false);
							}
						}

					}
				});

	}

	public void onBack(View v) {
		finish();
	}

}
