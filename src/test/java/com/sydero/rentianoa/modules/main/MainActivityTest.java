/*
 * Tests the main screen's four pages, its side drawer, update checks and downloads, the server's
 * startup tips, offline messages and loss of network. main() is the shared entry point: it logs
 * the user in through LoginActivityTest.login and builds MainActivity from the intent that login
 * returned. started() skips component-less intents, such as permission requests, to reach the next
 * real screen; FieldFragmentTest uses both helpers. Tests that change shared statics, package info
 * or server state put them back in finally blocks or through follow-up requests, because later
 * tests depend on the server's accounts and the app's singletons.
 */
package com.sydero.rentianoa.modules.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyService;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;
import com.sydero.rentianoa.modules.kaoqin.view.KaoqinListActivity;
import com.sydero.rentianoa.modules.lock.ChangePassworActivity;
import com.sydero.rentianoa.modules.main.view.MainActivity;
import com.sydero.rentianoa.modules.project.view.ProjectActivity;
import com.sydero.rentianoa.modules.report.view.MainReportActivity;
import com.sydero.rentianoa.modules.stock.view.StockActivity;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;
import com.sydero.rentianoa.modules.traffic.view.CarListActivity;
import com.sydero.rentianoa.modules.traffic.view.CarLocaitonActivity;
import com.sydero.rentianoa.modules.traffic.view.TrafficActivity;
import com.sydero.rentianoa.modules.workplan.KaoheActivity;
import com.sydero.rentianoa.modules.workplan.KaoheListActivity;
import com.sydero.rentianoa.modules.workplan.view.MonthApplyListActivity;
import com.sydero.rentianoa.modules.workplan.view.MyPlanActivity;
import com.sydero.rentianoa.modules.worktask.view.MyWorkTaskActivity;
import com.sydero.rentianoa.service.GrayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static android.os.Looper.getMainLooper;
import static com.sydero.rentianoa.OaTestRunner.bind;
import static com.sydero.rentianoa.OaTestRunner.frames;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static com.sydero.rentianoa.modules.login.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class MainActivityTest {

    /** Signs the user in and opens the screen the login opens. */
    public static MainActivity main(String username) throws Exception {
        // Every account used by these tests signs in with the password 123456.
        Intent home = login(username, "123456");
        // Dialogs from the login are forgotten, so a test's getLatestDialog only sees what the
        // main screen raises.
        ShadowDialog.reset();
        // The screen is built from the login's own intent, so any extras the login set reach it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Idling the main looper runs the work the screen posted while starting, before the test
        // looks at it.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @After
    public void signInTheFirstUserAgain() {
        loginAs("zhangsan");
    }

    /** The next screen the activity started, passing over the permission requests. */
    public static Intent started(Activity activity) {
        // Runtime permission requests are started as intents with no component; they are skipped
        // until one names a screen.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    private static ListView loaded(View list) throws Exception {
        final ListView view = (ListView) list;
        // The list is loaded once its adapter has at least one row.
        waitFor(() -> view.getAdapter().getCount() > 0);
        return view;
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Plain text rows are read whole; other rows are read as subject and status joined by "|",
        // for example 出差申请|未读.
        return row instanceof TextView ? ((TextView) row).getText().toString()
                : ((TextView) row.findViewById(R.id.tv_subject)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_status)).getText();
    }

    @Test
    public void theMainScreenHasItsFourPages() throws Exception {
        MainActivity main = main("zhangsan");
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        // The pager holds four pages and opens on the first; the third tab is labelled 考勤 for a
        // user who is not signed in for field work.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("考勤", ((TextView) main.findViewById(R.id.main_tab_tv3)).getText().toString());
        // Both the tab's label and its parent are clicked, so the tab switches to page 3 whichever
        // of them handles the click.
        main.findViewById(R.id.main_tab_tv4).performClick();
        ((View) main.findViewById(R.id.main_tab_tv4).getParent()).performClick();
        assertEquals(3, pager.getCurrentItem());
        // the back key keeps the app running
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());

        // a signed-in field user starts on the field page; other zones keep the field wording
        MyApp.getInstance().getSharedPreferences("field_info", 0).edit().putBoolean("3", true).commit();
        try {
            MainActivity field = main("wangwu");
            assertEquals(2, ((ViewPager) field.findViewById(R.id.main_viewPager)).getCurrentItem());
            assertEquals("外勤", ((TextView) field.findViewById(R.id.main_tab_tv3)).getText().toString());
        } finally {
            // The flag is cleared in finally so that later tests see the normal start page.
            MyApp.getInstance().getSharedPreferences("field_info", 0).edit().clear().commit();
        }
    }

    @Test
    public void theWorkPageOpensEachWorkScreenAndTheLatestNotices() throws Exception {
        MainActivity main = main("zhangsan");
        // Each row holds a button id, the screen it must open, an optional extra key, and that
        // extra's expected value. A key with a null value, as for work_todo, requires the extra to
        // be missing or null.
        Object[][] entries = {{R.id.work_kaohe, KaoheActivity.class, null, null},
                {R.id.work_apply, KaoheListActivity.class, "type", 7}, {R.id.work_car_sign, KaoheListActivity.class, "type", 8},
                {R.id.work_my_task, MyWorkTaskActivity.class, null, null}, {R.id.work_todo, MySendTasklistActivity.class, "type", null},
                {R.id.work_traffic, TrafficActivity.class, null, null}, {R.id.work_cars, CarListActivity.class, "type", 0},
                {R.id.work_meeting_sign, CarListActivity.class, "type", 1}, {R.id.work_car_map, CarLocaitonActivity.class, "type", 0},
                {R.id.work_stock, StockActivity.class, null, null}, {R.id.work_project, ProjectActivity.class, null, null},
                {R.id.work_kaoqin, KaoqinListActivity.class, null, null}, {R.id.work_month, MonthApplyListActivity.class, "type", 1},
                {R.id.work_week, MonthApplyListActivity.class, "isWeek", true}, {R.id.work_plan, MyPlanActivity.class, null, null},
                {R.id.work_report, MainReportActivity.class, null, null}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            Intent started = started(main);
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[2] != null) {
                // A screen started with no extras counts as having a null value for the key.
                assertEquals(entry[3], started.getExtras() == null ? null : started.getExtras().get((String) entry[2]));
            }
        }
        ListView notices = loaded(main.findViewById(R.id.work_notices));
        assertEquals(2, notices.getCount());
        // The first row joins the notice title and its date with two spaces.
        assertEquals("年终总结安排  2026-12-15", row(notices, 0));
        shadowOf(notices).performItemClick(0);
        Intent notice = started(main);
        assertEquals(NotificationDetailsActivity.class.getName(), notice.getComponent().getClassName());
        // The notice id goes to the detail screen as a long extra, so it is read with getLongExtra
        // and compared with 2L.
        assertEquals(2L, notice.getLongExtra("id", 0));
    }

    @Test
    public void theMessagesPageShowsMessagesAndOpensOne() throws Exception {
        MainActivity main = main("zhangsan");
        // Page 1 of the pager is the message list.
        final ListView messages = loaded(((ViewGroup) main.findViewById(R.id.main_viewPager)).getChildAt(1));
        assertEquals(2, messages.getCount());
        assertEquals("出差申请|未读", row(messages, 0));
        assertEquals("周报已提交|已读", row(messages, 1));
        shadowOf(messages).performItemClick(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下周一到石家庄出差两天。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Opening a message shows its body in a dialog and then marks it read, so its row's status
        // changes to 已读.
        waitFor(() -> row(messages, 0).equals("出差申请|已读"));
    }

    @Test
    public void theContactsPageShowsTheAddressBookByDepartment() throws Exception {
        MainActivity main = main("zhangsan");
        ViewPager pager = main.findViewById(R.id.main_viewPager);
        ListView contacts = loaded(pager.getChildAt(3));
        // The address book has seven rows, each reading "department  name", starting with 总公司 and
        // ending with 销售部.
        assertEquals(7, contacts.getCount());
        assertEquals("总公司  张三", row(contacts, 0));
        assertEquals("销售部  王五", row(contacts, 6));
        shadowOf(contacts).performItemClick(1);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("手机：13800000004"));
        // coming back to the contacts page closes the details
        pager.setCurrentItem(1);
        pager.setCurrentItem(3);
        assertFalse(dialog.isShowing());
    }

    private static void drawerItem(MainActivity main, int position) {
        // The head image opens the drawer; frames gives its animation time before the drawer is
        // checked as open.
        main.findViewById(R.id.main_headimg).performClick();
        frames(main, 1000);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ListView items = main.findViewById(R.id.drawer_list);
        // Drawer positions used here: 0 checks for updates, 1 clears the cache, 2 opens the
        // password change.
        shadowOf(items).performItemClick(position);
    }

    @Test
    public void theDrawerChecksForUpdatesClearsTheCacheAndChangesThePassword() throws Exception {
        Context app = MyApp.getInstance();
        // MyService is bound so that the update check started from the drawer can run.
        bind(MyService.class);
        MainActivity main = main("zhangsan");
        assertEquals("张三", ((TextView) main.findViewById(R.id.drawer_name)).getText().toString());

        drawerItem(main, 0);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // the placeholder put over the page on an item does not hide it
        ViewGroup root = main.findViewById(R.id.main_root);
        // The last child of main_root is the placeholder added when an item is chosen; it must be
        // 0 by 0 so it covers nothing.
        View placeholder = root.getChildAt(root.getChildCount() - 1);
        assertEquals(0, placeholder.getLayoutParams().width);
        assertEquals(0, placeholder.getLayoutParams().height);
        // an answer that is not JSON reads as a failed check
        String update = Const.RTOA.URL_CHECK_UPDATE;
        // Pointing the check at the APK file gives a reply that is not JSON, which must be
        // reported as 无法连接服务器.
        Const.RTOA.URL_CHECK_UPDATE = Const.RTOA.URL_BASE + "client/android/apk/hbrt_oa.apk";
        try {
            drawerItem(main, 0);
            waitFor(() -> "无法连接服务器".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The URL is a shared static, so it is restored in finally for later tests.
            Const.RTOA.URL_CHECK_UPDATE = update;
        }

        // A file in the external cache dir must be gone after the cache is cleared.
        File cached = new File(app.getExternalCacheDir(), "old.jpg");
        assertTrue(cached.createNewFile());
        drawerItem(main, 1);
        waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());

        drawerItem(main, 2);
        assertEquals(ChangePassworActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        Context app = MyApp.getInstance();
        // The installed versionCode is set to 0 so the server's version counts as newer; finally
        // sets it back to 1.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 0;
        try {
            bind(MyService.class);
            // A connected Wi-Fi network and mounted external storage are in place before the
            // screen opens, when the update check runs.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity main = main("zhangsan");
            // at the start: the optional update
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                    && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("新平台"));
            android.support.v7.app.AlertDialog start = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("取消", start.getButton(Dialog.BUTTON_NEGATIVE).getText().toString());
            start.getButton(Dialog.BUTTON_NEGATIVE).performClick();

            // from the drawer: the download
            drawerItem(main, 0);
            // The check from the drawer uses a framework AlertDialog rather than the support one;
            // its positive button starts the download.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
            final File apk = new File(Const.RTOA.PATH_DOWNLOAD, "hbrt_oa_1.0.apk");
            // A one-element array lets the lambda hand the matched intent out, since lambdas can
            // only capture effectively final variables.
            final Intent[] install = new Intent[1];
            waitFor(() -> {
                // The install is started from the application context as ACTION_VIEW on the saved
                // file, so earlier intents are drained until one matches.
                install[0] = shadowOf(MyApp.getInstance()).getNextStartedActivity();
                return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
            });
            assertEquals(apk.getPath(), install[0].getData().getPath());
            // The finished file must have the whole 3900 bytes served for the APK.
            assertEquals(3900, apk.length());
        } finally {
            info.versionCode = 1;
        }
    }

    @Test
    public void aDownloadCutOffIsNotInstalled() throws Exception {
        Context app = MyApp.getInstance();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a server that sends the start of the file and then drops the connection
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                // The request is read and dropped before the answer is written.
                socket.getInputStream().read(new byte[4096]);
                // The chunk header 1000 is hexadecimal and announces 4096 bytes, but only two are
                // sent before try-with-resources closes the socket, so the download ends short.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\nOA".getBytes());
            } catch (IOException ignored) {
            }
        }).start();
        // The binder is taken straight from the service, so the download runs without any screen.
        MyService.MyBinder binder = (MyService.MyBinder) Robolectric.setupService(MyService.class).onBind(null);
        binder.downloadNewApk("http://127.0.0.1:" + server.getLocalPort() + "/client/android/apk/hbrt_oa.apk", "cut.apk");
        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The failure shows on the first notification as 下载失败 请检查网络连接.
        waitFor(() -> "下载失败 请检查网络连接".equals(String.valueOf(shadowOf(notifications).getAllNotifications().get(0)
                .extras.getCharSequence(Notification.EXTRA_TEXT))));
        // Advancing frames on an empty activity gives a late install a chance to be started; none
        // must be.
        frames(Robolectric.setupActivity(Activity.class), 100);
        assertNull(shadowOf(MyApp.getInstance()).getNextStartedActivity());
        server.close();
    }

    @Test
    public void locationStartsWithNoProviderEnabled() throws Exception {
        MainActivity main = main("zhangsan");
        // The permission is granted and every provider disabled, so the screen's only obstacle to
        // locating is that no provider is on.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }
        shadowOf(main).callOnActivityResult(0x377, Activity.RESULT_CANCELED, null);
        // After the returned result, no location listener may be registered while every provider
        // is off.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theServersTipIsShown() throws Exception {
        // lisi is given a server tip at startup; its negative button closes it.
        main("lisi");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog notice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("周五下午全员会议", ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(notice.isShowing());

        ShadowDialog.reset();
        MainActivity main = main("wangwu");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.support.v7.app.AlertDialog password = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // wangwu is instead prompted to change the password; the positive button, 修改密码, opens
        // ChangePassworActivity.
        assertEquals("修改密码", password.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        password.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent change = started(main);
        assertEquals(ChangePassworActivity.class.getName(), change.getComponent().getClassName());

        // once the password is changed the tip ends
        ChangePassworActivity form = Robolectric.buildActivity(ChangePassworActivity.class, change).setup().get();
        ((EditText) form.findViewById(R.id.et_old)).setText("123456");
        ((EditText) form.findViewById(R.id.et_new)).setText("654321");
        // The form changes the password from 123456 to 654321 and finishes once the server accepts
        // it.
        form.findViewById(R.id.btn_change_password).performClick();
        waitFor(form::isFinishing);
        // The password of uid 3 is set back to 123456 on the server, so main("wangwu") can sign in
        // again with the shared password.
        HttpURLConnHelper.requestByPOST(Const.RTOA.URL_CHANGE_PASSWORD, "uid=3&p1=654321&p2=123456&p3=123456");
        main("wangwu");
        // Twenty rounds of 50 ms sleep and idle, about one second, give a tip time to appear;
        // after the change, none may.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineMessagesBecomeNotifications() throws Exception {
        // wujiu's offline messages are turned into notifications once GrayService starts, so the
        // started services are drained until it appears.
        main("wujiu");
        Intent started;
        do {
            started = shadowOf(MyApp.getInstance()).getNextStartedService();
        } while (!GrayService.class.getName().equals(started.getComponent().getClassName()));
        final NotificationManager manager = (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications are expected, in the server's order: an approval notice first, then a
        // meeting notice.
        waitFor(() -> shadowOf(manager).size() == 2);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals("您有一条新的审批", shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString());
        assertEquals("明天上午九点例会", shadowOf(shadowOf(manager).getNotification(1)).getContentText().toString());
        // Tapping a notification opens NotificationDetailsActivity.
        Intent open = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationDetailsActivity.class.getName(), open.getComponent().getClassName());
        // handed out once: the next reply finds none
        assertEquals("[]", HttpURLConnHelper.requestByPOST(Const.RTOA.URL_OFFLINE_MESSAGE_LIST, "account=29"));
    }

    @Test
    public void losingTheNetworkIsToldAndItsReturnReloadsTheWorkPage() throws Exception {
        String inform = Const.RTOA.URL_TEST_INFORM;
        // The work page's first load goes to a dead port, so the notices list starts empty; the
        // URL is restored right after the screen is built so that the reload can reach the server.
        Const.RTOA.URL_TEST_INFORM = "http://127.0.0.1:1/client/index.htm";
        MainActivity main;
        try {
            main = main("zhangsan");
        } finally {
            Const.RTOA.URL_TEST_INFORM = inform;
        }
        ConnectivityManager cm = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // With no mobile or Wi-Fi info, the connectivity broadcast makes the screen toast 网络不可用.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.work_notices)).getCount());

        // Putting the saved network info back and broadcasting again makes the work page reload
        // its notices, which must load two rows.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, loaded(main.findViewById(R.id.work_notices)).getCount());
    }
}
