/*
 * Reads commerce rows from a Room-managed SQLite table and turns each row into a CommerceLocal.
 * Every public method follows the same path: it acquires a pooled RoomSQLiteQuery and binds its
 * arguments on the calling thread, then hands a Callable to CoroutinesRoom.execute. That Callable
 * runs the SELECT, maps the cursor and, in a finally block, closes the cursor and releases the
 * query back to the pool. The four queries differ only in their WHERE clause: one id, no filter, a
 * variable-length id list, or a zone_code value. The only shared state is the RoomDatabase given
 * to the constructor, and the column-to-field mapping is repeated in each Callable, so a schema
 * change must be applied to all four copies.
 */
package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.zenrezo.core.data.db.ExtraAttributeConverter;
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal;
import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class CommerceDaoImpl implements CommerceDao {
    /**
     * Used both to run each query and to open its cursor. No other mutable state is kept, so the
     * query methods don't interfere with one another through this object.
     */
    public final RoomDatabase database;

    /**
     * Stores the database as given, with no check; every query method later depends on it.
     */
    public CommerceDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Looks up the commerce whose id column equals the argument and resolves to it, or to null
     * when no row matches. The signature follows the suspend-function calling convention: a
     * trailing Continuation, and an Object return that is either the finished value or a marker
     * that the call has suspended.
     */
    @Override
    public Object getCommerceById(long id, Continuation<? super CommerceLocal> continuation) {
        // Takes a query object from Room's shared pool, sized for one bound argument. It must go
        // back through release() once the cursor is done, which the finally block below does.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM commerce WHERE id = ?", 1);
        // Argument positions start at 1, matching the single ? in the SQL. Binding happens here,
        // before execution, so the Callable only reads from a query that is already prepared.
        query.bindLong(1, id);
        // A fresh signal for each call is handed to Room, so cancelling the calling coroutine can
        // be tied to this read.
        final CancellationSignal signal = new CancellationSignal();
        // The false flag tells Room not to wrap the read in a transaction. Room runs the Callable
        // away from the caller and resumes the continuation with its return value or its
        // exception.
        return CoroutinesRoom.execute(database, false, signal, new Callable<CommerceLocal>() {
            @Override
            public CommerceLocal call() throws Exception {
                // Opens the cursor straight from the pooled query. The false argument skips
                // copying the result into memory first, so the cursor stays live until the finally
                // block closes it.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are resolved by name once, before any row is read, so each
                    // row read uses plain int positions. getColumnIndexOrThrow throws if the
                    // result lacks the named column, so a renamed or dropped column fails at this
                    // point rather than during mapping.
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    final int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int indexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    final int indexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int indexOfZoneCode = CursorUtil.getColumnIndexOrThrow(cursor, "zone_code");
                    final int indexOfZoneDescription = CursorUtil.getColumnIndexOrThrow(cursor, "zone_description");
                    final int indexOfExtras = CursorUtil.getColumnIndexOrThrow(cursor, "extras");
                    final int indexOfWhatsappPhone = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_phone");
                    final int indexOfWhatsappMessage = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_message");
                    final int indexOfTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "twitter");
                    final int indexOfInstagram = CursorUtil.getColumnIndexOrThrow(cursor, "instagram");
                    final int indexOfYoutube = CursorUtil.getColumnIndexOrThrow(cursor, "youtube");
                    final int indexOfFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "facebook");
                    final int indexOfLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "linkedin");
                    final int indexOfBookTableUrl = CursorUtil.getColumnIndexOrThrow(cursor, "book_table_url");
                    final CommerceLocal result;
                    // moveToFirst is false for an empty result, and that is the only path to a
                    // null return. If more than one row matched, only the first is mapped.
                    if (cursor.moveToFirst()) {
                        // This local id is the row's own column value and hides the method
                        // parameter of the same name inside the Callable. It is read with getLong
                        // and no null check.
                        final long id = cursor.getLong(indexOfId);
                        // Each text column is checked with isNull first, so a SQL NULL becomes a
                        // Java null without relying on how getString itself treats NULL.
                        final String name = cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName);
                        final String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        final String phone = cursor.isNull(indexOfPhone) ? null : cursor.getString(indexOfPhone);
                        final String address = cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress);
                        final String webUrl = cursor.isNull(indexOfWebUrl) ? null : cursor.getString(indexOfWebUrl);
                        // Latitude and longitude are kept as the stored text; nothing in this
                        // class parses them as numbers or checks their range.
                        final String latitude = cursor.isNull(indexOfLatitude) ? null : cursor.getString(indexOfLatitude);
                        final String longitude = cursor.isNull(indexOfLongitude) ? null : cursor.getString(indexOfLongitude);
                        final String email = cursor.isNull(indexOfEmail) ? null : cursor.getString(indexOfEmail);
                        final String imageUrl = cursor.isNull(indexOfImageUrl) ? null : cursor.getString(indexOfImageUrl);
                        final String zoneCode = cursor.isNull(indexOfZoneCode) ? null : cursor.getString(indexOfZoneCode);
                        final String zoneDescription = cursor.isNull(indexOfZoneDescription) ? null : cursor.getString(indexOfZoneDescription);
                        // The extras column holds text that ExtraAttributeConverter turns into a
                        // list of ExtraAttributeLocal. A SQL NULL is passed to it as null, and
                        // whatever the converter returns for that case goes straight into the
                        // entity.
                        final List<ExtraAttributeLocal> decodeExtraAttributes = ExtraAttributeConverter.decodeExtraAttributes(
                                cursor.isNull(indexOfExtras) ? null : cursor.getString(indexOfExtras));
                        // This if/else form has the same effect as the ternaries above: null for
                        // SQL NULL, otherwise the stored text. The linkedin column below goes back
                        // to the ternary, and the two forms can be swapped freely.
                        final String whatsappPhone;
                        if (cursor.isNull(indexOfWhatsappPhone)) {
                            whatsappPhone = null;
                        } else {
                            whatsappPhone = cursor.getString(indexOfWhatsappPhone);
                        }
                        final String whatsappMessage;
                        if (cursor.isNull(indexOfWhatsappMessage)) {
                            whatsappMessage = null;
                        } else {
                            whatsappMessage = cursor.getString(indexOfWhatsappMessage);
                        }
                        final String twitter;
                        if (cursor.isNull(indexOfTwitter)) {
                            twitter = null;
                        } else {
                            twitter = cursor.getString(indexOfTwitter);
                        }
                        final String instagram;
                        if (cursor.isNull(indexOfInstagram)) {
                            instagram = null;
                        } else {
                            instagram = cursor.getString(indexOfInstagram);
                        }
                        final String youtube;
                        if (cursor.isNull(indexOfYoutube)) {
                            youtube = null;
                        } else {
                            youtube = cursor.getString(indexOfYoutube);
                        }
                        final String facebook;
                        if (cursor.isNull(indexOfFacebook)) {
                            facebook = null;
                        } else {
                            facebook = cursor.getString(indexOfFacebook);
                        }
                        final String linkedin = cursor.isNull(indexOfLinkedin) ? null : cursor.getString(indexOfLinkedin);
                        final String bookTableUrl;
                        if (cursor.isNull(indexOfBookTableUrl)) {
                            bookTableUrl = null;
                        } else {
                            bookTableUrl = cursor.getString(indexOfBookTableUrl);
                        }
                        // CommerceLocal is built from 21 positional arguments, 19 of them Strings.
                        // Swapping two of those would still compile, so this order must follow the
                        // constructor's parameter order exactly.
                        result = new CommerceLocal(id, name, description, phone, address, webUrl, latitude, longitude, email, imageUrl, zoneCode, zoneDescription, decodeExtraAttributes, whatsappPhone, whatsappMessage, twitter, instagram, youtube, facebook, linkedin, bookTableUrl);
                    } else {
                        // A missing id yields null rather than an exception, so callers must
                        // handle an absent commerce.
                        result = null;
                    }
                    return result;
                } finally {
                    // Runs whether mapping succeeds or throws, so the cursor is closed even when a
                    // column lookup fails.
                    cursor.close();
                    // Release comes after close and inside the Callable, so the pooled query is
                    // handed back only once this read is finished with it. Using query after this
                    // point would touch an object the pool may already have reused.
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Loads every commerce row with no filter and no ORDER BY, so the list comes back in whatever
     * order SQLite scans the table.
     */
    @Override
    public Object getAllCommerces(Continuation<? super List<CommerceLocal>> continuation) {
        // Zero bound arguments, so there is no bind step between acquiring and executing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM commerce", 0);
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<CommerceLocal>>() {
            @Override
            public List<CommerceLocal> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    final int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int indexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    final int indexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int indexOfZoneCode = CursorUtil.getColumnIndexOrThrow(cursor, "zone_code");
                    final int indexOfZoneDescription = CursorUtil.getColumnIndexOrThrow(cursor, "zone_description");
                    final int indexOfExtras = CursorUtil.getColumnIndexOrThrow(cursor, "extras");
                    final int indexOfWhatsappPhone = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_phone");
                    final int indexOfWhatsappMessage = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_message");
                    final int indexOfTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "twitter");
                    final int indexOfInstagram = CursorUtil.getColumnIndexOrThrow(cursor, "instagram");
                    final int indexOfYoutube = CursorUtil.getColumnIndexOrThrow(cursor, "youtube");
                    final int indexOfFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "facebook");
                    final int indexOfLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "linkedin");
                    final int indexOfBookTableUrl = CursorUtil.getColumnIndexOrThrow(cursor, "book_table_url");
                    // Presized to the cursor's row count, so the list never has to grow while
                    // filling. With no rows this stays an empty list, not null.
                    final List<CommerceLocal> result = new ArrayList<>(cursor.getCount());
                    // A fresh cursor sits before the first row, so moveToNext both advances and
                    // reports whether a row exists. Each row is therefore mapped exactly once,
                    // including the first.
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(indexOfId);
                        final String name = cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName);
                        final String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        final String phone = cursor.isNull(indexOfPhone) ? null : cursor.getString(indexOfPhone);
                        final String address = cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress);
                        final String webUrl = cursor.isNull(indexOfWebUrl) ? null : cursor.getString(indexOfWebUrl);
                        final String latitude = cursor.isNull(indexOfLatitude) ? null : cursor.getString(indexOfLatitude);
                        final String longitude = cursor.isNull(indexOfLongitude) ? null : cursor.getString(indexOfLongitude);
                        final String email = cursor.isNull(indexOfEmail) ? null : cursor.getString(indexOfEmail);
                        final String imageUrl = cursor.isNull(indexOfImageUrl) ? null : cursor.getString(indexOfImageUrl);
                        final String zoneCode = cursor.isNull(indexOfZoneCode) ? null : cursor.getString(indexOfZoneCode);
                        final String zoneDescription = cursor.isNull(indexOfZoneDescription) ? null : cursor.getString(indexOfZoneDescription);
                        // The converter is called once per row, so the number of decode calls
                        // equals the number of rows in the table.
                        final List<ExtraAttributeLocal> decodeExtraAttributes = ExtraAttributeConverter.decodeExtraAttributes(
                                cursor.isNull(indexOfExtras) ? null : cursor.getString(indexOfExtras));
                        final String whatsappPhone;
                        if (cursor.isNull(indexOfWhatsappPhone)) {
                            whatsappPhone = null;
                        } else {
                            whatsappPhone = cursor.getString(indexOfWhatsappPhone);
                        }
                        final String whatsappMessage;
                        if (cursor.isNull(indexOfWhatsappMessage)) {
                            whatsappMessage = null;
                        } else {
                            whatsappMessage = cursor.getString(indexOfWhatsappMessage);
                        }
                        final String twitter;
                        if (cursor.isNull(indexOfTwitter)) {
                            twitter = null;
                        } else {
                            twitter = cursor.getString(indexOfTwitter);
                        }
                        final String instagram;
                        if (cursor.isNull(indexOfInstagram)) {
                            instagram = null;
                        } else {
                            instagram = cursor.getString(indexOfInstagram);
                        }
                        final String youtube;
                        if (cursor.isNull(indexOfYoutube)) {
                            youtube = null;
                        } else {
                            youtube = cursor.getString(indexOfYoutube);
                        }
                        final String facebook;
                        if (cursor.isNull(indexOfFacebook)) {
                            facebook = null;
                        } else {
                            facebook = cursor.getString(indexOfFacebook);
                        }
                        final String linkedin = cursor.isNull(indexOfLinkedin) ? null : cursor.getString(indexOfLinkedin);
                        final String bookTableUrl;
                        if (cursor.isNull(indexOfBookTableUrl)) {
                            bookTableUrl = null;
                        } else {
                            bookTableUrl = cursor.getString(indexOfBookTableUrl);
                        }
                        // Each row becomes a new CommerceLocal, appended in cursor order.
                        result.add(new CommerceLocal(id, name, description, phone, address, webUrl, latitude, longitude, email, imageUrl, zoneCode, zoneDescription, decodeExtraAttributes, whatsappPhone, whatsappMessage, twitter, instagram, youtube, facebook, linkedin, bookTableUrl));
                    }
                    // An empty table gives an empty list.
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Fetches every commerce whose id appears in the given list. The IN clause is built at call
     * time because its length depends on the list.
     */
    @Override
    public Object getCommercesByIds(List<Long> ids, Continuation<? super List<CommerceLocal>> continuation) {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * FROM commerce WHERE id IN (");
        // The list size fixes both the number of placeholders and the argument count given to
        // acquire. The list must not change between here and the binding loop, or the placeholder
        // count and the bound positions would disagree.
        final int length = ids.size();
        // Appends one ? per id, separated by commas. For three ids the SQL becomes SELECT * FROM
        // commerce WHERE id IN (?,?,?), and for an empty list the parentheses stay empty, which
        // matches no row.
        StringUtil.appendPlaceholders(stringBuilder, length);
        stringBuilder.append(")");
        // The argument count is exactly the placeholder count; the + 0 adds nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(stringBuilder.toString(), length + 0);
        // Bind positions are 1-based and follow list order. For ids [4, 9, null], 4 is bound to
        // position 1, 9 to position 2 and NULL to position 3.
        int position = 1;
        for (Long id : ids) {
            // A null element is bound as SQL NULL. A comparison with NULL is never true, so that
            // entry matches no row and null ids simply contribute nothing.
            if (id == null) {
                query.bindNull(position);
            } else {
                query.bindLong(position, id);
            }
            position++;
        }
        final CancellationSignal signal = new CancellationSignal();
        // The statement is fully built and bound before this point; only execution and mapping
        // happen inside the Callable.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<CommerceLocal>>() {
            @Override
            public List<CommerceLocal> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    final int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int indexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    final int indexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int indexOfZoneCode = CursorUtil.getColumnIndexOrThrow(cursor, "zone_code");
                    final int indexOfZoneDescription = CursorUtil.getColumnIndexOrThrow(cursor, "zone_description");
                    final int indexOfExtras = CursorUtil.getColumnIndexOrThrow(cursor, "extras");
                    final int indexOfWhatsappPhone = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_phone");
                    final int indexOfWhatsappMessage = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_message");
                    final int indexOfTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "twitter");
                    final int indexOfInstagram = CursorUtil.getColumnIndexOrThrow(cursor, "instagram");
                    final int indexOfYoutube = CursorUtil.getColumnIndexOrThrow(cursor, "youtube");
                    final int indexOfFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "facebook");
                    final int indexOfLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "linkedin");
                    final int indexOfBookTableUrl = CursorUtil.getColumnIndexOrThrow(cursor, "book_table_url");
                    // Rows arrive in SQLite's order, not in the order of ids. An id listed twice
                    // still matches its row only once, so the result can be shorter than the input
                    // and must not be paired with it by index.
                    final List<CommerceLocal> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(indexOfId);
                        final String name = cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName);
                        final String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        final String phone = cursor.isNull(indexOfPhone) ? null : cursor.getString(indexOfPhone);
                        final String address = cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress);
                        final String webUrl = cursor.isNull(indexOfWebUrl) ? null : cursor.getString(indexOfWebUrl);
                        final String latitude = cursor.isNull(indexOfLatitude) ? null : cursor.getString(indexOfLatitude);
                        final String longitude = cursor.isNull(indexOfLongitude) ? null : cursor.getString(indexOfLongitude);
                        final String email = cursor.isNull(indexOfEmail) ? null : cursor.getString(indexOfEmail);
                        final String imageUrl = cursor.isNull(indexOfImageUrl) ? null : cursor.getString(indexOfImageUrl);
                        final String zoneCode = cursor.isNull(indexOfZoneCode) ? null : cursor.getString(indexOfZoneCode);
                        final String zoneDescription = cursor.isNull(indexOfZoneDescription) ? null : cursor.getString(indexOfZoneDescription);
                        // If the converter throws for any row, the exception leaves the Callable
                        // and the whole call fails; no partial list is returned.
                        final List<ExtraAttributeLocal> decodeExtraAttributes = ExtraAttributeConverter.decodeExtraAttributes(
                                cursor.isNull(indexOfExtras) ? null : cursor.getString(indexOfExtras));
                        final String whatsappPhone;
                        if (cursor.isNull(indexOfWhatsappPhone)) {
                            whatsappPhone = null;
                        } else {
                            whatsappPhone = cursor.getString(indexOfWhatsappPhone);
                        }
                        final String whatsappMessage;
                        if (cursor.isNull(indexOfWhatsappMessage)) {
                            whatsappMessage = null;
                        } else {
                            whatsappMessage = cursor.getString(indexOfWhatsappMessage);
                        }
                        final String twitter;
                        if (cursor.isNull(indexOfTwitter)) {
                            twitter = null;
                        } else {
                            twitter = cursor.getString(indexOfTwitter);
                        }
                        final String instagram;
                        if (cursor.isNull(indexOfInstagram)) {
                            instagram = null;
                        } else {
                            instagram = cursor.getString(indexOfInstagram);
                        }
                        final String youtube;
                        if (cursor.isNull(indexOfYoutube)) {
                            youtube = null;
                        } else {
                            youtube = cursor.getString(indexOfYoutube);
                        }
                        final String facebook;
                        if (cursor.isNull(indexOfFacebook)) {
                            facebook = null;
                        } else {
                            facebook = cursor.getString(indexOfFacebook);
                        }
                        final String linkedin = cursor.isNull(indexOfLinkedin) ? null : cursor.getString(indexOfLinkedin);
                        final String bookTableUrl;
                        if (cursor.isNull(indexOfBookTableUrl)) {
                            bookTableUrl = null;
                        } else {
                            bookTableUrl = cursor.getString(indexOfBookTableUrl);
                        }
                        result.add(new CommerceLocal(id, name, description, phone, address, webUrl, latitude, longitude, email, imageUrl, zoneCode, zoneDescription, decodeExtraAttributes, whatsappPhone, whatsappMessage, twitter, instagram, youtube, facebook, linkedin, bookTableUrl));
                    }
                    // Ids that have no stored row are left out without any notice.
                    return result;
                } finally {
                    // Close and release sit in finally here too, so a mapping failure partway
                    // through a long id list still returns the query to the pool.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns every commerce whose zone_code column equals the argument, using a plain SQL =
     * comparison with no pattern matching.
     */
    @Override
    public Object getCommercesByName(String zoneCode, Continuation<? super List<CommerceLocal>> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM commerce WHERE zone_code = ?", 1);
        // A null argument is bound as SQL NULL. Since zone_code = NULL is never true in SQL, a
        // null zone code yields an empty list, even when some rows have a NULL zone_code.
        if (zoneCode == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, zoneCode);
        }
        final CancellationSignal signal = new CancellationSignal();
        // Apart from the WHERE clause, execution and mapping are the same as in the other list
        // queries.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<CommerceLocal>>() {
            @Override
            public List<CommerceLocal> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    final int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int indexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int indexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexOfPhone = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
                    final int indexOfAddress = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                    final int indexOfWebUrl = CursorUtil.getColumnIndexOrThrow(cursor, "web_url");
                    final int indexOfLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    final int indexOfLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    final int indexOfEmail = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    final int indexOfImageUrl = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    final int indexOfZoneCode = CursorUtil.getColumnIndexOrThrow(cursor, "zone_code");
                    final int indexOfZoneDescription = CursorUtil.getColumnIndexOrThrow(cursor, "zone_description");
                    final int indexOfExtras = CursorUtil.getColumnIndexOrThrow(cursor, "extras");
                    final int indexOfWhatsappPhone = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_phone");
                    final int indexOfWhatsappMessage = CursorUtil.getColumnIndexOrThrow(cursor, "whatsapp_message");
                    final int indexOfTwitter = CursorUtil.getColumnIndexOrThrow(cursor, "twitter");
                    final int indexOfInstagram = CursorUtil.getColumnIndexOrThrow(cursor, "instagram");
                    final int indexOfYoutube = CursorUtil.getColumnIndexOrThrow(cursor, "youtube");
                    final int indexOfFacebook = CursorUtil.getColumnIndexOrThrow(cursor, "facebook");
                    final int indexOfLinkedin = CursorUtil.getColumnIndexOrThrow(cursor, "linkedin");
                    final int indexOfBookTableUrl = CursorUtil.getColumnIndexOrThrow(cursor, "book_table_url");
                    final List<CommerceLocal> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final long id = cursor.getLong(indexOfId);
                        final String name = cursor.isNull(indexOfName) ? null : cursor.getString(indexOfName);
                        final String description = cursor.isNull(indexOfDescription) ? null : cursor.getString(indexOfDescription);
                        final String phone = cursor.isNull(indexOfPhone) ? null : cursor.getString(indexOfPhone);
                        final String address = cursor.isNull(indexOfAddress) ? null : cursor.getString(indexOfAddress);
                        final String webUrl = cursor.isNull(indexOfWebUrl) ? null : cursor.getString(indexOfWebUrl);
                        final String latitude = cursor.isNull(indexOfLatitude) ? null : cursor.getString(indexOfLatitude);
                        final String longitude = cursor.isNull(indexOfLongitude) ? null : cursor.getString(indexOfLongitude);
                        final String email = cursor.isNull(indexOfEmail) ? null : cursor.getString(indexOfEmail);
                        final String imageUrl = cursor.isNull(indexOfImageUrl) ? null : cursor.getString(indexOfImageUrl);
                        // Inside the Callable this local zoneCode is the row's column value, and
                        // it hides the method parameter of the same name.
                        final String zoneCode = cursor.isNull(indexOfZoneCode) ? null : cursor.getString(indexOfZoneCode);
                        final String zoneDescription = cursor.isNull(indexOfZoneDescription) ? null : cursor.getString(indexOfZoneDescription);
                        final List<ExtraAttributeLocal> decodeExtraAttributes = ExtraAttributeConverter.decodeExtraAttributes(
                                cursor.isNull(indexOfExtras) ? null : cursor.getString(indexOfExtras));
                        final String whatsappPhone;
                        if (cursor.isNull(indexOfWhatsappPhone)) {
                            whatsappPhone = null;
                        } else {
                            whatsappPhone = cursor.getString(indexOfWhatsappPhone);
                        }
                        final String whatsappMessage;
                        if (cursor.isNull(indexOfWhatsappMessage)) {
                            whatsappMessage = null;
                        } else {
                            whatsappMessage = cursor.getString(indexOfWhatsappMessage);
                        }
                        final String twitter;
                        if (cursor.isNull(indexOfTwitter)) {
                            twitter = null;
                        } else {
                            twitter = cursor.getString(indexOfTwitter);
                        }
                        final String instagram;
                        if (cursor.isNull(indexOfInstagram)) {
                            instagram = null;
                        } else {
                            instagram = cursor.getString(indexOfInstagram);
                        }
                        final String youtube;
                        if (cursor.isNull(indexOfYoutube)) {
                            youtube = null;
                        } else {
                            youtube = cursor.getString(indexOfYoutube);
                        }
                        final String facebook;
                        if (cursor.isNull(indexOfFacebook)) {
                            facebook = null;
                        } else {
                            facebook = cursor.getString(indexOfFacebook);
                        }
                        final String linkedin = cursor.isNull(indexOfLinkedin) ? null : cursor.getString(indexOfLinkedin);
                        final String bookTableUrl;
                        if (cursor.isNull(indexOfBookTableUrl)) {
                            bookTableUrl = null;
                        } else {
                            bookTableUrl = cursor.getString(indexOfBookTableUrl);
                        }
                        // Rows are added in cursor order. With no ORDER BY in the SQL, callers
                        // should not rely on that order.
                        result.add(new CommerceLocal(id, name, description, phone, address, webUrl, latitude, longitude, email, imageUrl, zoneCode, zoneDescription, decodeExtraAttributes, whatsappPhone, whatsappMessage, twitter, instagram, youtube, facebook, linkedin, bookTableUrl));
                    }
                    // An unknown zone code gives an empty list, never null.
                    return result;
                } finally {
                    cursor.close();
                    // Releasing in finally keeps the pool balanced even if a column read or the
                    // converter throws partway through the rows.
                    query.release();
                }
            }
        }, continuation);
    }
}
