package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.g;
import androidx.room.j;
import androidx.room.k;
import androidx.room.q;
import androidx.sqlite.db.f;

import com.zenrezo.core.data.db.DateConverter2;
import com.zenrezo.core.data.db.entities.VisitListEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `visitPoint` table. Dates pass through DateConverter2 as strings.
 */
public final class VisitPointDaoImpl implements VisitPointDao {
    public final RoomDatabase database;
    public final k<VisitListEntity> insertionAdapter;
    public final j<VisitListEntity> deletionAdapter;

    public VisitPointDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new k<VisitListEntity>(roomDatabase) {
            // id is bound as a plain long. commerce and proposal are nullable Longs that bind NULL
            // when absent, keeping "no link" apart from id 0.
            @Override
            public void d(f statement, VisitListEntity visitListEntity) {
                statement.bindLong(1, visitListEntity.id);
                DateConverter2 dateConverter = DateConverter2.INSTANCE;
                String dateToDatestamp = dateConverter.formatDate(visitListEntity.visitPointDate);
                if (dateToDatestamp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, dateToDatestamp);
                }
                if (visitListEntity.commerce == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, visitListEntity.commerce.longValue());
                }
                if (visitListEntity.proposal == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, visitListEntity.proposal.longValue());
                }
            }

            // nullif(?, 0) turns an id of 0 into NULL. An entity built with id 0 therefore never
            // targets row 0, and the column's own rules decide the new id. A nonzero id can
            // replace the existing row with that id.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `visitPoint` (`id`,`visitPointDate`,`commerce`,`proposal`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deletionAdapter = new j<VisitListEntity>(roomDatabase) {
            // Only the id is bound, so the other fields of the entity play no part in which row is
            // deleted.
            @Override
            public void d(f statement, VisitListEntity visitListEntity) {
                statement.bindLong(1, visitListEntity.id);
            }

            @Override
            public String b() {
                return "DELETE FROM `visitPoint` WHERE `id` = ?";
            }
        };
    }

    /**
     * Deletes by id inside the c()/t()/h() bracket. If no row has that id, nothing changes and no
     * error is raised.
     */
    @Override
    public Object delete(final VisitListEntity visitListEntity, Continuation<? super Unit> continuation) {
        return g.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VisitPointDaoImpl.this.database.c();
                try {
                    j<VisitListEntity> adapter = VisitPointDaoImpl.this.deletionAdapter;
                    f statement = adapter.a();
                    try {
                        adapter.d(statement, visitListEntity);
                        statement.executeUpdateDelete();
                    } catch (Throwable throwable) {
                        // On failure the statement goes back through c() before the rethrow. The
                        // finally block below then still runs h() without t().
                        adapter.c(statement);
                        throw throwable;
                    }
                    // Release the shared statement so it can be acquired again
                    if (statement == adapter.c) {
                        adapter.a.set(false);
                    }
                    // Reached only after the delete ran without throwing.
                    VisitPointDaoImpl.this.database.t();
                    return Unit.INSTANCE;
                } finally {
                    VisitPointDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    /**
     * Returns every visit point. An empty table gives an empty list.
     */
    @Override
    public Object getAll(Continuation<? super List<VisitListEntity>> continuation) {
        final q sqlQuery = q.e("SELECT * FROM visitPoint", 0);
        return g.a(this.database, false, new CancellationSignal(), new Callable<List<VisitListEntity>>() {
            @Override
            public List<VisitListEntity> call() throws Exception {
                Cursor cursor = android.support.v4.media.session.k.K0(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = android.support.v4.media.session.k.U(cursor, "id");
                    int visitPointDateIndex = android.support.v4.media.session.k.U(cursor, "visitPointDate");
                    int commerceIndex = android.support.v4.media.session.k.U(cursor, "commerce");
                    int proposalIndex = android.support.v4.media.session.k.U(cursor, "proposal");
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        Calendar parsedDate = dateConverter.parseDate(visitPointDate);
                        // The isNull checks keep a NULL commerce or proposal as a null Long
                        // instead of turning it into a number.
                        result.add(new VisitListEntity(id, parsedDate, cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex))));
                    }
                    return result;
                } finally {
                    cursor.close();
                    sqlQuery.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByCommerce(long commerceId, Continuation<? super VisitListEntity> continuation) {
        // Only the first matching row is read. With no ORDER BY, if several visits share a
        // commerce, the row returned is not fixed. Null when none match.
        final q sqlQuery = q.e("SELECT * FROM visitPoint WHERE commerce = ?", 1);
        sqlQuery.bindLong(1, commerceId);
        return g.a(this.database, false, new CancellationSignal(), new Callable<VisitListEntity>() {
            @Override
            public VisitListEntity call() throws Exception {
                VisitListEntity visitListEntity = null;
                Cursor cursor = android.support.v4.media.session.k.K0(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = android.support.v4.media.session.k.U(cursor, "id");
                    int visitPointDateIndex = android.support.v4.media.session.k.U(cursor, "visitPointDate");
                    int commerceIndex = android.support.v4.media.session.k.U(cursor, "commerce");
                    int proposalIndex = android.support.v4.media.session.k.U(cursor, "proposal");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        visitListEntity = new VisitListEntity(id, dateConverter.parseDate(visitPointDate), cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex)));
                    }
                    return visitListEntity;
                } finally {
                    cursor.close();
                    sqlQuery.g();
                }
            }
        }, continuation);
    }

    @Override
    public Object getByProposal(long proposalId, Continuation<? super VisitListEntity> continuation) {
        // Same single-row rule as getByCommerce, matched on proposal instead.
        final q sqlQuery = q.e("SELECT * FROM visitPoint WHERE proposal = ?", 1);
        sqlQuery.bindLong(1, proposalId);
        return g.a(this.database, false, new CancellationSignal(), new Callable<VisitListEntity>() {
            @Override
            public VisitListEntity call() throws Exception {
                VisitListEntity visitListEntity = null;
                Cursor cursor = android.support.v4.media.session.k.K0(VisitPointDaoImpl.this.database, sqlQuery, false, null);
                try {
                    int idIndex = android.support.v4.media.session.k.U(cursor, "id");
                    int visitPointDateIndex = android.support.v4.media.session.k.U(cursor, "visitPointDate");
                    int commerceIndex = android.support.v4.media.session.k.U(cursor, "commerce");
                    int proposalIndex = android.support.v4.media.session.k.U(cursor, "proposal");
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        String visitPointDate = cursor.isNull(visitPointDateIndex) ? null : cursor.getString(visitPointDateIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        visitListEntity = new VisitListEntity(id, dateConverter.parseDate(visitPointDate), cursor.isNull(commerceIndex) ? null : Long.valueOf(cursor.getLong(commerceIndex)), cursor.isNull(proposalIndex) ? null : Long.valueOf(cursor.getLong(proposalIndex)));
                    }
                    return visitListEntity;
                } finally {
                    cursor.close();
                    sqlQuery.g();
                }
            }
        }, continuation);
    }

    /**
     * Inserts or replaces one visit point inside the c()/t()/h() bracket. See the nullif rule for
     * how id 0 is handled.
     */
    @Override
    public Object insert(final VisitListEntity visitListEntity, Continuation<? super Unit> continuation) {
        return g.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                VisitPointDaoImpl.this.database.c();
                try {
                    VisitPointDaoImpl.this.insertionAdapter.f(visitListEntity);
                    VisitPointDaoImpl.this.database.t();
                    return Unit.INSTANCE;
                } finally {
                    VisitPointDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }
}
