/*
 * Builds a tabbed screen whose tab titles and fragments are chosen by the int "type" extra: 6 for
 * plans, 7 for applications, 8 for vehicles, and any other value for assessments. Titles go into
 * list and fragments into pagerList at matching indices. initView then binds both lists to a
 * ViewPager and a MagicIndicator tab bar, so both lists must be complete before it runs. For type
 * 7 a GET request decides whether a fourth tab is added first; every other type builds the pager
 * at once.
 */
package com.sydero.rentianoa.modules.workplan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.sydero.rentianoa.Base2Activity;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.JsonCallback;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.apply.view.fragment.ApplyFragment;
import com.sydero.rentianoa.modules.apply.view.fragment.ApplyListFragment;
import com.sydero.rentianoa.modules.examiation.view.ExaminationListFragment;
import com.sydero.rentianoa.modules.information.adapter.MyFragmentPagerAdapter;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.todolist.bean.TaskData;
import com.sydero.rentianoa.modules.traffic.view.CarListFragment;
import com.sydero.rentianoa.modules.workplan.view.fragment.KaoheListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class KaoheListActivity extends Base2Activity {

    private ProgressBar pb;
    private ImageView ivSend;
    private ViewPager mPager;
    private PagerSlidingTabStrip tabs;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<Fragment> pagerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaohe_list);
        setStatusBarDarkMode();
        // Types 6, 7 and 8 also replace the header text, and types 7 and 8 hide the send icon; any
        // other type keeps the layout's header.
        if (getIntent().getIntExtra("type", 0) == 6) {
            list.add("我的计划");
            list.add("我的审批");
            ((TextView) findViewById(R.id.title_tv_back)).setText("计划");
        } else if (getIntent().getIntExtra("type", 0) == 7) {
            list.add("发送申请");
            list.add("我的申请");
            list.add("我的审批");
            // Type 7 gets its first fragment here, before the loop, so the loop fills only the
            // remaining two slots.
            pagerList.add(new ApplyListFragment());
            ((TextView) findViewById(R.id.title_tv_back)).setText("申请");
            findViewById(R.id.title_iv_send).setVisibility(View.GONE);
        } else if (getIntent().getIntExtra("type", 0) == 8) {
            list.add("车辆管理");
            list.add("我的车辆");
            ((TextView) findViewById(R.id.title_tv_back)).setText("车辆");
            findViewById(R.id.title_iv_send).setVisibility(View.GONE);
        } else {
            list.add("我的考核");
            list.add("我的审批");
        }
        // The loop stops on size, not on i, and i only numbers the new fragments, one per title
        // still without one. For type 7, pagerList starts at 1 of 3, so i = 0 and 1 add
        // ApplyFragment "1" and "2". For type 6 it adds KaoheListFragment ("1", "2") and ("2",
        // "2").
        for (int i = 0; pagerList.size() < list.size(); i++) {
            if (getIntent().getIntExtra("type", 0) == 7) {
                pagerList.add(ApplyFragment.newInstance("" + (i + 1), "1"));
            } else if (getIntent().getIntExtra("type", 0) == 8) {
                // Car fragments are numbered from "0", while the other types start at "1"; type 8
                // passes "4" as the second argument.
                pagerList.add(CarListFragment.newInstance("" + i, "" + (getIntent().getIntExtra("type", 0) - 4)));
            } else {
                pagerList.add(KaoheListFragment.newInstance("" + (i + 1), "" + (getIntent().getIntExtra("type", 0) - 4)));
            }
        }
        // For type 7 the pager is built only once the response or its failure arrives, because the
        // response can add a tab. Until then the progress bar stays visible and mPager stays null.
        if (getIntent().getIntExtra("type", 0) == 7) {
            Map<String, String> params = new HashMap<>();
            doHttpAsync(Const.RTOA.URL_BASE + "bpm/bpm_cfg.json", params);
        } else {
            // initView must run first: pb is only looked up inside initView, so hiding it before
            // that would hit a null field.
            initView();
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Called once per screen, from onCreate or from a network callback, after both lists are
     * final; the adapter receives them and the tab navigator reads list each time it counts or
     * draws titles.
     */
    private void initView() {
        pb = findViewById(R.id.pb);
        mPager = findViewById(R.id.vp);
        mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), this, pagerList, list));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the tab count keeps every page's fragment alive while switching, so
        // returning to a tab does not rebuild it.
        mPager.setOffscreenPageLimit(list.size());
        MagicIndicator magicIndicator = findViewById(R.id.tabs);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setPadding(45, 0, 45, 0);
                simplePagerTitleView.setText(list.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each title selects its own
                        // page.
                        mPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.BLACK);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the tab bar follow pager swipes; title clicks drive the pager the other
        // way through the listener above.
        ViewPagerHelper.bind(magicIndicator, mPager);
        // A "zone" extra of 5 opens the third tab. Only type 7 can have that many tabs; with two
        // tabs ViewPager clamps the index to the last page.
        if (getIntent().getIntExtra("zone", 0) == 5) {
            mPager.setCurrentItem(2);
        }
    }

    public void onBack(View v) {
        finish();
    }

    public void onSend(View v) {
        Intent intent = new Intent(this, NotificationDetailsActivity.class);
        intent.putExtra("type", getIntent().getIntExtra("type", 0));
        startActivity(intent);
    }

    private void doHttpAsync(String url, Map<String, String> params) {
        // tag(this) labels the request with this activity so OkGo can cancel it by tag, and the
        // params map is empty. Both callbacks end by calling initView and then hiding pb, so the
        // pager is built whether the request succeeds or fails.
        OkGo.<TaskData>get(url).tag(this).params(params).execute(new JsonCallback<TaskData>(TaskData.class) {
            @Override
            public void onSuccess(Response<TaskData> response) {
                // A msg of "1" adds the old-approval tab. Its title and fragment are added
                // together to keep both lists aligned at index 3.
                if (response.body().msg.equals("1")) {
                    // This fragment receives "1" and the raw type, "7", rather than type - 4.
                    pagerList.add(ExaminationListFragment.newInstance("1", getIntent().getIntExtra("type", 0) + ""));
                    list.add("审批（旧）");
                }
                initView();
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onError(Response<TaskData> response) {
                initView();
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any child returning RESULT_OK moves the pager to the
        // second tab, whatever request started it.
        switch (resultCode) {
            case RESULT_OK:
                mPager.setCurrentItem(1);
                break;
        }
    }
}
