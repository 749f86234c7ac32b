/*
 * Static wrapper over android.util.Log that prefixes every tag with "-Log-" and drops each message
 * while logging is disabled.
 */
package com.syveria.childclock.ble.util;

import android.util.Log;

public class Logger {
    /**
     * Starts false, and nothing in this class sets it, so each log call here does nothing until it
     * becomes true.
     */
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String tag, String message) {
        if (isEnabled()) {
            Log.i("-Log-" + tag, message);
        }

    }

    public static void error(String tag, String message) {
        if (isEnabled()) {
            Log.e("-Log-" + tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) {
            Log.w("-Log-" + tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            Log.d("-Log-" + tag, message);
        }

    }
}
