/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/** column op value, column op column, column op (sub-select), or a unary test. */
public class Operator implements SQLOperator {
    public final String column;
    public final String operation;
    public final Object value;
    public final boolean hasValue;

    public Operator(String column, String operation, Object value, boolean hasValue) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.hasValue = hasValue;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append(' ').append(operation);
        if (!hasValue) {
            return;
        }
        sql.append(' ');
        if (value instanceof IProperty) {
            sql.append(((IProperty) value).getQuery());
        } else if (value instanceof BaseQueriable) {
            sql.append('(');
            ((BaseQueriable) value).appendQuery(sql, args);
            sql.append(')');
        } else {
            // A plain value becomes a bound "?" here, while the library writes the value into the
            // SQL text.
            sql.append('?');
            args.add(value);
        }
    }
}
