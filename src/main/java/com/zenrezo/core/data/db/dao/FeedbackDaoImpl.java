/*
 * Reads and writes rows of the feedback table through Room for one RoomDatabase. The constructor
 * builds two statement adapters on that database: an INSERT OR REPLACE that binds datetime,
 * feedback_type, object_id and feedback_id, and a DELETE keyed on feedback_id. Each public method
 * hands a Callable to CoroutinesRoom.execute together with the caller's Continuation. Reads open a
 * cursor over a pooled RoomSQLiteQuery and release it when done, while writes run inside an
 * explicit transaction. Dates cross the boundary as text through DateConverter2, and UUIDs as
 * their string form, in both directions.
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
import com.zenrezo.core.data.db.entities.FeedbackEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FeedbackDaoImpl implements LocalEntryDao {
    public final RoomDatabase database;
    /**
     * Prepared insert statement that Room reuses across calls, binding a fresh entity each time
     * through bind below.
     */
    public final EntityInsertionAdapter<FeedbackEntity> insertionAdapter;
    /**
     * Binds just the UUID, so the other fields of a passed entity play no part in which row is
     * removed.
     */
    public final EntityDeletionOrUpdateAdapter<FeedbackEntity> deletionAdapter;

    public FeedbackDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<FeedbackEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, FeedbackEntity feedbackEntity) {
                // Placeholders are 1-based and follow the column order in createQuery: 1 datetime,
                // 2 feedback_type, 3 object_id, 4 feedback_id. DateConverter2 turns the Calendar
                // into text, and whenever it or any other value is null the column gets SQL NULL
                // instead of a bindString call.
                DateConverter2 dateConverter = DateConverter2.INSTANCE;
                String dateToDatestamp = dateConverter.formatDate(feedbackEntity.getDateTime());
                if (dateToDatestamp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, dateToDatestamp);
                }
                if (feedbackEntity.getFeedbackType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, feedbackEntity.getFeedbackType());
                }
                if (feedbackEntity.getObjectId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, feedbackEntity.getObjectId());
                }
                UUID uuid = feedbackEntity.getUuid();
                // A null UUID is stored as NULL; otherwise it is stored in its hyphenated
                // 36-character text form, which getAll parses back with UUID.fromString.
                String uuidString = uuid == null ? null : uuid.toString();
                if (uuidString == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, uuidString);
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with a unique or primary key of feedback is
                // removed and this one written in its place, instead of the insert failing.
                return "INSERT OR REPLACE INTO `feedback` (`datetime`,`feedback_type`,`object_id`,`feedback_id`) VALUES (?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<FeedbackEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, FeedbackEntity feedbackEntity) {
                UUID uuid = feedbackEntity.getUuid();
                // Uses the same UUID-to-text conversion as the insert, so the WHERE compares
                // against the stored text form.
                String uuidString = uuid == null ? null : uuid.toString();
                if (uuidString == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuidString);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `feedback` WHERE `feedback_id` = ?";
            }
        };
    }

    @Override
    public Object getAll(Continuation<? super List<FeedbackEntity>> continuation) {
        // The query takes zero arguments; it comes from Room's pool and is released in the finally
        // block after the cursor is closed.
        final RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM feedback", 0);
        // Passing false keeps this read outside a transaction on Room's query dispatcher, and the
        // CancellationSignal ties the work to coroutine cancellation.
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<FeedbackEntity>>() {
            @Override
            public List<FeedbackEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(FeedbackDaoImpl.this.database, sqlQuery, false, null);
                try {
                    // Indices are looked up by name once, before the loop; a missing column throws
                    // here, so a schema mismatch fails before any row is read.
                    int datetimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetime");
                    int feedbackTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedback_type");
                    int objectIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "object_id");
                    int feedbackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedback_id");
                    // The list is sized to the row count so it never regrows, and an empty table
                    // gives an empty list rather than null.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String datetime = cursor.isNull(datetimeIndex) ? null : cursor.getString(datetimeIndex);
                        DateConverter2 dateConverter = DateConverter2.INSTANCE;
                        Calendar parsedDate = dateConverter.parseDate(datetime);
                        String feedbackType = cursor.isNull(feedbackTypeIndex) ? null : cursor.getString(feedbackTypeIndex);
                        String objectId = cursor.isNull(objectIdIndex) ? null : cursor.getString(objectIdIndex);
                        // UUID.fromString throws on null or malformed text, so a single row
                        // without a valid feedback_id makes the whole read fail.
                        UUID feedbackId = UUID.fromString(cursor.isNull(feedbackIdIndex) ? null : cursor.getString(feedbackIdIndex));
                        result.add(new FeedbackEntity(parsedDate, feedbackType, objectId, feedbackId));
                    }
                    return result;
                } finally {
                    // Runs on success and on exception alike, so neither the cursor nor the pooled
                    // query outlives the call.
                    cursor.close();
                    sqlQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Writes one entity inside one transaction. It is marked successful only when the write returns
     * normally, and it ends on every path.
     */
    @Override
    public Object insert(final FeedbackEntity feedbackEntity, Continuation<? super Unit> continuation) {
        // Passing true runs the callable on Room's transaction dispatcher, and the Continuation is
        // resumed with Unit once it returns.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FeedbackDaoImpl.this.database.beginTransaction();
                try {
                    FeedbackDaoImpl.this.insertionAdapter.insert(feedbackEntity);
                    FeedbackDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FeedbackDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertAll(final List<FeedbackEntity> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FeedbackDaoImpl.this.database.beginTransaction();
                try {
                    // One statement is acquired once and reused for every entity, and always
                    // released. An empty list executes nothing, but the transaction still succeeds.
                    // Delete every entry with the same shared statement
                    FeedbackDaoImpl.this.deletionAdapter.handleMultiple(list);
                    FeedbackDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FeedbackDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
