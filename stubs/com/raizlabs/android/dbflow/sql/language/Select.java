/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT columns (all when none are given), or SELECT COUNT(...). */
public class Select {
    public final IProperty[] properties;
    public final boolean count;

    public Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        StringBuilder head = new StringBuilder("SELECT ");
        if (count) head.append("COUNT(");
        if (properties == null || properties.length == 0) {
            head.append('*');
        } else {
            for (int i = 0; i < properties.length; i++) {
                head.append(i == 0 ? "" : ",").append(properties[i].getQuery());
            }
        }
        if (count) head.append(')');
        return new From<>(head.toString(), table);
    }
}
