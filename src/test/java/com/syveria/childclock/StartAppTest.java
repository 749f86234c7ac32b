/*
 * Resolves the launch intent from the package manager and builds the splash activity. It then
 * polls the splash's started activities until it asks for a next screen, and builds that one as
 * well. The latest dialog and the visible texts of the screen and dialog are printed. The test
 * asserts that a first run lands on DeviceSearchActivity with the dialog showing the
 * title_dialog_login text.
 */
package com.syveria.childclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveria.childclock.view.DeviceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the Application from the manifest,
 * then the manifest's launcher activity, then whatever screen it opens after its splash. Prints the
 * screen that shows and its visible texts. `mvn -B -q test -Dtest=StartAppTest` runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void firstRunShowsDeviceSearchWithPrivacyDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        // Polls up to 100 times at 50 ms, about five seconds, because the next screen is started
        // only after the splash. If no screen is started, next stays null and start fails on the
        // null intent.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = start(next);
        Dialog dialog = ShadowDialog.getLatestDialog();

        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + visibleTexts(screen.getWindow().getDecorView(), new ArrayList<>()));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog texts: " + visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        assertEquals(DeviceSearchActivity.class, screen.getClass());
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView(), new ArrayList<>())
                .contains(app.getString(R.string.title_dialog_login)));
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent's component, so the intent must name an explicit
        // activity class.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // Only shown, non-empty TextViews count; Buttons are TextViews too, so their labels are
        // collected.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks the tree depth-first in child order, so texts are listed in tree order, with the
        // one list filled and returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
