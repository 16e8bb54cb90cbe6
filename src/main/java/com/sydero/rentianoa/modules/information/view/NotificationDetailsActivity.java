package com.sydero.rentianoa.modules.information.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydero.rentianoa.R;
import com.sydero.rentianoa.common.AndroidJs;
import com.sydero.rentianoa.common.constant.Const;

/**
 * Web detail page: loads the server's page for the "type" and "id" extras, with AndroidJs
 * attached so the page can close this screen.
 */
public class NotificationDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new AndroidJs(this), "android");
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl(getIntent().getIntExtra("type", 0), getIntent().getLongExtra("id", 0)));
    }

    /**
     * 3 a report, 5 a new assessment, 6 a new report plan, 7 sending the form id, 10 my
     * application, 11 an approval, 12 a car file, 13 a plan or assessment, 14 one to approve,
     * 15 an attendance record; anything else a notice.
     */
    private static String pageUrl(int type, long id) {
        switch (type) {
            case 3:
                return Const.RTOA.URL_HUIBAO_DETAIL + "?app=1&id=" + id;
            case 5:
                return Const.RTOA.URL_CREAT_KAOHE;
            case 6:
                return Const.RTOA.URL_CREAT_HUIBAO;
            case 7:
                return Const.RTOA.URL_APPLY_SEND + id;
            case 10:
                return Const.RTOA.URL_APPLY_DETAIL + id;
            case 11:
                return Const.RTOA.URL_APPLY_SHENPI_DETAIL + id;
            case 12:
                return Const.RTOA.URL_CAR_DETAIL + id;
            case 13:
                return Const.RTOA.URL_KAOHE_DETAIL + "?app=1&id=" + id;
            case 14:
                return Const.RTOA.URL_SHENPI_DETAIL + "?app=1&id=" + id;
            case 15:
                return Const.RTOA.URL_KAOQIN_DETAIL + id;
            default:
                return Const.RTOA.URL_INFORMATION_DETAIL + "id=" + id;
        }
    }

    public void onBack(View view) {
        finish();
    }
}
