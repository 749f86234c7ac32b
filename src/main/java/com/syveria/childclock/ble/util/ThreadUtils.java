/*
 * Gives static access to two Handlers. One runs on the main looper for posting, delaying and
 * cancelling runnables. The other runs on a dedicated worker HandlerThread that starts when the
 * class loads and is never quit.
 */
package com.syveria.childclock.ble.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void removeCallback(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static Looper workLooper = null;
    private static Handler workHandler;

    public static Handler getHandler() {
        return workHandler;
    }

    static {
        Executors.newCachedThreadPool();
        Executors.newSingleThreadExecutor();
        HandlerThread workThread = new HandlerThread("workThread");
        workThread.start();
        // getLooper blocks until the started thread has prepared its looper, so the worker handler
        // is bound to a live looper.
        workLooper = workThread.getLooper();

        workHandler = new Handler(workLooper);
    }

}
