/*
 * Stores and looks up user types in the usertype table through Room. An INSERT OR REPLACE adapter,
 * built once in the constructor, writes id, lang, code, visibility and image_url, and insertAll
 * feeds it a whole list on Room's transaction dispatcher. getByCode binds its argument into a
 * pooled query, runs it outside a transaction, and maps at most the first matching row back into a
 * UserTypeLocal, returning null when none matches.
 */
package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrezo.core.data.db.entities.UserTypeLocal;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class UserTypeDaoImpl implements UserTypeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserTypeLocal> insertionAdapter;

    public UserTypeDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<UserTypeLocal>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, UserTypeLocal userTypeLocal) {
                // Placeholders follow the column list in createQuery. The value from getName goes
                // into the lang column, and getByCode reads lang back as the second constructor
                // argument, so the two directions agree. id and visibility are primitives and are
                // bound with no null branch.
                statement.bindLong(1, userTypeLocal.getId());
                if (userTypeLocal.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userTypeLocal.getName());
                }
                if (userTypeLocal.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userTypeLocal.getCode());
                }
                statement.bindLong(4, userTypeLocal.getVisibility());
                if (userTypeLocal.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, userTypeLocal.getImageUrl());
                }
            }

            @Override
            public String createQuery() {
                // Within one list, a later item whose key clashes with an earlier or existing row
                // overwrites it instead of making the insert fail.
                return "INSERT OR REPLACE INTO `usertype` (`id`,`lang`,`code`,`visibility`,`image_url`) VALUES (?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object getByCode(String code, Continuation<? super UserTypeLocal> continuation) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM usertype WHERE code = ?", 1);
        // A null code is bound as NULL. Since code = NULL is never true in SQL, that call finds no
        // row and yields null.
        if (code == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, code);
        }
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<UserTypeLocal>() {
            @Override
            public UserTypeLocal call() throws Exception {
                UserTypeLocal userTypeLocal = null;
                Cursor cursor = DBUtil.query(UserTypeDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int langIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lang");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
                    int visibilityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    // Only the first row is mapped. With several matches, the query has no ORDER
                    // BY, so which one comes first is up to SQLite; with no match the result stays
                    // null.
                    if (cursor.moveToFirst()) {
                        userTypeLocal = new UserTypeLocal(cursor.getLong(idIndex), cursor.isNull(langIndex) ? null : cursor.getString(langIndex), cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex), cursor.getInt(visibilityIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex));
                    }
                    return userTypeLocal;
                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<UserTypeLocal> userTypes, Continuation<? super Unit> continuation) {
        // Passing true runs the callable on Room's transaction dispatcher. An empty list writes
        // nothing, yet the transaction is still marked successful and committed.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                UserTypeDaoImpl.this.database.beginTransaction();
                try {
                    // The whole list is written inside one transaction, marked successful
                    // only if every row is written without throwing.
                    UserTypeDaoImpl.this.insertionAdapter.insert(userTypes);
                    UserTypeDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    UserTypeDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
