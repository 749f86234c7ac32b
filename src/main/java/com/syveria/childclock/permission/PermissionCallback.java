/*
 * Receives the outcome of a permission request: all granted, a rationale is needed for the listed
 * permissions, or denied.
 */
package com.syveria.childclock.permission;

public interface PermissionCallback {
    void onGranted();

    void showRationale(String[] permissions);

    void onDenied();
}
