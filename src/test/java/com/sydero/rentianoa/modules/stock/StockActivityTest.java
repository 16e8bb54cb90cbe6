/*
 * Robolectric tests for the stock screens, run under OaTestRunner. StockActivity fills a
 * LinearLayout of warehouse chart rows in steps as its ScrollView reaches the end.
 * StockDetailListActivity lists one warehouse's items from the id extra, pages further on a
 * pull-up, and closes with a toast when the warehouse has nothing. Each test polls with waitFor
 * until the views fed by network loads reach the expected state, and only then asserts.
 */
package com.sydero.rentianoa.modules.stock;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydero.rentianoa.MyApp;
import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.modules.stock.view.StockActivity;
import com.sydero.rentianoa.modules.stock.view.StockDetailListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.sydero.rentianoa.OaTestRunner.pullUp;
import static com.sydero.rentianoa.OaTestRunner.pullUpOffline;
import static com.sydero.rentianoa.OaTestRunner.scrollToEnd;
import static com.sydero.rentianoa.OaTestRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class StockActivityTest {

    @Test
    public void warehouseChartsComeInBatchesThenTheOthers() throws Exception {
        // The uid is set before the activity is built because loading starts during setup(), as
        // the waitFor right after it shows.
        MyApp.getInstance().setMyUid("1");
        StockActivity activity = Robolectric.buildActivity(StockActivity.class).setup().get();
        final LinearLayout rows = activity.findViewById(R.id.ll_add);
        // The first batch is three rows; waitFor keeps polling until the asynchronous load has
        // added all of them.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("当前库值：123.46万元", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
        ScrollView scroll = activity.findViewById(R.id.sv);
        // on a screen where the first batch fits, a drag brings the next
        scroll.layout(0, 0, scroll.getWidth(), 20000);
        scrollToEnd(scroll);
        assertEquals(4, rows.getChildCount());
        scrollToEnd(scroll);
        assertEquals(6, rows.getChildCount());
        // Index 4 lies past the first batch, so this name checks that the later warehouses follow
        // the batched ones in order.
        assertEquals("备件库", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_stock_name)).getText().toString());

        // The view button of the first chart row starts the detail screen, and its id extra is
        // that warehouse's id, 1.
        rows.getChildAt(0).findViewById(R.id.bt_chakan).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aWarehousesItemsPageOn() throws Exception {
        StockDetailListActivity activity = Robolectric.buildActivity(StockDetailListActivity.class, new Intent().putExtra("id", 1)).setup().get();
        final ListView list = activity.findViewById(R.id.lv);
        final TextView title = activity.findViewById(R.id.title);
        // The title is set from the loaded data, so matching it marks the first page as present
        // before rows are counted.
        waitFor(() -> title.getText().toString().equals("1号仓"));
        assertEquals(5, list.getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.notification_subject);
        assertEquals("办公 打印纸 A4", first.getText().toString());
        // pullUpOffline is given the name of the detail URL constant before an ordinary pullUp;
        // the final count shows that across both pulls exactly one row was added, 5 to 6.
        pullUpOffline(list, "URL_STOCK_DETAIL");
        pullUp(list);
        // The footer count dropping to zero is taken as the end of the page load, so the row count
        // is read only after it.
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(6, list.getCount());
    }

    @Test
    public void anEmptyWarehouseSaysSoAndCloses() throws Exception {
        StockDetailListActivity activity = Robolectric.buildActivity(StockDetailListActivity.class, new Intent().putExtra("id", 6)).setup().get();
        // Warehouse 6 yields no items, so the activity finishes itself; waiting on isFinishing
        // comes before reading the latest toast.
        waitFor(activity::isFinishing);
        assertEquals("没有库存信息", ShadowToast.getTextOfLatestToast());
    }
}
