// Stand-in for DBFlow's column Property, written for this project: one column of a table, used to
// build conditions and ORDER BY terms.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

public class Property<T> {

    private final String column;

    /**
     * table is the model class the column belongs to; the column name is quoted in SQL.
     */
    public Property(Class<?> table, String name) {
        this.column = "`" + name + "`";
    }

    /**
     * column = value (bound as a parameter).
     */
    public OperatorGroup eq(T value) {
        return OperatorGroup.equal(column, value);
    }

    /**
     * ORDER BY this column, ascending.
     */
    public String asc() {
        return column + " ASC";
    }
}
