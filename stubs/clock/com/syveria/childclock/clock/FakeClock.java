/*
 * Simulates the clock over Robolectric's Bluetooth shadows. advertise() builds a scan record with
 * flags, the 128-bit UUID and the name, and hands it to every active scan whose filters match.
 * accept() installs a GATT callback in front of the app's: it logs each written frame and forwards
 * every event through the single-thread radio executor, keeping their order. receive() checks the
 * 0xFD start byte, the length byte and the byte sum, then applies the command. It answers with
 * status() split by frames() into a 0xFA head frame and indexed follow-on frames, or with a 0xFE
 * error frame. Nothing reaches the app until it has enabled notifications.
 */
package com.syveria.childclock.clock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.SystemClock;

import com.syveria.childclock.ble.GattUuids;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the children's alarm clock device (which no machine here has), written for this
 * project's tests. Through Robolectric's Bluetooth shadows it advertises, accepts the app's GATT
 * connection, keeps its own state (public, for tests), applies each command frame the app writes
 * and answers with status frames built from that state, on its own thread like a phone's stack.
 */
public class FakeClock {
    public static final UUID ADVERTISED_UUID = UUID.fromString("63AFE025-F437-48D3-B99E-421E313D8978");

    public static class Alarm {
        public boolean on, weekend;
        public int hour, minute, ring;
    }

    public final String name, mac;
    public final Alarm[] alarms = {new Alarm(), new Alarm(), new Alarm()};
    public boolean lightOn, hour24, voiceOn, hasVoice = true;
    public int lightColor, volume, brightness, rgbBrightness;
    /** The ring last played on request (command 9). */
    public int playingRing;
    /** Year - 2000, month, day, hour, minute, second of the last time sync. */
    public final int[] time = new int[6];

    /** Switches: false makes the clock ignore connection attempts, or the commands it is sent. */
    public volatile boolean answersConnection = true, answersCommands = true;
    /** True while the app has notifications on (descriptor written with the enable value). */
    public volatile boolean notifying;
    /** Every frame the app wrote, and when it arrived (System.currentTimeMillis). */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    public final List<Long> receivedAt = new CopyOnWriteArrayList<>();

    private final BluetoothDevice device;
    private final ExecutorService radio = Executors.newSingleThreadExecutor();
    private BluetoothGattCallback app;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic notifyChar;

    public FakeClock(String name, String mac) {
        this.name = name;
        this.mac = mac;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /** Shows the clock to scans, running or still to come. */
    public FakeClock advertise() {
        ByteBuffer ad = ByteBuffer.allocate(23 + name.length()).order(ByteOrder.LITTLE_ENDIAN);
        ad.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        ad.putLong(ADVERTISED_UUID.getLeastSignificantBits()).putLong(ADVERTISED_UUID.getMostSignificantBits());
        ad.put((byte) (1 + name.length())).put((byte) 0x09).put(name.getBytes());
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(ad.array()), -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            if (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result))) {
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
        return this;
    }

    /** The status payload as the app reads it, from the clock's state. */
    public synchronized byte[] status() {
        byte[] s = new byte[22];
        s[0] = 0x08;
        s[1] = (byte) ((hour24 ? 1 : 0) | (voiceOn ? 2 : 0) | (hasVoice ? 4 : 0) | (lightOn ? 8 : 0));
        for (int i = 0; i < 3; i++) {
            s[2] |= ((alarms[i].on ? 1 : 0) | (alarms[i].weekend ? 2 : 0)) << (2 * i);
            s[3 + 3 * i] = (byte) alarms[i].hour;
            s[4 + 3 * i] = (byte) alarms[i].minute;
            s[5 + 3 * i] = (byte) alarms[i].ring;
        }
        s[12] = (byte) volume;
        s[13] = (byte) brightness;
        s[14] = (byte) lightColor;
        s[15] = (byte) rgbBrightness;
        for (int i = 0; i < 6; i++) {
            s[16 + i] = (byte) time[i];
        }
        return s;
    }

