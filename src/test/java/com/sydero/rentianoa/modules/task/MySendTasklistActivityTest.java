/*
 * Robolectric tests of the task module: the task list in MySendTasklistActivity (type 0 for the
 * own list, type 1 for the hall), ticking tasks off, the comment and acceptance dialogs, claiming
 * hall tasks, creating a task with a category picked in XuanzeTaskListActivity, and the detail
 * screen. The helpers open a list and wait for rows, bind a row exactly as the adapter would, find
 * a row by its title, and read a task back from the server through the detail URL. That way each
 * action is checked by what was stored, not only by what the screen shows. Every test starts
 * signed in as user 1.
 */
package com.sydero.rentianoa.modules.task;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.common.view.nicespinner.NiceSpinner;
import com.sydero.rentianoa.modules.task.view.CreatTaskActivity;
import com.sydero.rentianoa.modules.task.view.MySendTasklistActivity;
import com.sydero.rentianoa.modules.task.view.TaskDetailActivity;
import com.sydero.rentianoa.modules.task.view.XuanzeTaskListActivity;
import com.sydero.rentianoa.modules.todolist.adapter.MyAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class MySendTasklistActivityTest {

    @Before
    public void signIn() {
        // Runs before each test, so a uid changed inside one test, as the hall test does with 29,
        // is reset for the next.
        MyApp.getInstance().setMyUid("1");
    }

    /**
     * Builds the list with the type extra and returns only once the adapter holds at least one
     * item, so callers can index rows at once.
     */
    private static MySendTasklistActivity open(int type) throws Exception {
        final MySendTasklistActivity activity = Robolectric.buildActivity(MySendTasklistActivity.class, new Intent().putExtra("type", type)).setup().get();
        waitFor(() -> adapter(activity).getItemCount() > 0);
        return activity;
    }

    private static MyAdapter adapter(MySendTasklistActivity activity) {
        return (MyAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
    }

    /** The row of the list as it is drawn. */
    private static MyAdapter.NormalItem row(MySendTasklistActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        MyAdapter adapter = adapter(activity);
        // A new holder is created and bound on every call instead of reading an attached child, so
        // rows that are off screen can still be read and clicked.
        MyAdapter.NormalItem row = (MyAdapter.NormalItem) adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    /** The row whose text is title, or -1. */
    private static int find(MySendTasklistActivity activity, String title) {
        // Linear scan that binds each row in turn; titles must match exactly, and with duplicate
        // titles the first index wins.
        for (int i = 0; i < adapter(activity).getItemCount(); i++) {
            if (row(activity, i).tvItem.getText().toString().equals(title)) {
                return i;
            }
        }
        // A missing title gives -1; handing that to row() would fail in the adapter, so a test
        // expecting absence compares the result with 0 instead.
        return -1;
    }

    /** The task as the server stores it now. */
    private static String stored(int id) {
        // Posts id=<id> to the task detail URL and returns the raw response body; the tests search
        // it for JSON fragments such as "wc":1.
        return HttpURLConnHelper.requestByPOST(Const.RTOA.URL_TODO_TASKDETAIL, "id=" + id);
    }

    private static void scrollTo(RecyclerView list, int position) {
        // scrollToPosition only records the target; measuring and laying out at the list's current
        // size runs the layout pass now, so the drag that follows starts from that position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private static void drag(View view, float from, float to) {
        // All three events share one down time, with the move and the up stamped 50 and 100 ms
        // later and x fixed at 100, which makes a purely vertical drag from y=from to y=to.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void theListShowsGroupsPagesOnAndReloads() throws Exception {
        final MySendTasklistActivity activity = open(0);
        // The first row carries the group name rather than a task title.
        assertEquals("待办", row(activity, 0).tvItem.getText().toString());
        final int firstPage = adapter(activity).getItemCount();
        View refresh = activity.findViewById(R.id.swipeRefreshLayout);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // At the last row of the first page, an upward drag from 600 to 100 on the refresh layout
        // asks for the next page, so the count grows past firstPage.
        scrollTo(list, firstPage - 1);
        drag(refresh, 600, 100);
        waitFor(() -> adapter(activity).getItemCount() > firstPage);
        // Back at the top, a downward drag reloads from the start, and the count falls back to
        // exactly the first page's size.
        scrollTo(list, 0);
        drag(refresh, 100, 600);
        waitFor(() -> adapter(activity).getItemCount() == firstPage);

        // The index from find is used directly, so a missing title would fail inside row() rather
        // than at an assertion.
        int open = find(activity, "提交报表");
        row(activity, open).relativeLayout.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The task with this title is stored under id 1, and the click passes that id on.
        assertEquals(1, detail.getIntExtra("id", 0));
        // Ticking a frozen task does not complete it; the looper is idled so the posted toast
        // exists before it is read.
        row(activity, find(activity, "旧任务")).checkBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("该任务已冻结", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTaskIsCompletedAndACommentOneTakesItsComment() throws Exception {
        final MySendTasklistActivity activity = open(0);
        // A plain task is completed by its check box alone; the wait ends once the stored task 5
        // has wc set to 1.
        row(activity, find(activity, "联系供应商")).checkBox.performClick();
        waitFor(() -> stored(5).contains("\"wc\":1"));

        MyAdapter.NormalItem commented = row(activity, find(activity, "整理合同"));
        // This task needs a comment: the click shows a DialogFragment tagged
        // CommentDialogFragment, which is only findable after the looper has run the fragment
        // transaction.
        commented.checkBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment box = (DialogFragment) activity.getFragmentManager().findFragmentByTag("CommentDialogFragment");
        assertNotNull(box);
        AlertDialog dialog = (AlertDialog) box.getDialog();
        ((EditText) shadowOf(dialog).getView()).setText("合同已归档");
        // Confirming sends the text typed into the dialog; the wait requires the comment list and
        // wc to be stored together on task 2.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> stored(2).contains("\"comments\":[\"合同已归档\"]") && stored(2).contains("\"wc\":1"));
    }

    @Test
    public void anAcceptanceNeedsAnOptionAndAScoreUpToHundred() throws Exception {
        final MySendTasklistActivity activity = open(0);
        // confirmed while the options have not come, their request having failed
        String optionsUrl = Const.RTOA.URL_TASK_YSXXLIST;
        // Port 1 on the local host refuses connections, so the options request fails; the finally
        // block restores the URL so the later steps and tests load normally.
        Const.RTOA.URL_TASK_YSXXLIST = "http://127.0.0.1:1/";
        try {
            row(activity, find(activity, "安装调试")).checkBox.performClick();
            android.app.Dialog unloaded = ShadowDialog.getLatestDialog();
            ((EditText) unloaded.findViewById(R.id.dafen)).setText("88");
            ((android.support.v7.app.AlertDialog) unloaded).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Even with a valid score of 88, confirming while no options have loaded gives this
            // toast and nothing is submitted.
            assertEquals("验收选项未加载", ShadowToast.getTextOfLatestToast());
        } finally {
            Const.RTOA.URL_TASK_YSXXLIST = optionsUrl;
        }
        // The dialog is opened again with the real URL; the spinner showing its option text marks
        // the options as loaded.
        row(activity, find(activity, "安装调试")).checkBox.performClick();
        final android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        final NiceSpinner options = dialog.findViewById(R.id.apply_spinner_content);
        waitFor(() -> options.getText().toString().equals("合格"));
        // Empty is refused, 101 is over the limit of 100, and 88 passes; only the two refusals
        // have their toasts checked, and 88 is checked through the stored task below.
        for (String score : new String[]{"", "101", "88"}) {
            ((EditText) dialog.findViewById(R.id.dafen)).setText(score);
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (score.isEmpty()) {
                assertEquals("分数不能为空", ShadowToast.getTextOfLatestToast());
            } else if (score.equals("101")) {
                assertEquals("最高分为100", ShadowToast.getTextOfLatestToast());
            }
        }
        // Task 3 must hold the score as the string 88 along with option value 1.
        waitFor(() -> stored(3).contains("\"result_fs\":\"88\"") && stored(3).contains("\"result_xx\":\"1\""));
    }

    @Test
    public void aHallTaskIsClaimedAndCreatingThereNeedsTheRight() throws Exception {
        final MySendTasklistActivity hall = open(1);
        // Type 1 opens the hall, whose title differs from the own list's.
        assertEquals("任务大厅", ((TextView) hall.findViewById(R.id.title)).getText().toString());
        int claimed = find(hall, "大厅任务一");
        // Claiming removes the task from the hall list and stores the signed-in uid, 1, on task 8.
        row(hall, claimed).checkBox.performClick();
        waitFor(() -> find(hall, "大厅任务一") < 0);
        assertTrue(stored(8).contains("\"uid\":\"1\""));
        // User 1 lacks the right to create in the hall, so onExamina only shows a toast.
        hall.onExamina(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您没有权限", ShadowToast.getTextOfLatestToast());
        // As user 29 the same call starts CreatTaskActivity with type 1, the hall type.
        MyApp.getInstance().setMyUid("29");
        hall.onExamina(null);
        Intent create = shadowOf(hall).getNextStartedActivity();
        assertEquals(CreatTaskActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(1, create.getIntExtra("type", 0));
    }

    @Test
    public void aNewTaskGetsItsCategoryFromTheTreeAndShowsInTheList() throws Exception {
        CreatTaskActivity create = Robolectric.buildActivity(CreatTaskActivity.class).setup().get();
        // An empty form is refused with a toast and the activity stays open.
        create.onExamina(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("填写内容不全", ShadowToast.getTextOfLatestToast());
        // The category field starts the tree picker instead of being edited in place.
        create.findViewById(R.id.tv_title).performClick();
        assertEquals(XuanzeTaskListActivity.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        // Robolectric records a started activity without launching it, so the picker is built here
        // by hand.
        XuanzeTaskListActivity picker = Robolectric.buildActivity(XuanzeTaskListActivity.class).setup().get();
        final android.widget.ListView tree = picker.findViewById(R.id.tree_list_view);
        waitFor(() -> tree.getAdapter() != null);
        // Four nodes at first; clicking position 1 expands it by two to 6, and clicking the leaf
        // at position 3 finishes the picker with id 112 in its result.
        assertEquals(4, tree.getCount());
        tree.performItemClick(null, 1, 1);
        assertEquals(6, tree.getCount());
        tree.performItemClick(null, 3, 3);
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("112", picked.getStringExtra("id"));

        // The picker's result is delivered by hand with request code 1; the field then shows the
        // name of the picked category.
        shadowOf(create).receiveResult(new Intent(create, XuanzeTaskListActivity.class), 1, picked);
        assertEquals("施工", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) create.findViewById(R.id.et_content)).setText("新建的任务");
        ((EditText) create.findViewById(R.id.et_bili)).setText("30");
        // With content and a ratio of 30 filled in, submitting finishes the activity with result
        // code 1.
        create.onExamina(null);
        waitFor(create::isFinishing);
        assertEquals(1, shadowOf(create).getResultCode());
        // The new task appears in the own list; its detail intent carries the group name as
        // typename, and the stored copy keeps category 112 and is not completed.
        MySendTasklistActivity list = open(0);
        row(list, find(list, "新建的任务")).relativeLayout.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("待办", detail.getStringExtra("typename"));
        String task = stored(detail.getIntExtra("id", 0));
        assertTrue(task.contains("\"fenlei\":\"112\"") && task.contains("\"wc\":0"));
        // No due date was set, so once the detail loads its time line ends with the no-date text.
        final TextView due = Robolectric.buildActivity(TaskDetailActivity.class, detail).setup().get().findViewById(R.id.task_time);
        waitFor(() -> due.getText().toString().endsWith("截止：无日期"));
    }

    @Test
    public void aTasksDetailShowsWhatItIs() throws Exception {
        // Task 6 is opened straight from an intent carrying the same extras the list passes.
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class,
                new Intent().putExtra("id", 6).putExtra("typename", "待办")).setup().get();
        final TextView title = activity.findViewById(R.id.task_title);
        waitFor(() -> title.getText().toString().equals("更新台账"));
        assertEquals("发布人：李四", ((TextView) activity.findViewById(R.id.task_user)).getText().toString());
    }
}
