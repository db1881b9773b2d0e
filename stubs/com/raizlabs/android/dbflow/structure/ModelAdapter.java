/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Maps one model class to its table. Subclasses give the table, its creation SQL, the column
 * values of a model, its primary-key condition and how a row is read back; this class inserts,
 * updates, saves and deletes with them.
 */
public abstract class ModelAdapter<TModel> {
    public final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract TModel newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    /** The column values of an INSERT (without an auto-incremented id). */
    public abstract void bindToInsertValues(ContentValues values, TModel model);

    /** All column values, id included. */
    public void bindToContentValues(ContentValues values, TModel model) {
        bindToInsertValues(values, model);
    }

    /**
     * This binds nothing. DBFlow's generated adapters bind every column to a compiled statement,
     * but this class inserts, updates and deletes through ContentValues and never uses statements.
     */
    public void bindToInsertStatement(DatabaseStatement statement, TModel model, int start) {
    }

    public void bindToStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void bindToUpdateStatement(DatabaseStatement statement, TModel model) {
    }

    public void bindToDeleteStatement(DatabaseStatement statement, TModel model) {
    }

    public IProperty[] getAllColumnProperties() {
        return new IProperty[0];
    }

    /**
     * Every name throws here. A generated DBFlow adapter returns the matching column's Property
     * and throws only for unknown names.
     */
    public Property getProperty(String columnName) {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    public String getCompiledStatementQuery() {
        // Returns null, while a generated DBFlow adapter returns its INSERT SQL text.
        return null;
    }

    public String getUpdateStatementQuery() {
        return null;
    }

    public String getDeleteStatementQuery() {
        return null;
    }

    /** The auto-incremented column, or null when the model sets its own id. */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public void updateAutoIncrement(TModel model, Number id) {
    }

    public Number getAutoIncrementingId(TModel model) {
        return null;
    }

    private DatabaseWrapper database() {
        return databaseDefinition.getWritableDatabase();
    }

    private String[] whereOf(TModel model, StringBuilder sql) {
        List<Object> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendConditionToQuery(sql, args);
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = String.valueOf(args.get(i));
        }
        return strings;
    }

    public boolean exists(TModel model) {
        return exists(model, database());
    }

    public boolean exists(TModel model, DatabaseWrapper wrapper) {
        if (getAutoIncrementingColumnName() != null) {
            Number id = getAutoIncrementingId(model);
            if (id == null || id.longValue() <= 0) {
                return false;
            }
        }
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public long insert(TModel model) {
        return insert(model, database());
    }

    /** Returns the new row id, -1 on failure. */
    public long insert(TModel model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        long id;
        try {
            id = wrapper.insert(getTableName(), values);
        } catch (android.database.SQLException e) {
            return -1;
        }
        if (id != -1 && getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, id);
        }
        // No model-change notification is sent on insert, update, save or delete. DBFlow notifies
        // its listeners after each successful one.
        return id;
    }

    public boolean update(TModel model) {
        return update(model, database());
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        String[] args = whereOf(model, where);
        return wrapper.update(getTableName(), values, where.toString(), args) > 0;
    }

    public boolean save(TModel model) {
        return save(model, database());
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(TModel model, DatabaseWrapper wrapper) {
        // An update that matches no row is reported here as failure. DBFlow's save falls back to
        // an insert in that case.
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) != -1;
    }

    public boolean delete(TModel model) {
        return delete(model, database());
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        StringBuilder where = new StringBuilder();
        String[] args = whereOf(model, where);
        boolean deleted = wrapper.delete(getTableName(), where.toString(), args) > 0;
        if (deleted && getAutoIncrementingColumnName() != null) {
            updateAutoIncrement(model, 0);
        }
        return deleted;
    }

    public void deleteAll(Collection<TModel> models) {
        deleteAll(models, database());
    }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) {
        for (TModel model : new ArrayList<>(models)) {
            delete(model, wrapper);
        }
    }
}
