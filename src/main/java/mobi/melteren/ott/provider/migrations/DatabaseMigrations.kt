/*
 * Builds the Room migration chain for this database from schema version 13 up to 24, each step a
 * Migration object that runs raw SQL on the open database. Steps 13_14, 14_15, 15_16, 18_19, 22_23
 * and 23_24 call the public create or add helpers below, while the rest inline their SQL.
 * getMigrations returns every step so Room can join consecutive ones: upgrading a version 15
 * database to 18 runs 15_16, 16_17 and 17_18 in that order.
 */
package mobi.melteren.ott.provider.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {
    private val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createVisitsTable(database)
        }
    }

    private val MIGRATION_14_15 = object : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            addMembersWeightColumn(database)
        }
    }
    private val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createSearchHistoryTable(database)
        }
    }
    private val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rebuilds SEARCH_HISTORY to rename its dialog_party column to SEARCH_DIALOG_PARTY:
            // the old table is moved aside, the new one is created, every id and value is copied
            // across, then the old copy is dropped. The steps must run in this order or the copy
            // has no source.
            database.execSQL("ALTER TABLE SEARCH_HISTORY RENAME TO SEARCH_HISTORY_old; ")
            database.execSQL("CREATE TABLE SEARCH_HISTORY ( id INTEGER NOT NULL , SEARCH_DIALOG_PARTY TEXT NOT NULL,PRIMARY KEY ( id));")
            database.execSQL(" INSERT INTO SEARCH_HISTORY (id , SEARCH_DIALOG_PARTY) SELECT id , dialog_party FROM SEARCH_HISTORY_old;")
            database.execSQL(" DROP TABLE SEARCH_HISTORY_old;")
        }
    }
    private val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both landing-page tables are emptied before the column is added, so no existing row
            // is left with a null more_lookup_key.
            database.execSQL("DELETE FROM landing_page_row_items")
            database.execSQL("DELETE FROM landing_page_rows")
            database.execSQL("ALTER TABLE landing_page_rows ADD COLUMN more_lookup_key TEXT;")
        }
    }

    private val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createReportTable(database)
        }
    }
    private val MIGRATION_19_20 = object : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing dialogs get 0 visits from the default, which SQLite requires when adding a
            // NOT NULL column to a table that may already hold rows.
            database.execSQL("ALTER TABLE dialogs ADD COLUMN dialog_visits INTEGER NOT NULL DEFAULT 0")
        }
    }
    private val MIGRATION_20_21 = object : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing reports take the name 'no_name' from the default.
            database.execSQL("ALTER TABLE report ADD COLUMN name TEXT NOT NULL DEFAULT 'no_name'")
        }
    }

    private val MIGRATION_21_22 = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE files ADD COLUMN files_HS INTEGER NOT NULL DEFAULT '2'")
        }
    }

    private val MIGRATION_22_23 = object : Migration(22, 23) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createCompressedVideosTable(database)
        }
    }

    private val MIGRATION_23_24 = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            createWindowTable(database)
        }
    }

    /**
     * Lists every step from 13_14 through 23_24; no step starts below 13, so a database older than
     * that has no upgrade path here.
     */
    fun getMigrations(): Array<Migration> {
        return arrayOf(
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
            MIGRATION_17_18,
            MIGRATION_18_19,
            MIGRATION_19_20,
            MIGRATION_20_21,
            MIGRATION_21_22,
            MIGRATION_22_23,
            MIGRATION_23_24
        )
    }

    fun addMembersWeightColumn(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE members ADD COLUMN members_weight INTEGER NOT NULL DEFAULT 0")
    }

    fun createSearchHistoryTable(database: SupportSQLiteDatabase) {
        // The column is created as dialog_party; MIGRATION_16_17 later renames it, so this helper
        // alone produces the version 16 layout, not the later one.
        database.execSQL("CREATE TABLE SEARCH_HISTORY ( id INTEGER NOT NULL , dialog_party TEXT NOT NULL, PRIMARY KEY ( id));")
    }

    fun createReportTable(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE report ( _id INTEGER NOT NULL , data TEXT NOT NULL, PRIMARY KEY ( _id));")
    }

    fun createWindowTable(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE window ( _id INTEGER NOT NULL DEFAULT 0 PRIMARY KEY AUTOINCREMENT, window_conv_id TEXT NOT NULL DEFAULT \"\", window_end_time INTEGER NOT NULL DEFAULT 0, window_start_time INTEGER NOT NULL DEFAULT 0);")
    }

    fun createCompressedVideosTable(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE compressed_videos ( _id INTEGER NOT NULL , compressed_videos_file_id INTEGER NOT NULL , compressed_videos_selected_compression INTEGER , compressed_videos_start_time INTEGER , compressed_videos_end_time INTEGER ,PRIMARY KEY ( _id));")
    }

    fun createVisitsTable(database: SupportSQLiteDatabase) {
        // The two-column primary key allows one row per message id and visit type pair.
        database.execSQL("CREATE TABLE visits (visits_message_id TEXT NOT NULL, visits_type INTEGER NOT NULL, visits_is_like INTEGER NOT NULL,  PRIMARY KEY(visits_message_id ,visits_type))")
    }
}
