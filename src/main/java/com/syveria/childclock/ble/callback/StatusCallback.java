package com.syveria.childclock.ble.callback;

public interface StatusCallback {
    /**
     * 状态回调
     *
     * @param mac   设备蓝牙mac
     * @param value 状态值
     */
    void onStatus(String mac, int value);
}
