/*
 * Robolectric tests of personal car trips. LookMapActivity starts and ends a trip while location
 * fixes come in, PersonalCarHistoryActivity lists recorded trips, and PersonalCarGjActivity draws
 * one trip's track. Positions are set through system properties, and the main looper is then
 * advanced five seconds so work scheduled in that span sees them. The trip id kept in shared
 * preferences is used to read the trip back from the server. onMap is shared with
 * CarListActivityTest and finds map children by content description or by text.
 */
package com.sydero.rentianoa.modules.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.field.view.LookMapActivity;
import com.sydero.rentianoa.modules.traffic.view.PersonalCarGjActivity;
import com.sydero.rentianoa.modules.traffic.view.PersonalCarHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class PersonalCarTest {

    @Before
    public void signIn() {
        MyApp.getInstance().setMyUid("1");
    }

    /** The marker or info window on the map with this title, or null. */
    static View onMap(View map, String title) {
        // Markers are matched by content description and info windows by TextView text; the first
        // match in child order is returned.
        for (int i = 0; i < ((ViewGroup) map).getChildCount(); i++) {
            View child = ((ViewGroup) map).getChildAt(i);
            if (title.equals(child.getContentDescription())
                    || child instanceof TextView && title.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static void moveTo(String latitude, String address) {
        System.setProperty("location.latitude", latitude);
        // The longitude stays fixed at 114.6; only the latitude and the address change between
        // fixes.
        System.setProperty("location.longitude", "114.6");
        System.setProperty("location.address", address);
        // idleFor runs every main-looper task due within the next five seconds of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void aTripRecordsEachFixUntilItEndsAndIsDrawn() throws Exception {
        // The first position is set before the activity is built, so its first reading already has
        // this address.
        moveTo("38.01", "起点路1号");
        LookMapActivity activity = Robolectric.buildActivity(LookMapActivity.class).setup().get();
        final RadioButton start = activity.findViewById(R.id.bt_start);
        start.performClick();
        waitFor(() -> "当前行程已开始，如车辆使用完毕，请点击结束行程".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(start.isChecked());
        // The trip id is read under the key "1", the user id; "0" is the default when nothing was
        // saved.
        final String trip = activity.getSharedPreferences("personal_car_info", Context.MODE_PRIVATE).getString("1", "0");
        moveTo("38.02", "中途路2号");
        moveTo("38.03", "终点路3号");
        // The wait ends only when the server's record of this trip contains the last address, so
        // later fixes are recorded too.
        waitFor(() -> HttpURLConnHelper.requestByPOST(Const.RTOA.URL_CAR_PERSONAL_HISTORY, "id=" + trip).contains("终点路3号"));

        // A second click ends the trip: the button is unchecked, and the map gains start and end
        // markers.
        start.performClick();
        final View map = activity.findViewById(R.id.field_map);
        waitFor(() -> onMap(map, "终点") != null);
        assertNotNull(onMap(map, "起点"));
        assertFalse(start.isChecked());
        // Tapping the end marker adds an info window as the map's last child, carrying the same
        // title.
        onMap(map, "终点").performClick();
        ViewGroup mapView = (ViewGroup) map;
        assertEquals("终点", ((TextView) mapView.getChildAt(mapView.getChildCount() - 1)).getText().toString());

        activity.onHistory(null);
        assertEquals(PersonalCarHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTripHistoryOpensATripsTrack() throws Exception {
        PersonalCarHistoryActivity activity = Robolectric.buildActivity(PersonalCarHistoryActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_ofe_notificatin);
        waitFor(() -> list.getAdapter() != null);
        // The last row is checked; its trip has id 1 and a duration label of 40 minutes.
        int seed = list.getCount() - 1;
        View row = list.getAdapter().getView(seed, null, list);
        assertEquals("用时40分钟", ((TextView) row.findViewById(R.id.notification_subject)).getText().toString());
        // The real item id is passed; the track screen receives it as a long extra and the
        // duration text as extra t.
        list.performItemClick(row, seed, list.getItemIdAtPosition(seed));
        Intent track = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCarGjActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(1L, track.getLongExtra("id", 0));
        assertEquals("用时40分钟", track.getStringExtra("t"));
    }

    @Test
    public void aTripsTrackIsDrawnFromStartToEnd() throws Exception {
        // The intent carries the same extras the history list sends.
        Intent intent = new Intent().putExtra("id", 1L).putExtra("t", "用时40分钟");
        PersonalCarGjActivity activity = Robolectric.buildActivity(PersonalCarGjActivity.class, intent).setup().get();
        final TextView where = activity.findViewById(R.id.tv_loction);
        // The location label fills once the track loads; the duration label is copied from extra t
        // unchanged.
        waitFor(() -> where.getText().toString().equals("当前位置：中山路8号"));
        assertEquals("用时40分钟", ((TextView) activity.findViewById(R.id.tv_len)).getText().toString());
        assertNotNull(onMap(activity.findViewById(R.id.field_map), "起点"));
        assertNotNull(onMap(activity.findViewById(R.id.field_map), "终点"));
    }
}
