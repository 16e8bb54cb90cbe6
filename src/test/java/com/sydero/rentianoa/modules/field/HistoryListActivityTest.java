/*
 * Tests HistoryListActivity, whose "t" extra selects the list: "1" gives clock-in days, each row
 * holding a nested list of punches, and "2" gives field records. open() builds the activity with
 * the given intent and returns its lv_dk_date list, and text() reads a field from a row built by
 * the adapter. Adding uid and date extras limits the clock-in list to that user's single day.
 */
package com.sydero.rentianoa.modules.field;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.field.view.HistoryListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(OaTestRunner.class)
public class HistoryListActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
    }

    private ListView open(Intent intent) {
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();
        return (ListView) activity.findViewById(R.id.lv_dk_date);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void clockInDaysPageOnUntilAnEmptyPageEndsTheFooter() throws Exception {
        final ListView list = open(new Intent().putExtra("t", "1"));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("2026-12-08（星期二）", text(list, 0, R.id.tv_date));
        // Row 4's nested punch list is read from the row view its adapter builds.
        final ListView punches = (ListView) list.getAdapter().getView(4, null, list).findViewById(R.id.lv_dk_detials);
        assertEquals(2, punches.getAdapter().getCount());
        assertEquals("（上午）08:51", text(punches, 0, R.id.tv_time));
        assertEquals("裕华路1号", text(punches, 1, R.id.tv_place));

        pullUp(list);
        // The second page adds one day, giving 6 rows.
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(6, list.getCount());
        pullUp(list);
        // The footer appears as soon as the pull is made, and the empty page that follows removes
        // it.
        assertEquals(1, list.getFooterViewsCount());
        waitFor(() -> list.getFooterViewsCount() == 0);
    }

    @Test
    public void fieldRecordsShowNewestFirst() throws Exception {
        final ListView list = open(new Intent().putExtra("t", "2"));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getCount());
        assertEquals("客户现场6", text(list, 0, R.id.notification_subject));
        assertEquals("2026-12-06 10:00:00", text(list, 0, R.id.notification_date));
    }

    @Test
    public void anotherUsersDayShowsOnlyThatDayWithoutPaging() throws Exception {
        // uid 2 with date 2026-12-02 asks for that one day only.
        final ListView list = open(new Intent().putExtra("t", "1").putExtra("uid", 2).putExtra("date", "2026-12-02"));
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        ListView punches = (ListView) list.getAdapter().getView(0, null, list).findViewById(R.id.lv_dk_detials);
        assertEquals("中山路8号", text(punches, 0, R.id.tv_place));
        // In this mode a pull adds no footer, so no further page is asked for.
        pullUp(list);
        assertEquals(0, list.getFooterViewsCount());
    }
}
