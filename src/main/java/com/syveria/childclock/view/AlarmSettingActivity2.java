/*
 * Lets the user edit one alarm passed in by intent and hands the edited alarm back as the activity
 * result. The time is kept in the progress field as minutes since midnight. The ring control, the
 * plus and minus buttons and the time label all share that field. Repeat days are kept in
 * repeatFlags, Sunday first, and mirrored into alarm.alarmRepeat as a seven-character '1'/'0'
 * string. initData must have filled weeks before initEvents loads the alarm, because applyRepeat
 * paints through that array. Music and type are chosen in other activities and come back through
 * onActivityResult, while tv_save writes the time into the alarm and finishes.
 */
package com.syveria.childclock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.adapter.AlarmAdapter;
import com.syveria.childclock.widget.RingDragBarView;

/**
 * 日 一 二 三 四 五 六
 */
@Deprecated
public class AlarmSettingActivity2 extends ToolbarActivity implements View.OnTouchListener {

    @BindView(R.id.ccv)
    RingDragBarView ccv;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.tv_sun)
    TextView tvSun;
    @BindView(R.id.tv_mon)
    TextView tvMon;
    @BindView(R.id.tv_tue)
    TextView tvTue;
    @BindView(R.id.tv_wed)
    TextView tvWed;
    @BindView(R.id.tv_thu)
    TextView tvThu;
    @BindView(R.id.tv_fri)
    TextView tvFri;

    @BindView(R.id.tv_sat)
    TextView tvSat;
    @BindView(R.id.tv_plus_1)
    TextView tvPlus1;
    @BindView(R.id.tv_plus_5)
    TextView tvPlus5;
    @BindView(R.id.tv_plus_10)
    TextView tvPlus10;
    @BindView(R.id.tv_minus_1)
    TextView tvMinus1;
    @BindView(R.id.tv_minus_10)
    TextView tvMinus10;
    @BindView(R.id.tv_minus_5)
    TextView tvMinus5;
    @BindView(R.id.tv_music)
    TextView tvMusic;
    @BindView(R.id.tv_alarm_type)
    TextView tvAlarmType;

    /**
     * One flag per day, index 0 Sunday through 6 Saturday, matching the character order of
     * alarm.alarmRepeat and the order of the weeks array.
     */
    private boolean[] repeatFlags = new boolean[7];
    /**
     * Starts as seven nulls; initData replaces it with the bound day views, so nothing may paint
     * through it before then.
     */
    private TextView[] weeks = new TextView[7];
    /**
     * Selected time in minutes since midnight, kept within 0 to 1439 by adjustProgress; tv_save
     * turns it back into "HH:MM" text.
     */
    int progress;

    /**
     * The alarm being edited, taken from the intent in initEvents; all changes are made on this
     * object and it is returned whole on save.
     */
    private Alarm alarm;

    /**
     * Turns "HH:MM" into minutes since midnight, e.g. "07:30" gives 7 * 60 + 30 = 450. Text
     * without a colon or with non-numeric parts throws rather than returning a default.
     */
    private int parseTime(String time) {
        return Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]);
    }

    /**
     * Loads a repeat string into repeatFlags and paints each day view as selected or not. Only the
     * first seven characters are read, so a shorter string throws. Any character other than '1'
     * counts as off, so "1000001" marks Sunday and Saturday only.
     */
    private void applyRepeat(String repeat) {
        for (int i = 0; i < 7; i++) {
            char itemRpt = repeat.charAt(i);
            if (itemRpt == '1') {
                repeatFlags[i] = true;
            } else {
                repeatFlags[i] = false;
            }
            weeks[i].setBackgroundResource(repeatFlags[i] ? R.drawable.week_item_bg : R.drawable.week_item_bg_0);
        }
        // The summary is formatted from the string passed in, which matches the flags because
        // every flag was just derived from it.
        tvRepeat.setText(AlarmAdapter.formatWeekdays(context, repeat));
    }

    /**
     * Inverse of parseTime: 450 gives 450 / 60 = 7 hours and 450 % 60 = 30 minutes, shown as
     * "07:30"; 1439 gives "23:59".
     */
    private CharSequence formatTime(int time) {
        int hour = time / 60;
        int minute = time % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupToolbar();

        // progress is in minutes of the day
        ccv.setRange(0, 1440);

        // While the ring is dragged, each change becomes the new progress and is shown at once, so
        // the step buttons and save always work from the dragged value; onChangeEnd only logs.
        ccv.setOnTextFinishListener(new RingDragBarView.OnTextFinishListener() {
            @Override
            public void onChange(int start, int end, int minutes) {
                Logger.error("onChange", "" + minutes);
                progress = minutes;
                tvProgress.setText(formatTime(minutes));
            }

            @Override
            public void onChangeEnd(int start, int end, int lastP) {
                Logger.error("onChangeEnd", "control finish. last progress is " + lastP);
            }
        });

        // Day views are toggled through onTouch, on the press itself, rather than through click
        // handling.
        tvSun.setOnTouchListener(this);
        tvMon.setOnTouchListener(this);
        tvTue.setOnTouchListener(this);
        tvWed.setOnTouchListener(this);
        tvThu.setOnTouchListener(this);
        tvFri.setOnTouchListener(this);
        tvSat.setOnTouchListener(this);
        // The Sunday-first order here must match repeatFlags and the repeat string, since
        // applyRepeat paints weeks[i] from character i.
        weeks = new TextView[]{tvSun, tvMon, tvTue, tvWed, tvThu, tvFri, tvSat};
    }

    /**
     * Adds a step of minutes and wraps once around the day, e.g. 5 - 10 = -5 becomes 1435
     * ("23:55") and 1435 + 10 = 1445 becomes 5 ("00:05"). One wrap is enough only while progress
     * starts within 0 to 1439 and the step is smaller than 1440 in size. The ring and the label
     * are then updated together.
     */
    public void adjustProgress(int offset) {
        progress = progress + offset;

        Logger.error("", "Progress:" + progress + " op:" + offset);
        if (progress < 0) {
            progress += 1440;
        } else if (progress >= 1440) {
            progress -= 1440;
        }
        ccv.setProgress(progress);
        tvProgress.setText(formatTime(progress));
    }

    /**
     * Index that arrives with the alarm and is echoed back unchanged on save, so the caller can
     * place the edited alarm.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_setting_scroll;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.alarm_setting);
    }

    @Override
    protected void initEvents() {
        // Falls back to 0 when the "position" extra is absent.
        position = getIntent().getIntExtra("position", 0);
        // The "alarm" extra is required, since the lines after it read its fields directly. Its
        // alarmTime must be "HH:MM" and its alarmRepeat at least seven characters.
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        Logger.error("", "initData " + (alarm != null ? alarm.toString() : null));
        progress = parseTime(alarm.alarmTime);
        ccv.setProgress(progress);
        tvProgress.setText(formatTime(progress));
        applyRepeat(alarm.alarmRepeat);
        tvAlarmType.setText(AlarmTypeActivity.getTypeLabel(context, alarm.type, alarm.typeName));
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("", "onActivityResult：requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Request 100 is the ring picker started from tv_music, and result 101 is its confirm. The
        // "current" extra is the chosen index stored in alarm.music, while "name" is only shown.
        // Any other pair of codes, including a cancel, leaves the alarm untouched.
        if (requestCode == 100 && resultCode == 101) {
            alarm.music = data.getIntExtra("current", 0);
            tvMusic.setText("" + data.getStringExtra("name"));
        } else if (requestCode == 103 && resultCode == 104) {
            alarm.type = data.getIntExtra("current", 0);
            alarm.typeName = data.getStringExtra("name");
            tvAlarmType.setText("" + AlarmTypeActivity.getTypeLabel(context, alarm.type, alarm.typeName));
        }
    }

    /**
     * The bare annotation names no ids; the view binding decides which views are routed to this
     * method.
     */
    @OnClick
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Returns the alarm with result code 101 under the same position it arrived with.
            // Music, type and repeat were changed in place on this object; the time is set here.
            case R.id.tv_save:
                // The time is written to the alarm only here, so drags and step buttons change
                // nothing on it until save; 450 minutes is stored as "07:30".
                alarm.alarmTime = formatTime(progress).toString();
                Intent i = new Intent();
                i.putExtra("position", position);
                i.putExtra("alarm", alarm);
                setResult(101, i);
                finish();
                break;
            // Step buttons move the time by 1, 5 or 10 minutes either way, wrapping past midnight
            // inside adjustProgress.
            case R.id.tv_plus_1:
                adjustProgress(1);
                break;
            case R.id.tv_plus_5:
                adjustProgress(5);
                break;
            case R.id.tv_plus_10:
                adjustProgress(10);
                break;
            case R.id.tv_minus_1:
                adjustProgress(-1);
                break;
            case R.id.tv_minus_5:
                adjustProgress(-5);
                break;
            case R.id.tv_minus_10:
                adjustProgress(-10);
                break;
            case R.id.tv_music:
                // The current music index is passed so the picker can start from it; its answer
                // arrives in onActivityResult under request 100.
                Intent ringIntent = new Intent(context, RingSelectActivity.class);
                ringIntent.putExtra("current", alarm.music);
                startActivityForResult(ringIntent, 100);
                break;
            case R.id.tv_alarm_type:
                // Type and name are both passed so the picker can show the present choice; its
                // answer arrives under request 103.
                Intent typeIntent = new Intent(context, AlarmTypeActivity.class);
                typeIntent.putExtra("current", alarm.type);
                typeIntent.putExtra("name", alarm.typeName);
                startActivityForResult(typeIntent, 103);
                break;
            // Each day case flips one flag and its background, then rebuilds the whole
            // seven-character string from all flags. For example, turning on Sunday while Monday
            // to Friday are on gives "1111110". The string is stored on the alarm at once, so save
            // returns it.
            case R.id.tv_sun:
                if (repeatFlags[0]) {
                    repeatFlags[0] = false;
                    tvSun.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[0] = true;
                    tvSun.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r = "";
                for (boolean b : repeatFlags) {
                    r += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r));
                break;
            case R.id.tv_mon:
                if (repeatFlags[1]) {
                    repeatFlags[1] = false;
                    tvMon.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[1] = true;
                    tvMon.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r1 = "";
                for (boolean b : repeatFlags) {
                    r1 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r1;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r1));
                break;
            case R.id.tv_tue:
                if (repeatFlags[2]) {
                    repeatFlags[2] = false;
                    tvTue.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[2] = true;
                    tvTue.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r2 = "";
                for (boolean b : repeatFlags) {
                    r2 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r2;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r2));
                break;
            case R.id.tv_wed:
                if (repeatFlags[3]) {
                    repeatFlags[3] = false;
                    tvWed.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[3] = true;
                    tvWed.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r3 = "";
                for (boolean b : repeatFlags) {
                    r3 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r3;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r3));
                break;
            case R.id.tv_thu:
                if (repeatFlags[4]) {
                    repeatFlags[4] = false;
                    tvThu.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[4] = true;
                    tvThu.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r4 = "";
                for (boolean b : repeatFlags) {
                    r4 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r4;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r4));
                break;
            case R.id.tv_fri:
                if (repeatFlags[5]) {
                    repeatFlags[5] = false;
                    tvFri.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[5] = true;
                    tvFri.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r5 = "";
                for (boolean b : repeatFlags) {
                    r5 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r5;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r5));
                break;
            case R.id.tv_sat:
                if (repeatFlags[6]) {
                    repeatFlags[6] = false;
                    tvSat.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[6] = true;
                    tvSat.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r6 = "";
                for (boolean b : repeatFlags) {
                    r6 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r6;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r6));
                break;
        }

    }


    /**
     * Toggles the touched day the same way onClick does, once per touch on its press. Returning
     * false leaves the event unconsumed, so the view's own touch and click handling still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any action other than a press maps to View.NO_ID, which matches no case, so moving or
        // lifting the finger cannot toggle the day a second time.
        int id = event.getAction() == MotionEvent.ACTION_DOWN ? v.getId() : View.NO_ID;
        switch (id) {
            case R.id.tv_sun:
                // This is the same toggle as the matching case in onClick, so a change to one path
                // has to be repeated in the other to keep them alike.
                if (repeatFlags[0]) {
                    repeatFlags[0] = false;
                    tvSun.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[0] = true;
                    tvSun.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r = "";

                for (boolean b : repeatFlags) {
                    r += (b ? "1" : "0");
                }

                alarm.alarmRepeat = r;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r));
                break;
            case R.id.tv_mon:
                if (repeatFlags[1]) {
                    repeatFlags[1] = false;
                    tvMon.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[1] = true;
                    tvMon.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r1 = "";
                for (boolean b : repeatFlags) {
                    r1 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r1;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r1));
                break;
            case R.id.tv_tue:
                if (repeatFlags[2]) {
                    repeatFlags[2] = false;
                    tvTue.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[2] = true;
                    tvTue.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r2 = "";
                for (boolean b : repeatFlags) {
                    r2 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r2;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r2));
                break;
            case R.id.tv_wed:
                if (repeatFlags[3]) {
                    repeatFlags[3] = false;
                    tvWed.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[3] = true;
                    tvWed.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r3 = "";
                for (boolean b : repeatFlags) {
                    r3 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r3;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r3));
                break;
            case R.id.tv_thu:
                if (repeatFlags[4]) {
                    repeatFlags[4] = false;
                    tvThu.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[4] = true;
                    tvThu.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r4 = "";
                for (boolean b : repeatFlags) {
                    r4 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r4;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r4));
                break;
            case R.id.tv_fri:
                if (repeatFlags[5]) {
                    repeatFlags[5] = false;
                    tvFri.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[5] = true;
                    tvFri.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r5 = "";
                for (boolean b : repeatFlags) {
                    r5 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r5;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r5));
                break;
            case R.id.tv_sat:
                if (repeatFlags[6]) {
                    repeatFlags[6] = false;
                    tvSat.setBackgroundResource(R.drawable.week_item_bg_0);
                } else {
                    repeatFlags[6] = true;
                    tvSat.setBackgroundResource(R.drawable.week_item_bg);
                }
                String r6 = "";
                for (boolean b : repeatFlags) {
                    r6 += (b ? "1" : "0");
                }
                alarm.alarmRepeat = r6;
                tvRepeat.setText(AlarmAdapter.formatWeekdays(context, r6));
                break;
        }
        return false;
    }
}
