/*
 * Manages one BLE link to a clock device, from scan results to command replies. Scan results
 * become BleDevice records that are posted to the keyed scan listeners. connect opens GATT under a
 * 15 s watchdog; then services are discovered, notifications are switched on by writing the config
 * descriptor, and a time-sync command is sent directly. Commands wait in a static queue and run
 * one at a time as currentRequest, rewritten by a shared timer until a reply arrives or the
 * attempts run out. Notification frames are rebuilt in ByteCache, decoded into a DeviceModel, and
 * handed to the pending callback for the current command type and to all observers. A disconnect
 * fails every pending callback and clears the queue.
 */
package com.syveria.childclock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syveria.childclock.ble.base.ENABLE;
import com.syveria.childclock.ble.callback.ListCallback;
import com.syveria.childclock.ble.callback.ResultCallback;
import com.syveria.childclock.ble.callback.StatusCallback;
import com.syveria.childclock.ble.model.AlarmModel;
import com.syveria.childclock.ble.model.DeviceModel;
import com.syveria.childclock.data.cache.DataCache;
import com.syveria.childclock.ble.util.CommandFrames;
import com.syveria.childclock.ble.util.HexUtils;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.util.MacCache;
import com.syveria.childclock.ble.util.ThreadUtils;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Ble Manager
 */

public class BleManager extends BleConnector implements GattUuids {
    /**
     * Used only by the debug log in setCurrentRequest.
     */
    private final static String TAG = "a";

    /**
     * Private so that the single instance comes from SingletonHolder through getInstance.
     */
    private BleManager() {
    }

