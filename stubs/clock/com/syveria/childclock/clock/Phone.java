package com.syveria.childclock.clock;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syveria.childclock.MyApplication;
import com.syveria.childclock.ble.BaseBleManager;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.util.MacCache;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/**
 * Part of the stand-in for the children's alarm clock device (which no machine here has), written
 * for this project's tests: the phone around the app. Bluetooth LE is present and on, location is
 * granted or denied as the test chooses, and Bluetooth can be switched off and on with the system
 * broadcast. A phone starts each run in a new process; Robolectric keeps the app's static state
 * between tests, so setUp gives the app's process-wide BLE state a fresh start.
 */
public final class Phone {

    public static void setUp(boolean locationGranted) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (locationGranted) {
            shadowOf(app).grantPermissions(location);
        } else {
            shadowOf(app).denyPermissions(location);
        }
        newProcess();
    }

    /** Switches Bluetooth off or on; the system broadcast reaches the app when the main looper runs. */
    public static void bluetooth(boolean on) {
        int state = on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }

    /**
     * Runs the app's main thread (its looper, at the looper's own clock) until the condition holds;
     * fails after maxMillis of real time, for work that the app's timers and the clock do meanwhile.
     */
    public static void runUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        shadowMainLooper().idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + maxMillis + " ms");
            }
            Thread.sleep(10);
            shadowMainLooper().idle();
        }
    }

    /**
     * What a new app process starts with: the app's process-wide BLE state, cached MAC and device,
     * and ButterKnife's click debounce (re-armed by a main-looper post that a test may not run).
     */
    public static void newProcess() {
        try {
            BleManager old = BleManager.getInstance();
            for (String name : new String[]{"timer", "connectTimer"}) {
                Timer timer = (Timer) field(BleManager.class, name).get(old);
                if (timer != null) {
                    timer.cancel();
                }
            }
            Constructor<BleManager> constructor = BleManager.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            field(Class.forName(BleManager.class.getName() + "$SingletonHolder"), "instance").set(null, constructor.newInstance());
            ((Collection<?>) field(BleManager.class, "requestQueue").get(null)).clear();
            ((Map<?, ?>) field(BleManager.class, "pendingCallbacks").get(null)).clear();
            field(BaseBleManager.class, "bluetoothAdapter").set(null, null);
            field(BaseBleManager.class, "bluetoothManager").set(null, null);
            field(MacCache.class, "prefs").set(null, null);
            ((MyApplication) RuntimeEnvironment.getApplication()).setCurrentDevice(null);
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
