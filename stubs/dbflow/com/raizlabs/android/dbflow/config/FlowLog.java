// Stand-in for DBFlow's FlowLog, written for this project: writes errors to the Android log.
package com.raizlabs.android.dbflow.config;

import android.util.Log;

public final class FlowLog {

    private static final String TAG = "FlowLog";

    public enum Level {
        E(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    private FlowLog() {
    }

    public static void log(Level level, Throwable throwable) {
        Log.println(level.priority, TAG, Log.getStackTraceString(throwable));
    }

    public static void logError(Throwable throwable) {
        log(Level.E, throwable);
    }
}
