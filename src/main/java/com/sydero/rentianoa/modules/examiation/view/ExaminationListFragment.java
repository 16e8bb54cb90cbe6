/*
 * Lists approvals in a fragment. onCreateView inflates the layout and posts the current uid to the
 * examination list URL. On success it hides the progress bar, unwraps BaseList and parses its list
 * member into Examiation objects. It then attaches an inline adapter that shows each name with its
 * time1 and type. The approvals field holds the last parsed list, and the adapter reads it on each
 * call.
 */
package com.sydero.rentianoa.modules.examiation.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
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
import com.sydero.rentianoa.modules.examiation.bean.BaseList;
import com.sydero.rentianoa.modules.examiation.bean.Examiation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The approvals of the old flow waiting for the user.
 */
public class ExaminationListFragment extends Fragment {
    /**
     * Starts empty and is replaced, not added to, when the reply is parsed; the adapter reads
     * whichever list this field holds at call time.
     */
    private List<Examiation> approvals = new ArrayList<>();

    /**
     * Stores param1 under the key "0" and param2 under "param2"; onCreateView reads neither
     * argument.
     */
    public static ExaminationListFragment newInstance(String param1, String param2) {
        ExaminationListFragment fragment = new ExaminationListFragment();
        Bundle args = new Bundle();
        args.putString("0", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_kaohe_list, container, false);
        final ListView lv = (ListView) view.findViewById(R.id.lv_ofe_notificatin);
        new OkHttp3Utils().post(Const.RTOA.URL_EXAMINATION_LIST, Collections.<String, Object>singletonMap("uid", MyApp.getInstance().getMyUid()),
                new OkHttp3Utils.HttpCallback() {
                    @Override
                    public void onSuccess(String data) {
                        view.findViewById(R.id.pb).setVisibility(View.GONE);
                        // The reply is parsed in two steps: first as the BaseList wrapper, then
                        // its list member again as a JSON array of Examiation.
                        BaseList base = CommonUtil.gson.fromJson(data, BaseList.class);
                        approvals = CommonUtil.gson.fromJson(base.list, new TypeToken<List<Examiation>>() {
                        }.getType());
                        lv.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return approvals.size();
                            }

                            @Override
                            public Object getItem(int position) {
                                return approvals.get(position);
                            }

                            @Override
                            public long getItemId(int position) {
                                // Uses the approval's eventid as the row id rather than its
                                // position, so the id passed to item listeners names the event
                                // itself.
                                return approvals.get(position).eventid;
                            }

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // Inflates a fresh row with no parent on each call, using the
                                // fragment's context at the time the row is drawn.
                                View row = LayoutInflater.from(getContext()).inflate(R.layout.item_office_notification_lv, null);
                                ((TextView) row.findViewById(R.id.notification_subject)).setText(approvals.get(position).name);
                                ((TextView) row.findViewById(R.id.notification_date)).setText(approvals.get(position).time1
                                        + "    " + approvals.get(position).type);
                                return row;
                            }
                        });
                    }
                });
        // Returns the view at once; the progress bar stays visible until onSuccess hides it.
        return view;
    }
}
