/*
 * Turns per-activity start and stop events into app-wide foreground and background events by
 * counting started activities; subclasses supply what happens in onEnterBackground and
 * onEnterForeground.
 */
package com.syveria.childclock;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.syveria.childclock.ble.util.Logger;

public abstract class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts false, so the first activity start after launch does not dispatch a foreground event.
     */
    private boolean inBackground = false;

    public abstract void onEnterBackground();

    void dispatchBackground() {
        Logger.error("application", "didEnterBackground");
        onEnterBackground();
    }

    public abstract void onEnterForeground();

    void dispatchForeground() {
        Logger.error("application", "didEnterForeground");
        onEnterForeground();
    }

    private int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++activityCount;
        Logger.error("application", "onActivityStarted " + activityCount + " " + activity.getLocalClassName());
        // Only a start that takes the count to one after a background event counts: for example, A
        // and B start (count 2), both stop (0, background), then A starts again (1, foreground).
        if ((activityCount == 1) && inBackground) {
            inBackground = false;
            dispatchForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activityCount;
        Logger.error("application", "onActivityStopped " + activityCount + " " + activity.getLocalClassName());

        // Checked with <= 0 and guarded by inBackground, so background fires once for each stretch
        // with no started activities.
        if ((activityCount <= 0) && !inBackground) {
            inBackground = true;
            dispatchBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
