/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A statement on one table: runs as a query, a count or an update. */
public abstract class BaseQueriable<T> {
    public final Class<T> table;

    protected BaseQueriable(Class<T> table) {
        this.table = table;
    }

    /** Appends this statement's SQL and its values. */
    public abstract void appendQuery(StringBuilder sql, List<Object> args);

    public String getQuery() {
        StringBuilder sql = new StringBuilder();
        appendQuery(sql, new ArrayList<>());
        return sql.toString();
    }

    protected DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) {
            Object value = args.get(i);
            // Every value is bound as a text argument, a Boolean as "1" or "0". The library writes
            // values into the SQL text instead.
            strings[i] = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return wrapper.rawQuery(sql.toString(), strings);
    }

    public List<T> queryList() {
        return queryList(database());
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(wrapper)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public T querySingle() {
        return querySingle(database());
    }

    /**
     * Loads every matching row and keeps the first, while the library's single-model loader reads
     * only the first row.
     */
    public T querySingle(DatabaseWrapper wrapper) {
        List<T> list = queryList(wrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The number of rows the statement selects (or the value of its COUNT). */
    public long count() {
        return count(database());
    }

    public long count(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        String inner = sql.toString();
        boolean counts = inner.startsWith("SELECT COUNT(");
        Object[] values = args.toArray();
        try (FlowCursor cursor = new BaseQueriable<T>(table) {
            @Override
            public void appendQuery(StringBuilder s, List<Object> a) {
                s.append(counts ? inner : "SELECT COUNT(*) FROM (" + inner + ")");
                java.util.Collections.addAll(a, values);
            }
        }.query(wrapper)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    }

    public boolean hasData() {
        return count() > 0;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        return count(wrapper) > 0;
    }

    /** Runs the statement for its effect (e.g. a DELETE). */
    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper wrapper) {
        StringBuilder sql = new StringBuilder();
        List<Object> args = new ArrayList<>();
        appendQuery(sql, args);
        wrapper.execSQL(sql.toString(), args.toArray());
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
