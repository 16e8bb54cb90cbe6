/*
 * Tests the report details screen against server data, with user 1 signed in as a manager. open
 * builds the screen from an intent and waits until the reply list has an adapter. text reads a
 * TextView under a root view. stored re-fetches a report from the server, so that replies and
 * scores can be checked where they were written. The tests cover shown texts, counts, charts, the
 * check-in link, switching days, text and voice replies, and scoring within its bounds.
 */
package com.sydero.rentianoa.modules.report;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.modules.field.view.HistoryListActivity;
import com.sydero.rentianoa.modules.report.view.DetailsReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class DetailsReportActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
        // The name passed here is stored with this user's replies, as the voice-reply test checks
        // in the server copy.
        MyMSG.Instance().setMyInfos("张三", "经理", "", 1);
    }

    private static DetailsReportActivity open(Intent intent) throws Exception {
        final DetailsReportActivity activity = Robolectric.buildActivity(DetailsReportActivity.class, intent).setup().get();
        final ListView replies = activity.findViewById(R.id.report_details_list);
        // The reply list's adapter is set once the report has loaded, so callers can read the
        // other fields right after open returns.
        waitFor(() -> replies.getAdapter() != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored report as the server gives it now. */
    private static String stored(int rid) {
        // Returns the raw response body, which the tests search as plain text for the JSON fields
        // they expect.
        return HttpURLConnHelper.requestByGET(Const.RTOA.URL_ALL_REPORT_DETAILS + "?uid=1&rid=" + rid);
    }

    @Test
    public void aReportShowsItsTextsCountsRepliesAndCheckIns() throws Exception {
        DetailsReportActivity activity = open(new Intent().putExtra("id", 1).putExtra("name", "李四").putExtra("uid", 2).putExtra("time", "2026-12-14 18:00"));
        View root = activity.getWindow().getDecorView();
        assertEquals("拜访客户1", text(root, R.id.daily_report_details));
        assertEquals("跟进合同1", text(root, R.id.tomorrow_plan_details));
        // The total is the sum of the three sections: 5 + 1 + 5 = 11 characters.
        assertEquals("总计11字\n(今日工作5字；问题反馈1字；明日计划5字)", text(root, R.id.tv_daily_num));
        assertEquals(1, ((ListView) activity.findViewById(R.id.report_details_list)).getCount());
        // The last-text view shows the final character of the author name passed in the intent.
        assertEquals("四", text(root, R.id.tv_report_last_text));
        assertEquals("客户", ((PieChart) activity.findViewById(R.id.chart2)).getData().getLabel(0));
        // The boss line stays hidden for user 1 but is filled when the same report is opened as
        // user 29, as the reopen below shows.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_boss).getVisibility());
        MyApp.getInstance().setMyUid("29");
        View chair = open(new Intent().putExtra("id", 1).putExtra("name", "李四").putExtra("uid", 2).putExtra("time", "2026-12-14 18:00")).getWindow().getDecorView();
        assertEquals("主持销售例会", text(chair, R.id.tv_boss));
        // The check-in count opens the history list for the author's uid, with t "1" and only the
        // date part of the time extra.
        activity.findViewById(R.id.tv_dk_num).performClick();
        Intent checkIns = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryListActivity.class.getName(), checkIns.getComponent().getClassName());
        assertEquals("1", checkIns.getStringExtra("t"));
        assertEquals(2, checkIns.getIntExtra("uid", 0));
        assertEquals("2026-12-14", checkIns.getStringExtra("date"));

        DetailsReportActivity scored = open(new Intent().putExtra("id", 2).putExtra("name", "王五").putExtra("uid", 3).putExtra("time", "2026-12-13 18:00"));
        // A scored report shows the score, then the scorer's name and the scoring time, separated
        // by a tab, inside parentheses.
        assertEquals("90分(张三\t2026-12-13 20:00)", text(scored.getWindow().getDecorView(), R.id.tv_daily_pf));
        assertEquals("合同", ((PieChart) scored.findViewById(R.id.chart2)).getData().getLabel(0));
        // a field worker's count is of the field records the link shows
        assertEquals("当天共计打卡7次，点击查看详情", text(scored.getWindow().getDecorView(), R.id.tv_dk_num));
        scored.findViewById(R.id.tv_dk_num).performClick();
        // The started intent is fed straight into the history screen, so that the count on the
        // link (7) can be matched against the rows that screen shows.
        HistoryListActivity records = Robolectric.buildActivity(HistoryListActivity.class, shadowOf(scored).getNextStartedActivity()).setup().get();
        final ListView rows = records.findViewById(R.id.lv_dk_date);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(7, rows.getCount());
    }

    @Test
    public void anotherDayShowsThatDaysReportOfTheSameAuthor() throws Exception {
        final DetailsReportActivity activity = open(new Intent().putExtra("id", 1).putExtra("name", "李四").putExtra("uid", 2).putExtra("time", "2026-12-14 18:00"));
        // setCalendar2 runs before the calendar is changed; month 11 is December, so the change
        // asks for the same author's report of 2026-12-12.
        activity.setCalendar2(null);
        ((DayPickerView) activity.findViewById(R.id.calendar_view)).updateDate(2026, 11, 12);
        // The wait ends when that day's report text appears; that report has no replies, so the
        // list drops to zero rows.
        waitFor(() -> text(activity.getWindow().getDecorView(), R.id.daily_report_details).equals("拜访客户3"));
        assertEquals(0, ((ListView) activity.findViewById(R.id.report_details_list)).getCount());
    }

    @Test
    public void aTextReplyIsPostedShownAndNotRepeated() throws Exception {
        final DetailsReportActivity activity = open(new Intent().putExtra("id", 5).putExtra("name", "李四").putExtra("uid", 2).putExtra("time", "2026-12-10 18:00"));
        final ListView replies = activity.findViewById(R.id.report_details_list);
        EditText reply = activity.findViewById(R.id.et_reply);
        reply.setText("收到");
        // The editor's send action posts the reply; the toast appears once the server has accepted
        // it.
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, replies.getCount());
        // The server copy is polled as well, because the toast and the list reflect the screen's
        // state while the stored report must also hold the text.
        waitFor(() -> stored(5).contains("收到"));

        reply.setText("再次");
        // Enter on the key path also sends, but a second reply from the same user is refused with
        // a toast, and the list stays at one reply.
        reply.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> "已经回复过了,不能重复审批".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, replies.getCount());
    }

    @Test
    public void aVoiceReplyIsRecordedAndUploadedForThisReportAndUser() throws Exception {
        final DetailsReportActivity activity = open(new Intent().putExtra("id", 6).putExtra("name", "王五").putExtra("uid", 3).putExtra("time", "2026-12-09 18:00"));
        // The voice toggle swaps in the hold-to-talk button.
        activity.findViewById(R.id.bt_yuyin).performClick();
        View talk = activity.findViewById(R.id.bt_sendvoice);
        assertEquals(View.VISIBLE, talk.getVisibility());
        // The recorder writes to this fixed path, so the test can remove the file or fill it
        // between gestures.
        File recording = new File(DetailsReportActivity.PATH_DOWNLOAD + "/AudioRecorder/ 测试录音000.mp3");
        // a gesture the page takes over ends the recording as a lift does
        recording.delete();
        long start = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The recording dialog appears after the looper has run one second of fake time past the
        // press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.app.Dialog recordingDialog = ShadowDialog.getLatestDialog();
        // ACTION_CANCEL at 1.5 seconds closes the dialog, just as a lift would.
        talk.dispatchTouchEvent(MotionEvent.obtain(start, start + 1500, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertFalse(recordingDialog.isShowing());
        // a recording that never reached the file fails its upload, and the next request goes through at once
        for (int bytes : new int[]{0, 256}) {
            // The loop runs twice: first with no file, so the upload fails, then with a 256-byte
            // file, which uploads.
            long now = SystemClock.uptimeMillis();
            talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            recording.delete();
            // Only the second pass writes the file, 256 zero bytes, so that it exists with content
            // when the lift arrives.
            if (bytes > 0) {
                FileOutputStream out = new FileOutputStream(recording);
                out.write(new byte[bytes]);
                out.close();
            }
            // The lift after 3 seconds ends the recording and uploads whatever the file holds at
            // that moment.
            talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 10, 10, 0));
            if (bytes == 0) {
                // After the failed upload, switching to 2026-12-11 loads report 4. Its text
                // appearing shows that the request was not blocked by the failure, and report 4 is
                // the one the second upload then targets.
                Thread.sleep(300);
                activity.setCalendar2(null);
                ((DayPickerView) activity.findViewById(R.id.calendar_view)).updateDate(2026, 11, 11);
                waitFor(() -> text(activity.getWindow().getDecorView(), R.id.daily_report_details).equals("拜访客户4"));
            }
        }
        // The uploaded voice reply is stored in report 4 as a voice marker with the signed-in
        // user's name.
        waitFor(() -> stored(4).contains("[语音]"));
        assertTrue(stored(4).contains("\"name\":\"张三\""));
    }

    @Test
    public void aReviewerScoresAnUnscoredReportWithinZeroToHundred() throws Exception {
        final DetailsReportActivity activity = open(new Intent().putExtra("id", 7).putExtra("name", "李四").putExtra("uid", 2)
                .putExtra("time", "2026-12-08 18:00").putExtra("dafen", 1));
        // The score button is shown because the intent carries dafen 1.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_dafen).getVisibility());
        // Three attempts run in order: an empty score and 101 are each refused with a toast and
        // leave the screen open, then 95 is accepted.
        for (String score : new String[]{"", "101", "95"}) {
            activity.onDafen(null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.dafen)).setText(score);
            ((EditText) dialog.findViewById(R.id.pingjia)).setText("认真");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the click's queued work, so the validation toast exists before it is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            if (score.isEmpty()) {
                assertEquals("分数不能为空", ShadowToast.getTextOfLatestToast());
            } else if (score.equals("101")) {
                assertEquals("最高分为100", ShadowToast.getTextOfLatestToast());
            }
        }
        // Only a valid score closes the screen; the stored report then holds fs 95.
        waitFor(activity::isFinishing);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertTrue(stored(7).contains("\"fs\":95"));
    }
}
