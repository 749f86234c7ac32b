// Stand-in for DBFlow's database statement, written for this project: a compiled SQLite statement
// that the model adapters bind their values to.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;

public class DatabaseStatement implements Closeable {

    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /**
     * value must not be null; see bindStringOrNull for a value that may be.
     */
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    /**
     * Binds the text, or NULL when value is null.
     */
    public void bindStringOrNull(int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Returns the new row id, or -1 if no row was inserted.
     */
    public long executeInsert() {
        return statement.executeInsert();
    }

    /**
     * Returns the number of rows changed.
     */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public void close() {
        statement.close();
    }
}
