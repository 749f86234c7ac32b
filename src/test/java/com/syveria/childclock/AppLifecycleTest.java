/*
 * A Robolectric test of the application's restart-after-background rule, observed through
 * BleManager's registration for Bluetooth state broadcasts. It stops and restarts one WebActivity
 * twice, each time moving the stamped background time back. It then compares the registration
 * found in the shadow application's receiver list with the one made at start.
 */
package com.syveria.childclock;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Back from at least five minutes in the background, the running BLE manager restarts.
 * The app's tracker stamps lastBackgroundTime when the last screen stops; the test moves that
 * stamp back instead of waiting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @Test
    public void returningAfterFiveMinutesInTheBackgroundRestartsTheBleManagerAShorterAbsenceDoesNot() {
        assertSame(app, MyApplication.getInstance());
        Phone.setUp(true);
        BleManager.getInstance().init(app, null);
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class,
                new Intent(app, WebActivity.class).putExtra("web_url", "about:blank")).setup();
        // The registration made by init is kept so its identity can be compared later; a restart
        // shows up as a different Wrapper.
        ShadowApplication.Wrapper registration = stateReceiverRegistration();

        screen.pause().stop();
        // This is one second short of five minutes, 299000 ms, so the return must not restart the
        // manager and the same registration stays.
        app.lastBackgroundTime -= 5 * 60 * 1000 - 1000;
        screen.restart().resume();
        assertSame(registration, stateReceiverRegistration());

        screen.pause().stop();
        // Subtracting a full 300000 ms reaches the threshold, so resume restarts the manager, and
        // it registers again with a new Wrapper.
        app.lastBackgroundTime -= 5 * 60 * 1000;
        screen.restart().resume();
        assertTrue(BleManager.getInstance().isStateReceiverRegistered());
        assertNotSame(registration, stateReceiverRegistration());
    }

    /** The app's one registration for Bluetooth on/off broadcasts; a new one after each restart. */
    private ShadowApplication.Wrapper stateReceiverRegistration() {
        ShadowApplication.Wrapper found = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Fails if two receivers listen for adapter state changes, which catches a restart
                // that registered again without unregistering.
                assertNull(found);
                found = wrapper;
            }
        }
        return found;
    }
}
