/*
 * Checks and requests the fine and coarse location runtime permissions for an Activity; on
 * versions below Android 6.0 nothing is checked or requested.
 */
package com.syveria.childclock.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class LocationPermission {
    // 位置权限是否被拒绝
    public static boolean needsLocationPermission(Activity ctx) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // True when either one is missing, so an app holding only coarse location still counts
            // as needing permission.
            return isPermissionDenied(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                    || isPermissionDenied(ctx, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return false;
    }

    // 判断权限是否被禁止
    private static boolean isPermissionDenied(Activity ctx, String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED;
    }

    // 请求位置权限
    public static void requestLocationPermission(Activity ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both are asked in one dialog under request code 0, and the results go to the
            // Activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(ctx, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        }
    }
}
