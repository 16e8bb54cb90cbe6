/*
 * Tests NotificationDetailsActivity, which loads a server page into its WebView chosen by the
 * "type" and "id" extras. page() reads the last URL the WebView loaded. shown() fetches that URL
 * with a GET, and submit() fetches it, parses the first form and posts it back. ApplyFragmentsTest
 * reuses shown() and submit() to follow its lists into their pages.
 */
package com.sydero.rentianoa.modules.information;

import android.content.Intent;
import android.webkit.WebView;

import com.sydero.rentianoa.OaTestRunner;
import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.AndroidJs;
import com.sydero.rentianoa.common.net.HttpURLConnHelper;
import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.URI;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The page the detail screen opened for the intent, as the server gives it. */
    public static String shown(Intent intent) {
        return HttpURLConnHelper.requestByGET(page(open(intent)));
    }

    /** Fills the form the detail screen opened with the values, in order, and sends it. */
    public static String submit(Intent intent, String... values) throws Exception {
        String url = page(open(intent));
        // Captures the first action attribute, then the first name/value pair after it; without
        // DOTALL both must be on the same line of the page.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*?name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(HttpURLConnHelper.requestByGET(url));
        assertTrue(form.find());
        // The parsed field is sent back unchanged, followed by the values as f0, f1 and so on,
        // URL-encoded as UTF-8; for "3" and "x" the body ends "&f0=3&f1=x".
        StringBuilder fields = new StringBuilder(form.group(2) + "=" + form.group(3));
        for (int i = 0; i < values.length; i++) {
            fields.append("&f").append(i).append("=").append(URLEncoder.encode(values[i], "UTF-8"));
        }
        // The action is resolved against the page URL, so a relative action posts to the same
        // server.
        return HttpURLConnHelper.requestByPOST(new URI(url).resolve(form.group(1)).toString(), fields.toString());
    }

    @Test
    public void eachCallersTypeShowsItsStoredRecord() {
        // Each record is a type, an id and a text the page for that type and id must contain.
        Object[][] pages = {
                {0, 1L, "元旦放假一天"}, {3, 1L, "拜访客户1"}, {10, 20L, "未审批"}, {11, 40L, "报销申请"}, {11, 41L, "已读"},
                {12, 1L, "冀A10001"}, {13, 60L, "月度计划0"}, {14, 70L, "李四的计划"}, {15, 20261201L, "公司WiFi"},
        };
        for (Object[] record : pages) {
            // The type goes in as an int extra and the id as a long extra.
            assertTrue(shown(new Intent().putExtra("type", (int) record[0]).putExtra("id", (long) record[1])).contains((String) record[2]));
        }
        assertTrue(shown(new Intent().putExtra("type", 5)).contains("新建考核"));
        // Type 6 opens the report form URL built from URL_BASE_TEAM.
        assertEquals(System.getProperty("URL_BASE_TEAM") + "report/form/reportfs.htm?app=1", page(open(new Intent().putExtra("type", 6))));
    }

    @Test
    public void thePageClosesTheScreenWithItsResult() {
        NotificationDetailsActivity activity = open(new Intent().putExtra("type", 15).putExtra("id", 7L));
        // The page's bridge is registered under the name "android"; calling tuichu closes the
        // screen with result code -10.
        AndroidJs bridge = (AndroidJs) shadowOf((WebView) activity.findViewById(R.id.web_view)).getJavascriptInterface("android");
        bridge.tuichu();
        assertTrue(activity.isFinishing());
        assertEquals(-10, shadowOf(activity).getResultCode());
    }
}
