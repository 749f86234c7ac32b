/*
 * Shows the device the app is bound to, scans for nearby Bluetooth devices into a list, and
 * connects to a tapped one. initEvents takes the bound device from the "device" extra and
 * registers for scan results, which reach onItem and fill deviceList. It also sets a status
 * callback that handles connection results. A tapped item becomes pendingDevice; when a connection
 * is reported, that device, or the stored record with the same mac, becomes boundDevice and is
 * saved and made current. boundDevice is dereferenced without a null check throughout, so the
 * extra must be present.
 */
package com.syveria.childclock.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveria.childclock.MyApplication;
import com.syveria.childclock.R;
import com.syveria.childclock.adapter.DeviceAdapter;
import com.syveria.childclock.adapter.ItemClickListener;
import com.syveria.childclock.base.BaseDialog;
import com.syveria.childclock.base.ToolbarActivity;
import com.syveria.childclock.ble.BleDevice;
import com.syveria.childclock.ble.BleManager;
import com.syveria.childclock.ble.callback.ListCallback;
import com.syveria.childclock.ble.callback.StatusCallback;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.data.ClockRepository;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.dialog.ConnectTimeoutDialog;
import com.syveria.childclock.dialog.ConnectingDialog;
import com.syveria.childclock.dialog.DialogMessage;
import com.syveria.childclock.dialog.HelpWarnDialog;
import com.syveria.childclock.dialog.WarnDialog;
import com.syveria.childclock.dialog.callback.DialogActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ListCallback to receive scan results and DialogActionListener for the Bluetooth
 * prompt's buttons.
 */
public class DeviceManagerActivity extends ToolbarActivity implements ListCallback<BleDevice>, DialogActionListener {

    DeviceAdapter deviceAdapter;
    /**
     * Shared by reference with deviceAdapter; each change here is followed by notifyDataSetChanged
     * so the list redraws.
     */
    ArrayList<Device> deviceList=new ArrayList<>();

    ConnectingDialog connectingDialog;
    ConnectTimeoutDialog errorDialog;
    WarnDialog messageDialog;
    HelpWarnDialog helpDialog;

    @BindView(R.id.tv_item_dev_name) TextView tvCurrName;
    @BindView(R.id.tv_item_dev_mac) TextView tvCurrMac;
    @BindView(R.id.iv_item_dev_op) ImageView ivCurrOp;
    @BindView(R.id.rv_devs) RecyclerView recyclerView;
    @BindView(R.id.tv_dev_search) TextView tvSearch;

    /**
     * Device shown in the top row; refreshCurrentDevice, onItem, onClick and the status callback
     * all read it.
     */
    Device boundDevice;

