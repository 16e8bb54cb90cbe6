/*
 * Robolectric tests of the work task screen and of the list of the user's tasks. open builds the
 * screen for a task id in either work or examine mode, and waits until the apply button is
 * clickable as the sign that the task has loaded. Tasks 1 to 4 start out new, in progress,
 * declared and ready to send back. Two tests reopen a task after acting on it, to check that the
 * change was kept on the server and not only on screen.
 */
package com.sydero.rentianoa.modules.worktask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.worktask.view.MyWorkTaskActivity;
import com.sydero.rentianoa.modules.worktask.view.WorkTaskActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class WorkTaskActivityTest {

    @Before
    public void signIn() {
        // User "1" receives tasks 1 and 2 and sent tasks 3 and 4, as the list test shows.
        MyApp.getInstance().setMyUid("1");
    }

    /**
     * The wait depends only on the clickable flag, not on visibility, so it also works for task 1,
     * whose apply button is GONE.
     */
    private static WorkTaskActivity open(long task, boolean examine) throws Exception {
        final WorkTaskActivity activity = Robolectric.buildActivity(WorkTaskActivity.class,
                new Intent().putExtra("task_id", task).putExtra("isExamine", examine)).setup().get();
        waitFor(() -> activity.findViewById(R.id.btn_apply).isClickable());
        return activity;
    }

    private static String text(WorkTaskActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Writes the note in the dialog the button opened and confirms it. */
    private static void confirm(String note) {
        // Relies on the last button click having opened an android.app.AlertDialog that holds the
        // dialog_task_complete_description EditText.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialog_task_complete_description)).setText(note);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewTaskIsShownAndAcceptedOnce() throws Exception {
        final WorkTaskActivity activity = open(1, false);
        assertEquals("整理客户资料", text(activity, R.id.assignments_title));
        assertEquals("未接收", text(activity, R.id.assignments_status));
        assertEquals(1, ((ListView) activity.findViewById(R.id.assignments_time_line)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_apply).getVisibility());
        activity.findViewById(R.id.btn_accept_assignments).performClick();
        // After acceptance the status text gains the "工单状态：" prefix, while the freshly loaded
        // status is shown bare.
        waitFor(() -> text(activity, R.id.assignments_status).equals("工单状态：进行中"));
        assertEquals("接收成功", ShadowToast.getTextOfLatestToast());
        // The second accept is refused at once, without a request, so the toast is checked without
        // waiting.
        activity.findViewById(R.id.btn_accept_assignments).performClick();
        assertEquals("不用重复接收", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskInProgressIsDeclaredCompleteWithANote() throws Exception {
        final WorkTaskActivity activity = open(2, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_apply).getVisibility());
        activity.findViewById(R.id.btn_apply).performClick();
        confirm("材料已备齐");
        waitFor(() -> text(activity, R.id.assignments_status).equals("工单状态：已申报"));
        assertEquals("已申报该项工作任务，验收通过后可得到3个积分！", ShadowToast.getTextOfLatestToast());
        // A reopened screen loads the task again; the timeline has grown to three entries, and the
        // third carries the note.
        ListView timeline = open(2, false).findViewById(R.id.assignments_time_line);
        assertEquals(3, timeline.getCount());
        TextView note = timeline.getAdapter().getView(2, null, timeline).findViewById(R.id.time_line_content);
        assertEquals("材料已备齐", note.getText().toString());
    }

    @Test
    public void theSenderAcceptsADeclaredTaskOrSendsItBack() throws Exception {
        final WorkTaskActivity examined = open(3, true);
        // In examine mode the apply button reads "验收" and confirms acceptance of a declared task.
        assertEquals("验收", ((TextView) examined.findViewById(R.id.btn_apply)).getText().toString());
        examined.findViewById(R.id.btn_apply).performClick();
        confirm("合格");
        waitFor(examined::isFinishing);
        assertEquals("验收成功", ShadowToast.getTextOfLatestToast());

        final WorkTaskActivity sentBack = open(4, true);
        // In examine mode the accept button is relabelled "打回" and sends the task back without a
        // note dialog.
        assertEquals("打回", ((TextView) sentBack.findViewById(R.id.btn_accept_assignments)).getText().toString());
        sentBack.findViewById(R.id.btn_accept_assignments).performClick();
        waitFor(sentBack::isFinishing);
        assertEquals("打回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("打回未完成", text(open(4, true), R.id.assignments_status));
    }

    @Test
    public void myTasksOpenReceivedOnesToWorkOnAndSentOnesToExamine() throws Exception {
        MyWorkTaskActivity activity = Robolectric.buildActivity(MyWorkTaskActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_ofe_notificatin);
        waitFor(() -> list.getAdapter() != null);
        // Row 0 is received task 1 and row 3 is sent task 4. The defaults in getBooleanExtra are
        // the opposite of the expected values, so a missing isExamine extra fails the test.
        assertEquals(4, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent received = shadowOf(activity).getNextStartedActivity();
        assertEquals(1L, received.getLongExtra("task_id", 0));
        assertFalse(received.getBooleanExtra("isExamine", true));
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(4L, sent.getLongExtra("task_id", 0));
        assertTrue(sent.getBooleanExtra("isExamine", false));
    }
}
