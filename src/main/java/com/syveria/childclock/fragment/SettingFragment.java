/*
 * Shows and edits the connected clock's general settings: 24-hour time format, voice option,
 * volume and display brightness, with links to device management and the privacy page.
 * onCreateView saves the context and calls initViews. initViews wires listeners, seeds the
 * controls from the application's current device and, only when that device exists, registers a
 * logTag-keyed observer that rebuilds device from pushed updates and redraws. Clicks and finished
 * seek-bar drags change device first and then send the new value through BleManager. onDestroyView
 * removes the observer.
 */
package com.syveria.childclock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import lib.common.util.ActivityLauncher;

import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.model.AlarmModel;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.util.VersionUtils;
import com.syveria.childclock.view.DeviceManagerActivity;
import com.syveria.childclock.view.PrivacyActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Key for adding and removing the device observer; onDestroyView removes by this same value.
     */
    private String logTag = "Setting";
    ConstraintLayout voiceLayout;
    SeekBar volumeBar;
    SeekBar brightnessBar;
    ImageView hourModeView;
    TextView managerText;
    TextView privacyText;
    TextView versionText;
    ImageView voiceView;
    Context context;
    /**
     * Starts as the application's current device and is replaced by a fresh toDevice copy on each
     * pushed update. Click and seek handlers write to whichever object is held.
     */
    Device device;

    private Alarm toAlarm(AlarmModel alarmModel) {
        Alarm alarm = new Alarm();
        alarm.index = alarmModel.index;
        alarm.mac = alarmModel.mac;
        alarm.alarmTime = alarmModel.alarmTime;
        alarm.type = alarmModel.type;
        alarm.status = alarmModel.status;
        alarm.music = alarmModel.music;
        alarm.weekend = alarmModel.weekend;
        return alarm;
    }

    /**
     * Builds a new Device from a pushed DeviceModel field by field, with alarms converted through
     * toAlarmList.
     */
    private Device toDevice(DeviceModel deviceModel) {
        Device device = new Device();
        device.name = deviceModel.name;
        device.status = deviceModel.status;
        device.mac = deviceModel.mac;
        device.hourSystemMode = deviceModel.hourSystemMode;
        device.hasVoiceOp = deviceModel.hasVoiceOp;
        device.voiceOp = deviceModel.voiceOp;
        device.volume = deviceModel.volume;
        device.brightness = deviceModel.brightness;
        device.lightColor = deviceModel.lightColor;
        device.rgbBrightness = deviceModel.rgbBrightness;
        device.alarmList = toAlarmList(deviceModel.alarmList);
        return device;
    }

    public static SettingFragment newInstance(String message) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Result i comes from model i. The list must be non-null because size() is read on it.
     */
    private List<Alarm> toAlarmList(List<AlarmModel> alarmModelList) {
        List<Alarm> alarmList = new ArrayList<>();
        for (int i = 0; i < alarmModelList.size(); i++) {
            AlarmModel am = alarmModelList.get(i);
            alarmList.add(toAlarm(am));
        }
        return alarmList;
    }


    /**
     * 发送亮度
     */
    private void sendBrightness(int brightness) {
        // Stores the 1-based level locally before sending; sb_brightness progress p arrives here
        // as p + 1.
        device.brightness = brightness;
        BleManager.getInstance().sendLightness(brightness, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    private void initViews(View view) {
        hourModeView = view.findViewById(R.id.iv_24_hour_sys_mode);
        managerText = view.findViewById(R.id.tv_dev_manager);
        voiceView = view.findViewById(R.id.iv_voice_op);
        voiceLayout = view.findViewById(R.id.cl_voice);
        voiceView.setOnClickListener(this);
        hourModeView.setOnClickListener(this);
        managerText.setOnClickListener(this);


        volumeBar = view.findViewById(R.id.sb_volume);
        brightnessBar = view.findViewById(R.id.sb_brightness);
        volumeBar.setOnSeekBarChangeListener(this);
        brightnessBar.setOnSeekBarChangeListener(this);


        privacyText = view.findViewById(R.id.tv_privacy);
        privacyText.setOnClickListener(this);

        versionText = view.findViewById(R.id.tv_version);
        // The label is v followed by the app's version name, read through the hosting activity.
        versionText.setText("v" + VersionUtils.getVersionName(getActivity()));

        device = MyApplication.getInstance().getCurrentDevice();
        // Without a current device the host is closing (the alarm tab finishes it).
        if (device == null) return;
        // The label shows the device MAC; tapping it opens device management.
        managerText.setText(device.mac);
        // An hourSystemMode of 1 draws the on switch, and any other value draws off.
        hourModeView.setImageResource(device.hourSystemMode == 1 ? R.drawable.swith_on : R.drawable.swith_off);
        refreshVoiceOption();
        refreshVolumeBrightness();

        //监听设备信息更新
        BleManager.getInstance().addObserver(logTag, new ResultCallback<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel model) {
                // Applies the same redraw as the initial seeding above, to the fresh copy from
                // toDevice.
                device = toDevice(model);
                managerText.setText(device.mac);
                hourModeView.setImageResource(device.hourSystemMode == 1 ? R.drawable.swith_on : R.drawable.swith_off);
                refreshVoiceOption();
                refreshVolumeBrightness();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    private void sendRgbBrightness(int brightness) {
        device.rgbBrightness = brightness;
        BleManager.getInstance().sendRgbLightness(brightness, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


    /**
     * 发送音量
     */
    private void sendVolume(int volume) {
        // Stores the 1-based volume locally before sending; sb_volume progress p arrives here as p
        // + 1.
        device.volume = volume;
        BleManager.getInstance().sendVolume(volume, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void openPrivacy() {
        // Uses the context saved in onCreateView, so it depends on the view having been created.
        ActivityLauncher.start(context, PrivacyActivity.class, R.anim.in_rightleft, R.anim.out_rightleft, 0, null);
    }


    public void refreshVoiceOption() {
        // The voice row is hidden entirely when the device reports no voice option; a voiceOp of 1
        // draws the on switch.
        voiceLayout.setVisibility(device.hasVoiceOp ? View.VISIBLE : View.GONE);
        voiceView.setImageResource(device.voiceOp == 1 ? R.drawable.sw_on : R.drawable.sw_off);
    }


    public void refreshVolumeBrightness() {
        // Both levels are 1-based and both bars 0-based, so volume 3 sets progress 2. Values below
        // 1 leave the bar unchanged.
        int volume = device.volume;
        if (volume >= 1)
            volumeBar.setProgress(volume - 1);

        int brightness = device.brightness;
        if (brightness >= 1)
            brightnessBar.setProgress(brightness - 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes.
        Logger.error("", "onActivityResult：requestCode=" + requestCode + ", resultCode=" + resultCode);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy:
                openPrivacy();
                break;
            case R.id.iv_24_hour_sys_mode:
                // Flips hourSystemMode between 1 and 0 and redraws before sending. The device
                // receives true when the new mode is 1, and any value other than 1 becomes 1.
                if (device.hourSystemMode == 1) {
                    hourModeView.setImageResource(R.drawable.swith_off);
                    device.hourSystemMode = 0;
                } else {
                    hourModeView.setImageResource(R.drawable.swith_on);
                    device.hourSystemMode = 1;
                }
                BleManager.getInstance().sendTimeFormat(device.hourSystemMode == 1, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                break;
            case R.id.iv_voice_op:
                // Toggles voiceOp between 1 and 0 in the same way and sends the resulting int
                // unchanged.
                if (device.voiceOp == 1) {
                    voiceView.setImageResource(R.drawable.sw_off);
                    device.voiceOp = 0;
                } else {
                    voiceView.setImageResource(R.drawable.sw_on);
                    device.voiceOp = 1;
                }
                BleManager.getInstance().sendVoice(device.voiceOp, new ResultCallback() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
                break;
            case R.id.tv_dev_manager:
                // Passes the device object currently held to DeviceManagerActivity as the extra
                // named device.
                Intent intent = new Intent(context, DeviceManagerActivity.class);
                intent.putExtra("device", device);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_setting, container, false);
        // Saved before initViews so the click handlers that launch activities have a context.
        context = getContext();
        getActivity();
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BleManager.getInstance().removeObserver(logTag);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Each bar's 0-based progress is sent as progress + 1, so volume progress 0 becomes level
        // 1.
        int progress = seekBar.getProgress();
        if (seekBar.getId() == R.id.sb_volume) {
            Logger.error(logTag, "Volume:" + progress);
            sendVolume(progress + 1);
        } else if (seekBar.getId() == R.id.sb_brightness) {
            Logger.error(logTag, "Brightness:" + progress);
            sendBrightness(progress + 1);
        } else if (seekBar.getId() == R.id.sb_rgb_brightness) {
            Logger.error(logTag, "RgbBrightness:" + progress);
            sendRgbBrightness(progress + 1);
        }
    }
}
