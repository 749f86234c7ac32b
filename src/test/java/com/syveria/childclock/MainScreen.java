package com.syveria.childclock;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.ble.BleConnector;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.view.AlarmSettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Test helper: the main screen as the splash opens it for a clock connected before (the app's
 * current device, with no alarms loaded yet), on the stand-in clock, run until the link is ready.
 */
public final class MainScreen {
    /** Status pushes from the clock that the screens were given since start(). */
    private static int pushes;

    /** A fresh phone and a clock "Bedroom" that the app knows; start() opens the main screen on it. */
    public static FakeClock clock() {
        Phone.setUp(true);
        FakeClock clock = new FakeClock("Bedroom", "C0:FF:EE:00:00:01");
        Device device = new Device();
        device.mac = clock.mac;
        device.name = clock.name;
        device.alarmList = new ArrayList<>();
        MyApplication.getInstance().setCurrentDevice(device);
        return clock;
    }

    /** Opens the main screen and runs it until its connection to the clock is ready (state 200). */
    public static ActivityController<MainActivity> start() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.runUntil(() -> state() == 200, 5000);
        shadowMainLooper().idle();
        BleManager.getInstance().addObserver("test", new ResultCallback<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel model) {
                pushes++;
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        return main;
    }

    /** Runs the action (a tap, a slider release) and the app until the clock's answer has reached the screens. */
    public static void answered(Runnable action) throws Exception {
        int before = pushes;
        action.run();
        Phone.runUntil(() -> pushes > before, 3000);
    }

    /** Taps an alarm row of the main screen and opens the alarm editor it asks for. */
    public static ActivityController<AlarmSettingActivity> edit(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.rv_alarms)).getChildAt(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AlarmSettingActivity.class, intent).setup();
    }

    /** BleManager's connection state (0 down, 1 connecting, 3 notifying, 200 ready). */
    public static int state() {
        try {
            Field field = BleConnector.class.getDeclaredField("connectState");
            field.setAccessible(true);
            return field.getInt(BleManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits for the link to get ready without running the main thread, so that the screens are
     * told of it only when the test next runs that thread.
     */
    public static void readyButNotYetTold() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; state() != 200; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not ready in 5000 ms");
            }
        }
        Thread.sleep(50);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
