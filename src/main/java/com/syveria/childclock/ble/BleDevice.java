/*
 * Plain holder for a device's name and MAC address plus a free extra string; the second
 * constructor copies the first two from a BluetoothDevice.
 */
package com.syveria.childclock.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Ble设备
 */
public class BleDevice {
    public String name;
    public String mac;
    public String extra;

    public BleDevice() {
    }

    public BleDevice(BluetoothDevice device) {
        this.mac = device.getAddress();
        this.name = device.getName();
    }

}
