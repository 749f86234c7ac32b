/*
 * Shared Bluetooth LE groundwork for device managers. One static adapter and manager serve every
 * instance and are filled by isBleSupported; a BleScanner delivers its results to this object as
 * its ScanCallback; system adapter on/off broadcasts are forwarded to the abstract onStateChanged.
 * Call isBleSupported before isBluetoothEnabled, because the adapter stays null until then, and
 * initScanner before startScan, which otherwise does nothing. An atomic flag tracks receiver
 * registration, so repeated register or unregister calls act only once.
 */
package com.syveria.childclock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.syveria.childclock.ble.scanner.BleScanner;
import com.syveria.childclock.ble.util.Logger;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;

/**
 * 蓝牙管理类
 */
public abstract class BaseBleManager extends ScanCallback {
    /**
     * Static, so every manager shares this adapter; it stays null until isBleSupported finds one.
     */
    protected static BluetoothAdapter bluetoothAdapter;
    protected static BluetoothManager bluetoothManager;

    protected static Boolean debugMode = false;
    /**
     * Volatile, so a change made on one thread is seen by callbacks running on other threads.
     */
    protected static volatile boolean logErrors = true;
    protected static boolean logTrace = true;

    /**
     * The context.
     */
    protected Context context;

    /**
     * The scanner.
     */
    protected BleScanner scanner = null;


    /**
     * state
     */
    protected volatile int state;

    //ble设备名
    protected volatile String deviceName;


    protected static void setDebugMode(boolean debug) {
        debugMode = debug;
    }


    /**
     * Is ble supported.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isBleSupported(Context context) {
        // The application context is used, so the cached static manager is not tied to the
        // caller's lifetime.
        Context applicationContext = context.getApplicationContext();
        // The manager is fetched once and reused, while the adapter is read again on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (bluetoothManager != null) {
            // Get the adapter from the manager
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // Needs both a non-null adapter and the BLE system feature; for example, a device with
        // only classic Bluetooth returns false.
        return bluetoothAdapter != null && applicationContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public Context getContext(){
        return context;
    }

    /**
     * The state receiver.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Every ACTION_STATE_CHANGED broadcast is passed on to the subclass with the
            // broadcast's own context and intent.
            onStateChanged(context,intent);
        }
    };

    /**
     * Register state receiver.
     *
     * @param context the context
     */
    public void registerStateReceiver(Context context) {
        // compareAndSet lets only the first call register; later calls while registered do
        // nothing, so the receiver is never registered twice.
        if (receiverRegistered.compareAndSet(false, true)) {
            // Register for system Bluetooth events
            final IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(stateReceiver, filter);
        }
    }

    /**
     * 系统复杂 状态 蓝牙打开关闭监听事件处理
     *
     * @param context
     * @param intent
     */
    abstract void onStateChanged(Context context, Intent intent);

    /**
     * The scanner is created once; a later call with a different uuid keeps the first scanner.
     */
    protected void initScanner(UUID uuid) {
        if (null == scanner) {
            scanner = new BleScanner(uuid);
        }
    }

    /**
     * Unregister state receiver.
     *
     * @param context the context
     */
    public void unregisterStateReceiver(final Context context) {
        // Unregisters only when the flag was set, so a call without a matching register never
        // reaches unregisterReceiver, which throws for an unregistered receiver.
        if (receiverRegistered.compareAndSet(true, false)) {
            context.unregisterReceiver(stateReceiver);
        }
    }


    /**
     * Returns <code>true</code> if bluetooth is enabled and it's supported.
     *
     * @return <code>true</code> if bluetooth is enabled
     */
    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Reports whether the scanner is scanning.
     */
    public boolean isScanning() {
        return scanner != null && scanner.isScanning();
    }

    public void startScan() {
        // Does nothing before initScanner or while a scan is already running.
        if (null != scanner && !isScanning()) {
            // Passes this object as the ScanCallback, so scan results arrive in the subclass's
            // ScanCallback overrides.
            scanner.startScan(this);
        }
    }

    public void stopScan() {
        if (null != scanner && isScanning()) {
            scanner.stopScan();
        }
    }

    /**
     * The Receiver registered.
     */
    private AtomicBoolean receiverRegistered;

    /**
     * Reads the flag that the constructor creates.
     */
    public boolean isStateReceiverRegistered() {
        return receiverRegistered.get();
    }

    /**
     * Instantiates a new Ble manager.
     */
    public BaseBleManager() {
        super();
        new AdvertiseCallback() {
            @Override
            public void onStartFailure(int errorCode) {
                super.onStartFailure(errorCode);
                if (logErrors) {
                    Logger.error("", "onStartFailure errorCode" + errorCode);
                }
                if (errorCode == ADVERTISE_FAILED_DATA_TOO_LARGE) {
                    if (logErrors) {
                        Logger.error("", "Failed to start advertising as the advertise data to be broadcasted is larger than 31 bytes.");
                    }
                } else if (errorCode == ADVERTISE_FAILED_TOO_MANY_ADVERTISERS) {
                    if (logErrors) {
                        Logger.error("", "Failed to start advertising because no advertising instance is available.");
                    }
                } else if (errorCode == ADVERTISE_FAILED_ALREADY_STARTED) {
                    if (logErrors) {
                        Logger.error("", "Failed to start advertising as the advertising is already started");
                    }
                } else if (errorCode == ADVERTISE_FAILED_INTERNAL_ERROR) {
                    if (logErrors) {
                        Logger.error("", "Operation failed due to an internal error");
                    }
                } else if (errorCode == ADVERTISE_FAILED_FEATURE_UNSUPPORTED) {
                    if (logErrors) {
                        Logger.error("", "This feature is not supported on this platform");
                    }
                }
            }


            @Override
            public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                super.onStartSuccess(settingsInEffect);
                Logger.info("", "onStartSuccess" + settingsInEffect.toString());
            }
        };
        // Created in the constructor, after the field initializers; register, unregister and
        // isStateReceiverRegistered all dereference it.
        receiverRegistered = new AtomicBoolean(false);
    }

}
