/*
 * Lists the user's work tasks in one list, with received tasks first and sent tasks after them.
 * Each onResume fetches page 1 of both kinds on a background thread through WorkTaskModuleImpl and
 * hands them to show on the UI thread. show rebuilds tasks, records where the sent part begins and
 * sets a new adapter. A click opens the task screen with its task_id, and isExamine is true for
 * sent rows.
 */
package com.sydero.rentianoa.modules.worktask.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.worktask.module.imodule.IWorkTaskModule;
import com.sydero.rentianoa.modules.worktask.module.imoduleimpl.WorkTaskModuleImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My work tasks: those I received, which I accept and declare complete, then those I sent, which
 * I examine.
 */
public class MyWorkTaskActivity extends AppCompatActivity {
    /**
     * Shared by show, the adapter and the click listener. It is changed only in show, which runs
     * on the UI thread because the worker hands its lists over through runOnUiThread.
     */
    private final List<Map<String, Object>> tasks = new ArrayList<>();
    /**
     * The index of the first sent task, equal to the number of received ones. With 3 received and
     * 2 sent tasks, received is 3, rows 0 to 2 are marked received and rows 3 and 4 are marked
     * sent.
     */
    private int received;
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText("我的工作任务");
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.lv_ofe_notificatin);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyWorkTaskActivity.this, WorkTaskActivity.class);
                // task_id must be an Integer in the map; it is widened to long for the extra.
                intent.putExtra("task_id", ((Integer) tasks.get(position).get("task_id")).longValue());
                intent.putExtra("isExamine", position >= received);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(new Runnable() {
            @Override
            public void run() {
                IWorkTaskModule module = new WorkTaskModuleImpl();
                // The two requests run one after the other on this worker thread, which keeps the
                // network calls off the main thread.
                final List<Map<String, Object>> mine = module.getMyTask(Const.RTOA.URL_WORK_TASK, MyApp.getInstance().getMyUid(), 1);
                final List<Map<String, Object>> sent = module.getMyTask(Const.RTOA.URL_WORK_TASK_SEND, MyApp.getInstance().getMyUid(), 1);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(mine, sent);
                    }
                });
            }
        }).start();
    }

    private void show(List<Map<String, Object>> mine, List<Map<String, Object>> sent) {
        tasks.clear();
        // A null list counts as empty, so when one fetch fails the other part is still shown.
        if (mine != null) {
            tasks.addAll(mine);
        }
        received = tasks.size();
        if (sent != null) {
            tasks.addAll(sent);
        }
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return tasks.size();
            }

            @Override
            public Object getItem(int position) {
                return tasks.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(MyWorkTaskActivity.this).inflate(R.layout.item_office_notification_lv, null);
                Map<String, Object> task = tasks.get(position);
                ((TextView) view.findViewById(R.id.notification_subject)).setText((String) task.get("task_title"));
                ((TextView) view.findViewById(R.id.notification_date)).setText((position < received ? "收到" : "发出")
                        + "    " + task.get("assignments_date") + "    " + task.get("task_status"));
                return view;
            }
        });
    }

    public void onBack(View view) {
        finish();
    }
}
