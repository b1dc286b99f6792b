/*
 * Implements a Room database over 18 data tables plus room_master_table. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates and drops the tables, passes create and open events on to
 * the callbacks in mCallbacks, and compares each table's live layout with the expected one,
 * throwing on the first mismatch. onOpen stores the handle in mDatabase before the invalidation
 * tracker is set up, and createInvalidationTracker supplies the table names that tracker watches.
 * clearAllTables deletes every row in one transaction, then checkpoints and vacuums. Each DAO
 * getter builds its implementation at most once, with this object as the lock, and returns that
 * same instance afterward.
 */
package mobi.melteren.ott.provider;

import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import mobi.melteren.ott.provider.bill.BillDao;
import mobi.melteren.ott.provider.bill.BillDaoImpl;
import mobi.melteren.ott.provider.charge.ChargeDao;
import mobi.melteren.ott.provider.charge.ChargeDaoImpl;
import mobi.melteren.ott.provider.chat.MemberDaoImpl;
import mobi.melteren.ott.provider.chat.UserProfileDao;
import mobi.melteren.ott.provider.compression.CompressedVideoDao;
import mobi.melteren.ott.provider.compression.CompressedVideoDaoImpl;
import mobi.melteren.ott.provider.conversations.ConversationDao;
import mobi.melteren.ott.provider.conversations.ConversationDaoImpl;
import mobi.melteren.ott.provider.dialogs.DialogDao;
import mobi.melteren.ott.provider.dialogs.DialogDaoImpl;
import mobi.melteren.ott.provider.dialogs.SearchHistoryDao;
import mobi.melteren.ott.provider.dialogs.SearchHistoryDaoImpl;
import mobi.melteren.ott.provider.file.FileDaoImpl;
import mobi.melteren.ott.provider.file.TransferDao;
import mobi.melteren.ott.provider.landingpage.ItemDao;
import mobi.melteren.ott.provider.landingpage.LandingPageRowItemDaoImpl;
import mobi.melteren.ott.provider.landingpage2.LandingPageRowDao;
import mobi.melteren.ott.provider.landingpage2.LandingPageRowDaoImpl;
import mobi.melteren.ott.provider.members.MessageDao;
import mobi.melteren.ott.provider.members.MembersGroupDaoImpl;
import mobi.melteren.ott.provider.recentemoji.RecentEmojiDao;
import mobi.melteren.ott.provider.recentemoji.RecentEmojiDaoImpl;
import mobi.melteren.ott.provider.report.ReportDao;
import mobi.melteren.ott.provider.report.ReportDaoImpl;
import mobi.melteren.ott.provider.sticker.StickerPackageDao;
import mobi.melteren.ott.provider.sticker.StickerPackageDaoImpl;
import mobi.melteren.ott.provider.stickers.StickerDao;
import mobi.melteren.ott.provider.stickers.StickerDaoImpl;
import mobi.melteren.ott.provider.suggested.SuggestedChannelDao;
import mobi.melteren.ott.provider.suggested.SuggestedChannelDaoImpl;
import mobi.melteren.ott.provider.visits.VisitDao;
import mobi.melteren.ott.provider.visits.VisitDaoImpl;
import mobi.melteren.ott.provider.bean.WindowDao;
import mobi.melteren.ott.provider.bean.WindowDaoImpl;

