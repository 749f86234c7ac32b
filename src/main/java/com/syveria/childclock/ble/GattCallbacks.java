package com.syveria.childclock.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * GATT回调接口
 */
public interface GattCallbacks {

    /**
     * Called on the Bluetooth binder thread from BleConnector.gattCallback, which calls the
     * methods named like its own through BleConnector.this so that it does not call itself.
     */
    void onConnected(BluetoothGatt gatt);

    void onServicesDiscovered(BluetoothGatt gatt, int status);

    void onRssiRead(BluetoothGatt gatt, int rssi, int status);

    void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * status carries the raw GATT status from the connection change, which terminateConnection
     * checks for 133.
     */
    void onDisconnected(BluetoothGatt gatt, int status);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

}
