package com.sydero.rentianoa;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the screens with a light status bar.
 */
public class Base2Activity extends AppCompatActivity {

    /** Dark status-bar icons, for a light title bar (API 23 and above). */
    public void setStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
