/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement with 1-based bind indexes. */
public class DatabaseStatement {
    public final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindLong(long index, long value) {
        statement.bindLong((int) index, value);
    }

    public void bindDouble(long index, double value) {
        statement.bindDouble((int) index, value);
    }

    public void bindNull(long index) {
        statement.bindNull((int) index);
    }

    public void bindString(long index, String value) {
        statement.bindString((int) index, value);
    }

    public void bindStringOrNull(long index, String value) {
        if (value == null) bindNull(index); else bindString(index, value);
    }

    public void bindNumberOrNull(long index, Number value) {
        if (value == null) bindNull(index);
        else if (value instanceof Float || value instanceof Double) bindDouble(index, value.doubleValue());
        else bindLong(index, value.longValue());
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
