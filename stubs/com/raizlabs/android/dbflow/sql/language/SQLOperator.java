/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: appends its SQL, with "?" for each value, and the values in order. */
public interface SQLOperator {
    /**
     * The library's method takes its QueryBuilder and has no argument list.
     */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
