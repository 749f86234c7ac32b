// Stand-in for DBFlow's Select, written for this project: a SELECT of whole rows or of their
// count, as SQLite.select() and SQLite.selectCountOf() start it.
package com.raizlabs.android.dbflow.sql.language;

public final class Select {

    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    /**
     * ... FROM the table of this model class.
     */
    public <T> From<T> from(Class<T> table) {
        return new From<>(table, count);
    }
}
