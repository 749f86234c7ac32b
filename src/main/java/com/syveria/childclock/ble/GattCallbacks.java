package com.syveria.childclock.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * GATT回调接口
 */
public interface GattCallbacks {

    /**
     * Called on the Bluetooth binder thread from BleConnector.gattCallback; the suffixed names
     * avoid clashing with BluetoothGattCallback's own methods.
     */
    void onConnected(BluetoothGatt gatt);

    void onServicesDiscovered2(BluetoothGatt gatt, int status);

    void onRssiRead(BluetoothGatt gatt, int rssi, int status);

    void onCharacteristicChanged2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicWrite2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

    void onDescriptorWrite2(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

    /**
     * status carries the raw GATT status from the connection change, which terminateConnection
     * checks for 133.
     */
    void onDisconnected(BluetoothGatt gatt, int status);

    void onCharacteristicRead2(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);

}
