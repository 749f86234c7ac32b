// Stand-in for DBFlow's From, written for this project: the table a SELECT reads, all of its rows
// or those that where() keeps.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public final class From<T> {

    private final Class<T> table;
    private final boolean count;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    /**
     * ... WHERE the condition; more follow with and().
     */
    public Where<T> where(OperatorGroup condition) {
        return new Where<>(table, count).and(condition);
    }

    /**
     * Every row of the table as models.
     */
    public List<T> queryList() {
        return new Where<>(table, count).queryList();
    }
}
