/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database file: its tables (model adapters) and migrations. It is opened on first use;
 * creating it makes every table and then runs every migration, upgrading it runs the
 * migrations of the versions passed.
 */
public class DatabaseDefinition {
    public final String name;
    public final int version;
    public final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    public final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public DatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public void addMigration(int version, Migration migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    /**
     * Runs only the registered Migration objects, while the library also runs the numbered SQL
     * files in the app's migration assets.
     */
    private void migrate(DatabaseWrapper db, int fromExclusive, int toInclusive) {
        for (List<Migration> list : migrations.subMap(fromExclusive, false, toInclusive, true).values()) {
            for (Migration migration : list) {
                migration.onPreMigrate();
                migration.migrate(db);
                migration.onPostMigrate();
            }
        }
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    DatabaseWrapper created = new DatabaseWrapper(db);
                    for (ModelAdapter<?> adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                    migrate(created, -1, version);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper upgraded = new DatabaseWrapper(db);
                    for (ModelAdapter<?> adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                    migrate(upgraded, oldVersion, newVersion);
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    /** Runs the work in one transaction, committed unless it throws. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper db = getWritableDatabase();
        db.database.beginTransaction();
        try {
            transaction.execute(db);
            db.database.setTransactionSuccessful();
        } finally {
            db.database.endTransaction();
        }
    }
}
