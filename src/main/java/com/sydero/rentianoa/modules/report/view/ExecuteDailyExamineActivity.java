/*
 * Lists a department's dailies for one date, taken from the "deptid" and "date" extras. Both
 * extras go to ExecuteDailyExaminePresenter and are read again on every refresh. The presenter
 * delivers rows through showPreviousDaily, which stores them so that a tap can find its row. A tap
 * opens a dialog with two actions. The first sends the typed review on a worker thread and then
 * asks the presenter to reload. The neutral one opens DetailsReportActivity in scoring mode.
 */
package com.sydero.rentianoa.modules.report.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.report.adapter.DetailsAdapter;
import com.sydero.rentianoa.modules.report.bean.ResExamineMsg;
import com.sydero.rentianoa.modules.report.module.imoduleimpl.ExecuteDailyExamineModuleImpl;
import com.sydero.rentianoa.modules.report.presenter.ExecuteDailyExaminePresenter;
import com.sydero.rentianoa.modules.report.view.iview.IExecuteDailyExamineView;
import com.yuntongxun.kitsdk.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * A department's dailies of a day ("deptid" and "date" extras). A daily shows its reviews; the
 * reviewer adds one, or opens the daily to score it.
 */
public class ExecuteDailyExamineActivity extends AppCompatActivity implements IExecuteDailyExamineView {
    private ExecuteDailyExaminePresenter mPresenter;
    private ListView lv;
    /**
     * Stays null until the first showPreviousDaily; taps use it to find the row by position.
     */
    private List<Map<String, Object>> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The car list layout is reused here; its title shows the date, and its loading view is
        // hidden at once.
        setContentView(R.layout.activity_car_list);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("date"));
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
        lv = (ListView) findViewById(R.id.lv_ofe_notificatin);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                review(rows.get(position));
            }
        });
        mPresenter = new ExecuteDailyExaminePresenter(this, this, getIntent().getStringExtra("deptid"), getIntent().getStringExtra("date"));
    }

    @Override
    public void showPreviousDaily(List<Map<String, Object>> rows) {
        this.rows = rows;
        // A new adapter is set for each delivery of rows.
        lv.setAdapter(new DetailsAdapter(this, rows));
    }

    private void review(final Map<String, Object> row) {
        final EditText notice = new EditText(this);
        notice.setHint("审批意见");
        // Each row map must hold employee_name and examine_content as Strings, used as the dialog
        // title and message.
        new AlertDialog.Builder(this).setTitle((String) row.get("employee_name"))
                .setMessage((String) row.get("examine_content")).setView(notice)
                .setPositiveButton("审批", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Concatenation turns daily_id into text whatever its boxed type, e.g. 12
                        // becomes "12"; the note is trimmed.
                        submit(row.get("daily_id") + "", notice.getText().toString().trim());
                    }
                })
                .setNeutralButton("打分", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Here daily_id must be a boxed Integer for the cast; "dafen" 1 opens the
                        // details screen for scoring.
                        startActivity(new Intent(ExecuteDailyExamineActivity.this, DetailsReportActivity.class)
                                .putExtra("id", (Integer) row.get("daily_id")).putExtra("name", (String) row.get("employee_name"))
                                .putExtra("time", (String) row.get("publish_date")).putExtra("dafen", 1));
                    }
                }).show();
    }

    /** Sends the review off the main thread, then shows the dailies again with it. */
    private void submit(final String dailyId, final String notice) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread and uses the uid from the app singleton.
                final ResExamineMsg res = new ExecuteDailyExamineModuleImpl().submitExamine(MyApp.getInstance().getMyUid(), dailyId, notice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The review counts as a success only when a result came back and its msg
                        // is exactly "1". Putting the literal first keeps a null msg from
                        // throwing.
                        ToastUtil.showMessage(res != null && "1".equals(res.msg) ? "审批成功" : "审批失败");
                        // The same department and date are reloaded, so the list reflects the
                        // submitted review.
                        mPresenter.getPreviousDailys(getIntent().getStringExtra("deptid"), getIntent().getStringExtra("date"));
                    }
                });
            }
        }).start();
    }

    public void onBack(View view) {
        finish();
    }
}
