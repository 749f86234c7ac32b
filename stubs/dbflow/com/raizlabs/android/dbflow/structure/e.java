// Stand-in for DBFlow's model adapter, written for this project: the generated adapter of a table
// supplies its SQL and binds; this class runs them on SQLite to save, insert, update and delete.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.g.c;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

public abstract class e<T> {

    private final DatabaseDefinition database;

    protected e(DatabaseDefinition database) {
        this.database = database;
    }

    // ----------------------------- supplied by the table's adapter -------------------------------

    /** The autoincrement id; 0 or below means the database has not assigned one yet. */
    public abstract Number e(T model);

    /** Binds the DELETE of q(). */
    public abstract void a(DatabaseStatement statement, T model);

    /** Binds the INSERT of s() from position start + 1; called with start 0. */
    public abstract void a(DatabaseStatement statement, T model, int start);

    /** Fills the model from the cursor's current row. */
    public abstract void a(FlowCursor cursor, T model);

    /** Stores the id the database assigned. */
    public abstract void a(T model, Number id);

    /** Whether the model's row exists. */
    public abstract boolean a(T model, DatabaseWrapper wrapper);

    /** The condition that finds the model's row. */
    public abstract OperatorGroup b(T model);

    public abstract Class<T> e();

    /** CREATE TABLE statement. */
    public abstract String o();

    /** Quoted table name. */
    public abstract String a();

    /** INSERT with the id, bound by d(DatabaseStatement, T). */
    public abstract String n();

    /** DELETE by id, bound by a(DatabaseStatement, T). */
    public abstract String q();

    /** INSERT without the id (the database assigns it), bound by a(DatabaseStatement, T, 0). */
    public abstract String s();

    /** UPDATE by id, bound by b(DatabaseStatement, T). */
    public abstract String w();

    /** Binds the UPDATE of w(). */
    public abstract void b(DatabaseStatement statement, T model);

    /** Binds the INSERT of n(). */
    public abstract void d(DatabaseStatement statement, T model);

    /** A new, empty model. */
    public abstract T j();

    /** The loader that turns query results into models. */
    public abstract c<T> l();

    // ----------------------------- one model -----------------------------------------------------

    /** Save: update if the row exists, insert otherwise. */
    public boolean d(T model) {
        return save(model, database.getWritableDatabase());
    }

    public boolean c(T model, DatabaseWrapper wrapper) {
        return save(model, wrapper);
    }

    /** Insert; returns the row id, or -1 if nothing was inserted. */
    public long g(T model) {
        return insert(model, database.getWritableDatabase());
    }

    public long e(T model, DatabaseWrapper wrapper) {
        return insert(model, wrapper);
    }

    /** Update by id; true if a row changed. */
    public boolean h(T model) {
        return update(model, database.getWritableDatabase());
    }

    public boolean f(T model, DatabaseWrapper wrapper) {
        return update(model, wrapper);
    }

    /** Delete by id; true if a row was deleted. */
    public boolean i(T model) {
        return delete(model, database.getWritableDatabase());
    }

    public boolean h(T model, DatabaseWrapper wrapper) {
        return delete(model, wrapper);
    }

    // ----------------------------- many models (each through the one-model call above) ----------

    public void a(Collection<T> models) {
        for (T model : models) {
            d(model);
        }
    }

    public void a(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            c(model, wrapper);
        }
    }

    public void b(Collection<T> models) {
        for (T model : models) {
            g(model);
        }
    }

    public void b(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            e(model, wrapper);
        }
    }

    public void c(Collection<T> models) {
        for (T model : models) {
            h(model);
        }
    }

    public void c(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            f(model, wrapper);
        }
    }

    public void d(Collection<T> models) {
        for (T model : models) {
            i(model);
        }
    }

    public void d(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            h(model, wrapper);
        }
    }

    // The work itself is private, so an adapter that overrides the calls above (DeviceAdapter, to
    // pass its alarms on) runs its extra step once per call.

    private boolean save(T model, DatabaseWrapper wrapper) {
        return a(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > 0;
    }

    private long insert(T model, DatabaseWrapper wrapper) {
        Number id = e(model);
        boolean assignId = id == null || id.longValue() <= 0;
        try (DatabaseStatement statement = wrapper.compileStatement(assignId ? s() : n())) {
            if (assignId) {
                a(statement, model, 0);
            } else {
                d(statement, model);
            }
            long rowId = statement.executeInsert();
            if (assignId && rowId > 0) {
                a(model, rowId);
            }
            return rowId;
        }
    }

    private boolean update(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(w())) {
            b(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    private boolean delete(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(q())) {
            a(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