    /** Splits a payload into the notifications that carry it. */
    public static List<byte[]> frames(int seq, byte[] payload) {
        List<byte[]> frames = new ArrayList<>();
        int first = Math.min(17, payload.length);
        byte[] head = new byte[3 + first];
        head[0] = (byte) 0xFA;
        head[1] = (byte) seq;
        head[2] = (byte) payload.length;
        System.arraycopy(payload, 0, head, 3, first);
        frames.add(head);
        for (int at = first, index = 1; at < payload.length; at += 19, index++) {
            byte[] frame = new byte[1 + Math.min(19, payload.length - at)];
            frame[0] = (byte) index;
            System.arraycopy(payload, at, frame, 1, frame.length - 1);
            frames.add(frame);
        }
        return frames;
    }

    /** Sends one notification to the app, if it has notifications on. */
    public void notifyApp(final byte[] frame) {
        radio.execute(() -> {
            if (notifying && app != null) {
                notifyChar.setValue(frame);
                app.onCharacteristicChanged(gatt, notifyChar);
            }
        });
    }

    /** Drops the link from the clock's side, as when it goes out of range. */
    public void drop() {
        radio.execute(() -> shadowOf(gatt).notifyDisconnection(mac));
    }

    /** Runs on connectGatt: offers the service and reports the link up, unless switched off. */
    private void accept(BluetoothGatt connection) {
        if (!answersConnection) {
            return;
        }
        final ShadowBluetoothGatt shadow = shadowOf(connection);
        BluetoothGattService service = new BluetoothGattService(GattUuids.serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(GattUuids.writeCharUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(GattUuids.notifyCharUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(GattUuids.descriptorUuid,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        final BluetoothGattCallback appCallback = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                notifying = false;
                radio.execute(() -> appCallback.onConnectionStateChange(g, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                radio.execute(() -> appCallback.onServicesDiscovered(g, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                final boolean enable = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                radio.execute(() -> {
                    notifying = enable;
                    appCallback.onDescriptorWrite(g, descriptor, BluetoothGatt.GATT_SUCCESS);
                });
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                final byte[] frame = characteristic.getValue().clone();
                received.add(frame);
                receivedAt.add(System.currentTimeMillis());
                radio.execute(() -> {
                    appCallback.onCharacteristicWrite(g, characteristic, status);
                    receive(frame);
                });
            }
        });
        radio.execute(() -> {
            app = appCallback;
            gatt = connection;
            notifyChar = notify;
            shadow.notifyConnection(mac);
        });
    }

    /** Checks the frame, applies it and answers with the status; a bad frame gets error frame 0xFE. */
    private void receive(byte[] frame) {
        if (!answersCommands) {
            return;
        }
        int seq = frame.length > 1 ? frame[1] & 0xff : 0;
        byte sum = 0;
        for (int i = 3; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        boolean valid = frame.length >= 5 && (frame[0] & 0xff) == 0xFD && (frame[2] & 0xff) == frame.length - 3
                && sum == frame[frame.length - 1];
        if (!valid || !apply(Arrays.copyOfRange(frame, 3, frame.length - 1))) {
            notifyApp(new byte[]{(byte) 0xFE, (byte) seq, 1, (byte) (valid ? 2 : 1)});
            return;
        }
        for (byte[] f : frames(seq, status())) {
            notifyApp(f);
        }
    }

    private synchronized boolean apply(byte[] p) {
        try {
            int value = p.length > 1 ? p[1] & 0xff : 0;
            switch (p[0]) {
                case 1:
                    for (int i = 0; i < 6; i++) {
                        time[i] = p[1 + i] & 0xff;
                    }
                    break;
                case 2:
                    lightOn = value == 1;
                    lightColor = p[2] & 0xff;
                    break;
                case 3:
                    voiceOn = hasVoice && value == 1;
                    break;
                case 4:
                    alarms[value].on = p[2] == 1;
                    alarms[value].weekend = p[3] == 1;
                    alarms[value].hour = p[4] & 0xff;
                    alarms[value].minute = p[5] & 0xff;
                    alarms[value].ring = p[6] & 0xff;
                    break;
                case 6:
                    brightness = value;
                    break;
                case 7:
                    rgbBrightness = value;
                    break;
                case 9:
                    playingRing = value;
                    break;
                case 10:
                    volume = value;
                    break;
                case 11:
                    hour24 = value == 1;
                    break;
                default:
                    return false;
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
