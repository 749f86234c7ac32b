// Stand-in for DBFlow's cursor, written for this project: reads columns by name, with a default
// for a missing column or a NULL value.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * The int in the named column, 0 if the column is missing or NULL.
     */
    public int getIntOrDefault(String column) {
        int index = getColumnIndex(column);
        return index == -1 || isNull(index) ? 0 : getInt(index);
    }

    /**
     * The text in the named column, null if the column is missing or NULL.
     */
    public String getStringOrDefault(String column) {
        return getStringOrDefault(column, null);
    }

    /**
     * The text in the named column, defaultValue if the column is missing or NULL.
     */
    public String getStringOrDefault(String column, String defaultValue) {
        int index = getColumnIndex(column);
        return index == -1 || isNull(index) ? defaultValue : getString(index);
    }

    /**
     * A boolean stored as INTEGER: true for any value but 0.
     */
    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
