/*
 * Serializable snapshot of one device's settings and alarm list whose identity is its mac address
 * alone. Equality and hashing ignore every other field, so a hash set or map treats two snapshots
 * with the same mac as one entry.
 */
package com.syveria.childclock.ble.model;

import android.text.TextUtils;

import com.syveria.childclock.ble.base.BaseModel;

import java.util.List;

public class DeviceModel extends BaseModel {
    // 设备mac地址
    public String mac;
    // 设备名
    public String name;
    //设备配对状态
    public boolean status;
    //灯效模式
    public int lightColor;
    //小时制设置
    public int hourSystemMode;
    // 音量设置
    public int volume;
    // 亮度设置
    public int brightness;
    // RGB亮度设置
    public int rgbBrightness;
    // 语音播报
    public int voiceOp;
    public boolean hasVoiceOp;

    public List<AlarmModel> alarmList;

    public DeviceModel() {
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DeviceModel) {
            // TextUtils.equals treats two null macs as equal, so two models without an address
            // match each other.
            return TextUtils.equals(mac, ((DeviceModel) obj).mac);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null mac hashes to 0, matching how two null macs compare
        // equal.
        return mac != null ? mac.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Device{" + "mac='" + mac + '\'' + ", name='" + name + '\'' + ", status=" + status + ", lightColor=" + lightColor + ", hourSystemMode=" + hourSystemMode + ", volume=" + volume + ", brightness=" + brightness + ", rgbBrightness=" + rgbBrightness + ", voiceOp=" + voiceOp + ", hasVoiceOp=" + hasVoiceOp +
                ", alarmList=" + alarmList + '}';
    }
}
