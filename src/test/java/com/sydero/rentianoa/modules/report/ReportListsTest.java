/*
 * Covers the report screens reached from the report home, with user 1 signed in as a manager.
 * Helpers read a TextView from a row built by the adapter, click a row and return the intent its
 * activity started, and wait until a list has an adapter. The tests check the home's navigation,
 * paging by pulling up, reloading by pulling down, department drill-down, an empty department, a
 * user without the right, and member reports.
 */
package com.sydero.rentianoa.modules.report;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.report.view.AllReportActivity;
import com.sydero.rentianoa.modules.report.view.DailyExamineActivity;
import com.sydero.rentianoa.modules.report.view.DeptReportSecondActivity;
import com.sydero.rentianoa.modules.report.view.DeptReportThirdActivity;
import com.sydero.rentianoa.modules.report.view.DetailsReportActivity;
import com.sydero.rentianoa.modules.report.view.MainReportActivity;
import com.sydero.rentianoa.modules.report.view.SendReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static com.sydero.rentianoa.OaTestRunner.pullDown;
import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class ReportListsTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
        // The member-reports intent below carries deptid 2, the value given here as the last
        // argument.
        MyMSG.Instance().setMyInfos("张三", "经理", "", 2);
    }

    private static String text(ListView list, int row, int id) {
        // Builds a fresh row view from the adapter, so any row can be read whether or not the list
        // has laid it out.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static Intent click(ListView list, int row) {
        // The click handler starts the next screen, and that intent is read back from the activity
        // that is the list's context.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    private static ListView loaded(android.app.Activity activity, int id) throws Exception {
        final ListView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theReportHomeOpensEachReportScreen() {
        MainReportActivity home = Robolectric.buildActivity(MainReportActivity.class).setup().get();
        // Each handler is called with null; getNextStartedActivity returns the started intents in
        // the order the calls were made.
        home.onDeptReports(null);
        assertEquals(DeptReportSecondActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onMemberReports(null);
        Intent members = shadowOf(home).getNextStartedActivity();
        assertEquals(DeptReportThirdActivity.class.getName(), members.getComponent().getClassName());
        assertEquals(2, members.getIntExtra("deptid", 0));
        home.onAllReports(null);
        assertEquals(AllReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onSendReport(null);
        assertEquals(SendReportActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onExamine(null);
        assertEquals(DailyExamineActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allReportsShowAndPageOn() throws Exception {
        final ListView list = loaded(Robolectric.buildActivity(AllReportActivity.class).setup().get(), R.id.lv_all_report);
        // The first page holds five reports.
        assertEquals(5, list.getCount());
        assertTrue(text(list, 0, R.id.report_message).length() > 0);
        // Pulling up loads the next page; the footer goes away when loading ends, and at least
        // nine rows show that a further page was appended.
        pullUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertTrue(list.getCount() >= 9);
    }

    @Test
    public void aDepartmentShowsItsDepartmentsThenItsReports() throws Exception {
        DeptReportSecondActivity level = Robolectric.buildActivity(DeptReportSecondActivity.class,
                new Intent().putExtra("deptid", 1).putExtra("deptName", "总公司")).setup().get();
        ListView list = loaded(level, R.id.lv_department);
        // A level lists its sub-departments before its reports: row 0 is a department and row 2 is
        // a report.
        assertEquals("销售部", text(list, 0, R.id.tv_report_all_text));
        assertEquals("张三", text(list, 2, R.id.report_name));
        // A department row reopens this screen one level down, with that department's id and name.
        Intent sub = click(list, 0);
        assertEquals(2, sub.getIntExtra("deptid", 0));
        assertEquals("销售部", sub.getStringExtra("deptName"));
        // A report row opens the notification details with type 3.
        Intent report = click(list, 2);
        assertEquals(NotificationDetailsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("type", 0));
    }

    @Test
    public void departmentReportsPageOnAndReloadFromTheFirstPage() throws Exception {
        DeptReportSecondActivity level = Robolectric.buildActivity(DeptReportSecondActivity.class,
                new Intent().putExtra("deptid", 2).putExtra("deptName", "销售部")).setup().get();
        final ListView list = loaded(level, R.id.lv_department);
        assertEquals(5, list.getCount());
        pullUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() > 5);
        // The paged adapter is kept so the reload can be detected by a new adapter, after which
        // the list is back to the first five rows.
        final android.widget.ListAdapter paged = list.getAdapter();
        pullDown(level.findViewById(R.id.swipe_layout));
        waitFor(() -> list.getAdapter() != paged);
        assertEquals(5, list.getCount());
    }

    @Test
    public void anEmptyDepartmentSaysSo() throws Exception {
        final DeptReportSecondActivity level = Robolectric.buildActivity(DeptReportSecondActivity.class,
                new Intent().putExtra("deptid", 3).putExtra("deptName", "行政部")).setup().get();
        final TextView message = level.findViewById(R.id.no_power);
        // Department 3 has no reports, so the message view becomes visible with its no-data text
        // instead of a list.
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("没有数据", message.getText().toString());
    }

    @Test
    public void aUserWithoutTheRightSeesNoReports() throws Exception {
        // loginAs switches to a user without the right; the finally block restores the default
        // user, so later tests run unaffected.
        loginAs("lisi");
        try {
            DeptReportSecondActivity level = Robolectric.buildActivity(DeptReportSecondActivity.class,
                    new Intent().putExtra("deptid", 2).putExtra("deptName", "销售部")).setup().get();
            final TextView message = level.findViewById(R.id.no_power);
            waitFor(() -> message.getVisibility() == View.VISIBLE);
            assertEquals("您没有权限查看", message.getText().toString());
            // The refresh layout that holds the list is hidden as well.
            assertEquals(View.GONE, level.findViewById(R.id.swipe_layout).getVisibility());
        } finally {
            loginAs("zhangsan");
        }
    }

    @Test
    public void memberReportsPageOnAndOpenAReport() throws Exception {
        DeptReportThirdActivity members = Robolectric.buildActivity(DeptReportThirdActivity.class,
                new Intent().putExtra("deptid", 2).putExtra("deptName", "销售部")).setup().get();
        final ListView list = loaded(members, R.id.lv_department_details);
        assertEquals(5, list.getCount());
        pullUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertTrue(list.getCount() > 5);
        // A member row opens the details screen with the row's shown name and a positive report
        // id.
        Intent details = click(list, 0);
        assertEquals(DetailsReportActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(text(list, 0, R.id.report_name), details.getStringExtra("name"));
        assertTrue(details.getIntExtra("id", 0) > 0);
    }
}
