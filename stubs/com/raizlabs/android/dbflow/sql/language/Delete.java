/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

/** DELETE FROM table [WHERE ...]. */
public class Delete {
    public <T> From<T> from(Class<T> table) {
        return new From<>("DELETE", table);
    }

    /** Deletes every row of the table. */
    public static void table(Class<?> table) {
        // Takes no conditions, unlike the library's table(Class, SQLOperator...).
        new Delete().from(table).execute();
    }
}
