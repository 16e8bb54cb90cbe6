package com.sydero.rentianoa;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.sydero.rentianoa.common.constant.Const;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;

import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import oaserver.OaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric against the replacement OA server, started once per JVM before
 * any app class loads.
 */
public class OaTestRunner extends RobolectricTestRunner {

    public OaTestRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        OaServer.start();
    }

    /** Makes a bind to the service reach a running instance of it, as Android would. */
    public static void bind(Class<? extends Service> service) {
        MyApp app = MyApp.getInstance();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, service),
                new ComponentName(app, service), Robolectric.setupService(service).onBind(null));
    }

    /** Scrolls the list to its end and pulls up over it, as a finger would. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View refresh = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /**
     * Pulls up over the list while the named address of Const.RTOA points where nothing answers:
     * the failed page must end the loading.
     */
    public static void pullUpOffline(final ListView list, String address) throws Exception {
        Field url = Const.RTOA.class.getField(address);
        Object answering = url.get(null);
        url.set(null, "http://127.0.0.1:1/");
        try {
            pullUp(list);
            assertEquals(1, list.getFooterViewsCount());
            waitFor(() -> list.getFooterViewsCount() == 0);
        } finally {
            url.set(null, answering);
        }
    }

    /** Scrolls to the end and moves the finger there. */
    public static void scrollToEnd(ScrollView scroll) {
        scroll.measure(View.MeasureSpec.makeMeasureSpec(scroll.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(scroll.getHeight(), View.MeasureSpec.EXACTLY));
        scroll.layout(scroll.getLeft(), scroll.getTop(), scroll.getRight(), scroll.getBottom());
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 100, 0));
    }

    /**
     * A pull down on the refresh layout. Robolectric draws no frames, so the spinner animation at
     * whose end the layout tells its listener never ends: the listener is told here instead.
     */
    public static void pullDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Lets the given time pass in frames of 20 ms, drawing the screen at each: Robolectric draws
     * nothing by itself, and view animations and the drawer's slide advance only as it is drawn.
     */
    public static void frames(Activity activity, int millis) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int time = 0; time < millis; time += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(canvas);
        }
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Makes the user (password 123456) the replacement server's session user, as a login does. */
    public static void loginAs(String username) {
        HttpURLConnHelper.requestByPOST(Const.RTOA.URL_LOGIN, "username=" + username + "&password=123456");
    }
}
