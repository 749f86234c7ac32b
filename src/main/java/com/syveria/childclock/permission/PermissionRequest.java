/*
 * Wraps a runtime permission request for an Activity or Fragment host behind a fluent builder.
 * Create it with ofActivity or ofFragment, call setCallback and setPermissions, then call
 * request(). request() finds the missing permissions and then does one of three things: it reports
 * onGranted at once, it reports showRationale, or it hands the missing ones to the system. The
 * host must forward its onRequestPermissionsResult and onActivityResult calls here so the callback
 * learns the outcome. The host, callback, permission list and rationale flag are kept across
 * calls, so a second request() on the same instance can behave differently from the first.
 */
package com.syveria.childclock.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionRequest {

    /**
     * Passed unchanged to the system request; onRequestPermissionsResult does not compare it.
     */
    private int requestCode;
    private PermissionCallback callback;
    /**
     * Only Activity and Fragment hosts are handled by the request and rationale code.
     */
    private Object host;
    private String[] permissions;
    /**
     * Set to true after the first rationale and never reset, so each instance shows the rationale
     * at most once.
     */
    private boolean ignoreRationale = false;

    public PermissionRequest(Object host) {
        this.host = host;
    }

    /**
     * Resolves the Activity used for self-permission checks; a Fragment yields its attached
     * Activity, and other hosts yield null.
     */
    private Activity getActivity(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }

        if (host instanceof Activity) {
            return (Activity) host;
        }

        return null;
    }

    /**
     * 使用Activity构造PermissionRequest
     *
     * @param requestingActivity Activity
     * @return PermissionRequest
     */
    public static PermissionRequest ofActivity(Activity requestingActivity) {
        return new PermissionRequest(requestingActivity);
    }

    /**
     * 使用fragment构造PermissionRequest
     *
     * @param requestingFragment Fragment
     * @return PermissionRequest
     */
    public static PermissionRequest ofFragment(Fragment requestingFragment) {
        return new PermissionRequest(requestingFragment);
    }

    /**
     * Returns a map with two keys. "deny" holds every permission not yet granted, in input order.
     * "rationale" holds the subset of those for which the host says a rationale should be shown.
     * Granted permissions are never queried for a rationale. Example: with CAMERA granted and two
     * location permissions denied, one of them flagged for rationale by the system, deny has both
     * location entries and rationale has one.
     */
    private Map<String, List<String>> findDeniedPermissions(Activity activity, String... permission) {
        Map<String, List<String>> requestMap = new HashMap<>();

        List<String> denyList = new ArrayList<>();
        List<String> rationaleList = new ArrayList<>();

        for (String value : permission) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denyList.add(value);
                if (shouldShowRationale(value)) {
                    rationaleList.add(value);
                }
            }
        }

        requestMap.put("deny", denyList);
        requestMap.put("rationale", rationaleList);

        return requestMap;
    }

    /**
     * Opens this app's system settings page with request code 12345, which onActivityResult
     * matches to recheck the permissions on return.
     */
    public static void openAppSettings(Activity activity) {
        Uri packageURI = Uri.parse("package:" + activity.getPackageName());
        Intent intent;

        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        activity.startActivityForResult(intent, 12345);
    }

    private void requestPermissionsInternal(Object host, String[] permissions, int requestCode) {

        Activity activity = getActivity(host);
        Map<String, List<String>> requestMap = findDeniedPermissions(activity, permissions);

        List<String> denyList = requestMap.get("deny");
        List<String> rationaleList = requestMap.get("rationale");

        // When nothing is missing, the callback gets onGranted straight away and the system is not
        // asked.
        if (denyList.size() > 0) {
            // If any denied permission needs a rationale, the first request asks nothing: only
            // showRationale fires. A later request() on this object asks the system.
            if (rationaleList.size() > 0 && !ignoreRationale) {
                if (callback != null) {
                    callback.showRationale(rationaleList.toArray(new String[rationaleList.size()]));
                }
                ignoreRationale = true;
            } else {
                // Only the missing permissions are requested; the Fragment path delivers results
                // to the Fragment's own onRequestPermissionsResult.
                if (host instanceof Activity) {
                    ActivityCompat.requestPermissions(
                            (Activity) host,
                            denyList.toArray(new String[denyList.size()]),
                            requestCode
                    );
                } else if (host instanceof Fragment) {
                    ((Fragment) host).requestPermissions(
                            denyList.toArray(new String[denyList.size()]),
                            requestCode
                    );
                } else {
                    throw new IllegalArgumentException(
                            host.getClass().getName() + " is not supported"
                    );
                }
            }

        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    /**
     * Dispatches to the Activity or Fragment form of the rationale query.
     */
    private boolean shouldShowRationale(String permission) {
        if (host instanceof Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, permission);
        } else if (host instanceof Fragment) {
            return ((Fragment) host).shouldShowRequestPermissionRationale(permission);
        } else {
            throw new IllegalArgumentException(host.getClass().getName() + " is not supported");
        }
    }

    /**
     * 设置回调
     *
     * @param callback PermissionCallback
     * @return PermissionRequest
     */
    public PermissionRequest setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 设置将要请求的权限
     *
     * @param permissions String...
     * @return PermissionRequest
     */
    public PermissionRequest setPermissions(String... permissions) {
        // The varargs array is stored as passed and read again later by request() and
        // hasAllPermissions().
        this.permissions = permissions;
        return this;
    }

    /**
     * 请求Activity的结果回调
     * <p>
     * Use in @link Activity#onActivityResult(int, int, Intent)
     * Use in @link Fragment#onActivityResult(int, int, Intent)
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are ignored; the outcome comes only from rechecking the grants with
        // hasAllPermissions.
        if (requestCode == 12345) {
            if (hasAllPermissions()) {
                if (this.callback != null) {
                    this.callback.onGranted();
                }
            } else {
                if (this.callback != null) {
                    this.callback.onDenied();
                }
            }
        }
    }

    /**
     * 请求权限结果回调
     * <p>
     * Use in @link Activity#onRequestPermissionsResult(int, String[], int[])
     *
     * @param requestCode  int
     * @param permissions  String[]
     * @param grantResults int[]
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single non-granted entry makes the whole result onDenied, while an empty grantResults
        // array, as the system may deliver on cancellation, yields onGranted. requestCode is not
        // checked, so the host must forward only this request's results.
        List<String> denyList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denyList.add(permissions[i]);
            }
        }

        if (denyList.size() > 0) {
            if (this.callback != null) {
                this.callback.onDenied();
            }
        } else {
            if (this.callback != null) {
                this.callback.onGranted();
            }
        }
    }

    /**
     * 判断是否拥有全部目标权限
     *
     * @return boolean
     */
    public boolean hasAllPermissions() {
        // Precondition: setPermissions was called, since this iterates the stored array; returns
        // false at the first missing permission and true for an empty list.
        for (String value : this.permissions) {
            int state = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(host), value);
            if (state != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发起请求
     *
     * @return PermissionRequest
     */
    public PermissionRequest request() {
        // Must follow setPermissions, because the stored array is what gets checked.
        this.requestPermissionsInternal(
                host,
                this.permissions,
                this.requestCode
        );
        return this;
    }
}
