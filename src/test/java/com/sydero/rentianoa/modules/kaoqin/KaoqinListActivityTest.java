/*
 * Tests KaoqinListActivity's attendance list: it waits for the first page, pages on after one
 * failed request, and checks that a row opens NotificationDetailsActivity with type 15 and the day
 * as its id.
 */
package com.sydero.rentianoa.modules.kaoqin;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.kaoqin.view.KaoqinListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.pullUpOffline;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class KaoqinListActivityTest {

    @Test
    public void myAttendancePagesOnAndOpensARecord() throws Exception {
        KaoqinListActivity activity = Robolectric.buildActivity(KaoqinListActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_ofe_notificatin);
        // Five rows make up the first page.
        waitFor(() -> list.getCount() == 5);
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.notification_date);
        // The date field joins the first punch time and the punch count with four spaces.
        assertEquals("2026-12-08 08:55    打卡2次", first.getText().toString());
        // a page that fails ends its loading, and the next pull asks for it again
        pullUpOffline(list, "URL_KAOQIN_LIST");
        pullUp(list);
        waitFor(() -> list.getFooterViewsCount() == 0);
        // The retried second page adds one row, giving 6.
        assertEquals(6, list.getCount());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The id is the day written as a number, 20261208 for 2026-12-08.
        assertEquals(20261208L, detail.getLongExtra("id", 0));
        assertEquals(15, detail.getIntExtra("type", 0));
    }
}
