/*
 * Serializable alarm record built on the base model. Its field defaults describe an off alarm at
 * 00:00 with tone 0, and the five-argument constructor sets the remaining state.
 */
package com.syveria.childclock.ble.model;

import com.syveria.childclock.ble.base.BaseModel;

public class AlarmModel extends BaseModel {
    // 闹钟状态
    public boolean status = false;
    public boolean weekend;
    //闹钟索引值，构造时同时作为闹钟类型
    public int index;
    // 闹钟响铃时间
    public String alarmTime = "00:00";
    // 闹钟重复性
    @Deprecated
    public String alarmRepeat = "0000000";
    // 闹钟类型
    public int type = 0;
    // 类型名称
    public String typeName;
    // 铃声
    public int music = 0;

    @Deprecated
    public int snoozeMode = 0;

    public String mac;

    public AlarmModel() {

    }

    public AlarmModel(int index, boolean status, String alarmTime, boolean weekend, int music) {
        this.index = index;
        this.status = status;
        this.alarmTime = alarmTime;
        this.weekend = weekend;
        // The type mirrors the index, so an alarm built with index 2 also gets type 2; typeName is
        // left null.
        this.type = index;
        this.music = music;
    }

    @Override
    public String toString() {
        // Omits mac and snoozeMode, but still prints the deprecated alarmRepeat.
        return "Alarm{" + "status=" + status + ", index=" + index + ", alarmTime='" + alarmTime + '\'' + ", alarmRepeat='" + alarmRepeat + '\'' + ", type=" + type + ", typeName='" + typeName + '\'' + ", music=" + music + ", weekend=" + weekend +
                '}';
    }
}
