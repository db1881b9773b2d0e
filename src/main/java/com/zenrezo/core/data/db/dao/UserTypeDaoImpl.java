package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.g;
import androidx.room.k;
import androidx.room.q;
import androidx.sqlite.db.f;

import com.zenrezo.core.data.db.entities.UserTypeLocal;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `usertype` table.
 */
public final class UserTypeDaoImpl implements UserTypeDao {
    public final RoomDatabase database;
    public final k<UserTypeLocal> insertionAdapter;

    public UserTypeDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new k<UserTypeLocal>(roomDatabase) {
            // id and visibility are primitives, so they are always bound as integers. lang, code
            // and image_url bind NULL when absent. Positions follow the INSERT column list below.
            @Override
            public void d(f statement, UserTypeLocal userTypeLocal) {
                statement.bindLong(1, userTypeLocal.id);
                if (userTypeLocal.lang == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userTypeLocal.lang);
                }
                if (userTypeLocal.code == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userTypeLocal.code);
                }
                statement.bindLong(4, userTypeLocal.visibility);
                if (userTypeLocal.imageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, userTypeLocal.imageUrl);
                }
            }

            // INSERT OR REPLACE lets insertAll store the same user types again: a conflicting row
            // is overwritten instead of raising an error.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `usertype` (`id`,`lang`,`code`,`visibility`,`image_url`) VALUES (?,?,?,?,?)";
            }
        };
    }

    @Override
    public Object getByCode(String code, Continuation<? super UserTypeLocal> continuation) {
        // A null code binds NULL, and `code = NULL` is never true in SQL, so getByCode(null) finds
        // nothing and returns null.
        final q sqlQuery = q.e("SELECT * FROM usertype WHERE code = ?", 1);
        if (code == null) {
            sqlQuery.bindNull(1);
        } else {
            sqlQuery.bindString(1, code);
        }
        return g.a(this.database, false, new CancellationSignal(), new Callable<UserTypeLocal>() {
            @Override
            public UserTypeLocal call() throws Exception {
                UserTypeLocal userTypeLocal = null;
                Cursor cursor = android.support.v4.media.session.k.K0(UserTypeDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = android.support.v4.media.session.k.U(cursor, "id");
                    int langIndex = android.support.v4.media.session.k.U(cursor, "lang");
                    int codeIndex = android.support.v4.media.session.k.U(cursor, "code");
                    int visibilityIndex = android.support.v4.media.session.k.U(cursor, "visibility");
                    int imageUrlIndex = android.support.v4.media.session.k.U(cursor, "image_url");
                    // Only the first row is read. With no match the result is null. The query has
                    // no ORDER BY, so if several rows share a code, the row returned is not fixed.
                    if (cursor.moveToFirst()) {
                        userTypeLocal = new UserTypeLocal(cursor.getLong(idIndex), cursor.isNull(langIndex) ? null : cursor.getString(langIndex), cursor.isNull(codeIndex) ? null : cursor.getString(codeIndex), cursor.getInt(visibilityIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex));
                    }
                    return userTypeLocal;
                } finally {
                    cursor.close();
                    sqlQuery.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<UserTypeLocal> userTypes, Continuation<? super Unit> continuation) {
        return g.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                UserTypeDaoImpl.this.database.c();
                try {
                    // The whole list is written inside one c()/t()/h() bracket. t() is reached
                    // only if every row is written without throwing.
                    UserTypeDaoImpl.this.insertionAdapter.e(userTypes);
                    UserTypeDaoImpl.this.database.t();
                    return Unit.INSTANCE;
                } finally {
                    UserTypeDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }
}
