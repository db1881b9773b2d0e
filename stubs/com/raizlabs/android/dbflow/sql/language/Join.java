/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

/** A JOIN of another table onto a FROM. */
public class Join<J, T> {
    /**
     * Offers three join types, while the library also has NATURAL.
     */
    public enum JoinType {
        LEFT_OUTER("LEFT OUTER JOIN"), INNER("INNER JOIN"), CROSS("CROSS JOIN");

        final String sql;

        JoinType(String sql) {
            this.sql = sql;
        }
    }

    public final From<T> from;
    public final Class<J> table;
    public final JoinType type;
    public final OperatorGroup on = OperatorGroup.clause();

    public Join(From<T> from, Class<J> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
    }

    public From<T> on(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            on.and(condition);
        }
        return from;
    }

    void appendJoin(StringBuilder sql, List<Object> args) {
        sql.append(' ').append(type.sql).append(' ').append(FlowManager.getTableName(table));
        if (!on.isEmpty()) {
            sql.append(" ON ");
            on.appendConditionToQuery(sql, args);
        }
    }
}