    /**
     * Scan listeners keyed by a caller-chosen string. The map is created lazily as a
     * ConcurrentHashMap by getListeners or removeListener, which is why addListener calls
     * getListeners before it puts.
     */
    private Map<String, ListCallback> _listeners;
    /**
     * Observers keyed by a caller-chosen string. Each one receives every decoded DeviceModel,
     * whichever command caused it.
     */
    private Map<String, ResultCallback> observers;
    /**
     * Posted 1 s after the adapter turns off, and removed again in onDisconnected. It runs
     * onConnectFailed(0), which tears the link down only if connectState is still 1 or above.
     */
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            onConnectFailed(0);
        }
    };
    /**
     * The single connection listener; setting a new one replaces the old. notifyStatusCallback
     * calls it from a posted runnable with deviceAddress and the new state.
     */
    private StatusCallback connectionListener;

    /**
     * Set to true each time startTimer begins a resend cycle; otherwise it changes only through
     * setBusyFlag.
     */
    private AtomicBoolean busyFlag = new AtomicBoolean(false);

    /**
     * Written by failRequest and read by the runnable that requestCallback posts. The values are
     * read when that runnable runs, not when it is posted, so they are volatile.
     */
    private volatile int errorCode;
    private volatile String errorMessage;

    /**
     * The command in flight. While it is non-null and not complete, runNextCommand leaves the
     * queue alone.
     */
    private volatile CmdRequest currentRequest = null;

    /**
     * FIFO of waiting commands, shared by the whole process because it is static. Only
     * synchronized methods change it.
     */
    private static final ArrayList<CmdRequest> requestQueue = new ArrayList<>();
    /**
     * One callback per command type. Enqueuing a second command of the same type replaces the
     * first command's callback, so that callback is never called.
     */
    private static final HashMap<CmdStat, ResultCallback>
            pendingCallbacks = new HashMap<>();

    /**
     * One counter shared by the descriptor retry timer and the command resend timer.
     * cancelCommandTimer resets it.
     */
    protected volatile int retryCount = 0;  //重发次数
    /**
     * Counts writes that writeCharacteristic refused during a resend cycle; at 5, retryCommand
     * fails the request.
     */
    protected volatile int failCount = 0;
    /**
     * startTimer raises any period below 3000 ms to 3000 ms, so this 1000 ms default gives a 3 s
     * resend interval.
     */
    protected volatile long timeoutMillis = 1000; //默认指令超时间时  1s

    /**
     * The single timer used for both descriptor retries and command resends. Starting one kind
     * cancels the other through cancelCommandTimer.
     */
    protected volatile Timer timer = null;


    /**
     * Fires a "ConnState" property change from setConnState, with the old and new values.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * 获取蓝牙连接状态的实体类
     */
    private int connState = -1;

    /**
     * Becomes true only after init succeeds; an unsupported device leaves it false, so the next
     * init checks again.
     */
    private boolean initialized;
    /**
     * The 15 s connect watchdog. It is cancelled when service discovery succeeds or in
     * recoveryParams.
     */
    private Timer connectTimer;
    /**
     * The last frame sequence number handed out; nextSequence keeps it between 1 and 255.
     */
    private int sequence;
    /**
     * MAC of the device being connected. It is set on the handler thread in connectDevice and used
     * by connect's duplicate check, status callbacks and MacCache.
     */
    private String deviceAddress;

    /**
     * The holder class is loaded only on first use, and JVM class initialization makes the
     * creation thread-safe without locking.
     */
    public static BleManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The payload being rebuilt. Each 0xFA header frame replaces it, and it is set to null after a
     * full payload is parsed.
     */
    ByteCache currentPacket; //当前正在接收的数据

    /**
     * Rebuilds a payload of length bytes sent as a first packet of up to firstLength bytes,
     * followed by packets of subLength bytes, the final one holding lastLength bytes.
     */
    static class ByteCache {


        /**
         * subLength must be above zero whenever length exceeds firstLength. Example with 40, 17,
         * 19: the rest is 23, 23 % 19 = 4 and 23 / 19 = 1, giving 3 packets with a last one of 4
         * bytes. With 36 the rest is 19 and divides evenly, giving 2 packets with a last one of
         * 19. With 10 (at most 17) it gives 1 packet of 10.
         */
        public ByteCache(int len, int first, int sub) {
            length = len;
            firstLength = first;
            subLength = sub;
            if (length <= firstLength) {
                packageCount = 1;
                lastLength = length;

            } else {
                int restLen = length - firstLength;
                int left = restLen % subLength;
                int div = restLen / subLength;
                if (left != 0) {
                    packageCount = div + 2;
                    lastLength = left;
                } else {
                    packageCount = div + 1;
                    lastLength = subLength;
                }
            }
            // Sized exactly to the payload and filled only once every packet is present.
            bytes = new byte[len];
            offset = 0;
            millis = System.currentTimeMillis();
        }

        int length;
        int firstLength;
        int subLength;
        int lastLength;
        int packageCount;

        byte bytes[];
        int offset = 0;
        long millis;
        /**
         * The index set blocks duplicates, and the map keeps the pieces until all of them have
         * arrived.
         */
        HashSet<Integer> receivedIndexes = new HashSet<>();
        LinkedHashMap<Integer, byte[]> receivedPackets = new LinkedHashMap<>();

        /**
         * 存入指定位置的字节数组，并保存状态
         *
         * @param index 索引
         * @param data  数据
         */
        public void put(int index, byte data[]) {
            // A null piece or an index outside 0..packageCount-1 is dropped silently.
            if (data == null || index < 0 || index >= packageCount) {
                return;
            }
            // A repeated index is ignored, so the first copy of each packet is kept.
            if (receivedIndexes.contains(index)) {
                return;
            }
            receivedIndexes.add(index);
            receivedPackets.put(index, data);
            // Once every index is present, the pieces are copied in index order. For the 40-byte
            // example, pieces of 17, 19 and 4 bytes fill bytes and leave offset at 40.
            if (receivedIndexes.size() == packageCount) {
                for (int i = 0; i < packageCount; i++) {
                    byte packet[] = receivedPackets.get(i);
                    // Copying stops at a missing or oversized piece instead of throwing, so offset
                    // can end below length.
                    if (packet == null || bytes == null || offset + packet.length > bytes.length) {
                        break;
                    }
                    System.arraycopy(packet, 0, bytes, offset, packet.length);
                    offset += packet.length;
                }
                millis = System.currentTimeMillis();
            }

        }

        /**
         * Counts received indexes only, so this can be true even when the copy in put stopped
         * early.
         */
        public boolean isComplete() {
            return receivedIndexes.size() == packageCount;
        }

        @Override
        public String toString() {
            return "ByteCache{" +
                    "len=" + length +
                    ", first=" + firstLength +
                    ", sub=" + subLength +
                    ", last=" + lastLength +
                    ", packages=" + packageCount +
                    ", offset=" + offset +
                    ", bytes=" + Arrays.toString(bytes) +
                    ", millis=" + millis +
                    ", indexes=" + receivedIndexes +
                    ", caches=" + receivedPackets +
                    '}';
        }
    }

    /**
     * 初始化缓存
     */
    private DataCache cache = new DataCache();


    /**
     * Scan failures are only logged; listeners are not told.
     */
    @Override
    public void onScanFailed(final int errorCode) {
        Logger.debug("", "onScanFailed:" + errorCode);
    }

    /**
     * Every result passes the filter and goes to the listeners singly, with the scanner's
     * callbackType.
     */
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (filterScanResult(parseScanResult(result)))
            notifyListeners(callbackType, parseScanResult(result), false);
    }

    /**
     * Batch results are filtered and sent to the listeners as one list through onList.
     */
    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        List<BleDevice> devices = parseScanResults(results);
        notifyScanResults(devices, false);
    }


    /**
     * Scanning stops once linked. connectDevice has usually already stored gatt, so discovery runs
     * on that object; otherwise the callback's gatt is adopted. The state becomes 2 after
     * discovery is requested, whatever it returned.
     */
    @Override
    public void onConnected(BluetoothGatt gatt) {
        stopScan();
        boolean discoverServices;
        if (this.gatt != null) {
            discoverServices = this.gatt.discoverServices();
        } else {
            this.gatt = gatt;
            discoverServices = gatt.discoverServices();
        }
        Logger.debug("", "discoverServices()?" + discoverServices);
        changeConnectState(2);

    }

    /**
     * On success the 15 s watchdog is cancelled and notifications are set up on the configured
     * service. Any failure status disconnects.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            String name = gatt.getDevice().getName();
            if (debugMode)
                Logger.warn("onServicesDiscovered", "discoverServices successfully! " + name);
            cancelTimer(connectTimer);

            // deviceUuid has to equal serviceUuid for onDescriptorWrite to treat the link as
            // ready.
            deviceUuid = serviceUuid;
            // Set the notification for data coming from the Service
            BluetoothGattService gattService = gatt.getService(deviceUuid);
            enableNotify(gattService, notifyCharUuid, true);

        } else {
            if (debugMode)
                Logger.warn("onServicesDiscovered", gatt.getDevice().getAddress() + "failed to discoverServices(GATT internal error)， status: " + status);
            disconnect();
        }
    }


    /**
     * Descriptor writes are the step that completes a connection. A failed status is only logged,
     * so the retry timer from setNotification keeps rewriting.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (debugMode) Logger.warn("onDescriptorWrite", "Notify Success,status=" + status);


            // Stops the descriptor retry timer and resets the shared counters before the command
            // timer is reused.
            cancelCommandTimer();


            if (enableMode == ENABLE.NOTIFY) { //仅开启一个服务

                if (deviceUuid.equals(serviceUuid)) { //最后一个服务特征写描述完成后,连接成功

                    // State 3 makes isConnected true, so the send methods accept commands from
                    // here on.
                    changeConnectState(3);


                    // The time sync is set as the current request directly, not through enqueue,
                    // so it runs ahead of anything queued and has no callback registered at this
                    // point.
                    setCurrentRequest(new CmdRequest(CmdStat.SendTimeSetting,
                            CommandFrames.buildTimeSync(nextSequence())));

                    // Writes at once, then every 3 s, three writes at most, until parseAlarmData
                    // gets the reply.
                    startTimer(0, getTimeout(), 3);

                }
            }
        } else {
            if (debugMode) Logger.warn("onDescriptorWrite", "Notify failed,status=" + status);

        }
    }


    /**
     * RSSI reads are only logged.
     */
    @Override
    public void onRssiRead(BluetoothGatt gatt, int rssi, int status) {
        if (debugMode) Logger.debug("", "onRemoteRssi：" + rssi + " status=" + status);
    }

    /**
     * Reads are only logged; nothing in the command flow depends on them.
     */
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (debugMode) {
            String content;
            String tag;
            if (status == BluetoothGatt.GATT_SUCCESS) {
                content = "read successfully!  status=" + status + "-->" + (characteristic.getValue() != null ? HexUtils.toHex(characteristic.getValue()) : "null");
                tag = "onCharacteristicRead";
            } else {
                content = "status:" + status;
                tag = "onCharaRead";
            }

            Logger.warn(tag, content);
        }
    }

    /**
     * Write outcomes are only logged. A command completes only when its notification reply is
     * parsed, not when the write succeeds.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (debugMode) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                String content = "Write status=" + status + "-->" + (characteristic
                        .getValue() != null ? HexUtils.toHex(characteristic.getValue()) : "null");
                Logger.info("write successfully!", content);

            } else {
                Logger.warn("onCharaWrite", "write failed!" + status);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (debugMode) {
            String content = characteristic.getValue() != null ? HexUtils.toHex(characteristic.getValue(), false)
                    : "null";

            Logger.debug("", "onCharaChanged\n\n-->" + content);
        }
        // Only frames from the notify characteristic feed reassembly; notifications from any other
        // characteristic are ignored.
        if (characteristic.getUuid().equals(notifyCharUuid)) {

            handleNotifyData(gatt, characteristic.getValue());
        }
    }

    @Override
    public void onDisconnected(BluetoothGatt gatt, int status) {
        try {
            // recoveryParams runs first so that pending and queued callbacks fail before the GATT
            // object is closed.
            recoveryParams();
            terminateConnection(gatt, status);
            closeGatt(gatt);

            // The reset task would otherwise run onConnectFailed on a link that is already closed.
            removeResetTask();
            changeConnectState(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the adapter turns off, a reset is
     * posted 1 s later, but only while a link is active or in progress.
     */
    @Override
    void onStateChanged(Context context, Intent intent) {
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra defaults to STATE_OFF, so it is handled as the adapter turning off.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            // Intermediate states, such as turning on or turning off, change nothing.
            if (state != BluetoothAdapter.STATE_OFF) {
                if (state == BluetoothAdapter.STATE_ON) {
                    dispatchConnectState(4006);
                }
            } else {
                dispatchConnectState(4005);
                postResetTask();
            }
        }
    }



