/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/** The WHERE, GROUP BY, ORDER BY, LIMIT and OFFSET of a statement. */
public class Where<T> extends BaseQueriable<T> {
    public final From<T> from;
    public final OperatorGroup conditions = OperatorGroup.clause();
    public final List<IProperty> groupBy = new ArrayList<>();
    public final List<String> orderBy = new ArrayList<>();
    public int limit = -1;
    public int offset = -1;

    public Where(From<T> from) {
        super(from.table);
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> or(SQLOperator condition) {
        conditions.or(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        java.util.Collections.addAll(groupBy, properties);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Where<T> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public void appendQuery(StringBuilder sql, List<Object> args) {
        from.appendQuery(sql, args);
        if (!conditions.isEmpty()) {
            sql.append(" WHERE ");
            conditions.appendConditionToQuery(sql, args);
        }
        for (int i = 0; i < groupBy.size(); i++) {
            sql.append(i == 0 ? " GROUP BY " : ",").append(groupBy.get(i).getQuery());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            sql.append(" OFFSET ").append(offset);
        }
    }
}
