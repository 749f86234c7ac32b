/*
 * Gates the device search screen behind privacy consent, then location permission, then Bluetooth
 * setup, and lists nearby devices found by a scan so the user can connect to one. Consent and
 * permission results lead into setupBle, which registers this screen with BleManager for scan
 * items, device data and connection status. Scan items are added to devices, the list behind the
 * adapter, once per mac. Tapping a row's op view sets currentDevice and connects. Status callbacks
 * write currentDevice back into devices, and once connected the device is saved with default
 * alarms and MainActivity replaces this screen.
 */
package com.syveria.childclock.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.syveria.childclock.MainActivity;
import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.adapter.DeviceAdapter;
import com.syveria.childclock.adapter.ItemClickListener;
import com.syveria.childclock.base.BaseActivity;
import com.syveria.childclock.base.BaseDialog;
import com.syveria.childclock.ble.BleDevice;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ListCallback;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.callback.StatusCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.model.AlarmModel;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.dialog.ConnectTimeoutDialog;
import com.syveria.childclock.dialog.ConnectingDialog;
import com.syveria.childclock.dialog.DialogMessage;
import com.syveria.childclock.dialog.HelpWarnDialog;
import com.syveria.childclock.dialog.WarnDialog;
import com.syveria.childclock.dialog.callback.DialogActionListener;
import com.syveria.childclock.permission.LocationPermission;
import com.syveria.childclock.permission.PermissionCallback;
import com.syveria.childclock.permission.PermissionRequest;
import com.syveria.childclock.util.PreferenceUtils;
import com.syveria.userprivacy.dialog.PrivacyDialog;
import lib.common.util.ActivityLauncher;
import lib.common.util.PrivacyLinkSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ListCallback so BleManager can hand it scan results through onItem; the
 * DialogActionListener methods act on the tag set in showRemindDialog.
 */
public class DeviceSearchActivity extends BaseActivity implements DialogActionListener,ListCallback<BleDevice> {
    @BindView(R.id.tv_dev_search)
    TextView tvSearch;
    @BindView(R.id.rv_devs)
    RecyclerView recyclerView;


    DeviceAdapter adapter;
    /**
     * The adapter is built over this same list, so it is only changed in place (cleared, appended,
     * rewritten), never reassigned, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Device> devices = new ArrayList<>();

    /**
     * The device the connection is about; the device data observer replaces it with a copy built
     * from the report, keeping only the name from the previous value.
     */
    Device currentDevice;
    ConnectingDialog connectingDialog;

    /**
     * Kept so onActivityResult and onRequestPermissionsResult can forward results to the most
     * recent request.
     */
    PermissionRequest permissionRequest;
    HelpWarnDialog helpDialog;
    WarnDialog warnDialog;
    PrivacyDialog privacyDialog;

