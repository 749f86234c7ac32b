/*
 * Opens DeviceSearchActivity after Bedroom has advertised, accepts the dialog shown at launch and
 * starts a search. The tests check the scan list and the Bluetooth-off prompt. They also check a
 * full connect that saves the clock and sends later launches straight to MainActivity, and the
 * connect timeout. Last, they check what a pending connect does when a new search starts or the
 * screen is destroyed.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.Ui.find;
import static com.syveria.childclock.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MainScreen;
import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.data.ClockRepository;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.dialog.ConnectTimeoutDialog;
import com.syveria.childclock.dialog.ConnectingDialog;
import com.syveria.childclock.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Scan, connect and connect failure on the device search screen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeClock clock;
    private ActivityController<DeviceSearchActivity> controller;
    private DeviceSearchActivity screen;
    private RecyclerView rows;

    @Before
    public void openScreenAndSearch() {
        Phone.setUp(true);
        clock = new FakeClock("Bedroom", "C0:FF:EE:00:00:01");
        clock.advertise();
        controller = Robolectric.buildActivity(DeviceSearchActivity.class).setup();
        screen = controller.get();
        // The launch dialog is found by its agree text and tapped before the search button is
        // used.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.agree)).performClick();
        screen.findViewById(R.id.tv_dev_search).performClick();
        rows = screen.findViewById(R.id.rv_devs);
        // After these 100 ms Bedroom is row 0, which every test relies on.
        shadowMainLooper().idleFor(Duration.ofMillis(100));
    }

    @Test
    public void searchListsEachClockOnceAndPressingAgainStops() {
        new FakeClock("Kitchen", "C0:FF:EE:00:00:02").advertise();
        // Bedroom's repeat advert adds no row; Kitchen lands below it.
        clock.advertise();
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(2, rows.getChildCount());
        assertEquals("Bedroom", text(rows.getChildAt(0), R.id.tv_item_dev_name));
        assertEquals(clock.mac, text(rows.getChildAt(0), R.id.tv_item_dev_mac));
        assertEquals("Kitchen", text(rows.getChildAt(1), R.id.tv_item_dev_name));
        assertEquals(app.getString(R.string.dev_stop_search), text(screen.getWindow().getDecorView(), R.id.tv_dev_search));

        // Pressing again stops the scan: the label returns to search and the LE scanner has no
        // active scan.
        screen.findViewById(R.id.tv_dev_search).performClick();
        assertEquals(app.getString(R.string.dev_search), text(screen.getWindow().getDecorView(), R.id.tv_dev_search));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());

        // With Bluetooth off, a search press shows the dialog with the open_ble_now text.
        Phone.bluetooth(false);
        shadowMainLooper().idle();
        screen.findViewById(R.id.tv_dev_search).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.open_ble_now)));
    }

    @Test
    public void connectSavesTheClockAndItsAlarmsOpensMainAndNextLaunchGoesStraightToMain() throws Exception {
        // Sets alarm 1 on at 07:05 and volume 4 on the clock; the saved record must copy these
        // values.
        clock.alarms[1].on = true;
        clock.alarms[1].hour = 7;
        clock.alarms[1].minute = 5;
        clock.volume = 4;
        rows.getChildAt(0).findViewById(R.id.tv_item_dev_op).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Connecting shows ConnectingDialog and then starts MainActivity. By then notifications
        // are on, the clock's time[0] holds the year minus 2000, and the connected flag is true in
        // preferences.
        Phone.runUntil(() -> shadowOf(screen).peekNextStartedActivity() != null, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(clock.notifying);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, clock.time[0]);
        assertTrue(PreferenceUtils.getBoolean(app, "pref_dev_connect_already", false));
        assertSaved(ClockRepository.getInstance().findDeviceByMac(clock.mac));

        // After Phone.newProcess, the splash screen starts MainActivity within 3 s, and the
        // current device matches the stored record.
        Phone.newProcess();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Phone.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertSaved(MyApplication.getInstance().getCurrentDevice());
    }

    @Test
    public void clockThatNeverAnswersGivesTheTimeoutDialogAfter15Seconds() throws Exception {
        // A clock that never answers the connection must bring up the timeout dialog within the 17
        // s wait and not before 14900 ms, which is 15 s with 100 ms slack. Afterwards the row's
        // button reads connect again.
        clock.answersConnection = false;
        long start = System.currentTimeMillis();
        rows.getChildAt(0).findViewById(R.id.tv_item_dev_op).performClick();
        Phone.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectTimeoutDialog, 17000);
        assertTrue(System.currentTimeMillis() - start >= 14900);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowMainLooper().idleFor(Duration.ofMillis(100));
        assertEquals(app.getString(R.string.connect), text(rows.getChildAt(0), R.id.tv_item_dev_op));
    }

    @Test
    public void aNewSearchWhileTheClockConnectsStillOpensMain() throws Exception {
        rows.getChildAt(0).findViewById(R.id.tv_item_dev_op).performClick();
        // A new search while the connect is pending does not stop it: MainActivity still starts.
        MainScreen.readyButNotYetTold();
        screen.findViewById(R.id.tv_dev_search).performClick();
        shadowMainLooper().idle();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenClosedWhileTheClockConnectsNeitherSavesItNorOpensMain() throws Exception {
        rows.getChildAt(0).findViewById(R.id.tv_item_dev_op).performClick();
        // The screen is destroyed before the link is ready, so no MainActivity is started and
        // nothing is saved for the clock.
        screen.finish();
        controller.pause().stop().destroy();
        MainScreen.readyButNotYetTold();
        shadowMainLooper().idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ClockRepository.getInstance().findDeviceByMac(clock.mac));
    }

    /**
     * Checks a record against the clock set up in the connect test: name, volume 4, and three
     * alarms, with alarm 1 on at 07:05 and alarm 2 left at 00:00.
     */
    private void assertSaved(Device device) {
        assertEquals(clock.mac, device.mac);
        assertEquals("Bedroom", device.name);
        assertEquals(4, device.volume);
        List<Alarm> alarms = device.getAlarmList();
        assertEquals(3, alarms.size());
        assertEquals("07:05", alarms.get(1).alarmTime);
        assertTrue(alarms.get(1).status);
        assertEquals("00:00", alarms.get(2).alarmTime);
    }
}
