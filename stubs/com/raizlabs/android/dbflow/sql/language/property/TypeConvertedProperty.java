/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column whose model values pass through the table's TypeConverter before binding. */
public class TypeConvertedProperty<T, V> extends Property<V> {
    public final boolean convertToDB;
    public final TypeConverterGetter getter;

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        this(table, new NameAlias(columnName, null), convertToDB, getter);
    }

    public TypeConvertedProperty(Class<?> table, NameAlias nameAlias, boolean convertToDB, TypeConverterGetter getter) {
        super(table, nameAlias);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @Override
    public TypeConvertedProperty<T, V> withTable(NameAlias tableAlias) {
        return new TypeConvertedProperty<>(table, new NameAlias(nameAlias.name, tableAlias.nameRaw()), convertToDB, getter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Object toDatabase(Object value) {
        if (!convertToDB || value == null) {
            return value;
        }
        return getter.getTypeConverter(table).getDBValue(value);
    }
}
