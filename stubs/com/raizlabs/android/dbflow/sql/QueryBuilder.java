/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql;

/** Name quoting. */
public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Puts backticks around a name that has none. */
    public static String quoteIfNeeded(String name) {
        if (name == null || name.equals("*") || name.startsWith("`")) {
            return name;
        }
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static String stripQuotes(String name) {
        // Strips only the outer backticks, so "`a`.`b`" gives "a`.`b", while the library removes
        // every backtick.
        return name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")
                ? name.substring(1, name.length() - 1) : name;
    }
}
