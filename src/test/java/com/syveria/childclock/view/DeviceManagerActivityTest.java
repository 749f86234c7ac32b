/*
 * Opens DeviceManagerActivity with a Device that holds only a FakeClock's MAC, with BLE
 * initialised but not connected. It checks reconnecting that bound clock, the help dialog, the
 * search list, and binding a clock picked from the list. Binding loads a known clock's saved name
 * and alarms, or saves a new clock with three default alarms. A listed clock whose link becomes
 * ready after the screen was destroyed is not saved.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.Ui.res;
import static com.syveria.childclock.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.MainScreen;
import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.data.ClockRepository;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.dialog.ConnectingDialog;
import com.syveria.childclock.dialog.HelpWarnDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The device manager with a bound clock that is not connected yet. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeClock bound;
    /**
     * Kept so a test can pause, stop and destroy the screen itself.
     */
    private ActivityController<DeviceManagerActivity> controller;
    private DeviceManagerActivity screen;
    private View root;
    private RecyclerView rows;

    @Before
    public void openWithBoundClock() {
        Phone.setUp(true);
        bound = new FakeClock("Bedroom", "C0:FF:EE:00:00:01");
        BleManager.getInstance().init(app, null);
        // Only mac is set on the passed Device. The first test shows the row then names it with
        // the tab_alarm string.
        Device device = new Device();
        device.mac = bound.mac;
        Intent intent = new Intent(app, DeviceManagerActivity.class).putExtra("device", device);
        // setup() brings the screen up with no connect started, so the bound clock is shown
        // disconnected.
        controller = Robolectric.buildActivity(DeviceManagerActivity.class, intent).setup();
        screen = controller.get();
        root = screen.getWindow().getDecorView();
        rows = screen.findViewById(R.id.rv_devs);
    }

    @Test
    public void showsTheBoundClockIconReconnectsItAndHelpOpens() throws Exception {
        assertEquals(app.getString(R.string.tab_alarm), text(root, R.id.tv_item_dev_name));
        assertEquals(bound.mac, text(root, R.id.tv_item_dev_mac));
        View icon = screen.findViewById(R.id.iv_item_dev_op);
        assertEquals(R.drawable.devicemanagement_disconnected_state, res(icon.getBackground()));

        // Tapping the bound row's icon shows ConnectingDialog. The dialog closes once the link is
        // up, and the icon switches to the connected background.
        icon.performClick();
        ConnectingDialog connecting = (ConnectingDialog) ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        Phone.runUntil(() -> !connecting.isShowing(), 5000);
        assertTrue(BleManager.getInstance().isConnected());
        assertEquals(R.drawable.devicemanagement_connected_state, res(icon.getBackground()));

        // The help link opens HelpWarnDialog.
        screen.findViewById(R.id.tv_dev_help).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpWarnDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchListsOtherClocksOnceNeverTheBoundOneAndPressingAgainStops() {
        // Starting a search relabels the button to stop search.
        screen.findViewById(R.id.tv_dev_search).performClick();
        assertEquals(app.getString(R.string.dev_stop_search), text(root, R.id.tv_dev_search));
        FakeClock kitchen = new FakeClock("Kitchen", "C0:FF:EE:00:00:02");
        // The bound clock, Kitchen twice and Hall all advertise, but only two rows appear, in
        // first-advert order. The bound clock is never listed, and a repeat advert adds no row.
        bound.advertise();
        kitchen.advertise();
        new FakeClock("Hall", "C0:FF:EE:00:00:03").advertise();
        kitchen.advertise();
        shadowMainLooper().idle();
        assertEquals(2, rows.getChildCount());
        assertEquals("Kitchen", text(rows.getChildAt(0), R.id.tv_item_dev_name));
        assertEquals(kitchen.mac, text(rows.getChildAt(0), R.id.tv_item_dev_mac));
        assertEquals("Hall", text(rows.getChildAt(1), R.id.tv_item_dev_name));

        // Pressing again restores the label and leaves the LE scanner with no active scan.
        screen.findViewById(R.id.tv_dev_search).performClick();
        assertEquals(app.getString(R.string.dev_search), text(root, R.id.tv_dev_search));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
    }

    @Test
    public void connectingToAListedClockBindsItLoadedWhenKnownSavedWithDefaultAlarmsWhenNew() throws Exception {
        FakeClock hall = new FakeClock("Hall", "C0:FF:EE:00:00:03");
        FakeClock kitchen = new FakeClock("Kitchen", "C0:FF:EE:00:00:02");
        // Saved before the search with the name "Hall clock" and alarm 1 at 06:30. Connecting must
        // load this record, not the advertised name "Hall".
        Device known = new Device();
        known.mac = hall.mac;
        known.name = "Hall clock";
        known.alarmList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Alarm alarm = new Alarm();
            alarm.index = i;
            alarm.mac = hall.mac;
            alarm.alarmTime = i == 1 ? "06:30" : "00:00";
            known.alarmList.add(alarm);
        }
        MyApplication.getInstance().saveDevice(known);
        screen.findViewById(R.id.tv_dev_search).performClick();
        hall.advertise();
        kitchen.advertise();
        shadowMainLooper().idle();

        // Hall is row 0. Once bound, it leaves the list and only Kitchen remains.
        connect(0, hall.mac);
        assertEquals("Hall clock", text(root, R.id.tv_item_dev_name));
        assertEquals("06:30", MyApplication.getInstance().getCurrentDevice().getAlarmList().get(1).alarmTime);
        assertEquals(1, rows.getChildCount());
        // The link is dropped first, so Kitchen starts from a disconnected state.
        BleManager.getInstance().disconnect();
        Phone.runUntil(() -> !BleManager.getInstance().isConnected(), 2000);

        // Kitchen, now row 0, is not in the database. The row shows its advertised name, and the
        // repository gets three alarms of type 1 to 3 at 00:00, all off.
        connect(0, kitchen.mac);
        assertEquals("Kitchen", text(root, R.id.tv_item_dev_name));
        assertEquals(kitchen.mac, text(root, R.id.tv_item_dev_mac));
        assertEquals(0, rows.getChildCount());
        List<Alarm> alarms = ClockRepository.getInstance().findDeviceByMac(kitchen.mac).getAlarmList();
        assertEquals(3, alarms.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, alarms.get(i).type);
            assertEquals("00:00", alarms.get(i).alarmTime);
            assertFalse(alarms.get(i).status);
        }
    }

    @Test
    public void aNewSearchWhileAListedClockConnectsStillBindsItButClosingTheScreenFirstDoesNot() throws Exception {
        FakeClock kitchen = new FakeClock("Kitchen", "C0:FF:EE:00:00:02");
        screen.findViewById(R.id.tv_dev_search).performClick();
        kitchen.advertise();
        shadowMainLooper().idle();
        // Connects Kitchen, then starts a new search while that connect is pending. Kitchen must
        // still become the current device.
        rows.getChildAt(0).findViewById(R.id.tv_item_dev_op).performClick();
        MainScreen.readyButNotYetTold();
        screen.findViewById(R.id.tv_dev_search).performClick();
        shadowMainLooper().idle();
        assertEquals("Kitchen", text(root, R.id.tv_item_dev_name));
        assertEquals(kitchen.mac, MyApplication.getInstance().getCurrentDevice().mac);

        BleManager.getInstance().disconnect();
        Phone.runUntil(() -> !BleManager.getInstance().isConnected(), 2000);
        // Hall advertises after a fresh disconnect and is tapped in the last row. The screen is
        // then finished and destroyed before the link is reported ready.
        FakeClock hall = new FakeClock("Hall", "C0:FF:EE:00:00:03").advertise();
        shadowMainLooper().idle();
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.tv_item_dev_op).performClick();
        screen.finish();
        controller.pause().stop().destroy();
        MainScreen.readyButNotYetTold();
        shadowMainLooper().idle();
        // The destroyed screen must neither save Hall nor change the current device, which stays
        // Kitchen.
        assertNull(ClockRepository.getInstance().findDeviceByMac(hall.mac));
        assertEquals(kitchen.mac, MyApplication.getInstance().getCurrentDevice().mac);
    }

    /**
     * Taps a row's connect button and expects ConnectingDialog. It then waits up to 5 s for
     * MyApplication's current device to carry mac, and idles so queued main-thread work runs
     * before the checks.
     */
    private void connect(int row, String mac) throws InterruptedException {
        rows.getChildAt(row).findViewById(R.id.tv_item_dev_op).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConnectingDialog);
        Phone.runUntil(() -> MyApplication.getInstance().getCurrentDevice() != null
                && mac.equals(MyApplication.getInstance().getCurrentDevice().mac), 5000);
        shadowMainLooper().idle();
    }
}
