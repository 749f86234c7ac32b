/*
 * Keeps one device mac address in private SharedPreferences. Both the reader and the writer open
 * the preferences lazily through initPrefs, and a later write replaces the earlier value.
 */
package com.syveria.childclock.ble.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MacCache {
    private static SharedPreferences prefs;

    private static boolean initPrefs(Context context) {
        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences("macCacheInfo", Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            // If opening throws, the caller skips its read or write, and getCachedMac then returns
            // null.
            return false;
        }
        return true;
    }

    public static String getCachedMac(Context context) {

        String mac = null;
        if (initPrefs(context)) {

            mac = prefs.getString("mac_cache", null);
            Logger.info("", "local cache Mac(" + mac + ")");
        }
        return mac;
    }

    public static void cacheMac(Context context, String mac) {
        Logger.info("", "" + mac);
        if (mac == null) {
            return;
        }
        if (initPrefs(context)) {
            prefs.edit().putString("mac_cache", mac).apply();
        }
    }

}
