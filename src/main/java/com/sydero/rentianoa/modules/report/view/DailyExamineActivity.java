/*
 * Lets the user pick a department from a spinner and a day from a date picker, and hands both to
 * DailyExaminePresenter. The presenter fills the spinner through showDeptInfo and reads the
 * choices back through the two getters. onExamine runs the review with the id and date the
 * presenter returns. onDestroy tells the presenter before the activity goes away.
 */
package com.sydero.rentianoa.modules.report.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.report.presenter.DailyExaminePresenter;
import com.sydero.rentianoa.modules.report.view.iview.IDailyExamineView;

import java.util.Locale;

/**
 * Daily review: pick a department and a date, then see that department's dailies of the day.
 */
public class DailyExamineActivity extends AppCompatActivity implements IDailyExamineView {
    private DailyExaminePresenter mPresenter;
    private Spinner spDept;
    private DatePicker dpDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_examine);
        spDept = (Spinner) findViewById(R.id.sp_dept);
        dpDate = (DatePicker) findViewById(R.id.dp_date);
        // The views are bound before the presenter is created, so any callback from it finds them
        // set.
        mPresenter = new DailyExaminePresenter(this, this);
    }

    @Override
    public void showDeptInfo(String[] deptNames) {
        spDept.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, deptNames));
    }

    @Override
    public int getSeletedDeptPosition() {
        return spDept.getSelectedItemPosition();
    }

    @Override
    public String getSeletedDate() {
        // DatePicker months start at 0, hence the +1. Month index 0 and day 5 give a date ending
        // in "-01-05", in zero-padded year-month-day form.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", dpDate.getYear(), dpDate.getMonth() + 1, dpDate.getDayOfMonth());
    }

    public void onExamine(View view) {
        // The department id and the date come from the presenter, not directly from the views.
        mPresenter.executeExamine(mPresenter.getSeletedDeptid(), mPresenter.getSeletedDate());
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        mPresenter.onActivityDestory();
        super.onDestroy();
    }
}
