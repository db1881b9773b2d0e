/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column of a table. */
public interface IProperty<P extends IProperty> {
    P withTable(NameAlias tableAlias);

    /** The quoted, possibly qualified, column name. */
    String getQuery();

    NameAlias getNameAlias();
}
