// Stand-in for DBFlow's cursor, written for this project: reads columns by name, with a default
// for a missing column or a NULL value.
package com.raizlabs.android.dbflow.structure.i;

import android.database.Cursor;
import android.database.CursorWrapper;

public class i extends CursorWrapper {

    public i(Cursor cursor) {
        super(cursor);
    }

    /**
     * The int in the named column, 0 if the column is missing or NULL.
     */
    public int a(String column) {
        int index = getColumnIndex(column);
        return index == -1 || isNull(index) ? 0 : getInt(index);
    }

    /**
     * The text in the named column, null if the column is missing or NULL.
     */
    public String b(String column) {
        return a(column, null);
    }

    /**
     * The text in the named column, defaultValue if the column is missing or NULL.
     */
    public String a(String column, String defaultValue) {
        int index = getColumnIndex(column);
        return index == -1 || isNull(index) ? defaultValue : getString(index);
    }

    /**
     * A boolean stored as INTEGER: true for any value but 0.
     */
    public boolean a(int index) {
        return getInt(index) != 0;
    }
}