    /**
     * Set when a list item is tapped and reset to null after a successful connection.
     */
    Device pendingDevice;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_dev_manager;
    }

    @Override
    protected void initEvents() {

        boundDevice = (Device) getIntent().getSerializableExtra("device");
        // Registered under the class's simple name; onDestroy removes it with the same key.
        BleManager.getInstance().addListener(DeviceManagerActivity.class.getSimpleName(),this);
        refreshCurrentDevice();
        // A scan may already be running, so the button label starts from the current scan state.
        updateSearchText(BleManager.getInstance().isScanning());
        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        deviceAdapter=new DeviceAdapter(context,deviceList);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setListener(new ItemClickListener<Device>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position, Device device) {
                // Stays false for an item already marked connected, so tapping it neither connects
                // nor shows the dialog.
                boolean connected=false;
                switch (v.getId()){
                    case R.id.tv_item_dev_name:
                    case R.id.tv_item_dev_mac:
                        Toast.makeText(context,"click "+position,Toast.LENGTH_LONG).show();
                        break;
                    case R.id.tv_item_dev_op:
                        if(!BleManager.getInstance().isBluetoothEnabled()){
                            showBluetoothDialog();
                            return;
                        }
                        // Stored before connecting so the status callback knows which device the
                        // result is for.
                        pendingDevice = device;
                        if(!pendingDevice.status){
                            connected=BleManager.getInstance().connect(pendingDevice.mac);
                        }
                        // When connect returns false no dialog appears, but pendingDevice still
                        // holds the tapped device.
                        if(connected){
                            showConnectingDialog();
                        }
                        break;
                }
            }
        });

        BleManager.getInstance().setConnectionListener(new StatusCallback() {
            @Override
            public void onStatus(String mac, int status) {
                Logger.error("DeviceManager","onConnect:"+mac+"/"+status);
                // 200: connected, 0: disconnected, -1: connection failed
                switch (status){
                    case 200:
                        dismissConnectingDialog();
                        // With no tapped device pending, only the bound device's status is
                        // updated.
                        if(pendingDevice!=null){
                            pendingDevice.status=true;
                            // Removed by mac, not by the position tapped: a new search may have
                            // emptied the list since.
                            deviceList.remove(pendingDevice);
                            deviceAdapter.notifyDataSetChanged();
                            // A mac the repository already knows keeps its stored record and
                            // alarms; a new one gets three default alarms. Example: i=1 gives
                            // index 1, type 2, time "00:00", switched off.
                            Device device = ClockRepository.getInstance().findDeviceByMac(pendingDevice.mac);
                            if(device==null){
                                pendingDevice.alarmList =new ArrayList<>();
                                for(int i=0;i<3;i++){
                                    Alarm alarm=new Alarm();
                                    alarm.index=i;
                                    alarm.mac = pendingDevice.mac;
                                    alarm.type = i+1;
                                    alarm.alarmTime = "00:00";
                                    alarm.status = false;
                                    pendingDevice.alarmList.add(alarm);
                                }
                                boundDevice=pendingDevice;
                            }else {
                                pendingDevice=device;
                                boundDevice=pendingDevice;
                            }
                            refreshCurrentDevice();
                            // Clearing pendingDevice afterwards sends later status reports to the
                            // else branch, which updates boundDevice.
                            MyApplication.getInstance().saveDevice(pendingDevice);
                            MyApplication.getInstance().setCurrentDevice(pendingDevice);
                            pendingDevice =null;
                        }else {
                            boundDevice.status=true;
                            refreshCurrentDevice();
                        }
                        break;
                    // No break: a failed attempt shows the timeout dialog, then falls into case 0
                    // and marks boundDevice disconnected. The status==0 check skips a second
                    // dismiss call on that path.
                    case -1:
                        dismissConnectingDialog();
                        errorDialog =new ConnectTimeoutDialog(context);
                        errorDialog.show();
                    case 0:
                        if(status==0){
                            dismissConnectingDialog();
                        }
                        boundDevice.status=false;
                        refreshCurrentDevice();
                        break;
                }
            }
        });
    }

    /**
     * Does nothing but prompt when Bluetooth is off. Starting also empties the scanned list.
     */
    private void setScanning(boolean lastState) {
        if(!BleManager.getInstance().isBluetoothEnabled()){
            Logger.error("","Please open the Bluetooth on phones firstly.");
            showBluetoothDialog();
            return;
        }
        // lastState is the scan state before the tap: true stops the scan, false starts one.
        if(lastState){
            tvSearch.setText(getString(R.string.dev_search));
            BleManager.getInstance().stopScan();
        }else {
            tvSearch.setText(getString(R.string.dev_stop_search));
            // The list is emptied before a new scan so rows from the previous scan are dropped.
            deviceList.clear();
            deviceAdapter.notifyDataSetChanged();
            BleManager.getInstance().startScan();
        }
    }

    private void updateSearchText(boolean lastState) {
        // The label names the next action: the stop text while scanning, the search text
        // otherwise.
        tvSearch.setText(getString(lastState? R.string.dev_stop_search : R.string.dev_search));
    }

    private void dismissConnectingDialog(){
        // Only a showing dialog is dismissed and released; a dialog that is not showing keeps its
        // reference.
        if(connectingDialog!=null && connectingDialog.isShowing() ){
            connectingDialog.dismiss();
            connectingDialog=null;
        }
    }
    private void showConnectingDialog() {
        connectingDialog =new ConnectingDialog(context);
        connectingDialog.show();
    }

    @Override
    protected int getLeftMenuIcon() {
        return R.drawable.back;
    }

    @Override
    protected CharSequence getTitleText() {
        return getString(R.string.dev_manager);
    }

    @Override
    protected boolean isLeftMenuVisible() {
        return true;
    }


    private void showBluetoothDialog(){
        // Any exception while building or showing the prompt is only printed, and no prompt
        // appears.
        try {
            showMessageDialog(activity,R.string.Remind,R.string.open_ble_now,R.string.sure,R.string.cancel,"OpenBle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshCurrentDevice() {
        // An empty name falls back to the tab_alarm string, and a null mac prints as "null". The
        // icon follows BleManager's overall connection state, not boundDevice.status.
        tvCurrName.setText(TextUtils.isEmpty(boundDevice.name)?getString(R.string.tab_alarm):boundDevice.name);
        tvCurrMac.setText(boundDevice.mac+"");
        ivCurrOp.setBackgroundResource(BleManager.getInstance().isConnected()? R.drawable.devicemanagement_connected_state :R.drawable.devicemanagement_disconnected_state);
    }

    /**
     * Linear search by mac; returns the position in deviceList, or -1 when absent.
     */
    int indexOfDevice(BleDevice device){
        for(int i=0;i<deviceList.size();i++){
            if(deviceList.get(i).mac.equals(device.mac)){
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onList(List<BleDevice> data) {
    }

    @Override
    public void onItem(int index, BleDevice data) {
        // Adds a device only when its mac is neither in the list nor the bound device's, so
        // repeated reports of one device give one row. The new Device carries only mac and name.
        if(indexOfDevice(data)==-1 && !boundDevice.mac.equals(data.mac)){
            Device temp=new Device();
            temp.mac=data.mac;
            temp.name=data.name;
            deviceList.add(temp);
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoved(int index) {
    }

    /**
     * The right button shows btnRightRes and the left btnLeftRes; tag identifies this prompt in
     * onPositive and onNegative.
     */
    public void showMessageDialog(Context context,int titleRes,int msgRes,int btnRightRes,int btnLeftRes,String tag) {
        messageDialog = new WarnDialog(context);
        DialogMessage msg=new DialogMessage();
        msg.tag=tag;
        msg.showTitle=true;
        msg.title=context.getString(titleRes);
        msg.message=context.getString(msgRes);
        msg.showPic=false;
        msg.bthType="both";
        msg.leftTxt=context.getString(btnLeftRes);
        msg.rightTxt=context.getString(btnRightRes);
        messageDialog.bindMessage(msg);
        messageDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen below sets its own status callback as it starts again, before this one is
        // destroyed, so a closing screen lets go of its callback here.
        if(isFinishing()){
            BleManager.getInstance().setConnectionListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as addListener in initEvents.
        BleManager.getInstance().removeListener(DeviceManagerActivity.class.getSimpleName());
    }

    @OnClick({R.id.tv_dev_search,R.id.tv_dev_help,R.id.iv_item_dev_op})
    public void onClick(View v){
        boolean connected;
        BaseDialog dialog=null;
        switch (v.getId()){
            case R.id.tv_dev_search:
                setScanning(BleManager.getInstance().isScanning());
                break;
            case R.id.iv_item_dev_op:
                // An already connected bound device is not reconnected. After a successful connect
                // call the dialog is kept in connectingDialog so the status callback can dismiss
                // it.
                if(boundDevice.status) return;
                connected=BleManager.getInstance().connect(boundDevice.mac);
                if(connected){
                    dialog=new ConnectingDialog(context);
                    connectingDialog=(ConnectingDialog)dialog;
                }
                break;
            case R.id.tv_dev_help:
                dialog=new HelpWarnDialog(context);
                helpDialog=(HelpWarnDialog)dialog;
                break;
        }
        // A single show call covers both dialog cases; nothing is shown when connect returned
        // false.
        if(dialog!=null) dialog.show();
    }

    @Override
    public void onPositive(View view, String tag, final BaseDialog dialog) {
        if("OpenBle".equals(tag)){
            // Opens the system Bluetooth settings screen, where the user turns Bluetooth on.
            startActivity( new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }
    }

    @Override
    public void onNegative(View view, String tag, BaseDialog dialog) {
        // Cancelling the prompt does nothing.
        if("OpenBle".equals(tag)){
        }
    }
}
