/*
 * Tests the main screen's field page for clock-ins and sign-ins. It uses a fixed position given
 * through system properties, with GPS turned on. Each test signs a user in with
 * MainActivityTest.main, drives the page's buttons and dialogs, and then checks the server's check
 * history through history(). The upload helper stands in for the camera on the photo screen and
 * returns that screen's result, which the test feeds back to the main screen. The setup and
 * teardown must bracket every test so the location properties and the signed-in user do not leak
 * into the next one.
 */
package com.sydero.rentianoa.modules.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyService;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.utils.CommonUtil;
import com.sydero.rentianoa.modules.field.GPSService;
import com.sydero.rentianoa.modules.field.view.SendImageActivity;
import com.sydero.rentianoa.modules.kaoqin.view.KaoqinListActivity;
import com.sydero.rentianoa.modules.main.view.MainActivity;
import com.sydero.rentianoa.modules.main.view.fragment.FieldFragment;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static android.os.Looper.getMainLooper;
import static com.sydero.rentianoa.OaTestRunner.bind;
import static com.sydero.rentianoa.OaTestRunner.frames;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static com.sydero.rentianoa.modules.information.NotificationDetailsActivityTest.shown;
import static com.sydero.rentianoa.modules.main.MainActivityTest.main;
import static com.sydero.rentianoa.modules.main.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class FieldFragmentTest {

    @Before
    public void aPlaceToBe() {
        // The position is set before the screen is built, so any location read during the test
        // sees these values.
        System.setProperty("location.latitude", "38.04");
        System.setProperty("location.longitude", "114.51");
        System.setProperty("location.address", "河北省石家庄市中华大街2号");
        LocationManager locations = (LocationManager) MyApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is switched on here; the out-of-zone test turns GPS and network off to reach
        // the no-location prompt.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void nowhere() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.address");
        // Properties are cleared and zhangsan is signed in again, so the next test starts from the
        // usual user.
        loginAs("zhangsan");
    }

    private static String history(String uid, String t) {
        // Reads page 1 of the check history for a uid and a type t straight from the server. Tests
        // use it to confirm what a clock-in posted, for example uid "2" (lisi) with t "1", or uid
        // "3" (wangwu) with t "2".
        return HttpURLConnHelper.requestByGET(Const.RTOA.URL_BASE + "client/check/history.htm?t=" + t + "&uid=" + uid + "&pno=1");
    }

    /** The field page of the main screen, shown. */
    private static View fieldPage(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        // Page 2 is the field page; the pager's child at index 2 is taken as its view.
        pager.setCurrentItem(2);
        return pager.getChildAt(2);
    }

    private static Dialog dialogWith(final int id) throws Exception {
        // Earlier dialogs, such as a tip at startup, may still be the latest, so the wait also
        // needs the expected view inside the dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Takes the picture on the photo screen that the intent opens; its upload's result. */
    private static Intent upload(Intent photo) throws Exception {
        // The photo screen asks for a camera capture at once, so its first started intent must be
        // ACTION_IMAGE_CAPTURE.
        SendImageActivity camera = Robolectric.buildActivity(SendImageActivity.class, photo).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A camera app returns its thumbnail as a Bitmap in the "data" extra; a blank 64 by 48
        // bitmap is returned that way.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The screen finishes after the upload; its result carries the saved image's path in "img"
        // and the server's picture id in "id".
        waitFor(camera::isFinishing);
        Intent uploaded = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // A non-empty file and an id above 0 show that the picture was both written and accepted
        // by the server.
        assertTrue(new File(uploaded.getStringExtra("img")).length() > 0);
        assertTrue(uploaded.getIntExtra("id", 0) > 0);
        return uploaded;
    }

    @Test
    public void theBackgroundTrackPostsTheAutomaticClockIn() throws Exception {
        main("lisi");
        // No button is pressed: signing lisi in is enough for the background track to post an
        // entry containing 自动打卡 to history type 1.
        waitFor(() -> history("2", "1").contains("自动打卡"));
    }

    @Test
    public void aClockInInTheCompanyZoneWithItsPhoto() throws Exception {
        final MainActivity main = main("lisi");
        // Dialogs from startup are forgotten, so dialogWith below only finds the ones raised by
        // the clock-in button.
        ShadowDialog.reset();
        View page = fieldPage(main);
        assertEquals("打卡\n签到", ((TextView) page.findViewById(R.id.field_manual_button)).getText().toString());
        page.findViewById(R.id.field_manual_button).performClick();
        frames(main, 1200);
        // The details dialog shows the address from the location properties set in the setup.
        Dialog details = dialogWith(R.id.tv_place);
        assertEquals("河北省石家庄市中华大街2号", ((TextView) details.findViewById(R.id.tv_place)).getText().toString());

        // the photo: taken, uploaded, and its id kept for the clock-in
        details.findViewById(R.id.dk_camera).performClick();
        // started skips the permission requests, giving the photo screen's intent, which is tagged
        // with type 打卡.
        Intent photo = started(main);
        assertEquals("打卡", photo.getStringExtra("type"));
        Intent uploaded = upload(photo);
        int picture = uploaded.getIntExtra("id", 0);
        // The upload's result is handed back to the main screen as the result of the photo
        // request, so the clock-in keeps the picture id.
        shadowOf(main).receiveResult(photo, Activity.RESULT_OK, uploaded);

        ((EditText) details.findViewById(R.id.et_remark)).setText("拜访客户");
        details.findViewById(R.id.clock_bt).performClick();
        // The success dialog is the one holding tv_time1; its own clock_bt closes it.
        final Dialog success = dialogWith(R.id.tv_time1);
        assertEquals("打卡成功", ((TextView) success.findViewById(R.id.tv_success)).getText().toString());
        success.findViewById(R.id.clock_bt).performClick();
        assertFalse(success.isShowing());
        String days = history("2", "1");
        // The remark and picture id are stored in the same entry; with a picture id of 5, the
        // history would contain "mark":"拜访客户","img":5.
        assertTrue(days, days.contains("\"mark\":\"拜访客户\",\"img\":" + picture));

        // the clock-in is today's attendance, and its page shows it
        KaoqinListActivity attendance = Robolectric.buildActivity(KaoqinListActivity.class).setup().get();
        final ListView list = attendance.findViewById(R.id.lv_ofe_notificatin);
        waitFor(() -> list.getCount() > 0);
        TextView today = list.getAdapter().getView(0, null, list).findViewById(R.id.notification_subject);
        // The first attendance row is today's, labelled with CommonUtil.dateToYMD of the current
        // time followed by " 考勤".
        assertEquals(CommonUtil.dateToYMD(System.currentTimeMillis()) + " 考勤", today.getText().toString());
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        // Opening the row starts a detail screen; shown reads what that screen displays, which
        // must include the remark.
        assertTrue(shown(shadowOf(attendance).getNextStartedActivity()).contains("拜访客户"));
    }

    @Test
    public void aFieldSignInOutsideTheCompanyZone() throws Exception {
        // wangwu is outside the company zone, so the same button gives a positioning-success
        // dialog instead of the clock-in details.
        MainActivity main = main("wangwu");
        ShadowDialog.reset();
        View page = fieldPage(main);
        page.findViewById(R.id.field_manual_button).performClick();
        frames(main, 1200);
        Dialog success = dialogWith(R.id.tv_tip);
        assertEquals("定位成功", ((TextView) success.findViewById(R.id.tv_success)).getText().toString());
        assertEquals("位置：河北省石家庄市中华大街2号", ((TextView) success.findViewById(R.id.tv_tip)).getText().toString());
        // The sign-in is posted to wangwu's history (uid 3, type 2) with the address as content
        // and "t":"1".
        assertTrue(history("3", "2").contains("\"content\":\"河北省石家庄市中华大街2号\",\"t\":\"1\""));

        // with location off the user is sent to turn it on
        LocationManager locations = (LocationManager) MyApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network disabled there is no way to get a position, so the button
        // shows an AlertDialog instead.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        page.findViewById(R.id.field_manual_button).performClick();
        android.support.v7.app.AlertDialog off = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("没有开启定位", ((TextView) off.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPhotoFromTheFieldPageIsUploadedAndItsIdKept() throws Exception {
        MainActivity main = main("wangwu");
        // field_btn_updata opens the same photo screen as the clock-in camera.
        fieldPage(main).findViewById(R.id.field_btn_updata).performClick();
        Intent photo = started(main);
        Intent uploaded = upload(photo);
        shadowOf(main).receiveResult(photo, Activity.RESULT_OK, uploaded);
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        // getItem(2) must return the fragment the pager shows, so its picId holds the id taken
        // from the upload's result.
        FieldFragment field = (FieldFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals(uploaded.getIntExtra("id", 0), field.picId);
    }

    @Test
    public void theAutomaticFieldSignInAndSignOut() throws Exception {
        Context app = MyApp.getInstance();
        // Both services are bound before the screen opens, since the automatic sign-in below runs
        // through them.
        bind(GPSService.class);
        bind(MyService.class);
        MainActivity main = main("wangwu");
        View page = fieldPage(main);
        final TextView auto = page.findViewById(R.id.field_tv_auto);
        page.findViewById(R.id.field_btn_auto).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("停止签到", auto.getText().toString());
        // field_info keeps one flag per uid; key "3" is wangwu's and is true while automatic
        // sign-in runs.
        assertTrue(app.getSharedPreferences("field_info", 0).getBoolean("3", false));

        page.findViewById(R.id.field_btn_auto).performClick();
        waitFor(() -> "签退成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("自动签到", auto.getText().toString());
        // The default here is true, so a false result proves the flag was written as false and not
        // just left missing.
        assertFalse(app.getSharedPreferences("field_info", 0).getBoolean("3", true));
        // The sign-out posts a history entry with "t":"2", next to the sign-in's "t":"1".
        assertTrue(history("3", "2").contains("\"t\":\"2\""));
    }

    @Test
    public void theTaskHallOpensFromTheTitle() throws Exception {
        MainActivity main = main("zhangsan");
        // onData is called with null, as the title's data handler, and must start the task list
        // with type 1.
        main.onData(null);
        Intent hall = started(main);
        assertEquals(MySendTasklistActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(1, hall.getIntExtra("type", 0));
    }
}
