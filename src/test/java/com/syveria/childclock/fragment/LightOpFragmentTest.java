/*
 * Taps the light modes on MainActivity and checks the FakeClock's light fields and which mode icon
 * shows its selected drawable. It then checks that the RGB slider sends its value only on release.
 * Last, it checks that a later status from the clock redraws both the selected mode and the
 * slider.
 */
package com.syveria.childclock.fragment;

import static com.syveria.childclock.MainScreen.answered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.SeekBar;

import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MainScreen;
import com.syveria.childclock.R;
import com.syveria.childclock.clock.FakeClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The light tab. */
@RunWith(RobolectricTestRunner.class)
public class LightOpFragmentTest {
    /**
     * Parallel to LIT: position i is the mode whose colour code is i, so red is 1, green 3 and
     * purple 6.
     */
    private static final int[] VIEWS = {R.id.iv_light_op_night, R.id.iv_light_op_red, R.id.iv_light_op_yellow,
            R.id.iv_light_op_green, R.id.iv_light_op_cyan, R.id.iv_light_op_blue, R.id.iv_light_op_purple, R.id.iv_light_op_scene};
    private static final int[] LIT = {R.drawable.b1_lamp_grey_selected, R.drawable.b1_lamp_red_selected,
            R.drawable.b1_lamp_yellow_selected, R.drawable.b1_lamp_green_selected, R.drawable.b1_lamp_cyan_selected,
            R.drawable.b1_lamp_blue_selected, R.drawable.b1_lamp_purple_selected, R.drawable.b1_lamp_colorful_selected};
    private MainActivity main;

    @Test
    public void modesToggleAndMoveTheSliderSendsOnReleaseAndAPushRedrawsBoth() throws Exception {
        FakeClock clock = MainScreen.clock();
        main = MainScreen.start().get();
        // Tapping red sets code 1 and turns the light on. Tapping the lit mode again turns the
        // light off and leaves no mode lit. Picking another mode while one is lit switches to it:
        // blue, then green with code 3.
        answered(() -> main.findViewById(R.id.iv_light_op_red).performClick());
        assertLit(1);
        assertTrue(clock.lightOn);
        assertEquals(1, clock.lightColor);
        answered(() -> main.findViewById(R.id.iv_light_op_red).performClick());
        assertLit(-1);
        assertFalse(clock.lightOn);
        answered(() -> main.findViewById(R.id.iv_light_op_blue).performClick());
        answered(() -> main.findViewById(R.id.iv_light_op_green).performClick());
        assertLit(3);
        assertTrue(clock.lightOn);
        assertEquals(3, clock.lightColor);

        SeekBar slider = main.findViewById(R.id.sb_rgb_brightness);
        slider.setProgress(6);
        // The slider sends only when the touch ends, and the value is one above the slider:
        // progress 6 arrives as brightness 7.
        answered(() -> shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider));
        assertEquals(7, clock.rgbBrightness);

        // These values are changed on the clock only. Releasing the volume slider sends a command
        // whose status reply carries colour 6 and brightness 2. That reply redraws purple as lit
        // and sets the RGB slider to 2 − 1 = 1.
        clock.lightColor = 6;
        clock.rgbBrightness = 2;
        SeekBar volume = main.findViewById(R.id.sb_volume);
        answered(() -> shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume));
        assertLit(6);
        assertEquals(1, slider.getProgress());
    }

    /** Only the mode with this colour code shows lit (-1: none). */
    private void assertLit(int code) {
        for (int i = 0; i < VIEWS.length; i++) {
            ImageView view = main.findViewById(VIEWS[i]);
            // A mode counts as lit when its drawable was created from its entry in LIT. Code −1
            // matches no index, so every mode must show unlit.
            assertEquals("mode " + i, i == code, shadowOf(view.getDrawable()).getCreatedFromResId() == LIT[i]);
        }
    }
}
