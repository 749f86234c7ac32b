/*
 * Robolectric test of the ring tone picker reached from the alarm editor, run against the
 * FakeClock device through the MainScreen helpers. Alarm 0 is given ring 3 before the main screen
 * starts, so the editor opens showing that tone. The tone label starts the picker, whose six rows
 * are checked for icons and for a single mark. Tapping row 4 must play that tone on the clock and
 * move the mark. Back returns the choice, and feeding it to the editor with receiveResult updates
 * the editor's label.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.MainScreen.text;
import static com.syveria.childclock.view.AlarmSettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.MainScreen;
import com.syveria.childclock.R;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.clock.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a ring tone from the alarm editor. */
@RunWith(RobolectricTestRunner.class)
public class RingSelectActivityTest {

    @Test
    public void sixTonesCurrentMarkedTappedOnePlaysOnTheClockAndBackReturnsItToTheEditor() throws Exception {
        FakeClock clock = MainScreen.clock();
        // Ring 3 is the fourth tone, shown as "Flowing water", which matches music_flowingwater at
        // index 3 of the icon list below.
        clock.alarms[0].ring = 3;
        AlarmSettingActivity editor = MainScreen.edit(MainScreen.start().get(), 0).get();
        assertEquals("Flowing water", text(editor.getWindow().getDecorView(), R.id.tv_music));
        tap(editor.findViewById(R.id.tv_music));
        Intent pick = shadowOf(editor).getNextStartedActivity();
        RingSelectActivity rings = Robolectric.buildActivity(RingSelectActivity.class, pick).setup().get();
        RecyclerView list = rings.findViewById(R.id.rv_rings);
        int[] icons = {R.drawable.music_bb, R.drawable.music_seawave, R.drawable.music_bird,
                R.drawable.music_flowingwater, R.drawable.music_forest, R.drawable.mudic_rain};
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < 6; i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.iv_item_ring_bg);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertMarked(list, i, i == 3);
        }

        list.getChildAt(4).findViewById(R.id.tv_item_ring).performClick();
        // The play request reaches the clock asynchronously, so the test waits until the clock
        // reports ring 4 playing, with 3000 as the limit.
        Phone.runUntil(() -> clock.playingRing == 4, 3000);
        assertMarked(list, 3, false);
        assertMarked(list, 4, true);

        // Both key-down and key-up are dispatched so a full back press reaches the picker and sets
        // its result.
        rings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(editor).receiveResult(pick, shadowOf(rings).getResultCode(), shadowOf(rings).getResultIntent());
        // Ring 4 maps to the forest tone, so the editor label now reads "Forest".
        assertEquals("Forest", text(editor.getWindow().getDecorView(), R.id.tv_music));
    }

    /**
     * A marked row shows record_selected. An unmarked row has no drawable at all, rather than some
     * other image.
     */
    private static void assertMarked(RecyclerView list, int row, boolean marked) {
        ImageView mark = list.getChildAt(row).findViewById(R.id.iv_item_ring);
        if (marked) {
            assertEquals(R.drawable.record_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
        } else {
            assertNull(mark.getDrawable());
        }
    }
}
