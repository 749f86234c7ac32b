/*
 * Opens the editor for alarm 1 of a FakeClock set to 23:55 with ring 2. It steps the time with the
 * plus and minus buttons, drags the ring, switches weekend on and saves, then checks the clock,
 * result code 101 and the main list. Last, it drops the link so the clock cannot reconnect, and
 * checks that saving then leaves the editor open and the clock unchanged.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MainScreen;
import com.syveria.childclock.R;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The alarm editor, opened from a row of the alarm tab. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    @Test
    public void stepsWrapAtMidnightTheRingDragsSaveReachesClockAndListAndAFailedSendKeepsItOpen() throws Exception {
        FakeClock clock = MainScreen.clock();
        clock.alarms[1].hour = 23;
        clock.alarms[1].minute = 55;
        clock.alarms[1].ring = 2;
        MainActivity main = MainScreen.start().get();
        AlarmSettingActivity editor = MainScreen.edit(main, 1).get();
        View screen = editor.getWindow().getDecorView();
        // The editor loads the clock's alarm: its time, the name shown for ring 2, and the study
        // alarm subtitle for index 1.
        assertEquals("23:55", text(screen, R.id.tv_progress));
        assertEquals("Birdsong", text(screen, R.id.tv_music));
        assertEquals(editor.getString(R.string.study_alarm), ((Toolbar) editor.findViewById(R.id.toolbar)).getSubtitle());

        // Pairs of button label and expected time; each label serves as the message of its assert.
        // From 23:55 each step wraps across midnight: +5 gives 00:00, −1 gives 23:59, +10 gives
        // 00:09, −10 gives 23:59, +1 gives 00:00, and −5 returns to 23:55.
        String[] steps = {"+5", "00:00", "-1", "23:59", "+10", "00:09", "-10", "23:59", "+1", "00:00", "-5", "23:55"};
        int[] ids = {R.id.tv_plus_5, R.id.tv_minus_1, R.id.tv_plus_10, R.id.tv_minus_10, R.id.tv_plus_1, R.id.tv_minus_5};
        for (int i = 0; i < ids.length; i++) {
            tap(editor.findViewById(ids[i]));
            assertEquals(steps[2 * i], steps[2 * i + 1], text(screen, R.id.tv_progress));
        }

        View ring = editor.findViewById(R.id.ccv);
        int x = ring.getWidth() / 2, y = ring.getHeight() / 2;
        // The touch radius is half the smaller side, less 1.5 px and half the dot drawable's
        // height, so the touches fall on the circle the ring reads.
        int radius = (int) (Math.min(x, y) - 1.5f - ContextCompat.getDrawable(editor, R.drawable.ring_dot).getIntrinsicHeight() / 2);
        // Pressing at the right-hand point reads 06:00 and dragging to the bottom point reads
        // 12:00, so a quarter turn is six hours.
        touch(ring, MotionEvent.ACTION_DOWN, x + radius, y);
        assertEquals("06:00", text(screen, R.id.tv_progress));
        touch(ring, MotionEvent.ACTION_MOVE, x, y + radius);
        touch(ring, MotionEvent.ACTION_UP, x, y + radius);
        assertEquals("12:00", text(screen, R.id.tv_progress));

        ImageView weekend = editor.findViewById(R.id.iv_weekend);
        tap(weekend);
        assertEquals(R.drawable.sw_on, shadowOf(weekend.getDrawable()).getCreatedFromResId());

        ShadowActivity shadowEditor = shadowOf(editor);
        tap(editor.findViewById(R.id.tv_save));
        // Save sends to the clock and finishes the editor. Alarm 1 becomes 12:00 with weekend on,
        // and ring 2 is kept.
        Phone.runUntil(editor::isFinishing, 3000);
        assertEquals(12, clock.alarms[1].hour);
        assertEquals(0, clock.alarms[1].minute);
        assertTrue(clock.alarms[1].weekend);
        assertEquals(2, clock.alarms[1].ring);
        assertEquals(101, shadowEditor.getResultCode());
        // The editor's result is handed to MainActivity by hand. Row 1 of the alarm list then
        // shows 12:00.
        shadowOf(main).receiveResult(editor.getIntent(), 101, shadowEditor.getResultIntent());
        RecyclerView rows = main.findViewById(R.id.rv_alarms);
        assertEquals("12:00", text(rows.getChildAt(1), R.id.tv_item_alarm_time));

        // The clock no longer accepts connections, so after the drop the state stays below 3. A
        // save in this state must neither finish the editor nor change the clock's minute.
        clock.answersConnection = false;
        clock.drop();
        Phone.runUntil(() -> MainScreen.state() < 3, 3000);
        AlarmSettingActivity again = MainScreen.edit(main, 1).get();
        tap(again.findViewById(R.id.tv_plus_1));
        tap(again.findViewById(R.id.tv_save));
        assertFalse(again.isFinishing());
        assertEquals(0, clock.alarms[1].minute);
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one click per frame). */
    static void tap(View view) {
        view.performClick();
        shadowMainLooper().idle();
    }

    /**
     * The event is built with time 0 and dispatched straight to the ring, not through its parent,
     * so the coordinates are in the ring's own frame. recycle returns the event to the pool.
     */
    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
