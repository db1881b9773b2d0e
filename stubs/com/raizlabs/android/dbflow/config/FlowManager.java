/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Process-wide registry of the databases and tables, filled from the configured holders. */
public final class FlowManager {
    private static Context context;
    private static final Set<Class<?>> loadedHolders = new HashSet<>();
    private static final Map<Class<?>, DatabaseDefinition> byTable = new LinkedHashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> byDatabase = new LinkedHashMap<>();

    private FlowManager() {
    }

    /** Loads the holders not loaded yet; a later call with the same holders changes nothing. */
    public static synchronized void init(FlowConfig config) {
        if (config.context != null) {
            context = config.context;
        }
        // Loads only the holders named in the config, while the library first loads its generated
        // database holder.
        for (Class<? extends DatabaseHolder> holderClass : config.databaseHolders) {
            if (loadedHolders.add(holderClass)) {
                DatabaseHolder holder;
                try {
                    holder = holderClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create database holder " + holderClass, e);
                }
                byTable.putAll(holder.databaseDefinitionMap);
                byDatabase.putAll(holder.databaseClassLookupMap);
            }
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init was not called");
        }
        return context;
    }

    /**
     * Both lookups throw IllegalArgumentException here, while the library throws its own
     * InvalidDBConfiguration.
     */
    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = byDatabase.get(databaseClass);
        if (definition == null) {
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return definition;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = byTable.get(table);
        if (definition == null) {
            throw new IllegalArgumentException("No table for " + table + ". Was FlowManager.init called?");
        }
        return definition;
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getDatabaseForTable(table).modelAdapters.get(table);
    }

    public static String getTableName(Class<?> table) {
        return getInstanceAdapter(table).getTableName();
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
