// Stand-in for DBFlow's DatabaseDefinition, written for this project: one SQLite database with its
// name, version and model adapters; it creates the adapters' tables and runs transactions.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.runtime.BaseTransactionManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.DefaultTransactionQueue;
import com.raizlabs.android.dbflow.structure.database.transaction.TransactionBody;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {

    private final String name;
    private final int version;
    private final Map<Class<?>, ModelAdapter<?>> adapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;
    private BaseTransactionManager transactionManager;

    /**
     * name is the database file name.
     */
    protected DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Registers the adapter under its model class; its getCreationQuery() creates its table.
     */
    protected final void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.put(adapter.getModelClass(), adapter);
    }

    @SuppressWarnings("unchecked")
    <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter for " + table.getName());
        }
        return adapter;
    }

    synchronized void open(Context context) {
        // The file is opened on first use; a new file gets every table, and an upgrade adds the
        // tables it lacks (the statements are CREATE TABLE IF NOT EXISTS).
        helper = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : adapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private synchronized SQLiteDatabase database() {
        if (helper == null) {
            throw new IllegalStateException("Database " + name + " is not open");
        }
        return helper.getWritableDatabase();
    }

    public DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(database());
    }

    /**
     * Runs the body inside one SQLite transaction: all of its changes are kept, or none if it
     * throws.
     */
    public void executeTransaction(TransactionBody body) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            body.execute(new DatabaseWrapper(db));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized BaseTransactionManager getTransactionManager() {
        if (transactionManager == null) {
            transactionManager = new DefaultTransactionQueue(this);
        }
        return transactionManager;
    }
}
