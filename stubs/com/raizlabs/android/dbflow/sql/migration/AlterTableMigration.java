/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Adds columns to a table; a column the table already has is left alone. */
public class AlterTableMigration<TModel> implements Migration {
    public final Class<TModel> table;
    public final List<String[]> columns = new ArrayList<>();

    public AlterTableMigration(Class<TModel> table) {
        this.table = table;
    }

    /**
     * Only new columns are supported; DBFlow's AlterTableMigration can also rename the table
     * through renameFrom.
     */
    public AlterTableMigration<TModel> addColumn(SQLiteType type, String name) {
        columns.add(new String[]{QueryBuilder.stripQuotes(name), type.name()});
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String tableName = FlowManager.getTableName(table);
        Set<String> existing = new HashSet<>();
        try (FlowCursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getStringOrDefault("name"));
            }
        }
        for (String[] column : columns) {
            if (!existing.contains(column[0])) {
                database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN "
                        + QueryBuilder.quoteIfNeeded(column[0]) + " " + column[1]);
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
