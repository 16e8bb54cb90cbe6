/*
 * Drives the project screen under Robolectric with user 1 signed in and checks that its chart
 * groups arrive in batches. Three groups appear first, and the first one carries the expected
 * project name and yearly total. Scrolling the scroll view to its end then adds a fourth group.
 */
package com.sydero.rentianoa.modules.project;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.project.view.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.sydero.rentianoa.OaTestRunner.scrollToEnd;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(OaTestRunner.class)
public class ProjectActivityTest {

    @Test
    public void projectChartsComeThreeAtATimeAsTheUserScrolls() throws Exception {
        // The uid is set before the activity is built, so that the loading that starts during
        // setup runs for this user.
        MyApp.getInstance().setMyUid("1");
        ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        final LinearLayout groups = activity.findViewById(R.id.ll_add);
        // Loading finishes after setup returns, so the child count is polled through waitFor
        // instead of being asserted at once; a count of exactly three means only the first batch
        // is shown.
        waitFor(() -> groups.getChildCount() == 3);
        assertEquals("1号工程(室分)", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_stock_name)).getText().toString());
        assertEquals("年度总业绩：123.46万元", ((TextView) groups.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        // Reaching the bottom of the scroll view is what asks for more groups; the count then
        // reaching four shows the next batch was appended below the first three.
        scrollToEnd(activity.findViewById(R.id.sv));
        waitFor(() -> groups.getChildCount() == 4);
    }
}
