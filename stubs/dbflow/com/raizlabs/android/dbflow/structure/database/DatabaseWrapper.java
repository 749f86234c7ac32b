// Stand-in for DBFlow's DatabaseWrapper, written for this project: the SQLite database that
// statements and queries run on.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;

/**
 * A concrete class over one SQLiteDatabase in this stub, whereas DBFlow's DatabaseWrapper is an
 * interface whose rawQuery takes String arguments; here query takes Objects and binds each by its
 * type.
 */
public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Runs a query whose ? placeholders take args in order, bound with their types (null, 1/0 for
     * booleans, integers, reals, text).
     */
    public FlowCursor query(String sql, final Object[] args) {
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                for (int index = 0; index < args.length; index++) {
                    bind(query, index + 1, args[index]);
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        return new FlowCursor(cursor);
    }

    private static void bind(SQLiteProgram program, int index, Object value) {
        if (value == null) {
            program.bindNull(index);
        } else if (value instanceof Boolean) {
            program.bindLong(index, (Boolean) value ? 1 : 0);
        } else if (value instanceof Double || value instanceof Float) {
            program.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            program.bindLong(index, ((Number) value).longValue());
        } else {
            program.bindString(index, value.toString());
        }
    }
}
