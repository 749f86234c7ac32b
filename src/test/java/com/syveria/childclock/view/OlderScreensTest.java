/*
 * Robolectric tests for four older screens: AlarmSettingActivity2, AlarmTypeActivity,
 * NapSelectActivity and WebActivity. Each screen is built from an explicit intent carrying its
 * extras, then clicked, and the test checks the result code and extras it sends back. The first
 * test links the alarm editor to the type picker the way the system would. It takes the intent the
 * editor started for a result, builds the picker from that intent, and passes the picker's result
 * code and intent back through receiveResult. Phone.newProcess() runs before each test.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.Ui.res;
import static com.syveria.childclock.Ui.tap;
import static com.syveria.childclock.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.syveria.childclock.R;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.db.table.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The deprecated screens, opened by an explicit intent with their extras. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * The Robolectric application, used to address the intents and to read the expected strings
     * from resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newProcess() {
        Phone.newProcess();
    }

    @Test
    public void alarmSetting2TogglesRepeatDaysPicksTypeWithCustomLabelAndSaveReturnsTheAlarm() {
        // The alarm starts at 07:30 with type 1, which the screen shows as the getup label. After
        // the custom label is picked, the saved type is 0.
        Alarm alarm = new Alarm();
        alarm.alarmTime = "07:30";
        alarm.type = 1;
        // Position 2 is not used by the screen itself. It is only expected back unchanged in the
        // result intent when the alarm is saved.
        Intent intent = new Intent(app, AlarmSettingActivity2.class).putExtra("alarm", alarm).putExtra("position", 2);
        AlarmSettingActivity2 screen = Robolectric.buildActivity(AlarmSettingActivity2.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("07:30", text(root, R.id.tv_progress));
        assertEquals(app.getString(R.string.getup), text(root, R.id.tv_alarm_type));
        // Sunday is tapped twice, so it toggles on and back off. Monday and Friday are tapped once
        // each and stay on, which gives the repeat text "Mon,Fri". Sunday's background returns to
        // week_item_bg_0 and Monday's becomes week_item_bg.
        for (int day : new int[]{R.id.tv_sun, R.id.tv_mon, R.id.tv_fri, R.id.tv_sun}) {
            tap(screen.findViewById(day));
        }
        assertEquals("Mon,Fri", text(root, R.id.tv_repeat));
        assertEquals(R.drawable.week_item_bg, res(screen.findViewById(R.id.tv_mon).getBackground()));
        assertEquals(R.drawable.week_item_bg_0, res(screen.findViewById(R.id.tv_sun).getBackground()));

        screen.findViewById(R.id.tv_alarm_type).performClick();
        // Tapping the type label must start the picker for a result, not as a plain activity. That
        // is why the next started activity is read with its request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlarmTypeActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(AlarmTypeActivity.class, pick.intent).setup().get();
        picker.findViewById(R.id.iv_op_diy).performClick();
        // Lets work posted by the icon click run before the label is tapped, so the label's click
        // handler sees the custom type as selected.
        shadowMainLooper().idle();
        picker.findViewById(R.id.tv_op_diy_txt).performClick();
        ((EditText) picker.findViewById(R.id.et_op_diy_txt)).setText("Piano");
        // Back on the picker is what sets its result. The next line hands that code and intent to
        // the editor, as the system would on return.
        picker.onBackPressed();
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Piano", text(root, R.id.tv_alarm_type));

        shadowMainLooper().idle();
        // Plus 10 moves the 07:30 time forward by ten minutes, which is the 07:40 asserted for the
        // saved alarm below.
        screen.findViewById(R.id.tv_plus_10).performClick();
        shadowMainLooper().idle();
        screen.findViewById(R.id.tv_save).performClick();
        // Save finishes the screen with code 101 and returns the edited Alarm together with the
        // original position.
        assertEquals(101, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(2, result.getIntExtra("position", -1));
        Alarm saved = (Alarm) result.getSerializableExtra("alarm");
        assertEquals("07:40", saved.alarmTime);
        // One character per day, starting from Sunday: Sun 0, Mon 1, Tue 0, Wed 0, Thu 0, Fri 1,
        // Sat 0. This matches the Monday and Friday toggles left on above.
        assertEquals("0100010", saved.alarmRepeat);
        assertEquals(0, saved.type);
        assertEquals("Piano", saved.typeName);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alarmTypeMarksEachOfFourTypesKeepsTheCustomLabelEditableAndBackReturnsTypeAndLabel() {
        // Current 0 with the name "Piano" opens the picker on the custom type, so the custom label
        // shows "Piano".
        Intent intent = new Intent(app, AlarmTypeActivity.class).putExtra("current", 0).putExtra("name", "Piano");
        AlarmTypeActivity screen = Robolectric.buildActivity(AlarmTypeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Piano", text(root, R.id.tv_op_diy_txt));
        // The icon ids and their selected drawables are parallel arrays. Entry j of selected is
        // what icon j shows while it is the chosen type.
        int[] icons = {R.id.iv_op_getup, R.id.iv_op_study, R.id.iv_op_sleep, R.id.iv_op_diy};
        int[] selected = {R.drawable.getup_selected_c, R.drawable.study_selected_c, R.drawable.sleep_selected_c, R.drawable.setup_selected_c};
        for (int i = 0; i < 4; i++) {
            screen.findViewById(icons[i]).performClick();
            shadowMainLooper().idle();
            for (int j = 0; j < 4; j++) {
                ImageView icon = screen.findViewById(icons[j]);
                // After clicking icon i, only icon i shows its selected drawable and the other
                // three do not. This proves exactly one type is marked at a time.
                assertEquals(i == j, res(icon.getDrawable()) == selected[j]);
            }
        }
        // Tapping the label makes the edit box visible so the custom name can be typed in.
        screen.findViewById(R.id.tv_op_diy_txt).performClick();
        EditText edit = screen.findViewById(R.id.et_op_diy_txt);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("Nap time");
        screen.findViewById(R.id.tv_left_menu).performClick();
        // The left menu closes the picker with code 104. The last icon clicked in the loop was the
        // custom one (index 3), which comes back as current 0, along with the edited name.
        assertEquals(104, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("current", -1));
        assertEquals("Nap time", shadowOf(screen).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void napSelectShowsEightLengthsOneMarkedAndBackReturnsIndexAndText() {
        // Current 2 marks the third of the eight lengths. That item's text is "0:45".
        Intent intent = new Intent(app, NapSelectActivity.class).putExtra("current", 2);
        NapSelectActivity screen = Robolectric.buildActivity(NapSelectActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gv_nap);
        assertEquals(8, grid.getChildCount());
        assertMarked(grid, 2);
        assertEquals("0:45", text(grid.getChildAt(2), R.id.tv_item_time));
        // Clicking position 5 moves the mark there. Its text, "2:00", is returned as "time" next
        // to index 5 when the left menu is tapped.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        shadowMainLooper().idle();
        assertMarked(grid, 5);
        screen.findViewById(R.id.tv_left_menu).performClick();
        assertEquals(101, shadowOf(screen).getResultCode());
        assertEquals(5, shadowOf(screen).getResultIntent().getIntExtra("current", -1));
        assertEquals("2:00", shadowOf(screen).getResultIntent().getStringExtra("time"));
    }

    @Test
    public void webActivityLoadsTheAddressItIsGiven() {
        // The web_url extra is the only input. The test checks that the WebView's last loaded URL
        // is that same address.
        Intent intent = new Intent(app, WebActivity.class).putExtra("web_url", "https://help.example/clock");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.wv_web);
        assertEquals("https://help.example/clock", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Checks every grid child: only the given index shows doze_selected, and all the others show
     * dozeoff.
     */
    private static void assertMarked(GridView grid, int index) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_item_nap);
            assertEquals(i == index ? R.drawable.doze_selected : R.drawable.dozeoff, res(icon.getDrawable()));
        }
    }
}
