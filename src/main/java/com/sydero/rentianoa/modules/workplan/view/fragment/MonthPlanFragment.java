/*
 * Shows the user's monthly work plans as a paged list. onCreateView wires the list, the pull and
 * load-more listeners, starts the loading spinner and sends the first POST. postAsync asks for
 * page pno for the current uid, appends the parsed items to the shared data list and moves pno on.
 * The adapter is made on the first page that carries a list and is only notified after that, so
 * all pages grow one list. Tapping a row opens MonthDetailActivity with that item's id and title,
 * and the loading layout shrinks away once the first page arrives.
 */
package com.sydero.rentianoa.modules.workplan.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.CallbackOk;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.workplan.adapter.MonthPlanAdapter;
import com.sydero.rentianoa.modules.workplan.bean.MonthPlan;
import com.sydero.rentianoa.modules.workplan.bean.WorkPlanBean;
import com.sydero.rentianoa.modules.workplan.view.MonthDetailActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 月工作计划
 */
public class MonthPlanFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Backing list shared with the adapter; pages are only appended to it, never cleared or
	 * replaced.
	 */
	private ArrayList<MonthPlan> data = new ArrayList<>();
	private ListView lv;
	private MonthPlanAdapter adapter;
	/**
	 * Next page number sent to the server. It starts at 1 and rises by one after each page whose
	 * list is non-null, so a failed page or one with no list is asked for again on the next load.
	 */
	private int pno = 1;
	private RefreshLayout myRefreshListView;
	private LinearLayout loadLayout;
	private WhorlView loadView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_workplan_month, container, false);
		lv = (ListView) v.findViewById(R.id.lv_month);
		lv.setOnItemClickListener(this);
		loadView = (WhorlView) v.findViewById(R.id.loading_view);
		loadLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
		myRefreshListView = (RefreshLayout) v.findViewById(R.id.swipe_layout);
		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh only stops its spinner after 1000 ms; it neither reloads nor
				// clears data.
				myRefreshListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						myRefreshListView.setRefreshing(false);
					}
				}, 1000);
			}
		});
		// Load-more reuses postAsync, which sends the current pno, so each load asks for the page
		// after the last one received.
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				postAsync();
			}
		});
		// Spins until setViewGone's animation ends, which happens after the first page that has a
		// list.
		loadView.start();
		postAsync();
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), MonthDetailActivity.class);
		// position indexes data through the adapter, which exists here because rows only appear
		// once it is set.
		intent.putExtra("wid", adapter.getItem(position).id);
		intent.putExtra("title", adapter.getItem(position).newTitle);
		startActivity(intent);
	}

	private void postAsync() {
		OkHttpUtil.getDefault().doPostAsync(
				HttpInfo.Builder().setUrl(Const.RTOA.URL_MONTH_PLAN)
						.addParam("uid", MyApp.getInstance().getMyUid())
						.addParam("pno", pno + "")
						.build(),
				new CallbackOk() {
					@Override
					public void onResponse(HttpInfo info) throws IOException {
						// Any reply, a failure or the end of the list included, ends a load-more.
						myRefreshListView.setLoading(false);
						if (info.isSuccessful()) {
							Log.e("MonthPlan", info.getRetDetail());
							Type type = new TypeToken<WorkPlanBean>() {
							}.getType();
							WorkPlanBean datas = CommonUtil.gson.fromJson(info.getRetDetail(), type);
							// A reply whose inner list is null leaves data, pno and the views
							// untouched.
							if (datas.data.data != null) {
								data.addAll(datas.data.data);
								pno++;
								// Only the first page with a list creates and sets the adapter and
								// removes the loading layout; later pages just refresh the rows.
								if (adapter == null) {
									adapter = new MonthPlanAdapter(data, getActivity());
									lv.setAdapter(adapter);
									setViewGone(loadLayout);
									// An empty first page hides the whole swipe layout, so no list
									// is left on screen.
									if (data.size() == 0) {
										myRefreshListView.setVisibility(View.GONE);
									}
								} else {
									adapter.notifyDataSetChanged();
								}
							}
						} else {
							Log.e("MonthPlan", info.getRetDetail());
						}
					}
				}
		);
	}

	private void setViewGone(final View view) {
		// Scales from full size down to zero over one second around a pivot at half of loadView's
		// width and height in pixels; a 200×100 view shrinks toward (100, 50).
		ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, loadView.getWidth() / 2, loadView.getHeight() / 2);
		scaleAni.setDuration(1000);
		view.startAnimation(scaleAni);
		scaleAni.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hiding the view only when the scale ends keeps it from vanishing mid-animation;
				// stopping loadView here ends its spinning once it is out of sight.
				view.setVisibility(View.GONE);
				loadView.stop();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}
}
