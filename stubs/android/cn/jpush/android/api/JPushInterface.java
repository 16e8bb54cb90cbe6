/* Stand-in for JPush (a push service that cannot be had): the screen lifecycle calls do nothing. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
