/*
 * Robolectric tests of TrafficActivity, the trip record form. A car is chosen from a list, and its
 * reference mileage shows as the hint of the out-mileage field. Times are picked through a date
 * dialog followed by a time dialog, zones are added as EditTexts in a ListView, and submit sends
 * the record. open builds the form and waits until the hint shows the expected mileage, which
 * marks the car list as loaded. The tests also check refusal without the car list or without
 * times, and that a stored record raises the next reference mileage.
 */
package com.sydero.rentianoa.modules.traffic;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest;
import com.sydero.rentianoa.modules.traffic.view.TrafficActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class TrafficActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
    }

    private TrafficActivity open(final String hint) throws Exception {
        TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
        final EditText out = activity.findViewById(R.id.et_out);
        // String.valueOf turns a null hint into "null", so the comparison stays false until the
        // hint is set.
        waitFor(() -> hint.equals(String.valueOf(out.getHint())));
        return activity;
    }

    /** Takes the date the picker offers, then the time set to hour:minute. */
    private static void pickTime(TextView field, int hour, int minute) {
        // The click opens a date dialog whose positive button accepts the offered date; the next
        // dialog is a TimePickerDialog, set to hour:minute before its positive button; idling
        // after each click lets the following dialog show.
        field.performClick();
        for (int dialog = 0; dialog < 2; dialog++) {
            if (dialog == 1) {
                ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
            }
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTripRecordIsStoredAndItsMileageOffered() throws Exception {
        TrafficActivity activity = open("出车参考里程：12000.0公里");
        TextView spinner = activity.findViewById(R.id.spinner);
        assertEquals("冀A10001", spinner.getText().toString());
        spinner.performClick();
        // Choosing item 1 switches the car and reloads its reference mileage, 8000 here.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        final EditText out = activity.findViewById(R.id.et_out);
        waitFor(() -> "出车参考里程：8000.0公里".equals(String.valueOf(out.getHint())));

        // The out time is midnight of the offered day.
        pickTime(activity.findViewById(R.id.tv_out_time), 0, 0);
        // today's end of day is past the picker's end, now
        pickTime(activity.findViewById(R.id.tv_in_time), 23, 59);
        String in = ((TextView) activity.findViewById(R.id.tv_in_time)).getText().toString();
        // The times are yyyy-MM-dd HH:mm strings, so compareTo in text order matches time order.
        assertTrue(in.startsWith(CommonUtil.dateToYMD(System.currentTimeMillis())));
        assertTrue(in.compareTo(CommonUtil.dateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")) <= 0);
        // Out 8000 and in 8060 record a 60 km trip, and 8060 is the next reference mileage checked
        // below.
        out.setText("8000");
        ((EditText) activity.findViewById(R.id.et_in)).setText("8060");
        ((EditText) activity.findViewById(R.id.et_reason)).setText("送货");
        // The add icon adds a second zone row; idling lets the ListView lay it out, so the new row
        // has a nonzero height.
        activity.findViewById(R.id.iv_add).performClick();
        ListView zones = activity.findViewById(R.id.lv_traffic);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, zones.getChildCount());
        assertTrue(zones.getChildAt(1).getBottom() > zones.getChildAt(1).getTop());
        ((EditText) zones.getChildAt(0)).setText("桥西区");
        ((EditText) zones.getChildAt(1)).setText("新华区");
        activity.submit(null);
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        TrafficActivity again = open("出车参考里程：12000.0公里");
        ((TextView) again.findViewById(R.id.spinner)).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        final EditText next = again.findViewById(R.id.et_out);
        waitFor(() -> "出车参考里程：8060.0公里".equals(String.valueOf(next.getHint())));
        // The stored record, read through the notification details with type 12 and id 2, holds
        // 8060 as a table cell.
        assertTrue(NotificationDetailsActivityTest.shown(new Intent().putExtra("type", 12).putExtra("id", 2L)).contains("<td>8060</td>"));
    }

    @Test
    public void withoutTheCarListNothingIsSubmitted() throws Exception {
        String cars = Const.RTOA.URL_TRAFFIC_LIST;
        // Port 1 on the local host refuses connections, so the car list never loads; the URL is
        // restored in finally.
        Const.RTOA.URL_TRAFFIC_LIST = "http://127.0.0.1:1/";
        try {
            TrafficActivity activity = Robolectric.buildActivity(TrafficActivity.class).setup().get();
            activity.submit(null);
            waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
            // About half a second of sleeping and idling lets the failed submission's work run out
            // before the second submit, which must still leave the form open.
            for (int i = 0; i < 25; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.submit(null);
            assertFalse(activity.isFinishing());
        } finally {
            Const.RTOA.URL_TRAFFIC_LIST = cars;
        }
    }

    @Test
    public void aRecordWithoutTimesIsRefused() throws Exception {
        TrafficActivity activity = open("出车参考里程：12000.0公里");
        ((EditText) activity.findViewById(R.id.et_out)).setText("1");
        ((EditText) activity.findViewById(R.id.et_in)).setText("2");
        // Mileages are filled in but no times are picked, so submitting fails with a toast and the
        // form stays open.
        activity.submit(null);
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
