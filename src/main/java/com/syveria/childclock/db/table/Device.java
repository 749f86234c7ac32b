/*
 * A clock stored as a DBFlow model, equal to another Device exactly when their mac strings are
 * equal. Its alarms are not a column: getAlarmList loads them from the `Alarm` table by mac on
 * first use, and DeviceAdapter extends each device write to that list.
 */
package com.syveria.childclock.db.table;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 时钟
 */
public class Device extends BaseModel implements Serializable {

    public int id;
    public String mac;
    //时钟自定义的名字
    public String name;
    public boolean status;
    public int lightColor;
    public int hourSystemMode;
    public int volume;
    public int brightness;
    public int rgbBrightness;
    @Deprecated
    public int tempUnit;
    public int voiceOp;

    public boolean hasVoiceOp;

    /**
     * null means the alarms are not loaded yet. DeviceAdapter's save methods set it back to null.
     */
    public List<Alarm> alarmList;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Device) {
            Device device = (Device) obj;
            return mac.equals(device.mac);
        }
        return false;
    }

    //首次访问时按 mac 查询该时钟的闹钟，最多 3 个
    public List<Alarm> getAlarmList() {
        // A non-null list, even an empty one, is returned without a new query. Alarms written
        // elsewhere are not seen until the field is null again.
        if (alarmList == null) {
            Where<Alarm> query = SQLite.select().from(Alarm.class).where(AlarmAdapter.macColumn.eq(mac));
            query.orderBy(AlarmAdapter.indexColumn.asc());
            // With five stored alarms of index 0 to 4, only those of index 0, 1 and 2 come back.
            query.limit(3);
            alarmList = query.queryList();
        }
        return alarmList;
    }

    public void setAlarmList(List<Alarm> alarmList) {
        this.alarmList = alarmList;
    }


    @Override
    public String toString() {
        return "Device{" +
                "id=" + id +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", lightColor=" + lightColor +
                ", hourSystemMode=" + hourSystemMode +
                ", volume=" + volume +
                ", brightness=" + brightness +
                ", rgbBrightness=" + rgbBrightness +
                ", tempUnit=" + tempUnit +
                ", voiceOp=" + voiceOp +
                ", hasVoiceOp=" + hasVoiceOp +
                ", alarmList=" + alarmList +
                '}';
    }
}
