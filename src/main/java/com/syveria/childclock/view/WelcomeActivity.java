/*
 * Splash screen that opens the next screen one second after initData and then closes itself. If
 * the saved flag pref_dev_connect_already is set, it loads the stored device from the repository,
 * makes it the application's current device and opens MainActivity. Otherwise it opens
 * DeviceSearchActivity.
 */
package com.syveria.childclock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.base.BaseActivity;
import com.syveria.childclock.data.ClockRepository;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.util.PreferenceUtils;
import com.syveria.childclock.util.StatusBarHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    private Timer timer;

    private void scheduleJump() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Intent intent = null;
                // The default is false, so a first run with no saved flag goes to device search.
                if (PreferenceUtils.getBoolean(WelcomeActivity.this.context, "pref_dev_connect_already", false)) {
                    Device defaultDevice = ClockRepository.getInstance().findDevice(WelcomeActivity.this.context);
                    MyApplication.getInstance().setCurrentDevice(defaultDevice);
                    intent = new Intent(WelcomeActivity.this.activity, MainActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this.activity, DeviceSearchActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back on the next screen
                // does not return here.
                WelcomeActivity.this.activity.finish();
            }
        };
        // One-second splash delay. The task runs on the Timer's own thread, not the UI thread.
        // onDestroy cancels the Timer, so a splash left early opens nothing.
        timer = new Timer();
        timer.schedule(task, 1000);
    }

    @Override
    protected void onDestroy() {
        // timer is created only in scheduleJump, which initData calls, so this relies on initData
        // having run.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hides the status bar on the splash screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        scheduleJump();
    }

    @Override
    protected void initStatusBar() {
        // The transparent status bar color lets the fullscreen splash layout show behind the bar
        // area.
        StatusBarHelper.setStatusBarColor(this.activity, ContextCompat.getColor(this.context, android.R.color.transparent));
    }

    @Override
    protected void initEvents() {
    }
}
