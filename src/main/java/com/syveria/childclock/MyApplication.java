/*
 * Application class that holds the selected device, saves devices and their alarms through
 * ClockRepository, and sets up the app at startup. onCreate() records the running instance for
 * getInstance(). Only in the main process does it initialize DBFlow and register a foreground
 * tracker. The tracker stamps the time the app goes to the background and, on return after a long
 * enough absence, re-registers the BLE manager's state receiver.
 */
package com.syveria.childclock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.data.ClockRepository;
import com.syveria.childclock.db.table.Device;

import java.util.List;

public class MyApplication extends Application {
    private static volatile MyApplication instance;

    private static void markActivityVisible(Activity activity) {
    }

    Device currentDevice;

    public Device getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(Device device) {
        this.currentDevice = device;
    }

    /**
     * Saves the device, then the alarms at indexes 0, 1 and 2; the alarm list must hold at least
     * three entries, or get() throws IndexOutOfBoundsException after the device has already been
     * saved.
     */
    public void saveDevice(Device device) {
        Logger.error("", "saveLocal:" + device.getAlarmList().toString());
        ClockRepository.getInstance().saveDevice(device);
        ClockRepository.getInstance().saveAlarm(device.getAlarmList().get(0));
        ClockRepository.getInstance().saveAlarm(device.getAlarmList().get(1));
        ClockRepository.getInstance().saveAlarm(device.getAlarmList().get(2));
    }

    public static MyApplication getInstance() {
        // Double-checked locking on the volatile field; once onCreate() has run, instance is the
        // running application.
        if (instance == null) {
            synchronized (MyApplication.class) {
                if (instance == null) {
                    instance = new MyApplication();
                }
            }
        }
        return instance;
    }

    long lastBackgroundTime;

    public void setInForeground(boolean inForeground) {
    }

    @SuppressLint("NewApi")
    public static final boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
        String processName = null;
        // Finds this process's name by matching its pid; if no entry matches, processName stays
        // null and the check below returns false.
        for (ActivityManager.RunningAppProcessInfo info : infos) {
            if (info.pid == pid) {
                processName = info.processName;
                break;
            }
        }
        Log.e("tag -pid=" + pid, "packageName:" + packageName + ", processName:" + processName);
        return packageName.equals(processName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.error("", "application onCreate");
        // Secondary processes stop here, so they skip DBFlow setup and foreground tracking.
        if (!isMainProcess(getApplicationContext())) {
            Logger.error("", "child process " + "application-- onCreate");
            return;
        }
        FlowConfig config = new FlowConfig.Builder(getApplicationContext()).build();
        FlowManager.init(config);

        registerActivityLifecycleCallbacks(new AppForegroundTracker() {
            @Override
            public void onEnterBackground() {
                // lastBackgroundTime is written only here, and a foreground event needs a prior
                // background event, so the check in onEnterForeground reads a real stamp.
                lastBackgroundTime =System.currentTimeMillis();
                setInForeground(false);
            }

            @Override
            public void onEnterForeground() {
                setInForeground(true);
                // after at least five minutes in the background, restart the BLE manager if it is running
                if (System.currentTimeMillis() - lastBackgroundTime >= 5 * 60 * 1000
                        && BleManager.getInstance().isStateReceiverRegistered()) {
                    // Reached only when at least 300000 ms (5 * 60 * 1000) have passed: leaving at
                    // time t and returning at t + 299999 skips the restart, while returning at t +
                    // 300000 triggers it.
                    Logger.error("", "stop first and start again.");
                    BleManager.getInstance().unregisterStateReceiver(MyApplication.this);
                    BleManager.getInstance().registerStateReceiver(MyApplication.this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                Logger.error("", "onCreate-->" + activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                Logger.error("", "onDestroy-->" + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                Logger.error("", "onResume-->" + activity.getLocalClassName());
                markActivityVisible(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // super runs first, so the count update and any foreground event happen before
                // this log line.
                super.onActivityStarted(activity);
                Logger.error("", "onStart-->" + activity.getLocalClassName());
            }
        });
    }
}
