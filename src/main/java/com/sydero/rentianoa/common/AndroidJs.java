/*
 * Bridge object whose annotated methods a WebView page can call from JavaScript to close the
 * hosting screen, optionally with result code -10, or to open the notification details screen.
 */
package com.sydero.rentianoa.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.sydero.rentianoa.modules.information.view.NotificationDetailsActivity;

public class AndroidJs {

    /**
     * This must be an Activity, because the closing methods cast it.
     */
    private Context mContext;

    public AndroidJs(Context content){
        this.mContext=content;
    }

    @JavascriptInterface
    public void showList() {

    }

    @JavascriptInterface
    public void tuichu2() {
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void tuichu() {
        ((Activity)mContext).setResult(-10);
        ((Activity)mContext).finish();
    }

    @JavascriptInterface
    public void tuichu3(int flag) {
        // Any flag other than 1 does nothing, and the screen stays open.
        if(flag == 1) {
            ((Activity) mContext).setResult(-10);
            ((Activity) mContext).finish();
        }
    }

    @JavascriptInterface
    public void chachong(int flag) {
        Intent intent = new Intent(mContext, NotificationDetailsActivity.class);
        // The int from JavaScript is widened to long, so the receiving screen must read id as a
        // long extra.
        intent.putExtra("id",(long)flag);
        intent.putExtra("type",3);
        mContext.startActivity(intent);
    }
}