// Other methods


    public void init(final Context context, ResultCallback callback) {
        // The context is stored before the support check, so it is kept even when init fails.
        this.context = context;
        // Only the first successful call registers the adapter-state receiver, clears the cache
        // and sets up the scanner. Later calls just report success.
        if (!initialized) { //未曾初始化成功
            if (!isBleSupported(context)) {
                if (callback != null)
                    callback.onError(401, "Error:Bluetooth LE not supported!");
                return;
            }

            registerStateReceiver(context);
            if (cache != null) {
                cache.clear();
            }
            // The scanner is set up with this fixed service UUID, which is passed to the base
            // class.
            initScanner(UUID.fromString("63AFE025-F437-48D3-B99E-421E313D8978"));
            initialized = true;

            if (callback != null) {
                callback.onSuccess(true);
            }

        } else {
            if (callback != null)
                callback.onSuccess(true);
        }
    }

    public void setConnectionListener(StatusCallback listener) {
        this.connectionListener = listener;
    }

    /**
     * getObservers also creates the map if it is missing. An observer already registered under any
     * key is not added again; otherwise it replaces whatever was stored under this key.
     */
    public void addObserver(String key, ResultCallback observer) {
        List<ResultCallback> current = this.getObservers();
        if (!current.contains(observer)) {
            observers.put(key, observer);
        }
    }

    /**
     * When the map does not exist yet, it is created instead; removing a key that is absent does
     * nothing.
     */
    public void removeObserver(String key) {
        if (observers == null) {
            observers = new ConcurrentHashMap<>();
        } else {
            if (observers.containsKey(key)) {
                observers.remove(key);
            }
        }
    }

    /**
     * Same rules as addObserver: getListeners creates the map, and an instance already present
     * under any key is skipped.
     */
    public void addListener(String key, ListCallback<BleDevice> listener) {
        List<ListCallback> current = this.getListeners();
        if (!current.contains(listener)) {
            _listeners.put(key, listener);
        }
    }

    public void removeListener(String key) {
        if (_listeners == null) {
            _listeners = new ConcurrentHashMap<>();
        } else {
            if (_listeners.containsKey(key)) {
                _listeners.remove(key);
            }
        }
    }


    /**
     * @param mac mac address
     * @return boolean connect result
     */
    public boolean connect(String mac) {
        // Needs an adapter and a non-empty MAC. BluetoothAdapter.getRemoteDevice throws
        // IllegalArgumentException for a malformed address.
        if (bluetoothAdapter == null ||
                TextUtils.isEmpty(mac)) {
            return false;
        }

        // Refuses while a link is connecting or up. It publishes 10 when the MAC is the same
        // device and 11 when it is another, through connState only, so the connection listener is
        // not called.
        if (connectState >= 1) {
            if (mac.equals(deviceAddress)) {
                dispatchConnectState(10);
            } else {
                dispatchConnectState(11);
            }
            return false;
        }


        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(mac);
        if (device == null) {
            return false;
        }
        // connectDevice returns true whenever it is reached, so true means only that the attempt
        // was started.
        return connectDevice(device, false);


    }


    /**
     * Sets a 15 s watchdog that calls onConnectFailed(-1), then opens GATT on the handler thread.
     * The watchdog is cancelled when service discovery succeeds.
     */
    boolean connectDevice(final BluetoothDevice device, final boolean autoConnect) {
        try {


            stopScan();

            // A cancelled Timer cannot be reused, so a new one is made for each attempt.
            cancelTimer(connectTimer);
            connectTimer = new Timer();
            connectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    onConnectFailed(-1);
                }
            }, 15 * 1000);

            // connectState becomes 1 only when this runnable runs, not when connectDevice returns.
            ThreadUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {

                        deviceAddress = device.getAddress();

                        changeConnectState(1);

                        // From Android M on, TRANSPORT_LE forces an LE link on dual-mode devices.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            gatt = device.connectGatt(getContext(), autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            gatt = device.connectGatt(getContext(), autoConnect, gattCallback);
                        }



                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Rejects a request with no type or no data. Synchronized together with runNextCommand and
     * setCurrentRequest, so the queue and currentRequest change under one lock.
     */
    public synchronized boolean enqueue(CmdRequest request, ResultCallback callback) {
        if (request == null || request.getType() == null || request.getDatas() == null || request.getDatas().length <= 0) {
            return false;
        }

        if (debugMode) Logger.debug("", "enqueue:" + request.getType().name());

        // A null callback leaves any earlier callback for this type in place.
        if (callback != null) {
            pendingCallbacks.put(request.getType(), callback);
        }

        // indexOf uses CmdRequest's equals. An equal request already waiting is replaced where it
        // stands and keeps its queue position.
        int index = requestQueue.indexOf(request);
        if (index == -1) {
            requestQueue.add(request);
        } else {
            requestQueue.set(index, request);
        }

        // Starts the request at once only when nothing is in flight; otherwise it waits until
        // requestCallback finishes the current one.
        runNextCommand();

        return true;
    }


    public void setBusyFlag(boolean flag) {
        Logger.debug("", "setBusyFlag:==========" + flag + "===========");
        busyFlag.set(flag);
    }


    protected long getTimeout() {
        return timeoutMillis;
    }


    /**
     * Every change of the in-flight request goes through here, under the instance lock.
     */
    private synchronized void setCurrentRequest(CmdRequest request) {
        if (debugMode)
            Logger.debug(TAG, "setCurrentRequest " + (request != null ? request.toString() : "null"));

        currentRequest = request;

    }

    /**
     * Moves the queue forward only when nothing is in flight or the current request is complete. A
     * null entry is skipped by calling again for the next one.
     */
    private synchronized void runNextCommand() {
        if (currentRequest == null || currentRequest.isComplete()) {
            if (debugMode) Logger.debug("", "RunningNextCommand:" + requestQueue.size());

            if (!requestQueue.isEmpty()) {
                CmdRequest request = requestQueue.get(0);
                requestQueue.remove(0);
                if (request != null) {
                    setCurrentRequest(request);
                    // With 3 attempts and a 3 s period, writes go out at 0, 3 and 6 s, and the
                    // tick at 9 s fails the request with code 500 if no reply has arrived.
                    startTimer(0, getTimeout(), 3); //默认3次机会
                } else {
                    runNextCommand();
                }
            }
        }
    }


    /**
     * Returns true for every device, so scan results are never dropped here.
     */
    private boolean filterScanResult(BleDevice device) {
        boolean result = true;


        return result;
    }

    /**
     * A missing gatt, service or characteristic throws NullPointerException here. retryCommand
     * catches it, so that tick counts neither as a retry nor as a failure.
     */
    private boolean writeData(byte[] data, boolean useWriteRequest) {

        BluetoothGattService updateService = gatt
                .getService(serviceUuid);
        BluetoothGattCharacteristic writeCharacteristic = updateService
                .getCharacteristic(writeCharUuid);

        writeCharacteristic.setValue(data);
        // WRITE_TYPE_DEFAULT is a write with response. A refused write is tried once
        // more at once only when useWriteRequest is set.
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        boolean ret = gatt.writeCharacteristic(writeCharacteristic);
        if (!ret && useWriteRequest) {
            ret = gatt.writeCharacteristic(writeCharacteristic);
        }
        if (debugMode) Logger.warn("write()", "\nwrite():" + ret + " " + HexUtils.toHex(data));
        return ret;

    }

    /**
     * Reads the scan record's first service UUID for the log line and manufacturer data for extra.
     */
    private BleDevice parseScanResult(ScanResult result) {
        String uuid = null;

        List<ParcelUuid> serviceUuids = result.getScanRecord().getServiceUuids();
        if (serviceUuids != null &&
                serviceUuids.size() > 0) {
            uuid = serviceUuids.get(0).toString().toUpperCase();
        }

        byte[] manufacturerData = null;
        SparseArray<byte[]> array = result.getScanRecord().getManufacturerSpecificData();
        if (array != null && array.size() > 0) {
            // SparseArray.get takes a key, not a position, so only data filed under manufacturer
            // id 0 is used; any other id leaves extra null.
            manufacturerData = array.get(0);
        }
        BleDevice device = new BleDevice(result.getDevice());
        device.extra = manufacturerData != null ? HexUtils.toHex(manufacturerData) : null;



        Logger.debug("", "onScanResult:" + device.name + " " + device.mac + " " + uuid + " " + device.extra);

        return device;
    }

    /**
     * Filters each result in the batch; the returned list is never null, but it may be empty.
     */
    private List<BleDevice> parseScanResults(List<ScanResult> results) {
        List<BleDevice> devices;
        devices = new ArrayList<>();
        BleDevice device;
        for (ScanResult result : results) {
            device = parseScanResult(result);
            if (filterScanResult(device)) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * NOTIFY and BOTH both write the notification value to the one characteristic. NONE skips the
     * setup, so onDescriptorWrite never fires and state 3 is not reached through this path.
     */
    private void enableNotify(BluetoothGattService gattService, UUID characteristicUuid, boolean enable) {
        if (enableMode == ENABLE.NONE) {
            return;
        }
        if (enableMode == ENABLE.NOTIFY) {
            setNotification(gattService, characteristicUuid, enable, ENABLE.NOTIFY);
            return;
        }
        if (enableMode == ENABLE.BOTH) {
            setNotification(gattService, characteristicUuid, enable, ENABLE.NOTIFY);
        }
    }

    private boolean setNotification(final BluetoothGattService gattService, UUID characteristicUuid, final boolean enable, final ENABLE enableType) {
        if (enableType == ENABLE.NONE) {
            return true;
        }
        // A missing gatt, service, characteristic or descriptor disconnects and returns false.
        // That is where a missing service ends up after discovery.
        if (gatt == null || gattService == null || characteristicUuid == null) {

            if (debugMode) {
                Logger.warn("", "(mBluetoothGatt==null)" + (gatt == null) + " ,(gattService==null) " + (
                        gattService == null));
            }

            disconnect();
            return false;
        }
        final BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(characteristicUuid);

        if (characteristic == null) {


            disconnect();
            return false;
        } else {

            // The local notification flag is turned on in every case; the enable argument only
            // chooses which descriptor value is written.
            if (gatt.setCharacteristicNotification(characteristic, true)) {

                if (debugMode)
                    Logger.warn("", "The notification status was changed.");
            } else {

                if (debugMode)
                    Logger.warn("", "Failed to set the notification status.");
            }
            final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(descriptorUuid);

            if (descriptor == null) {

                if (debugMode)
                    Logger.warn("", "Unable to get config descriptor.");

                disconnect();
                return false;
            } else {
                final byte[] val;
                if (enable) {
                    if (enableType == ENABLE.NOTIFY) {
                        val = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    } else {
                        val = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
                    }
                } else {
                    val = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                }


                descriptor.setValue(val);
                // The descriptor retry reuses the command timer and retryCount, so any command
                // resend is stopped and the counters are reset first.
                cancelCommandTimer();

                // 每秒重写一次描述符，最多3次，直到写入回调取消计时器
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Ticks with retryCount 0, 1 and 2 write the descriptor at 0, 1 and 2
                            // s. The tick at 3 s disconnects, unless onDescriptorWrite cancelled
                            // the timer first.
                            if (retryCount++ < 3) {

                                if (gatt != null && descriptor != null) {
                                    gatt.writeDescriptor(descriptor);
                                    return;
                                }
                            } else {
                                disconnectGatt(gatt);
                            }
                            cancelCommandTimer();
                        } catch (Exception e) {

                            disconnectGatt(gatt);
                            cancelCommandTimer();
                        }
                    }
                }, 0, 1000);
            }
            return true;
        }
    }


    /**
     * 开始指令超时轮询
     *
     * @param delay       延迟
     * @param period      重试间隔
     * @param maxUseCount 当要发送的指令次数
     */
    private void startTimer(long delay, long period, final int maxUseCount) {
        // Cancels any earlier timer and resets retryCount and failCount, so each request starts
        // with fresh attempts.
        cancelCommandTimer();
        setBusyFlag(true);


        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                retryCommand(maxUseCount);
            }
        }, delay, period < 3000 ? 3000 : period); //不小于3000毫秒，间隔超过3s去重发命令


    }

    /**
     * Each tick either writes the current request or, once attempts or failures run out, fails it.
     * Successful writes raise retryCount; a refused write or a missing request raises failCount.
     */
    private void retryCommand(int maxUseCount) {
        try {
            if (retryCount < maxUseCount && failCount < 5) {

                if (currentRequest != null &&
                        writeData(currentRequest.getDatas(), true)) {  //可能存在写失败情况
                    retryCount++;
                } else {
                    failCount++;
                }
            } else {
                failRequest(500, "指令重发超时失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also resets both counters, since they are shared by the descriptor and command timers.
     */
    private void cancelCommandTimer() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        retryCount = 0;
        failCount = 0;
    }

    /**
     * Only cancels the timer; the field keeps the cancelled object, which cannot be scheduled
     * again.
     */
    private void cancelTimer(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Wraps from 255 back to 1, so 0 is never returned. Example: after 255 the next value is 1.
     */
    private int nextSequence() {
        int seq = sequence + 1;
        if (seq > 0xff) {
            seq = 1;
        }
        sequence = seq;
        return sequence;
    }


    /**
     * Clears the current request without failing its callback. Teardown and the state change
     * happen only while connectState is 1 or above.
     */
    private void onConnectFailed(int state) {
        // Any in-flight request is dropped without failing its callback; queued requests stay in
        // place.
        setCurrentRequest(null);
        if (connectState >= 1) {
            disconnect();
            closeGatt(gatt);
            if (state == -1 && debugMode) {
                Logger.debug("", "CONNECT_ERROR");
            }
            // Receives -1 from the connect watchdog and 0 from the reset task.
            changeConnectState(state);
        }
    }


    /**
     * connectState is always updated, but listeners are told only when the state differs from
     * connState. 10 and 11 are passed on even when repeated.
     */
    private void changeConnectState(final int state) {
        try {
            connectState = state;
            Logger.debug("", "connectStateChange:" + state);

            // 10 和 11 即使重复也要通知
            if (state != 10 && state != 11 && state == connState) {
                return;
            }

            // The listener is notified on the posted thread, while connState is updated right away
            // on the caller's thread. The runnable reads deviceAddress only when it runs.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    notifyStatusCallback(deviceAddress, state);
                }
            });
            setConnState(state);
        } catch (Exception ex) {
        }
    }

    /**
     * Updates only connState and its property change. connectState and the connection listener are
     * not touched.
     */
    private void dispatchConnectState(final int state) {
        // Posted, so connState changes only after the current handler work has finished.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                setConnState(state);
            }
        });
    }

    private void postResetTask() {
        if (connectState >= 1) {
            ThreadUtils.postDelayed(resetTask, 1000);
        }
    }

    private void removeResetTask() {
        ThreadUtils.removeCallback(resetTask);
    }

    /**
     * Fires only on a real change, passing the previous and new values to PropertyChangeSupport.
     */
    private synchronized void setConnState(int state) {
        if (connState != state) {
            int oldState = connState;
            connState = state;
            propertyChangeSupport.firePropertyChange("ConnState", oldState, state);
        }
    }

    /**
     * The first byte selects the frame kind: 0xFE reports an error, 0xFA starts a payload, and 1
     * to 11 are continuation indexes. Only a complete payload reaches parseAlarmData.
     */
    private void handleNotifyData(BluetoothGatt gatt, byte[] frame) {

        if (frame == null || frame.length == 0) {
            return;
        }
        int cmdType = frame[0] & 255;
        String macAddress = gatt.getDevice().getAddress();
        String name = gatt.getDevice().getName();

        // An error frame is only logged from its fourth byte. The current request gets no reply,
        // so its timer keeps resending until it fails.
        if (cmdType == 0xFE) {
            if (frame.length < 4) {
                return;
            }
            int errorCode = frame[3] & 255;
            Logger.debug("", errorCode + "指令错误");
            return;
        }
        if (cmdType == 0xFA) {
            if (frame.length < 3) {
                return;
            }
            // The header carries the total payload length in byte 2, and up to 17 payload bytes
            // from byte 3.
            int totalLength = frame[2] & 0xff;
            if (frame.length < 3 + Math.min(totalLength, 17)) {
                return;
            }


            // A new header always discards any partly rebuilt payload.
            currentPacket = new ByteCache(totalLength, 17, 19);

            //利用第一包数据来收集数据
            int len = totalLength;
            if (len > 17) {
                len = 17;
            }
            byte packet[] = new byte[len];
            System.arraycopy(frame, 3, packet, 0, packet.length);
            currentPacket.put(0, packet);
            Logger.debug("datasChangeProcess", HexUtils.toHex(currentPacket.bytes) + " " + macAddress + " " + currentPacket.toString());
            if (!currentPacket.isComplete()) {
                return;
            }
        } else {
            // A continuation frame with no open payload is dropped.
            if (currentPacket == null || currentPacket.isComplete()) {
                return;
            }
            // Continuation indexes above 11, or at or above packageCount, are ignored. The payload
            // starts at byte 1.
            if (cmdType >= 1 && cmdType <= 11 && cmdType < currentPacket.packageCount) {
                // The frame with the last index is cut to lastLength, any other to subLength.
                int len = (cmdType == currentPacket.packageCount - 1) ? currentPacket.lastLength : currentPacket.subLength;
                if (len < 0 || frame.length < 1 + len) {
                    return;
                }
                byte packet[] = new byte[len];
                System.arraycopy(frame, 1, packet, 0, packet.length);
                currentPacket.put(cmdType, packet);
            }

            if (!currentPacket.isComplete()) { // 包未收完
                return;
            }
        }

        parseAlarmData(macAddress, name, currentPacket);
        // Cleared after parsing, so stray continuation frames are ignored until the next header.
        currentPacket = null;
    }

    /**
     * Function：解析闹钟的设定内容
     */
    private void parseAlarmData(String mac, String name, ByteCache currentPacket) {
        // A reply needs at least 16 bytes with 0x08 in byte 0; anything else is dropped and the
        // current request keeps resending.
        if (currentPacket == null || currentPacket.bytes == null || currentPacket.bytes.length < 16) {
            return;
        }

        Logger.debug("response", Integer.toHexString(currentPacket.bytes[0] & 255) + " " + mac);
        if ((currentPacket.bytes[0] & 255) != 0x08) {
            return;
        }

        // The reply is credited to whatever request is current, whatever its type.
        CmdStat type = currentRequest != null ? currentRequest.getType() : null;

        // Looks only at currentRequest; the type argument is not used.
        if (isCurrentComplete(type)) {
            return;
        }

        // Stops the resend timer, because the device has answered.
        cancelCommandTimer();


        int hourSystemMode = currentPacket.bytes[1] & 0x01; //flash.bit0:小时制模式
        int hasVoiceOperate = (currentPacket.bytes[1] & 0x02) >> 1;   //flash.bit1:语音操作
        boolean isSupportVoiceOperation = (currentPacket.bytes[1] & 0x04) >> 2 == 1; //flash.bit2:是否支持语言操作
        boolean useSystemTime = (currentPacket.bytes[1] & (0x08)) >> 3 == 1; // flash.bit3

        // Byte 2 holds an on/off bit and a weekend bit for each alarm at bits 0/1, 2/3 and 4/5.
        // Bytes 3–5, 6–8 and 9–11 hold hour, minute and music. Example: byte 2 = 0x05 turns alarms
        // 0 and 1 on with no weekend flag, and bytes 3 and 4 of 7 and 30 give "07:30".
        List<AlarmModel> alarmModels = new ArrayList<>(3);
        AlarmModel model = new AlarmModel();
        model.mac = mac;
        model.index = 0;
        model.type = 0x01;
        model.status = (currentPacket.bytes[2] & 0x01) == 1; //bit0：第一组闹钟 1：开启 0：关闭
        model.weekend = (currentPacket.bytes[2] & 0x02) >> 1 == 1;
        model.alarmTime = String.format("%02d:%02d", currentPacket.bytes[3] & 0xff, currentPacket.bytes[4] & 0xff);
        model.music = currentPacket.bytes[5] & 0xff;
        alarmModels.add(model);

        model = new AlarmModel();
        model.mac = mac;
        model.index = 1;
        model.type = 0x02;
        model.status = (currentPacket.bytes[2] & 0x04) >> 2 == 1; //bit2：第二组闹钟 1：开启 0：关闭
        model.weekend = (currentPacket.bytes[2] & 0x08) >> 3 == 1;
        model.alarmTime = String.format("%02d:%02d", currentPacket.bytes[6] & 0xff, currentPacket.bytes[7] & 0xff);
        model.music = currentPacket.bytes[8] & 0xff;
        alarmModels.add(model);

        model = new AlarmModel();
        model.mac = mac;
        model.index = 2;
        model.type = 0x03;
        model.status = (currentPacket.bytes[2] & 0x10) >> 4 == 1; //bit4：第三组闹钟 1：开启 0：关闭
        model.weekend = (currentPacket.bytes[2] & 0x20) >> 5 == 1;
        model.alarmTime = String.format("%02d:%02d", currentPacket.bytes[9] & 0xff, currentPacket.bytes[10] & 0xff);
        model.music = currentPacket.bytes[11] & 0xff;
        alarmModels.add(model);

        // Bytes 12 to 15 hold volume, brightness, light color and RGB brightness, each read as
        // unsigned.
        int volume = currentPacket.bytes[12] & 0xff; //当前音量
        int brightness = currentPacket.bytes[13] & 0xff;
        int lightColor = currentPacket.bytes[14] & 0xff;
        int rgbBrightness = currentPacket.bytes[15] & 0xff;

        DeviceModel dm = new DeviceModel();
        dm.name = name;
        dm.status = useSystemTime;
        dm.mac = mac;
        dm.hourSystemMode = hourSystemMode;
        dm.hasVoiceOp = isSupportVoiceOperation;
        dm.voiceOp = hasVoiceOperate;
        dm.volume = volume;
        dm.brightness = brightness;
        dm.lightColor = lightColor;
        dm.rgbBrightness = rgbBrightness;
        dm.alarmList = alarmModels;
        // Completes the current request and starts the next one; observers get the same snapshot
        // whether or not a callback was registered.
        requestCallback(type, dm, true); //发送数据给APP的监听
        notifyDeviceUpdated(dm);

        // Only the reply to the time sync moves the link to state 200 and caches the MAC; replies
        // to other commands leave the state unchanged.
        if (connectState != 200) {
            if (type == CmdStat.SendTimeSetting) {

                changeConnectState(200);
                MacCache.cacheMac(getContext(), deviceAddress);
            }
        }
    }

    /**
     * Records the code and message for the posted callback and fails the current request's
     * callback. It then disconnects if the state is 2 or above, so a command that times out ends
     * the link.
     */
    private void failRequest(int code, String message) {
        if (currentRequest != null) {
            Logger.debug("", "requestCmdFailed " + isConnected());
            errorCode = code;
            errorMessage = message;
            requestCallback(currentRequest.getType(), null, false);
            cancelCommandTimer();
            if (connectState >= 2) {
                disconnect();
            }
        }
    }

    /**
     * Cancels both timers and fails the current incomplete request and every queued request with
     * code 0. The queue, callbacks and cache are emptied afterwards.
     */
    private synchronized void recoveryParams() {
        if (debugMode)
            Logger.debug("", "recoveryParams");
        cancelCommandTimer();
        cancelTimer(connectTimer);
        if (currentRequest != null) {
            if (!currentRequest.isComplete()) {
                notifyFailedCallback(currentRequest.getType());
            }
        }
        setCurrentRequest(null);
        // When several queued requests share a type, only the first finds a callback, because
        // notifyFailedCallback removes it.
        for (int i = 0; i < requestQueue.size(); i++) {
            CmdRequest request = requestQueue.get(i);
            if (request != null &&
                    request.getType() != null) {
                notifyFailedCallback(request.getType());
            }
        }
        requestQueue.clear();
        pendingCallbacks.clear();
        cache.clear();



    }


    /**
     * 观察者模式
     *
     * @param device 状态数据
     */
    private void notifyDeviceUpdated(final DeviceModel device) {
        // The observer list is copied when the runnable runs, so observers can be added or removed
        // during delivery.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (ResultCallback observer : getObservers()) {
                    observer.onSuccess(device);
                }
            }
        });
    }

    /**
     * 状态回调:蓝牙连接状态变更
     *
     * @param mac  当前连接设备的蓝牙mac地址
     * @param code 状态码
     */
    private void notifyStatusCallback(String mac, int code) {
        // An exception thrown by the listener is printed and does not reach the caller.
        try {
            if (connectionListener != null) {
                this.connectionListener.onStatus(mac, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isCurrentComplete(CmdStat type) {
        return currentRequest != null && currentRequest.isComplete();
    }

    /**
     * The callback is removed before it is posted, so it fires at most once. It always receives
     * code 0 and the same disconnect message.
     */
    private synchronized void notifyFailedCallback(final CmdStat type) {
        try {
            ResultCallback callback = pendingCallbacks.get(type);
            if (debugMode)
                Logger.debug("", "failedCallback:" + type.name());
            if (callback != null) {
                pendingCallbacks.remove(type);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onError(0, "Error:Ble is already disconnected!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes and posts the callback for this type. If the type matches the in-flight request,
     * that request is marked complete and the queue moves on.
     */
    private synchronized void requestCallback(final CmdStat type, final Object result, final boolean isSuccess) {
        if (type != null) {
            ResultCallback callback = pendingCallbacks.get(type);
            if (debugMode)
                Logger.debug("", "requestCallback:" + type.name());
            if (callback != null) {
                pendingCallbacks.remove(type);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (debugMode)
                                Logger.debug("------", "---------callback--------" + isSuccess);
                            if (isSuccess) {
                                callback.onSuccess(result);
                            } else {
                                callback.onError(errorCode, errorMessage);
                            }
                        } catch (Exception e) {
                            Logger.debug("", e.getMessage());
                        }
                    }
                });
            }
            if (isCurrentRequest(type)) {
                currentRequest.setComplete(true);
                runNextCommand();
            }
        }
    }

    /**
     * Compares by reference, which works for enum constants.
     */
    private boolean isCurrentRequest(CmdStat type) {
        return currentRequest != null && currentRequest.getType() == type;
    }

    /**
     * Delivers one device to every listener registered when the runnable runs.
     */
    private void notifyListeners(final int callbackType, final BleDevice device, final boolean isOtaDevice) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (ListCallback listener : getListeners()) {
                    listener.onItem(callbackType, device);
                }
            }
        });
    }

    private void notifyScanResults(final List<BleDevice> results, final boolean isOtaDevice) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                for (ListCallback listener : getListeners()) {
                    listener.onList(results);
                }
            }
        });
    }

    /**
     * Returns a copy, so listeners can add or remove entries while the list is walked. The first
     * call on a null map creates it and returns an empty list.
     */
    private List<ListCallback> getListeners() {
        if (_listeners == null) {
            _listeners = new ConcurrentHashMap<>();
            return new ArrayList<>();
        } else {
            final List<ListCallback> list = new ArrayList<>();
            for (Map.Entry<String, ListCallback> entry :
                    _listeners.entrySet()) {
                ListCallback value = entry.getValue();
                if (value != null) {
                    list.add(value);
                }
            }
            return list;
        }
    }

    private List<ResultCallback> getObservers() {
        if (observers == null) {
            observers = new ConcurrentHashMap<>();
            return new ArrayList<>();
        } else {
            final List<ResultCallback> list = new ArrayList<>();
            for (Map.Entry<String, ResultCallback> entry :
                    observers.entrySet()) {
                ResultCallback value = entry.getValue();
                if (value != null) {
                    list.add(value);
                }
            }
            return list;
        }


    }

    private static class SingletonHolder {
        private static BleManager instance = new BleManager();
    }


    /**
     * States 3 (notifications on) and 200 (time sync answered) both count as connected.
     */
    public boolean isConnected() {
        boolean isConnected = false;
        if (connectState >= 3) {
            isConnected = true;
        }
        return isConnected;
    }


    /**
     * True for every state from 1 up, so also while connected; -1 and 0 are false.
     */
    public boolean isConnecting() {
        return (connectState >= 1);
    }




    //Protocol section


    public void sendVoice(int state, ResultCallback callback) {
        // Every send method follows this pattern: without a connection it reports 402 and queues
        // nothing. One sequence number is taken for both the frame and the request.
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        enqueue(new CmdRequest(CmdStat.SendVoice, CommandFrames.buildVoice(seq, state), seq), callback);
    }

    public void sendMusic(int currMusic, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        enqueue(new CmdRequest(CmdStat.SendMusic, CommandFrames.buildMusic(seq, currMusic), seq), callback);
    }

    public void sendTimeFormat(boolean is24Hour, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        // The frame carries 1 for 24-hour time and 0 for 12-hour time.
        enqueue(new CmdRequest(CmdStat.SendTimeFormat, CommandFrames.buildTimeFormat(seq, is24Hour ? 1 : 0), seq), callback);
    }

    /**
     * Function：闹钟设置
     */
    public void sendAlarmSetting(int type, boolean isActive, boolean isWeekend, int hour, int min, int musicIndex, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        // The alarm slot type, flags, time and music index are passed unchanged to the frame
        // builder; the next decoded reply is credited to this request.
        enqueue(new CmdRequest(CmdStat.SendAlarmSetting, CommandFrames.buildAlarmSetting(seq, type, isActive, isWeekend, hour, min, musicIndex), seq), callback);
    }


    public void sendVolume(int volume, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        // Like the other setters, it waits in the queue when another command is in flight, and its
        // callback replaces any earlier pending SendVolume callback.
        enqueue(new CmdRequest(CmdStat.SendVolume, CommandFrames.buildVolume(seq, volume), seq), callback);
    }

    public void sendLightness(int lightness, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        enqueue(new CmdRequest(CmdStat.SendLightness, CommandFrames.buildLightness(seq, lightness), seq), callback);
    }

    public void sendRgbLightness(int lightness, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        enqueue(new CmdRequest(CmdStat.SendRgbLightness, CommandFrames.buildRgbLightness(seq, lightness), seq), callback);
    }

    public void sendLightControl(boolean isOpen, int lightColor, ResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) {
                callback.onError(402, "Error:Connect Firstly!");
            }
            return;
        }
        int seq = nextSequence();
        // The on flag and color go into one frame; the result arrives as the next full DeviceModel
        // snapshot.
        enqueue(new CmdRequest(CmdStat.SendLightControl, CommandFrames.buildLightControl(seq, isOpen, lightColor), seq), callback);
    }
}
