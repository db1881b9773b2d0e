/*
 * Defines the app's Room database of seven tables (feedback, usertype, visitPoint, commerce,
 * proposal, category, extra_attribute) and handles its life cycle. Room calls createOpenHelper,
 * which wraps a RoomOpenHelper delegate: on a fresh file it runs createAllTables and then
 * onCreate, and on each open it runs onValidateSchema and then onOpen, which stores the connection
 * and starts change tracking. clearAllTables, createInvalidationTracker, createAllTables,
 * dropAllTables and onValidateSchema each repeat the same table list and must be changed together.
 * The identity hash written into room_master_table must equal the first hash given to
 * RoomOpenHelper.
 */
package com.zenrezo.core.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zenrezo.core.data.db.dao.CatalogWriteDao;
import com.zenrezo.core.data.db.dao.CategoryDao;
import com.zenrezo.core.data.db.dao.CommerceDao;
import com.zenrezo.core.data.db.dao.LocalEntryDao;
import com.zenrezo.core.data.db.dao.ProposalDao;
import com.zenrezo.core.data.db.dao.UserTypeDao;
import com.zenrezo.core.data.db.dao.VisitPointDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies the pieces RoomDatabase asks its subclass for: the open helper with schema checks, the
 * invalidation tracker, and empty lists of auto-migrations and type converters.
 */
public final class KotlinDatabase_Impl extends KotlinDatabase {
  /**
   * The volatile DAO fields make a value written by one thread visible to every other thread that
   * reads the field afterwards.
   */
  public volatile CatalogWriteDao catalogWriteDao;

  public volatile CategoryDao categoryDao;

  public volatile LocalEntryDao feedbackDao;

  public volatile ProposalDao proposalDao;

  public volatile UserTypeDao userTypeDao;

  public volatile VisitPointDao visitPointDao;

  public volatile CommerceDao commerceDao;

