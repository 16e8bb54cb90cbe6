/*
 * Tests the apply module's list fragments against the seeded server, each fragment hosted in a
 * bare AppCompatActivity that @Before builds after setting uid "1". show() commits a fragment and
 * waits for its list to fill. text() reads a field from a freshly built row view, and click() taps
 * a row and returns the intent the host recorded. The sending test switches to another account
 * with loginAs and restores "zhangsan" in a finally block. It also uses submit() and shown() from
 * NotificationDetailsActivityTest to post a form and to read the resulting pages.
 */
package com.sydero.rentianoa.modules.apply;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.utils.DateUtil;
import com.sydero.rentianoa.modules.apply.view.ApplyListActivity;
import com.sydero.rentianoa.modules.apply.view.fragment.ApplyFragment;
import com.sydero.rentianoa.modules.apply.view.fragment.ApplyListFragment;
import com.sydero.rentianoa.modules.examiation.view.ExaminationListFragment;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest.shown;
import static com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class ApplyFragmentsTest {
    /**
     * A new host is built for each test, so fragments from one test never share a host with
     * another test.
     */
    private AppCompatActivity host;

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** The fragment's list, once it has rows, with the fragment in a plain activity. */
    private ListView show(Fragment fragment) throws Exception {
        // commitNow adds the fragment synchronously, so getView() is already non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = fragment.getView().findViewById(R.id.lv_ofe_notificatin);
        // Only suited to lists that will get rows; the sending test watches the swipe layout
        // instead while its list is still empty.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        // Builds the row from the adapter rather than from the list's children, so it works even
        // when the list has not been laid out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private Intent click(ListView list, int row) {
        // Passes the row's view, position and id just as a tap would; the fragment starts
        // activities through its host, so the intent is read from the host's shadow.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myApplicationsPageOnAndOpenTheirDetail() throws Exception {
        final ListView list = show(ApplyFragment.newInstance("1", "1"));
        assertEquals(5, list.getCount());
        assertTrue(text(list, 0, R.id.notification_subject).endsWith("申请"));
        pullUp(list);
        // Footer gone and more than the first page's 5 rows means a second page was appended.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > 5);
        Intent detail = click(list, 0);
        // My applications open with type 10, while approvals open with type 11 in the next test.
        assertEquals(10, detail.getIntExtra("type", 0));
        assertEquals(list.getItemIdAtPosition(0), detail.getLongExtra("id", 0));
    }

    @Test
    public void myApprovalsShowTheirStateAndOpenTheirDetail() throws Exception {
        ListView list = show(ApplyFragment.newInstance("2", "1"));
        // The date field joins the applicant, the formatted time and the state with four spaces
        // each.
        assertEquals("李四    " + DateUtil.formatDate(1765500000000L) + "    未审批", text(list, 0, R.id.notification_date));
        assertTrue(text(list, 1, R.id.notification_date).endsWith("已读"));
        Intent detail = click(list, 0);
        assertEquals(11, detail.getIntExtra("type", 0));
        assertEquals(40L, detail.getLongExtra("id", 0));
    }

    @Test
    public void aFormOpensItsSendPageAndReachesTheApprover() throws Exception {
        ListView list = show(new ApplyListFragment());
        assertEquals("请假申请", text(list, 0, R.id.notification_subject));
        Intent send = click(list, 0);
        NotificationDetailsActivity page = Robolectric.buildActivity(NotificationDetailsActivity.class, send).setup().get();
        // The send page's URL is the URL_BASE_TEAM system property plus the form path with
        // formid=1.
        assertEquals(System.getProperty("URL_BASE_TEAM") + "bpm/event/send/view.htm?formid=1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The application is sent as lisi so that it shows up as lisi's; the finally block
        // switches back to zhangsan even when an assertion fails, because the approvals check
        // after it and later tests expect zhangsan.
        loginAs("lisi");
        try {
            // with none sent the list is hidden, and shown again once the page resumes with one
            ApplyFragment fragment = ApplyFragment.newInstance("1", "1");
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            final View refresh = fragment.getView().findViewById(R.id.swipe_layout);
            // With no applications yet, the fragment hides its swipe layout rather than showing an
            // empty list.
            waitFor(() -> refresh.getVisibility() == View.GONE);
            // submit() posts "3" as f0 and "回老家" as f1.
            assertTrue(submit(send, "3", "回老家").contains("提交成功"));
            // Calling onResume directly makes the fragment reload, which should bring back the
            // list with the new row.
            fragment.onResume();
            final ListView mine = fragment.getView().findViewById(R.id.lv_ofe_notificatin);
            waitFor(() -> mine.getCount() > 0);
            assertEquals(View.VISIBLE, refresh.getVisibility());
            assertTrue(shown(click(mine, 0)).contains("回老家"));
        } finally {
            loginAs("zhangsan");
        }
        ListView approvals = show(ApplyFragment.newInstance("2", "1"));
        // The newly sent application is expected as the last row of zhangsan's approvals.
        int last = approvals.getCount() - 1;
        assertTrue(text(approvals, last, R.id.notification_date).startsWith("李四"));
        assertTrue(shown(click(approvals, last)).contains("回老家"));
    }

    @Test
    public void oldApprovalsAreListed() throws Exception {
        ListView list = show(ExaminationListFragment.newInstance("1", "7"));
        assertEquals("李四", text(list, 0, R.id.notification_subject));
        assertEquals("2026-12-10    请假", text(list, 0, R.id.notification_date));
    }

    @Test
    public void anApplicationIsFilledInSentAndListed() throws Exception {
        ApplyListActivity activity = Robolectric.buildActivity(ApplyListActivity.class).setup().get();
        final LinearLayout content = activity.findViewById(R.id.ll_add);
        // The form is built into ll_add: four children at first and five after child 1 is clicked,
        // with child 0 the label, child 1 the days field, child 3 the kind group and child 4 the
        // send button.
        waitFor(() -> content.getChildCount() == 4);
        content.getChildAt(1).performClick();
        waitFor(() -> content.getChildCount() == 5);
        assertEquals("请假天数 *", ((TextView) content.getChildAt(0)).getText().toString());
        RadioGroup kinds = (RadioGroup) content.getChildAt(3);
        assertTrue(((RadioButton) kinds.getChildAt(0)).isChecked());
        View send = content.getChildAt(4);
        send.performClick();
        // Runs the posted toast so its text can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写请假天数", ShadowToast.getTextOfLatestToast());
        ((EditText) content.getChildAt(1)).setText("2");
        // Picks the second kind, which the detail page later shows as 病假.
        kinds.getChildAt(1).performClick();
        send.performClick();
        // A successful send finishes the activity.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ListView mine = show(ApplyFragment.newInstance("1", "1"));
        assertEquals("请假申请", text(mine, 0, R.id.notification_subject));
        // The new row's date field starts with today's formatted date.
        assertTrue(text(mine, 0, R.id.notification_date).startsWith(DateUtil.formatDate(System.currentTimeMillis())));
        assertTrue(shown(click(mine, 0)).contains("病假"));
    }
}
