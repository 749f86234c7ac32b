package com.syveria.childclock.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

    /**
     * Colours the status bar from API 21 on; older systems keep their own colour.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
