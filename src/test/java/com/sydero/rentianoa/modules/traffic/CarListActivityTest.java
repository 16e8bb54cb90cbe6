/*
 * Robolectric tests of the car screens. CarListActivity lists cars by default, sign-in rounds with
 * type 1, and a round's members with type 2. CarLocaitonActivity shows every car on the map, or,
 * with a carid extra, one car's track for a chosen day. The helpers wait for a list's adapter,
 * read a row's text by view id through the adapter, and click a row to capture the intent it
 * starts; the next activity is then built from that intent. onMap from PersonalCarTest finds
 * markers among the map's children.
 */
package com.sydero.rentianoa.modules.traffic;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.view.calendar.DayPickerView;
import com.sydero.rentianoa.modules.traffic.view.CarListActivity;
import com.sydero.rentianoa.modules.traffic.view.CarLocaitonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static com.sydero.rentianoa.modules.traffic.PersonalCarTest.onMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class CarListActivityTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
        // The name set here is the one the car row is expected to show as the person in charge.
        MyApp.getInstance().myName = "张三";
    }

    private static ListView list(CarListActivity activity) throws Exception {
        final ListView list = activity.findViewById(R.id.lv_ofe_notificatin);
        // The adapter is set once the list data arrives, so its presence marks the rows as ready.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static Intent click(CarListActivity activity, ListView list, int row) {
        // The bound row view is passed to the click so listeners that read from the view get one;
        // the id passed equals the position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aCarsDayTrackIsDrawnForThePickedDay() throws Exception {
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        ListView list = list(cars);
        assertEquals("冀A10001(行政部)", text(list, 0, R.id.notification_subject));
        assertEquals("负责人：张三", text(list, 0, R.id.notification_date));
        Intent track = click(cars, list, 0);
        assertEquals("冀A10001", track.getStringExtra("carid"));

        CarLocaitonActivity activity = Robolectric.buildActivity(CarLocaitonActivity.class, track).setup().get();
        activity.setCalendar(null);
        ((DayPickerView) activity.findViewById(R.id.calendar_view)).updateDate(2026, 11, 15);
        final TextView len = activity.findViewById(R.id.tv_len);
        // The mileage label fills only after that day's track loads, so the wait comes before the
        // other assertions.
        waitFor(() -> len.getText().toString().equals("今日行驶里程：12.5公里"));
        assertEquals("当前位置：中山路8号", ((TextView) activity.findViewById(R.id.tv_loction)).getText().toString());
        assertEquals("2026年12月15日", ((TextView) activity.findViewById(R.id.tv_calender)).getText().toString());
        // Both start and end markers on the map show that the day's track was drawn.
        assertNotNull(onMap(activity.findViewById(R.id.field_map), "起点"));
        assertNotNull(onMap(activity.findViewById(R.id.field_map), "终点"));
    }

    @Test
    public void everyCarIsOnTheMapAndATapOpensItsTrack() throws Exception {
        // With no intent extras the map shows every car; the wait targets the second car's marker.
        CarLocaitonActivity activity = Robolectric.buildActivity(CarLocaitonActivity.class).setup().get();
        final View map = activity.findViewById(R.id.field_map);
        waitFor(() -> onMap(map, "冀A10002") != null);
        assertNotNull(onMap(map, "冀A10001"));
        // Tapping a car's marker starts its track screen with that car's plate and type 1.
        onMap(map, "冀A10002").performClick();
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals("冀A10002", track.getStringExtra("carid"));
        assertEquals(1, track.getIntExtra("type", 0));
    }

    @Test
    public void signInRoundsCanBeSentAgainAndShowTheirMembers() throws Exception {
        CarListActivity rounds = Robolectric.buildActivity(CarListActivity.class, new Intent().putExtra("type", 1)).setup().get();
        ListView list = list(rounds);
        // The last row is checked; the pattern accepts a signer count of either 2 or 3.
        int first = list.getCount() - 1;
        assertTrue(text(list, first, R.id.notification_date).matches("签到人数：[23]"));
        Intent members = click(rounds, list, first);
        // A round opens its members in the same activity with type 2.
        assertEquals(2, members.getIntExtra("type", 0));

        CarListActivity people = Robolectric.buildActivity(CarListActivity.class, members).setup().get();
        ListView names = list(people);
        assertEquals("王五", text(names, 1, R.id.meeting_contact_item_nick_tv));
        TextView late = names.getAdapter().getView(1, null, names).findViewById(R.id.tv_time);
        // The time of the member at index 1 is drawn in red.
        assertEquals(Color.RED, late.getCurrentTextColor());

        // The resend button on the old last row finishes the rounds list with a toast.
        list.getAdapter().getView(first, null, list).findViewById(R.id.bt_request).performClick();
        waitFor(rounds::isFinishing);
        assertEquals("已重发", ShadowToast.getTextOfLatestToast());
        ListView again = list(Robolectric.buildActivity(CarListActivity.class, new Intent().putExtra("type", 1)).setup().get());
        // With count n, first is n-1, so first+2 is n+1: reopening shows exactly one more round
        // than before.
        assertEquals(first + 2, again.getCount());
    }
}
