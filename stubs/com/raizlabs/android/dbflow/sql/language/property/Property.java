/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.BaseQueriable;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A typed column; its comparisons make conditions whose values are bound as parameters. */
public class Property<T> implements IProperty<Property<T>> {
    public final Class<?> table;
    public final NameAlias nameAlias;

    public Property(Class<?> table, String columnName) {
        this(table, new NameAlias(columnName, null));
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    @Override
    public Property<T> withTable(NameAlias tableAlias) {
        return new Property<>(table, new NameAlias(nameAlias.name, tableAlias.nameRaw()));
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    /** The value as stored in the column. */
    protected Object toDatabase(Object value) {
        return value;
    }

    private Operator op(String operation, Object value) {
        return new Operator(getQuery(), operation, toDatabase(value), true);
    }

    public Operator eq(T value) {
        return op("=", value);
    }

    public Operator eq(IProperty property) {
        return new Operator(getQuery(), "=", property, true);
    }

    public Operator greaterThan(T value) {
        return op(">", value);
    }

    public Operator greaterThanOrEq(T value) {
        return op(">=", value);
    }

    public Operator isNull() {
        return new Operator(getQuery(), "IS NULL", null, false);
    }

    public Operator isNotNull() {
        return new Operator(getQuery(), "IS NOT NULL", null, false);
    }

    /** column IN (sub-select) */
    public Operator in(BaseQueriable subQuery) {
        return new Operator(getQuery(), "IN", subQuery, true);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
