/*
 * Implements the Kotlin suspend interface ProposalDao in Java. Each method takes the coroutine
 * Continuation as its last parameter and returns whatever CoroutinesRoom.execute returns for it. A
 * read binds its arguments into a pooled RoomSQLiteQuery on the calling thread; a Callable run by
 * Room then queries, maps the rows and frees the cursor and the query. A write takes one of three
 * shared update statements, binds it inside the Callable and runs it in an explicit transaction
 * before giving the statement back. The methods are linked through table columns: read joins
 * setProposalAsRead to countProposals, coupon_used joins setReadDate to getReadDate, and
 * likestatus joins updateLikeStatus to toLikeStatus.
 */
package com.zenrezo.core.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;


import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrezo.core.data.db.CategoryConverter;
import com.zenrezo.core.data.db.CommerceConverter;
import com.zenrezo.core.data.db.DateConverter2;
import com.zenrezo.core.data.db.ExtraAttributeConverter;
import com.zenrezo.core.data.db.LongListConverter;
import com.zenrezo.core.data.db.StringListConverter;
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal;
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal;
import com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal;
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the proposal table. Every method that returns rows maps all 31 columns the
 * same way into ProposalLocal. A column that is added or renamed has to be changed in each copy of
 * that mapping, in the constructor call order and, for likestatus, in both enum conversions.
 */
public final class ProposalDaoImpl implements ProposalDao {
   /**
    * Shared by every query and update in this class. The write methods open their transactions on
    * it.
    */
   private final RoomDatabase __db;

   /**
    * Compiled once and reused by setProposalAsRead. Each acquire must be matched by a release so
    * the single compiled statement can be handed out again.
    */
   private final SharedSQLiteStatement setReadStatement;

   /**
    * Used by updateLikeStatus. Placeholder 1 is the status text and placeholder 2 is the proposal
    * id.
    */
   private final SharedSQLiteStatement updateLikeStatusStatement;

   /**
    * Used by setReadDate. It writes coupon_used, the same column getReadDate reads back.
    */
   private final SharedSQLiteStatement updateCouponUsedStatement;

