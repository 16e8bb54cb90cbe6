/*
 * Report home page whose five buttons each start one report screen. Both department screens
 * receive a title in "deptName". Only the member screen also gets the user's own department id,
 * taken from MyMSG.
 */
package com.sydero.rentianoa.modules.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.R;

/**
 * Report home: department reports, the own department's member reports, all reports, writing the
 * daily and the daily review.
 */
public class MainReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_report);
    }

    public void onDeptReports(View view) {
        // Passes only a title, with no deptid, unlike onMemberReports.
        startActivity(new Intent(this, DeptReportSecondActivity.class).putExtra("deptName", "部门日报"));
    }

    public void onMemberReports(View view) {
        startActivity(new Intent(this, DeptReportThirdActivity.class)
                .putExtra("deptid", MyMSG.Instance().getMyDept()).putExtra("deptName", "本部门日报"));
    }

    public void onAllReports(View view) {
        startActivity(new Intent(this, AllReportActivity.class));
    }

    public void onSendReport(View view) {
        startActivity(new Intent(this, SendReportActivity.class));
    }

    public void onExamine(View view) {
        startActivity(new Intent(this, DailyExamineActivity.class));
    }

    public void onBack(View view) {
        finish();
    }
}