    ConnectTimeoutDialog timeoutDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_search;
    }

    @Override
    protected void initStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initEvents() {
        // The consent flag is stored only by the dialog's agree button, so until then every launch
        // shows the dialog before location is asked for.
        if (!PreferenceUtils.getBoolean(this, "pref_privacy_agreed", false)) {
            showPrivacyDialog(DeviceSearchActivity.this);
        } else {
            requestLocation();
        }
    }

    /**
     * Builds a five-part consent text whose second and fourth parts are links to PrivacyActivity;
     * agreeing stores the flag and moves on to location permission, declining ends the process.
     */
    private void showPrivacyDialog(final Activity context) {
        String s1 = getResources().getString(R.string.content1_dialog_login);
        String s2 = getResources().getString(R.string.content2_dialog_login);
        String s3 = getResources().getString(R.string.content3_dialog_login);
        String s4 = getResources().getString(R.string.content4_dialog_login);
        String s5 = getResources().getString(R.string.content5_dialog_login);

        SpannableString ss2 = new SpannableString(s2);
        SpannableString ss4 = new SpannableString(s4);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openPrivacyPage();
            }
        };

        PrivacyLinkSpan privacyLinkSpan2 = new PrivacyLinkSpan(context, s2, listener);
        PrivacyLinkSpan privacyLinkSpan4 = new PrivacyLinkSpan(context, s4, listener);

        // The span runs from 0 to the full length, so the whole of each part is clickable;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
        ss2.setSpan(privacyLinkSpan2, 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss4.setSpan(privacyLinkSpan4, 0, s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyDialog = new PrivacyDialog(context);

        privacyDialog.setTitle(getResources().getString(R.string.title_dialog_login));
        privacyDialog.setContent(s1, ss2, s3, ss4, s5);
        privacyDialog.setPositiveButton(getResources().getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtils.putBoolean(context, "pref_privacy_agreed", true);
                requestLocation();
            }
        });
        privacyDialog.setNegativeButton(getResources().getString(R.string.logout),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitApp();
                    }
                });
        privacyDialog.show();
    }

    private void exitApp() {
        // finish alone would only close this screen; System.exit then ends the whole process with
        // status 1.
        finish();
        System.exit(1);
    }

    private void openPrivacyPage() {
        ActivityLauncher.start(context, PrivacyActivity.class,
                R.anim.in_rightleft, R.anim.out_rightleft, 0, null);
    }

    /**
     * Below Android M location permission is granted at install, so setup runs at once; from M on,
     * setup waits for onGranted, and a denial leads to the dialog that offers the app settings
     * page.
     */
    private void requestLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionRequest request = PermissionRequest.ofActivity(this);
            request.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            request.setCallback(new PermissionCallback() {

                @Override
                public void onGranted() {
                    setupBle();
                }

                @Override
                public void showRationale(String[] rejectPermissions) {
                    LocationPermission.requestLocationPermission(activity);
                }

                @Override
                public void onDenied() {
                    Logger.error("", "loc onDenied");
                    showLocationDialog();
                }

            });
            request.request();
            permissionRequest = request;
        } else {
            setupBle();
        }
    }

    /**
     * scanning is the current state from BleManager: true stops the scan, false clears the list
     * and starts a new one. While location permission is still needed it only runs the same
     * permission flow as requestLocation and returns, so the user must tap again to scan; with
     * Bluetooth off it shows the dialog that leads to Bluetooth settings.
     */
    private void toggleScan(boolean scanning) {
        if (LocationPermission.needsLocationPermission(this.activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionRequest request = PermissionRequest.ofActivity(this);
                request.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                request.setCallback(new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        setupBle();
                    }

                    @Override
                    public void showRationale(String[] rejectPermissions) {
                        LocationPermission.requestLocationPermission(activity);
                    }

                    @Override
                    public void onDenied() {
                        Logger.error("", "loc onDenied");
                        showLocationDialog();
                    }

                });
                request.request();
                permissionRequest = request;
            } else {
                setupBle();
            }
            return;
        }
        if (!BleManager.getInstance().isBluetoothEnabled()) {
            Logger.error("", "Please open the Bluetooth on phones firstly.");
            showOpenBleDialog();
            return;
        }
        if (scanning) {
            tvSearch.setText(getString(R.string.dev_search));
            BleManager.getInstance().stopScan();
        } else {
            tvSearch.setText(getString(R.string.dev_stop_search));
            // Clearing before startScan means rows, a connected one included, come back only as
            // the new scan reports them.
            devices.clear();
            adapter.notifyDataSetChanged();
            BleManager.getInstance().startScan();
        }
    }

    /**
     * Registers this screen with BleManager under its simple class name, the key onDestroy
     * removes; nothing is done with init's result. Ends by syncing the button text with whether
     * BleManager is already scanning.
     */
    private void setupBle() {
        BleManager.getInstance().init(getApplicationContext(), new ResultCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(Object obj) {

            }
        });
        BleManager.getInstance().addListener(DeviceSearchActivity.class.getSimpleName(), this);
        BleManager.getInstance().addObserver(DeviceSearchActivity.class.getSimpleName(), new ResultCallback<DeviceModel>() {

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(DeviceModel obj) {
                // Each device data report rebuilds currentDevice; convertDevice reads the name of
                // the previous currentDevice, so this relies on it already being set by a row tap.
                currentDevice = convertDevice(obj);
            }
        });
        BleManager.getInstance().setConnectionListener(new StatusCallback() {
            @Override
            public void onStatus(String mac, int status) {
                Logger.error("DeviceSearch", "onConnect:" + mac + "/" + status);
                // 200: connected, 0: disconnected, -1: connection failed
                switch (status) {
                    case 0:
                        if (connectingDialog != null) {
                            if (connectingDialog.isShowing())
                                connectingDialog.dismiss();
                        }
                        currentDevice.status = false;
                        // Writes the updated row back over the listed row with the same mac, so
                        // currentDevice must be set before any connection status arrives. A new
                        // scan may have dropped that row, and then nothing is written.
                        Collections.replaceAll(devices, currentDevice, currentDevice);
                        adapter.notifyDataSetChanged();
                        break;
                    case 200:
                        currentDevice.status = true;
                        Collections.replaceAll(devices, currentDevice, currentDevice);
                        adapter.notifyDataSetChanged();
                        // Records that a connection has succeeded at least once.
                        PreferenceUtils.putBoolean(context, "pref_dev_connect_already", true);
                        List<Alarm> alarms = currentDevice.alarmList;
                        // A missing or empty alarm list gets three default slots: i = 0, 1, 2 give
                        // index 0, 1, 2 and type 1, 2, 3, each at 00:00, switched off and tagged
                        // with the device mac.
                        if (alarms == null || (alarms != null && alarms.isEmpty())) {
                            currentDevice.alarmList = new ArrayList<>();
                            for (int i = 0; i < 3; i++) {
                                Alarm alarm = new Alarm();
                                alarm.index = i;
                                alarm.mac = currentDevice.mac;
                                alarm.type = i + 1;
                                alarm.alarmTime = "00:00";
                                alarm.status = false;
                                currentDevice.alarmList.add(alarm);
                            }
                        }
                        // Saved and made current before MainActivity starts, so the next screen
                        // finds this device with its alarms.
                        MyApplication.getInstance().saveDevice(currentDevice);
                        MyApplication.getInstance().setCurrentDevice(currentDevice);
                        if (connectingDialog != null) {
                            if (connectingDialog.isShowing())
                                connectingDialog.dismiss();
                        }
                        startActivity(new Intent(context, MainActivity.class));
                        // Finishing here lets onPause drop this screen's connection listener.
                        activity.finish();
                        break;
                    case -1:
                        if (connectingDialog != null) {
                            if (connectingDialog.isShowing())
                                connectingDialog.dismiss();
                        }
                        // A failed connection shows the timeout dialog and marks the row
                        // disconnected, leaving the user on this list to try again.
                        timeoutDialog = new ConnectTimeoutDialog(context);
                        timeoutDialog.show();
                        currentDevice.status = false;
                        Collections.replaceAll(devices, currentDevice, currentDevice);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        BleManager.getInstance().addListener(DeviceSearchActivity.class.getSimpleName(), this);

        if (!BleManager.getInstance().isBluetoothEnabled()) {
            showBluetoothDisabledSnackbar();
        }

        updateSearchButton(BleManager.getInstance().isScanning());
    }

    private void updateSearchButton(boolean scan) {
        if (scan) {
            tvSearch.setText(getString(R.string.dev_stop_search));
        } else {
            tvSearch.setText(getString(R.string.dev_search));
        }
    }

    private void showBluetoothDisabledSnackbar() {
        // Stays until dismissed or used; ENABLE asks BleManager to turn the adapter on.
        Snackbar snackbar = Snackbar.make(tvSearch,
                "Bluetooth adapter is disabled.",
                Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BleManager.getInstance().enableBluetooth();
            }
        });
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }

    @Override
    public void onList(List<BleDevice> models) {

    }

    @Override
    public void onRemoved(int index) {

    }

    /**
     * Single-item reports fill the list: the index is ignored and a device is appended only when
     * no row has its mac, so repeated reports of one device give one row.
     */
    @Override
    public void onItem(int index, BleDevice model) {
        int position = indexOf(model);
        if (position == -1) {
            Device device = new Device();
            device.mac = model.mac;
            device.name = model.name;
            devices.add(device);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search by mac that returns the first matching position or -1; with rows for macs A
     * and B, a report from B gives 1 and one from C gives -1. Every row needs a non-null mac.
     */
    int indexOf(BleDevice d) {
        int pos = -1;
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).mac.equals(d.mac)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null until the first request made under Android M or later.
        if (permissionRequest != null) {
            permissionRequest.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reached through the binding's debouncing listener, so a rapid double tap does not toggle the
     * scan twice.
     */
    @OnClick({R.id.tv_dev_search, R.id.tv_dev_help})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dev_search:
                // Passes the current scanning state so toggleScan does the opposite.
                toggleScan(BleManager.getInstance().isScanning());
                break;
            case R.id.tv_dev_help:
                helpDialog = new HelpWarnDialog(context);
                helpDialog.show();
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Logger.error("initViews", "models.size:" + devices.size());
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(llm);
        // The adapter holds this activity's devices list itself, so later changes to it show after
        // notifyDataSetChanged.
        adapter = new DeviceAdapter(context, devices);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ItemClickListener<Device>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position, Device model) {
                switch (view.getId()) {
                    case R.id.tv_item_dev_mac:
                    case R.id.tv_item_dev_name:
                        // Tapping the mac or name only shows the row position.
                        Toast.makeText(context, "click " + position, Toast.LENGTH_LONG).show();
                        break;
                    case R.id.tv_item_dev_op:
                        if (!BleManager.getInstance().isBluetoothEnabled()) {
                            showOpenBleDialog();
                            return;
                        }

                        // Set before connect is called because every status callback writes
                        // currentDevice back into devices.
                        currentDevice = model;
                        // Rows already marked connected are not connected again; the connecting
                        // dialog shows only when connect reports that the attempt started.
                        if (!model.status) {

                            boolean connecting = BleManager.getInstance().connect(currentDevice.mac);
                            if (connecting) {
                                connectingDialog = new ConnectingDialog(context);
                                connectingDialog.show();
                            }
                        }
                        break;
                }
            }
        });
    }

    private void showOpenBleDialog() {
        // An exception while building or showing the dialog is printed and swallowed, leaving the
        // screen without a prompt.
        try {
            showRemindDialog(activity, R.string.Remind, R.string.open_ble_now, R.string.sure, R.string.cancel, "OpenBle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocationDialog() {
        try {
            showRemindDialog(activity, R.string.Remind, R.string.location_per, R.string.sure, R.string.cancel, "Permission");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tag is passed back to onPositive and onNegative.
     */
    public void showRemindDialog(Context context, int title, int message, int btnRightRes, int btnLeftRes, String tag) {
        // Each call replaces warnDialog with a new dialog.
        warnDialog = new WarnDialog(context);
        DialogMessage msg = new DialogMessage();
        msg.tag = tag;
        msg.showTitle = true;
        msg.title = context.getString(title);
        msg.message = context.getString(message);
        msg.showPic = false;
        msg.bthType = "both";
        msg.leftTxt = context.getString(btnLeftRes);
        msg.rightTxt = context.getString(btnRightRes);
        warnDialog.bindMessage(msg);
        warnDialog.show();

    }

    /**
     * Copies every reported field except the name, which comes from the current currentDevice, so
     * that field must be non-null here.
     */
    private Device convertDevice(DeviceModel model) {
        Device device = new Device();
        device.name = currentDevice.name;
        device.status = model.status;
        device.mac = model.mac;
        device.hourSystemMode = model.hourSystemMode;
        device.hasVoiceOp = model.hasVoiceOp;
        device.voiceOp = model.voiceOp;
        device.volume = model.volume;
        device.brightness = model.brightness;
        device.lightColor = model.lightColor;
        device.rgbBrightness = model.rgbBrightness;
        device.alarmList = convertAlarms(model.alarmList);
        return device;
    }

    /**
     * Builds a new list in the same order; an empty model list gives an empty list, which the
     * connected case then fills with defaults, and a null one throws NullPointerException.
     */
    private List<Alarm> convertAlarms(List<AlarmModel> alarmModels) {
        List<Alarm> alarms = new ArrayList<>();
        for (int i = 0; i < alarmModels.size(); i++) {
            alarms.add(convertAlarm(alarmModels.get(i)));
        }
        return alarms;
    }

    private Alarm convertAlarm(AlarmModel model) {
        Alarm alarm = new Alarm();
        alarm.index = model.index;
        alarm.mac = model.mac;
        alarm.alarmTime = model.alarmTime;
        alarm.type = model.type;
        alarm.status = model.status;
        alarm.music = model.music;
        alarm.weekend = model.weekend;
        return alarm;
    }

    /**
     * Permission opens this app's settings page and OpenBle opens the system Bluetooth settings;
     * any other tag does nothing.
     */
    @Override
    public void onPositive(View v, String tag, BaseDialog dialog) {
        if ("Permission".equals(tag)) {
            PermissionRequest.openAppSettings(activity);
        } else if ("OpenBle".equals(tag)) {
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
    }

    @Override
    public void onNegative(View v, String tag, BaseDialog dialog) {
        if ("Permission".equals(tag)) {
        } else if ("OpenBle".equals(tag)) {

        }
    }

    /**
     * MainActivity, started on a connection, sets its own status callback before this screen is
     * destroyed, so a closing screen lets go of its callback here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            BleManager.getInstance().setConnectionListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes by the same key setupBle registered under.
        BleManager.getInstance().removeListener(DeviceSearchActivity.class.getSimpleName());
        BleManager.getInstance().removeObserver(DeviceSearchActivity.class.getSimpleName());
        BleManager.getInstance().removeListener(DeviceSearchActivity.class.getSimpleName());

    }
}
