/*
 * Shows the current device's alarms in a vertical RecyclerView and keeps them in step with the
 * clock over BLE. On API 23 and above it first asks for location permissions, and only after they
 * are granted does it initialize BleManager, install a connection-status listener and register an
 * observer under the tag "Alarm". That observer rebuilds the device and the alarm list from each
 * DeviceModel. Toggling an alarm sends its settings to the clock; clicking an alarm opens
 * AlarmSettingActivity, and the edited alarm comes back through onActivityResult. The fields
 * device, alarms and connectDialog are shared by the callbacks, and adapter must exist before any
 * observer update arrives.
 */
package com.syveria.childclock.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.adapter.AlarmAdapter;
import com.syveria.childclock.adapter.ItemToggleListener;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.callback.StatusCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.model.AlarmModel;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.dialog.ConnectTimeoutDialog;
import com.syveria.childclock.dialog.ConnectingDialog;
import com.syveria.childclock.permission.PermissionCallback;
import com.syveria.childclock.permission.PermissionRequest;
import com.syveria.childclock.util.PreferenceUtils;
import com.syveria.childclock.view.AlarmSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class AlarmFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept so that permission and activity results can be forwarded to the pending request; it
     * stays null below API 23.
     */
    PermissionRequest permissionHelper;
    /**
     * Set from MyApplication in initBleSdk and replaced on each observer update; the connection
     * listener writes its status, so it must be non-null once status callbacks start.
     */
    Device device;
    /**
     * Non-null while showConnectDialog's dialog exists; hideConnectDialog resets it, which lets a
     * later showConnectDialog create a new one.
     */
    ConnectingDialog connectDialog;
    ConnectTimeoutDialog reconnectDialog;
    private String tag = "Alarm";
    private AlarmAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The list shown by the adapter; observer updates replace it, and onActivityResult edits it in
     * place.
     */
    private List<Alarm> alarms = new ArrayList<>();

    /**
     * Copies only the listed fields; every other Alarm field keeps the value a new Alarm starts
     * with.
     */
    private Alarm toAlarm(AlarmModel data) {
        Alarm alarm = new Alarm();
        alarm.index = data.index;
        alarm.mac = data.mac;
        alarm.alarmTime = data.alarmTime;
        alarm.type = data.type;
        alarm.status = data.status;
        alarm.music = data.music;
        alarm.weekend = data.weekend;
        return alarm;
    }

    /**
     * Use a lightweight class (model) to deliver the data from sdk, then convert it into Device table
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

        device.alarmList = toAlarms(deviceModel.alarmList);
        return device;
    }

    public static AlarmFragment newInstance(String message) {
        AlarmFragment fragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putSerializable("tag", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the model order; an empty list gives an empty list, and the argument must not be null
     * because size() is called on it.
     */
    private List<Alarm> toAlarms(List<AlarmModel> alarmModels) {
        List<Alarm> alarms = new ArrayList<>();
        for (int i = 0; i < alarmModels.size(); i++) {
            alarms.add(toAlarm(alarmModels.get(i)));
        }
        return alarms;
    }

    private void sendAlarm(Alarm alarm) {
        int index = alarm.index;
        boolean status = alarm.status;
        boolean weekend = alarm.weekend;
        // Only the text before the first ';' is used, as hour:minute; for example "07:30;x" gives
        // hour 7 and minute 30. Text that is not numeric throws NumberFormatException here.
        String[] subString = alarm.alarmTime.split(";");
        String[] hm = subString[0].split(":");
        int hour = Integer.parseInt(hm[0]);
        int minute = Integer.parseInt(hm[1]);
        int music = alarm.music;

        // Both outcomes are ignored, so the local alarm list is left as it is whatever the clock
        // replies.
        BleManager.getInstance().sendAlarmSetting(index, status, weekend,
                hour, minute, music, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    private void requestLocationAndInit(boolean autoConnect) {

        // From API 23 location must be granted at runtime; on older versions it is granted at
        // install, so the SDK is initialized at once.
        if (Build.VERSION.SDK_INT >= 23 ) {
            //6.0 需要动态申请权限
            PermissionRequest permissionRequest = PermissionRequest.ofFragment(this);
            permissionRequest.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            permissionRequest.setCallback(new PermissionCallback() {

                @Override
                public void showRationale(String[] notGrantedPermissions) {

                }

                @Override
                public void onGranted() {
                    //授权成功后再初始化蓝牙SDK
                    initBleSdk(autoConnect);
                }

                @Override
                public void onDenied() {

                }
            });
            permissionRequest.request();
            // Stored so that onActivityResult and onRequestPermissionsResult can pass their
            // results to this request.
            this.permissionHelper = permissionRequest;
        }else {
            initBleSdk(autoConnect);
        }
    }

    private void hideConnectDialog() {
        Logger.error(tag, "hideDialog " + (connectDialog != null && connectDialog.isShowing()));
        // A dialog that exists but is no longer showing stays in the field, and showConnectDialog
        // then creates no new one.
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
            this.connectDialog = null;
        }
    }


    private void initBleSdk(boolean autoConnect) {

        Logger.error(tag, "sdkInit");
        // The application context is passed so the manager holds no reference to this fragment's
        // activity.
        BleManager.getInstance().init(getContext().getApplicationContext(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });

        // A single listener slot: each init replaces it, and onDestroy clears it only when the
        // activity is finishing.
        BleManager.getInstance().setConnectionListener(new StatusCallback() {
            @Override
            public void onStatus(String mac, int status) {
                Logger.error("AlarmTab", "onConnect:" + mac + "/" + status);
                if (status == 200) {    // 连接成功
                    hideConnectDialog();
                    device.status = true;

                } else if (status == 0) {  // 连接失败
                    hideConnectDialog();
                    device.status = false;

                    // After a failure it reconnects at once, unless an attempt is already running.
                    if (!BleManager.getInstance().isConnecting()) {
                        BleManager.getInstance().connect(device.mac);
                    }

                } else if (status == -1) {  // 连接超时
                    hideConnectDialog();
                    device.status = false;

                    // A timeout is not retried automatically; the retry waits for a click in the
                    // dialog.
                    showReconnectDialog();
                }
            }
        });

        // Registered under the tag so that onDestroy can remove it; adapter.setAlarms below relies
        // on onCreateView having built the adapter first.
        BleManager.getInstance().addObserver(tag, new ResultCallback<DeviceModel>() {
            @Override
            public void onSuccess(DeviceModel data) {
                device = toDevice(data);
                Logger.error(tag, "Update:" + device.toString());
                // Publishing the device makes it the one that later onCreateView and initBleSdk
                // calls read back.
                MyApplication.getInstance().setCurrentDevice(device);
                alarms = device.alarmList;
                adapter.setAlarms(alarms);
            }

            @Override
            public void onError(int code, String message) {

            }
        });

        // Read after the listeners are installed, so the status callbacks already target this
        // field.
        device = MyApplication.getInstance().getCurrentDevice();

        // The device is marked disconnected and the dialog shown only when connect() returns true.
        // Without a current device the host is closing (see onCreateView) and nothing is connected.
        if (device != null && !BleManager.getInstance().isConnecting() && autoConnect) {  // 自动连接此界面持有的设备
            if (BleManager.getInstance().connect(device.mac)) {
                device.status = false;
                showConnectDialog();
            }
        }
    }


    private void showConnectDialog() {
        Logger.error(tag, "showConnectDialog" + (connectDialog == null));
        if (connectDialog == null) {
            // The dialog is shown at most once per 60 s; a time stored 30 s ago gives 30000 <
            // 60000, so it is skipped. With no time stored yet it is shown.
            long connectTime = PreferenceUtils.getLong(getContext(), "connect_time", 0L);
            long elapseTime = System.currentTimeMillis() - connectTime;

            if (elapseTime >= 60 * 1000) {
                // 弹窗连接
                PreferenceUtils.putValue(getContext(), "connect_time", System.currentTimeMillis());
                connectDialog = new ConnectingDialog(getContext());
                connectDialog.show();
            }
        }
    }

    private void showReconnectDialog() {
        // A new dialog is built on each timeout; its click retries only when no attempt is
        // running, and the connecting dialog it shows is still subject to the 60 s limit.
        reconnectDialog = new ConnectTimeoutDialog(getContext());
        reconnectDialog.setListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (!BleManager.getInstance().isConnecting()) {
                    if (BleManager.getInstance().connect(device.mac)) {
                        showConnectDialog();
                    }
                }
            }
        });
        reconnectDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("", "onActivityResult：requestCode=" + requestCode
                + ", resultCode=" + resultCode);

        // 100 is the request code used in onItemClick; 101 is the result code returned from the
        // setting screen. A missing position falls back to 0.
        if (requestCode == 100 && resultCode == 101) { // from AlarmSettingActivity
            int position = data.getIntExtra("position", 0);
            Alarm item = (Alarm) data.getSerializableExtra("alarm");

            // rely on Alarm-list shown here, and Alarm-Setting shown from AlarmSettingActivity,
            // update alarms when modifications done
            alarms.set(position, item);
            adapter.notifyDataSetChanged();

            Logger.error("", "onActivityResult position=" + position + " " + item.toString());
        }

        // Runs for every result, so the permission helper also sees codes that belong to the alarm
        // editor.
        if (permissionHelper != null) {
            permissionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_tab_alarm, viewGroup, false);
        recyclerView = view.findViewById(R.id.rv_alarms);
        // A local variable that hides the field; the field itself is set later, in initBleSdk.
        Device device = MyApplication.getInstance().getCurrentDevice();
        if (device != null) {
            alarms = device.getAlarmList();
        } else {
            // finish() does not stop this method: the view is still built, with alarms left as the
            // empty list it started as.
            getActivity().finish();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);//垂直放置RecyclerView的item
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AlarmAdapter(getContext(), alarms);

        recyclerView.setAdapter(adapter);
        adapter.setListener(new ItemToggleListener<Alarm>() {
            @Override
            public void onItemToggle(RecyclerView.ViewHolder viewHolder, View v, int position, Alarm item) {
                // Sends the item exactly as the adapter passes it, with its time, status, weekend
                // flag and music.
                sendAlarm(item);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int position, Alarm item) {
                Intent intent = new Intent(getContext(), AlarmSettingActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("alarm", item);
                startActivityForResult(intent, 100);
            }
        });


        // Any exception from the permission and init flow is printed, and the view is returned
        // anyway.
        try {
            this.requestLocationAndInit(true);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.error(tag, "onStart");
        // Runs the permission and init flow again, so a newly created view goes through it twice;
        // isConnecting keeps the second pass from starting a second connect while the first is
        // still running.
        this.requestLocationAndInit(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer from writing to this fragment's device, list and adapter after
        // destruction.
        BleManager.getInstance().removeObserver(tag);
        // Only a closing host lets go of the status callback: a screen opened over a host that is
        // merely destroyed has set its own callback since.
        if (getActivity().isFinishing()) {
            BleManager.getInstance().setConnectionListener(null);
        }
    }

}
