/*
 * Builds the work page: a set of entry views that each start an activity, plus a list of the
 * latest notices fetched from the server. onCreateView attaches this fragment as click listener to
 * every id in ENTRIES. onClick maps the clicked id to an Intent, some with extras that pick a mode
 * of a shared screen. update posts the user's uid to the notice URL and parses the reply in two
 * Gson steps. It then fills two parallel lists, notices with the objects and adapter with one
 * display string each, so adapter position i always refers to notices.get(i).
 */
package com.sydero.rentianoa.modules.main.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.bean.BaseInformation;
import com.sydero.rentianoa.bean.ResInformation;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.OkHttp3Utils;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.kaoqin.view.KaoqinListActivity;
import com.sydero.rentianoa.modules.project.view.ProjectActivity;
import com.sydero.rentianoa.modules.report.view.MainReportActivity;
import com.sydero.rentianoa.modules.stock.view.StockActivity;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;
import com.sydero.rentianoa.modules.traffic.view.CarListActivity;
import com.sydero.rentianoa.modules.traffic.view.CarLocaitonActivity;
import com.sydero.rentianoa.modules.traffic.view.TrafficActivity;
import com.sydero.rentianoa.modules.workplan.KaoheActivity;
import com.sydero.rentianoa.modules.workplan.KaoheListActivity;
import com.sydero.rentianoa.modules.workplan.view.MonthApplyListActivity;
import com.sydero.rentianoa.modules.workplan.view.MyPlanActivity;
import com.sydero.rentianoa.modules.worktask.view.MyWorkTaskActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Work page: the entries to the work screens and the latest notices; a notice opens its page.
 * once stays set until the notices have loaded.
 */
public class WorkFragment extends Fragment implements View.OnClickListener {
    public boolean once = true;
    /**
     * Kept aligned with the adapter's strings; the item click looks up the tapped position here.
     */
    private final List<ResInformation> notices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * Every id here must exist in fragment_work, or findViewById returns null and
     * setOnClickListener throws NullPointerException.
     */
    private static final int[] ENTRIES = {R.id.work_kaohe, R.id.work_apply, R.id.work_car_sign, R.id.work_my_task,
            R.id.work_todo, R.id.work_traffic, R.id.work_cars, R.id.work_meeting_sign, R.id.work_car_map, R.id.work_stock,
            R.id.work_project, R.id.work_kaoqin, R.id.work_month, R.id.work_week, R.id.work_plan, R.id.work_report};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        ListView list = (ListView) view.findViewById(R.id.work_notices);
        // The adapter starts empty on its own list; update fills it.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is widened to long, so the extra is stored as a long value.
                startActivity(new Intent(getContext(), NotificationDetailsActivity.class)
                        .putExtra("id", (long) notices.get(position).id));
            }
        });
        // The notices are requested again each time the view is created.
        update();
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Several entries share one activity and differ only in extras: KaoheListActivity gets
        // type 7 or 8, and CarListActivity gets type 0 or 1.
        switch (v.getId()) {
            case R.id.work_kaohe:
                intent = new Intent(getContext(), KaoheActivity.class);
                break;
            case R.id.work_apply:
                intent = new Intent(getContext(), KaoheListActivity.class).putExtra("type", 7);
                break;
            case R.id.work_car_sign:
                intent = new Intent(getContext(), KaoheListActivity.class).putExtra("type", 8);
                break;
            case R.id.work_my_task:
                intent = new Intent(getContext(), MyWorkTaskActivity.class);
                break;
            case R.id.work_todo:
                intent = new Intent(getContext(), MySendTasklistActivity.class);
                break;
            case R.id.work_traffic:
                intent = new Intent(getContext(), TrafficActivity.class);
                break;
            case R.id.work_cars:
                intent = new Intent(getContext(), CarListActivity.class).putExtra("type", 0);
                break;
            case R.id.work_meeting_sign:
                intent = new Intent(getContext(), CarListActivity.class).putExtra("type", 1);
                break;
            case R.id.work_car_map:
                intent = new Intent(getContext(), CarLocaitonActivity.class).putExtra("type", 0);
                break;
            case R.id.work_stock:
                intent = new Intent(getContext(), StockActivity.class);
                break;
            case R.id.work_project:
                intent = new Intent(getContext(), ProjectActivity.class);
                break;
            case R.id.work_kaoqin:
                intent = new Intent(getContext(), KaoqinListActivity.class);
                break;
            case R.id.work_month:
                // Month and week open the same list screen. Month passes "type" 1, while week
                // passes "isWeek" true instead; each also passes its own "title".
                intent = new Intent(getContext(), MonthApplyListActivity.class).putExtra("title", "月计划").putExtra("type", 1);
                break;
            case R.id.work_week:
                intent = new Intent(getContext(), MonthApplyListActivity.class).putExtra("title", "周计划").putExtra("isWeek", true);
                break;
            case R.id.work_plan:
                intent = new Intent(getContext(), MyPlanActivity.class);
                break;
            // Catches work_report and any other id, all of which open MainReportActivity.
            default:
                intent = new Intent(getContext(), MainReportActivity.class);
                break;
        }
        // Every branch of the switch assigns intent, so one activity starts per click.
        startActivity(intent);
    }

    /** Loads the latest notices. */
    public void update() {
        Map<String, Object> params = new HashMap<>();
        // The user's uid is the only request parameter.
        params.put("uid", MyApp.getInstance().getMyUid());
        new OkHttp3Utils().post(Const.RTOA.URL_TEST_INFORM, params, new OkHttp3Utils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The reply is parsed twice: first the outer BaseInformation, then its inform
                    // field as a list of ResInformation.
                    BaseInformation base = CommonUtil.gson.fromJson(data, BaseInformation.class);
                    List<ResInformation> list = CommonUtil.gson.fromJson(base.inform, new TypeToken<List<ResInformation>>() {
                    }.getType());
                    // Both lists are rebuilt together so their positions stay aligned.
                    notices.clear();
                    notices.addAll(list);
                    adapter.clear();
                    for (ResInformation notice : list) {
                        // Each row shows the subject and the time joined by two spaces.
                        adapter.add(notice.subject + "  " + notice.time);
                    }
                    // Cleared only after a full parse; a failure leaves it unchanged.
                    once = false;
                } catch (JsonSyntaxException | NullPointerException e) {
                    // Bad JSON, or a null result at either parse step, ends here with the raw
                    // reply passed to onError.
                    onError(data);
                }
            }
        });
    }
}
