/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/** SELECT ... FROM table [AS alias] [JOIN ...], or DELETE FROM table. */
public class From<T> extends BaseQueriable<T> {
    public final String head;
    public String alias;
    public final List<Join<?, T>> joins = new ArrayList<>();

    public From(String head, Class<T> table) {
        super(table);
        this.head = head;
    }

    public From<T> as(String alias) {
        this.alias = alias;
        return this;
    }

    public <J> Join<J, T> join(Class<J> joinTable, Join.JoinType type) {
        Join<J, T> join = new Join<>(this, joinTable, type);
        joins.add(join);
        return join;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public Where<T> limit(int limit) {
        return where().limit(limit);
    }

    public Where<T> orderBy(com.raizlabs.android.dbflow.sql.language.property.IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    public void appendQuery(StringBuilder sql, List<Object> args) {
        sql.append(head).append(" FROM ").append(FlowManager.getTableName(table));
        if (alias != null) {
            sql.append(" AS ").append(QueryBuilder.quoteIfNeeded(alias));
        }
        for (Join<?, T> join : joins) {
            join.appendJoin(sql, args);
        }
    }
}
