/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.sql;

/** Column affinities. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
