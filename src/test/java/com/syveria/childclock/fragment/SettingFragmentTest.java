/*
 * Works the settings tab of MainActivity against a FakeClock. It covers the device row and version
 * text, the 24-hour and voice switches, and the volume and brightness sliders. It also covers the
 * voice row that follows the clock's reply and the privacy and device manager links with the pages
 * they open.
 */
package com.syveria.childclock.fragment;

import static com.syveria.childclock.MainScreen.answered;
import static com.syveria.childclock.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MainScreen;
import com.syveria.childclock.R;
import com.syveria.childclock.clock.FakeClock;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.view.DeviceManagerActivity;
import com.syveria.childclock.view.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void switchesAndSlidersSendVoiceRowFollowsTheClockAndLinksOpenTheirPages() throws Exception {
        FakeClock clock = MainScreen.clock();
        MainActivity main = MainScreen.start().get();
        View screen = main.getWindow().getDecorView();
        // The device manager row shows the connected clock's MAC.
        assertEquals(clock.mac, text(screen, R.id.tv_dev_manager));
        assertEquals("v1.0", text(screen, R.id.tv_version));

        ImageView hour24 = main.findViewById(R.id.iv_24_hour_sys_mode);
        // Each switch tap sends to the clock and redraws the switch with its on drawable. A second
        // tap on voice turns it off again.
        answered(hour24::performClick);
        assertTrue(clock.hour24);
        assertEquals(R.drawable.swith_on, shadowOf(hour24.getDrawable()).getCreatedFromResId());
        ImageView voice = main.findViewById(R.id.iv_voice_op);
        answered(voice::performClick);
        assertTrue(clock.voiceOn);
        assertEquals(R.drawable.sw_on, shadowOf(voice.getDrawable()).getCreatedFromResId());
        answered(voice::performClick);
        assertFalse(clock.voiceOn);

        SeekBar volume = main.findViewById(R.id.sb_volume);
        SeekBar brightness = main.findViewById(R.id.sb_brightness);
        // Both sliders are moved first, but each sends only on its own release. Progress 4 arrives
        // as volume 5 and progress 8 as brightness 9.
        volume.setProgress(4);
        brightness.setProgress(8);
        answered(() -> shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume));
        assertEquals(5, clock.volume);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_voice).getVisibility());
        // The voice row stays visible while the clock reports voice. Once hasVoice is cleared, the
        // reply to the brightness send hides the row.
        clock.hasVoice = false;
        answered(() -> shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness));
        assertEquals(9, clock.brightness);
        assertEquals(View.GONE, main.findViewById(R.id.cl_voice).getVisibility());

        main.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Building PrivacyActivity from the started intent checks that the page opens with that
        // intent.
        Robolectric.buildActivity(PrivacyActivity.class, privacy).setup();
        main.findViewById(R.id.tv_dev_manager).performClick();
        Intent manager = shadowOf(main).getNextStartedActivity();
        // The manager intent carries the current Device as the serializable extra "device". The
        // page built from that intent shows the clock's MAC.
        assertEquals(clock.mac, ((Device) manager.getSerializableExtra("device")).mac);
        DeviceManagerActivity page = Robolectric.buildActivity(DeviceManagerActivity.class, manager).setup().get();
        assertEquals(clock.mac, text(page.getWindow().getDecorView(), R.id.tv_item_dev_mac));
    }
}
