/*
 * Robolectric tests of KaoheActivity and KaoheListActivity. The entry screen starts the list with
 * type 6 for plans or 5 for assessments, and the list also serves type 7 for applications and type
 * 8 for cars, each as a ViewPager of list fragments under a tab indicator. The helpers wait for
 * the pager's adapter, take a tab's fragment from MyFragmentPagerAdapter and wait for its ListView
 * to have rows, read row text, click a row to capture the started intent, and count the
 * indicator's titles. Submitting a form and reading a detail page go through submit and shown from
 * NotificationDetailsActivityTest.
 */
package com.sydero.rentianoa.modules.workplan;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.modules.apply.view.fragment.ApplyListFragment;
import com.sydero.rentianoa.modules.examiation.view.ExaminationListFragment;
import com.sydero.rentianoa.modules.information.adapter.MyFragmentPagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static com.sydero.rentianoa.OaTestRunner.pullDown;
import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest.shown;
import static com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class KaoheListActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
    }

    private static KaoheListActivity open(Intent intent) throws Exception {
        final KaoheListActivity activity = Robolectric.buildActivity(KaoheListActivity.class, intent).setup().get();
        // The pager's adapter is set once the tabs are built, so its presence marks the activity
        // as ready.
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.vp)).getAdapter() != null);
        return activity;
    }

    private static ViewPager pager(KaoheListActivity activity) {
        return activity.findViewById(R.id.vp);
    }

    /** The list of tab i, once it has rows. */
    private static ListView tab(KaoheListActivity activity, int i) throws Exception {
        Fragment page = ((MyFragmentPagerAdapter) pager(activity).getAdapter()).getItem(i);
        // getView() is used directly, so this only works for a tab whose fragment view has already
        // been created.
        final ListView list = page.getView().findViewById(R.id.lv_ofe_notificatin);
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static Intent click(KaoheListActivity activity, ListView list, int row) {
        // The adapter's item id is passed as well as the position, and the started intent carries
        // the row's id, 60 for plan row 0.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tab titles the indicator shows. */
    private static int titles(KaoheListActivity activity) {
        // The title count depends on this nesting: the indicator's first child, then that child's
        // second child, whose children are the titles.
        ViewGroup navigator = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        return ((ViewGroup) navigator.getChildAt(1)).getChildCount();
    }

    @Test
    public void theEntryOpensPlansAndAssessments() {
        KaoheActivity entry = Robolectric.buildActivity(KaoheActivity.class).setup().get();
        entry.findViewById(R.id.bt).performClick();
        // The first button opens plans with type 6 and the second opens assessments with type 5.
        assertEquals(6, shadowOf(entry).getNextStartedActivity().getIntExtra("type", 0));
        entry.findViewById(R.id.bt2).performClick();
        assertEquals(5, shadowOf(entry).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void plansAndAssessmentsListTheirRowsAndPages() throws Exception {
        KaoheListActivity plans = open(new Intent().putExtra("type", 6));
        assertEquals("计划", ((TextView) plans.findViewById(R.id.title_tv_back)).getText().toString());
        // Plans have two tabs, and the own tab has three rows before the new plan is sent.
        assertEquals(2, titles(plans));
        final ListView mine = tab(plans, 0);
        assertEquals(3, mine.getCount());
        assertEquals("月度计划2", text(mine, 2, R.id.notification_subject));
        // a plan sent through the form shows after a pull-down, and opens its page
        plans.onSend(null);
        // The send action starts the form; submit fills it with the title, sends it, and returns
        // the result text.
        assertTrue(submit(shadowOf(plans).getNextStartedActivity(), "年度计划").contains("提交成功"));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) mine.getParent();
        // After pullDown the refresh indicator must be off, and the sent plan then shows as a
        // fourth row.
        pullDown(pull);
        assertFalse(pull.isRefreshing());
        waitFor(() -> mine.getCount() == 4);
        assertEquals("年度计划", text(mine, 3, R.id.notification_subject));
        // The new plan has not been approved yet, and its page shows that state.
        assertTrue(shown(click(plans, mine, 3)).contains("未审批"));
        Intent page = click(plans, mine, 0);
        // Own plans open as type 13 and plans awaiting approval in tab 1 as type 14, each carrying
        // the row's id as a long.
        assertEquals(13, page.getIntExtra("type", 0));
        assertEquals(60L, page.getLongExtra("id", 0));
        Intent approve = click(plans, tab(plans, 1), 0);
        assertEquals(14, approve.getIntExtra("type", 0));
        assertEquals(70L, approve.getLongExtra("id", 0));

        KaoheListActivity assessments = open(new Intent().putExtra("type", 5));
        assertEquals("季度考核3", text(tab(assessments, 0), 0, R.id.notification_subject));
    }

    @Test
    public void applicationsHaveTheirTabsAndTheOldOnesWhenTheSettingsSaySo() throws Exception {
        // With zone 5, applications get four tabs, with the application list first and
        // examinations last, open on index 2, and show no send button.
        KaoheListActivity applications = open(new Intent().putExtra("type", 7).putExtra("zone", 5));
        assertEquals(4, pager(applications).getAdapter().getCount());
        assertEquals(4, titles(applications));
        assertTrue(((MyFragmentPagerAdapter) pager(applications).getAdapter()).getItem(0) instanceof ApplyListFragment);
        assertTrue(((MyFragmentPagerAdapter) pager(applications).getAdapter()).getItem(3) instanceof ExaminationListFragment);
        assertEquals(2, pager(applications).getCurrentItem());
        assertEquals(View.GONE, applications.findViewById(R.id.title_iv_send).getVisibility());

        String base = Const.RTOA.URL_BASE;
        Const.RTOA.URL_BASE = "http://127.0.0.1:1/";
        try {
            // Without a zone and with the base URL failing, there are three tabs, and the progress
            // bar is still hidden.
            KaoheListActivity unread = open(new Intent().putExtra("type", 7));
            assertEquals(3, pager(unread).getAdapter().getCount());
            assertEquals(View.GONE, unread.findViewById(R.id.pb).getVisibility());
        } finally {
            Const.RTOA.URL_BASE = base;
        }
    }

    @Test
    public void myCarsHiddenWhileNoneShowOnceThereAre() throws Exception {
        // Under the first login the own cars tab has none and hides its refresh layout; after
        // switching logins, onResume reloads the tab and shows it.
        loginAs("wangwu");
        try {
            KaoheListActivity cars = open(new Intent().putExtra("type", 8));
            Fragment mine = ((MyFragmentPagerAdapter) pager(cars).getAdapter()).getItem(1);
            final View refresh = mine.getView().findViewById(R.id.swipe_layout);
            waitFor(() -> refresh.getVisibility() == View.GONE);
            loginAs("zhangsan");
            mine.onResume();
            waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        } finally {
            // The login is restored in finally so that later tests run under the expected account.
            loginAs("zhangsan");
        }
    }

    @Test
    public void carsAreListedReloadedAndOpened() throws Exception {
        final KaoheListActivity cars = open(new Intent().putExtra("type", 8));
        ListView all = tab(cars, 0);
        // Both tabs load 5 rows; a pull-up on own cars adds one, making 6, and the new last row is
        // at index 5.
        assertEquals(5, all.getCount());
        assertEquals("冀A10001 ( 张三 )", text(all, 0, R.id.notification_subject));
        assertEquals("大众    已审批", text(all, 0, R.id.notification_date));
        final ListView mine = tab(cars, 1);
        assertEquals(5, mine.getCount());
        pullUp(mine);
        waitFor(() -> mine.getFooterViewsCount() == 0);
        assertEquals(6, mine.getCount());
        assertEquals("冀A10007 ( 张三 )", text(mine, 5, R.id.notification_subject));
        final Fragment first = ((MyFragmentPagerAdapter) pager(cars).getAdapter()).getItem(0);
        // There is no count change to wait on after this reload, so half a second of sleeping and
        // idling gives it time before row 1 is read.
        pullDown(first.getView().findViewById(R.id.swipe_layout));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("冀A10002 ( 李四 )", text(all, 1, R.id.notification_subject));
        Intent file = click(cars, all, 0);
        // A car opens with type 12 and its id as a long.
        assertEquals(12, file.getIntExtra("type", 0));
        assertEquals(1L, file.getLongExtra("id", 0));
    }
}
