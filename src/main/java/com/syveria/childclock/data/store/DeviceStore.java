/*
 * Looks up Device rows by MAC and inserts or updates them through DBFlow; findDeviceByMac returns
 * null when no row matches.
 */
package com.syveria.childclock.data.store;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.syveria.childclock.ble.util.Logger;
import com.syveria.childclock.db.table.Device;
import com.syveria.childclock.db.table.DeviceAdapter;

public class DeviceStore {

    public Device findDeviceByMac(String mac) {
        Device device = SQLite.select().from(Device.class).where(DeviceAdapter.macColumn.eq(mac)).querySingle();
        return device;
    }

    public boolean saveOrUpdateDevice(Device newDevice) {
        if (newDevice == null)
            return false;

        Device oldDevice = SQLite.select().from(Device.class)
                .where(DeviceAdapter.macColumn.eq(newDevice.mac)).querySingle();
        if (oldDevice != null) {
            // Taking the stored id makes update() overwrite that row with every field of
            // newDevice, rather than adding a second row for the same MAC.
            newDevice.id = oldDevice.id;
            Logger.debug("", "Update: " + oldDevice.toString());
            return newDevice.update();
        } else {
            return newDevice.save();
        }
    }
}
