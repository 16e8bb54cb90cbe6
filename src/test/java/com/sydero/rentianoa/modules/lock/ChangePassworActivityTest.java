/*
 * Tests ChangePassworActivity against the server's stored password for uid "1". submit() sets the
 * uid, builds a fresh activity, fills the old and new fields and clicks the button, returning
 * without waiting, so each test waits for its own result. The first test changes "123456" and then
 * changes it back, so the seeded password holds for the other tests.
 */
package com.sydero.rentianoa.modules.lock;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class ChangePassworActivityTest {

    /**
     * The uid is set on every call because each call builds a new activity.
     */
    private ChangePassworActivity submit(String oldPassword, String newPassword) {
        MyApp.getInstance().setMyUid("1");
        ChangePassworActivity activity = Robolectric.buildActivity(ChangePassworActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.et_new)).setText(newPassword);
        activity.findViewById(R.id.btn_change_password).performClick();
        return activity;
    }

    @Test
    public void theServerStoresTheNewPassword() throws Exception {
        final ChangePassworActivity first = submit("123456", "654321");
        waitFor(first::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // the old password is now refused and the new one accepted (which also restores the seed)
        final ChangePassworActivity stale = submit("123456", "abc");
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("原密码错误"));
        // Changing back restores "123456", and finishing shows it was accepted.
        final ChangePassworActivity back = submit("654321", "123456");
        waitFor(back::isFinishing);
        // A refused change leaves its screen open.
        assertFalse(stale.isFinishing());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessage() throws Exception {
        final ChangePassworActivity activity = submit("wrong", "654321");
        final Button button = activity.findViewById(R.id.btn_change_password);
        // After a refusal the button reads 重新修改.
        waitFor(() -> button.getText().toString().equals("重新修改"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeSending() {
        // A new password of only spaces is refused with a toast, and the button keeps its 修改密码
        // text, so no request was sent.
        ChangePassworActivity activity = submit("123456", "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("修改密码", ((Button) activity.findViewById(R.id.btn_change_password)).getText().toString());
    }
}
