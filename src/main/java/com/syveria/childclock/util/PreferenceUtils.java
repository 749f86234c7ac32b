/*
 * Reads and writes values in the app's default SharedPreferences; each method is synchronized on
 * the class, so within the process these calls run one at a time.
 */
package com.syveria.childclock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    public static synchronized void putValue(Context ctx, String key, Object value) {
        SharedPreferences prference = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prference.edit();
        // Only String, Integer, Long, Boolean and Float are stored; any other type, or null,
        // stores nothing, though the empty edit is still applied.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        editor.apply();
    }

    public static synchronized long getLong(Context ctx, String key, long defValue) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ctx);
        // defValue is returned when the key is absent; a key stored under another type makes
        // getLong throw ClassCastException.
        return preference.getLong(key, defValue);
    }

   public static synchronized boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ctx);
        // Same rule as getLong: an absent key gives defValue.
        return preference.getBoolean(key, defValue);
    }
   /**
    * Stores value under key; apply() writes it to disk asynchronously.
    */
   public static synchronized void putBoolean(Context ctx, String key, boolean value) {
       SharedPreferences prference = PreferenceManager.getDefaultSharedPreferences(ctx);
       SharedPreferences.Editor editor = prference.edit();
       editor.putBoolean(key, value);
       editor.apply();
   }
}
