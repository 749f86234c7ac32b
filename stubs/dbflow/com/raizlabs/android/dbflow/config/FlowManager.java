// Stand-in for DBFlow's FlowManager, written for this project: holds the one database of the app
// and hands out its model adapters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    /**
     * DBFlow's annotation processor would generate the database class; this project writes it by
     * hand under this name, and init loads it by reflection.
     */
    private static final String DATABASE_CLASS = "com.syveria.childclock.db.ClockDatabase";

    private static volatile DatabaseDefinition database;

    private FlowManager() {
    }

    /**
     * Loads the database definition and opens it with the config's Context. Calling it again (a
     * new Application, as under Robolectric) closes the previous database first.
     */
    public static synchronized void init(FlowConfig config) {
        DatabaseDefinition definition;
        try {
            definition = (DatabaseDefinition) Class.forName(DATABASE_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the database definition " + DATABASE_CLASS, e);
        }
        if (database != null) {
            database.close();
        }
        definition.open(config.getContext());
        database = definition;
    }

    /**
     * The model adapter of a table class.
     */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabase().getModelAdapter(table);
    }

    public static DatabaseWrapper getWritableDatabase() {
        return getDatabase().getWritableDatabase();
    }

    private static DatabaseDefinition getDatabase() {
        DatabaseDefinition current = database;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init has not run");
        }
        return current;
    }
}
