/*
 * Persists visit points in the visitPoint table through Room and finds them by commerce or by
 * proposal. The constructor builds an insert-or-replace adapter that binds id, visitPointDate,
 * commerce and proposal, and a delete adapter keyed on id; insert and delete each wrap one adapter
 * call in an explicit transaction on Room's transaction dispatcher. The three readers acquire a
 * pooled RoomSQLiteQuery, run it outside a transaction and map rows back with the same layout: a
 * long id, the date text parsed by DateConverter2, and commerce and proposal as nullable Longs.
 * Each reader closes its cursor and releases its query whether or not mapping throws.
 */
package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrezo.core.data.db.DateConverter2;
import com.zenrezo.core.data.db.entities.VisitListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VisitPointDaoImpl implements VisitPointDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<VisitListEntity> insertionAdapter;
    /**
     * Binds only the id, so the rest of the passed entity does not affect which row delete
     * removes.
     */
    public final EntityDeletionOrUpdateAdapter<VisitListEntity> deletionAdapter;

    public VisitPointDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<VisitListEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, VisitListEntity visitListEntity) {
                // Placeholder 1 is wrapped in nullif(?, 0) in createQuery. For example, id 0
                // reaches the table as NULL, while id 7 is written as 7 and replaces a row it
                // clashes with.
                statement.bindLong(1, visitListEntity.getId());
                DateConverter2 dateConverter = DateConverter2.INSTANCE;
                // DateConverter2 turns the date into text, and a null result is stored as NULL.
                String dateToDatestamp = dateConverter.formatDate(visitListEntity.getDateTime());
                if (dateToDatestamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dateToDatestamp);
                }
                // commerce and proposal are nullable Longs. A null is bound as SQL NULL rather
                // than 0, and because NULL equals nothing in SQL, such a row is never returned by
                // getByCommerce or getByProposal.
                if (visitListEntity.getCommerce() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, visitListEntity.getCommerce().longValue());
                }
                if (visitListEntity.getProposal() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, visitListEntity.getProposal().longValue());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) yields NULL when the bound id equals 0 and the id itself otherwise;
                // the other three values are written exactly as bound.
                return "INSERT OR REPLACE INTO `visitPoint` (`id`,`visitPointDate`,`commerce`,`proposal`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<VisitListEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, VisitListEntity visitListEntity) {
                statement.bindLong(1, visitListEntity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `visitPoint` WHERE `id` = ?";
            }
        };
    }

    /**
     * Deletes by id inside one transaction. If no row has that id, nothing changes and no
     * error is raised.
     */
    @Override
    public Object delete(final VisitListEntity visitListEntity, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VisitPointDaoImpl.this.database.beginTransaction();
                try {
                    // handle binds, runs and releases the shared statement; on failure the
                    // finally block below still ends the transaction without marking it successful.
                    VisitPointDaoImpl.this.deletionAdapter.handle(visitListEntity);
                    VisitPointDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VisitPointDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<VisitListEntity>> continuation) {
        // The query takes no arguments; the pooled query is released in the finally block after
        // the cursor closes.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM visitPoint", 0);
        // Passing false keeps this read off a transaction and on Room's query dispatcher, and the
        // CancellationSignal ties it to coroutine cancellation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<VisitListEntity>>() {
            @Override
            public List<VisitListEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    // Column indices are resolved by name once, and a missing column throws before
                    // any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int visitPointDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visitPointDate");
                    int commerceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commerce");
                    int proposalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proposal");
                    // The list is pre-sized to the row count, and an empty table yields an empty
                    // list.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // id is a primitive long read directly. commerce and proposal check isNull
                        // first, so a NULL becomes null rather than 0.
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        Calendar parsedDate = dateConverter.parseDate(visitPointDate);
                        result.add(new VisitListEntity(id, parsedDate, cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex))));
                    }
                    return result;
                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByCommerce(long commerceId, Continuation<? super VisitListEntity> continuation) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM visitPoint WHERE commerce = ?", 1);
        // The argument is bound before execute, so the query already carries the id when the
        // callable runs on the query dispatcher.
        sqlQuery.bindLong(1, commerceId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<VisitListEntity>() {
            @Override
            public VisitListEntity call() throws Exception {
                VisitListEntity visitListEntity = null;
                Cursor cursor = DBUtil.query(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int visitPointDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visitPointDate");
                    int commerceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commerce");
                    int proposalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proposal");
                    // Only the first matching row is mapped. Without an ORDER BY, which of several
                    // rows with this commerce comes first is up to SQLite, and with no match the
                    // result is null.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        visitListEntity = new VisitListEntity(id, dateConverter.parseDate(visitPointDate), cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex)));
                    }
                    return visitListEntity;
                } finally {
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByProposal(long proposalId, Continuation<? super VisitListEntity> continuation) {
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM visitPoint WHERE proposal = ?", 1);
        // Follows the same steps as getByCommerce but filters on proposal. For proposal 12, the
        // first row whose proposal column is 12 is returned.
        sqlQuery.bindLong(1, proposalId);
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<VisitListEntity>() {
            @Override
            public VisitListEntity call() throws Exception {
                VisitListEntity visitListEntity = null;
                Cursor cursor = DBUtil.query(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int visitPointDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "visitPointDate");
                    int commerceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "commerce");
                    int proposalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "proposal");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        visitListEntity = new VisitListEntity(id, dateConverter.parseDate(visitPointDate), cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex)));
                    }
                    return visitListEntity;
                } finally {
                    cursor.close();
                    // Runs whether mapping succeeded or threw, so neither the cursor nor the
                    // pooled query is left open.
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Inserts or replaces one visit point inside one transaction. See the nullif rule for
     * how id 0 is handled.
     */
    @Override
    public Object insert(final VisitListEntity visitListEntity, Continuation<? super Unit> continuation) {
        // Passing true picks Room's transaction dispatcher for this write.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VisitPointDaoImpl.this.database.beginTransaction();
                try {
                    // Binds through the shared insert statement. An exception here skips
                    // setTransactionSuccessful, so endTransaction rolls the write back.
                    VisitPointDaoImpl.this.insertionAdapter.insert(visitListEntity);
                    VisitPointDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VisitPointDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
