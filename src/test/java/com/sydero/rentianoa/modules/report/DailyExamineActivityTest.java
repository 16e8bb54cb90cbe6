/*
 * Exercises the daily-review flow for user 1, with MyService bound for the presenter before each
 * test. examine builds the department picker, picks a department and a date, and returns the
 * intent that the picker starts; the tests then open the review list with that intent. One test
 * reviews a department's single daily and adds a remark. It then checks that the reloaded row
 * shows the remark in its next dialog, and follows the neutral button to the scoring screen. The
 * other test checks the toast for a department without members.
 */
package com.sydero.rentianoa.modules.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.MyService;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.report.view.DailyExamineActivity;
import com.sydero.rentianoa.modules.report.view.DetailsReportActivity;
import com.sydero.rentianoa.modules.report.view.ExecuteDailyExamineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.bind;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class DailyExamineActivityTest {

    @Before
    public void signInAndBindTheService() {
        MyApp.getInstance().setMyUid("1");
        // the host binds MyService for the presenter, as Android would
        bind(MyService.class);
    }

    /** Picks the department at the position and the day, and opens its dailies. */
    private static Intent examine(int position, int day) throws Exception {
        DailyExamineActivity picker = Robolectric.buildActivity(DailyExamineActivity.class).setup().get();
        final Spinner depts = picker.findViewById(R.id.sp_dept);
        // The spinner's adapter is only set once the departments have arrived, so its presence
        // marks that items can be read and a position chosen.
        waitFor(() -> depts.getAdapter() != null);
        assertEquals("销售部", depts.getAdapter().getItem(0));
        depts.setSelection(position);
        ((android.widget.DatePicker) picker.findViewById(R.id.dp_date)).updateDate(2026, 11, day);
        // DatePicker months are zero-based, so month 11 with day 11 becomes 2026-12-11 in the
        // started intent; onExamine is called with null in place of a clicked view.
        picker.onExamine(null);
        // Robolectric records started activities instead of launching them, so the queued intent
        // is the one for the dailies screen.
        return shadowOf(picker).getNextStartedActivity();
    }

    @Test
    public void aDepartmentsDailiesAreReviewedAndScored() throws Exception {
        Intent dailies = examine(0, 11);
        // Spinner position 0 is carried to the next screen as department id "2", not as the
        // position itself.
        assertEquals("2", dailies.getStringExtra("deptid"));
        assertEquals("2026-12-11", dailies.getStringExtra("date"));
        ExecuteDailyExamineActivity activity = Robolectric.buildActivity(ExecuteDailyExamineActivity.class, dailies).setup().get();
        final ListView list = activity.findViewById(R.id.lv_ofe_notificatin);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getCount());
        // The adapter is kept so the later wait can tell when the list has been rebuilt with a new
        // adapter after the review.
        final Object before = list.getAdapter();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first dialog's message is empty because the daily carries no remarks yet.
        assertEquals("", shadowOf(dialog).getMessage().toString());
        ((EditText) shadowOf(dialog).getView()).setText("请补充数据&报表");
        // The positive button submits the typed remark; the & inside it must come back intact, as
        // the dialog after the reload shows.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed, so that the second click reads the reloaded row and not the
        // old adapter's copy.
        waitFor(() -> "审批成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter() != before);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stored remark is shown prefixed by the reviewer's name and role and ends with a
        // newline, one line per remark.
        assertEquals("张三（经理）：请补充数据&报表\n", shadowOf(dialog).getMessage().toString());

        // The neutral button leads to scoring; idling the main looper runs the queued work, so the
        // started intent is recorded before it is read.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsReportActivity.class.getName(), score.getComponent().getClassName());
        // The scoring screen receives dafen 1 and the daily's id 4.
        assertEquals(1, score.getIntExtra("dafen", 0));
        assertEquals(4, score.getIntExtra("id", 0));
    }

    @Test
    public void aDepartmentWithoutMembersSaysSo() throws Exception {
        // Position 1 on 2026-12-14 selects a department with no members, which is reported by
        // toast instead of a list of dailies.
        Robolectric.buildActivity(ExecuteDailyExamineActivity.class, examine(1, 14)).setup();
        waitFor(() -> "该部门人数为0".equals(ShadowToast.getTextOfLatestToast()));
    }

}