   /**
    * Only builds the three shared update statements. All reads build their queries per call.
    */
   public ProposalDaoImpl(RoomDatabase __db) {
      // __db is assigned before the three statements are built, because each SharedSQLiteStatement
      // is created on it and every Callable in this class reads it from this field.
      this.__db = __db;
      // Only the id is bound for this statement. The value 1 is written into its SQL, so
      // setProposalAsRead has no value argument to convert.
      this.setReadStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // Unconditional: marking a row that is already read leaves read at 1.
            String _query = "UPDATE proposal SET read = 1 WHERE id = ?";
            return _query;
         }
      };
      // CatalogWriteDaoImpl's insert writes entity.likeStatus?.name into the same column this
      // statement updates. For LIKE, DISLIKE and NONE, both writers therefore store the same text.
      this.updateLikeStatusStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // likestatus holds text written by __LikeStatus_enumToString, or NULL. toLikeStatus
            // must be able to read back every value stored here.
            String _query = "UPDATE proposal SET likestatus = ? WHERE id = ?";
            return _query;
         }
      };
      // CatalogWriteDaoImpl's insert writes this column too, from entity.couponUsed. A later
      // insert of a proposal therefore replaces any date set through setReadDate.
      this.updateCouponUsedStatement = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // coupon_used holds text from DateConverter2.formatDate, or NULL. It is parsed back
            // with DateConverter2.parseDate.
            String _query = "UPDATE proposal SET coupon_used = ? WHERE id = ?";
            return _query;
         }
      };
   }

   /**
    * Returns only rows with event = 1, ordered by position. An empty table gives an empty list,
    * not null.
    */
   @Override
   public Object getAllProposals(Continuation<? super List<ProposalLocal>> $completion) {
      // Rows that share a position come back in no guaranteed order, because SQLite only sorts on
      // the ORDER BY key.
      final String _sql = "SELECT * FROM proposal WHERE event = 1 ORDER BY position";
      // The second argument is the number of bind arguments and must equal the number of ?
      // placeholders, which is zero here. The query is acquired before dispatch and released only
      // by the Callable's finally.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // Lets Room abort the running query when the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      // The false flag means no transaction is opened around this read.
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
         @Override
         public List<ProposalLocal> call() throws Exception {
            // The query runs inside call(), so it executes on the executor that CoroutinesRoom
            // hands the Callable to, not on the thread that called getAllProposals. The cursor is
            // never returned out of this method.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            // Everything that touches the cursor sits inside this try, so the finally runs even
            // when a converter or toLikeStatus throws partway through.
            try {
               // Each index is resolved once before the loop and reused for every row.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               // Columns are found by name rather than by an assumed position, so this mapping
               // does not depend on the order in which SELECT * returns them. Renaming a column,
               // on the other hand, breaks it.
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
               final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
               final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
               final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
               final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
               final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
               final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
               final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
               final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
               final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
               final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
               final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
               // event is both the WHERE filter and a mapped field, so every item this method
               // returns has event set to true.
               final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
               final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
               final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
               final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
               final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
               final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
               final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
               final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
               final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
               final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
               final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
               // This is the last of the 31 lookups. getColumnIndexOrThrow throws when a column is
               // missing, so if the table lacks any of these columns the call fails before the
               // first row is read.
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               // Sized to the row count so the list does not grow while it is filled.
               final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
               // The list keeps the order produced by ORDER BY position.
               while(_cursor.moveToNext()) {
                 final ProposalLocal _item;
                 final long _tmpId;
                 // id is read without a null check, as are featured, event, hide_home, position,
                 // show_in_inbox and read. These columns are expected to be non-null.
                 _tmpId = _cursor.getLong(_cursorIndexOfId);
                 final String _tmpName;
                 // Nullable text columns keep SQL NULL as Java null instead of reading it as text.
                 if (_cursor.isNull(_cursorIndexOfName)) {
                   _tmpName = null;
                 } else {
                   _tmpName = _cursor.getString(_cursorIndexOfName);
                 }
                 final String _tmpType;
                 // type is handed over as the stored text. None of the plain text columns is
                 // converted, trimmed or checked here.
                 if (_cursor.isNull(_cursorIndexOfType)) {
                   _tmpType = null;
                 } else {
                   _tmpType = _cursor.getString(_cursorIndexOfType);
                 }
                 final String _tmp;
                 if (_cursor.isNull(_cursorIndexOfStartDate)) {
                   _tmp = null;
                 } else {
                   _tmp = _cursor.getString(_cursorIndexOfStartDate);
                 }
                 final Calendar _tmpStartDate;
                 // Dates are stored as text. parseDate receives null when the column is NULL, and
                 // it is called once per date column per row.
                 _tmpStartDate = DateConverter2.parseDate(_tmp);
                 final String _tmp_1;
                 if (_cursor.isNull(_cursorIndexOfEndDate)) {
                   _tmp_1 = null;
                 } else {
                   _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
                 }
                 final Calendar _tmpEndDate;
                 _tmpEndDate = DateConverter2.parseDate(_tmp_1);
                 final String _tmp_2;
                 if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                   _tmp_2 = null;
                 } else {
                   _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
                 }
                 final Calendar _tmpEventStartDate;
                 _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
                 final String _tmp_3;
                 if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                   _tmp_3 = null;
                 } else {
                   _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
                 }
                 final Calendar _tmpEventEndDate;
                 _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
                 final String _tmpDescription;
                 if (_cursor.isNull(_cursorIndexOfDescription)) {
                   _tmpDescription = null;
                 } else {
                   _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                 }
                 // image_url keeps its stored text. The category table names its image column
                 // imageUrl, so the two names cannot be swapped in SQL.
                 final String _tmpImageUrl;
                 if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                   _tmpImageUrl = null;
                 } else {
                   _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                 }
                 // Nullable numbers are boxed as Long so that NULL stays distinct from 0.
                 final Long _tmpCouponUsageLimit;
                 if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                   _tmpCouponUsageLimit = null;
                 } else {
                   _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
                 }
                 final Long _tmpCouponUsages;
                 if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                   _tmpCouponUsages = null;
                 } else {
                   _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
                 }
                 // coupon_text is plain nullable text. The coupon numbers above and the
                 // coupon_used date below are separate columns, each with its own reader.
                 final String _tmpCouponText;
                 if (_cursor.isNull(_cursorIndexOfCouponText)) {
                   _tmpCouponText = null;
                 } else {
                   _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
                 }
                 final Long _tmpCommerceId;
                 // commerce_id is the value getProposalsByCommerce filters on. Here it is only
                 // read, and NULL stays null.
                 if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                   _tmpCommerceId = null;
                 } else {
                   _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
                 }
                 final CommerceLocal _tmpCommerce;
                 // Commerce, category and extras are stored as single text values and decoded per
                 // row. A NULL column reaches the decoder as null.
                 _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
                 final Long _tmpCategoryId;
                 if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                   _tmpCategoryId = null;
                 } else {
                   _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                 }
                 final CategoryLocal _tmpCategory;
                 // The category snapshot is decoded from its own column, separately from
                 // category_id. The two are never compared, so the decoded category's id is not
                 // checked against the number above.
                 _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
                 final Long _tmpCampaignId;
                 if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                   _tmpCampaignId = null;
                 } else {
                   // campaign_id is read like the other nullable numbers. No method in this class
                   // filters or sorts on it.
                   _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
                 }
                 final String _tmpZoneCode;
                 if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                   _tmpZoneCode = null;
                 } else {
                   // zone_code is plain text, and no query in this class uses it in a WHERE or
                   // ORDER BY.
                   _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                 }
                 // Flags are stored as integers. Any non-zero value reads as true, so 2 is true
                 // and only 0 is false.
                 final boolean _tmpFeatured;
                 final int _tmp_4;
                 _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                 // featured is only mapped here. getLikedProposals is the method that filters on
                 // it.
                 _tmpFeatured = _tmp_4 != 0;
                 final boolean _tmpEvent;
                 final int _tmp_5;
                 _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
                 _tmpEvent = _tmp_5 != 0;
                 final Long _tmpPriority;
                 if (_cursor.isNull(_cursorIndexOfPriority)) {
                   _tmpPriority = null;
                 } else {
                   // priority stays a boxed Long, so a missing priority is null. Only position
                   // orders this list; priority never does.
                   _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                 }
                 final boolean _tmpHideHome;
                 final int _tmp_6;
                 _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
                 // hide_home is mapped for every row. getFavoriteProposals is the method that
                 // keeps only the rows where it is 0.
                 _tmpHideHome = _tmp_6 != 0;
                 final Proposal.LikeStatus _tmpLikeStatus;
                 // toLikeStatus throws on any text other than LIKE, DISLIKE or NONE. Such a row
                 // aborts the whole query.
                 _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
                 final String _tmp_7;
                 if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                   _tmp_7 = null;
                 } else {
                   _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
                 }
                 final Calendar _tmpLastUpdateTime;
                 // last_update_time goes through the same parseDate as the other dates. No method
                 // here orders or filters by it.
                 _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
                 final String _tmp_8;
                 if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                   _tmp_8 = null;
                 } else {
                   _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
                 }
                 final Calendar _tmpCouponUsed;
                 // coupon_used is mapped as a date, the same value that setReadDate writes and
                 // getReadDate returns.
                 _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
                 final List<String> _tmpUserTypes;
                 final String _tmp_9;
                 if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                   _tmp_9 = null;
                 } else {
                   _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
                 }
                 // usertypes is kept in one text column. getProposalsByUser searches inside this
                 // same text with LIKE.
                 _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
                 final List<ExtraAttributeLocal> _tmpExtras;
                 // extras is written by CatalogWriteDaoImpl with the kotlinx-based
                 // encodeExtraAttributes, and a null list stays SQL NULL there. This decoder
                 // therefore receives null only for entities that had no extras.
                 _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
                 final List<Long> _tmpCouponBuildings;
                 final String _tmp_10;
                 if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                   _tmp_10 = null;
                 } else {
                   _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
                 }
                 // coupon_buildings holds a Gson JSON array of numbers such as [3,7], which
                 // parseLongList turns back into a List<Long>. An entity whose list was null is
                 // stored as the text null, not as SQL NULL.
                 _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
                 final int _tmpPosition;
                 // position is the sort key for most lists in this class and is read as an int.
                 _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                 final boolean _tmpShowInInbox;
                 final int _tmp_11;
                 _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
                 // show_in_inbox is what countProposals and getUnreadProposals filter on. This
                 // method returns event rows whether or not they are in the inbox.
                 _tmpShowInInbox = _tmp_11 != 0;
                 final boolean _tmpRead;
                 final int _tmp_12;
                 _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
                 // read holds what the last insert wrote (1 or 0) until setProposalAsRead sets it
                 // to 1. A new insert of the row writes the entity's value again.
                 _tmpRead = _tmp_12 != 0;
                 // ProposalLocal takes these 31 values by position. Several neighbours share a
                 // type: four Calendars in a row, and runs of Strings and Longs. A swapped pair
                 // therefore still compiles, so keep this argument order in step with the
                 // constructor's parameter list.
                 _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
                 _result.add(_item);
               }
               // On success the list goes back to CoroutinesRoom, which resumes the caller with
               // it. The finally below still runs before that.
               return _result;
            } finally {
              // The cursor is closed in the finally, before the query is released, so a failed row
              // mapping leaks neither the cursor nor the pooled query.
              _cursor.close();
              // After release the query object belongs to Room's pool again and must not be used.
              _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Counts inbox rows not yet read: show_in_inbox = 1 and read = 0. COUNT(*) always yields one
    * row, and that row holds 0 when nothing matches. Each call to setProposalAsRead on an unread
    * inbox row lowers the count by one, so 5 such rows with one marked read count 4.
    */
   @Override
   public Object countProposals(Continuation<? super Integer> $completion) {
      // The filter must stay in step with setProposalAsRead, which is the only method here that
      // changes read.
      final String _sql = "SELECT COUNT(*) FROM proposal where show_in_inbox = 1 AND read = 0";
      // There are no arguments. The values 1 and 0 in the filter are literals in the SQL, so
      // nothing is bound on this pooled query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
         @Override
         public Integer call() throws Exception {
            // This runs inside call(), like the list queries. The cursor holds the single row that
            // COUNT(*) produces.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final Integer _result;
               // Column 0 is the COUNT(*) value, the only column this SQL selects.
               if (_cursor.moveToFirst()) {
                 if (_cursor.isNull(0)) {
                   _result = null;
                 } else {
                   // With 3 unread inbox rows, 2 read inbox rows and 4 rows outside the inbox,
                   // getInt returns 3. Read rows and rows outside the inbox add nothing.
                   _result = _cursor.getInt(0);
                 }
               } else {
                 _result = null;
               }
               return _result;
            } finally {
              // The cursor is closed before the query goes back to Room's pool, whether the count
              // was read or an exception was thrown.
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Returns the row with the given id, or null when none exists.
    */
   @Override
   public Object getProposalById(long id, Continuation<? super ProposalLocal> $completion) {
      // There is no ORDER BY here. The lookup is by id, and only the first row the cursor reaches
      // is turned into an item.
      final String _sql = "SELECT * FROM proposal WHERE id = ?";
      // One placeholder, bound below at index 1; SQLite bind indexes start at 1.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The id is bound before CoroutinesRoom.execute is called, so the pooled query already
      // carries it when Room runs the Callable.
      _statement.bindLong(_argIndex, id);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ProposalLocal>() {
         @Override
         public ProposalLocal call() throws Exception {
            // The cursor holds the rows for this id, possibly none. The moveToFirst check below
            // decides between returning null and returning a mapped item.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               // The 31 lookups run even when no row matches. A table missing one of these columns
               // therefore throws here, even though the answer would have been null.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
               final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
               final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
               final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
               final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
               final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
               final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
               final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
               final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
               final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
               final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
               final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
               final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
               final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
               final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
               final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
               final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
               final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
               final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
               final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
               final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
               final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
               final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               // The field mapping is the same as in getAllProposals; keep the copies in step.
               final ProposalLocal _result;
               // Only the first row is mapped. When nothing matches, the result is null rather
               // than an exception.
               if (_cursor.moveToFirst()) {
                 final long _tmpId;
                 // In the returned item this always equals the id argument, because that is the
                 // WHERE value.
                 _tmpId = _cursor.getLong(_cursorIndexOfId);
                 final String _tmpName;
                 if (_cursor.isNull(_cursorIndexOfName)) {
                   _tmpName = null;
                 } else {
                   _tmpName = _cursor.getString(_cursorIndexOfName);
                 }
                 final String _tmpType;
                 if (_cursor.isNull(_cursorIndexOfType)) {
                   _tmpType = null;
                 } else {
                   _tmpType = _cursor.getString(_cursorIndexOfType);
                 }
                 final String _tmp;
                 if (_cursor.isNull(_cursorIndexOfStartDate)) {
                   _tmp = null;
                 } else {
                   _tmp = _cursor.getString(_cursorIndexOfStartDate);
                 }
                 final Calendar _tmpStartDate;
                 // parseDate is reached only when a row exists. With no match, none of the
                 // converters in this branch runs.
                 _tmpStartDate = DateConverter2.parseDate(_tmp);
                 final String _tmp_1;
                 if (_cursor.isNull(_cursorIndexOfEndDate)) {
                   _tmp_1 = null;
                 } else {
                   _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
                 }
                 final Calendar _tmpEndDate;
                 _tmpEndDate = DateConverter2.parseDate(_tmp_1);
                 final String _tmp_2;
                 if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                   _tmp_2 = null;
                 } else {
                   _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
                 }
                 final Calendar _tmpEventStartDate;
                 _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
                 final String _tmp_3;
                 if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                   _tmp_3 = null;
                 } else {
                   _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
                 }
                 final Calendar _tmpEventEndDate;
                 _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
                 final String _tmpDescription;
                 if (_cursor.isNull(_cursorIndexOfDescription)) {
                   _tmpDescription = null;
                 } else {
                   _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                 }
                 final String _tmpImageUrl;
                 if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                   _tmpImageUrl = null;
                 } else {
                   _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                 }
                 final Long _tmpCouponUsageLimit;
                 if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                   _tmpCouponUsageLimit = null;
                 } else {
                   _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
                 }
                 final Long _tmpCouponUsages;
                 if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                   _tmpCouponUsages = null;
                 } else {
                   _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
                 }
                 final String _tmpCouponText;
                 if (_cursor.isNull(_cursorIndexOfCouponText)) {
                   _tmpCouponText = null;
                 } else {
                   _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
                 }
                 final Long _tmpCommerceId;
                 if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                   _tmpCommerceId = null;
                 } else {
                   _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
                 }
                 final CommerceLocal _tmpCommerce;
                 // The commerce snapshot stored on this proposal is decoded as it is. It is not
                 // looked up in the commerce table, so it holds whatever entity.commerce was at
                 // the row's last insert.
                 _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
                 final Long _tmpCategoryId;
                 if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                   _tmpCategoryId = null;
                 } else {
                   _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                 }
                 final CategoryLocal _tmpCategory;
                 _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
                 final Long _tmpCampaignId;
                 if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                   _tmpCampaignId = null;
                 } else {
                   _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
                 }
                 final String _tmpZoneCode;
                 if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                   _tmpZoneCode = null;
                 } else {
                   _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                 }
                 final boolean _tmpFeatured;
                 final int _tmp_4;
                 _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                 // Flags follow the same rule as in the list queries: 0 is false and anything else
                 // is true.
                 _tmpFeatured = _tmp_4 != 0;
                 final boolean _tmpEvent;
                 final int _tmp_5;
                 _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
                 _tmpEvent = _tmp_5 != 0;
                 final Long _tmpPriority;
                 if (_cursor.isNull(_cursorIndexOfPriority)) {
                   _tmpPriority = null;
                 } else {
                   _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                 }
                 final boolean _tmpHideHome;
                 final int _tmp_6;
                 _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
                 _tmpHideHome = _tmp_6 != 0;
                 final Proposal.LikeStatus _tmpLikeStatus;
                 // An unknown likestatus text throws here. For this method, a null result
                 // therefore means only that no row has the id, never that the status could not be
                 // read.
                 _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
                 final String _tmp_7;
                 if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                   _tmp_7 = null;
                 } else {
                   _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
                 }
                 final Calendar _tmpLastUpdateTime;
                 _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
                 final String _tmp_8;
                 if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                   _tmp_8 = null;
                 } else {
                   _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
                 }
                 final Calendar _tmpCouponUsed;
                 // coupon_used is read here together with the whole row. getReadDate reads this
                 // same column on its own when only the date is needed.
                 _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
                 final List<String> _tmpUserTypes;
                 final String _tmp_9;
                 if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                   _tmp_9 = null;
                 } else {
                   _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
                 }
                 _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
                 final List<ExtraAttributeLocal> _tmpExtras;
                 _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
                 final List<Long> _tmpCouponBuildings;
                 final String _tmp_10;
                 if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                   _tmp_10 = null;
                 } else {
                   _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
                 }
                 // parseLongList receives null only for an SQL NULL. A null list written through
                 // Gson arrives as the text null instead, so the parser has to handle both inputs.
                 _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
                 final int _tmpPosition;
                 _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                 final boolean _tmpShowInInbox;
                 final int _tmp_11;
                 _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
                 _tmpShowInInbox = _tmp_11 != 0;
                 final boolean _tmpRead;
                 final int _tmp_12;
                 _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
                 _tmpRead = _tmp_12 != 0;
                 // The item is built only inside the moveToFirst branch. Any further row with the
                 // same id would not be mapped.
                 _result = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               } else {
                 // No row has this id, so the result is null rather than an exception, and Kotlin
                 // callers receive it as ProposalLocal?.
                 _result = null;
               }
               return _result;
            } finally {
              // The cursor is closed before the query goes back to Room's pool, and this happens
              // on the null path as well.
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Rows whose commerce_id equals the argument, in position order. Rows with NULL commerce_id
    * never match, because NULL = x is not true in SQL.
    */
   @Override
   public Object getProposalsByCommerce(long commerceId,
       Continuation<? super List<ProposalLocal>> $completion) {
      // For commerceId 4 with matching rows at positions 9, 2 and 5, the list comes back in the
      // order 2, 5, 9. Proposals of other commerces never appear.
      final String _sql = "SELECT * FROM proposal WHERE commerce_id = ? ORDER BY position";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // commerceId is a primitive long, so there is no null branch, and no call can select the
      // rows whose commerce_id is NULL.
      _statement.bindLong(_argIndex, commerceId);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
         @Override
         public List<ProposalLocal> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
               final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
               final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
               final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
               final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
               final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
               final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
               // commerce_id is looked up even though every row here shares the same value,
               // because the full 31-column mapping is the same in every query.
               final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
               final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
               final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
               final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
               final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
               final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
               final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
               final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
               final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
               final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
               final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
               final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
               final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
               final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
               final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
               final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               // The field mapping is the same as in getAllProposals; keep the copies in step.
               final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
               // Each turn of the loop maps one proposal of this commerce. The loop ends when
               // moveToNext finds no further row.
               while(_cursor.moveToNext()) {
                 final ProposalLocal _item;
                 final long _tmpId;
                 _tmpId = _cursor.getLong(_cursorIndexOfId);
                 final String _tmpName;
                 if (_cursor.isNull(_cursorIndexOfName)) {
                   _tmpName = null;
                 } else {
                   _tmpName = _cursor.getString(_cursorIndexOfName);
                 }
                 final String _tmpType;
                 if (_cursor.isNull(_cursorIndexOfType)) {
                   _tmpType = null;
                 } else {
                   _tmpType = _cursor.getString(_cursorIndexOfType);
                 }
                 final String _tmp;
                 if (_cursor.isNull(_cursorIndexOfStartDate)) {
                   _tmp = null;
                 } else {
                   _tmp = _cursor.getString(_cursorIndexOfStartDate);
                 }
                 final Calendar _tmpStartDate;
                 _tmpStartDate = DateConverter2.parseDate(_tmp);
                 final String _tmp_1;
                 if (_cursor.isNull(_cursorIndexOfEndDate)) {
                   _tmp_1 = null;
                 } else {
                   _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
                 }
                 final Calendar _tmpEndDate;
                 _tmpEndDate = DateConverter2.parseDate(_tmp_1);
                 final String _tmp_2;
                 if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                   _tmp_2 = null;
                 } else {
                   _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
                 }
                 final Calendar _tmpEventStartDate;
                 _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
                 final String _tmp_3;
                 if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                   _tmp_3 = null;
                 } else {
                   _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
                 }
                 final Calendar _tmpEventEndDate;
                 _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
                 final String _tmpDescription;
                 if (_cursor.isNull(_cursorIndexOfDescription)) {
                   _tmpDescription = null;
                 } else {
                   _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                 }
                 final String _tmpImageUrl;
                 if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                   _tmpImageUrl = null;
                 } else {
                   _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                 }
                 final Long _tmpCouponUsageLimit;
                 if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                   _tmpCouponUsageLimit = null;
                 } else {
                   _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
                 }
                 final Long _tmpCouponUsages;
                 if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                   _tmpCouponUsages = null;
                 } else {
                   _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
                 }
                 final String _tmpCouponText;
                 if (_cursor.isNull(_cursorIndexOfCouponText)) {
                   _tmpCouponText = null;
                 } else {
                   _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
                 }
                 final Long _tmpCommerceId;
                 if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                   _tmpCommerceId = null;
                 } else {
                   // Never null in this method: the WHERE clause passes only rows whose
                   // commerce_id equals the argument, so this always holds commerceId.
                   _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
                 }
                 final CommerceLocal _tmpCommerce;
                 // The snapshot belongs to each proposal. Two items with the same commerce_id can
                 // therefore carry different commerce data if they were inserted with different
                 // entity.commerce values.
                 _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
                 final Long _tmpCategoryId;
                 if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                   _tmpCategoryId = null;
                 } else {
                   _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                 }
                 final CategoryLocal _tmpCategory;
                 // A proposal of this commerce can belong to any category. category_id and the
                 // category snapshot are read without any link to the commerce filter.
                 _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
                 final Long _tmpCampaignId;
                 if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                   _tmpCampaignId = null;
                 } else {
                   _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
                 }
                 final String _tmpZoneCode;
                 if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                   _tmpZoneCode = null;
                 } else {
                   _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                 }
                 final boolean _tmpFeatured;
                 final int _tmp_4;
                 _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                 // Flags keep their stored values. Filtering by commerce says nothing about
                 // featured, event or hide_home, so this list can mix event and non-event rows.
                 _tmpFeatured = _tmp_4 != 0;
                 final boolean _tmpEvent;
                 final int _tmp_5;
                 _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
                 _tmpEvent = _tmp_5 != 0;
                 final Long _tmpPriority;
                 if (_cursor.isNull(_cursorIndexOfPriority)) {
                   _tmpPriority = null;
                 } else {
                   _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                 }
                 final boolean _tmpHideHome;
                 final int _tmp_6;
                 _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
                 _tmpHideHome = _tmp_6 != 0;
                 final Proposal.LikeStatus _tmpLikeStatus;
                 // toLikeStatus can still throw for a single bad row, and that fails the whole
                 // list for the commerce.
                 _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
                 final String _tmp_7;
                 if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                   _tmp_7 = null;
                 } else {
                   _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
                 }
                 final Calendar _tmpLastUpdateTime;
                 _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
                 final String _tmp_8;
                 if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                   _tmp_8 = null;
                 } else {
                   _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
                 }
                 final Calendar _tmpCouponUsed;
                 _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
                 final List<String> _tmpUserTypes;
                 final String _tmp_9;
                 if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                   _tmp_9 = null;
                 } else {
                   _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
                 }
                 _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
                 final List<ExtraAttributeLocal> _tmpExtras;
                 _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
                 final List<Long> _tmpCouponBuildings;
                 final String _tmp_10;
                 if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                   _tmp_10 = null;
                 } else {
                   _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
                 }
                 _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
                 final int _tmpPosition;
                 // position is read for each item after the rows have already been sorted by it in
                 // SQL. Java does no sorting of its own.
                 _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                 final boolean _tmpShowInInbox;
                 final int _tmp_11;
                 _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
                 _tmpShowInInbox = _tmp_11 != 0;
                 final boolean _tmpRead;
                 final int _tmp_12;
                 _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
                 _tmpRead = _tmp_12 != 0;
                 // ProposalLocal receives commerceId as its 13th argument, right before the
                 // decoded commerce. This is the same place commerce_id takes in the insert SQL of
                 // CatalogWriteDaoImpl.
                 _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
                 _result.add(_item);
               }
               // A commerce with no proposals gives an empty list, not null.
               return _result;
            } finally {
              // If a converter or toLikeStatus throws on the fifth row, the four items already
              // built are dropped along with the list. Only this close and the release run before
              // the exception reaches the caller.
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Rows whose category_id equals the argument, in position order. Rows with NULL category_id
    * never match.
    */
   @Override
   public Object getProposalsByCategory(long categoryId,
       Continuation<? super List<ProposalLocal>> $completion) {
      // Equality only. With categoryId 2 and rows (category 2, position 8), (category 3, position
      // 1) and (category 2, position 4), the result is the position 4 row followed by the position
      // 8 row. Proposals stored under any other category id are left out, whatever the relation
      // between the categories.
      final String _sql = "SELECT * FROM proposal WHERE category_id = ? ORDER BY position";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // categoryId is bound once, at index 1, before the Callable is handed to Room.
      _statement.bindLong(_argIndex, categoryId);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
         @Override
         public List<ProposalLocal> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
               final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
               final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
               final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
               final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
               final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
               final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
               final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
               final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
               final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
               final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
               final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
               final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
               final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
               final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
               final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
               final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
               final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
               final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
               final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
               final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
               final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
               final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               // The field mapping is the same as in getAllProposals; keep the copies in step.
               final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
               // One proposal of the requested category is mapped on each turn. When the category
               // has no proposals, the loop body never runs.
               while(_cursor.moveToNext()) {
                 final ProposalLocal _item;
                 final long _tmpId;
                 _tmpId = _cursor.getLong(_cursorIndexOfId);
                 final String _tmpName;
                 if (_cursor.isNull(_cursorIndexOfName)) {
                   _tmpName = null;
                 } else {
                   _tmpName = _cursor.getString(_cursorIndexOfName);
                 }
                 final String _tmpType;
                 if (_cursor.isNull(_cursorIndexOfType)) {
                   _tmpType = null;
                 } else {
                   _tmpType = _cursor.getString(_cursorIndexOfType);
                 }
                 final String _tmp;
                 if (_cursor.isNull(_cursorIndexOfStartDate)) {
                   _tmp = null;
                 } else {
                   _tmp = _cursor.getString(_cursorIndexOfStartDate);
                 }
                 final Calendar _tmpStartDate;
                 // The date columns are decoded for every row, but neither the SQL nor the mapping
                 // compares them with any time. Rows whose end_date has passed are returned too.
                 _tmpStartDate = DateConverter2.parseDate(_tmp);
                 final String _tmp_1;
                 if (_cursor.isNull(_cursorIndexOfEndDate)) {
                   _tmp_1 = null;
                 } else {
                   _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
                 }
                 final Calendar _tmpEndDate;
                 _tmpEndDate = DateConverter2.parseDate(_tmp_1);
                 final String _tmp_2;
                 if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                   _tmp_2 = null;
                 } else {
                   _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
                 }
                 final Calendar _tmpEventStartDate;
                 _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
                 final String _tmp_3;
                 if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                   _tmp_3 = null;
                 } else {
                   _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
                 }
                 final Calendar _tmpEventEndDate;
                 _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
                 final String _tmpDescription;
                 if (_cursor.isNull(_cursorIndexOfDescription)) {
                   _tmpDescription = null;
                 } else {
                   _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                 }
                 final String _tmpImageUrl;
                 if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                   _tmpImageUrl = null;
                 } else {
                   _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                 }
                 final Long _tmpCouponUsageLimit;
                 if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                   _tmpCouponUsageLimit = null;
                 } else {
                   // coupon_usage_limit and coupon_usages remain separate values. Nothing here
                   // compares the usages against the limit.
                   _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
                 }
                 final Long _tmpCouponUsages;
                 if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                   _tmpCouponUsages = null;
                 } else {
                   _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
                 }
                 final String _tmpCouponText;
                 if (_cursor.isNull(_cursorIndexOfCouponText)) {
                   _tmpCouponText = null;
                 } else {
                   _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
                 }
                 final Long _tmpCommerceId;
                 if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                   _tmpCommerceId = null;
                 } else {
                   _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
                 }
                 final CommerceLocal _tmpCommerce;
                 _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
                 final Long _tmpCategoryId;
                 if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                   _tmpCategoryId = null;
                 } else {
                   // Never null here: the WHERE clause passes only rows whose category_id equals
                   // categoryId, so this always holds the argument.
                   _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                 }
                 final CategoryLocal _tmpCategory;
                 // The category snapshot is decoded from the proposal's own column. It can
                 // therefore hold a different name or different colors from the category table's
                 // row with the same id.
                 _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
                 final Long _tmpCampaignId;
                 if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                   _tmpCampaignId = null;
                 } else {
                   _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
                 }
                 final String _tmpZoneCode;
                 if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                   _tmpZoneCode = null;
                 } else {
                   _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                 }
                 final boolean _tmpFeatured;
                 final int _tmp_4;
                 _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                 // event is mapped, not filtered, so a category list can mix event and non-event
                 // proposals.
                 _tmpFeatured = _tmp_4 != 0;
                 final boolean _tmpEvent;
                 final int _tmp_5;
                 _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
                 _tmpEvent = _tmp_5 != 0;
                 final Long _tmpPriority;
                 if (_cursor.isNull(_cursorIndexOfPriority)) {
                   _tmpPriority = null;
                 } else {
                   _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                 }
                 final boolean _tmpHideHome;
                 final int _tmp_6;
                 _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
                 _tmpHideHome = _tmp_6 != 0;
                 final Proposal.LikeStatus _tmpLikeStatus;
                 _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
                 final String _tmp_7;
                 if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                   _tmp_7 = null;
                 } else {
                   _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
                 }
                 final Calendar _tmpLastUpdateTime;
                 _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
                 final String _tmp_8;
                 if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                   _tmp_8 = null;
                 } else {
                   _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
                 }
                 final Calendar _tmpCouponUsed;
                 _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
                 final List<String> _tmpUserTypes;
                 final String _tmp_9;
                 if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                   _tmp_9 = null;
                 } else {
                   _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
                 }
                 _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
                 final List<ExtraAttributeLocal> _tmpExtras;
                 _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
                 final List<Long> _tmpCouponBuildings;
                 final String _tmp_10;
                 if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                   _tmp_10 = null;
                 } else {
                   _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
                 }
                 _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
                 final int _tmpPosition;
                 _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                 final boolean _tmpShowInInbox;
                 final int _tmp_11;
                 _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
                 _tmpShowInInbox = _tmp_11 != 0;
                 final boolean _tmpRead;
                 final int _tmp_12;
                 _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
                 _tmpRead = _tmp_12 != 0;
                 // categoryId reaches the constructor as argument 15, just before the decoded
                 // category snapshot, the same place category_id takes in the insert SQL.
                 _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
                 _result.add(_item);
               }
               // A category with no proposals gives an empty list. An exception in the loop leaves
               // this return unreached, but the finally below still runs.
               return _result;
            } finally {
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
   }

   /**
    * Writes the like status for one proposal. An id with no row changes nothing and raises no
    * error.
    */
   @Override
   public Object updateLikeStatus(final Proposal.LikeStatus status, final long proposalId,
       Continuation<? super Unit> $completion) {
      // The true flag runs this Callable inside a Room transaction. The explicit begin/end pair
      // below nests within it.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
        @Override
        public Unit call() throws Exception {
          // The statement is acquired inside call(), after CoroutinesRoom has moved the work off
          // the caller's thread, and it is given back only in the finally below.
          final SupportSQLiteStatement _stmt = updateLikeStatusStatement.acquire();
          int _argIndex = 1;
          // The null check has to come before the conversion: __LikeStatus_enumToString switches
          // on the value and would throw on null. A null status stores SQL NULL in likestatus.
          if (status == null) {
            _stmt.bindNull(_argIndex);
          } else {
            final String _tmp = __LikeStatus_enumToString(status);
            _stmt.bindString(_argIndex, _tmp);
          }
          _argIndex = 2;
          // proposalId fills placeholder 2, the WHERE value. For an id with no row,
          // executeUpdateDelete changes 0 rows and the transaction still commits.
          _stmt.bindLong(_argIndex, proposalId);
          // The update is kept only if setTransactionSuccessful is reached. If executeUpdateDelete
          // throws, endTransaction in the finally rolls it back.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of changed rows, but that number is dropped,
            // so callers cannot tell an update from a missing id.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Returning inside the try still runs the finally, so the transaction ends and the
            // statement is released after this value is chosen.
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends, on success and on failure
            // alike, so the shared statement can be handed to the next call.
            updateLikeStatusStatement.release(_stmt);
          }
        }
      }, $completion);
  }

  /**
   * Selects rows whose featured column is 1, in position order. The likestatus column takes no
   * part in this filter.
   */
  @Override
  public Object getLikedProposals(Continuation<? super List<ProposalLocal>> $completion) {
      // featured = 1 compares with exactly 1, so a row holding 2 would map to featured true below
      // but is not selected. CatalogWriteDaoImpl writes only 1 or 0, so for the rows it inserts
      // the filter and the mapping agree.
      final String _sql = "SELECT * FROM proposal WHERE featured = 1 ORDER BY position";
      // There are no arguments, because the 1 is written into the SQL, so the pooled query needs
      // no binding.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
         @Override
         public List<ProposalLocal> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
               final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
               final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
               final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
               final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
               final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
               final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
               final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
               final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
               final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
               final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
               final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
               final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
               final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
               final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
               final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
               final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
               final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
               final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
               final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
               final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
               final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
               final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
               final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
               final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
               final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
               final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
               // The field mapping is the same as in getAllProposals; keep the copies in step.
               final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                 final ProposalLocal _item;
                 final long _tmpId;
                 _tmpId = _cursor.getLong(_cursorIndexOfId);
                 final String _tmpName;
                 if (_cursor.isNull(_cursorIndexOfName)) {
                   _tmpName = null;
                 } else {
                   _tmpName = _cursor.getString(_cursorIndexOfName);
                 }
                 final String _tmpType;
                 if (_cursor.isNull(_cursorIndexOfType)) {
                   _tmpType = null;
                 } else {
                   _tmpType = _cursor.getString(_cursorIndexOfType);
                 }
                 final String _tmp;
                 if (_cursor.isNull(_cursorIndexOfStartDate)) {
                   _tmp = null;
                 } else {
                   _tmp = _cursor.getString(_cursorIndexOfStartDate);
                 }
                 final Calendar _tmpStartDate;
                 _tmpStartDate = DateConverter2.parseDate(_tmp);
                 final String _tmp_1;
                 if (_cursor.isNull(_cursorIndexOfEndDate)) {
                   _tmp_1 = null;
                 } else {
                   _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
                 }
                 final Calendar _tmpEndDate;
                 _tmpEndDate = DateConverter2.parseDate(_tmp_1);
                 final String _tmp_2;
                 if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                   _tmp_2 = null;
                 } else {
                   _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
                 }
                 final Calendar _tmpEventStartDate;
                 _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
                 final String _tmp_3;
                 if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                   _tmp_3 = null;
                 } else {
                   _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
                 }
                 final Calendar _tmpEventEndDate;
                 _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
                 final String _tmpDescription;
                 if (_cursor.isNull(_cursorIndexOfDescription)) {
                   _tmpDescription = null;
                 } else {
                   _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                 }
                 final String _tmpImageUrl;
                 if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                   _tmpImageUrl = null;
                 } else {
                   _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                 }
                 final Long _tmpCouponUsageLimit;
                 if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                   _tmpCouponUsageLimit = null;
                 } else {
                   _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
                 }
                 final Long _tmpCouponUsages;
                 if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                   _tmpCouponUsages = null;
                 } else {
                   _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
                 }
                 final String _tmpCouponText;
                 if (_cursor.isNull(_cursorIndexOfCouponText)) {
                   _tmpCouponText = null;
                 } else {
                   _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
                 }
                 final Long _tmpCommerceId;
                 if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                   _tmpCommerceId = null;
                 } else {
                   _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
                 }
                 final CommerceLocal _tmpCommerce;
                 // A featured proposal may have no commerce snapshot. For an SQL NULL,
                 // decodeCommerce receives null.
                 _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
                 final Long _tmpCategoryId;
                 if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                   _tmpCategoryId = null;
                 } else {
                   _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                 }
                 final CategoryLocal _tmpCategory;
                 _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
                 final Long _tmpCampaignId;
                 if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                   _tmpCampaignId = null;
                 } else {
                   _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
                 }
                 final String _tmpZoneCode;
                 if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                   _tmpZoneCode = null;
                 } else {
                   _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
                 }
                 final boolean _tmpFeatured;
                 final int _tmp_4;
                 _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
                 // Always true in this list, because only featured = 1 rows are selected and 1 is
                 // not 0.
                 _tmpFeatured = _tmp_4 != 0;
                 final boolean _tmpEvent;
                 final int _tmp_5;
                 _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
                 _tmpEvent = _tmp_5 != 0;
                 final Long _tmpPriority;
                 if (_cursor.isNull(_cursorIndexOfPriority)) {
                   _tmpPriority = null;
                 } else {
                   _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
                 }
                 final boolean _tmpHideHome;
                 final int _tmp_6;
                 _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
                 _tmpHideHome = _tmp_6 != 0;
                 final Proposal.LikeStatus _tmpLikeStatus;
                 // A featured row with DISLIKE text maps to LikeStatus.DISLIKE like any other row.
                 // The status is only converted here, never tested.
                 _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
                 final String _tmp_7;
                 if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                   _tmp_7 = null;
                 } else {
                   _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
                 }
                 final Calendar _tmpLastUpdateTime;
                 _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
                 final String _tmp_8;
                 if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                   _tmp_8 = null;
                 } else {
                   _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
                 }
                 final Calendar _tmpCouponUsed;
                 _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
                 final List<String> _tmpUserTypes;
                 final String _tmp_9;
                 if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                   _tmp_9 = null;
                 } else {
                   _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
                 }
                 _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
                 final List<ExtraAttributeLocal> _tmpExtras;
                 _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
                 final List<Long> _tmpCouponBuildings;
                 final String _tmp_10;
                 if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                   _tmp_10 = null;
                 } else {
                   _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
                 }
                 _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
                 final int _tmpPosition;
                 // Among the featured rows the list is ordered by this value, so two featured rows
                 // at positions 3 and 1 come back as 1, then 3.
                 _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                 final boolean _tmpShowInInbox;
                 final int _tmp_11;
                 _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
                 _tmpShowInInbox = _tmp_11 != 0;
                 final boolean _tmpRead;
                 final int _tmp_12;
                 _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
                 _tmpRead = _tmp_12 != 0;
                 _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
                 _result.add(_item);
               }
               // When there are no featured rows the result is an empty list.
               return _result;
            } finally {
              _cursor.close();
              _statement.release();
            }
         }
      }, $completion);
  }

  /**
   * Returns every inbox row (show_in_inbox = 1), read ones included. ORDER BY read ASC puts unread
   * rows (0) before read rows (1), and position orders rows within each group. For example, a read
   * row at position 1 comes back after an unread row at position 5.
   */
  @Override
  public Object getUnreadProposals(Continuation<? super List<ProposalLocal>> $completion) {
    // countProposals applies the same show_in_inbox = 1 test and adds read = 0. With 3 unread and
    // 2 read inbox rows, this list therefore has 5 items while the count is 3.
    final String _sql = "SELECT * FROM proposal where show_in_inbox = 1 ORDER BY read ASC, position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
       @Override
       public List<ProposalLocal> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
             final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
             final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
             final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
             final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
             final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
             final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
             final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
             final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
             final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
             final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
             final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
             final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
             final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
             final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
             final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
             final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
             final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
             final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
             final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
             final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
             final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
             final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
             final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
             final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
             final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
             final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
             final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
             final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
             // The field mapping is the same as in getAllProposals; keep the copies in step.
             final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
             // Rows arrive already grouped: all the unread inbox rows first, then the read ones.
             while(_cursor.moveToNext()) {
               final ProposalLocal _item;
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                 _tmpType = null;
               } else {
                 _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmp;
               if (_cursor.isNull(_cursorIndexOfStartDate)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(_cursorIndexOfStartDate);
               }
               final Calendar _tmpStartDate;
               _tmpStartDate = DateConverter2.parseDate(_tmp);
               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfEndDate)) {
                 _tmp_1 = null;
               } else {
                 _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
               }
               final Calendar _tmpEndDate;
               _tmpEndDate = DateConverter2.parseDate(_tmp_1);
               final String _tmp_2;
               if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                 _tmp_2 = null;
               } else {
                 _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
               }
               final Calendar _tmpEventStartDate;
               _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                 _tmp_3 = null;
               } else {
                 _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
               }
               final Calendar _tmpEventEndDate;
               _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
               final String _tmpDescription;
               if (_cursor.isNull(_cursorIndexOfDescription)) {
                 _tmpDescription = null;
               } else {
                 _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
               }
               final String _tmpImageUrl;
               if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                 _tmpImageUrl = null;
               } else {
                 _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
               }
               final Long _tmpCouponUsageLimit;
               if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                 _tmpCouponUsageLimit = null;
               } else {
                 _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
               }
               final Long _tmpCouponUsages;
               if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                 _tmpCouponUsages = null;
               } else {
                 _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
               }
               final String _tmpCouponText;
               if (_cursor.isNull(_cursorIndexOfCouponText)) {
                 _tmpCouponText = null;
               } else {
                 _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
               }
               final Long _tmpCommerceId;
               if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                 _tmpCommerceId = null;
               } else {
                 _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
               }
               final CommerceLocal _tmpCommerce;
               _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
               final Long _tmpCategoryId;
               if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                 _tmpCategoryId = null;
               } else {
                 _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
               }
               final CategoryLocal _tmpCategory;
               _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
               final Long _tmpCampaignId;
               if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                 _tmpCampaignId = null;
               } else {
                 _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
               }
               final String _tmpZoneCode;
               if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                 _tmpZoneCode = null;
               } else {
                 _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
               }
               final boolean _tmpFeatured;
               final int _tmp_4;
               _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
               _tmpFeatured = _tmp_4 != 0;
               final boolean _tmpEvent;
               final int _tmp_5;
               _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
               _tmpEvent = _tmp_5 != 0;
               final Long _tmpPriority;
               if (_cursor.isNull(_cursorIndexOfPriority)) {
                 _tmpPriority = null;
               } else {
                 _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
               }
               final boolean _tmpHideHome;
               final int _tmp_6;
               _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
               _tmpHideHome = _tmp_6 != 0;
               final Proposal.LikeStatus _tmpLikeStatus;
               _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
               final String _tmp_7;
               if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                 _tmp_7 = null;
               } else {
                 _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
               }
               final Calendar _tmpLastUpdateTime;
               _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                 _tmp_8 = null;
               } else {
                 _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
               }
               final Calendar _tmpCouponUsed;
               _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
               final List<String> _tmpUserTypes;
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                 _tmp_9 = null;
               } else {
                 _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
               }
               _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
               final List<ExtraAttributeLocal> _tmpExtras;
               _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
               final List<Long> _tmpCouponBuildings;
               final String _tmp_10;
               if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                 _tmp_10 = null;
               } else {
                 _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
               }
               _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
               final int _tmpPosition;
               // position is the second sort key, so it rises within the unread group and then
               // again within the read group. For example, positions 2 and 6 for unread rows can
               // be followed by position 1 for a read row.
               _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
               final boolean _tmpShowInInbox;
               final int _tmp_11;
               _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
               // Always true in this list, because only show_in_inbox = 1 rows are selected.
               _tmpShowInInbox = _tmp_11 != 0;
               final boolean _tmpRead;
               final int _tmp_12;
               _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
               // Along the list this value is false for the unread rows and becomes true once the
               // read rows begin, for rows storing 0 or 1.
               _tmpRead = _tmp_12 != 0;
               // The item is built in the same argument order as in every other query. Its read
               // flag is what tells the unread group from the read group.
               _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               _result.add(_item);
             }
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Finds the text anywhere in name or description, in position order. SQLite LIKE ignores case
   * only for ASCII letters by default. A % or _ inside the query acts as a wildcard, so "a_c" also
   * matches "abc". An empty query gives the pattern %%, which matches every row whose name or
   * description is non-null. A null query makes the pattern NULL, so no row matches and the list
   * is empty.
   */
  @Override
  public Object searchProposals(final String query,
      Continuation<? super List<ProposalLocal>> $completion) {
    final String _sql = "SELECT * FROM proposal where name LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' ORDER BY position";
    // There are two placeholders, one per LIKE, and both receive the same query value below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The second placeholder belongs to the description pattern. It must get the same value as the
    // first, or name and description would be searched for different text.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // Both placeholders are bound before this point. The pooled query and the cancellation signal
    // are then handed to Room together.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
       @Override
       public List<ProposalLocal> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
             final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
             final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
             final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
             final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
             final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
             final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
             final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
             final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
             final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
             final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
             final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
             final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
             final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
             final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
             final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
             final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
             final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
             final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
             final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
             final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
             final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
             final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
             final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
             final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
             final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
             final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
             final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
             final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
             // The field mapping is the same as in getAllProposals; keep the copies in step.
             final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
             // Each matching row appears once even when both name and description contain the
             // text, because OR tests one row at a time.
             while(_cursor.moveToNext()) {
               final ProposalLocal _item;
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 // A row can be found through its description while its name is NULL, so name can
                 // be null in the results even for a non-empty query.
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                 _tmpType = null;
               } else {
                 _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmp;
               if (_cursor.isNull(_cursorIndexOfStartDate)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(_cursorIndexOfStartDate);
               }
               final Calendar _tmpStartDate;
               _tmpStartDate = DateConverter2.parseDate(_tmp);
               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfEndDate)) {
                 _tmp_1 = null;
               } else {
                 _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
               }
               final Calendar _tmpEndDate;
               _tmpEndDate = DateConverter2.parseDate(_tmp_1);
               final String _tmp_2;
               if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                 _tmp_2 = null;
               } else {
                 _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
               }
               final Calendar _tmpEventStartDate;
               _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                 _tmp_3 = null;
               } else {
                 _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
               }
               final Calendar _tmpEventEndDate;
               _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
               final String _tmpDescription;
               if (_cursor.isNull(_cursorIndexOfDescription)) {
                 _tmpDescription = null;
               } else {
                 // Likewise, description can be null when the match came from name.
                 _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
               }
               final String _tmpImageUrl;
               if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                 _tmpImageUrl = null;
               } else {
                 _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
               }
               final Long _tmpCouponUsageLimit;
               if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                 _tmpCouponUsageLimit = null;
               } else {
                 _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
               }
               final Long _tmpCouponUsages;
               if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                 _tmpCouponUsages = null;
               } else {
                 _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
               }
               final String _tmpCouponText;
               if (_cursor.isNull(_cursorIndexOfCouponText)) {
                 _tmpCouponText = null;
               } else {
                 _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
               }
               final Long _tmpCommerceId;
               if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                 _tmpCommerceId = null;
               } else {
                 _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
               }
               final CommerceLocal _tmpCommerce;
               _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
               final Long _tmpCategoryId;
               if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                 _tmpCategoryId = null;
               } else {
                 _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
               }
               final CategoryLocal _tmpCategory;
               _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
               final Long _tmpCampaignId;
               if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                 _tmpCampaignId = null;
               } else {
                 _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
               }
               final String _tmpZoneCode;
               if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                 _tmpZoneCode = null;
               } else {
                 _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
               }
               final boolean _tmpFeatured;
               final int _tmp_4;
               _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
               // Flags play no part in the search. Hidden, non-event and non-inbox rows are
               // returned whenever their text matches.
               _tmpFeatured = _tmp_4 != 0;
               final boolean _tmpEvent;
               final int _tmp_5;
               _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
               _tmpEvent = _tmp_5 != 0;
               final Long _tmpPriority;
               if (_cursor.isNull(_cursorIndexOfPriority)) {
                 _tmpPriority = null;
               } else {
                 _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
               }
               final boolean _tmpHideHome;
               final int _tmp_6;
               _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
               _tmpHideHome = _tmp_6 != 0;
               final Proposal.LikeStatus _tmpLikeStatus;
               _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
               final String _tmp_7;
               if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                 _tmp_7 = null;
               } else {
                 _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
               }
               final Calendar _tmpLastUpdateTime;
               _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                 _tmp_8 = null;
               } else {
                 _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
               }
               final Calendar _tmpCouponUsed;
               _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
               final List<String> _tmpUserTypes;
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                 _tmp_9 = null;
               } else {
                 _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
               }
               // usertypes is not searched. Only name and description take part in the LIKE.
               _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
               final List<ExtraAttributeLocal> _tmpExtras;
               _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
               final List<Long> _tmpCouponBuildings;
               final String _tmp_10;
               if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                 _tmp_10 = null;
               } else {
                 _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
               }
               _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
               final int _tmpPosition;
               _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
               final boolean _tmpShowInInbox;
               final int _tmp_11;
               _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
               _tmpShowInInbox = _tmp_11 != 0;
               final boolean _tmpRead;
               final int _tmp_12;
               _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
               _tmpRead = _tmp_12 != 0;
               _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               _result.add(_item);
             }
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Matches rows whose usertypes text contains the number wrapped in double quotes. For userId 7
   * the pattern is %"7"%, which matches text containing "7" but not "17" or "70", because the
   * quotes mark where the number starts and ends. Rows with NULL usertypes never match.
   */
  @Override
  public Object getProposalsByUser(final long userId,
      Continuation<? super List<ProposalLocal>> $completion) {
    // The double quotes around the placeholder belong to the SQL text and are escaped as \" in the
    // Java string. Without them, a search for 1 would also match 12.
    final String _sql = "SELECT * FROM proposal WHERE usertypes LIKE '%\"' || ? || '\"%' ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as an integer. The || operator turns it into its decimal text before LIKE
    // compares, so 7 becomes "7", not "7.0".
    _statement.bindLong(_argIndex, userId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
       @Override
       public List<ProposalLocal> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
             final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
             final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
             final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
             final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
             final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
             final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
             final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
             final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
             final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
             final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
             final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
             final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
             final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
             final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
             final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
             final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
             final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
             final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
             final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
             final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
             final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
             final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
             final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
             final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
             final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
             final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
             final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
             final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
             // The field mapping is the same as in getAllProposals; keep the copies in step.
             final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
             while(_cursor.moveToNext()) {
               final ProposalLocal _item;
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                 _tmpType = null;
               } else {
                 _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmp;
               if (_cursor.isNull(_cursorIndexOfStartDate)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(_cursorIndexOfStartDate);
               }
               final Calendar _tmpStartDate;
               _tmpStartDate = DateConverter2.parseDate(_tmp);
               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfEndDate)) {
                 _tmp_1 = null;
               } else {
                 _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
               }
               final Calendar _tmpEndDate;
               _tmpEndDate = DateConverter2.parseDate(_tmp_1);
               final String _tmp_2;
               if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                 _tmp_2 = null;
               } else {
                 _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
               }
               final Calendar _tmpEventStartDate;
               _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                 _tmp_3 = null;
               } else {
                 _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
               }
               final Calendar _tmpEventEndDate;
               _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
               final String _tmpDescription;
               if (_cursor.isNull(_cursorIndexOfDescription)) {
                 _tmpDescription = null;
               } else {
                 _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
               }
               final String _tmpImageUrl;
               if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                 _tmpImageUrl = null;
               } else {
                 _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
               }
               final Long _tmpCouponUsageLimit;
               if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                 _tmpCouponUsageLimit = null;
               } else {
                 _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
               }
               final Long _tmpCouponUsages;
               if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                 _tmpCouponUsages = null;
               } else {
                 _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
               }
               final String _tmpCouponText;
               if (_cursor.isNull(_cursorIndexOfCouponText)) {
                 _tmpCouponText = null;
               } else {
                 _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
               }
               final Long _tmpCommerceId;
               if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                 _tmpCommerceId = null;
               } else {
                 _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
               }
               final CommerceLocal _tmpCommerce;
               _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
               final Long _tmpCategoryId;
               if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                 _tmpCategoryId = null;
               } else {
                 _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
               }
               final CategoryLocal _tmpCategory;
               _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
               final Long _tmpCampaignId;
               if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                 _tmpCampaignId = null;
               } else {
                 _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
               }
               final String _tmpZoneCode;
               if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                 _tmpZoneCode = null;
               } else {
                 _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
               }
               final boolean _tmpFeatured;
               final int _tmp_4;
               _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
               _tmpFeatured = _tmp_4 != 0;
               final boolean _tmpEvent;
               final int _tmp_5;
               _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
               _tmpEvent = _tmp_5 != 0;
               final Long _tmpPriority;
               if (_cursor.isNull(_cursorIndexOfPriority)) {
                 _tmpPriority = null;
               } else {
                 _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
               }
               final boolean _tmpHideHome;
               final int _tmp_6;
               _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
               _tmpHideHome = _tmp_6 != 0;
               final Proposal.LikeStatus _tmpLikeStatus;
               _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
               final String _tmp_7;
               if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                 _tmp_7 = null;
               } else {
                 _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
               }
               final Calendar _tmpLastUpdateTime;
               _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                 _tmp_8 = null;
               } else {
                 _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
               }
               final Calendar _tmpCouponUsed;
               _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
               final List<String> _tmpUserTypes;
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                 _tmp_9 = null;
               } else {
                 // Every row here has non-null usertypes. Gson stores a List<String> such as
                 // ["7","12"], which userId 7 matches at its first element. userId 1 does not
                 // match it, because "12" has a 2 before its closing quote.
                 _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
               }
               // The parsed list is passed on as stored. The match above was done on the raw text,
               // not on this list.
               _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
               final List<ExtraAttributeLocal> _tmpExtras;
               _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
               final List<Long> _tmpCouponBuildings;
               final String _tmp_10;
               if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                 _tmp_10 = null;
               } else {
                 _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
               }
               _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
               final int _tmpPosition;
               _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
               final boolean _tmpShowInInbox;
               final int _tmp_11;
               _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
               _tmpShowInInbox = _tmp_11 != 0;
               final boolean _tmpRead;
               final int _tmp_12;
               _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
               _tmpRead = _tmp_12 != 0;
               _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               _result.add(_item);
             }
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Reads only likestatus for one id. With no matching row the result is null. Stored text that
   * toLikeStatus does not know throws IllegalArgumentException.
   */
  @Override
  public Object getLikeStatus(long proposalId,
      Continuation<? super Proposal.LikeStatus> $completion) {
    // Only the likestatus column is selected, so the other 30 columns and their converters are
    // skipped for this lookup.
    final String _sql = "SELECT likestatus FROM proposal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, proposalId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Proposal.LikeStatus>() {
       @Override
       public Proposal.LikeStatus call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final Proposal.LikeStatus _result;
             // moveToFirst is false when no row has the id, which is the only way to a null result
             // that does not pass through toLikeStatus.
             if (_cursor.moveToFirst()) {
               // Column 0 is likestatus, the only column selected.
               _result = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(0));
             } else {
               _result = null;
             }
             return _result;
          } finally {
            // The cursor is closed before the query goes back to the pool, including when
            // toLikeStatus throws.
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Returns the coupon_used column for one id, which is the column setReadDate writes. With no
   * matching row the result is null. A NULL column is handed to parseDate as null.
   */
  @Override
  public Object getReadDate(long proposalId, Continuation<? super Calendar> $completion) {
    // Reads only coupon_used, the column setReadDate writes. For example, setReadDate(c, 12)
    // followed by getReadDate(12) returns parseDate(formatDate(c)).
    final String _sql = "SELECT coupon_used FROM proposal WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, proposalId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Calendar>() {
       @Override
       public Calendar call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final Calendar _result;
             if (_cursor.moveToFirst()) {
               final String _tmp;
               // Column 0 is coupon_used, the only column selected. The isNull check turns SQL
               // NULL into Java null before parsing.
               if (_cursor.isNull(0)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(0);
               }
               _result = DateConverter2.parseDate(_tmp);
             } else {
               // When no row has the id, the result is null and parseDate is never called.
               _result = null;
             }
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Stores the formatted date in coupon_used for one id. When formatDate yields null, the column
   * is set to NULL. An id with no row changes nothing.
   */
  @Override
  public Object setReadDate(final Calendar date, final long proposalId,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired inside call(), on the thread that runs the write, and released
        // in the finally after endTransaction.
        final SupportSQLiteStatement _stmt = updateCouponUsedStatement.acquire();
        int _argIndex = 1;
        // The date is formatted inside the Callable, on the thread that runs the update, so the
        // value is read there.
        final String _tmp = DateConverter2.formatDate(date);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        // The id goes to placeholder 2, the WHERE value. Placeholder 1 already holds the date text
        // or NULL.
        _stmt.bindLong(_argIndex, proposalId);
        __db.beginTransaction();
        try {
          // Only rows with this id are changed. The count returned here is not passed on, so the
          // caller cannot see whether a row was updated.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          updateCouponUsedStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Selects rows with hide_home = 0, in position order. Rows with NULL hide_home are left out,
   * since NULL = 0 is not true.
   */
  @Override
  public Object getFavoriteProposals(Continuation<? super List<ProposalLocal>> $completion) {
    // Rows with a nonzero hide_home are left out. For example, rows storing hide_home 0, 1 and 0
    // give a list of two items.
    final String _sql = "SELECT * FROM proposal where hide_home = 0 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
       @Override
       public List<ProposalLocal> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
             final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
             final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
             final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
             final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
             final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
             final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
             final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
             final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
             final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
             final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
             final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
             final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
             final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
             final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
             final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
             final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
             final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
             final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
             final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
             final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
             final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
             final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
             final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
             final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
             final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
             final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
             final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
             final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
             // The field mapping is the same as in getAllProposals; keep the copies in step.
             final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
             while(_cursor.moveToNext()) {
               final ProposalLocal _item;
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                 _tmpType = null;
               } else {
                 _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmp;
               if (_cursor.isNull(_cursorIndexOfStartDate)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(_cursorIndexOfStartDate);
               }
               final Calendar _tmpStartDate;
               _tmpStartDate = DateConverter2.parseDate(_tmp);
               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfEndDate)) {
                 _tmp_1 = null;
               } else {
                 _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
               }
               final Calendar _tmpEndDate;
               _tmpEndDate = DateConverter2.parseDate(_tmp_1);
               final String _tmp_2;
               if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                 _tmp_2 = null;
               } else {
                 _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
               }
               final Calendar _tmpEventStartDate;
               _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                 _tmp_3 = null;
               } else {
                 _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
               }
               final Calendar _tmpEventEndDate;
               _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
               final String _tmpDescription;
               if (_cursor.isNull(_cursorIndexOfDescription)) {
                 _tmpDescription = null;
               } else {
                 _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
               }
               final String _tmpImageUrl;
               if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                 _tmpImageUrl = null;
               } else {
                 _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
               }
               final Long _tmpCouponUsageLimit;
               if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                 _tmpCouponUsageLimit = null;
               } else {
                 _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
               }
               final Long _tmpCouponUsages;
               if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                 _tmpCouponUsages = null;
               } else {
                 _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
               }
               final String _tmpCouponText;
               if (_cursor.isNull(_cursorIndexOfCouponText)) {
                 _tmpCouponText = null;
               } else {
                 _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
               }
               final Long _tmpCommerceId;
               if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                 _tmpCommerceId = null;
               } else {
                 _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
               }
               final CommerceLocal _tmpCommerce;
               _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
               final Long _tmpCategoryId;
               if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                 _tmpCategoryId = null;
               } else {
                 _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
               }
               final CategoryLocal _tmpCategory;
               _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
               final Long _tmpCampaignId;
               if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                 _tmpCampaignId = null;
               } else {
                 _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
               }
               final String _tmpZoneCode;
               if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                 _tmpZoneCode = null;
               } else {
                 _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
               }
               final boolean _tmpFeatured;
               final int _tmp_4;
               _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
               _tmpFeatured = _tmp_4 != 0;
               final boolean _tmpEvent;
               final int _tmp_5;
               _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
               _tmpEvent = _tmp_5 != 0;
               final Long _tmpPriority;
               if (_cursor.isNull(_cursorIndexOfPriority)) {
                 _tmpPriority = null;
               } else {
                 _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
               }
               final boolean _tmpHideHome;
               final int _tmp_6;
               _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
               // Always false in this list, because only hide_home = 0 rows are selected.
               _tmpHideHome = _tmp_6 != 0;
               final Proposal.LikeStatus _tmpLikeStatus;
               _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
               final String _tmp_7;
               if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                 _tmp_7 = null;
               } else {
                 _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
               }
               final Calendar _tmpLastUpdateTime;
               _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                 _tmp_8 = null;
               } else {
                 _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
               }
               final Calendar _tmpCouponUsed;
               _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
               final List<String> _tmpUserTypes;
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                 _tmp_9 = null;
               } else {
                 _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
               }
               _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
               final List<ExtraAttributeLocal> _tmpExtras;
               // Extras are decoded even for this list of rows. The hide_home filter has no effect
               // on which columns are read.
               _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
               final List<Long> _tmpCouponBuildings;
               final String _tmp_10;
               if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                 _tmp_10 = null;
               } else {
                 _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
               }
               _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
               final int _tmpPosition;
               _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
               final boolean _tmpShowInInbox;
               final int _tmp_11;
               _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
               _tmpShowInInbox = _tmp_11 != 0;
               final boolean _tmpRead;
               final int _tmp_12;
               _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
               _tmpRead = _tmp_12 != 0;
               _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               _result.add(_item);
             }
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Every row in the table, in position order, with no filter. All columns and converters run for
   * each row, so the cost grows with the size of the table.
   */
  @Override
  public Object getHistoryProposals(Continuation<? super List<ProposalLocal>> $completion) {
    // There is no WHERE clause, so event, inbox, read and hidden rows all come back, ordered only
    // by position.
    final String _sql = "SELECT * FROM proposal ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ProposalLocal>>() {
       @Override
       public List<ProposalLocal> call() throws Exception {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
             final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
             final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
             final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
             final int _cursorIndexOfEventStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start_date");
             final int _cursorIndexOfEventEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end_date");
             final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
             final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
             final int _cursorIndexOfCouponUsageLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usage_limit");
             final int _cursorIndexOfCouponUsages = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_usages");
             final int _cursorIndexOfCouponText = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_text");
             final int _cursorIndexOfCommerceId = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce_id");
             final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
             final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
             final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
             final int _cursorIndexOfCampaignId = CursorUtil.getColumnIndexOrThrow(_cursor, "campaign_id");
             final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zone_code");
             final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
             final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
             final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
             final int _cursorIndexOfHideHome = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home");
             final int _cursorIndexOfLikeStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "likestatus");
             final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
             final int _cursorIndexOfCouponUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_used");
             final int _cursorIndexOfUserTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "usertypes");
             final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
             final int _cursorIndexOfCouponBuildings = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_buildings");
             final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
             final int _cursorIndexOfShowInInbox = CursorUtil.getColumnIndexOrThrow(_cursor, "show_in_inbox");
             final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
             // The field mapping is the same as in getAllProposals; keep the copies in step.
             final List<ProposalLocal> _result = new ArrayList<ProposalLocal>(_cursor.getCount());
             while(_cursor.moveToNext()) {
               final ProposalLocal _item;
               final long _tmpId;
               _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpType;
               if (_cursor.isNull(_cursorIndexOfType)) {
                 _tmpType = null;
               } else {
                 _tmpType = _cursor.getString(_cursorIndexOfType);
               }
               final String _tmp;
               if (_cursor.isNull(_cursorIndexOfStartDate)) {
                 _tmp = null;
               } else {
                 _tmp = _cursor.getString(_cursorIndexOfStartDate);
               }
               final Calendar _tmpStartDate;
               _tmpStartDate = DateConverter2.parseDate(_tmp);
               final String _tmp_1;
               if (_cursor.isNull(_cursorIndexOfEndDate)) {
                 _tmp_1 = null;
               } else {
                 _tmp_1 = _cursor.getString(_cursorIndexOfEndDate);
               }
               final Calendar _tmpEndDate;
               _tmpEndDate = DateConverter2.parseDate(_tmp_1);
               final String _tmp_2;
               if (_cursor.isNull(_cursorIndexOfEventStartDate)) {
                 _tmp_2 = null;
               } else {
                 _tmp_2 = _cursor.getString(_cursorIndexOfEventStartDate);
               }
               final Calendar _tmpEventStartDate;
               _tmpEventStartDate = DateConverter2.parseDate(_tmp_2);
               final String _tmp_3;
               if (_cursor.isNull(_cursorIndexOfEventEndDate)) {
                 _tmp_3 = null;
               } else {
                 _tmp_3 = _cursor.getString(_cursorIndexOfEventEndDate);
               }
               final Calendar _tmpEventEndDate;
               _tmpEventEndDate = DateConverter2.parseDate(_tmp_3);
               final String _tmpDescription;
               if (_cursor.isNull(_cursorIndexOfDescription)) {
                 _tmpDescription = null;
               } else {
                 _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
               }
               final String _tmpImageUrl;
               if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                 _tmpImageUrl = null;
               } else {
                 _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
               }
               final Long _tmpCouponUsageLimit;
               if (_cursor.isNull(_cursorIndexOfCouponUsageLimit)) {
                 _tmpCouponUsageLimit = null;
               } else {
                 _tmpCouponUsageLimit = _cursor.getLong(_cursorIndexOfCouponUsageLimit);
               }
               final Long _tmpCouponUsages;
               if (_cursor.isNull(_cursorIndexOfCouponUsages)) {
                 _tmpCouponUsages = null;
               } else {
                 _tmpCouponUsages = _cursor.getLong(_cursorIndexOfCouponUsages);
               }
               final String _tmpCouponText;
               if (_cursor.isNull(_cursorIndexOfCouponText)) {
                 _tmpCouponText = null;
               } else {
                 _tmpCouponText = _cursor.getString(_cursorIndexOfCouponText);
               }
               final Long _tmpCommerceId;
               if (_cursor.isNull(_cursorIndexOfCommerceId)) {
                 _tmpCommerceId = null;
               } else {
                 _tmpCommerceId = _cursor.getLong(_cursorIndexOfCommerceId);
               }
               final CommerceLocal _tmpCommerce;
               _tmpCommerce = CommerceConverter.decodeCommerce(_cursor.isNull(_cursorIndexOfCommerce) ? null : _cursor.getString(_cursorIndexOfCommerce));
               final Long _tmpCategoryId;
               if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                 _tmpCategoryId = null;
               } else {
                 _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
               }
               final CategoryLocal _tmpCategory;
               _tmpCategory = CategoryConverter.decodeCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory));
               final Long _tmpCampaignId;
               if (_cursor.isNull(_cursorIndexOfCampaignId)) {
                 _tmpCampaignId = null;
               } else {
                 _tmpCampaignId = _cursor.getLong(_cursorIndexOfCampaignId);
               }
               final String _tmpZoneCode;
               if (_cursor.isNull(_cursorIndexOfZoneCode)) {
                 _tmpZoneCode = null;
               } else {
                 _tmpZoneCode = _cursor.getString(_cursorIndexOfZoneCode);
               }
               final boolean _tmpFeatured;
               final int _tmp_4;
               _tmp_4 = _cursor.getInt(_cursorIndexOfFeatured);
               _tmpFeatured = _tmp_4 != 0;
               final boolean _tmpEvent;
               final int _tmp_5;
               _tmp_5 = _cursor.getInt(_cursorIndexOfEvent);
               _tmpEvent = _tmp_5 != 0;
               final Long _tmpPriority;
               if (_cursor.isNull(_cursorIndexOfPriority)) {
                 _tmpPriority = null;
               } else {
                 _tmpPriority = _cursor.getLong(_cursorIndexOfPriority);
               }
               final boolean _tmpHideHome;
               final int _tmp_6;
               _tmp_6 = _cursor.getInt(_cursorIndexOfHideHome);
               _tmpHideHome = _tmp_6 != 0;
               final Proposal.LikeStatus _tmpLikeStatus;
               // Because nothing is filtered, this method reaches every row. If any row in the
               // table holds likestatus text that toLikeStatus rejects, the call fails.
               _tmpLikeStatus = ProposalDaoImpl.this.toLikeStatus(_cursor.getString(_cursorIndexOfLikeStatus));
               final String _tmp_7;
               if (_cursor.isNull(_cursorIndexOfLastUpdateTime)) {
                 _tmp_7 = null;
               } else {
                 _tmp_7 = _cursor.getString(_cursorIndexOfLastUpdateTime);
               }
               final Calendar _tmpLastUpdateTime;
               _tmpLastUpdateTime = DateConverter2.parseDate(_tmp_7);
               final String _tmp_8;
               if (_cursor.isNull(_cursorIndexOfCouponUsed)) {
                 _tmp_8 = null;
               } else {
                 _tmp_8 = _cursor.getString(_cursorIndexOfCouponUsed);
               }
               final Calendar _tmpCouponUsed;
               _tmpCouponUsed = DateConverter2.parseDate(_tmp_8);
               final List<String> _tmpUserTypes;
               final String _tmp_9;
               if (_cursor.isNull(_cursorIndexOfUserTypes)) {
                 _tmp_9 = null;
               } else {
                 _tmp_9 = _cursor.getString(_cursorIndexOfUserTypes);
               }
               _tmpUserTypes = StringListConverter.parseStringList(_tmp_9);
               final List<ExtraAttributeLocal> _tmpExtras;
               _tmpExtras = ExtraAttributeConverter.decodeExtraAttributes(_cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras));
               final List<Long> _tmpCouponBuildings;
               final String _tmp_10;
               if (_cursor.isNull(_cursorIndexOfCouponBuildings)) {
                 _tmp_10 = null;
               } else {
                 _tmp_10 = _cursor.getString(_cursorIndexOfCouponBuildings);
               }
               _tmpCouponBuildings = LongListConverter.parseLongList(_tmp_10);
               final int _tmpPosition;
               _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
               final boolean _tmpShowInInbox;
               final int _tmp_11;
               _tmp_11 = _cursor.getInt(_cursorIndexOfShowInInbox);
               _tmpShowInInbox = _tmp_11 != 0;
               final boolean _tmpRead;
               final int _tmp_12;
               _tmp_12 = _cursor.getInt(_cursorIndexOfRead);
               _tmpRead = _tmp_12 != 0;
               _item = new ProposalLocal(_tmpId,_tmpName,_tmpType,_tmpStartDate,_tmpEndDate,_tmpEventStartDate,_tmpEventEndDate,_tmpDescription,_tmpImageUrl,_tmpCouponUsageLimit,_tmpCouponUsages,_tmpCouponText,_tmpCommerceId,_tmpCommerce,_tmpCategoryId,_tmpCategory,_tmpCampaignId,_tmpZoneCode,_tmpFeatured,_tmpEvent,_tmpPriority,_tmpHideHome,_tmpLikeStatus,_tmpLastUpdateTime,_tmpCouponUsed,_tmpUserTypes,_tmpExtras,_tmpCouponBuildings,_tmpPosition,_tmpShowInInbox,_tmpRead);
               _result.add(_item);
             }
             // On success the list has one item per row in the table.
             return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
       }
    }, $completion);
  }

  /**
   * Sets read = 1 for one id. The row then drops out of countProposals and sorts after unread rows
   * in getUnreadProposals. Marking it again keeps 1. An id with no row changes nothing and raises
   * no error.
   */
  @Override
  public Object setProposalAsRead(final long proposalId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same pattern as updateLikeStatus: the explicit transaction commits only when
        // setTransactionSuccessful is reached, and the statement is released in the finally.
        final SupportSQLiteStatement _stmt = setReadStatement.acquire();
        int _argIndex = 1;
        // The id is the only value bound. The 1 written into read is part of the SQL.
        _stmt.bindLong(_argIndex, proposalId);
        __db.beginTransaction();
        try {
          // After this, the row no longer counts in countProposals, and getUnreadProposals lists
          // it after the unread rows.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          setReadStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reverse of __LikeStatus_enumToString. Matching is exact and case-sensitive, so "like" or "LIKE
   * " with a trailing space falls to the default branch. A null value maps to null.
   */
  private Proposal.LikeStatus toLikeStatus(String value) {
    // This check comes before the switch, because switching on a null String throws
    // NullPointerException.
    if (value == null) {
      return null;
    } else {
      switch (value) {
        case "LIKE": {
          return Proposal.LikeStatus.LIKE;
        }
        case "DISLIKE": {
          return Proposal.LikeStatus.DISLIKE;
        }
        case "NONE": {
          return Proposal.LikeStatus.NONE;
        }
        default: {
          // This is thrown inside the query Callables, so one row holding unexpected likestatus
          // text fails the whole read, not just that row.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
      }
    }
  }

  /**
   * Never pass null here. A switch on a null enum throws NullPointerException before any case is
   * tried, which is why updateLikeStatus checks for null first. These strings must stay identical
   * to the cases in toLikeStatus, or stored values can no longer be read back.
   */
  private String __LikeStatus_enumToString(Proposal.LikeStatus _value) {
    switch (_value) {
      case LIKE: return "LIKE";
      case DISLIKE: return "DISLIKE";
      case NONE: return "NONE";
      // Only a LikeStatus constant other than these three reaches this branch, and toLikeStatus
      // would have no case for its text either.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }
}
