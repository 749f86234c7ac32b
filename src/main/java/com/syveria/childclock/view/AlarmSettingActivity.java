/*
 * Edits one alarm passed in through the Intent: its time on a 24-hour drag ring, its ring tone,
 * its type and its weekend switch. The ring listener, the step buttons and the result handlers
 * share the loaded Alarm and the progress field, which holds the time in minutes since midnight.
 * Each change rewrites alarm.alarmTime as "HH:mm". Saving sends the index, on/off status, weekend
 * flag, hour, minute and tone through BleManager. Only a successful reply returns the alarm and
 * its list position with result code 101 and closes the screen.
 */
package com.syveria.childclock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.widget.RingDragBarView;

public class AlarmSettingActivity extends ToolbarActivity implements View.OnTouchListener {
    /**
     * Loaded from the ring_names array; alarm.music is used as an index into it.
     */
    String[] ringNames = null;
    @BindView(R.id.ccv)
    RingDragBarView ccv;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_minus_10)
    TextView tvMinus10;
    @BindView(R.id.tv_minus_5)
    TextView tvMinus5;
    @BindView(R.id.tv_minus_1)
    TextView tvMinus1;
    @BindView(R.id.tv_plus_1)
    TextView tvPlus1;
    @BindView(R.id.tv_plus_5)
    TextView tvPlus5;
    @BindView(R.id.tv_plus_10)
    TextView tvPlus10;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_weekend)
    ImageView ivWeekend;
    /**
     * The selected time in minutes since midnight; adjustProgress keeps it in 0..1439.
     */
    int progress;
    /**
     * List position from the caller, sent back unchanged with the saved alarm.
     */
    private int position;
    /**
     * Alarm read from the Intent extra; every edit is applied to it, and it is returned on save.
     */
    private Alarm alarm;
    @BindView(R.id.tv_alarm_type)
    TextView tvAlarmType;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar();
        // One turn of the ring is the 1440 minutes of a day; a time is 0 ("00:00") to 1439.
        ccv.setRange(0, 24 * 60);
        // Both callbacks store the ring's value and rewrite alarm.alarmTime, so initEvents must
        // already have loaded alarm before the user drags.
        ccv.setOnTextFinishListener(new RingDragBarView.OnTextFinishListener() {

            @Override
            public void onChange(int start, int end, int progress) {
                Logger.error("onChange", progress + "");
                AlarmSettingActivity.this.progress = progress;
                tvProgress.setText(formatTime(progress));
                // alarmTime is taken from the formatted label, so 450 minutes becomes "07:30".
                alarm.alarmTime = tvProgress.getText().toString();
            }

            @Override
            public void onChangeEnd(int start, int end, int progress) {
                Logger.error("onChangeEnd", "onChangeEnd progress is " + progress);
                AlarmSettingActivity.this.progress = progress;
                tvProgress.setText(formatTime(progress));
                alarm.alarmTime = tvProgress.getText().toString();
            }
        });
    }

    /**
     * Turns "HH:mm" into minutes since midnight, so "07:30" gives 450. An hour above 24 becomes 23
     * when the minutes are nonzero and 24 otherwise, so "25:30" gives 1410.
     */
    private int parseTime(String time) {
        int hour = Integer.parseInt(time.split(":")[0]);
        int minute = Integer.parseInt(time.split(":")[1]);
        if (hour > 24) {
            if (minute != 0) {
                hour = 23;
            } else {
                hour = 24;
            }
        }
        return hour * 60 + minute;
    }

    private CharSequence formatTime(int progress) {
        // Integer division and remainder split the minutes, so 1439 gives "23:59"; %02d pads
        // single digits.
        int hour = progress / 60;
        int minute = progress % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    public void setWeekendIcon(boolean isOpen) {
        ivWeekend.setImageResource(isOpen ? R.drawable.sw_on : R.drawable.sw_off);
    }

    public void adjustProgress(int offset) {
        // One wrap is enough for offsets smaller than a day. For example, 5 - 10 = -5 becomes 1435
        // ("23:55"), and 1435 + 10 = 1445 becomes 5 ("00:05").
        progress += offset;
        Logger.error("", "Progress:" + progress + " op:" + offset);
        // wrap around the 24h ring
        if (progress < 0) {
            progress += 24 * 60;
        } else if (progress >= 24 * 60) {
            progress -= 24 * 60;
        }
        // The ring, the label and alarm.alarmTime are all updated so they stay in step.
        ccv.setProgress(progress);
        tvProgress.setText(formatTime(progress));
        alarm.alarmTime = tvProgress.getText().toString();
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.alarm_setting);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_setting;
    }

    @Override
    protected void initEvents() {

        // Everything is read from the Intent. "position" defaults to 0, while the "alarm" extra is
        // required because its fields are read directly.
        ringNames = context.getResources().getStringArray(R.array.ring_names);
        position = getIntent().getIntExtra("position", 0);

        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        Logger.error("", "initData " + (alarm != null ? alarm.toString() : null));
        progress = parseTime(alarm.alarmTime);
        ccv.setProgress(progress);
        tvProgress.setText(formatTime(progress));
        tvMusic.setText(ringNames[alarm.music]);
        toolbar.setSubtitle(getTypeLabel(alarm.type));
        setWeekendIcon(alarm.weekend);
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("", "onActivityResult：requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Request 100 is the tone picker started below, which replies with 101, the tone index as
        // "current" and its label as "name". Request 103 replies with 104, a type index and a
        // name.
        if (requestCode == 100 && resultCode == 101) {
            alarm.music = data.getIntExtra("current", 0);
            tvMusic.setText("" + data.getStringExtra("name"));
        } else if (requestCode == 103 && resultCode == 104) {
            alarm.type = data.getIntExtra("current", 0);
            alarm.typeName = data.getStringExtra("name");
            tvAlarmType.setText("" + AlarmTypeActivity.getTypeLabel(context, alarm.type, alarm.typeName));
        }
    }

    @OnClick({R.id.tv_music,
            R.id.tv_minus_10,
            R.id.tv_minus_5,
            R.id.tv_minus_1,
            R.id.tv_plus_1,
            R.id.tv_plus_5,
            R.id.tv_plus_10,
            R.id.tv_save,
            R.id.iv_weekend,
            })
    public void onClick(View v) {

        // Step buttons only set delta and fall through to adjustProgress; the other buttons return
        // early from the switch.
        int delta = 0;
        switch (v.getId()) {
            case R.id.tv_minus_10:
                delta = -10;
                break;
            case R.id.tv_minus_5:
                delta = -5;
                break;
            case R.id.tv_minus_1:
                delta = -1;
                break;
            case R.id.tv_plus_1:
                delta = 1;
                break;
            case R.id.tv_plus_5:
                delta = 5;
                break;
            case R.id.tv_plus_10:
                delta = 10;
                break;
            case R.id.tv_music:
                Intent intent = new Intent(context, RingSelectActivity.class);
                intent.putExtra("current", alarm.music);
                startActivityForResult(intent, 100);
                return;
            case R.id.tv_save:
                int index = alarm.index;
                boolean status = alarm.status;
                boolean weekend = alarm.weekend;
                // Only the part before any ';' is used, split on ':', so "07:30" sends hour 7 and
                // minute 30.
                String[] alarmTimes = alarm.alarmTime.split(";")[0].split(":");
                int hour = Integer.parseInt(alarmTimes[0]);
                int minute = Integer.parseInt(alarmTimes[1]);
                Logger.error("", alarm.toString());
                // The result and finish() happen only in onSuccess; onError does nothing, so a
                // failed send leaves the screen open with its edits.
                BleManager.getInstance().sendAlarmSetting(index, status, weekend, hour, minute, alarm.music, new ResultCallback<DeviceModel>() {
                    @Override
                    public void onSuccess(DeviceModel obj) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("alarm", alarm);
                        setResult(101, intent);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                });
                return;
            case R.id.iv_weekend:
                // Toggles the flag and the icon directly; the new value is sent only when save is
                // pressed.
                if (alarm.weekend) {
                    ivWeekend.setImageResource(R.drawable.sw_off);
                    alarm.weekend = false;
                } else {
                    ivWeekend.setImageResource(R.drawable.sw_on);
                    alarm.weekend = true;
                }
                return;
            default:
                return;
        }

        adjustProgress(delta);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch unconsumed for other handlers.
        return false;
    }

    /**
     * Maps the three known alarm types to their labels; any other value yields null, leaving the
     * subtitle empty.
     */
    private CharSequence getTypeLabel(int type) {
        switch (type) {
            case Alarm.GETUP:
                return getString(R.string.getup_alarm);
            case Alarm.STUDY:
                return getString(R.string.study_alarm);
            case Alarm.SLEEP:
                return getString(R.string.sleep_alarm);
            default:
                return null;
        }
    }

}
