/*
 * Tests the crowdfunding screens and the voice meeting against the seeded server, with each
 * activity built by Robolectric after @Before sets uid "1" and the name 张三. started() takes the
 * next started intent and returns its class name; it throws if none was started, so each call also
 * checks that a start happened. loaded() waits until a list has an adapter, and each test then
 * checks the rows. Navigation handlers are called directly with a null view.
 */
package com.sydero.rentianoa.modules.crowdsourcing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.ecKit.meeting.VoiceMeetingActivity;
import com.sydero.rentianoa.modules.apply.view.ApplyListActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.CrowdfundingActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcBillListActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcIncomeActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcNewsActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcProjectActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcProjectDetailActivity;
import com.sydero.rentianoa.modules.report.view.AllReportActivity;
import com.sydero.rentianoa.modules.traffic.view.CarListActivity;
import com.sydero.rentianoa.modules.workplan.KaoheListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.pullUpOffline;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class CrowdfundingTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
        MyApp.getInstance().myName = "张三";
    }

    private static String started(Activity activity) {
        // Each call removes one intent from the shadow's queue, so successive calls match
        // successive starts in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static ListView loaded(Activity activity, int id) throws Exception {
        final ListView list = activity.findViewById(id);
        // Waits only for an adapter, not for rows; the callers assert the counts themselves.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void theHomeCountsUpItsTotalsAndLinksToItsScreens() throws Exception {
        final CrowdfundingActivity home = Robolectric.buildActivity(CrowdfundingActivity.class).setup().get();
        final TextView count = home.findViewById(R.id.tv_project_num);
        waitFor(() -> count.getText().toString().equals("共参与1个项目"));
        // The totals are read only after the main looper has run three seconds of posted work,
        // which lets their count-up reach its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("20000", ((TextView) home.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("1234", ((TextView) home.findViewById(R.id.tv_sum3)).getText().toString());
        assertEquals("5000", ((TextView) home.findViewById(R.id.tv_sum2)).getText().toString());
        home.bill(null);
        assertEquals(ZcBillListActivity.class.getName(), started(home));
        home.checkProject(null);
        assertEquals(ZcProjectActivity.class.getName(), started(home));
        home.newStatus(null);
        assertEquals(ZcNewsActivity.class.getName(), started(home));
        home.income(null);
        assertEquals(ZcIncomeActivity.class.getName(), started(home));
        home.onExamina(null);
        // This intent is read directly instead of through started(), because its type extra of 7
        // is checked too.
        Intent lists = shadowOf(home).getNextStartedActivity();
        assertEquals(KaoheListActivity.class.getName(), lists.getComponent().getClassName());
        assertEquals(7, lists.getIntExtra("type", 0));
    }

    @Test
    public void theMenuOpensFromTheTitleAndEachItemClosesIt() {
        // Built with is10 set to true, so the title's right view opens the menu.
        CrowdfundingActivity home = Robolectric.buildActivity(CrowdfundingActivity.class, new Intent().putExtra("is10", true)).setup().get();
        // Runs parallel to screens: items[i] must start screens[i].
        Runnable[] items = {() -> home.menuClick(null), () -> home.menuClick2(null), () -> home.menuClick3(null)};
        String[] screens = {ApplyListActivity.class.getName(), AllReportActivity.class.getName(), VoiceMeetingActivity.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again each round because every item closes it, and
            // getLatestAlertDialog then returns the dialog just shown.
            home.findViewById(R.id.title_tv_right).performClick();
            AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(menu.isShowing());
            items[i].run();
            assertEquals(screens[i], started(home));
            assertFalse(menu.isShowing());
        }
    }

    @Test
    public void billsPageOnToTheEnd() throws Exception {
        ZcBillListActivity bills = Robolectric.buildActivity(ZcBillListActivity.class).setup().get();
        final ListView list = loaded(bills, R.id.zc_bill_lv);
        assertEquals(5, list.getCount());
        // The first pull happens while URL_ZC_BILL fails, and the next pull must ask for the same
        // page again.
        pullUpOffline(list, "URL_ZC_BILL");
        pullUp(list);
        // 5 rows from the first page plus 2 from the second give 7, with the footer removed.
        waitFor(() -> list.getFooterViewsCount() == 0 && list.getCount() == 7);
        pullUp(list);
        // A pull past the last page shows the 到底了 toast.
        waitFor(() -> "到底了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void projectsAndIncomeOpenTheProjectsPage() throws Exception {
        ZcProjectActivity projects = Robolectric.buildActivity(ZcProjectActivity.class).setup().get();
        ListView list = loaded(projects, R.id.lv_ofe_notificatin);
        assertEquals(2, list.getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("物流仓储", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Each row's details button starts the project page with that row's project id, 2 for the
        // second row.
        row.findViewById(R.id.bt_details).performClick();
        assertEquals(2, shadowOf(projects).getNextStartedActivity().getIntExtra("id", 0));

        ZcIncomeActivity income = Robolectric.buildActivity(ZcIncomeActivity.class).setup().get();
        list = loaded(income, R.id.lv_ofe_notificatin);
        assertEquals(1, list.getCount());
        row = list.getAdapter().getView(0, null, list);
        // Income rows show the amount prefixed with ￥.
        assertEquals("￥740", ((TextView) row.findViewById(R.id.count_yj)).getText().toString());
        row.findViewById(R.id.bt_details).performClick();
        assertEquals(1, shadowOf(income).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aProjectsPageShowsItsFiguresToItsMembersOnly() throws Exception {
        // Project 1 is one the signed-in user belongs to, so its page loads a 9-row list whose row
        // 0 is the header with the title and total.
        ZcProjectDetailActivity page = Robolectric.buildActivity(ZcProjectDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final ListView list = page.findViewById(R.id.lv);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(9, list.getCount());
        android.view.View header = list.getAdapter().getView(0, null, list);
        assertEquals("光伏电站", ((TextView) header.findViewById(R.id.tou_title)).getText().toString());
        assertEquals("15500", ((TextView) header.findViewById(R.id.tv_zj)).getText().toString());
        // Only checks that the handler runs without throwing.
        page.toPostion4(null);

        // Project 2 is refused: the page finishes and shows 您没有权限查看.
        ZcProjectDetailActivity other = Robolectric.buildActivity(ZcProjectDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        waitFor(other::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有权限查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsShowEachIssueWithItsProjects() throws Exception {
        ListView list = loaded(Robolectric.buildActivity(ZcNewsActivity.class).setup().get(), R.id.lv_ofe_notificatin);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("十二月动态", ((TextView) row.findViewById(R.id.notification_subject)).getText().toString());
        // The date field lists each project with its news, one per line.
        assertEquals("光伏电站：并网发电\n物流仓储：完成招标", ((TextView) row.findViewById(R.id.notification_date)).getText().toString());
    }

    @Test
    public void theVoiceMeetingTakesTheMicrophoneAndSignsIn() throws Exception {
        final VoiceMeetingActivity meeting = Robolectric.buildActivity(VoiceMeetingActivity.class).setup().get();
        final ListView speakers = loaded(meeting, R.id.lv_speakers);
        // One speaker at first; onMic adds the user and turns the button text to 下麦.
        assertEquals(1, speakers.getCount());
        final TextView mic = meeting.findViewById(R.id.bt_mic);
        meeting.onMic(null);
        waitFor(() -> mic.getText().toString().equals("下麦") && speakers.getCount() == 2);
        // joining again and taking the microphone again keeps one row
        final VoiceMeetingActivity again = Robolectric.buildActivity(VoiceMeetingActivity.class).setup().get();
        final ListView rejoined = loaded(again, R.id.lv_speakers);
        final Object before = rejoined.getAdapter();
        again.onMic(null);
        waitFor(() -> rejoined.getAdapter() != before);
        // Taking the microphone again leaves 2 rows, not 3, so the user is not listed twice.
        assertEquals(2, rejoined.getCount());
        // A second onMic takes the user off again: the button reads 上麦 and one row is left.
        again.onMic(null);
        final TextView againMic = again.findViewById(R.id.bt_mic);
        waitFor(() -> againMic.getText().toString().equals("上麦") && rejoined.getCount() == 1);
        // The first sign-in shows 签到成功 and a repeat shows 已签到.
        meeting.onSignIn(null);
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        meeting.onSignIn(null);
        waitFor(() -> "已签到".equals(ShadowToast.getTextOfLatestToast()));
        meeting.onSignList(null);
        // onSignList opens CarListActivity.
        assertEquals(CarListActivity.class.getName(), started(meeting));
    }
}
