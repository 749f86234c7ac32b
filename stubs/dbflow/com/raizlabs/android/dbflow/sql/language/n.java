// Stand-in for DBFlow's SQLite query entry, written for this project: starts a SELECT of whole rows
// (a) or of their count (b).
package com.raizlabs.android.dbflow.sql.language;

public final class n {

    private final boolean count;

    private n(boolean count) {
        this.count = count;
    }

    /**
     * SELECT * ...
     */
    public static n a() {
        return new n(false);
    }

    /**
     * SELECT COUNT(*) ...
     */
    public static n b() {
        return new n(true);
    }

    /**
     * ... FROM the table of this model class.
     */
    public <T> p<T> a(Class<T> table) {
        return new p<>(table, count);
    }
}
