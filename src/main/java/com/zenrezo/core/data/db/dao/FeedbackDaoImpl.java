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
import com.zenrezo.core.data.db.entities.FeedbackEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the `feedback` table. Each method wraps its SQL in a Callable and hands it to a
 * Continuation-taking helper, so the result reaches the coroutine caller as an Object.
 */
public final class FeedbackDaoImpl implements LocalEntryDao {
    public final RoomDatabase database;
    public final k<FeedbackEntity> insertionAdapter;
    public final j<FeedbackEntity> deletionAdapter;

    public FeedbackDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new k<FeedbackEntity>(roomDatabase) {
            // Binds one entity to the INSERT returned below. Positions 1 to 4 must follow that
            // column list: datetime, feedback_type, object_id, feedback_id. A null date, type,
            // object id or UUID binds SQL NULL instead of throwing.
            @Override
            public void d(f statement, FeedbackEntity feedbackEntity) {
                DateConverter2 dateConverter = DateConverter2.INSTANCE;
                String dateToDatestamp = dateConverter.formatDate(feedbackEntity.dateTime);
                if (dateToDatestamp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, dateToDatestamp);
                }
                if (feedbackEntity.feedbackType == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, feedbackEntity.feedbackType);
                }
                if (feedbackEntity.objectId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, feedbackEntity.objectId);
                }
                UUID uuid = feedbackEntity.feedbackId;
                // The UUID is stored as the string from UUID.toString, the same form getAll reads
                // back with UUID.fromString.
                String uuidString = uuid == null ? null : uuid.toString();
                if (uuidString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, uuidString);
                }
            }

            // INSERT OR REPLACE overwrites a conflicting row instead of failing the insert.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `feedback` (`datetime`,`feedback_type`,`object_id`,`feedback_id`) VALUES (?,?,?,?)";
            }
        };
        this.deletionAdapter = new j<FeedbackEntity>(roomDatabase) {
            // Binds only the feedback id, the single parameter of the DELETE below. A null id
            // binds NULL, and `feedback_id = NULL` is never true in SQL, so no row matches.
            @Override
            public void d(f statement, FeedbackEntity feedbackEntity) {
                UUID uuid = feedbackEntity.feedbackId;
                String uuidString = uuid == null ? null : uuid.toString();
                if (uuidString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuidString);
                }
            }

            @Override
            public String b() {
                return "DELETE FROM `feedback` WHERE `feedback_id` = ?";
            }
        };
    }

    @Override
    public Object getAll(Continuation<? super List<FeedbackEntity>> continuation) {
        // The query takes no parameters, hence the count of 0.
        final q sqlQuery = q.e("SELECT * FROM feedback", 0);
        return g.a(this.database, false, new CancellationSignal(), new Callable<List<FeedbackEntity>>() {
            @Override
            public List<FeedbackEntity> call() throws Exception {
                Cursor cursor = android.support.v4.media.session.k.K0(FeedbackDaoImpl.this.database, sqlQuery, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *.
                    int datetimeIndex = android.support.v4.media.session.k.U(cursor, "datetime");
                    int feedbackTypeIndex = android.support.v4.media.session.k.U(cursor, "feedback_type");
                    int objectIdIndex = android.support.v4.media.session.k.U(cursor, "object_id");
                    int feedbackIdIndex = android.support.v4.media.session.k.U(cursor, "feedback_id");
                    // Presized to the row count. An empty table gives an empty list, not null.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String datetime = cursor.isNull(datetimeIndex) ? null : cursor.getString(datetimeIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        Calendar parsedDate = dateConverter.parseDate(datetime);
                        String feedbackType = cursor.isNull(feedbackTypeIndex) ? null : cursor.getString(feedbackTypeIndex);
                        String objectId = cursor.isNull(objectIdIndex) ? null : cursor.getString(objectIdIndex);
                        UUID feedbackId = UUID.fromString(cursor.isNull(feedbackIdIndex) ? null : cursor.getString(feedbackIdIndex));
                        result.add(new FeedbackEntity(parsedDate, feedbackType, objectId, feedbackId));
                    }
                    return result;
                } finally {
                    // Runs even when mapping a row throws, so the cursor is always closed.
                    cursor.close();
                    sqlQuery.g();
                }
            }
        }, continuation);
    }

    /**
     * Writes one entity inside the c()/t()/h() bracket. t() is reached only when the write returns
     * normally, and h() runs on every path.
     */
    @Override
    public Object insert(final FeedbackEntity feedbackEntity, Continuation<? super Unit> continuation) {
        return g.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FeedbackDaoImpl.this.database.c();
                try {
                    FeedbackDaoImpl.this.insertionAdapter.f(feedbackEntity);
                    FeedbackDaoImpl.this.database.t();
                    return Unit.INSTANCE;
                } finally {
                    FeedbackDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<FeedbackEntity> list, Continuation<? super Unit> continuation) {
        return g.b(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FeedbackDaoImpl.this.database.c();
                try {
                    j<FeedbackEntity> adapter = FeedbackDaoImpl.this.deletionAdapter;
                    // One statement is acquired once and reused for every entity. Each pass
                    // rebinds its single parameter before executing. An empty list executes
                    // nothing, but t() is still reached.
                    f statement = adapter.a();
                    try {
                        // Delete every entry with the same shared statement
                        for (FeedbackEntity feedbackEntity : list) {
                            adapter.d(statement, feedbackEntity);
                            statement.executeUpdateDelete();
                        }
                    } finally {
                        // Runs even if one execution throws, so the statement is always handed
                        // back through c().
                        adapter.c(statement);
                    }
                    FeedbackDaoImpl.this.database.t();
                    return Unit.INSTANCE;
                } finally {
                    FeedbackDaoImpl.this.database.h();
                }
            }
        }, continuation);
    }
}
