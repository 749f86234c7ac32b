/*
 * Adds GATT connection handling on top of the scanning base. One BluetoothGattCallback forwards
 * each system callback to the matching GattCallbacks method that subclasses implement, and turns
 * connection state changes into onConnected or onDisconnected. Subclasses keep the live handle in
 * gatt and track connectState, which disconnect checks before asking the stack to disconnect.
 * Helpers close a handle, disconnect a given handle and, for status 133, refresh a bonded device's
 * service cache through a hidden method found by reflection.
 */
package com.syveria.childclock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.syveria.childclock.ble.base.ENABLE;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.ble.util.ReflectUtils;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.UUID;

/**
 * 处理蓝牙连接。
 */
public abstract class BleConnector extends BaseBleManager implements GattCallbacks {
    /**
     * The constant gatt.
     */
    protected BluetoothGatt gatt;
    /**
     * The device's uuid.
     */
    protected UUID deviceUuid;

    protected ENABLE enableMode = ENABLE.NOTIFY;
    /**
     * The connect state.
     */
    protected int connectState = BluetoothGatt.STATE_DISCONNECTED;

    /**
     * The timer.
     */
    protected Timer timer = null;

    /**
     * The Gatt call back.
     */
    protected final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(
                BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BleConnector.this.onCharacteristicChanged(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            BleConnector.this.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            BleConnector.this.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            // Only CONNECTED and DISCONNECTED are forwarded, so intermediate states such as
            // CONNECTING are dropped; onConnected does not receive the status.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                if (logTrace) {
                    Logger.error("STATE_CONNECTED", "CONNECTED:" + "newState=" + newState + " status=" + status);
                }

                onConnected(gatt);

            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                if (logTrace) {
                    Logger.error("STATE_DISCONNECTED", "DISCONNECTED:" + "newState=" + newState + " status=" + status);
                }
                // The status is passed on so the subclass can give it to terminateConnection,
                // which acts only on 133.
                onDisconnected(gatt, status);
            }
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            BleConnector.this.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
            // The system's onReadRemoteRssi reaches the subclass under the name onRssiRead.
            BleConnector.this.onRssiRead(gatt, rssi, status);
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            BleConnector.this.onServicesDiscovered(gatt, status);
        }
    };

    /**
     * 刷新服务缓存
     *
     * @param gatt
     */
    void refreshGattCache(BluetoothGatt gatt, boolean isRefresh) {
        // Does nothing unless asked; terminateConnection passes true only for status 0x85.
        if (isRefresh) {
            BluetoothDevice remoteDevice = gatt.getDevice();

            // Only bonded devices are refreshed; an unbonded device is skipped without any log.
            if (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                try {
                    // 通过反射调用隐藏的refresh方法
                    Method refresh = ReflectUtils.getMethod("refresh", gatt.getClass());
                    if (refresh != null) {
                        // Logs the Boolean that the hidden method returns. Any exception from the
                        // lookup, the call or the cast is swallowed by the catch below, so a
                        // failed refresh only loses this log line.
                        Logger.error("", "Refreshing result: " + ((Boolean) ReflectUtils.invokeMethod(refresh, gatt)).booleanValue());
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Close gatt.
     */
    void closeGatt(BluetoothGatt gatt) {
        try {
            // The field ends null after a successful close and also when gatt is null; if close
            // throws, the field keeps the handle passed in.
            this.gatt = gatt;
            if (gatt != null) {
                gatt.close();
                this.gatt = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Disconnect gatt.
     */
    void disconnectGatt(BluetoothGatt gatt) {
        // The checks use the shared connectState field while acting on the handle passed in.
        // connectState starts as STATE_DISCONNECTED, so it has to be updated on connection, or
        // both disconnect methods return early.
        try {
            //这个函数是异步的，它会启动一个断开的动作
            if (!isBluetoothEnabled() || gatt == null || connectState == BluetoothGatt.STATE_DISCONNECTED) {
                if (logTrace) {
                    Logger.warn("", "no need to disconnect " + (connectState == BluetoothGatt.STATE_DISCONNECTED));
                }
                return;
            }
            // The result arrives later through gattCallback as onDisconnected.
            gatt.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //status为133时刷新服务缓存
    void terminateConnection(BluetoothGatt gatt, int status) {
        Logger.error("", "terminateConnection");
        boolean isRefresh = false;
        // 0x85 is 133. Status 133 sets isRefresh to true; any other status, 0 included, leaves it
        // false, so refreshGattCache does nothing.
        if (status == 0x85) {
            isRefresh = true;
        }

        refreshGattCache(gatt, isRefresh);

    }

    /**
     * Disconnect gatt.
     */
    public void disconnect() {
        // Same checks as disconnectGatt, but applied to the gatt field.
        try {
            //这个函数是异步的，它会启动一个断开的动作
            if (!isBluetoothEnabled() || gatt == null || connectState == BluetoothGatt.STATE_DISCONNECTED) {
                if (logTrace) {
                    Logger.error("", "no need to disconnect " + (connectState == BluetoothGatt.STATE_DISCONNECTED));
                }
                return;
            }
            gatt.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enable bluetooth boolean.
     *
     * @return the boolean
     */
    public boolean enableBluetooth() {
        // Returns false while the static adapter is still unset. Once an adapter exists it returns
        // true whether or not the adapter was already on, and the result of enable() is not
        // checked.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
            return true;
        }
        return false;
    }
}
