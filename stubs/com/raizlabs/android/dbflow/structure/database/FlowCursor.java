/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor whose getters by column name give the type's default for a missing or NULL column. */
public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public long getLongOrDefault(String column) {
        int i = present(column);
        return i == -1 ? 0L : getLong(i);
    }

    public int getIntOrDefault(String column) {
        int i = present(column);
        return i == -1 ? 0 : getInt(i);
    }

    public float getFloatOrDefault(String column) {
        int i = present(column);
        return i == -1 ? 0f : getFloat(i);
    }

    public double getDoubleOrDefault(String column) {
        int i = present(column);
        return i == -1 ? 0d : getDouble(i);
    }

    public boolean getBooleanOrDefault(String column) {
        int i = present(column);
        return i != -1 && getInt(i) != 0;
    }

    public String getStringOrDefault(String column) {
        int i = present(column);
        return i == -1 ? null : getString(i);
    }
}
