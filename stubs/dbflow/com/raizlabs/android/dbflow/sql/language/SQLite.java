// Stand-in for DBFlow's SQLite query entry, written for this project: starts a SELECT of whole rows
// (select) or of their count (selectCountOf).
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {

    private SQLite() {
    }

    /**
     * SELECT * ...
     */
    public static Select select() {
        return new Select(false);
    }

    /**
     * SELECT COUNT(*) ...
     */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
