// Stand-in for DBFlow's OperatorGroup, written for this project: conditions joined by AND, each
// value kept apart from the SQL and bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public final class OperatorGroup {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    /**
     * An empty group.
     */
    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /**
     * The condition "column = ?" with its value; column is already quoted.
     */
    public static OperatorGroup equal(String column, Object value) {
        OperatorGroup condition = new OperatorGroup();
        condition.sql.append(column).append("=?");
        condition.args.add(value);
        return condition;
    }

    /**
     * Adds a condition (or group) with AND.
     */
    public OperatorGroup and(OperatorGroup condition) {
        if (condition.sql.length() > 0) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append(condition.sql);
            args.addAll(condition.args);
        }
        return this;
    }

    String getSql() {
        return sql.toString();
    }

    List<Object> getArgs() {
        return args;
    }
}
