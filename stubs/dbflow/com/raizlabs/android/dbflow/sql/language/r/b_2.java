// Stand-in for DBFlow's column property, written for this project: one column of a table, used to
// build conditions and ORDER BY terms.
package com.raizlabs.android.dbflow.sql.language.r;

import com.raizlabs.android.dbflow.sql.language.k;

public class b_2<T> {

    private final String column;

    /**
     * table is the model class the column belongs to; the column name is quoted in SQL.
     */
    public b_2(Class<?> table, String name) {
        this.column = "`" + name + "`";
    }

    /**
     * column = value (bound as a parameter).
     */
    public k a(T value) {
        return k.equal(column, value);
    }

    /**
     * ORDER BY this column, ascending.
     */
    public String a() {
        return column + " ASC";
    }
}
