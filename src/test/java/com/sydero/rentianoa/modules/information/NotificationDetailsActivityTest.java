package com.sydero.rentianoa.modules.information;

import android.content.Intent;
import android.webkit.WebView;

import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.AndroidJs;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(OaTestRunner.class)
public class NotificationDetailsActivityTest {

    private static NotificationDetailsActivity open(Intent intent) {
        return Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();
    }

    private static String page(NotificationDetailsActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void eachCallersTypeLoadsItsPage() {
        String team = System.getProperty("URL_BASE_TEAM");
        Object[][] pages = {
                {3, "report/form/detailreport.htm?app=1&id=7"},
                {10, "bpm/event/detail.htm?app=1&eventid=7"},
                {11, "bpm/apply/detail.htm?app=1&applyid=7"},
                {12, "traffic/file/detail.htm?app=1&fid=7"},
                {15, "check/user/detail.htm?id=7"},
        };
        for (Object[] typeAndPage : pages) {
            assertEquals(team + typeAndPage[1], page(open(new Intent().putExtra("type", (int) typeAndPage[0]).putExtra("id", 7L))));
        }
        assertEquals(team + "assess/create/view.htm", page(open(new Intent().putExtra("type", 5))));
        assertEquals(team + "report/form/reportfs.htm?app=1", page(open(new Intent().putExtra("type", 6))));
        assertEquals(team + "inform/manage/detailinform.htm?app=1&id=0", page(open(new Intent())));
    }

    @Test
    public void thePageClosesTheScreenWithItsResult() {
        NotificationDetailsActivity activity = open(new Intent().putExtra("type", 15).putExtra("id", 7L));
        AndroidJs bridge = (AndroidJs) shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("android");
        bridge.tuichu();
        assertTrue(activity.isFinishing());
        assertEquals(-10, shadowOf(activity).getResultCode());
    }
}
