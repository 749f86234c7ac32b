/*
 * Single shared entry point that routes device and alarm persistence to one AlarmStore and one
 * DeviceStore. The nested holder class builds the instance the first time getInstance runs, and
 * Java class initialization makes that happen once, even across threads. A device lookup by cached
 * MAC reads MacCache.getCachedMac and then queries DeviceStore; the save methods pass straight
 * through and drop the stores' boolean results.
 */
package com.syveria.childclock.data;

import android.content.Context;

import com.syveria.childclock.ble.util.MacCache;
import com.syveria.childclock.data.store.AlarmStore;
import com.syveria.childclock.data.store.DeviceStore;
import com.syveria.childclock.db.table.Alarm;
import com.syveria.childclock.db.table.Device;

public class ClockRepository {

    private AlarmStore alarmStore = new AlarmStore();
    private DeviceStore deviceStore = new DeviceStore();


    private ClockRepository() {

    }

    private static class SingletonHolder {
        private static ClockRepository instance = new ClockRepository();
    }

    public static ClockRepository getInstance() {
        return getSingleton();
    }

    private static ClockRepository getSingleton(){
        return SingletonHolder.instance;
    }

    // ----------------------------- Device related ----------------------------------------------

    public Device findDevice(Context context) {
        // An unknown MAC gives null, because the store's single-row query finds no row.
        String macAddress = MacCache.getCachedMac(context);
        return findDeviceByMac(macAddress);
    }

    public Device findDeviceByMac(String mac) {
        return deviceStore.findDeviceByMac(mac);
    }

    // ----------------------------- Alarm related -----------------------------------------------
    public void saveAlarm(Alarm alarm) {
        alarmStore.saveOrUpdateAlarm(alarm);
    }

    public void saveDevice(Device device) {
        deviceStore.saveOrUpdateDevice(device);
    }
}
