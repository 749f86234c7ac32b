/*
 * Checks, through MyApplication.saveDevice and ClockRepository, that a clock with three alarms is
 * stored and read back by MAC. It also checks that saving the same MAC again updates the existing
 * device and alarm rows instead of adding new ones.
 */
package com.syveria.childclock.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syveria.childclock.MyApplication;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application from the manifest boots FlowManager, so the repository works on a fresh database.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockRepositoryTest {

    private static final String MAC = "C0:FF:EE:00:00:01";

    @Test
    public void savesClockWithAlarmsFindsItByMacAndUpdatesTheSameRows() {
        ClockRepository repository = ClockRepository.getInstance();

        // The first save inserts one device and its three alarms. findDeviceByMac returns them
        // with the alarms in index order 0, 1, 2.
        MyApplication.getInstance().saveDevice(clock("Bedroom", "07:00"));
        Device found = repository.findDeviceByMac(MAC);
        assertNotNull(found);
        assertEquals("Bedroom", found.name);
        List<Alarm> alarms = found.getAlarmList();
        assertEquals(3, alarms.size());
        for (int index = 0; index < 3; index++) {
            assertEquals(index, alarms.get(index).index);
            assertEquals("07:00", alarms.get(index).alarmTime);
        }

        // A save with the same MAC but a new name and time leaves exactly one device row and three
        // alarm rows. The ids match the first save, so the rows were updated in place.
        MyApplication.getInstance().saveDevice(clock("Kids room", "06:30"));
        assertEquals(1, SQLite.select().from(Device.class).queryList().size());
        assertEquals(3, SQLite.select().from(Alarm.class).queryList().size());
        Device again = repository.findDeviceByMac(MAC);
        assertEquals(found.id, again.id);
        assertEquals("Kids room", again.name);
        for (int index = 0; index < 3; index++) {
            assertEquals(alarms.get(index).id, again.getAlarmList().get(index).id);
            assertEquals("06:30", again.getAlarmList().get(index).alarmTime);
        }
    }

    /**
     * Builds an unsaved Device with the shared MAC and three alarms. The alarms have index 0 to 2
     * and type index + 1 (1 to 3), all at the given time.
     */
    private static Device clock(String name, String alarmTime) {
        Device device = new Device();
        device.mac = MAC;
        device.name = name;
        List<Alarm> alarms = new ArrayList<>();
        for (int index = 0; index < 3; index++) {
            Alarm alarm = new Alarm();
            alarm.mac = MAC;
            alarm.index = index;
            alarm.type = index + 1;
            alarm.alarmTime = alarmTime;
            alarms.add(alarm);
        }
        device.setAlarmList(alarms);
        return device;
    }
}
