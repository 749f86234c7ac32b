/*
 * Robolectric tests of MainActivity, run against a FakeClock through MainScreen. Most tests set up
 * the phone and clock, then start the screen and run it until the link reaches state 200. They
 * then act on views and wait with Phone.runUntil for the clock or the connection to respond.
 * Assertions read back both the views (pager, tabs, alarm rows, dialogs) and the FakeClock's
 * stored alarms, so a change on either side of the link is checked.
 */
package com.syveria.childclock;

import static com.syveria.childclock.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.dialog.ConnectTimeoutDialog;
import com.syveria.childclock.dialog.ConnectingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: tabs, the alarm tab and its connection, toggling an alarm. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void navigationAndPagerStayInStepAndBackStaysOnTheScreen() throws Exception {
        MainScreen.clock();
        MainActivity main = MainScreen.start().get();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        BottomNavigationView tabs = main.findViewById(R.id.tabs_rg);
        // Tab ids map to pager pages (alarm 0, sleep 1, nap 2): a tab click moves the pager, and a
        // pager move selects the tab.
        tabs.findViewById(R.id.nap).performClick();
        assertEquals(2, pager.getCurrentItem());
        tabs.findViewById(R.id.sleep).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.alarm, tabs.getSelectedItemId());
        pager.setCurrentItem(2);
        assertEquals(R.id.nap, tabs.getSelectedItemId());

        // A full Back press, down then up; the screen must stay open rather than finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
    }

    @Test
    public void alarmTabListsTheClocksAlarmsReconnectsAtOnceAndRetriesFromTheTimeoutDialog() throws Exception {
        FakeClock clock = MainScreen.clock();
        // Alarm 1 is set on the clock before start, so the first load must show 07:05, weekend
        // open and the selected study icon.
        clock.alarms[1].on = true;
        clock.alarms[1].weekend = true;
        clock.alarms[1].hour = 7;
        clock.alarms[1].minute = 5;
        MainActivity main = MainScreen.start().get();
        // Exactly one ConnectingDialog was shown for the startup connection, and by this point it
        // is hidden.
        assertEquals(1, connectingDialogs());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView rows = main.findViewById(R.id.rv_alarms);
        assertEquals(3, rows.getChildCount());
        assertRow(rows.getChildAt(0), "00:00", R.string.weekend_close, R.string.getup_alarm, R.drawable.getup, false);
        assertRow(rows.getChildAt(1), "07:05", R.string.weekend_open, R.string.study_alarm, R.drawable.study_selected, true);
        assertRow(rows.getChildAt(2), "00:00", R.string.weekend_close, R.string.sleep_alarm, R.drawable.sleep, false);

        // Alarm 2 is changed on the clock and then the link is dropped, so the reconnect must
        // happen without any user action and must reload the rows. The wait needs both a new
        // message received by the clock and state 200.
        clock.alarms[2].hour = 21;
        int sent = clock.received.size();
        clock.drop();
        Phone.runUntil(() -> clock.received.size() > sent && MainScreen.state() == 200, 5000);
        assertEquals("21:00", text(rows.getChildAt(2), R.id.tv_item_alarm_time));

        clock.answersConnection = false;
        clock.drop();
        // While the clock does not answer, the connect attempt must give up and show a
        // ConnectTimeoutDialog within 17 s.
        Phone.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ConnectTimeoutDialog, 17000);
        clock.answersConnection = true;
        clock.alarms[0].on = true;
        // Tapping tv_sure on the timeout dialog retries. The fresh read picks up alarm 0 as now
        // on, and the later count shows the retry opened no second ConnectingDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Phone.runUntil(() -> MainScreen.state() == 200, 5000);
        assertRow(rows.getChildAt(0), "00:00", R.string.weekend_close, R.string.getup_alarm, R.drawable.getup_selected, true);
        assertEquals(1, connectingDialogs());
    }

    @Test
    public void tappingARowsIconTogglesTheAlarmRedrawsTheRowAndSwitchesItOnTheClock() throws Exception {
        FakeClock clock = MainScreen.clock();
        MainActivity main = MainScreen.start().get();
        View row = ((RecyclerView) main.findViewById(R.id.rv_alarms)).getChildAt(0);
        // The icon is hit by window-level touch events, so its handler sees a real tap. The row
        // redraws at once, and the clock catches up within 3 s.
        touch(row.findViewById(R.id.iv_item_alarm_sw));
        assertRow(row, "00:00", R.string.weekend_close, R.string.getup_alarm, R.drawable.getup_selected, true);
        Phone.runUntil(() -> clock.alarms[0].on, 3000);
        touch(row.findViewById(R.id.iv_item_alarm_sw));
        assertRow(row, "00:00", R.string.weekend_close, R.string.getup_alarm, R.drawable.getup, false);
        Phone.runUntil(() -> !clock.alarms[0].on, 3000);
        // The icon tap must not also open the alarm editor that a row click starts.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void withoutACurrentDeviceTheScreenClosesAndOnceClosedNoLongerReconnectsTheClock() throws Exception {
        Phone.setUp(true);
        // With no current device set by MainScreen.clock, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());

        FakeClock clock = MainScreen.clock();
        ActivityController<MainActivity> main = MainScreen.start();
        main.get().finish();
        main.pause().stop().destroy();
        clock.drop();
        // The drop must first be seen (state below 3). The sleeps and the idle then give any
        // pending reconnect a chance to run on either thread before the check that the state
        // stayed at 0.
        Phone.runUntil(() -> MainScreen.state() < 3, 2000);
        Thread.sleep(300);
        shadowMainLooper().idle();
        Thread.sleep(300);
        assertEquals(0, MainScreen.state());
    }

    /** A finger's tap on the middle of the view, through the window. */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates; for example, a 100 by 40 view at (20, 300) is
        // hit at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling runs any click or redraw that the tap posted before the caller asserts.
        shadowMainLooper().idle();
    }

    private static long connectingDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConnectingDialog).count();
    }

    private static void assertRow(View row, String time, int weekend, int type, int icon, boolean on) {
        assertEquals(time, text(row, R.id.tv_item_alarm_time));
        assertEquals(row.getContext().getString(weekend), text(row, R.id.tv_item_alarm_repeat));
        assertEquals(row.getContext().getString(type), text(row, R.id.tv_item_alarm_type));
        ImageView sw = row.findViewById(R.id.iv_item_alarm_sw);
        assertEquals(icon, shadowOf(sw.getDrawable()).getCreatedFromResId());
        assertEquals(row.getContext().getColor(on ? R.color.item_selected : R.color.item_unselected),
                ((TextView) row.findViewById(R.id.tv_item_alarm_time)).getCurrentTextColor());
        assertEquals(row.getContext().getColor(on ? R.color.item_sub_selected : R.color.item_unselected),
                ((TextView) row.findViewById(R.id.tv_item_alarm_type)).getCurrentTextColor());
    }
}
