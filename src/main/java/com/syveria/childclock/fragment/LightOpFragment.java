/*
 * Lets the user turn one of eight light modes on or off on the connected clock and set the colour
 * brightness, and keeps the screen in step with device updates pushed through BleManager.
 * onCreateView inflates the layout, and initViews wires the clicks, registers an observer keyed by
 * logTag and seeds state from the application's current device. The shared selectedStates array
 * records which colour code, if any, is on. Every path rewrites it first and then calls
 * updateColorImages to redraw the icons. User actions then send the new state through BleManager,
 * and onDestroyView removes the observer under the same key.
 */
package com.syveria.childclock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.model.AlarmModel;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;

import java.util.ArrayList;
import java.util.List;

public class LightOpFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Key under which the device observer is added in initViews and removed in onDestroyView; both
     * calls must use this same value. It also serves as the log tag.
     */
    private String logTag = "LightOp";


    ImageView nightView;
    ImageView sceneView;
    ImageView redView;
    ImageView blueView;
    ImageView greenView;
    ImageView yellowView;
    ImageView purpleView;
    ImageView cyanView;
    SeekBar rgbBrightnessBar;
    int lightColor;
    /**
     * Device state this screen reads and writes: first the application's current device, then a
     * fresh copy built by toDevice on each observer update.
     */
    Device device;
    /**
     * One slot per colour code 0 to 7, mapped in onClick as 0 night, 1 red, 2 yellow, 3 green, 4
     * cyan, 5 blue, 6 purple and 7 scene. Every writer clears all slots except the chosen one, so
     * at most one is true.
     */
    boolean[] selectedStates = new boolean[]{false, false, false, false, false, false, false, false};


    /**
     * Copies each field of an AlarmModel into a new Alarm unchanged.
     */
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
     * Builds a new Device from a pushed DeviceModel field by field, converting the alarm list
     * element by element through toAlarmList.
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

    /**
     * Factory that stores message as a serializable argument under the key tag.
     */
    public static LightOpFragment newInstance(String message) {
        LightOpFragment fragment = new LightOpFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps order and length, so result i comes from model i. The list must be non-null because
     * size() is read on it; an empty list gives an empty result.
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
     * Called from onCreateView for each new view; updateColorImages and refreshRgbBrightness use
     * the view fields assigned here.
     */
    private void initViews(View view) {
        nightView = view.findViewById(R.id.iv_light_op_night);
        sceneView = view.findViewById(R.id.iv_light_op_scene);
        nightView.setOnClickListener(this);
        sceneView.setOnClickListener(this);

        redView = view.findViewById(R.id.iv_light_op_red);
        blueView = view.findViewById(R.id.iv_light_op_blue);
        greenView = view.findViewById(R.id.iv_light_op_green);
        yellowView = view.findViewById(R.id.iv_light_op_yellow);
        purpleView = view.findViewById(R.id.iv_light_op_purple);
        cyanView = view.findViewById(R.id.iv_light_op_cyan);
        redView.setOnClickListener(this);
        blueView.setOnClickListener(this);
        greenView.setOnClickListener(this);
        yellowView.setOnClickListener(this);
        purpleView.setOnClickListener(this);
        cyanView.setOnClickListener(this);


        //监听设备信息更新
        BleManager.getInstance().addObserver(logTag, new ResultCallback<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel model) {
                // Replaces device with a copy, then rebuilds selectedStates so that only the slot
                // matching the pushed lightColor carries the pushed on/off status. For example,
                // lightColor 3 with status true leaves only slot 3 true. A lightColor outside 0 to
                // 7 clears every slot.
                device = toDevice(model);
                lightColor = model.lightColor;
                for (int i = 0; i < selectedStates.length; i++) {
                    if (model.lightColor == i) {
                        selectedStates[i] = model.status;
                    } else {
                        selectedStates[i] = false;
                    }
                }
                // Redraws only after selectedStates is rebuilt, since updateColorImages reads it.
                updateColorImages(model.lightColor);
                refreshRgbBrightness();
            }

            @Override
            public void onError(int code, String msg) {

            }
        });

        rgbBrightnessBar = view.findViewById(R.id.sb_rgb_brightness);
        rgbBrightnessBar.setOnSeekBarChangeListener(this);


        device = MyApplication.getInstance().getCurrentDevice();
        // Without a current device the host is closing (the alarm tab finishes it).
        if (device == null) return;

        // Same seeding as the observer callback, but from the stored current device.
        for (int i = 0; i < selectedStates.length; i++) {
            if (device.lightColor == i) {
                selectedStates[i] = device.status;
            } else {
                selectedStates[i] = false;
            }
        }
        updateColorImages(device.lightColor);
        refreshRgbBrightness();
    }

    /**
     * 发送灯光开关和颜色
     */
    private void sendLight(boolean status, int color) {
        // Writes the new colour and status onto the application's current device before sending,
        // so the stored state changes without waiting for the BLE result. The callback only logs
        // on success.
        Logger.error(logTag, "sendLight:" + status + " " + color);
        MyApplication.getInstance().getCurrentDevice().lightColor = color;
        MyApplication.getInstance().getCurrentDevice().status = status;
        BleManager.getInstance().sendLightControl(status, color, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Logger.error(logTag, "SendLightControl success:" + o.toString());
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 发送灯光亮度
     */
    private void sendRgbBrightness(int brightness) {
        // Stores the 1-based level on device, then sends it; the caller converts it from the bar's
        // 0-based progress.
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

    // 切换目标颜色的选中状态，其余颜色全部取消选中
    private void selectColor(boolean selected, int target) {
        // The target slot becomes the negation of the passed state and all other slots become
        // false. Callers pass the target's current value, so tapping green (3) while slot 3 is
        // false makes it true and clears the rest. Tapping green again sets slot 3 false, which
        // sendLight then sends as off for code 3.
        for (int i = 0; i < selectedStates.length; i++) {
            if (target == i)
                selectedStates[i] = !selected;
            else
                selectedStates[i] = false;
        }
    }

    public void updateColorImages(int color) {
        // Each case draws all eight icons unselected except the one for the given code, which
        // shows as selected only if its selectedStates slot is true. A code outside 0 to 7 falls
        // to default, which draws everything unselected.
        switch (color) {
            case 0:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(selectedStates[0] ? R.drawable.b1_lamp_grey_selected : R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 1:
                redView.setImageResource(selectedStates[1] ? R.drawable.b1_lamp_red_selected : R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 2:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(selectedStates[2] ? R.drawable.b1_lamp_yellow_selected : R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 3:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(selectedStates[3] ? R.drawable.b1_lamp_green_selected : R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 4:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(selectedStates[4] ? R.drawable.b1_lamp_cyan_selected : R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 5:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(selectedStates[5] ? R.drawable.b1_lamp_blue_selected : R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 6:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(selectedStates[6] ? R.drawable.b1_lamp_purple_selected : R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
            case 7:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(selectedStates[7] ? R.drawable.b1_lamp_colorful_selected : R.drawable.b1_lamp_colorful_unselected);
                break;
            default:
                redView.setImageResource(R.drawable.b1_lamp_red_unselected);
                blueView.setImageResource(R.drawable.b1_lamp_blue_unselected);
                greenView.setImageResource(R.drawable.b1_lamp_green_unselected);
                yellowView.setImageResource(R.drawable.b1_lamp_yellow_unselected);
                purpleView.setImageResource(R.drawable.b1_lamp_purple_unselected);
                cyanView.setImageResource(R.drawable.b1_lamp_cyan_unselected);
                nightView.setImageResource(R.drawable.b1_lamp_grey_unselected);
                sceneView.setImageResource(R.drawable.b1_lamp_colorful_unselected);
                break;
        }
    }

    /**
     * 刷新颜色亮度
     */
    public void refreshRgbBrightness() {
        // The device level is 1-based and the bar is 0-based, so level 5 puts the bar at progress
        // 4. A level of 0 or below leaves the bar where it is.
        int brightness = device.rgbBrightness;
        if (brightness >= 1)
            rgbBrightnessBar.setProgress(brightness - 1);
    }


    @Override
    public void onClick(View v) {
        // Each case first toggles selectedStates with selectColor, then redraws and sends using
        // the toggled value; in any other order the old state would be drawn and sent. The code
        // for each button is fixed here, for example blue is 5 and cyan is 4.
        switch (v.getId()) {
            case R.id.iv_light_op_night:
                selectColor(selectedStates[0], 0);
                updateColorImages(0);
                sendLight(selectedStates[0], 0);
                break;
            case R.id.iv_light_op_scene:
                selectColor(selectedStates[7], 7);
                updateColorImages(7);
                sendLight(selectedStates[7], 7);
                break;
            case R.id.iv_light_op_red:
                selectColor(selectedStates[1], 1);
                updateColorImages(1);
                sendLight(selectedStates[1], 1);
                break;
            case R.id.iv_light_op_blue:
                selectColor(selectedStates[5], 5);
                updateColorImages(5);
                sendLight(selectedStates[5], 5);
                break;
            case R.id.iv_light_op_green:
                selectColor(selectedStates[3], 3);
                updateColorImages(3);
                sendLight(selectedStates[3], 3);
                break;
            case R.id.iv_light_op_yellow:
                selectColor(selectedStates[2], 2);
                updateColorImages(2);
                sendLight(selectedStates[2], 2);
                break;
            case R.id.iv_light_op_purple:
                selectColor(selectedStates[6], 6);
                updateColorImages(6);
                sendLight(selectedStates[6], 6);
                break;
            case R.id.iv_light_op_cyan:
                selectColor(selectedStates[4], 4);
                updateColorImages(4);
                sendLight(selectedStates[4], 4);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_tab_light_op, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the observer added in initViews under the same logTag, so pushed updates stop
        // touching these views; a recreated view registers again.
        BleManager.getInstance().removeObserver(logTag);
    }


    /**
     * Brightness is sent only when a drag ends, not on each progress change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Bar progress is sent as progress + 1, so progress 0 becomes level 1 and progress 9
        // becomes 10.
        int progress = seekBar.getProgress();
        if (seekBar.getId() == R.id.sb_rgb_brightness) {
            Logger.error(logTag, "RgbBrightness:" + progress);
            sendRgbBrightness(progress + 1);
        }
    }
}
