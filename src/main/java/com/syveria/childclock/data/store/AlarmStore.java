/*
 * Inserts an alarm, or overwrites the stored alarm that has the same MAC and index, using DBFlow
 * queries and the model's save and update calls.
 */
package com.syveria.childclock.data.store;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.AlarmAdapter;

public class AlarmStore {

    public boolean saveOrUpdateAlarm(Alarm newAlarm) {
        if (newAlarm == null)
            return false;

        Alarm oldAlarm;
        Where<Alarm> query = SQLite.select().from(Alarm.class)
                .where(AlarmAdapter.macColumn.eq(newAlarm.mac));
        // The pair (mac, index) identifies an alarm; querySingle gives the first match, or null
        // when there is none.
        query.and(AlarmAdapter.indexColumn.eq(newAlarm.index));

        oldAlarm = query.querySingle();
        if (oldAlarm != null) {
            // Only the fields listed here are copied onto the stored row, so its mac, its index
            // and any field not listed keep their stored values.
            oldAlarm.type = newAlarm.type;
            oldAlarm.typeName = newAlarm.typeName;

            oldAlarm.music = newAlarm.music;
            oldAlarm.snoozeMode = newAlarm.snoozeMode;
            oldAlarm.status = newAlarm.status;

            oldAlarm.alarmTime = newAlarm.alarmTime;
            oldAlarm.alarmRepeat = newAlarm.alarmRepeat;
            Logger.debug("", "Update: " + oldAlarm.toString());
            return oldAlarm.update();
        } else {
            return newAlarm.save();
        }
    }
}
