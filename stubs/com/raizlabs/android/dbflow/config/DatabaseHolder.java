/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;
import java.util.Map;

/** The databases of a module, by database class and by table class, and its type converters. */
public abstract class DatabaseHolder {
    public final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();
    public final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<>();
    public final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition definition) {
        // Fills only the table map, while the library also records the definition by database
        // class. Here getDatabase finds only what the holder put in databaseClassLookupMap itself.
        databaseDefinitionMap.put(table, definition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseClassLookupMap.get(databaseClass);
    }
}
