/*
 * Robolectric tests, run under OaTestRunner, of the work-plan screens: the reviewer's month and
 * week lists, the month and week detail screens where plans are approved or sent back, and the
 * user's own month and week tabs. Each test builds an activity from intent extras and waits with
 * waitFor until its list has loaded. It then reads rows by rendering them through the adapter and
 * checks the Intent a row click starts. The tests share one data set: plan ids 1, 3, 4, 5 and 6
 * and task 2 are used across them. The approval test changes plan 1's status, which reviewList
 * then reads back straight from the server.
 */
package com.sydero.rentianoa.modules.workplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.information.adapter.MyFragmentPagerAdapter;
import com.sydero.rentianoa.modules.workplan.view.MonthApplyListActivity;
import com.sydero.rentianoa.modules.workplan.view.MonthDetailActivity;
import com.sydero.rentianoa.modules.workplan.view.MyPlanActivity;
import com.sydero.rentianoa.modules.workplan.view.WeekDetailActivity;
import com.sydero.rentianoa.modules.worktask.view.WorkTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.pullUpOffline;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class WorkPlanTest {

    @Before
    public void signIn() {
        // Every test starts as user "1", the reviewer. A test that needs another user overrides
        // this in its own body, as the no-right test does with "2".
        MyApp.getInstance().setMyUid("1");
    }

    /**
     * Waits until the adapter is set and has at least one row. A list that is expected to stay
     * empty can never pass this, so the empty-plan test reads the count directly instead.
     */
    private static ListView loaded(ListView list) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    /**
     * Renders a fresh row view with a null convertView, so the text is what the adapter would draw
     * for that row, whether or not the row is on screen.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The row index is passed as both position and id. The result is the Intent the shadow
     * recorded for the next started activity, or null if the click started none.
     */
    private static Intent click(android.app.Activity activity, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The month plans under review as the reviewer's list gives them. */
    private static String reviewList() {
        // Posts the same query the reviewer's month list uses: uid 1, page 1, type 2, as in the
        // extras of the first test. It returns the raw response text, so the status checks below
        // match exact JSON fragments and depend on field order and spacing.
        return HttpURLConnHelper.requestByPOST(Const.RTOA.URL_MONTH_PLAN_APPLY, "uid=1&pno=1&type=2");
    }

    @Test
    public void aLeaderReviewsOthersMonthAndWeekPlans() throws Exception {
        MonthApplyListActivity months = Robolectric.buildActivity(MonthApplyListActivity.class,
                new Intent().putExtra("title", "月计划审批").putExtra("type", 2)).setup().get();
        ListView list = loaded(months.findViewById(R.id.lv));
        // Exactly two month plans await review; row 0 is plan 1, which the approval test uses.
        assertEquals(2, list.getCount());
        assertEquals("李四  2026年12月工作计划", text(list, 0, R.id.tv_title));
        assertEquals("人事", text(list, 0, R.id.tv_hr));
        Intent detail = click(months, list, 0);
        assertEquals(MonthDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("wid", 0));
        assertEquals(2, detail.getIntExtra("type", 0));

        // The same activity, given isWeek instead of a type, lists week plans and shows each row's
        // superior.
        MonthApplyListActivity weeks = Robolectric.buildActivity(MonthApplyListActivity.class,
                new Intent().putExtra("isWeek", true)).setup().get();
        list = loaded(weeks.findViewById(R.id.lv));
        assertEquals("李四 第50周计划", text(list, 0, R.id.tv_title));
        assertEquals("张三", text(list, 0, R.id.tv_superior));
        Intent week = click(weeks, list, 0);
        assertEquals(WeekDetailActivity.class.getName(), week.getComponent().getClassName());
        // Week plan 3 is the one the week-approval test approves, and that approval ends with
        // result code 2.
        assertEquals(3, week.getIntExtra("wid", 0));
        // the week screen's result drops the rows, and the list is told before it reloads
        shadowOf(weeks).receiveResult(week, 2, null);
        // A ListView keeps its own row count until it is notified of a change, so equality with
        // the adapter's count right after the result shows that notification happened before the
        // reload. loaded then waits for the rows to come back.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        loaded(list);
    }

    @Test
    public void aUserWithoutTheRightCannotReview() throws Exception {
        // User "2" lacks the review right, so the activity finishes itself and shows a toast.
        MyApp.getInstance().setMyUid("2");
        MonthApplyListActivity months = Robolectric.buildActivity(MonthApplyListActivity.class).setup().get();
        waitFor(months::isFinishing);
        // The toast is posted to the main looper, so the looper is idled before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMonthPlanIsApprovedEvenAfterAnItemWasLookedAtAndSentBack() throws Exception {
        MonthDetailActivity plan = Robolectric.buildActivity(MonthDetailActivity.class,
                new Intent().putExtra("wid", 1).putExtra("leader", true).putExtra("title", "2026年12月工作计划").putExtra("type", 2)).setup().get();
        ListView items = loaded(plan.findViewById(R.id.lv_monthplan_detail));
        // Row 0 has not been received yet; row 1 is in progress and opens task 2, the same
        // in-progress task the work-task tests use.
        assertEquals("未接收", text(items, 0, R.id.tv_status));
        assertEquals("进行中", text(items, 1, R.id.tv_status));
        Intent task = click(plan, items, 1);
        assertEquals(WorkTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(2L, task.getLongExtra("task_id", 0));
        // Clicking row 0 opens a dialog rather than a task screen. It is dismissed, and the
        // approval must still succeed after it.
        items.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().dismiss();

        plan.findViewById(R.id.title_tv_right).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()));
        // Status 2 after approval; after the send-back below the same plan reads status 0, so the
        // two steps must run in this order.
        assertTrue(reviewList().contains("\"id\":1,\"title\":\"2026年12月工作计划\",\"status\":2"));
        // Opens the approval dialog again directly, with a null View; its negative button sends
        // the plan back.
        plan.onApproval(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "打回成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reviewList().contains("\"id\":1,\"title\":\"2026年12月工作计划\",\"status\":0"));
    }

    @Test
    public void aMonthPlanWithNoItemsOpens() throws Exception {
        // Plan 6 has no items, so loaded cannot be used. The title's right button becoming visible
        // is taken as the sign that loading has finished.
        final MonthDetailActivity plan = Robolectric.buildActivity(MonthDetailActivity.class,
                new Intent().putExtra("wid", 6).putExtra("leader", true).putExtra("title", "2027年1月部门计划")).setup().get();
        waitFor(() -> plan.findViewById(R.id.title_tv_right).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) plan.findViewById(R.id.lv_monthplan_detail)).getCount());
    }

    @Test
    public void aWeekPlanIsApprovedAndTheReviewListTold() throws Exception {
        final WeekDetailActivity plan = Robolectric.buildActivity(WeekDetailActivity.class,
                new Intent().putExtra("wid", 3).putExtra("leader", true).putExtra("title", "第50周计划")).setup().get();
        ListView items = loaded(plan.findViewById(R.id.lv_monthplan_detail));
        assertEquals(2, items.getCount());
        assertEquals("已申报，待确定", text(items, 1, R.id.status));
        // The week screen's dialog is the support-library AlertDialog, which is not an
        // android.app.AlertDialog, so it is fetched through ShadowDialog and cast.
        plan.onApproval(null);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(plan::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        // Result code 2 is what the review list handles by dropping and reloading its rows in the
        // first test.
        assertEquals(2, shadowOf(plan).getResultCode());
    }

    @Test
    public void myPlansShowMonthAndWeekTabsThatOpenTheirDetails() throws Exception {
        MyPlanActivity host = Robolectric.buildActivity(MyPlanActivity.class).setup().get();
        // Page 0 holds month plans and page 1 week plans; both fragments use the list id lv_month.
        MyFragmentPagerAdapter pages = (MyFragmentPagerAdapter) ((ViewPager) host.findViewById(R.id.vp)).getAdapter();
        assertEquals("周计划", pages.getPageTitle(1));
        ListView months = loaded(pages.getItem(0).getView().findViewById(R.id.lv_month));
        assertEquals("张三  2026年12月部门计划", text(months, 0, R.id.tv_title));
        pullUpOffline(months, "URL_MONTH_PLAN");
        // After pullUpOffline, row 0 still opens plan 4, so the rows already loaded are kept.
        Intent month = click(host, months, 0);
        assertEquals(MonthDetailActivity.class.getName(), month.getComponent().getClassName());
        assertEquals(4, month.getIntExtra("wid", 0));
        ListView weeks = loaded(pages.getItem(1).getView().findViewById(R.id.lv_month));
        pullUpOffline(weeks, "URL_WEEK_PLAN");
        Intent week = click(host, weeks, 0);
        assertEquals(WeekDetailActivity.class.getName(), week.getComponent().getClassName());
        assertEquals(5, week.getIntExtra("wid", 0));
    }
}
