// Stand-in for DBFlow's Where, written for this project: a SELECT on one table with AND-ed
// conditions, ORDER BY and LIMIT, run on SQLite with every value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public final class Where<T> {

    private final Class<T> table;
    private final boolean count;
    private final OperatorGroup where = OperatorGroup.clause();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;

    Where(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    /**
     * Adds a condition with AND.
     */
    public Where<T> and(OperatorGroup condition) {
        where.and(condition);
        return this;
    }

    /**
     * Adds an ORDER BY term, as a column's Property.asc() gives it.
     */
    public Where<T> orderBy(String orderTerm) {
        orderBy.add(orderTerm);
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The matching rows as models.
     */
    public List<T> queryList() {
        return load(limit);
    }

    /**
     * The first matching row as a model, or null.
     */
    public T querySingle() {
        List<T> models = load(1);
        return models.isEmpty() ? null : models.get(0);
    }

    /**
     * Whether the query finds anything: for a count, whether the count is above 0.
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor cursor = query(wrapper, FlowManager.getModelAdapter(table), limit)) {
            return cursor.moveToFirst() && (!count || cursor.getLong(0) > 0);
        }
    }

    private List<T> load(int rows) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        try (FlowCursor cursor = query(FlowManager.getWritableDatabase(), adapter, rows)) {
            return adapter.createListModelLoader().load(cursor, adapter);
        }
    }

    private FlowCursor query(DatabaseWrapper wrapper, ModelAdapter<T> adapter, int rows) {
        StringBuilder sql = new StringBuilder("SELECT ").append(count ? "COUNT(*)" : "*")
                .append(" FROM ").append(adapter.getTableName());
        List<Object> args = new ArrayList<>(where.getArgs());
        if (!where.getSql().isEmpty()) {
            sql.append(" WHERE ").append(where.getSql());
        }
        for (int index = 0; index < orderBy.size(); index++) {
            sql.append(index == 0 ? " ORDER BY " : ", ").append(orderBy.get(index));
        }
        if (rows >= 0) {
            sql.append(" LIMIT ?");
            args.add(rows);
        }
        return wrapper.query(sql.toString(), args.toArray());
    }
}
