/*
 * Robolectric tests for the first-run privacy dialog on DeviceSearchActivity and for
 * PrivacyActivity, the page its links open. The first test launches the search screen three times,
 * calling Phone.newProcess() between launches. The first launch declines, which must exit the
 * process and store no agreement. The second agrees, which closes the dialog and requests fine
 * location. The third finds no dialog and still requests location. The second test checks that the
 * page loads its address and closes with a slide-out animation, both from its back button and from
 * the back key.
 */
package com.syveria.childclock.view;

import static com.syveria.childclock.Ui.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.syveria.childclock.R;
import com.syveria.childclock.clock.Phone;
import com.syveria.childclock.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Arrays;

/** The privacy dialog on the first run, and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunDialogLinksOpenThePageDeclineClosesTheAppAgreeIsRememberedAndAsksForLocation() {
        // Phone.setUp(false) prepares the first launch, on which the privacy dialog is shown.
        Phone.setUp(false);
        DeviceSearchActivity screen = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(dialog, app.getString(R.string.title_dialog_login)));
        String[] parts = new String[5];
        int[] ids = {R.string.content1_dialog_login, R.string.content2_dialog_login, R.string.content3_dialog_login,
                R.string.content4_dialog_login, R.string.content5_dialog_login};
        for (int i = 0; i < 5; i++) {
            parts[i] = app.getString(ids[i]);
        }
        // The dialog body is the five content strings joined in order, so the view is found by
        // that full text.
        TextView content = find(dialog, String.join("", parts));
        Spanned text = (Spanned) content.getText();
        // Only the even-numbered parts, indices 1 and 3 (1 + 2 * i for i = 0 and 1), carry
        // clickable spans. Each span covers exactly its own part's text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(parts[1 + 2 * i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(content);
            // Each of the two links must start PrivacyActivity.
            assertEquals(PrivacyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        // A one-element array, so the anonymous security manager can record the exit status it
        // sees.
        int[] exit = {0};
        SecurityManager saved = System.getSecurityManager();
        // This manager allows every permission check. It throws only on exit, so the System.exit
        // call made when the user declines becomes a catchable SecurityException instead of ending
        // the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            find(dialog, app.getString(R.string.logout)).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restores the previous manager even if the click fails, so later tests exit normally.
            System.setSecurityManager(saved);
        }
        // Declining must exit with status 1, finish the screen and leave pref_privacy_agreed unset
        // (false).
        assertEquals(1, exit[0]);
        assertTrue(screen.isFinishing());
        assertFalse(PreferenceUtils.getBoolean(app, "pref_privacy_agreed", false));

        // A fresh launch shows the dialog again, because declining stored no agreement.
        Phone.newProcess();
        screen = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        Dialog again = ShadowDialog.getLatestDialog();
        find(again.getWindow().getDecorView(), app.getString(R.string.agree)).performClick();
        // Agreeing closes the dialog and goes on to the location permission request.
        assertFalse(again.isShowing());
        assertLocationRequested(screen);

        Phone.newProcess();
        screen = Robolectric.buildActivity(DeviceSearchActivity.class).setup().get();
        // After agreement is stored, the third launch creates no dialog at all but still asks for
        // location.
        assertNull(screen.privacyDialog);
        assertLocationRequested(screen);
    }

    @Test
    public void privacyPageLoadsItsAddressAndItsBackButtonOrTheBackKeyClosesItSlidingOut() {
        // Way 0 closes the page with its back button, and way 1 with the back key. Both must
        // finish it with the same exit animation.
        for (int way = 0; way < 2; way++) {
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            WebView web = page.findViewById(R.id.privacy_web);
            assertEquals("http://www.privacy.example/privacy/content?privacyType=ast2m10", shadowOf(web).getLastLoadedUrl());
            if (way == 0) {
                page.findViewById(R.id.privacy_ibtn_back).performClick();
            } else {
                // Only the key-down event is dispatched, so the page closes on ACTION_DOWN of the
                // back key.
                page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            assertTrue(page.isFinishing());
            assertEquals(R.anim.out_leftright, shadowOf(page).getPendingTransitionExitAnimationResourceId());
        }
    }

    /**
     * Passes if the last permission request made by the screen includes fine location, among any
     * others.
     */
    private static void assertLocationRequested(DeviceSearchActivity screen) {
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
