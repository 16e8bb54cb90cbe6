/*
 * Tests writing and sending a daily report as user 3, with zone 2 and resp 1. openOn builds the
 * send screen and moves its calendar to a December day. A draft typed there is saved after a
 * minute of idle time, and it is reloaded when the same day is opened again. The draft is then
 * sent with the on-site fields, and both the server copy and the details screen's level chart are
 * checked. An empty daily is refused.
 */
package com.sydero.rentianoa.modules.report;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.modules.report.view.DetailsReportActivity;
import com.sydero.rentianoa.modules.report.view.SendReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class SendReportActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("3");
        MyApp.getInstance().setZone("2");
        MyApp.getInstance().setResp(1);
    }

    private static SendReportActivity openOn(int day) {
        SendReportActivity activity = Robolectric.buildActivity(SendReportActivity.class).setup().get();
        // setCalendar runs before the date is set; month 11 is December, so the day argument
        // selects 2026-12-day.
        activity.setCalendar(null);
        ((DayPickerView) activity.findViewById(R.id.calendar_view)).updateDate(2026, 11, day);
        return activity;
    }

    private static EditText field(SendReportActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void aDraftIsSavedReloadedAndSentWithTheSiteFields() throws Exception {
        SendReportActivity activity = openOn(16);
        field(activity, R.id.et_work_of_today).setText("巡查门店&仓库");
        field(activity, R.id.et_problem_feedback).setText("库存不足");
        field(activity, R.id.et_tomorrow_plan).setText("补货");
        // Idling the looper for sixty seconds of fake time lets the timed draft save run, which
        // shows the save toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // another day without a draft shows empty fields
        activity.setCalendar(null);
        ((DayPickerView) activity.findViewById(R.id.calendar_view)).updateDate(2026, 11, 15);
        waitFor(() -> field(activity, R.id.et_tomorrow_plan).getText().length() == 0);
        // The first screen is finished before reopening, so the text in the new screen can only
        // come from the saved draft.
        activity.finish();

        final SendReportActivity again = openOn(16);
        waitFor(() -> field(again, R.id.et_tomorrow_plan).getText().toString().equals("补货"));
        assertEquals("巡查门店&仓库", field(again, R.id.et_work_of_today).getText().toString());
        // The buttons are clicked in this order, with the address typed in between; the sent
        // report then holds the address as content5, along with flag 1 and level B.
        again.findViewById(R.id.xiaxianBt1).performClick();
        field(again, R.id.et_adress).setText("正定县");
        again.findViewById(R.id.cb_save).performClick();
        again.findViewById(R.id.saveBt2).performClick();
        field(again, R.id.et_client_access).setText("走访三家");
        again.onSend(null);
        waitFor(again::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        String sent = HttpURLConnHelper.requestByGET(Const.RTOA.URL_DEPT_REPORT_DETAILS + "?uid=3&date=2026-12-16");
        assertTrue(sent.contains("\"content1\":\"巡查门店\\u0026仓库\""));
        assertTrue(sent.contains("\"content5\":\"正定县\""));
        assertTrue(sent.contains("\"flag\":1"));
        assertTrue(sent.contains("\"level\":\"B\""));
        assertTrue(sent.contains("\"bf\":\"走访三家\""));
        // the random check's level is the report's figure
        DetailsReportActivity report = Robolectric.buildActivity(DetailsReportActivity.class, new Intent()
                .putExtra("id", CommonUtil.gson.fromJson(sent, JsonObject.class).get("id").getAsInt())
                .putExtra("name", "王五").putExtra("uid", 3).putExtra("time", "2026-12-16 18:00")).setup().get();
        final PieChart levels = report.findViewById(R.id.chart2);
        waitFor(() -> levels.getData() != null);
        // The level chart has a single entry, labelled with the sent level B.
        assertEquals(1, levels.getData().getEntryCount());
        assertEquals("B级", levels.getData().getLabel(0));
    }

    @Test
    public void anEmptyDailyIsRefused() {
        SendReportActivity activity = openOn(15);
        // With every field empty, sending shows a toast and the screen stays open.
        activity.onSend(null);
        assertEquals("日报内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
