// Stand-in for DBFlow's ModelAdapter, written for this project: the generated adapter of a table
// supplies its SQL and binds; this class runs them on SQLite to save, insert, update and delete.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.queriable.ModelLoader;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition database;

    protected ModelAdapter(DatabaseDefinition database) {
        this.database = database;
    }

    // ----------------------------- supplied by the table's adapter -------------------------------

    /** The autoincrement id; 0 or below means the database has not assigned one yet. */
    public abstract Number getAutoIncrementingId(T model);

    /** Binds the DELETE of getDeleteStatementQuery(). */
    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    /** Binds the INSERT of getInsertStatementQuery() from position start + 1; called with start 0. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    /** Fills the model from the cursor's current row. */
    public abstract void loadFromCursor(FlowCursor cursor, T model);

    /** Stores the id the database assigned. */
    public abstract void updateAutoIncrement(T model, Number id);

    /** Whether the model's row exists. */
    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    /** The condition that finds the model's row. */
    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract Class<T> getModelClass();

    /** CREATE TABLE statement. */
    public abstract String getCreationQuery();

    /** Quoted table name. */
    public abstract String getTableName();

    /** INSERT with the id, bound by bindToStatement. */
    public abstract String getCompiledStatementQuery();

    /** DELETE by id, bound by bindToDeleteStatement. */
    public abstract String getDeleteStatementQuery();

    /** INSERT without the id (the database assigns it), bound by bindToInsertStatement with start 0. */
    public abstract String getInsertStatementQuery();

    /** UPDATE by id, bound by bindToUpdateStatement. */
    public abstract String getUpdateStatementQuery();

    /** Binds the UPDATE of getUpdateStatementQuery(). */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    /** Binds the INSERT of getCompiledStatementQuery(). */
    public abstract void bindToStatement(DatabaseStatement statement, T model);

    /** A new, empty model. */
    public abstract T newInstance();

    /** The loader that turns query results into models. */
    public abstract ModelLoader<T> createListModelLoader();

    // ----------------------------- one model -----------------------------------------------------

    /** Save: update if the row exists, insert otherwise. */
    public boolean save(T model) {
        return saveRow(model, database.getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return saveRow(model, wrapper);
    }

    /** Insert; returns the row id, or -1 if nothing was inserted. */
    public long insert(T model) {
        return insertRow(model, database.getWritableDatabase());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return insertRow(model, wrapper);
    }

    /** Update by id; true if a row changed. */
    public boolean update(T model) {
        return updateRow(model, database.getWritableDatabase());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return updateRow(model, wrapper);
    }

    /** Delete by id; true if a row was deleted. */
    public boolean delete(T model) {
        return deleteRow(model, database.getWritableDatabase());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return deleteRow(model, wrapper);
    }

    // ----------------------------- many models (each through the one-model call above) ----------

    public void saveAll(Collection<T> models) {
        for (T model : models) {
            save(model);
        }
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            save(model, wrapper);
        }
    }

    public void insertAll(Collection<T> models) {
        for (T model : models) {
            insert(model);
        }
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            insert(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        for (T model : models) {
            update(model);
        }
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            update(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        for (T model : models) {
            delete(model);
        }
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            delete(model, wrapper);
        }
    }

    // The work itself is private, so an adapter that overrides the calls above (DeviceAdapter, to
    // pass its alarms on) runs its extra step once per call.

    private boolean saveRow(T model, DatabaseWrapper wrapper) {
        return exists(model, wrapper) ? updateRow(model, wrapper) : insertRow(model, wrapper) > 0;
    }

    private long insertRow(T model, DatabaseWrapper wrapper) {
        Number id = getAutoIncrementingId(model);
        boolean assignId = id == null || id.longValue() <= 0;
        try (DatabaseStatement statement = wrapper.compileStatement(assignId ? getInsertStatementQuery() : getCompiledStatementQuery())) {
            if (assignId) {
                bindToInsertStatement(statement, model, 0);
            } else {
                bindToStatement(statement, model);
            }
            long rowId = statement.executeInsert();
            if (assignId && rowId > 0) {
                updateAutoIncrement(model, rowId);
            }
            return rowId;
        }
    }

    private boolean updateRow(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }

    private boolean deleteRow(T model, DatabaseWrapper wrapper) {
        try (DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery())) {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
