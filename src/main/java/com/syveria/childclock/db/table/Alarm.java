/*
 * One alarm of a clock, kept as a DBFlow model that AlarmAdapter maps to the `Alarm` table. Its
 * mac ties it to a Device, whose getAlarmList selects alarms by mac in index order. music,
 * alarmRepeat and snoozeMode have no column in that adapter, so they are neither written nor read
 * back.
 */
package com.syveria.childclock.db.table;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * 闹钟
 */
public class Alarm extends BaseModel implements Serializable {

    /**
     * Autoincrement primary key. It stays 0 until inserted, and AlarmAdapter.exists treats 0 or
     * less as not stored.
     */
    public int id;
    public int index;
    public int type;
    public String typeName;
    public String mac;
    public boolean status;
    public String alarmTime = "00:00";
    public int music;
    @Deprecated
    public String alarmRepeat = "0000000";
    @Deprecated
    public int snoozeMode;
    public boolean weekend;

    /**
     * 用户自定义闹钟
     */
    public static final int DEFINE = 0;
    /**
     * 固定闹钟，起床
     */
    public static final int GETUP = 1;
    /**
     * 固定闹钟，学习
     */
    public static final int STUDY = 2;
    /**
     * 固定闹钟，睡觉
     */
    public static final int SLEEP = 3;

    @Override
    public String toString() {
        return "Alarm{" +
                "id=" + id +
                ", index=" + index +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", mac='" + mac + '\'' +
                ", status=" + status +
                ", alarmTime='" + alarmTime + '\'' +
                ", music=" + music +
                ", weekend=" + weekend +
                '}';
    }
}
