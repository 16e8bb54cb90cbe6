/*
 * Tests the login screen against the server's accounts by typing a name and password, tapping the
 * button and checking what follows. On success it checks the screen that opens next and what the
 * app keeps about the user. On failure it checks the toast and that the screen stays open. It also
 * covers the remembered-user auto sign-in and the one-time agreement dialog. The static login
 * helper is also used by the main-screen tests, so its contract (clear the kept user, wait for the
 * screen to finish, return its next intent) matters beyond this file.
 */
package com.sydero.rentianoa.modules.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyMSG;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.view.CommonDialog;
import com.sydero.rentianoa.modules.crowdsourcing.view.CrowdfundingActivity;
import com.sydero.rentianoa.modules.crowdsourcing.view.ZcProjectDetailActivity;
import com.sydero.rentianoa.modules.login.view.LoginActivity;
import com.sydero.rentianoa.modules.main.view.MainActivity;
import com.sydero.rentianoa.modules.report.view.MainReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.loginAs;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class LoginActivityTest {

    /**
     * Tests sign in as other users, so afterwards zhangsan is signed in again through the runner's
     * loginAs for whatever runs next.
     */
    @After
    public void signInTheFirstUserAgain() {
        loginAs("zhangsan");
    }

    /** A login screen where the user has typed the name and password and tapped the button. */
    private static LoginActivity submit(String username, String password) {
        // setup() runs the activity through create, start and resume, so the views exist before
        // they are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.login_et_password)).setText(password);
        // Returns as soon as the click is made; the login's outcome arrives later, so callers must
        // wait for it themselves.
        activity.findViewById(R.id.login_btn_go).performClick();
        return activity;
    }

    /** Logs in on the login screen (no user kept from before) and answers the screen it opens. */
    public static Intent login(String username, String password) throws Exception {
        // Clearing the "user" preferences first stops a remembered user from being signed in
        // automatically before the typed one is submitted.
        MyApp.getInstance().getSharedPreferences("user", 0).edit().clear().commit();
        final LoginActivity activity = submit(username, password);
        // A successful login finishes the login screen, so this wait only passes when the login
        // succeeds.
        waitFor(activity::isFinishing);
        // The intent of the next started screen is the home screen chosen for the user; its extras
        // are what MainActivityTest builds the home screen from.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String failedLogin(String username, String password) throws Exception {
        final LoginActivity activity = submit(username, password);
        final TextView button = activity.findViewById(R.id.login_btn_go);
        // The wait ends once the button's label is back to 登录, which the test takes as the end of
        // the request.
        waitFor(() -> button.getText().toString().equals("登录"));
        // Running the main looper lets any toast the failure posted appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A refused login must leave the login screen open.
        assertFalse(activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aUserSignsInAndIsKeptForTheApp() throws Exception {
        Intent main = login("zhangsan", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MyApp app = MyApp.getInstance();
        assertEquals("1", app.getSharedPreferences("user_info", 0).getString("uid", null));
        assertEquals("1", app.getMyUid());
        assertEquals("1", MyApp.getZone());
        assertEquals("张三", app.myName);
        assertEquals("经理", MyMSG.Instance().getMyPosition());
        assertEquals(1, MyMSG.Instance().getMyDept());

        // the kept user is shown and signed in again at the next start
        app.setMyUid(null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The remembered name is put back into the name field.
        assertEquals("zhangsan", ((EditText) again.findViewById(R.id.login_et_username)).getText().toString());
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", app.getMyUid());
    }

    @Test
    public void theServersStatusChoosesTheHomeScreen() throws Exception {
        Intent crowd = login("zhaoliu", "123456");
        assertEquals(CrowdfundingActivity.class.getName(), crowd.getComponent().getClassName());
        // zhaoliu opens the crowdfunding home without the is10 flag; sunqi, below, opens it with
        // the flag set to true.
        assertFalse(crowd.getBooleanExtra("is10", false));
        // the investor's own projects
        CrowdfundingActivity home = Robolectric.buildActivity(CrowdfundingActivity.class, crowd).setup().get();
        final TextView count = home.findViewById(R.id.tv_project_num);
        // The home screen reads the investor's projects; this user is expected to have exactly
        // one.
        waitFor(() -> count.getText().toString().equals("共参与1个项目"));
        Intent crowd10 = login("sunqi", "123456");
        assertEquals(CrowdfundingActivity.class.getName(), crowd10.getComponent().getClassName());
        assertTrue(crowd10.getBooleanExtra("is10", false));
        // Project id 2 is opened as a detail screen; its share list gets an adapter once the data
        // loads, and the screen must not close itself.
        ZcProjectDetailActivity project = Robolectric.buildActivity(ZcProjectDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
        final ListView shares = project.findViewById(R.id.lv);
        waitFor(() -> shares.getAdapter() != null);
        assertFalse(project.isFinishing());
        Intent reports = login("zhouba", "123456");
        assertEquals(MainReportActivity.class.getName(), reports.getComponent().getClassName());
    }

    @Test
    public void refusedLoginsShowWhy() throws Exception {
        assertEquals("密码错误", failedLogin("zhangsan", "wrong"));
        assertEquals("用户名不存在", failedLogin("nobody", "123456"));
        assertEquals("用户名或密码不能为空", failedLogin("zhangsan", ""));
        String url = Const.RTOA.URL_LOGIN;
        // Port 1 on the loopback address refuses the connection, which the login reports as a
        // network error.
        Const.RTOA.URL_LOGIN = "http://127.0.0.1:1/client/oauth/validate.htm";
        try {
            assertEquals("网络错误", failedLogin("zhangsan", "123456"));
        } finally {
            // The URL is a shared static, so it is put back in finally; otherwise later tests
            // would log in against the dead address.
            Const.RTOA.URL_LOGIN = url;
        }
        // a refused login keeps nobody signed in for the next start
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
    }

    @Test
    public void theAgreementShowsOnTheFirstStartOnly() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The agreement is shown as a CommonDialog whose message is the string resource tiaokuan.
        CommonDialog first = (CommonDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(MyApp.getInstance().getString(R.string.tiaokuan),
                ((TextView) first.findViewById(R.id.message)).getText().toString());
        // Tapping the positive button accepts the agreement and closes the dialog.
        first.findViewById(R.id.positive).performClick();
        assertFalse(first.isShowing());
        // Resetting the shadow's record makes a null below mean no dialog at all at the second
        // start, rather than a stale one.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
