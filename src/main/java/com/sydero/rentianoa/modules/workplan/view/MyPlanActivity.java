/*
 * Shows the user's plans in a ViewPager with two pages: the month-plan fragment first and the
 * week-plan fragment second. Both are built once in onCreate and handed, with their tab titles, to
 * the shared fragment pager adapter. onBack closes the screen.
 */
package com.sydero.rentianoa.modules.workplan.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.information.adapter.MyFragmentPagerAdapter;
import com.sydero.rentianoa.modules.workplan.view.fragment.MonthPlanFragment;
import com.sydero.rentianoa.modules.workplan.view.fragment.WeekPlanFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * My plans: the month plans and the week plans as two tabs.
 */
public class MyPlanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan);
        // The order of the pages here must match the order of the titles passed with them.
        ArrayList<Fragment> pages = new ArrayList<Fragment>(Arrays.asList(new MonthPlanFragment(), new WeekPlanFragment()));
        ((ViewPager) findViewById(R.id.vp)).setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this, pages,
                new ArrayList<String>(Arrays.asList("月计划", "周计划"))));
    }

    public void onBack(View view) {
        finish();
    }
}