/**
 * Room database holding 18 tables: it creates, drops and checks their schemas, and hands out one
 * lazily built DAO per getter. The table set must match in four places: the CREATE statements in
 * createAllTables(...), the DROP statements, the checks in validateMigration(_db), and the name
 * list in createInvalidationTracker(). Adding a table in
 * only some of them breaks create, drop or validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OttRoomDB_Impl extends OttRoomDB {
    // Null until the first getCategoryDao call, which stores a SuggestedChannelDaoImpl here. It is
    // volatile so the unlocked null check in that getter sees a fully built object once another
    // thread has set it under the lock.
    private volatile SuggestedChannelDao suggestedChannelDao;

    // Filled only by getUserProfileDao, which stores a MemberDaoImpl here.
    private volatile UserProfileDao userProfileDao;

    // Null until getDialogDao first runs. Like every DAO field in this class, it only ever moves
    // from null to one instance and is never reset to null here.
    private volatile DialogDao dialogDao;

    // Set only by getDialogListDao, which stores a SearchHistoryDaoImpl here. The getter's name
    // and the field's name differ, so follow the field when tracing where this DAO comes from.
    private volatile SearchHistoryDao searchHistoryDao;

    // Filled only by getMessageDao, which stores a MembersGroupDaoImpl here.
    private volatile MessageDao messageDao;

    // Filled only by getBillDao, which stores a BillDaoImpl here.
    private volatile BillDao billDao;

    // Filled only by getChargeDao, which stores a ChargeDaoImpl here.
    private volatile ChargeDao chargeDao;

    // Set only by getConversationDao, which stores a ConversationDaoImpl built with this database.
    private volatile ConversationDao conversationDao;

    // Filled only by getTransferDao, which stores a FileDaoImpl here.
    private volatile TransferDao transferDao;

    // Filled only by getStickerDao, which stores a StickerDaoImpl here.
    private volatile StickerDao stickerDao;

    // Filled only by getStickerPackageDao, which stores a StickerPackageDaoImpl here.
    private volatile StickerPackageDao stickerPackageDao;

    // Filled only by getRecentEmojiDao, which stores a RecentEmojiDaoImpl here.
    private volatile RecentEmojiDao recentEmojiDao;

    // Set only by getItemDao, which stores a LandingPageRowItemDaoImpl here.
    private volatile ItemDao landingItemDao;

    // Set only by getLandingPageRowDao, which stores a LandingPageRowDaoImpl here.
    private volatile LandingPageRowDao landingRowDao;

    // Set only by getVisitDao, which stores a VisitDaoImpl here.
    private volatile VisitDao visitDao;

    // Set only by getQueueDao, which stores a WindowDaoImpl here, even though the getter's name
    // differs from the field's.
    private volatile WindowDao windowDao;

    // Filled only by getReportDao, which stores a ReportDaoImpl here.
    private volatile ReportDao reportDao;

    // Filled only by getCompressedVideoDao, which stores a CompressedVideoDaoImpl here.
    private volatile CompressedVideoDao compressedVideoDao;

    // Builds the open helper for this database from the given configuration. The callback passed
    // in holds the whole schema: create, drop, post-open setup and validation. The first hash
    // string passed at the end must equal the identity_hash written into room_master_table during
    // create. If you change any table definition, the CREATE text, the validation maps in
    // validateMigration(_db)
    // and both copies of that string must all change together.
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The delegate is built with version 24. RoomOpenHelper runs its methods below when it
        // creates, drops, opens or validates the database. Each of them gets the raw _db handle
        // and works on it with plain SQL and TableInfo reads only.
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(24) {
            // Creates the 18 data tables and then room_master_table with plain execSQL calls, in a
            // fixed order. Every CREATE uses IF NOT EXISTS, so a table that is already present is
            // left as it is, with its rows and its old columns. Nothing here alters an existing
            // table, so a changed column list only takes effect on a table created fresh. No
            // indices or foreign keys are created, which is what the empty sets in
            // validateMigration(_db) expect.
            @Override
            public final void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // suggestedchannels is keyed by the party text supplied by the caller. Besides
                // party, only is_enabled is NOT NULL, so an insert that leaves is_enabled NULL
                // fails, while every other column may hold NULL. Its 14 columns match the map
                // sized 14 in validateMigration(_db).
                _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestedchannels` (`party` TEXT NOT NULL, `title` TEXT, `parent_category_id` INTEGER, `description` TEXT, `channel_link` TEXT, `avatar_url` TEXT, `avatar_thumbnail_url` TEXT, `channel_creation_date` INTEGER, `channel_members_count` INTEGER, `item_type` INTEGER, `category_updated_at` INTEGER, `item_index` INTEGER, `is_enabled` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`party`))");
                // Conversations is the widest table: 28 columns, with conversations_message_id as
                // the single TEXT primary key. The map in validateMigration(_db) is sized 28 to
                // match.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_message_id` TEXT NOT NULL, `conversations_event_type` INTEGER NOT NULL, `conversations_event` TEXT, `conversations_send_time` INTEGER NOT NULL, `conversations_receive_time` INTEGER NOT NULL, `conversations_direction_type` INTEGER, `conversations_event_state` INTEGER, `conversations_party` TEXT, `conversations_peer_user_id` TEXT, `conversations_group_type` INTEGER, `conversations_file_id` INTEGER, `conversations_sticker_id` TEXT, `conversations_extra` TEXT, `conversations_likes` INTEGER NOT NULL, `conversations_visits` INTEGER NOT NULL, `conversations_my_visit` INTEGER NOT NULL, `conversations_my_like` INTEGER NOT NULL, `conversations_my_vote` TEXT, `conversations_is_need_notify` INTEGER NOT NULL, `conversations_forward_user_id` TEXT, `conversations_forward_name` TEXT, `conversations_forward_group_type` INTEGER, `conversations_forward_message_id` TEXT, `conversations_is_seen_send` INTEGER NOT NULL, `conversations_reply_message_id` TEXT, `conversations_edit_time` INTEGER NOT NULL, `conversations_link_preview` TEXT, `conversations_contactId_for_direct` TEXT, PRIMARY KEY(`conversations_message_id`))");
                // stickers has 13 columns and is keyed by stickers_complete_sticker_id.
                // stickers_sticker_id and stickers_package_id are separate NOT NULL integers
                // outside the key, so two rows can share both numbers as long as their complete
                // ids differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`stickers_complete_sticker_id` TEXT NOT NULL, `stickers_sticker_id` INTEGER NOT NULL, `stickers_package_id` INTEGER NOT NULL, `stickers_sticker_version` INTEGER NOT NULL, `stickers_original_uri` TEXT, `stickers_thumbnail_uri` TEXT, `stickers_download_state` INTEGER, `stickers_x_axis` INTEGER NOT NULL, `stickers_y_axis` INTEGER NOT NULL, `stickers_ver_span` INTEGER NOT NULL, `stickers_hor_span` INTEGER NOT NULL, `stickers_view_multiplier` INTEGER NOT NULL, `stickers_extra` TEXT, PRIMARY KEY(`stickers_complete_sticker_id`))");
                // dialogs has 27 columns and is keyed by dialog_party. channel_owner, channel_type
                // and bot_keyboard lack the dialog_ prefix that the other columns share, so
                // queries and the validation map must use them exactly as spelled here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dialogs` (`dialog_party` TEXT NOT NULL, `dialog_title` TEXT, `dialog_description` TEXT, `dialog_link` TEXT, `dialog_avatar_thumbnail_url` TEXT, `dialog_avatar_url` TEXT, `dialog_is_mute` INTEGER NOT NULL, `dialog_is_pinned` INTEGER NOT NULL, `dialog_my_role` INTEGER, `dialog_creation_date` INTEGER NOT NULL, `dialog_is_reply_allowed` INTEGER NOT NULL, `dialog_show_all_messages` INTEGER NOT NULL, `dialog_unread_messages_count` INTEGER NOT NULL, `dialog_last_message_id` TEXT, `dialog_updated_at` INTEGER NOT NULL, `dialog_state` INTEGER, `dialog_last_position` TEXT, `dialog_extra` TEXT, `channel_owner` TEXT, `dialog_draft_data` TEXT, `dialog_last_seen` INTEGER NOT NULL, `dialog_last_seen_sent` INTEGER NOT NULL, `dialog_type` INTEGER, `channel_type` INTEGER, `dialog_members_count` INTEGER NOT NULL, `bot_keyboard` TEXT, `dialog_visits` INTEGER NOT NULL, PRIMARY KEY(`dialog_party`))");
                // members has 24 columns and is keyed by members_user_id. 11 of the 23 non-key
                // columns are NOT NULL integers, so an insert must give each of them a value.
                // Spellings such as members_is_anouncer and members_is_pined must be kept as they
                // are in every statement that names them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `members` (`members_user_id` TEXT NOT NULL, `members_nick_name` TEXT, `members_avatar_url` TEXT, `members_avatar_thumbnail_url` TEXT, `members_soroush_id` TEXT, `members_standard_phone_number` TEXT, `members_local_phone_number` TEXT, `members_last_online` INTEGER, `members_is_local_user` INTEGER NOT NULL, `members_can_reply` INTEGER NOT NULL, `members_is_anouncer` INTEGER NOT NULL, `members_local_name` TEXT, `members_moto` TEXT, `members_last_position` TEXT, `members_local_image_uri` TEXT, `members_is_new_user` INTEGER NOT NULL, `members_is_synced_contact` INTEGER NOT NULL, `members_is_soroush_member` INTEGER NOT NULL, `members_is_pined` INTEGER NOT NULL, `members_is_mute` INTEGER NOT NULL, `members_is_deactivated_user` INTEGER NOT NULL, `members_is_blocked` INTEGER NOT NULL, `members_extra` TEXT, `members_weight` INTEGER NOT NULL, PRIMARY KEY(`members_user_id`))");
                // stickerspackage takes its key from its second column,
                // stickerspackage_package_id, not from the first. Column order does not decide the
                // key: validateMigration(_db) gives that column position 1 and gives
                // stickerspackage_package_version position 0.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stickerspackage` (`stickerspackage_package_version` INTEGER NOT NULL, `stickerspackage_package_id` INTEGER NOT NULL, `stickerspackage_progress` INTEGER NOT NULL, `stickerspackage_download_state` INTEGER, `stickerspackage_download_id` INTEGER NOT NULL, `stickerspackage_count` INTEGER NOT NULL, `stickerspackage_price` TEXT, `stickerspackage_designer` TEXT, `stickerspackage_field` TEXT, `stickerspackage_name` TEXT, `stickerspackage_is_hidden` INTEGER NOT NULL, `stickerspackage_thumbnail_uri` TEXT, `stickerspackage_description` TEXT, `stickerspackage_extra` TEXT, PRIMARY KEY(`stickerspackage_package_id`))");
                // recentemoji holds one row per distinct recentemoji_value text, which is the key.
                // An insert that repeats a value collides with the existing row under this primary
                // key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `recentemoji` (`recentemoji_value` TEXT NOT NULL, `recentemoji_usage_count` INTEGER NOT NULL, `recentemoji_emoji_source` INTEGER, `recentemoji_extra` TEXT, PRIMARY KEY(`recentemoji_value`))");
                // members_group has its own TEXT _id key. members_group_group_id and
                // members_group_user_id carry no uniqueness, so nothing in the schema stops two
                // rows from pairing the same group and user under different _id values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `members_group` (`_id` TEXT NOT NULL, `members_group_group_id` TEXT NOT NULL, `members_group_user_id` TEXT, `members_group_user_role` INTEGER, `members_group_added_by_me` INTEGER NOT NULL, `members_group_extra` TEXT, PRIMARY KEY(`_id`))");
                // files_id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that keep
                // growing and are not reused after deletes; the counter lives in sqlite_sequence.
                // The mixed-case files_HS must be spelled the same way in the validation map,
                // where it is flagged NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`files_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `files_file_uri` TEXT, `files_file_url` TEXT, `files_server_file_id` TEXT, `files_type` INTEGER, `files_name` TEXT, `files_size` INTEGER NOT NULL, `files_progress` INTEGER NOT NULL, `files_thumbnail_uri` TEXT, `files_thumbnail_url` TEXT, `files_duration` INTEGER, `files_download_state` INTEGER, `files_thumbnail_download_state` INTEGER, `files_audio_state` INTEGER, `files_audio_playing_time` INTEGER NOT NULL, `files_image_width` INTEGER NOT NULL, `files_image_height` INTEGER NOT NULL, `files_download_task_id` INTEGER, `files_extra` TEXT, `files_HS` INTEGER NOT NULL)");
                // bill gets an AUTOINCREMENT UNIQUE_ID, while BillId and PaymentId are nullable
                // TEXT with no uniqueness, so the same pair can be stored in several rows. Amount
                // and TransactionTime are TEXT, so any sorting or comparing of them inside SQL is
                // done as text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `bill` (`UNIQUE_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BillId` TEXT, `PaymentId` TEXT, `TransactionStatus` INTEGER NOT NULL, `Amount` TEXT, `RefId` TEXT, `TransactionId` TEXT, `TransactionTime` TEXT)");
                // charge is keyed by a ChargeId text supplied by the caller, not by a generated
                // number. Besides the key, the NOT NULL integers are IsTarabord, TransactionStatus
                // and IsFavorite, for 12 columns in all.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `charge` (`ChargeId` TEXT NOT NULL, `PhoneNumber` TEXT, `Amount` TEXT, `Operator` INTEGER, `ChargeType` INTEGER, `IsTarabord` INTEGER NOT NULL, `CartNumber` TEXT, `RefId` TEXT, `TransactionStatus` INTEGER NOT NULL, `TransactionId` TEXT, `TransactionTime` TEXT, `IsFavorite` INTEGER NOT NULL, PRIMARY KEY(`ChargeId`))");
                // landing_page_row_items keys on _id INTEGER NOT NULL without AUTOINCREMENT.
                // row_item_landing_page_row_id refers to a landing_page_rows _id by value only,
                // because no foreign key is declared, so deleting a row there leaves its items
                // here in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `landing_page_row_items` (`_id` INTEGER NOT NULL, `row_item_title` TEXT, `row_item_image` TEXT, `row_item_subtitle` TEXT, `row_item_button_text` TEXT, `row_item_display_order` INTEGER NOT NULL, `row_item_action_type` INTEGER, `row_item_action_data` TEXT, `row_item_landing_page_row_id` INTEGER NOT NULL, `row_item_button_action_type` INTEGER, `row_item_button_action_data` TEXT, PRIMARY KEY(`_id`))");
                // landing_page_rows also has 11 columns keyed by _id. row_parent_landing_page_id,
                // row_display_order and row_category_has_more_items are NOT NULL; the rest may be
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `landing_page_rows` (`_id` INTEGER NOT NULL, `row_title` TEXT, `row_type` INTEGER, `row_parent_landing_page_id` INTEGER NOT NULL, `row_display_order` INTEGER NOT NULL, `row_category_has_more_items` INTEGER NOT NULL, `row_interval` INTEGER, `row_category_image` TEXT, `row_category_visible_items_counts` INTEGER, `more_lookup_key` TEXT, `row_updated_at` INTEGER, PRIMARY KEY(`_id`))");
                // Composite key: one row per pair of message id and visit type. The same message
                // may appear once for each type. In validateMigration(_db) this shows as key positions
                // 1 and 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visits` (`visits_message_id` TEXT NOT NULL, `visits_type` INTEGER NOT NULL, `visits_is_like` INTEGER NOT NULL, PRIMARY KEY(`visits_message_id`, `visits_type`))");
                // SEARCH_HISTORY is the only upper-case table name, and the DROP, DELETE,
                // validation and tracker lists all repeat it in that case. SEARCH_DIALOG_PARTY is
                // not unique, so the same party can be recorded many times, each under a new
                // AUTOINCREMENT id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SEARCH_HISTORY` (`SEARCH_DIALOG_PARTY` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // report requires both name and data, so an insert with either one NULL fails with
                // a NOT NULL constraint error.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL)");
                // compressed_videos keeps compressed_videos_file_id as a plain NOT NULL integer
                // with no uniqueness, so one file id may have several rows. The selected
                // compression and the start and end times may all be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `compressed_videos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `compressed_videos_file_id` INTEGER NOT NULL, `compressed_videos_selected_compression` INTEGER, `compressed_videos_start_time` INTEGER, `compressed_videos_end_time` INTEGER)");
                // window must stay backquoted in every statement, because WINDOW is also an SQL
                // keyword in SQLite. window_conv_id and both times are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `window` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `window_conv_id` TEXT NOT NULL, `window_start_time` INTEGER NOT NULL, `window_end_time` INTEGER NOT NULL)");
                // room_master_table is created last and holds the identity row. dropAllTables does
                // not drop it, clearAllTables does not empty it, and the invalidation tracker does
                // not watch it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE against the fixed id keeps exactly one row. Running this again
                // replaces the stored identity_hash instead of adding a second row, so a lookup by
                // that id finds a single hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9cf6adfd114d243f16d77d1ddd2083a6\")");
            }

            // Drops all 18 data tables, and every row in them is lost. No foreign keys are
            // declared (every foreign-key set in validateMigration(_db) is empty), so the drop order
            // does not matter. room_master_table is left in place.
            @Override
            public final void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The drop order follows createAllTables. IF EXISTS lets this run without failing
                // on a database where some of the tables were never created.
                _db.execSQL("DROP TABLE IF EXISTS `suggestedchannels`");
                _db.execSQL("DROP TABLE IF EXISTS `conversations`");
                _db.execSQL("DROP TABLE IF EXISTS `stickers`");
                _db.execSQL("DROP TABLE IF EXISTS `dialogs`");
                _db.execSQL("DROP TABLE IF EXISTS `members`");
                _db.execSQL("DROP TABLE IF EXISTS `stickerspackage`");
                _db.execSQL("DROP TABLE IF EXISTS `recentemoji`");
                _db.execSQL("DROP TABLE IF EXISTS `members_group`");
                _db.execSQL("DROP TABLE IF EXISTS `files`");
                _db.execSQL("DROP TABLE IF EXISTS `bill`");
                _db.execSQL("DROP TABLE IF EXISTS `charge`");
                _db.execSQL("DROP TABLE IF EXISTS `landing_page_row_items`");
                _db.execSQL("DROP TABLE IF EXISTS `landing_page_rows`");
                _db.execSQL("DROP TABLE IF EXISTS `visits`");
                _db.execSQL("DROP TABLE IF EXISTS `SEARCH_HISTORY`");
                _db.execSQL("DROP TABLE IF EXISTS `report`");
                _db.execSQL("DROP TABLE IF EXISTS `compressed_videos`");
                _db.execSQL("DROP TABLE IF EXISTS `window`");
            }

            // Walks mCallbacks by index when it is non-null and calls onCreate on each element.
            // A null mCallbacks is skipped.
            @Override
            public final void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                if (OttRoomDB_Impl.this.mCallbacks != null) {
                    // The size is read once before the loop, so only the callbacks present at that
                    // moment are visited, in list order.
                    int _size = OttRoomDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // RoomOpenHelper calls this delegate's onCreate after createAllTables, so
                        // each callback gets the same _db handle with the tables already in place.
                        OttRoomDB_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs after the database is opened. The opened handle is stored in mDatabase first, so
            // it is already set while the invalidation tracker is set up.
            @Override
            public final void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                OttRoomDB_Impl.this.mDatabase = _db;
                // Sets up the invalidation tracker's modification log once per tracker.
                OttRoomDB_Impl.this.internalInitInvalidationTracker(_db);
                // Same walk over mCallbacks as in onCreate, calling onOpen on each. A null list is skipped.
                if (OttRoomDB_Impl.this.mCallbacks != null) {
                    int _size = OttRoomDB_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // internalInitInvalidationTracker has already run above, so these
                        // callbacks see the tracker set up for _db.
                        OttRoomDB_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Checks each of the 18 data tables in turn. For each one it builds the expected
            // TableInfo from a column map and empty foreign-key and index sets, reads the live
            // table with TableInfo.read, and compares the two with equals. The first mismatch
            // throws IllegalStateException, so later tables go unchecked and the open that asked
            // for validation fails. Each Column takes a name, an SQL type, a NOT NULL flag and a
            // primary-key position: 0 means outside the key, and 1, 2 and so on give the column's
            // place within the key.
            @Override
            protected final void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The HashMap capacity, 14 here, is only a sizing hint that matches the column
                // count. A wrong number would not change the comparison, but a missing or extra
                // put would.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSuggestedchannels = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
                // party is the whole key, at position 1, and is NOT NULL, matching the CREATE text
                // for suggestedchannels.
                _columnsSuggestedchannels.put("party", new androidx.room.util.TableInfo.Column("party", "TEXT", true, 1));
                _columnsSuggestedchannels.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
                _columnsSuggestedchannels.put("parent_category_id", new androidx.room.util.TableInfo.Column("parent_category_id", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("description", new androidx.room.util.TableInfo.Column("description", "TEXT", false, 0));
                _columnsSuggestedchannels.put("channel_link", new androidx.room.util.TableInfo.Column("channel_link", "TEXT", false, 0));
                _columnsSuggestedchannels.put("avatar_url", new androidx.room.util.TableInfo.Column("avatar_url", "TEXT", false, 0));
                _columnsSuggestedchannels.put("avatar_thumbnail_url", new androidx.room.util.TableInfo.Column("avatar_thumbnail_url", "TEXT", false, 0));
                _columnsSuggestedchannels.put("channel_creation_date", new androidx.room.util.TableInfo.Column("channel_creation_date", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("channel_members_count", new androidx.room.util.TableInfo.Column("channel_members_count", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("item_type", new androidx.room.util.TableInfo.Column("item_type", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("category_updated_at", new androidx.room.util.TableInfo.Column("category_updated_at", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("item_index", new androidx.room.util.TableInfo.Column("item_index", "INTEGER", false, 0));
                // is_enabled is the only non-key column in this table flagged NOT NULL, mirroring
                // its INTEGER NOT NULL declaration.
                _columnsSuggestedchannels.put("is_enabled", new androidx.room.util.TableInfo.Column("is_enabled", "INTEGER", true, 0));
                _columnsSuggestedchannels.put("extra", new androidx.room.util.TableInfo.Column("extra", "TEXT", false, 0));
                // These empty sets say the table is expected to have no foreign keys and no
                // indices. The same holds for every table checked below.
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSuggestedchannels = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSuggestedchannels = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSuggestedchannels = new androidx.room.util.TableInfo("suggestedchannels", _columnsSuggestedchannels, _foreignKeysSuggestedchannels, _indicesSuggestedchannels);
                // TableInfo.read asks _db for the live column, foreign-key and index layout of
                // suggestedchannels. If the table is missing, the live side has no columns, so the
                // comparison below fails and the exception names the table.
                final androidx.room.util.TableInfo _existingSuggestedchannels = androidx.room.util.TableInfo.read(_db, "suggestedchannels");
                if (!_infoSuggestedchannels.equals(_existingSuggestedchannels)) {
                    // The message carries both layouts, Expected and then Found, so a column with
                    // a wrong type, NULL flag or key position shows up when the two listings are
                    // compared.
                    throw new IllegalStateException("Migration didn't properly handle suggestedchannels(mobi.melteren.ott.provider.suggestedchannels.SuggestedChannelsBean).\n"
                            + " Expected:\n" + _infoSuggestedchannels + "\n"
                            + " Found:\n" + _existingSuggestedchannels);
                }
                // Expects all 28 conversations columns. Besides the key, ten columns are flagged
                // NOT NULL, as in the CREATE text: event_type, send_time, receive_time, likes,
                // visits, my_visit, my_like, is_need_notify, is_seen_send and edit_time.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsConversations = new HashMap<String, androidx.room.util.TableInfo.Column>(28);
                _columnsConversations.put("conversations_message_id", new androidx.room.util.TableInfo.Column("conversations_message_id", "TEXT", true, 1));
                _columnsConversations.put("conversations_event_type", new androidx.room.util.TableInfo.Column("conversations_event_type", "INTEGER", true, 0));
                _columnsConversations.put("conversations_event", new androidx.room.util.TableInfo.Column("conversations_event", "TEXT", false, 0));
                _columnsConversations.put("conversations_send_time", new androidx.room.util.TableInfo.Column("conversations_send_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_receive_time", new androidx.room.util.TableInfo.Column("conversations_receive_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_direction_type", new androidx.room.util.TableInfo.Column("conversations_direction_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_event_state", new androidx.room.util.TableInfo.Column("conversations_event_state", "INTEGER", false, 0));
                _columnsConversations.put("conversations_party", new androidx.room.util.TableInfo.Column("conversations_party", "TEXT", false, 0));
                _columnsConversations.put("conversations_peer_user_id", new androidx.room.util.TableInfo.Column("conversations_peer_user_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_group_type", new androidx.room.util.TableInfo.Column("conversations_group_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_file_id", new androidx.room.util.TableInfo.Column("conversations_file_id", "INTEGER", false, 0));
                _columnsConversations.put("conversations_sticker_id", new androidx.room.util.TableInfo.Column("conversations_sticker_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_extra", new androidx.room.util.TableInfo.Column("conversations_extra", "TEXT", false, 0));
                _columnsConversations.put("conversations_likes", new androidx.room.util.TableInfo.Column("conversations_likes", "INTEGER", true, 0));
                _columnsConversations.put("conversations_visits", new androidx.room.util.TableInfo.Column("conversations_visits", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_visit", new androidx.room.util.TableInfo.Column("conversations_my_visit", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_like", new androidx.room.util.TableInfo.Column("conversations_my_like", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_vote", new androidx.room.util.TableInfo.Column("conversations_my_vote", "TEXT", false, 0));
                _columnsConversations.put("conversations_is_need_notify", new androidx.room.util.TableInfo.Column("conversations_is_need_notify", "INTEGER", true, 0));
                _columnsConversations.put("conversations_forward_user_id", new androidx.room.util.TableInfo.Column("conversations_forward_user_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_forward_name", new androidx.room.util.TableInfo.Column("conversations_forward_name", "TEXT", false, 0));
                _columnsConversations.put("conversations_forward_group_type", new androidx.room.util.TableInfo.Column("conversations_forward_group_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_forward_message_id", new androidx.room.util.TableInfo.Column("conversations_forward_message_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_is_seen_send", new androidx.room.util.TableInfo.Column("conversations_is_seen_send", "INTEGER", true, 0));
                _columnsConversations.put("conversations_reply_message_id", new androidx.room.util.TableInfo.Column("conversations_reply_message_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_edit_time", new androidx.room.util.TableInfo.Column("conversations_edit_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_link_preview", new androidx.room.util.TableInfo.Column("conversations_link_preview", "TEXT", false, 0));
                // conversations_contactId_for_direct keeps its mixed case. HashMap keys are
                // case-sensitive, so both the map key and the name inside Column must match the
                // CREATE text exactly.
                _columnsConversations.put("conversations_contactId_for_direct", new androidx.room.util.TableInfo.Column("conversations_contactId_for_direct", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysConversations = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesConversations = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoConversations = new androidx.room.util.TableInfo("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
                // Reads the live conversations layout for comparison. The whole column map is
                // compared, so an extra column on disk, even a nullable one, makes equals fail.
                final androidx.room.util.TableInfo _existingConversations = androidx.room.util.TableInfo.read(_db, "conversations");
                if (!_infoConversations.equals(_existingConversations)) {
                    throw new IllegalStateException("Migration didn't properly handle conversations(mobi.melteren.ott.provider.conversations.ConversationBean).\n"
                            + " Expected:\n" + _infoConversations + "\n"
                            + " Found:\n" + _existingConversations);
                }
                // stickers expects 13 columns: the TEXT key at position 1, eight NOT NULL integers
                // for the ids, version, axes, spans and multiplier, and nullable URI, state and
                // extra columns.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsStickers = new HashMap<String, androidx.room.util.TableInfo.Column>(13);
                _columnsStickers.put("stickers_complete_sticker_id", new androidx.room.util.TableInfo.Column("stickers_complete_sticker_id", "TEXT", true, 1));
                _columnsStickers.put("stickers_sticker_id", new androidx.room.util.TableInfo.Column("stickers_sticker_id", "INTEGER", true, 0));
                _columnsStickers.put("stickers_package_id", new androidx.room.util.TableInfo.Column("stickers_package_id", "INTEGER", true, 0));
                _columnsStickers.put("stickers_sticker_version", new androidx.room.util.TableInfo.Column("stickers_sticker_version", "INTEGER", true, 0));
                _columnsStickers.put("stickers_original_uri", new androidx.room.util.TableInfo.Column("stickers_original_uri", "TEXT", false, 0));
                _columnsStickers.put("stickers_thumbnail_uri", new androidx.room.util.TableInfo.Column("stickers_thumbnail_uri", "TEXT", false, 0));
                _columnsStickers.put("stickers_download_state", new androidx.room.util.TableInfo.Column("stickers_download_state", "INTEGER", false, 0));
                _columnsStickers.put("stickers_x_axis", new androidx.room.util.TableInfo.Column("stickers_x_axis", "INTEGER", true, 0));
                _columnsStickers.put("stickers_y_axis", new androidx.room.util.TableInfo.Column("stickers_y_axis", "INTEGER", true, 0));
                _columnsStickers.put("stickers_ver_span", new androidx.room.util.TableInfo.Column("stickers_ver_span", "INTEGER", true, 0));
                _columnsStickers.put("stickers_hor_span", new androidx.room.util.TableInfo.Column("stickers_hor_span", "INTEGER", true, 0));
                _columnsStickers.put("stickers_view_multiplier", new androidx.room.util.TableInfo.Column("stickers_view_multiplier", "INTEGER", true, 0));
                _columnsStickers.put("stickers_extra", new androidx.room.util.TableInfo.Column("stickers_extra", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStickers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesStickers = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoStickers = new androidx.room.util.TableInfo("stickers", _columnsStickers, _foreignKeysStickers, _indicesStickers);
                final androidx.room.util.TableInfo _existingStickers = androidx.room.util.TableInfo.read(_db, "stickers");
                if (!_infoStickers.equals(_existingStickers)) {
                    throw new IllegalStateException("Migration didn't properly handle stickers(mobi.melteren.ott.provider.stickers.StickerBean).\n"
                            + " Expected:\n" + _infoStickers + "\n"
                            + " Found:\n" + _existingStickers);
                }
                // dialogs expects 27 columns, and 11 of the non-key ones are flagged NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDialogs = new HashMap<String, androidx.room.util.TableInfo.Column>(27);
                _columnsDialogs.put("dialog_party", new androidx.room.util.TableInfo.Column("dialog_party", "TEXT", true, 1));
                _columnsDialogs.put("dialog_title", new androidx.room.util.TableInfo.Column("dialog_title", "TEXT", false, 0));
                _columnsDialogs.put("dialog_description", new androidx.room.util.TableInfo.Column("dialog_description", "TEXT", false, 0));
                _columnsDialogs.put("dialog_link", new androidx.room.util.TableInfo.Column("dialog_link", "TEXT", false, 0));
                _columnsDialogs.put("dialog_avatar_thumbnail_url", new androidx.room.util.TableInfo.Column("dialog_avatar_thumbnail_url", "TEXT", false, 0));
                _columnsDialogs.put("dialog_avatar_url", new androidx.room.util.TableInfo.Column("dialog_avatar_url", "TEXT", false, 0));
                _columnsDialogs.put("dialog_is_mute", new androidx.room.util.TableInfo.Column("dialog_is_mute", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_is_pinned", new androidx.room.util.TableInfo.Column("dialog_is_pinned", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_my_role", new androidx.room.util.TableInfo.Column("dialog_my_role", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_creation_date", new androidx.room.util.TableInfo.Column("dialog_creation_date", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_is_reply_allowed", new androidx.room.util.TableInfo.Column("dialog_is_reply_allowed", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_show_all_messages", new androidx.room.util.TableInfo.Column("dialog_show_all_messages", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_unread_messages_count", new androidx.room.util.TableInfo.Column("dialog_unread_messages_count", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_last_message_id", new androidx.room.util.TableInfo.Column("dialog_last_message_id", "TEXT", false, 0));
                _columnsDialogs.put("dialog_updated_at", new androidx.room.util.TableInfo.Column("dialog_updated_at", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_state", new androidx.room.util.TableInfo.Column("dialog_state", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_last_position", new androidx.room.util.TableInfo.Column("dialog_last_position", "TEXT", false, 0));
                _columnsDialogs.put("dialog_extra", new androidx.room.util.TableInfo.Column("dialog_extra", "TEXT", false, 0));
                _columnsDialogs.put("channel_owner", new androidx.room.util.TableInfo.Column("channel_owner", "TEXT", false, 0));
                _columnsDialogs.put("dialog_draft_data", new androidx.room.util.TableInfo.Column("dialog_draft_data", "TEXT", false, 0));
                _columnsDialogs.put("dialog_last_seen", new androidx.room.util.TableInfo.Column("dialog_last_seen", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_last_seen_sent", new androidx.room.util.TableInfo.Column("dialog_last_seen_sent", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_type", new androidx.room.util.TableInfo.Column("dialog_type", "INTEGER", false, 0));
                _columnsDialogs.put("channel_type", new androidx.room.util.TableInfo.Column("channel_type", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_members_count", new androidx.room.util.TableInfo.Column("dialog_members_count", "INTEGER", true, 0));
                _columnsDialogs.put("bot_keyboard", new androidx.room.util.TableInfo.Column("bot_keyboard", "TEXT", false, 0));
                _columnsDialogs.put("dialog_visits", new androidx.room.util.TableInfo.Column("dialog_visits", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDialogs = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesDialogs = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoDialogs = new androidx.room.util.TableInfo("dialogs", _columnsDialogs, _foreignKeysDialogs, _indicesDialogs);
                // If a migration forgot dialog_visits and left dialogs with 26 columns, the read
                // would return 26 entries against the 27 expected here, and equals would fail.
                final androidx.room.util.TableInfo _existingDialogs = androidx.room.util.TableInfo.read(_db, "dialogs");
                if (!_infoDialogs.equals(_existingDialogs)) {
                    throw new IllegalStateException("Migration didn't properly handle dialogs(mobi.melteren.ott.provider.dialogs.DialogBean).\n"
                            + " Expected:\n" + _infoDialogs + "\n"
                            + " Found:\n" + _existingDialogs);
                }
                // The 24 members columns include the eleven NOT NULL integers, and each one is
                // flagged true below.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMembers = new HashMap<String, androidx.room.util.TableInfo.Column>(24);
                _columnsMembers.put("members_user_id", new androidx.room.util.TableInfo.Column("members_user_id", "TEXT", true, 1));
                _columnsMembers.put("members_nick_name", new androidx.room.util.TableInfo.Column("members_nick_name", "TEXT", false, 0));
                _columnsMembers.put("members_avatar_url", new androidx.room.util.TableInfo.Column("members_avatar_url", "TEXT", false, 0));
                _columnsMembers.put("members_avatar_thumbnail_url", new androidx.room.util.TableInfo.Column("members_avatar_thumbnail_url", "TEXT", false, 0));
                _columnsMembers.put("members_soroush_id", new androidx.room.util.TableInfo.Column("members_soroush_id", "TEXT", false, 0));
                _columnsMembers.put("members_standard_phone_number", new androidx.room.util.TableInfo.Column("members_standard_phone_number", "TEXT", false, 0));
                _columnsMembers.put("members_local_phone_number", new androidx.room.util.TableInfo.Column("members_local_phone_number", "TEXT", false, 0));
                _columnsMembers.put("members_last_online", new androidx.room.util.TableInfo.Column("members_last_online", "INTEGER", false, 0));
                _columnsMembers.put("members_is_local_user", new androidx.room.util.TableInfo.Column("members_is_local_user", "INTEGER", true, 0));
                _columnsMembers.put("members_can_reply", new androidx.room.util.TableInfo.Column("members_can_reply", "INTEGER", true, 0));
                _columnsMembers.put("members_is_anouncer", new androidx.room.util.TableInfo.Column("members_is_anouncer", "INTEGER", true, 0));
                _columnsMembers.put("members_local_name", new androidx.room.util.TableInfo.Column("members_local_name", "TEXT", false, 0));
                _columnsMembers.put("members_moto", new androidx.room.util.TableInfo.Column("members_moto", "TEXT", false, 0));
                _columnsMembers.put("members_last_position", new androidx.room.util.TableInfo.Column("members_last_position", "TEXT", false, 0));
                _columnsMembers.put("members_local_image_uri", new androidx.room.util.TableInfo.Column("members_local_image_uri", "TEXT", false, 0));
                _columnsMembers.put("members_is_new_user", new androidx.room.util.TableInfo.Column("members_is_new_user", "INTEGER", true, 0));
                _columnsMembers.put("members_is_synced_contact", new androidx.room.util.TableInfo.Column("members_is_synced_contact", "INTEGER", true, 0));
                _columnsMembers.put("members_is_soroush_member", new androidx.room.util.TableInfo.Column("members_is_soroush_member", "INTEGER", true, 0));
                _columnsMembers.put("members_is_pined", new androidx.room.util.TableInfo.Column("members_is_pined", "INTEGER", true, 0));
                _columnsMembers.put("members_is_mute", new androidx.room.util.TableInfo.Column("members_is_mute", "INTEGER", true, 0));
                _columnsMembers.put("members_is_deactivated_user", new androidx.room.util.TableInfo.Column("members_is_deactivated_user", "INTEGER", true, 0));
                _columnsMembers.put("members_is_blocked", new androidx.room.util.TableInfo.Column("members_is_blocked", "INTEGER", true, 0));
                _columnsMembers.put("members_extra", new androidx.room.util.TableInfo.Column("members_extra", "TEXT", false, 0));
                _columnsMembers.put("members_weight", new androidx.room.util.TableInfo.Column("members_weight", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMembers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesMembers = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoMembers = new androidx.room.util.TableInfo("members", _columnsMembers, _foreignKeysMembers, _indicesMembers);
                final androidx.room.util.TableInfo _existingMembers = androidx.room.util.TableInfo.read(_db, "members");
                if (!_infoMembers.equals(_existingMembers)) {
                    throw new IllegalStateException("Migration didn't properly handle members(mobi.melteren.ott.provider.members.MemberBean).\n"
                            + " Expected:\n" + _infoMembers + "\n"
                            + " Found:\n" + _existingMembers);
                }
                // Expects the 14 stickerspackage columns.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsStickerspackage = new HashMap<String, androidx.room.util.TableInfo.Column>(14);
                _columnsStickerspackage.put("stickerspackage_package_version", new androidx.room.util.TableInfo.Column("stickerspackage_package_version", "INTEGER", true, 0));
                // package_id takes key position 1 even though it is the second put. HashMap order
                // plays no part; only the position value decides the key.
                _columnsStickerspackage.put("stickerspackage_package_id", new androidx.room.util.TableInfo.Column("stickerspackage_package_id", "INTEGER", true, 1));
                _columnsStickerspackage.put("stickerspackage_progress", new androidx.room.util.TableInfo.Column("stickerspackage_progress", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_download_state", new androidx.room.util.TableInfo.Column("stickerspackage_download_state", "INTEGER", false, 0));
                _columnsStickerspackage.put("stickerspackage_download_id", new androidx.room.util.TableInfo.Column("stickerspackage_download_id", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_count", new androidx.room.util.TableInfo.Column("stickerspackage_count", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_price", new androidx.room.util.TableInfo.Column("stickerspackage_price", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_designer", new androidx.room.util.TableInfo.Column("stickerspackage_designer", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_field", new androidx.room.util.TableInfo.Column("stickerspackage_field", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_name", new androidx.room.util.TableInfo.Column("stickerspackage_name", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_is_hidden", new androidx.room.util.TableInfo.Column("stickerspackage_is_hidden", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_thumbnail_uri", new androidx.room.util.TableInfo.Column("stickerspackage_thumbnail_uri", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_description", new androidx.room.util.TableInfo.Column("stickerspackage_description", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_extra", new androidx.room.util.TableInfo.Column("stickerspackage_extra", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysStickerspackage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesStickerspackage = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoStickerspackage = new androidx.room.util.TableInfo("stickerspackage", _columnsStickerspackage, _foreignKeysStickerspackage, _indicesStickerspackage);
                final androidx.room.util.TableInfo _existingStickerspackage = androidx.room.util.TableInfo.read(_db, "stickerspackage");
                if (!_infoStickerspackage.equals(_existingStickerspackage)) {
                    throw new IllegalStateException("Migration didn't properly handle stickerspackage(mobi.melteren.ott.provider.stickerspackage.StickerPackageBean).\n"
                            + " Expected:\n" + _infoStickerspackage + "\n"
                            + " Found:\n" + _existingStickerspackage);
                }
                // recentemoji has only four columns, and recentemoji_value TEXT is the key at
                // position 1.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsRecentemoji = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsRecentemoji.put("recentemoji_value", new androidx.room.util.TableInfo.Column("recentemoji_value", "TEXT", true, 1));
                _columnsRecentemoji.put("recentemoji_usage_count", new androidx.room.util.TableInfo.Column("recentemoji_usage_count", "INTEGER", true, 0));
                _columnsRecentemoji.put("recentemoji_emoji_source", new androidx.room.util.TableInfo.Column("recentemoji_emoji_source", "INTEGER", false, 0));
                _columnsRecentemoji.put("recentemoji_extra", new androidx.room.util.TableInfo.Column("recentemoji_extra", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysRecentemoji = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesRecentemoji = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoRecentemoji = new androidx.room.util.TableInfo("recentemoji", _columnsRecentemoji, _foreignKeysRecentemoji, _indicesRecentemoji);
                final androidx.room.util.TableInfo _existingRecentemoji = androidx.room.util.TableInfo.read(_db, "recentemoji");
                if (!_infoRecentemoji.equals(_existingRecentemoji)) {
                    throw new IllegalStateException("Migration didn't properly handle recentemoji(mobi.melteren.ott.provider.recentemoji.RecentEmojiBean).\n"
                            + " Expected:\n" + _infoRecentemoji + "\n"
                            + " Found:\n" + _existingRecentemoji);
                }
                // _id is TEXT in members_group but INTEGER in landing_page_row_items,
                // landing_page_rows, report, compressed_videos and window. Each map declares its
                // own type, so a Column line copied between tables must have its type changed.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMembersGroup = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
                _columnsMembersGroup.put("_id", new androidx.room.util.TableInfo.Column("_id", "TEXT", true, 1));
                _columnsMembersGroup.put("members_group_group_id", new androidx.room.util.TableInfo.Column("members_group_group_id", "TEXT", true, 0));
                _columnsMembersGroup.put("members_group_user_id", new androidx.room.util.TableInfo.Column("members_group_user_id", "TEXT", false, 0));
                _columnsMembersGroup.put("members_group_user_role", new androidx.room.util.TableInfo.Column("members_group_user_role", "INTEGER", false, 0));
                _columnsMembersGroup.put("members_group_added_by_me", new androidx.room.util.TableInfo.Column("members_group_added_by_me", "INTEGER", true, 0));
                _columnsMembersGroup.put("members_group_extra", new androidx.room.util.TableInfo.Column("members_group_extra", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysMembersGroup = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesMembersGroup = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoMembersGroup = new androidx.room.util.TableInfo("members_group", _columnsMembersGroup, _foreignKeysMembersGroup, _indicesMembersGroup);
                final androidx.room.util.TableInfo _existingMembersGroup = androidx.room.util.TableInfo.read(_db, "members_group");
                if (!_infoMembersGroup.equals(_existingMembersGroup)) {
                    throw new IllegalStateException("Migration didn't properly handle members_group(mobi.melteren.ott.provider.membersgroup.GroupMemberBean).\n"
                            + " Expected:\n" + _infoMembersGroup + "\n"
                            + " Found:\n" + _existingMembersGroup);
                }
                // files expects 20 columns, with files_id as the INTEGER key at position 1. Column
                // records only name, type, NOT NULL flag and key position, so AUTOINCREMENT itself
                // is not part of this comparison.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsFiles = new HashMap<String, androidx.room.util.TableInfo.Column>(20);
                _columnsFiles.put("files_id", new androidx.room.util.TableInfo.Column("files_id", "INTEGER", true, 1));
                _columnsFiles.put("files_file_uri", new androidx.room.util.TableInfo.Column("files_file_uri", "TEXT", false, 0));
                _columnsFiles.put("files_file_url", new androidx.room.util.TableInfo.Column("files_file_url", "TEXT", false, 0));
                _columnsFiles.put("files_server_file_id", new androidx.room.util.TableInfo.Column("files_server_file_id", "TEXT", false, 0));
                _columnsFiles.put("files_type", new androidx.room.util.TableInfo.Column("files_type", "INTEGER", false, 0));
                _columnsFiles.put("files_name", new androidx.room.util.TableInfo.Column("files_name", "TEXT", false, 0));
                _columnsFiles.put("files_size", new androidx.room.util.TableInfo.Column("files_size", "INTEGER", true, 0));
                _columnsFiles.put("files_progress", new androidx.room.util.TableInfo.Column("files_progress", "INTEGER", true, 0));
                _columnsFiles.put("files_thumbnail_uri", new androidx.room.util.TableInfo.Column("files_thumbnail_uri", "TEXT", false, 0));
                _columnsFiles.put("files_thumbnail_url", new androidx.room.util.TableInfo.Column("files_thumbnail_url", "TEXT", false, 0));
                _columnsFiles.put("files_duration", new androidx.room.util.TableInfo.Column("files_duration", "INTEGER", false, 0));
                _columnsFiles.put("files_download_state", new androidx.room.util.TableInfo.Column("files_download_state", "INTEGER", false, 0));
                _columnsFiles.put("files_thumbnail_download_state", new androidx.room.util.TableInfo.Column("files_thumbnail_download_state", "INTEGER", false, 0));
                _columnsFiles.put("files_audio_state", new androidx.room.util.TableInfo.Column("files_audio_state", "INTEGER", false, 0));
                _columnsFiles.put("files_audio_playing_time", new androidx.room.util.TableInfo.Column("files_audio_playing_time", "INTEGER", true, 0));
                _columnsFiles.put("files_image_width", new androidx.room.util.TableInfo.Column("files_image_width", "INTEGER", true, 0));
                _columnsFiles.put("files_image_height", new androidx.room.util.TableInfo.Column("files_image_height", "INTEGER", true, 0));
                _columnsFiles.put("files_download_task_id", new androidx.room.util.TableInfo.Column("files_download_task_id", "INTEGER", false, 0));
                _columnsFiles.put("files_extra", new androidx.room.util.TableInfo.Column("files_extra", "TEXT", false, 0));
                _columnsFiles.put("files_HS", new androidx.room.util.TableInfo.Column("files_HS", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysFiles = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesFiles = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoFiles = new androidx.room.util.TableInfo("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
                final androidx.room.util.TableInfo _existingFiles = androidx.room.util.TableInfo.read(_db, "files");
                if (!_infoFiles.equals(_existingFiles)) {
                    throw new IllegalStateException("Migration didn't properly handle files(mobi.melteren.ott.provider.files.FileBean).\n"
                            + " Expected:\n" + _infoFiles + "\n"
                            + " Found:\n" + _existingFiles);
                }
                // bill expects 8 columns. Besides the UNIQUE_ID key, TransactionStatus is the only
                // column flagged NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBill = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
                _columnsBill.put("UNIQUE_ID", new androidx.room.util.TableInfo.Column("UNIQUE_ID", "INTEGER", true, 1));
                _columnsBill.put("BillId", new androidx.room.util.TableInfo.Column("BillId", "TEXT", false, 0));
                _columnsBill.put("PaymentId", new androidx.room.util.TableInfo.Column("PaymentId", "TEXT", false, 0));
                _columnsBill.put("TransactionStatus", new androidx.room.util.TableInfo.Column("TransactionStatus", "INTEGER", true, 0));
                _columnsBill.put("Amount", new androidx.room.util.TableInfo.Column("Amount", "TEXT", false, 0));
                _columnsBill.put("RefId", new androidx.room.util.TableInfo.Column("RefId", "TEXT", false, 0));
                _columnsBill.put("TransactionId", new androidx.room.util.TableInfo.Column("TransactionId", "TEXT", false, 0));
                _columnsBill.put("TransactionTime", new androidx.room.util.TableInfo.Column("TransactionTime", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysBill = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesBill = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoBill = new androidx.room.util.TableInfo("bill", _columnsBill, _foreignKeysBill, _indicesBill);
                final androidx.room.util.TableInfo _existingBill = androidx.room.util.TableInfo.read(_db, "bill");
                if (!_infoBill.equals(_existingBill)) {
                    throw new IllegalStateException("Migration didn't properly handle bill(mobi.melteren.ott.provider.bills.BillBean).\n"
                            + " Expected:\n" + _infoBill + "\n"
                            + " Found:\n" + _existingBill);
                }
                // charge expects 12 columns, with the TEXT ChargeId key at position 1 and
                // IsTarabord, TransactionStatus and IsFavorite flagged NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCharge = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
                _columnsCharge.put("ChargeId", new androidx.room.util.TableInfo.Column("ChargeId", "TEXT", true, 1));
                _columnsCharge.put("PhoneNumber", new androidx.room.util.TableInfo.Column("PhoneNumber", "TEXT", false, 0));
                _columnsCharge.put("Amount", new androidx.room.util.TableInfo.Column("Amount", "TEXT", false, 0));
                _columnsCharge.put("Operator", new androidx.room.util.TableInfo.Column("Operator", "INTEGER", false, 0));
                _columnsCharge.put("ChargeType", new androidx.room.util.TableInfo.Column("ChargeType", "INTEGER", false, 0));
                _columnsCharge.put("IsTarabord", new androidx.room.util.TableInfo.Column("IsTarabord", "INTEGER", true, 0));
                _columnsCharge.put("CartNumber", new androidx.room.util.TableInfo.Column("CartNumber", "TEXT", false, 0));
                _columnsCharge.put("RefId", new androidx.room.util.TableInfo.Column("RefId", "TEXT", false, 0));
                _columnsCharge.put("TransactionStatus", new androidx.room.util.TableInfo.Column("TransactionStatus", "INTEGER", true, 0));
                _columnsCharge.put("TransactionId", new androidx.room.util.TableInfo.Column("TransactionId", "TEXT", false, 0));
                _columnsCharge.put("TransactionTime", new androidx.room.util.TableInfo.Column("TransactionTime", "TEXT", false, 0));
                _columnsCharge.put("IsFavorite", new androidx.room.util.TableInfo.Column("IsFavorite", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCharge = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCharge = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCharge = new androidx.room.util.TableInfo("charge", _columnsCharge, _foreignKeysCharge, _indicesCharge);
                final androidx.room.util.TableInfo _existingCharge = androidx.room.util.TableInfo.read(_db, "charge");
                if (!_infoCharge.equals(_existingCharge)) {
                    throw new IllegalStateException("Migration didn't properly handle charge(mobi.melteren.ott.provider.charges.ChargeBean).\n"
                            + " Expected:\n" + _infoCharge + "\n"
                            + " Found:\n" + _existingCharge);
                }
                // landing_page_row_items expects 11 columns. Besides the key, only
                // row_item_display_order and row_item_landing_page_row_id are NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLandingPageRowItems = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
                _columnsLandingPageRowItems.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsLandingPageRowItems.put("row_item_title", new androidx.room.util.TableInfo.Column("row_item_title", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_image", new androidx.room.util.TableInfo.Column("row_item_image", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_subtitle", new androidx.room.util.TableInfo.Column("row_item_subtitle", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_button_text", new androidx.room.util.TableInfo.Column("row_item_button_text", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_display_order", new androidx.room.util.TableInfo.Column("row_item_display_order", "INTEGER", true, 0));
                _columnsLandingPageRowItems.put("row_item_action_type", new androidx.room.util.TableInfo.Column("row_item_action_type", "INTEGER", false, 0));
                _columnsLandingPageRowItems.put("row_item_action_data", new androidx.room.util.TableInfo.Column("row_item_action_data", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_landing_page_row_id", new androidx.room.util.TableInfo.Column("row_item_landing_page_row_id", "INTEGER", true, 0));
                _columnsLandingPageRowItems.put("row_item_button_action_type", new androidx.room.util.TableInfo.Column("row_item_button_action_type", "INTEGER", false, 0));
                _columnsLandingPageRowItems.put("row_item_button_action_data", new androidx.room.util.TableInfo.Column("row_item_button_action_data", "TEXT", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLandingPageRowItems = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesLandingPageRowItems = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoLandingPageRowItems = new androidx.room.util.TableInfo("landing_page_row_items", _columnsLandingPageRowItems, _foreignKeysLandingPageRowItems, _indicesLandingPageRowItems);
                final androidx.room.util.TableInfo _existingLandingPageRowItems = androidx.room.util.TableInfo.read(_db, "landing_page_row_items");
                if (!_infoLandingPageRowItems.equals(_existingLandingPageRowItems)) {
                    throw new IllegalStateException("Migration didn't properly handle landing_page_row_items(mobi.melteren.ott.provider.landingpagerowitems.LandingItemBean).\n"
                            + " Expected:\n" + _infoLandingPageRowItems + "\n"
                            + " Found:\n" + _existingLandingPageRowItems);
                }
                // landing_page_rows also expects 11 columns, with the same _id INTEGER key at
                // position 1.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLandingPageRows = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
                _columnsLandingPageRows.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsLandingPageRows.put("row_title", new androidx.room.util.TableInfo.Column("row_title", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_type", new androidx.room.util.TableInfo.Column("row_type", "INTEGER", false, 0));
                _columnsLandingPageRows.put("row_parent_landing_page_id", new androidx.room.util.TableInfo.Column("row_parent_landing_page_id", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_display_order", new androidx.room.util.TableInfo.Column("row_display_order", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_category_has_more_items", new androidx.room.util.TableInfo.Column("row_category_has_more_items", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_interval", new androidx.room.util.TableInfo.Column("row_interval", "INTEGER", false, 0));
                _columnsLandingPageRows.put("row_category_image", new androidx.room.util.TableInfo.Column("row_category_image", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_category_visible_items_counts", new androidx.room.util.TableInfo.Column("row_category_visible_items_counts", "INTEGER", false, 0));
                _columnsLandingPageRows.put("more_lookup_key", new androidx.room.util.TableInfo.Column("more_lookup_key", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_updated_at", new androidx.room.util.TableInfo.Column("row_updated_at", "INTEGER", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLandingPageRows = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesLandingPageRows = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoLandingPageRows = new androidx.room.util.TableInfo("landing_page_rows", _columnsLandingPageRows, _foreignKeysLandingPageRows, _indicesLandingPageRows);
                final androidx.room.util.TableInfo _existingLandingPageRows = androidx.room.util.TableInfo.read(_db, "landing_page_rows");
                if (!_infoLandingPageRows.equals(_existingLandingPageRows)) {
                    throw new IllegalStateException("Migration didn't properly handle landing_page_rows(mobi.melteren.ott.provider.landingpagerows.LandingRowBean).\n"
                            + " Expected:\n" + _infoLandingPageRows + "\n"
                            + " Found:\n" + _existingLandingPageRows);
                }
                // The composite key shows up as two position values.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsVisits = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsVisits.put("visits_message_id", new androidx.room.util.TableInfo.Column("visits_message_id", "TEXT", true, 1));
                // visits_message_id gets position 1 and visits_type gets position 2, in the order
                // of PRIMARY KEY(`visits_message_id`, `visits_type`). Swapping the two numbers
                // would fail against a table made from the CREATE text.
                _columnsVisits.put("visits_type", new androidx.room.util.TableInfo.Column("visits_type", "INTEGER", true, 2));
                _columnsVisits.put("visits_is_like", new androidx.room.util.TableInfo.Column("visits_is_like", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysVisits = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesVisits = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoVisits = new androidx.room.util.TableInfo("visits", _columnsVisits, _foreignKeysVisits, _indicesVisits);
                final androidx.room.util.TableInfo _existingVisits = androidx.room.util.TableInfo.read(_db, "visits");
                if (!_infoVisits.equals(_existingVisits)) {
                    throw new IllegalStateException("Migration didn't properly handle visits(mobi.melteren.ott.provider.visit.VisitBean).\n"
                            + " Expected:\n" + _infoVisits + "\n"
                            + " Found:\n" + _existingVisits);
                }
                // SEARCH_HISTORY expects two columns, both NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsSearchHistory = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                // SEARCH_DIALOG_PARTY is put first with position 0 and id second with position 1.
                // The order of the puts is irrelevant; the key comes only from the position
                // values.
                _columnsSearchHistory.put("SEARCH_DIALOG_PARTY", new androidx.room.util.TableInfo.Column("SEARCH_DIALOG_PARTY", "TEXT", true, 0));
                _columnsSearchHistory.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesSearchHistory = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoSearchHistory = new androidx.room.util.TableInfo("SEARCH_HISTORY", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final androidx.room.util.TableInfo _existingSearchHistory = androidx.room.util.TableInfo.read(_db, "SEARCH_HISTORY");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle SEARCH_HISTORY(mobi.melteren.ott.provider.dialogs.SearchHistoryBean).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                // report expects three columns, all NOT NULL, with _id as the INTEGER key.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReport = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsReport.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsReport.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0));
                _columnsReport.put("data", new androidx.room.util.TableInfo.Column("data", "TEXT", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysReport = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesReport = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoReport = new androidx.room.util.TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
                final androidx.room.util.TableInfo _existingReport = androidx.room.util.TableInfo.read(_db, "report");
                if (!_infoReport.equals(_existingReport)) {
                    throw new IllegalStateException("Migration didn't properly handle report(mobi.melteren.ott.provider.reportevents.ReportBean).\n"
                            + " Expected:\n" + _infoReport + "\n"
                            + " Found:\n" + _existingReport);
                }
                // compressed_videos expects five columns. Only the key and
                // compressed_videos_file_id are NOT NULL.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCompressedVideos = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
                _columnsCompressedVideos.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsCompressedVideos.put("compressed_videos_file_id", new androidx.room.util.TableInfo.Column("compressed_videos_file_id", "INTEGER", true, 0));
                _columnsCompressedVideos.put("compressed_videos_selected_compression", new androidx.room.util.TableInfo.Column("compressed_videos_selected_compression", "INTEGER", false, 0));
                _columnsCompressedVideos.put("compressed_videos_start_time", new androidx.room.util.TableInfo.Column("compressed_videos_start_time", "INTEGER", false, 0));
                _columnsCompressedVideos.put("compressed_videos_end_time", new androidx.room.util.TableInfo.Column("compressed_videos_end_time", "INTEGER", false, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysCompressedVideos = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesCompressedVideos = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoCompressedVideos = new androidx.room.util.TableInfo("compressed_videos", _columnsCompressedVideos, _foreignKeysCompressedVideos, _indicesCompressedVideos);
                final androidx.room.util.TableInfo _existingCompressedVideos = androidx.room.util.TableInfo.read(_db, "compressed_videos");
                if (!_infoCompressedVideos.equals(_existingCompressedVideos)) {
                    throw new IllegalStateException("Migration didn't properly handle compressed_videos(mobi.melteren.ott.provider.compressedVideo.CompressedVideoBean).\n"
                            + " Expected:\n" + _infoCompressedVideos + "\n"
                            + " Found:\n" + _existingCompressedVideos);
                }
                // window is the last table checked. Reaching the end of this block without an
                // exception means all 18 tables matched.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWindow = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
                _columnsWindow.put("_id", new androidx.room.util.TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsWindow.put("window_conv_id", new androidx.room.util.TableInfo.Column("window_conv_id", "TEXT", true, 0));
                _columnsWindow.put("window_start_time", new androidx.room.util.TableInfo.Column("window_start_time", "INTEGER", true, 0));
                _columnsWindow.put("window_end_time", new androidx.room.util.TableInfo.Column("window_end_time", "INTEGER", true, 0));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysWindow = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesWindow = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoWindow = new androidx.room.util.TableInfo("window", _columnsWindow, _foreignKeysWindow, _indicesWindow);
                final androidx.room.util.TableInfo _existingWindow = androidx.room.util.TableInfo.read(_db, "window");
                if (!_infoWindow.equals(_existingWindow)) {
                    throw new IllegalStateException("Migration didn't properly handle window(mobi.melteren.ott.provider.window.WindowBean).\n"
                            + " Expected:\n" + _infoWindow + "\n"
                            + " Found:\n" + _existingWindow);
                }
            }
        }, "9cf6adfd114d243f16d77d1ddd2083a6", "c5cf343f10fa2fb6cb11e2ed265d929f");
        // The helper's setup pairs the context, the database name and the open callback built above.
        final SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        // The factory in the configuration builds the concrete helper from the name and callback
        // above. The delegate methods run later, when the helper opens the database on the first
        // request for a readable or writable handle.
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    // Lists the 18 data tables for a new InvalidationTracker. The names must match the CREATE statements exactly,
    // including the upper-case SEARCH_HISTORY. room_master_table is not in the list.
    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "suggestedchannels", "conversations", "stickers", "dialogs", "members", "stickerspackage", "recentemoji", "members_group", "files", "bill", "charge", "landing_page_row_items", "landing_page_rows", "visits", "SEARCH_HISTORY", "report", "compressed_videos", "window");
    }

    // Empties the 18 data tables in one transaction; room_master_table keeps its identity row.
    @Override
    public final void clearAllTables() {
        // Room throws here when this is called on the main thread, unless the database was
        // configured to allow main-thread queries.
        super.assertNotMainThread();
        // Getting the writable database may open it first, which runs the create or open callbacks
        // above before any DELETE.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If any DELETE below throws, setTransactionSuccessful is skipped, and endTransaction
            // in the finally block rolls back every delete done so far, so the tables are either
            // all emptied or all left as they were.
            super.beginTransaction();
            // DELETE without WHERE removes every row but does not reset the AUTOINCREMENT counters
            // in sqlite_sequence. For example, after clearing a files table whose highest files_id
            // was 50, the next insert still gets an id above 50.
            _db.execSQL("DELETE FROM `suggestedchannels`");
            _db.execSQL("DELETE FROM `conversations`");
            _db.execSQL("DELETE FROM `stickers`");
            _db.execSQL("DELETE FROM `dialogs`");
            _db.execSQL("DELETE FROM `members`");
            _db.execSQL("DELETE FROM `stickerspackage`");
            _db.execSQL("DELETE FROM `recentemoji`");
            _db.execSQL("DELETE FROM `members_group`");
            _db.execSQL("DELETE FROM `files`");
            _db.execSQL("DELETE FROM `bill`");
            _db.execSQL("DELETE FROM `charge`");
            _db.execSQL("DELETE FROM `landing_page_row_items`");
            _db.execSQL("DELETE FROM `landing_page_rows`");
            _db.execSQL("DELETE FROM `visits`");
            _db.execSQL("DELETE FROM `SEARCH_HISTORY`");
            _db.execSQL("DELETE FROM `report`");
            _db.execSQL("DELETE FROM `compressed_videos`");
            _db.execSQL("DELETE FROM `window`");
            // Reached only after all 18 deletes succeed; only then does endTransaction commit.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE failed, so the transaction opened above is always closed.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main database file; in
            // rollback-journal mode there is no log to copy. The returned cursor is closed at once
            // because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction, so it is skipped when a caller's outer
            // transaction is still active. In that case the emptied pages are not given back.
            if (!_db.inTransaction()) {
                // VACUUM rebuilds the file so the space freed by the deletes is released.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Returns the SuggestedChannelDaoImpl kept in suggestedChannelDao. The getters in this class
    // all follow the same double-checked pattern: a fast unlocked read of the volatile field, then
    // a second null check under the lock on this object, so two threads racing on the first call
    // still build only one instance.
    @Override
    public final SuggestedChannelDao getCategoryDao() {
        // Fast path once the DAO exists: no lock is taken.
        if (suggestedChannelDao != null) {
            return suggestedChannelDao;
        } else {
            // Every getter locks on this same object, so the first-time builds of different DAOs
            // wait on one another briefly.
            synchronized (this) {
                // Rechecked under the lock because another thread may have built the DAO between
                // the unlocked read and taking the lock.
                if (suggestedChannelDao == null) {
                    suggestedChannelDao = new SuggestedChannelDaoImpl(this);
                }
                // Returned from inside the lock, so the caller gets the instance this thread just
                // built or the one another thread built first.
                return suggestedChannelDao;
            }
        }
    }

    // Returns the MemberDaoImpl kept in userProfileDao, built once under the lock.
    @Override
    public final UserProfileDao getUserProfileDao() {
        // The unlocked read is enough once the field is set, because nothing here ever clears it.
        if (userProfileDao != null) {
            return userProfileDao;
        } else {
            synchronized (this) {
                if (userProfileDao == null) {
                    userProfileDao = new MemberDaoImpl(this);
                }
                return userProfileDao;
            }
        }
    }

    // Returns the DialogDaoImpl kept in dialogDao, built once under the lock.
    @Override
    public final DialogDao getDialogDao() {
        if (dialogDao != null) {
            return dialogDao;
        } else {
            synchronized (this) {
                if (dialogDao == null) {
                    dialogDao = new DialogDaoImpl(this);
                }
                return dialogDao;
            }
        }
    }

    // Returns the SearchHistoryDaoImpl kept in searchHistoryDao, built once under the lock.
    @Override
    public final SearchHistoryDao getDialogListDao() {
        if (searchHistoryDao != null) {
            return searchHistoryDao;
        } else {
            synchronized (this) {
                if (searchHistoryDao == null) {
                    searchHistoryDao = new SearchHistoryDaoImpl(this);
                }
                return searchHistoryDao;
            }
        }
    }

    // Returns the MembersGroupDaoImpl kept in messageDao, built once under the lock.
    @Override
    public final MessageDao getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized (this) {
                if (messageDao == null) {
                    messageDao = new MembersGroupDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    // Returns the BillDaoImpl kept in billDao, built once under the lock.
    @Override
    public final BillDao getBillDao() {
        if (billDao != null) {
            return billDao;
        } else {
            synchronized (this) {
                if (billDao == null) {
                    billDao = new BillDaoImpl(this);
                }
                return billDao;
            }
        }
    }

    // Returns the ChargeDaoImpl kept in chargeDao, built once under the lock.
    @Override
    public final ChargeDao getChargeDao() {
        if (chargeDao != null) {
            return chargeDao;
        } else {
            synchronized (this) {
                if (chargeDao == null) {
                    chargeDao = new ChargeDaoImpl(this);
                }
                return chargeDao;
            }
        }
    }

    // Returns the ConversationDaoImpl kept in conversationDao, built once under the lock.
    @Override
    public final ConversationDao getConversationDao() {
        if (conversationDao != null) {
            return conversationDao;
        } else {
            synchronized (this) {
                if (conversationDao == null) {
                    conversationDao = new ConversationDaoImpl(this);
                }
                return conversationDao;
            }
        }
    }

    // Returns the FileDaoImpl kept in transferDao, built once under the lock.
    @Override
    public final TransferDao getTransferDao() {
        if (transferDao != null) {
            return transferDao;
        } else {
            synchronized (this) {
                if (transferDao == null) {
                    transferDao = new FileDaoImpl(this);
                }
                return transferDao;
            }
        }
    }

    // Returns the StickerDaoImpl kept in stickerDao, built once under the lock.
    @Override
    public final StickerDao getStickerDao() {
        if (stickerDao != null) {
            return stickerDao;
        } else {
            synchronized (this) {
                if (stickerDao == null) {
                    stickerDao = new StickerDaoImpl(this);
                }
                return stickerDao;
            }
        }
    }

    // Returns the StickerPackageDaoImpl kept in stickerPackageDao, built once under the lock.
    @Override
    public final StickerPackageDao getStickerPackageDao() {
        if (stickerPackageDao != null) {
            return stickerPackageDao;
        } else {
            synchronized (this) {
                if (stickerPackageDao == null) {
                    stickerPackageDao = new StickerPackageDaoImpl(this);
                }
                return stickerPackageDao;
            }
        }
    }

    // Returns the RecentEmojiDaoImpl kept in recentEmojiDao, built once under the lock.
    @Override
    public final RecentEmojiDao getRecentEmojiDao() {
        if (recentEmojiDao != null) {
            return recentEmojiDao;
        } else {
            synchronized (this) {
                if (recentEmojiDao == null) {
                    recentEmojiDao = new RecentEmojiDaoImpl(this);
                }
                return recentEmojiDao;
            }
        }
    }

    // Returns the LandingPageRowItemDaoImpl kept in landingItemDao, built once under the lock.
    @Override
    public final ItemDao getItemDao() {
        if (landingItemDao != null) {
            return landingItemDao;
        } else {
            synchronized (this) {
                if (landingItemDao == null) {
                    landingItemDao = new LandingPageRowItemDaoImpl(this);
                }
                return landingItemDao;
            }
        }
    }

    // Returns the LandingPageRowDaoImpl kept in landingRowDao, built once under the lock.
    @Override
    public final LandingPageRowDao getLandingPageRowDao() {
        if (landingRowDao != null) {
            return landingRowDao;
        } else {
            synchronized (this) {
                if (landingRowDao == null) {
                    landingRowDao = new LandingPageRowDaoImpl(this);
                }
                return landingRowDao;
            }
        }
    }

    // Returns the VisitDaoImpl kept in visitDao, built once under the lock.
    @Override
    public final VisitDao getVisitDao() {
        if (visitDao != null) {
            return visitDao;
        } else {
            synchronized (this) {
                if (visitDao == null) {
                    visitDao = new VisitDaoImpl(this);
                }
                return visitDao;
            }
        }
    }

    // Returns the WindowDaoImpl kept in windowDao, built once under the lock.
    @Override
    public final WindowDao getQueueDao() {
        // Same unlocked fast path as the other getters; windowDao is only set by this method.
        if (windowDao != null) {
            return windowDao;
        } else {
            synchronized (this) {
                if (windowDao == null) {
                    windowDao = new WindowDaoImpl(this);
                }
                return windowDao;
            }
        }
    }

    // Returns the ReportDaoImpl kept in reportDao, built once under the lock.
    @Override
    public final ReportDao getReportDao() {
        if (reportDao != null) {
            return reportDao;
        } else {
            synchronized (this) {
                if (reportDao == null) {
                    // Built with this database as its argument, like every other DAO here, so the
                    // DAO works through this object's open helper.
                    reportDao = new ReportDaoImpl(this);
                }
                return reportDao;
            }
        }
    }

    // Returns the CompressedVideoDaoImpl kept in compressedVideoDao, built once under the lock.
    @Override
    public final CompressedVideoDao getCompressedVideoDao() {
        if (compressedVideoDao != null) {
            return compressedVideoDao;
        } else {
            synchronized (this) {
                if (compressedVideoDao == null) {
                    // Built at most once; later calls, from any thread, get this same
                    // CompressedVideoDaoImpl instance.
                    compressedVideoDao = new CompressedVideoDaoImpl(this);
                }
                return compressedVideoDao;
            }
        }
    }
}
