package com.zenrezo.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenrezo.core.data.db.entities.catalog.CategoryLocal
import com.zenrezo.core.data.db.entities.catalog.CommerceLocal
import com.zenrezo.core.data.db.entities.catalog.ProposalLocal

/**
 * Raising version requires a Migration from the previous one. After migrating, Room checks the
 * tables against these entities and fails on any difference in columns, types, nullability or
 * defaults. exportSchema writes each version's schema as JSON at build time.
 */
@Database(
    entities =
        [
            ProposalLocal::class,
            CategoryLocal::class,
            CommerceLocal::class,
        ],
    version = 3,
    exportSchema = true,
)
abstract class KotlinDatabase : RoomDatabase() {
    companion object {
        /**
         * Migración 1 -> 2: añade la columna `position` a proposal.
         * No destructiva: los datos cacheados existentes se conservan y la nueva columna
         * queda con valor por defecto 0.
         */
        val FIRST_MIGRATION =
            object : Migration(1, 2) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE proposal ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
                }
            }

        /**
         * Migración 2 -> 3. No destructiva. Nuevas columnas (defaults coherentes):
         * - proposal.show_in_inbox INTEGER NOT NULL DEFAULT 0
         * - proposal.read INTEGER NOT NULL DEFAULT 0
         * - commerce.book_table_url TEXT (nullable)
         */
        val SECOND_MIGRATION =
            object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE commerce ADD COLUMN book_table_url TEXT")
                    // SQLite accepts ADD without COLUMN. Existing rows get 0, so every cached
                    // proposal starts outside the inbox and unread.
                    database.execSQL("ALTER TABLE proposal ADD show_in_inbox INTEGER NOT NULL DEFAULT 0")
                    database.execSQL("ALTER TABLE proposal ADD read INTEGER NOT NULL DEFAULT 0")
                }
            }
    }
}
