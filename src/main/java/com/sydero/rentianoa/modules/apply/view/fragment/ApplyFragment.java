/*
 * Shows a paged list of records fetched by POST, with pull-to-refresh and load-more paging.
 * onResume and onRefresh choose the url from mParam1, reset pn to 1 and call doHttpAsync, which
 * sends pageNum and type (mParam2). Its success callback clears list on page 1, appends the rows,
 * advances pn, and keeps or drops the load listener depending on whether the page had rows. The
 * adapter renders list and writes each row's status text back into it, and a row tap opens
 * NotificationDetailsActivity. Arguments from newInstance are needed, since mParam1 is
 * dereferenced without a null check.
 */
package com.sydero.rentianoa.modules.apply.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.DateUtil;
import com.sydero.rentianoa.common.view.RefreshLayout;
import com.sydero.rentianoa.common.view.WhorlView;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.todolist.bean.DataList;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass. Use the {@link ApplyFragment#newInstance}
 * factory method to create an instance of this fragment.
 */
public class ApplyFragment extends Fragment {
	/**
	 * Bundle keys for the two arguments. mParam1 is compared with "1" and "2" to pick the url, the
	 * row text and the detail type, while mParam2 is sent as the type request parameter.
	 */
	private static final String ARG_PARAM1 = "0";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;
	private LinearLayout loadLayout;
	private WhorlView loadView;

	private RefreshLayout myRefreshListView;

	private ListView lv;
	private ProgressBar pb;

	private BaseAdapter adapter;
	/**
	 * Next page number to request, starting at 1. doHttpAsync advances it on each successful
	 * response, and onResume and onRefresh reset it.
	 */
	private int pn = 1;

	/**
	 * Endpoint in use. onResume and onRefresh set it to URL_SHENQING_MY when mParam1 is "1" and to
	 * URL_SHENPI2_MY otherwise.
	 */
	private String url = Const.RTOA.URL_SHENQING_MY;

	/**
	 * Rows shown by the adapter and read by the click handler. Page 1 responses replace its
	 * contents and later pages append to it.
	 */
	private ArrayList<DataList> list = new ArrayList<>();

	public ApplyFragment() {
		// Required empty public constructor
	}

	public static ApplyFragment newInstance(String param1, String param2) {
		ApplyFragment fragment = new ApplyFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_kaohe_list, container, false);
		findViews(view);
		registerListeners();
		return view;
	}

	private void findViews(View view) {
		pb = (ProgressBar) view.findViewById(R.id.pb);
		myRefreshListView = (RefreshLayout) view.findViewById(R.id.swipe_layout);
		loadView = (WhorlView) view.findViewById(R.id.loading_view);
		loadLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
		lv = (ListView) view.findViewById(R.id.lv_ofe_notificatin);
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				// The row's id becomes the id argument that onItemClick receives.
				return list.get(position).id;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(getContext()).inflate(R.layout.item_office_notification_lv, null);

				TextView tvBiaoti = (TextView) view.findViewById(R.id.notification_subject);
				TextView tvContent = (TextView) view.findViewById(R.id.notification_date);

				tvBiaoti.setText(list.get(position).name + " " + list.get(position).title);
				// For mParam1 "1", status 0 means not approved, 1 means approved, and 2 or 3 mean
				// returned; any other value clears the label. The label is stored in the row's
				// typeName and then shown after the formatted date.
				if (mParam1.equals("1")) {
					if (list.get(position).status == 0) {
						list.get(position).typeName = "未审批";
					} else if (list.get(position).status == 1) {
						list.get(position).typeName = "已审批";
					} else if (list.get(position).status == 2) {
						list.get(position).typeName = "已打回";
					} else if (list.get(position).status == 3) {
						list.get(position).typeName = "已打回";
					} else {
						list.get(position).typeName = "";
					}

					tvBiaoti.setText(list.get(position).bdname);
					tvContent.setText(
							DateUtil.formatDate(list.get(position).time1) + "    " + list.get(position).typeName);
				} else {
					tvBiaoti.setText(list.get(position).bdname);

					// Type 1 rows use approval wording for status 0 to 2, and type 2 rows use
					// unread or read for status 0 or 1. Other type or status values keep whatever
					// typeName the row already had, for example a type 2 row with status 5.
					if (list.get(position).type == 1) {
						if (list.get(position).status == 0) {
							list.get(position).typeName = "未审批";
						} else if (list.get(position).status == 1) {
							list.get(position).typeName = "已审批";
						} else if (list.get(position).status == 2) {
							list.get(position).typeName = "已打回";
						} else {
							list.get(position).typeName = "";
						}
					} else if (list.get(position).type == 2) {
						if (list.get(position).status == 0) {
							list.get(position).typeName = "未读";
						} else if (list.get(position).status == 1) {
							list.get(position).typeName = "已读";
						}
					}

					// The second line reads name, formatted time1 and the status label, separated
					// by four spaces.
					tvContent.setText(list.get(position).name + "    "
							+ DateUtil.formatDate(list.get(position).time1) + "    " + list.get(position).typeName);
				}

				return view;
			}
		};

		lv.setAdapter(adapter);
	}

	private void registerListeners() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getActivity(), NotificationDetailsActivity.class);
				// For mParam1 "2" the id comes from getItemId and the detail type is 11. Otherwise
				// the row id is widened to long by adding 0L and the type is 10, so both paths
				// pass a long extra.
				if (mParam1.equals("2")) {
					intent.putExtra("id", id);
					intent.putExtra("type", 11);
				} else {
					intent.putExtra("id", list.get(position).id + 0L);
					intent.putExtra("type", 10);
				}

				startActivity(intent);

			}
		});

		// This initial load-more handler fetches page pn. doHttpAsync replaces or removes it after
		// each response.
		myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

			@Override
			public void onLoad() {
				Map<String, String> hashMap = new HashMap<>();
				hashMap.put("pageNum", "" + pn);
				hashMap.put("type", mParam2);
				doHttpAsync(url, hashMap);
			}
		});

		myRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Reinstalls the load handler, because an earlier empty page may have removed it.
				myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

					@Override
					public void onLoad() {
						Map<String, String> hashMap = new HashMap<>();
						hashMap.put("pageNum", "" + pn);
						hashMap.put("type", mParam2);
						doHttpAsync(url, hashMap);
					}
				});
				// The spinner stops at once. The list is replaced later, when the page 1 response
				// clears and refills it.
				myRefreshListView.setRefreshing(false);

				if (mParam1.equals("1")) {
					url = Const.RTOA.URL_SHENQING_MY;
				} else {
					url = Const.RTOA.URL_SHENPI2_MY;
				}
				pn = 1;
				Map<String, String> hashMap = new HashMap<>();
				hashMap.put("pageNum", "" + pn);
				hashMap.put("type", mParam2);
				doHttpAsync(url, hashMap);
			}
		});

	}

	private void doHttpAsync(final String url, Map<String, String> hashMap) {

		// The request is tagged with this fragment. The callback reads the shared pn rather than
		// the page number that was sent, so it treats a response as page 1 only while pn is still
		// 1.
		OkGo.<TaskData>post(url).tag(this).params(hashMap).execute(new JsonCallback<TaskData>(TaskData.class) {
			@Override
			public void onSuccess(Response<TaskData> response) {

				// Only later pages stop the load-more indicator, because page 1 requests come from
				// onResume or onRefresh.
				if (pn != 1)
					myRefreshListView.setLoading(false);

				// An empty first page hides the whole refresh layout, and a first page with rows shows
				// it again.
				if (pn == 1 && response.body().data.myevent.size() == 0) {
					myRefreshListView.setVisibility(View.GONE);
				} else if (pn == 1) {
					myRefreshListView.setVisibility(View.VISIBLE);
				}

				pb.setVisibility(View.GONE);

				// Clearing on page 1 lets a refresh or resume replace the list instead of
				// appending duplicates.
				if (pn == 1)
					list.clear();
				// Example: after page 1 arrives pn becomes 2, so the next load asks for pageNum 2.
				// pn advances even when the page was empty.
				pn = pn + 1;

				// A page with rows keeps load-more going with a new handler for the advanced pn.
				// An empty page removes the handler, which ends paging until the next refresh or
				// resume.
				if (pn == 1 || response.body().data.myevent.size() != 0) {
					myRefreshListView.setOnLoadListener(new RefreshLayout.OnLoadListener() {

						@Override
						public void onLoad() {
							Map<String, String> hashMap = new HashMap<>();
							hashMap.put("pageNum", "" + pn);
							hashMap.put("type", mParam2);
							doHttpAsync(url, hashMap);
						}
					});
				} else {
					myRefreshListView.setOnLoadListener(null);
				}
				list.addAll(response.body().data.myevent);
				adapter.notifyDataSetChanged();
			}
		});

	}

	/**
	 * Reloads from page 1 every time the fragment resumes, including on return from the detail
	 * screen.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (mParam1.equals("1")) {
			url = Const.RTOA.URL_SHENQING_MY;
		} else {
			url = Const.RTOA.URL_SHENPI2_MY;
		}
		pn = 1;
		Map<String, String> hashMap = new HashMap<>();
		hashMap.put("pageNum", "" + pn);
		hashMap.put("type", mParam2);
		doHttpAsync(url, hashMap);
	}
}
