/*
 * Writes catalog rows through three insertion adapters. Each one turns a CommerceLocal,
 * CategoryLocal or ProposalLocal into an INSERT OR REPLACE by binding every property to a set
 * column index, and two shared statements empty the commerce and category tables. Every suspend
 * method passes a Callable to CoroutinesRoom.execute and wraps its SQL in beginTransaction,
 * setTransactionSuccessful and endTransaction. Nested values become text: dates through
 * DateConverter2, commerce, category and extras through kotlinx JSON, and lists through Gson.
 * deleteCategoriesByIds builds its SQL on each call and deletes from the proposal table, keeping
 * only the listed ids.
 */
package com.zenrezo.core.data.db.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.zenrezo.core.data.db.DateConverter2
import com.zenrezo.core.data.db.LongListType
import com.zenrezo.core.data.db.StringListType
import com.zenrezo.core.data.db.encodeExtraAttributes
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.concurrent.Callable

/**
 * Writes the catalog tables. Each write wraps its whole batch in one transaction, so an exception
 * rolls back every row of that call.
 */
@Suppress("UNCHECKED_CAST")
class CatalogWriteDaoImpl(private val __db: RoomDatabase) : CatalogWriteDao {
    /**
     * insert(list) on this adapter reuses one compiled statement for the whole list, calling bind
     * and executing once per entity. An empty list executes nothing.
     */
    private val __insertAdapterOfProposalLocalAsProposalLocal = object : EntityInsertionAdapter<ProposalLocal>(__db) {
        // The column order here fixes the bind indices 1 to 31 below. A new column must be added
        // here, to the VALUES count and to bind at the matching index. OR REPLACE removes the row
        // with the conflicting key and inserts the new one, so re-inserting a proposal overwrites
        // read and show_in_inbox with the entity's values.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `proposal` (`id`,`name`,`type`,`start_date`,`end_date`,`event_start_date`,`event_end_date`,`description`,`image_url`,`coupon_usage_limit`,`coupon_usages`,`coupon_text`,`commerce_id`,`commerce`,`category_id`,`category`,`campaign_id`,`zone_code`,`featured`,`event`,`priority`,`hide_home`,`likestatus`,`last_update_time`,`coupon_used`,`usertypes`,`extras`,`coupon_buildings`,`position`,`show_in_inbox`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Every index from 1 to 31 is bound on each call, either with a value or with NULL.
        // Because the statement is reused, this keeps values from the previous entity in the same
        // batch from remaining bound.
        override fun bind(statement: SupportSQLiteStatement, entity: ProposalLocal) {
            // id is bound as a plain number with no null branch. If two entities in one list share
            // an id, only the later one survives, because its insert replaces the earlier row.
            statement.bindLong(1, entity.id)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpName)
            }
            val _tmpType: String? = entity.type
            if (_tmpType == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmpType)
            }
            // Dates are stored as DateConverter2 text. A null Calendar stores SQL NULL.
            val _tmp: String? = DateConverter2.formatDate(entity.startDate)
            if (_tmp == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp)
            }
            val _tmp_1: String? = DateConverter2.formatDate(entity.endDate)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmp_1)
            }
            // The four date columns, indices 4 to 7, all go through formatDate in this order.
            // ProposalDaoImpl parses them back with parseDate in the same order.
            val _tmp_2: String? = DateConverter2.formatDate(entity.eventStartDate)
            if (_tmp_2 == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmp_2)
            }
            val _tmp_3: String? = DateConverter2.formatDate(entity.eventEndDate)
            if (_tmp_3 == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmp_3)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmpDescription)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, _tmpImageUrl)
            }
            // Usage limits and counts store SQL NULL for a null Long, so a reader can tell an
            // unset limit from a limit of 0.
            val _tmpCouponUsageLimit: Long? = entity.couponUsageLimit
            if (_tmpCouponUsageLimit == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpCouponUsageLimit)
            }
            val _tmpCouponUsages: Long? = entity.couponUsages
            if (_tmpCouponUsages == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpCouponUsages)
            }
            val _tmpCouponText: String? = entity.couponText
            if (_tmpCouponText == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpCouponText)
            }
            // commerce_id is stored as its own number next to the commerce snapshot.
            // ProposalDaoImpl.getProposalsByCommerce filters on this column, not on the JSON.
            val _tmpCommerceId: Long? = entity.commerceId
            if (_tmpCommerceId == null) {
                statement.bindNull(13)
            } else {
                statement.bindLong(13, _tmpCommerceId)
            }
            // The commerce is stored as kotlinx JSON next to commerce_id. It comes from
            // entity.commerce at insert time, not from the commerce table, and decodeCommerce
            // reads it back.
            val _tmp_4: String? = entity.commerce?.let { Json.encodeToString(it) }
            if (_tmp_4 == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, _tmp_4)
            }
            // category_id plays the same role for ProposalDaoImpl.getProposalsByCategory, which
            // compares this number and never the category JSON.
            val _tmpCategoryId: Long? = entity.categoryId
            if (_tmpCategoryId == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, _tmpCategoryId)
            }
            // The same as commerce: kotlinx JSON from entity.category, read back by
            // decodeCategory.
            val _tmp_5: String? = entity.category?.let { Json.encodeToString(it) }
            if (_tmp_5 == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmp_5)
            }
            // campaign_id and zone_code are stored as given. No method in ProposalDaoImpl filters
            // or sorts on either of them.
            val _tmpCampaignId: Long? = entity.campaignId
            if (_tmpCampaignId == null) {
                statement.bindNull(17)
            } else {
                statement.bindLong(17, _tmpCampaignId)
            }
            val _tmpZoneCode: String? = entity.zoneCode
            if (_tmpZoneCode == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpZoneCode)
            }
            // Booleans are stored as 1 or 0.
            val _tmp_6: Int = if (entity.featured) 1 else 0
            statement.bindLong(19, _tmp_6.toLong())
            val _tmp_7: Int = if (entity.event) 1 else 0
            statement.bindLong(20, _tmp_7.toLong())
            // priority keeps NULL for a missing value. The flags around it always store 1 or 0.
            val _tmpPriority: Long? = entity.priority
            if (_tmpPriority == null) {
                statement.bindNull(21)
            } else {
                statement.bindLong(21, _tmpPriority)
            }
            // hide_home is the column getFavoriteProposals tests against 0, so false here puts the
            // proposal in that list.
            val _tmp_8: Int = if (entity.hideHome) 1 else 0
            statement.bindLong(22, _tmp_8.toLong())
            // Stored by enum constant name, so a renamed constant no longer matches names already
            // in existing rows.
            val _tmp_9: String? = entity.likeStatus?.name
            if (_tmp_9 == null) {
                statement.bindNull(23)
            } else {
                statement.bindString(23, _tmp_9)
            }
            // last_update_time uses the same DateConverter2 text as the other date columns and is
            // read back with parseDate.
            val _tmp_10: String? = DateConverter2.formatDate(entity.lastUpdateTime)
            if (_tmp_10 == null) {
                statement.bindNull(24)
            } else {
                statement.bindString(24, _tmp_10)
            }
            // coupon_used is also the column ProposalDaoImpl.setReadDate updates. A later insert
            // of the same proposal replaces that value with entity.couponUsed, or with NULL when
            // that is null.
            val _tmp_11: String? = DateConverter2.formatDate(entity.couponUsed)
            if (_tmp_11 == null) {
                statement.bindNull(25)
            } else {
                statement.bindString(25, _tmp_11)
            }
            // Lists go through Gson as JSON arrays, e.g. two types give ["a","b"]. Gson writes a
            // null list as the text null.
            val _tmp_12: String? = Gson().toJson(entity.userTypes, StringListType().type)
            if (_tmp_12 == null) {
                statement.bindNull(26)
            } else {
                statement.bindString(26, _tmp_12)
            }
            // Extra attributes use kotlinx, while the lists around them use Gson. Each column must
            // be read with the library that wrote it.
            val _tmp_13: String? = entity.extraAttributes?.let { encodeExtraAttributes(it) }
            if (_tmp_13 == null) {
                statement.bindNull(27)
            } else {
                statement.bindString(27, _tmp_13)
            }
            // couponBuildings goes through Gson like userTypes. A null list is stored as the text
            // null, while an empty list becomes [].
            val _tmp_14: String? = Gson().toJson(entity.couponBuildings, LongListType().type)
            if (_tmp_14 == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, _tmp_14)
            }
            // position has been NOT NULL since FIRST_MIGRATION, so it is always bound.
            statement.bindLong(29, entity.position.toLong())
            // countProposals counts the rows where this column is 1 and read is 0, and
            // getUnreadProposals lists every row where it is 1.
            val _tmp_15: Int = if (entity.showInInbox) 1 else 0
            statement.bindLong(30, _tmp_15.toLong())
            // read takes the last placeholder, index 31, which matches the last column named in
            // the INSERT.
            val _tmp_16: Int = if (entity.read) 1 else 0
            statement.bindLong(31, _tmp_16.toLong())
        }
    }

    /**
     * The proposal adapter's reuse rule applies here too: one statement per insert call, bound and
     * executed once per commerce.
     */
    private val __insertAdapterOfCommerceLocalAsCommerceLocal = object : EntityInsertionAdapter<CommerceLocal>(__db) {
        // book_table_url comes from SECOND_MIGRATION. It sits at index 21 and must stay aligned with
        // bind.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `commerce` (`id`,`name`,`description`,`phone`,`address`,`web_url`,`latitude`,`longitude`,`email`,`image_url`,`zone_code`,`zone_description`,`extras`,`whatsapp_phone`,`whatsapp_message`,`twitter`,`instagram`,`youtube`,`facebook`,`linkedin`,`book_table_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // All 21 indices are bound on every call, so no value can carry over from one commerce to
        // the next on the reused statement.
        override fun bind(statement: SupportSQLiteStatement, entity: CommerceLocal) {
            statement.bindLong(1, entity.id)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpName)
            }
            val _tmpDescription: String? = entity.description
            if (_tmpDescription == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmpDescription)
            }
            val _tmpPhone: String? = entity.phone
            if (_tmpPhone == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpPhone)
            }
            val _tmpAddress: String? = entity.address
            if (_tmpAddress == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmpAddress)
            }
            val _tmpWebUrl: String? = entity.webUrl
            if (_tmpWebUrl == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmpWebUrl)
            }
            // Coordinates are stored as text, exactly as the entity holds them.
            val _tmpLatitude: String? = entity.latitude
            if (_tmpLatitude == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmpLatitude)
            }
            val _tmpLongitude: String? = entity.longitude
            if (_tmpLongitude == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmpLongitude)
            }
            val _tmpEmail: String? = entity.email
            if (_tmpEmail == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, _tmpEmail)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmpImageUrl)
            }
            val _tmpZoneCode: String? = entity.zoneCode
            if (_tmpZoneCode == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmpZoneCode)
            }
            val _tmpZoneDescription: String? = entity.zoneDescription
            if (_tmpZoneDescription == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpZoneDescription)
            }
            // Uses the same kotlinx encoding as proposal.extras.
            val _tmp: String? = entity.extraAttributes?.let { encodeExtraAttributes(it) }
            if (_tmp == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmp)
            }
            // The WhatsApp phone and message are two separate nullable columns, at indices 14 and
            // 15.
            val _tmpWhatsappPhone: String? = entity.whatsappPhone
            if (_tmpWhatsappPhone == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, _tmpWhatsappPhone)
            }
            val _tmpWhatsappMessage: String? = entity.whatsappMessage
            if (_tmpWhatsappMessage == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, _tmpWhatsappMessage)
            }
            // From here on the property names differ from the column names (twitterUrl goes into
            // twitter, and so on). Only the bind index ties each property to its column, so index
            // 16 must stay twitter.
            val _tmpTwitter: String? = entity.twitterUrl
            if (_tmpTwitter == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, _tmpTwitter)
            }
            val _tmpInstagram: String? = entity.instagramUrl
            if (_tmpInstagram == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, _tmpInstagram)
            }
            val _tmpYoutube: String? = entity.youtubeUrl
            if (_tmpYoutube == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpYoutube)
            }
            val _tmpFacebook: String? = entity.facebookUrl
            if (_tmpFacebook == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmpFacebook)
            }
            val _tmpLinkedin: String? = entity.linkedinUrl
            if (_tmpLinkedin == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, _tmpLinkedin)
            }
            val _tmpBookTableUrl: String? = entity.bookTableUrl
            if (_tmpBookTableUrl == null) {
                statement.bindNull(21)
            } else {
                statement.bindString(21, _tmpBookTableUrl)
            }
        }
    }

    /**
     * The category table uses the column name imageUrl, unlike image_url in proposal and commerce,
     * so SQL on this table must use that spelling.
     */
    private val __insertAdapterOfCategoryLocalAsCategoryLocal = object : EntityInsertionAdapter<CategoryLocal>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `category` (`id`,`root_id`,`parent_id`,`name`,`imageUrl`,`commerces`,`background_color`,`font_color`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CategoryLocal) {
            // Indices 1 to 8 are all bound on each call, so the reused statement never keeps the
            // previous category's values.
            statement.bindLong(1, entity.id)
            // rootId and parentId are non-null and are always bound as numbers.
            statement.bindLong(2, entity.rootId)
            statement.bindLong(3, entity.parentId)
            val _tmpName: String? = entity.name
            if (_tmpName == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpName)
            }
            val _tmpImageUrl: String? = entity.imageUrl
            if (_tmpImageUrl == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmpImageUrl)
            }
            // Commerce ids are stored as a Gson JSON array, e.g. [3,7].
            val _tmp: String? = Gson().toJson(entity.commerces, LongListType().type)
            if (_tmp == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmp)
            }
            // Colors are stored as the text the entity holds. Nothing here parses or checks them.
            val _tmpBackgroundColor: String? = entity.backgroundColor
            if (_tmpBackgroundColor == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmpBackgroundColor)
            }
            val _tmpFontColor: String? = entity.fontColor
            if (_tmpFontColor == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmpFontColor)
            }
        }
    }

    /**
     * Shared statements are compiled once and reused. Every acquire must be paired with a release.
     */
    private val __preparedStmtOfDeleteAllCommerces: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        // There is no WHERE clause, so every commerce row is removed while the table itself stays.
        override fun createQuery(): String = "DELETE FROM commerce"
    }

    private val __preparedStmtOfDeleteAllCategories: SharedSQLiteStatement = object : SharedSQLiteStatement(__db) {
        // Empties the category table the same way. The proposal table is not part of this
        // statement.
        override fun createQuery(): String = "DELETE FROM category"
    }

    /**
     * Passing true makes CoroutinesRoom run the block in Room's transaction context, off the
     * caller's thread. The explicit begin and end still make the batch all-or-nothing.
     */
    override suspend fun insertCommerces(commerces: List<CommerceLocal>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // An empty list still opens and commits a transaction, and writes nothing.
            __insertAdapterOfCommerceLocalAsCommerceLocal.insert(commerces)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /**
     * Categories are replaced whole. Re-inserting category 3 with commerces [7] leaves [7], even
     * if the stored row held [3,7].
     */
    override suspend fun insertCategories(categories: List<CategoryLocal>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            __insertAdapterOfCategoryLocalAsCategoryLocal.insert(categories)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    override suspend fun deleteAllCommerces(): Unit = CoroutinesRoom.execute(__db, true, Callable {
        // The statement is acquired before the transaction. It is released only after
        // endTransaction, inside finally, so it goes back for reuse even if the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllCommerces.acquire()
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllCommerces.release(_stmt)
        }
    })

    override suspend fun deleteAllCategories(): Unit = CoroutinesRoom.execute(__db, true, Callable {
        // Follows the same acquire, transaction and release order as deleteAllCommerces, using the
        // category statement.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllCategories.acquire()
        __db.beginTransaction()
        try {
            // executeUpdateDelete returns the number of deleted rows, but that number is not
            // passed on, because the method returns Unit.
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __preparedStmtOfDeleteAllCategories.release(_stmt)
        }
    })

    /**
     * Rows with existing ids are replaced whole, not merged.
     */
    override suspend fun insertCatalogEntries(proposals: List<ProposalLocal>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        __db.beginTransaction()
        try {
            // Inserting proposal 5 twice, first named A and then named B, leaves a single row
            // named B.
            __insertAdapterOfProposalLocalAsProposalLocal.insert(proposals)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    /** Borra las propuestas cuyo id no está en [ids]. */
    override suspend fun deleteCategoriesByIds(ids: List<Long>): Unit = CoroutinesRoom.execute(__db, true, Callable {
        // The SQL is built on every call because the placeholder count equals ids.size. For
        // example, three ids give NOT IN (?,?,?).
        val _stringBuilder: StringBuilder = StringBuilder().apply {
            append("DELETE FROM proposal WHERE id NOT IN (")
        }
        // The list size sets both the number of placeholders and the number of binds in the loop
        // below, so the two always agree.
        val _inputSize: Int = ids.size
        // With an empty list SQLite accepts NOT IN (), which is true for every row, so all
        // proposals are deleted. Each id uses one bound variable, so the list size is limited by
        // SQLite's host-parameter limit.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // This statement is compiled for this exact SQL on every call. It does not come from a
        // shared statement, unlike the two delete-all statements.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        // Bind indices start at 1 and follow the list order.
        var _argIndex: Int = 1
        for (_item: Long? in ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _item)
            }
            _argIndex++
        }
        // The statement is compiled and bound before the transaction begins, and only the delete
        // itself runs inside it.
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })
}
