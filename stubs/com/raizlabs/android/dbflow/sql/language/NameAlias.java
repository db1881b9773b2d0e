/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A name, optionally qualified by a table alias. */
public class NameAlias {
    public final String name;
    public final String tableName;

    public NameAlias(String name, String tableName) {
        this.name = QueryBuilder.stripQuotes(name);
        this.tableName = tableName == null ? null : QueryBuilder.stripQuotes(tableName);
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public String nameRaw() {
        return name;
    }

    /** The quoted name, qualified by the table when there is one. */
    public String getQuery() {
        return (tableName != null ? QueryBuilder.quoteIfNeeded(tableName) + "." : "") + QueryBuilder.quoteIfNeeded(name);
    }

    public static class Builder {
        private final String name;

        public Builder(String name) {
            this.name = name;
        }

        /**
         * Always builds an unqualified name, while the library's builder can also set a table and
         * an alias.
         */
        public NameAlias build() {
            return new NameAlias(name, null);
        }
    }
}
