package com.syveria.childclock.db;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.syveria.childclock.db.table.AlarmAdapter;
import com.syveria.childclock.db.table.DeviceAdapter;

/**
 * The app's database, written by hand as DBFlow's annotation processor would have generated it.
 * FlowManager.init loads this class by its name.
 */
public final class ClockDatabase extends DatabaseDefinition {

    public ClockDatabase() {
        super("ClockDatabase.db", 1);
        addModelAdapter(new AlarmAdapter(this));
        addModelAdapter(new DeviceAdapter(this));
    }
}
