/*
 * Runs PermissionRequest on a bare Activity where fine location is denied and Robolectric reports
 * that a rationale should be shown. Calling request twice on the same object must first give the
 * rationale and then a system request.
 */
package com.syveria.childclock.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A permission the user denied once: the first request shows the rationale, the next one asks again. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    @Test
    public void afterTheRationaleTheNextRequestAsksTheSystemAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String location = Manifest.permission.ACCESS_FINE_LOCATION;
        shadowOf(host.getApplication()).denyPermissions(location);
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(location, true);
        // A two-level array, so the anonymous callback can store the permissions it was given.
        final String[][] rationale = new String[1][];
        PermissionRequest request = PermissionRequest.ofActivity(host).setPermissions(location)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void showRationale(String[] permissions) {
                        rationale[0] = permissions;
                    }

                    @Override
                    public void onDenied() {
                    }
                });

        request.request();
        assertArrayEquals(new String[]{location}, rationale[0]);
        // The first call makes no system request; the callback's showRationale is called in its
        // place.
        assertNull(shadowOf(host).getLastRequestedPermission());

        // The same request object, called again, now asks the system for the location permission.
        request.request();
        assertArrayEquals(new String[]{location}, shadowOf(host).getLastRequestedPermission().requestedPermissions);
    }
}