  /**
   * Removes every row from all seven tables but keeps the tables and indices. The deletes run in
   * one transaction, so either all tables end up empty or, if any delete throws, none of them
   * change.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // because the deletes plus VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's beginTransaction rather than the raw connection's, so the invalidation
      // tracker is synced and observers are told about the deletions when the transaction ends.
      super.beginTransaction();
      // No foreign keys are declared for any table (every validation set below is empty), so the
      // delete order does not matter.
      _db.execSQL("DELETE FROM `feedback`");
      _db.execSQL("DELETE FROM `usertype`");
      _db.execSQL("DELETE FROM `visitPoint`");
      _db.execSQL("DELETE FROM `commerce`");
      _db.execSQL("DELETE FROM `proposal`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `extra_attribute`");
      // Reached only after all seven deletes succeed. If any one throws, this call is skipped and
      // endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, even when a delete fails and the
      // exception propagates.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main database file before VACUUM
      // rebuilds that file. The returned cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, the connection is still in one here, so the compaction is skipped and the
      // rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * No full-text shadow tables and no views exist, so both maps stay empty. Observers can watch
   * only the seven listed names; a table left out here would change without notifying anyone.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedback","usertype","visitPoint","commerce","proposal","category","extra_attribute");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // The 3 passed to the Delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to decide between creating the tables, running migrations, or
    // opening as is. The two trailing hashes are the identity hash and the legacy one it also
    // accepts.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `feedback` (`datetime` TEXT NOT NULL, `feedback_type` TEXT NOT NULL, `object_id` TEXT NOT NULL, `feedback_id` TEXT NOT NULL, PRIMARY KEY(`feedback_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `usertype` (`id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `code` TEXT NOT NULL, `visibility` INTEGER NOT NULL, `image_url` TEXT, PRIMARY KEY(`id`))");
        // visitPoint is the only table with AUTOINCREMENT, so SQLite assigns its ids and never
        // reuses the id of a deleted row. The other tables take their ids from the inserted data.
        db.execSQL("CREATE TABLE IF NOT EXISTS `visitPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `visitPointDate` TEXT, `commerce` INTEGER, `proposal` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `commerce` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `phone` TEXT NOT NULL, `address` TEXT, `web_url` TEXT, `latitude` TEXT, `longitude` TEXT, `email` TEXT NOT NULL, `image_url` TEXT NOT NULL, `zone_code` TEXT, `zone_description` TEXT, `extras` TEXT, `whatsapp_phone` TEXT, `whatsapp_message` TEXT, `twitter` TEXT, `instagram` TEXT, `youtube` TEXT, `facebook` TEXT, `linkedin` TEXT, `book_table_url` TEXT, PRIMARY KEY(`id`))");
        // Indexes id even though it is already the primary key. onValidateSchema expects this
        // exact index name, so removing it here without removing it there makes every later open
        // fail validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_commerce_id` ON `commerce` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `proposal` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, `event_start_date` TEXT, `event_end_date` TEXT, `description` TEXT NOT NULL, `image_url` TEXT, `coupon_usage_limit` INTEGER, `coupon_usages` INTEGER, `coupon_text` TEXT, `commerce_id` INTEGER, `commerce` TEXT, `category_id` INTEGER, `category` TEXT, `campaign_id` INTEGER, `zone_code` TEXT, `featured` INTEGER NOT NULL, `event` INTEGER NOT NULL, `priority` INTEGER, `hide_home` INTEGER NOT NULL, `likestatus` TEXT NOT NULL, `last_update_time` TEXT NOT NULL, `coupon_used` TEXT, `usertypes` TEXT, `extras` TEXT, `coupon_buildings` TEXT, `position` INTEGER NOT NULL, `show_in_inbox` INTEGER NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_proposal_id` ON `proposal` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` INTEGER NOT NULL, `root_id` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `imageUrl` TEXT, `commerces` TEXT, `background_color` TEXT, `font_color` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_category_id` ON `category` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `extra_attribute` (`code` TEXT NOT NULL, `label` TEXT NOT NULL, `value` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`code`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed row 42 stores the schema identity hash. On later opens RoomOpenHelper reads it
        // back and compares it with the first hash passed to its constructor, so the two literals
        // must always be equal.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6aec75570ebf24a87f3c7c347dca1c81')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `feedback`");
        db.execSQL("DROP TABLE IF EXISTS `usertype`");
        db.execSQL("DROP TABLE IF EXISTS `visitPoint`");
        db.execSQL("DROP TABLE IF EXISTS `commerce`");
        db.execSQL("DROP TABLE IF EXISTS `proposal`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `extra_attribute`");
        // Registered callbacks do nothing here; only a null entry fails.
        if (KotlinDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = KotlinDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (KotlinDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // Registered callbacks do nothing here; only a null entry fails.
        if (KotlinDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = KotlinDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (KotlinDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Stores the connection for RoomDatabase's own methods, then installs the tracking table
        // and triggers on it. Both steps come before the registered callbacks, so a callback that
        // queries already sees tracked changes.
        KotlinDatabase_Impl.this.mDatabase = db;
        KotlinDatabase_Impl.this.internalInitInvalidationTracker(db);
        // Registered callbacks do nothing here; only a null entry fails.
        if (KotlinDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = KotlinDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            if (KotlinDatabase_Impl.this.mCallbacks.get(_i) == null) {
              throw null;
            }
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops any full-text sync triggers before migrations run so that migrations alter plain
        // tables. The empty shadow-table map shows that no full-text tables are declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // The map capacity matches the column count, 4 for feedback.
        final HashMap<String, TableInfo.Column> _columnsFeedback = new HashMap<String, TableInfo.Column>(4);
        // Column arguments are name, affinity, not-null flag, primary-key position (0 means not in
        // the key), default value (null means none), and a source marker.
        _columnsFeedback.put("datetime", new TableInfo.Column("datetime", "TEXT", true, 0, null, 1));
        _columnsFeedback.put("feedback_type", new TableInfo.Column("feedback_type", "TEXT", true, 0, null, 1));
        _columnsFeedback.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, 1));
        // Position 1 marks feedback_id as the first and only primary-key column, matching PRIMARY
        // KEY(`feedback_id`) in the CREATE statement.
        _columnsFeedback.put("feedback_id", new TableInfo.Column("feedback_id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedback = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedback = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedback = new TableInfo("feedback", _columnsFeedback, _foreignKeysFeedback, _indicesFeedback);
        final TableInfo _existingFeedback = TableInfo.read(db, "feedback");
        // Any difference in a column's affinity, nullability or key position, or in the index set,
        // makes equals fail. A column declared TEXT NOT NULL here but nullable in the file is
        // enough to reject the database.
        if (!_infoFeedback.equals(_existingFeedback)) {
          return new RoomOpenHelper.ValidationResult(false, "feedback(com.zenrezo.core.data.db.entities.FeedbackEntity).\n"
                  + " Expected:\n" + _infoFeedback + "\n"
                  + " Found:\n" + _existingFeedback);
        }
        final HashMap<String, TableInfo.Column> _columnsUsertype = new HashMap<String, TableInfo.Column>(5);
        _columnsUsertype.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUsertype.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, 1));
        _columnsUsertype.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
        _columnsUsertype.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, 1));
        // false here matches image_url, the only usertype column created without NOT NULL.
        _columnsUsertype.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsertype = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsertype = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsertype = new TableInfo("usertype", _columnsUsertype, _foreignKeysUsertype, _indicesUsertype);
        final TableInfo _existingUsertype = TableInfo.read(db, "usertype");
        if (!_infoUsertype.equals(_existingUsertype)) {
          return new RoomOpenHelper.ValidationResult(false, "usertype(com.zenrezo.core.data.db.entities.UserTypeLocal).\n"
                  + " Expected:\n" + _infoUsertype + "\n"
                  + " Found:\n" + _existingUsertype);
        }
        final HashMap<String, TableInfo.Column> _columnsVisitPoint = new HashMap<String, TableInfo.Column>(4);
        // Declared not-null with key position 1, matching `id` INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL. Dropping NOT NULL from either side breaks the match.
        _columnsVisitPoint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVisitPoint.put("visitPointDate", new TableInfo.Column("visitPointDate", "TEXT", false, 0, null, 1));
        // commerce and proposal are plain nullable integers. With the foreign-key set below left
        // empty, nothing ties their values to rows in the commerce or proposal tables.
        _columnsVisitPoint.put("commerce", new TableInfo.Column("commerce", "INTEGER", false, 0, null, 1));
        _columnsVisitPoint.put("proposal", new TableInfo.Column("proposal", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVisitPoint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVisitPoint = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVisitPoint = new TableInfo("visitPoint", _columnsVisitPoint, _foreignKeysVisitPoint, _indicesVisitPoint);
        final TableInfo _existingVisitPoint = TableInfo.read(db, "visitPoint");
        if (!_infoVisitPoint.equals(_existingVisitPoint)) {
          return new RoomOpenHelper.ValidationResult(false, "visitPoint(com.zenrezo.core.data.db.entities.VisitListEntity).\n"
                  + " Expected:\n" + _infoVisitPoint + "\n"
                  + " Found:\n" + _existingVisitPoint);
        }
        // Capacity 21 equals the number of commerce columns put below. phone, email and image_url
        // are the only not-null columns besides id.
        final HashMap<String, TableInfo.Column> _columnsCommerce = new HashMap<String, TableInfo.Column>(21);
        _columnsCommerce.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCommerce.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
        _columnsCommerce.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("web_url", new TableInfo.Column("web_url", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsCommerce.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0, null, 1));
        _columnsCommerce.put("zone_code", new TableInfo.Column("zone_code", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("zone_description", new TableInfo.Column("zone_description", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("whatsapp_phone", new TableInfo.Column("whatsapp_phone", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("whatsapp_message", new TableInfo.Column("whatsapp_message", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("twitter", new TableInfo.Column("twitter", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("instagram", new TableInfo.Column("instagram", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("youtube", new TableInfo.Column("youtube", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("linkedin", new TableInfo.Column("linkedin", "TEXT", false, 0, null, 1));
        _columnsCommerce.put("book_table_url", new TableInfo.Column("book_table_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommerce = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommerce = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag (false), columns and sort orders. This must
        // describe exactly index_commerce_id as created in createAllTables, or validation fails.
        _indicesCommerce.add(new TableInfo.Index("index_commerce_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoCommerce = new TableInfo("commerce", _columnsCommerce, _foreignKeysCommerce, _indicesCommerce);
        final TableInfo _existingCommerce = TableInfo.read(db, "commerce");
        if (!_infoCommerce.equals(_existingCommerce)) {
          return new RoomOpenHelper.ValidationResult(false, "commerce(com.zenrezo.core.data.db.entities.catalog.CommerceLocal).\n"
                  + " Expected:\n" + _infoCommerce + "\n"
                  + " Found:\n" + _existingCommerce);
        }
        // proposal has 31 columns. It stores both commerce_id (INTEGER) and commerce (TEXT), and
        // likewise category_id and category, each as separate nullable columns.
        final HashMap<String, TableInfo.Column> _columnsProposal = new HashMap<String, TableInfo.Column>(31);
        _columnsProposal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsProposal.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsProposal.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsProposal.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, 1));
        _columnsProposal.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, 1));
        _columnsProposal.put("event_start_date", new TableInfo.Column("event_start_date", "TEXT", false, 0, null, 1));
        _columnsProposal.put("event_end_date", new TableInfo.Column("event_end_date", "TEXT", false, 0, null, 1));
        _columnsProposal.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        _columnsProposal.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsProposal.put("coupon_usage_limit", new TableInfo.Column("coupon_usage_limit", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("coupon_usages", new TableInfo.Column("coupon_usages", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("coupon_text", new TableInfo.Column("coupon_text", "TEXT", false, 0, null, 1));
        _columnsProposal.put("commerce_id", new TableInfo.Column("commerce_id", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("commerce", new TableInfo.Column("commerce", "TEXT", false, 0, null, 1));
        _columnsProposal.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsProposal.put("campaign_id", new TableInfo.Column("campaign_id", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("zone_code", new TableInfo.Column("zone_code", "TEXT", false, 0, null, 1));
        // featured, event, hide_home, position, show_in_inbox and read are the integer columns
        // declared not-null. priority, campaign_id and the coupon counts are nullable.
        _columnsProposal.put("featured", new TableInfo.Column("featured", "INTEGER", true, 0, null, 1));
        _columnsProposal.put("event", new TableInfo.Column("event", "INTEGER", true, 0, null, 1));
        _columnsProposal.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsProposal.put("hide_home", new TableInfo.Column("hide_home", "INTEGER", true, 0, null, 1));
        _columnsProposal.put("likestatus", new TableInfo.Column("likestatus", "TEXT", true, 0, null, 1));
        _columnsProposal.put("last_update_time", new TableInfo.Column("last_update_time", "TEXT", true, 0, null, 1));
        _columnsProposal.put("coupon_used", new TableInfo.Column("coupon_used", "TEXT", false, 0, null, 1));
        _columnsProposal.put("usertypes", new TableInfo.Column("usertypes", "TEXT", false, 0, null, 1));
        _columnsProposal.put("extras", new TableInfo.Column("extras", "TEXT", false, 0, null, 1));
        _columnsProposal.put("coupon_buildings", new TableInfo.Column("coupon_buildings", "TEXT", false, 0, null, 1));
        _columnsProposal.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsProposal.put("show_in_inbox", new TableInfo.Column("show_in_inbox", "INTEGER", true, 0, null, 1));
        // `read` is backquoted in the CREATE statement, so SQLite treats it as a plain column
        // name.
        _columnsProposal.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProposal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProposal = new HashSet<TableInfo.Index>(1);
        // Must match index_proposal_id from createAllTables: one ascending, non-unique index on
        // id.
        _indicesProposal.add(new TableInfo.Index("index_proposal_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoProposal = new TableInfo("proposal", _columnsProposal, _foreignKeysProposal, _indicesProposal);
        final TableInfo _existingProposal = TableInfo.read(db, "proposal");
        if (!_infoProposal.equals(_existingProposal)) {
          return new RoomOpenHelper.ValidationResult(false, "proposal(com.zenrezo.core.data.db.entities.catalog.ProposalLocal).\n"
                  + " Expected:\n" + _infoProposal + "\n"
                  + " Found:\n" + _existingProposal);
        }
        // In category, root_id, parent_id and name are not-null, and id is the key. The colour and
        // image columns may be null.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(8);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCategory.put("root_id", new TableInfo.Column("root_id", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", true, 0, null, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCategory.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, 1));
        _columnsCategory.put("commerces", new TableInfo.Column("commerces", "TEXT", false, 0, null, 1));
        _columnsCategory.put("background_color", new TableInfo.Column("background_color", "TEXT", false, 0, null, 1));
        _columnsCategory.put("font_color", new TableInfo.Column("font_color", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
        // Mirrors index_category_id; removing it from only one of the two places fails validation.
        _indicesCategory.add(new TableInfo.Index("index_category_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.zenrezo.core.data.db.entities.catalog.CategoryLocal).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsExtraAttribute = new HashMap<String, TableInfo.Column>(4);
        // extra_attribute is keyed by its text code rather than an integer id, and all four of its
        // columns are not-null.
        _columnsExtraAttribute.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, 1));
        _columnsExtraAttribute.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, 1));
        _columnsExtraAttribute.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsExtraAttribute.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExtraAttribute = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExtraAttribute = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExtraAttribute = new TableInfo("extra_attribute", _columnsExtraAttribute, _foreignKeysExtraAttribute, _indicesExtraAttribute);
        final TableInfo _existingExtraAttribute = TableInfo.read(db, "extra_attribute");
        if (!_infoExtraAttribute.equals(_existingExtraAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "extra_attribute(com.zenrezo.core.data.db.entities.catalog.ExtraAttributeLocal).\n"
                  + " Expected:\n" + _infoExtraAttribute + "\n"
                  + " Found:\n" + _existingExtraAttribute);
        }
        // Reached only when all seven tables match. A true result with no message lets the open
        // continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations, so no triggers or data fixes are reapplied at that point.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }
    }, "6aec75570ebf24a87f3c7c347dca1c81", "cd224388fe12183bae9601aebab1f845");
    // The configuration's name may be null, which the SQLite open helper treats as an in-memory
    // database. The context, though, is required.
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Checked before building the SQLite configuration, which needs the context to locate the
    // database file.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The two false flags keep the standard database directory and do not allow data loss when the
    // file needs recovery.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openCallback, false, false);
    // The factory comes from the builder's configuration, so it decides which SQLite
    // implementation backs the returned helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * No automatic migrations are declared, so upgrading a file from an older version relies on
   * migrations in the configuration or on destructive fallback through dropAllTables.
   */
  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    // Returned empty, which matches the empty auto-migration list: the builder need not supply any
    // AutoMigrationSpec instance.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters(
      ) {
    // Each DAO maps to an empty list, so none of them requires a type converter instance passed
    // through the builder, and Room's check of provided converters has nothing to enforce.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CatalogWriteDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalEntryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ProposalDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserTypeDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VisitPointDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommerceDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
