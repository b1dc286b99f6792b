package mobi.melteren.ott.provider;

import android.content.Context;
import android.util.Log;

import androidx.i.d;

import java.util.HashMap;
import java.util.HashSet;

import mobi.melteren.ott.provider.bill.BillDao;
import mobi.melteren.ott.provider.bill.BillDaoImpl;
import mobi.melteren.ott.provider.charge.ChargeDao;
import mobi.melteren.ott.provider.charge.ChargeDao2;
import mobi.melteren.ott.provider.chat.MemberDaoImpl;
import mobi.melteren.ott.provider.chat.UserProfileDao;
import mobi.melteren.ott.provider.compression.CompressedVideoDao;
import mobi.melteren.ott.provider.compression.CompressedVideoDaoImpl;
import mobi.melteren.ott.provider.conversations.ConversationDao;
import mobi.melteren.ott.provider.conversations.ConversationDaoImpl;
import mobi.melteren.ott.provider.dialogs.DialogDao;
import mobi.melteren.ott.provider.dialogs.DialogDao2;
import mobi.melteren.ott.provider.dialogs.DialogDao3;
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
import mobi.melteren.ott.provider.report.ReportDao2;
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
 * b(...), the DROP statements, the checks in d(_db), and the name list in a(). Adding a table in
 * only some of them breaks create, drop or validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OttRoomDB_Impl extends OttRoomDB {
    // Each DAO holder is volatile because the getters use double-checked locking. Without
    // volatile, a thread on the lock-free fast path could see a non-null reference before the
    // constructor's writes are visible. Field names do not always match the stored type, so go by
    // the getter that fills each one.
    private volatile SuggestedChannelDao suggestedChannelDao;

    // Filled only by getHistoryDao, which stores a MemberDaoImpl here.
    private volatile UserProfileDao stickerDao;

    private volatile DialogDao dialogDao;

    // Filled only by getDialogListDao, which stores a SearchHistoryDaoImpl here.
    private volatile DialogDao3 searchHistoryDao;

    // Filled only by getInviteDao, which stores a MembersGroupDaoImpl here.
    private volatile MessageDao memberDao;

    // Filled only by getBlockDao, which stores a BillDaoImpl here.
    private volatile BillDao stickerPackageDao;

    // Filled only by getCallDao, which stores a ChargeDao2 here.
    private volatile ChargeDao recentEmojiDao;

    private volatile ConversationDao conversationDao;

    // Filled only by getContactDao, which stores a FileDaoImpl here.
    private volatile TransferDao groupMemberDao;

    // Filled only by getMemberDao, which stores a StickerDaoImpl here.
    private volatile StickerDao fileDao;

    // Filled only by getNotificationDao, which stores a StickerPackageDaoImpl here.
    private volatile StickerPackageDao billDao;

    // Filled only by getFavoriteDao, which stores a RecentEmojiDaoImpl here.
    private volatile RecentEmojiDao chargeDao;

    private volatile ItemDao landingItemDao;

    private volatile LandingPageRowDao landingRowDao;

    private volatile VisitDao visitDao;

    // Filled only by getQueueDao, which stores a WindowDaoImpl here.
    private volatile WindowDao reportDao;

    // Filled only by getLabelDao, which stores a ReportDao2 here.
    private volatile ReportDao compressedVideoDao;

    // Filled only by getDraftDao, which stores a CompressedVideoDaoImpl here.
    private volatile CompressedVideoDao windowDao;

    // Builds the open helper for this database from the given configuration. The callback passed
    // in holds the whole schema: create, drop, post-open setup and validation. The first hash
    // string passed at the end must equal the identity_hash written into room_master_table during
    // create. If you change any table definition, the CREATE text, the validation maps in d(_db)
    // and both copies of that string must all change together.
    @Override
    public final androidx.j.a.c b(androidx.i.a_2 configuration) {
        // The anonymous callback below is the only place the schema is spelled out. Nothing else
        // in this file creates or alters tables.
        final androidx.i.h _openCallback = new androidx.i.h(configuration, new androidx.i.h.a_2() {
            @Override
            public final void b(androidx.j.a.b_2 _db) {
                _db.c("CREATE TABLE IF NOT EXISTS `suggestedchannels` (`party` TEXT NOT NULL, `title` TEXT, `parent_category_id` INTEGER, `description` TEXT, `channel_link` TEXT, `avatar_url` TEXT, `avatar_thumbnail_url` TEXT, `channel_creation_date` INTEGER, `channel_members_count` INTEGER, `item_type` INTEGER, `category_updated_at` INTEGER, `item_index` INTEGER, `is_enabled` INTEGER NOT NULL, `extra` TEXT, PRIMARY KEY(`party`))");
                // Conversations is the widest table: 28 columns, with conversations_message_id as
                // the single TEXT primary key. The map in d(_db) is sized 28 to match.
                _db.c("CREATE TABLE IF NOT EXISTS `conversations` (`conversations_message_id` TEXT NOT NULL, `conversations_event_type` INTEGER NOT NULL, `conversations_event` TEXT, `conversations_send_time` INTEGER NOT NULL, `conversations_receive_time` INTEGER NOT NULL, `conversations_direction_type` INTEGER, `conversations_event_state` INTEGER, `conversations_party` TEXT, `conversations_peer_user_id` TEXT, `conversations_group_type` INTEGER, `conversations_file_id` INTEGER, `conversations_sticker_id` TEXT, `conversations_extra` TEXT, `conversations_likes` INTEGER NOT NULL, `conversations_visits` INTEGER NOT NULL, `conversations_my_visit` INTEGER NOT NULL, `conversations_my_like` INTEGER NOT NULL, `conversations_my_vote` TEXT, `conversations_is_need_notify` INTEGER NOT NULL, `conversations_forward_user_id` TEXT, `conversations_forward_name` TEXT, `conversations_forward_group_type` INTEGER, `conversations_forward_message_id` TEXT, `conversations_is_seen_send` INTEGER NOT NULL, `conversations_reply_message_id` TEXT, `conversations_edit_time` INTEGER NOT NULL, `conversations_link_preview` TEXT, `conversations_contactId_for_direct` TEXT, PRIMARY KEY(`conversations_message_id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `stickers` (`stickers_complete_sticker_id` TEXT NOT NULL, `stickers_sticker_id` INTEGER NOT NULL, `stickers_package_id` INTEGER NOT NULL, `stickers_sticker_version` INTEGER NOT NULL, `stickers_original_uri` TEXT, `stickers_thumbnail_uri` TEXT, `stickers_download_state` INTEGER, `stickers_x_axis` INTEGER NOT NULL, `stickers_y_axis` INTEGER NOT NULL, `stickers_ver_span` INTEGER NOT NULL, `stickers_hor_span` INTEGER NOT NULL, `stickers_view_multiplier` INTEGER NOT NULL, `stickers_extra` TEXT, PRIMARY KEY(`stickers_complete_sticker_id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `dialogs` (`dialog_party` TEXT NOT NULL, `dialog_title` TEXT, `dialog_description` TEXT, `dialog_link` TEXT, `dialog_avatar_thumbnail_url` TEXT, `dialog_avatar_url` TEXT, `dialog_is_mute` INTEGER NOT NULL, `dialog_is_pinned` INTEGER NOT NULL, `dialog_my_role` INTEGER, `dialog_creation_date` INTEGER NOT NULL, `dialog_is_reply_allowed` INTEGER NOT NULL, `dialog_show_all_messages` INTEGER NOT NULL, `dialog_unread_messages_count` INTEGER NOT NULL, `dialog_last_message_id` TEXT, `dialog_updated_at` INTEGER NOT NULL, `dialog_state` INTEGER, `dialog_last_position` TEXT, `dialog_extra` TEXT, `channel_owner` TEXT, `dialog_draft_data` TEXT, `dialog_last_seen` INTEGER NOT NULL, `dialog_last_seen_sent` INTEGER NOT NULL, `dialog_type` INTEGER, `channel_type` INTEGER, `dialog_members_count` INTEGER NOT NULL, `bot_keyboard` TEXT, `dialog_visits` INTEGER NOT NULL, PRIMARY KEY(`dialog_party`))");
                _db.c("CREATE TABLE IF NOT EXISTS `members` (`members_user_id` TEXT NOT NULL, `members_nick_name` TEXT, `members_avatar_url` TEXT, `members_avatar_thumbnail_url` TEXT, `members_soroush_id` TEXT, `members_standard_phone_number` TEXT, `members_local_phone_number` TEXT, `members_last_online` INTEGER, `members_is_local_user` INTEGER NOT NULL, `members_can_reply` INTEGER NOT NULL, `members_is_anouncer` INTEGER NOT NULL, `members_local_name` TEXT, `members_moto` TEXT, `members_last_position` TEXT, `members_local_image_uri` TEXT, `members_is_new_user` INTEGER NOT NULL, `members_is_synced_contact` INTEGER NOT NULL, `members_is_soroush_member` INTEGER NOT NULL, `members_is_pined` INTEGER NOT NULL, `members_is_mute` INTEGER NOT NULL, `members_is_deactivated_user` INTEGER NOT NULL, `members_is_blocked` INTEGER NOT NULL, `members_extra` TEXT, `members_weight` INTEGER NOT NULL, PRIMARY KEY(`members_user_id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `stickerspackage` (`stickerspackage_package_version` INTEGER NOT NULL, `stickerspackage_package_id` INTEGER NOT NULL, `stickerspackage_progress` INTEGER NOT NULL, `stickerspackage_download_state` INTEGER, `stickerspackage_download_id` INTEGER NOT NULL, `stickerspackage_count` INTEGER NOT NULL, `stickerspackage_price` TEXT, `stickerspackage_designer` TEXT, `stickerspackage_field` TEXT, `stickerspackage_name` TEXT, `stickerspackage_is_hidden` INTEGER NOT NULL, `stickerspackage_thumbnail_uri` TEXT, `stickerspackage_description` TEXT, `stickerspackage_extra` TEXT, PRIMARY KEY(`stickerspackage_package_id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `recentemoji` (`recentemoji_value` TEXT NOT NULL, `recentemoji_usage_count` INTEGER NOT NULL, `recentemoji_emoji_source` INTEGER, `recentemoji_extra` TEXT, PRIMARY KEY(`recentemoji_value`))");
                _db.c("CREATE TABLE IF NOT EXISTS `members_group` (`_id` TEXT NOT NULL, `members_group_group_id` TEXT NOT NULL, `members_group_user_id` TEXT, `members_group_user_role` INTEGER, `members_group_added_by_me` INTEGER NOT NULL, `members_group_extra` TEXT, PRIMARY KEY(`_id`))");
                // AUTOINCREMENT makes SQLite keep a high-water mark, so a files_id is never reused
                // even after the row with the largest id is deleted. The same holds for bill,
                // SEARCH_HISTORY, report, compressed_videos and window.
                _db.c("CREATE TABLE IF NOT EXISTS `files` (`files_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `files_file_uri` TEXT, `files_file_url` TEXT, `files_server_file_id` TEXT, `files_type` INTEGER, `files_name` TEXT, `files_size` INTEGER NOT NULL, `files_progress` INTEGER NOT NULL, `files_thumbnail_uri` TEXT, `files_thumbnail_url` TEXT, `files_duration` INTEGER, `files_download_state` INTEGER, `files_thumbnail_download_state` INTEGER, `files_audio_state` INTEGER, `files_audio_playing_time` INTEGER NOT NULL, `files_image_width` INTEGER NOT NULL, `files_image_height` INTEGER NOT NULL, `files_download_task_id` INTEGER, `files_extra` TEXT, `files_HS` INTEGER NOT NULL)");
                _db.c("CREATE TABLE IF NOT EXISTS `bill` (`UNIQUE_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BillId` TEXT, `PaymentId` TEXT, `TransactionStatus` INTEGER NOT NULL, `Amount` TEXT, `RefId` TEXT, `TransactionId` TEXT, `TransactionTime` TEXT)");
                _db.c("CREATE TABLE IF NOT EXISTS `charge` (`ChargeId` TEXT NOT NULL, `PhoneNumber` TEXT, `Amount` TEXT, `Operator` INTEGER, `ChargeType` INTEGER, `IsTarabord` INTEGER NOT NULL, `CartNumber` TEXT, `RefId` TEXT, `TransactionStatus` INTEGER NOT NULL, `TransactionId` TEXT, `TransactionTime` TEXT, `IsFavorite` INTEGER NOT NULL, PRIMARY KEY(`ChargeId`))");
                _db.c("CREATE TABLE IF NOT EXISTS `landing_page_row_items` (`_id` INTEGER NOT NULL, `row_item_title` TEXT, `row_item_image` TEXT, `row_item_subtitle` TEXT, `row_item_button_text` TEXT, `row_item_display_order` INTEGER NOT NULL, `row_item_action_type` INTEGER, `row_item_action_data` TEXT, `row_item_landing_page_row_id` INTEGER NOT NULL, `row_item_button_action_type` INTEGER, `row_item_button_action_data` TEXT, PRIMARY KEY(`_id`))");
                _db.c("CREATE TABLE IF NOT EXISTS `landing_page_rows` (`_id` INTEGER NOT NULL, `row_title` TEXT, `row_type` INTEGER, `row_parent_landing_page_id` INTEGER NOT NULL, `row_display_order` INTEGER NOT NULL, `row_category_has_more_items` INTEGER NOT NULL, `row_interval` INTEGER, `row_category_image` TEXT, `row_category_visible_items_counts` INTEGER, `more_lookup_key` TEXT, `row_updated_at` INTEGER, PRIMARY KEY(`_id`))");
                // Composite key: one row per pair of message id and visit type. The same message
                // may appear once for each type. In d(_db) this shows as key positions 1 and 2.
                _db.c("CREATE TABLE IF NOT EXISTS `visits` (`visits_message_id` TEXT NOT NULL, `visits_type` INTEGER NOT NULL, `visits_is_like` INTEGER NOT NULL, PRIMARY KEY(`visits_message_id`, `visits_type`))");
                // The key column id is declared after SEARCH_DIALOG_PARTY. Validation compares by
                // column name, so the order of columns here does not matter to the check.
                _db.c("CREATE TABLE IF NOT EXISTS `SEARCH_HISTORY` (`SEARCH_DIALOG_PARTY` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.c("CREATE TABLE IF NOT EXISTS `report` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `data` TEXT NOT NULL)");
                _db.c("CREATE TABLE IF NOT EXISTS `compressed_videos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `compressed_videos_file_id` INTEGER NOT NULL, `compressed_videos_selected_compression` INTEGER, `compressed_videos_start_time` INTEGER, `compressed_videos_end_time` INTEGER)");
                _db.c("CREATE TABLE IF NOT EXISTS `window` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `window_conv_id` TEXT NOT NULL, `window_start_time` INTEGER NOT NULL, `window_end_time` INTEGER NOT NULL)");
                // This table is not created through a bean. It stores the schema identity and is
                // not dropped by the drop callback below.
                _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, so running
                // create again overwrites it instead of adding a duplicate. The quoted hash must
                // stay identical to the first string passed at the end of this callback.
                _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9cf6adfd114d243f16d77d1ddd2083a6\")");
            }

            // Drops all 18 data tables, and every row in them is lost. No foreign keys are
            // declared (every foreign-key set in d(_db) is empty), so the drop order does not
            // matter. room_master_table is left in place.
            @Override
            public final void a(androidx.j.a.b_2 _db) {
                _db.c("DROP TABLE IF EXISTS `suggestedchannels`");
                _db.c("DROP TABLE IF EXISTS `conversations`");
                _db.c("DROP TABLE IF EXISTS `stickers`");
                _db.c("DROP TABLE IF EXISTS `dialogs`");
                _db.c("DROP TABLE IF EXISTS `members`");
                _db.c("DROP TABLE IF EXISTS `stickerspackage`");
                _db.c("DROP TABLE IF EXISTS `recentemoji`");
                _db.c("DROP TABLE IF EXISTS `members_group`");
                _db.c("DROP TABLE IF EXISTS `files`");
                _db.c("DROP TABLE IF EXISTS `bill`");
                _db.c("DROP TABLE IF EXISTS `charge`");
                _db.c("DROP TABLE IF EXISTS `landing_page_row_items`");
                _db.c("DROP TABLE IF EXISTS `landing_page_rows`");
                _db.c("DROP TABLE IF EXISTS `visits`");
                _db.c("DROP TABLE IF EXISTS `SEARCH_HISTORY`");
                _db.c("DROP TABLE IF EXISTS `report`");
                _db.c("DROP TABLE IF EXISTS `compressed_videos`");
                _db.c("DROP TABLE IF EXISTS `window`");
            }

            // Walks f_3 by index when it is non-null. Each element is only fetched and nothing is
            // called on it. A null f_3 is skipped.
            @Override
            public final void a() {
                if (OttRoomDB_Impl.this.f_3 != null) {
                    int _size = OttRoomDB_Impl.this.f_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        OttRoomDB_Impl.this.f_3.get(_i);
                    }
                }
            }

            // Runs after the database is opened. The opened handle is stored in field a first, so
            // it is already set while the tracker block below runs.
            @Override
            public final void c(androidx.j.a.b_2 _db) {
                OttRoomDB_Impl.this.a = _db;
                // Sets up the invalidation tracker's modification log once per tracker.
                final d _invalidationTracker = OttRoomDB_Impl.this.d;
                // The lock on the tracker makes the check of g and the setup below one step. Two
                // opens racing here cannot both create the temp table, which has no IF NOT EXISTS
                // and would fail the second time.
                synchronized (_invalidationTracker) {
                    // A second setup on the same tracker is only logged, and the existing log
                    // table and statement are kept.
                    if (_invalidationTracker.g) {
                        Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
                    } else {
                        // The three statements run between _db.a() and _db.b(). _db.b() sits in
                        // finally, so it runs even when one of the statements throws.
                        _db.a();
                        try {
                            _db.c("PRAGMA temp_store = MEMORY;");
                            _db.c("PRAGMA recursive_triggers='ON';");
                            // A TEMP table exists only for this connection and disappears when it
                            // closes. Because version is AUTOINCREMENT, it only grows, so a larger
                            // version always means a later entry.
                            _db.c("CREATE TEMP TABLE room_table_modification_log(version INTEGER PRIMARY KEY AUTOINCREMENT, table_id INTEGER)");
                            _db.c();
                        } finally {
                            _db.b();
                        }
                        _invalidationTracker.a(_db);
                        // Keeps only the newest row for each table_id. For example, rows (version
                        // 1, table 3), (2, 3) and (5, 7) reduce to versions 2 and 5. The statement
                        // is built once here and kept in h for reuse.
                        _invalidationTracker.h = _db.a("DELETE FROM room_table_modification_log WHERE version NOT IN( SELECT MAX(version) FROM room_table_modification_log GROUP BY table_id)");
                        // Set only after every earlier step has succeeded. If anything above
                        // throws, g stays false.
                        _invalidationTracker.g = true;
                    }
                }
                // Same walk over f_3 as in a(). A null list is skipped.
                if (OttRoomDB_Impl.this.f_3 != null) {
                    int _size = OttRoomDB_Impl.this.f_3.size();
                    for (int _i = 0; _i < _size; _i++) {
                        OttRoomDB_Impl.this.f_3.get(_i);
                    }
                }
            }

            // Checks that each table on disk matches what this code expects, one table at a time
            // in the same order as the CREATE statements. The first mismatch throws
            // IllegalStateException, naming the table and printing both the expected and the found
            // description, and the tables after it are not checked. In each column entry, the
            // third argument says whether the column is NOT NULL or part of the key. The fourth is
            // the column's position in the primary key, where 0 means not in the key.
            @Override
            public final void d(androidx.j.a.b_2 _db) {
                // Map capacity equals the column count, 14 here. Keep the two in step when adding
                // columns.
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsSuggestedchannels = new HashMap<String, androidx.i.b.b_2.a_2>(14);
                // party is the sole primary key, so its position is 1 and it is marked not-null,
                // matching TEXT NOT NULL in the CREATE.
                _columnsSuggestedchannels.put("party", new androidx.i.b.b_2.a_2("party", "TEXT", true, 1));
                _columnsSuggestedchannels.put("title", new androidx.i.b.b_2.a_2("title", "TEXT", false, 0));
                _columnsSuggestedchannels.put("parent_category_id", new androidx.i.b.b_2.a_2("parent_category_id", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("description", new androidx.i.b.b_2.a_2("description", "TEXT", false, 0));
                _columnsSuggestedchannels.put("channel_link", new androidx.i.b.b_2.a_2("channel_link", "TEXT", false, 0));
                _columnsSuggestedchannels.put("avatar_url", new androidx.i.b.b_2.a_2("avatar_url", "TEXT", false, 0));
                _columnsSuggestedchannels.put("avatar_thumbnail_url", new androidx.i.b.b_2.a_2("avatar_thumbnail_url", "TEXT", false, 0));
                _columnsSuggestedchannels.put("channel_creation_date", new androidx.i.b.b_2.a_2("channel_creation_date", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("channel_members_count", new androidx.i.b.b_2.a_2("channel_members_count", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("item_type", new androidx.i.b.b_2.a_2("item_type", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("category_updated_at", new androidx.i.b.b_2.a_2("category_updated_at", "INTEGER", false, 0));
                _columnsSuggestedchannels.put("item_index", new androidx.i.b.b_2.a_2("item_index", "INTEGER", false, 0));
                // is_enabled is the only other NOT NULL column in this table. Every other column
                // here accepts null.
                _columnsSuggestedchannels.put("is_enabled", new androidx.i.b.b_2.a_2("is_enabled", "INTEGER", true, 0));
                _columnsSuggestedchannels.put("extra", new androidx.i.b.b_2.a_2("extra", "TEXT", false, 0));
                // Both sets are empty: this table declares no foreign keys and no indices. Any
                // index added on disk would make the comparison fail.
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysSuggestedchannels = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesSuggestedchannels = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoSuggestedchannels = new androidx.i.b.b_2("suggestedchannels", _columnsSuggestedchannels, _foreignKeysSuggestedchannels, _indicesSuggestedchannels);
                // Reads the live description of the table from the open database, so the check
                // sees whatever an earlier migration left behind.
                final androidx.i.b.b_2 _existingSuggestedchannels = androidx.i.b.b_2.a(_db, "suggestedchannels");
                // Any difference in column name, type, nullability or key position counts as a
                // mismatch.
                if (!_infoSuggestedchannels.equals(_existingSuggestedchannels)) {
                    throw new IllegalStateException("Migration didn't properly handle suggestedchannels(mobi.melteren.ott.provider.suggestedchannels.SuggestedChannelsBean).\n"
                            + " Expected:\n" + _infoSuggestedchannels + "\n"
                            + " Found:\n" + _existingSuggestedchannels);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsConversations = new HashMap<String, androidx.i.b.b_2.a_2>(28);
                _columnsConversations.put("conversations_message_id", new androidx.i.b.b_2.a_2("conversations_message_id", "TEXT", true, 1));
                _columnsConversations.put("conversations_event_type", new androidx.i.b.b_2.a_2("conversations_event_type", "INTEGER", true, 0));
                _columnsConversations.put("conversations_event", new androidx.i.b.b_2.a_2("conversations_event", "TEXT", false, 0));
                _columnsConversations.put("conversations_send_time", new androidx.i.b.b_2.a_2("conversations_send_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_receive_time", new androidx.i.b.b_2.a_2("conversations_receive_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_direction_type", new androidx.i.b.b_2.a_2("conversations_direction_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_event_state", new androidx.i.b.b_2.a_2("conversations_event_state", "INTEGER", false, 0));
                _columnsConversations.put("conversations_party", new androidx.i.b.b_2.a_2("conversations_party", "TEXT", false, 0));
                _columnsConversations.put("conversations_peer_user_id", new androidx.i.b.b_2.a_2("conversations_peer_user_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_group_type", new androidx.i.b.b_2.a_2("conversations_group_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_file_id", new androidx.i.b.b_2.a_2("conversations_file_id", "INTEGER", false, 0));
                _columnsConversations.put("conversations_sticker_id", new androidx.i.b.b_2.a_2("conversations_sticker_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_extra", new androidx.i.b.b_2.a_2("conversations_extra", "TEXT", false, 0));
                _columnsConversations.put("conversations_likes", new androidx.i.b.b_2.a_2("conversations_likes", "INTEGER", true, 0));
                _columnsConversations.put("conversations_visits", new androidx.i.b.b_2.a_2("conversations_visits", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_visit", new androidx.i.b.b_2.a_2("conversations_my_visit", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_like", new androidx.i.b.b_2.a_2("conversations_my_like", "INTEGER", true, 0));
                _columnsConversations.put("conversations_my_vote", new androidx.i.b.b_2.a_2("conversations_my_vote", "TEXT", false, 0));
                _columnsConversations.put("conversations_is_need_notify", new androidx.i.b.b_2.a_2("conversations_is_need_notify", "INTEGER", true, 0));
                _columnsConversations.put("conversations_forward_user_id", new androidx.i.b.b_2.a_2("conversations_forward_user_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_forward_name", new androidx.i.b.b_2.a_2("conversations_forward_name", "TEXT", false, 0));
                _columnsConversations.put("conversations_forward_group_type", new androidx.i.b.b_2.a_2("conversations_forward_group_type", "INTEGER", false, 0));
                _columnsConversations.put("conversations_forward_message_id", new androidx.i.b.b_2.a_2("conversations_forward_message_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_is_seen_send", new androidx.i.b.b_2.a_2("conversations_is_seen_send", "INTEGER", true, 0));
                _columnsConversations.put("conversations_reply_message_id", new androidx.i.b.b_2.a_2("conversations_reply_message_id", "TEXT", false, 0));
                _columnsConversations.put("conversations_edit_time", new androidx.i.b.b_2.a_2("conversations_edit_time", "INTEGER", true, 0));
                _columnsConversations.put("conversations_link_preview", new androidx.i.b.b_2.a_2("conversations_link_preview", "TEXT", false, 0));
                _columnsConversations.put("conversations_contactId_for_direct", new androidx.i.b.b_2.a_2("conversations_contactId_for_direct", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysConversations = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesConversations = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoConversations = new androidx.i.b.b_2("conversations", _columnsConversations, _foreignKeysConversations, _indicesConversations);
                final androidx.i.b.b_2 _existingConversations = androidx.i.b.b_2.a(_db, "conversations");
                if (!_infoConversations.equals(_existingConversations)) {
                    throw new IllegalStateException("Migration didn't properly handle conversations(mobi.melteren.ott.provider.conversations.ConversationBean).\n"
                            + " Expected:\n" + _infoConversations + "\n"
                            + " Found:\n" + _existingConversations);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsStickers = new HashMap<String, androidx.i.b.b_2.a_2>(13);
                _columnsStickers.put("stickers_complete_sticker_id", new androidx.i.b.b_2.a_2("stickers_complete_sticker_id", "TEXT", true, 1));
                _columnsStickers.put("stickers_sticker_id", new androidx.i.b.b_2.a_2("stickers_sticker_id", "INTEGER", true, 0));
                _columnsStickers.put("stickers_package_id", new androidx.i.b.b_2.a_2("stickers_package_id", "INTEGER", true, 0));
                _columnsStickers.put("stickers_sticker_version", new androidx.i.b.b_2.a_2("stickers_sticker_version", "INTEGER", true, 0));
                _columnsStickers.put("stickers_original_uri", new androidx.i.b.b_2.a_2("stickers_original_uri", "TEXT", false, 0));
                _columnsStickers.put("stickers_thumbnail_uri", new androidx.i.b.b_2.a_2("stickers_thumbnail_uri", "TEXT", false, 0));
                _columnsStickers.put("stickers_download_state", new androidx.i.b.b_2.a_2("stickers_download_state", "INTEGER", false, 0));
                _columnsStickers.put("stickers_x_axis", new androidx.i.b.b_2.a_2("stickers_x_axis", "INTEGER", true, 0));
                _columnsStickers.put("stickers_y_axis", new androidx.i.b.b_2.a_2("stickers_y_axis", "INTEGER", true, 0));
                _columnsStickers.put("stickers_ver_span", new androidx.i.b.b_2.a_2("stickers_ver_span", "INTEGER", true, 0));
                _columnsStickers.put("stickers_hor_span", new androidx.i.b.b_2.a_2("stickers_hor_span", "INTEGER", true, 0));
                _columnsStickers.put("stickers_view_multiplier", new androidx.i.b.b_2.a_2("stickers_view_multiplier", "INTEGER", true, 0));
                _columnsStickers.put("stickers_extra", new androidx.i.b.b_2.a_2("stickers_extra", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysStickers = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesStickers = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoStickers = new androidx.i.b.b_2("stickers", _columnsStickers, _foreignKeysStickers, _indicesStickers);
                final androidx.i.b.b_2 _existingStickers = androidx.i.b.b_2.a(_db, "stickers");
                if (!_infoStickers.equals(_existingStickers)) {
                    throw new IllegalStateException("Migration didn't properly handle stickers(mobi.melteren.ott.provider.stickers.StickerBean).\n"
                            + " Expected:\n" + _infoStickers + "\n"
                            + " Found:\n" + _existingStickers);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsDialogs = new HashMap<String, androidx.i.b.b_2.a_2>(27);
                _columnsDialogs.put("dialog_party", new androidx.i.b.b_2.a_2("dialog_party", "TEXT", true, 1));
                _columnsDialogs.put("dialog_title", new androidx.i.b.b_2.a_2("dialog_title", "TEXT", false, 0));
                _columnsDialogs.put("dialog_description", new androidx.i.b.b_2.a_2("dialog_description", "TEXT", false, 0));
                _columnsDialogs.put("dialog_link", new androidx.i.b.b_2.a_2("dialog_link", "TEXT", false, 0));
                _columnsDialogs.put("dialog_avatar_thumbnail_url", new androidx.i.b.b_2.a_2("dialog_avatar_thumbnail_url", "TEXT", false, 0));
                _columnsDialogs.put("dialog_avatar_url", new androidx.i.b.b_2.a_2("dialog_avatar_url", "TEXT", false, 0));
                _columnsDialogs.put("dialog_is_mute", new androidx.i.b.b_2.a_2("dialog_is_mute", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_is_pinned", new androidx.i.b.b_2.a_2("dialog_is_pinned", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_my_role", new androidx.i.b.b_2.a_2("dialog_my_role", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_creation_date", new androidx.i.b.b_2.a_2("dialog_creation_date", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_is_reply_allowed", new androidx.i.b.b_2.a_2("dialog_is_reply_allowed", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_show_all_messages", new androidx.i.b.b_2.a_2("dialog_show_all_messages", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_unread_messages_count", new androidx.i.b.b_2.a_2("dialog_unread_messages_count", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_last_message_id", new androidx.i.b.b_2.a_2("dialog_last_message_id", "TEXT", false, 0));
                _columnsDialogs.put("dialog_updated_at", new androidx.i.b.b_2.a_2("dialog_updated_at", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_state", new androidx.i.b.b_2.a_2("dialog_state", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_last_position", new androidx.i.b.b_2.a_2("dialog_last_position", "TEXT", false, 0));
                _columnsDialogs.put("dialog_extra", new androidx.i.b.b_2.a_2("dialog_extra", "TEXT", false, 0));
                _columnsDialogs.put("channel_owner", new androidx.i.b.b_2.a_2("channel_owner", "TEXT", false, 0));
                _columnsDialogs.put("dialog_draft_data", new androidx.i.b.b_2.a_2("dialog_draft_data", "TEXT", false, 0));
                _columnsDialogs.put("dialog_last_seen", new androidx.i.b.b_2.a_2("dialog_last_seen", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_last_seen_sent", new androidx.i.b.b_2.a_2("dialog_last_seen_sent", "INTEGER", true, 0));
                _columnsDialogs.put("dialog_type", new androidx.i.b.b_2.a_2("dialog_type", "INTEGER", false, 0));
                _columnsDialogs.put("channel_type", new androidx.i.b.b_2.a_2("channel_type", "INTEGER", false, 0));
                _columnsDialogs.put("dialog_members_count", new androidx.i.b.b_2.a_2("dialog_members_count", "INTEGER", true, 0));
                _columnsDialogs.put("bot_keyboard", new androidx.i.b.b_2.a_2("bot_keyboard", "TEXT", false, 0));
                _columnsDialogs.put("dialog_visits", new androidx.i.b.b_2.a_2("dialog_visits", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysDialogs = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesDialogs = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoDialogs = new androidx.i.b.b_2("dialogs", _columnsDialogs, _foreignKeysDialogs, _indicesDialogs);
                final androidx.i.b.b_2 _existingDialogs = androidx.i.b.b_2.a(_db, "dialogs");
                if (!_infoDialogs.equals(_existingDialogs)) {
                    throw new IllegalStateException("Migration didn't properly handle dialogs(mobi.melteren.ott.provider.dialogs.DialogBean).\n"
                            + " Expected:\n" + _infoDialogs + "\n"
                            + " Found:\n" + _existingDialogs);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsMembers = new HashMap<String, androidx.i.b.b_2.a_2>(24);
                _columnsMembers.put("members_user_id", new androidx.i.b.b_2.a_2("members_user_id", "TEXT", true, 1));
                _columnsMembers.put("members_nick_name", new androidx.i.b.b_2.a_2("members_nick_name", "TEXT", false, 0));
                _columnsMembers.put("members_avatar_url", new androidx.i.b.b_2.a_2("members_avatar_url", "TEXT", false, 0));
                _columnsMembers.put("members_avatar_thumbnail_url", new androidx.i.b.b_2.a_2("members_avatar_thumbnail_url", "TEXT", false, 0));
                _columnsMembers.put("members_soroush_id", new androidx.i.b.b_2.a_2("members_soroush_id", "TEXT", false, 0));
                _columnsMembers.put("members_standard_phone_number", new androidx.i.b.b_2.a_2("members_standard_phone_number", "TEXT", false, 0));
                _columnsMembers.put("members_local_phone_number", new androidx.i.b.b_2.a_2("members_local_phone_number", "TEXT", false, 0));
                _columnsMembers.put("members_last_online", new androidx.i.b.b_2.a_2("members_last_online", "INTEGER", false, 0));
                _columnsMembers.put("members_is_local_user", new androidx.i.b.b_2.a_2("members_is_local_user", "INTEGER", true, 0));
                _columnsMembers.put("members_can_reply", new androidx.i.b.b_2.a_2("members_can_reply", "INTEGER", true, 0));
                _columnsMembers.put("members_is_anouncer", new androidx.i.b.b_2.a_2("members_is_anouncer", "INTEGER", true, 0));
                _columnsMembers.put("members_local_name", new androidx.i.b.b_2.a_2("members_local_name", "TEXT", false, 0));
                _columnsMembers.put("members_moto", new androidx.i.b.b_2.a_2("members_moto", "TEXT", false, 0));
                _columnsMembers.put("members_last_position", new androidx.i.b.b_2.a_2("members_last_position", "TEXT", false, 0));
                _columnsMembers.put("members_local_image_uri", new androidx.i.b.b_2.a_2("members_local_image_uri", "TEXT", false, 0));
                _columnsMembers.put("members_is_new_user", new androidx.i.b.b_2.a_2("members_is_new_user", "INTEGER", true, 0));
                _columnsMembers.put("members_is_synced_contact", new androidx.i.b.b_2.a_2("members_is_synced_contact", "INTEGER", true, 0));
                _columnsMembers.put("members_is_soroush_member", new androidx.i.b.b_2.a_2("members_is_soroush_member", "INTEGER", true, 0));
                _columnsMembers.put("members_is_pined", new androidx.i.b.b_2.a_2("members_is_pined", "INTEGER", true, 0));
                _columnsMembers.put("members_is_mute", new androidx.i.b.b_2.a_2("members_is_mute", "INTEGER", true, 0));
                _columnsMembers.put("members_is_deactivated_user", new androidx.i.b.b_2.a_2("members_is_deactivated_user", "INTEGER", true, 0));
                _columnsMembers.put("members_is_blocked", new androidx.i.b.b_2.a_2("members_is_blocked", "INTEGER", true, 0));
                _columnsMembers.put("members_extra", new androidx.i.b.b_2.a_2("members_extra", "TEXT", false, 0));
                _columnsMembers.put("members_weight", new androidx.i.b.b_2.a_2("members_weight", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysMembers = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesMembers = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoMembers = new androidx.i.b.b_2("members", _columnsMembers, _foreignKeysMembers, _indicesMembers);
                final androidx.i.b.b_2 _existingMembers = androidx.i.b.b_2.a(_db, "members");
                if (!_infoMembers.equals(_existingMembers)) {
                    throw new IllegalStateException("Migration didn't properly handle members(mobi.melteren.ott.provider.members.MemberBean).\n"
                            + " Expected:\n" + _infoMembers + "\n"
                            + " Found:\n" + _existingMembers);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsStickerspackage = new HashMap<String, androidx.i.b.b_2.a_2>(14);
                _columnsStickerspackage.put("stickerspackage_package_version", new androidx.i.b.b_2.a_2("stickerspackage_package_version", "INTEGER", true, 0));
                // The key is the second column listed, stickerspackage_package_id, with key
                // position 1. stickerspackage_package_version comes first but is not part of the
                // key.
                _columnsStickerspackage.put("stickerspackage_package_id", new androidx.i.b.b_2.a_2("stickerspackage_package_id", "INTEGER", true, 1));
                _columnsStickerspackage.put("stickerspackage_progress", new androidx.i.b.b_2.a_2("stickerspackage_progress", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_download_state", new androidx.i.b.b_2.a_2("stickerspackage_download_state", "INTEGER", false, 0));
                _columnsStickerspackage.put("stickerspackage_download_id", new androidx.i.b.b_2.a_2("stickerspackage_download_id", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_count", new androidx.i.b.b_2.a_2("stickerspackage_count", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_price", new androidx.i.b.b_2.a_2("stickerspackage_price", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_designer", new androidx.i.b.b_2.a_2("stickerspackage_designer", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_field", new androidx.i.b.b_2.a_2("stickerspackage_field", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_name", new androidx.i.b.b_2.a_2("stickerspackage_name", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_is_hidden", new androidx.i.b.b_2.a_2("stickerspackage_is_hidden", "INTEGER", true, 0));
                _columnsStickerspackage.put("stickerspackage_thumbnail_uri", new androidx.i.b.b_2.a_2("stickerspackage_thumbnail_uri", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_description", new androidx.i.b.b_2.a_2("stickerspackage_description", "TEXT", false, 0));
                _columnsStickerspackage.put("stickerspackage_extra", new androidx.i.b.b_2.a_2("stickerspackage_extra", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysStickerspackage = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesStickerspackage = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoStickerspackage = new androidx.i.b.b_2("stickerspackage", _columnsStickerspackage, _foreignKeysStickerspackage, _indicesStickerspackage);
                final androidx.i.b.b_2 _existingStickerspackage = androidx.i.b.b_2.a(_db, "stickerspackage");
                if (!_infoStickerspackage.equals(_existingStickerspackage)) {
                    throw new IllegalStateException("Migration didn't properly handle stickerspackage(mobi.melteren.ott.provider.stickerspackage.StickerPackageBean).\n"
                            + " Expected:\n" + _infoStickerspackage + "\n"
                            + " Found:\n" + _existingStickerspackage);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsRecentemoji = new HashMap<String, androidx.i.b.b_2.a_2>(4);
                _columnsRecentemoji.put("recentemoji_value", new androidx.i.b.b_2.a_2("recentemoji_value", "TEXT", true, 1));
                _columnsRecentemoji.put("recentemoji_usage_count", new androidx.i.b.b_2.a_2("recentemoji_usage_count", "INTEGER", true, 0));
                _columnsRecentemoji.put("recentemoji_emoji_source", new androidx.i.b.b_2.a_2("recentemoji_emoji_source", "INTEGER", false, 0));
                _columnsRecentemoji.put("recentemoji_extra", new androidx.i.b.b_2.a_2("recentemoji_extra", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysRecentemoji = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesRecentemoji = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoRecentemoji = new androidx.i.b.b_2("recentemoji", _columnsRecentemoji, _foreignKeysRecentemoji, _indicesRecentemoji);
                final androidx.i.b.b_2 _existingRecentemoji = androidx.i.b.b_2.a(_db, "recentemoji");
                if (!_infoRecentemoji.equals(_existingRecentemoji)) {
                    throw new IllegalStateException("Migration didn't properly handle recentemoji(mobi.melteren.ott.provider.recentemoji.RecentEmojiBean).\n"
                            + " Expected:\n" + _infoRecentemoji + "\n"
                            + " Found:\n" + _existingRecentemoji);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsMembersGroup = new HashMap<String, androidx.i.b.b_2.a_2>(6);
                // _id is TEXT here, unlike the INTEGER _id used by the landing page, report,
                // compressed video and window tables.
                _columnsMembersGroup.put("_id", new androidx.i.b.b_2.a_2("_id", "TEXT", true, 1));
                _columnsMembersGroup.put("members_group_group_id", new androidx.i.b.b_2.a_2("members_group_group_id", "TEXT", true, 0));
                _columnsMembersGroup.put("members_group_user_id", new androidx.i.b.b_2.a_2("members_group_user_id", "TEXT", false, 0));
                _columnsMembersGroup.put("members_group_user_role", new androidx.i.b.b_2.a_2("members_group_user_role", "INTEGER", false, 0));
                _columnsMembersGroup.put("members_group_added_by_me", new androidx.i.b.b_2.a_2("members_group_added_by_me", "INTEGER", true, 0));
                _columnsMembersGroup.put("members_group_extra", new androidx.i.b.b_2.a_2("members_group_extra", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysMembersGroup = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesMembersGroup = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoMembersGroup = new androidx.i.b.b_2("members_group", _columnsMembersGroup, _foreignKeysMembersGroup, _indicesMembersGroup);
                final androidx.i.b.b_2 _existingMembersGroup = androidx.i.b.b_2.a(_db, "members_group");
                if (!_infoMembersGroup.equals(_existingMembersGroup)) {
                    throw new IllegalStateException("Migration didn't properly handle members_group(mobi.melteren.ott.provider.membersgroup.GroupMemberBean).\n"
                            + " Expected:\n" + _infoMembersGroup + "\n"
                            + " Found:\n" + _existingMembersGroup);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsFiles = new HashMap<String, androidx.i.b.b_2.a_2>(20);
                // files_id is INTEGER PRIMARY KEY AUTOINCREMENT on disk, and here it is expected
                // as INTEGER, not-null, key position 1.
                _columnsFiles.put("files_id", new androidx.i.b.b_2.a_2("files_id", "INTEGER", true, 1));
                _columnsFiles.put("files_file_uri", new androidx.i.b.b_2.a_2("files_file_uri", "TEXT", false, 0));
                _columnsFiles.put("files_file_url", new androidx.i.b.b_2.a_2("files_file_url", "TEXT", false, 0));
                _columnsFiles.put("files_server_file_id", new androidx.i.b.b_2.a_2("files_server_file_id", "TEXT", false, 0));
                _columnsFiles.put("files_type", new androidx.i.b.b_2.a_2("files_type", "INTEGER", false, 0));
                _columnsFiles.put("files_name", new androidx.i.b.b_2.a_2("files_name", "TEXT", false, 0));
                _columnsFiles.put("files_size", new androidx.i.b.b_2.a_2("files_size", "INTEGER", true, 0));
                _columnsFiles.put("files_progress", new androidx.i.b.b_2.a_2("files_progress", "INTEGER", true, 0));
                _columnsFiles.put("files_thumbnail_uri", new androidx.i.b.b_2.a_2("files_thumbnail_uri", "TEXT", false, 0));
                _columnsFiles.put("files_thumbnail_url", new androidx.i.b.b_2.a_2("files_thumbnail_url", "TEXT", false, 0));
                _columnsFiles.put("files_duration", new androidx.i.b.b_2.a_2("files_duration", "INTEGER", false, 0));
                _columnsFiles.put("files_download_state", new androidx.i.b.b_2.a_2("files_download_state", "INTEGER", false, 0));
                _columnsFiles.put("files_thumbnail_download_state", new androidx.i.b.b_2.a_2("files_thumbnail_download_state", "INTEGER", false, 0));
                _columnsFiles.put("files_audio_state", new androidx.i.b.b_2.a_2("files_audio_state", "INTEGER", false, 0));
                _columnsFiles.put("files_audio_playing_time", new androidx.i.b.b_2.a_2("files_audio_playing_time", "INTEGER", true, 0));
                _columnsFiles.put("files_image_width", new androidx.i.b.b_2.a_2("files_image_width", "INTEGER", true, 0));
                _columnsFiles.put("files_image_height", new androidx.i.b.b_2.a_2("files_image_height", "INTEGER", true, 0));
                _columnsFiles.put("files_download_task_id", new androidx.i.b.b_2.a_2("files_download_task_id", "INTEGER", false, 0));
                _columnsFiles.put("files_extra", new androidx.i.b.b_2.a_2("files_extra", "TEXT", false, 0));
                _columnsFiles.put("files_HS", new androidx.i.b.b_2.a_2("files_HS", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysFiles = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesFiles = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoFiles = new androidx.i.b.b_2("files", _columnsFiles, _foreignKeysFiles, _indicesFiles);
                final androidx.i.b.b_2 _existingFiles = androidx.i.b.b_2.a(_db, "files");
                if (!_infoFiles.equals(_existingFiles)) {
                    throw new IllegalStateException("Migration didn't properly handle files(mobi.melteren.ott.provider.files.FileBean).\n"
                            + " Expected:\n" + _infoFiles + "\n"
                            + " Found:\n" + _existingFiles);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsBill = new HashMap<String, androidx.i.b.b_2.a_2>(8);
                // The upper-case column names must be matched exactly as written here and in the
                // CREATE statement.
                _columnsBill.put("UNIQUE_ID", new androidx.i.b.b_2.a_2("UNIQUE_ID", "INTEGER", true, 1));
                _columnsBill.put("BillId", new androidx.i.b.b_2.a_2("BillId", "TEXT", false, 0));
                _columnsBill.put("PaymentId", new androidx.i.b.b_2.a_2("PaymentId", "TEXT", false, 0));
                _columnsBill.put("TransactionStatus", new androidx.i.b.b_2.a_2("TransactionStatus", "INTEGER", true, 0));
                _columnsBill.put("Amount", new androidx.i.b.b_2.a_2("Amount", "TEXT", false, 0));
                _columnsBill.put("RefId", new androidx.i.b.b_2.a_2("RefId", "TEXT", false, 0));
                _columnsBill.put("TransactionId", new androidx.i.b.b_2.a_2("TransactionId", "TEXT", false, 0));
                _columnsBill.put("TransactionTime", new androidx.i.b.b_2.a_2("TransactionTime", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysBill = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesBill = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoBill = new androidx.i.b.b_2("bill", _columnsBill, _foreignKeysBill, _indicesBill);
                final androidx.i.b.b_2 _existingBill = androidx.i.b.b_2.a(_db, "bill");
                if (!_infoBill.equals(_existingBill)) {
                    throw new IllegalStateException("Migration didn't properly handle bill(mobi.melteren.ott.provider.bills.BillBean).\n"
                            + " Expected:\n" + _infoBill + "\n"
                            + " Found:\n" + _existingBill);
                }
                // The charge table is keyed by the TEXT column ChargeId rather than an
                // autoincrement id.
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsCharge = new HashMap<String, androidx.i.b.b_2.a_2>(12);
                _columnsCharge.put("ChargeId", new androidx.i.b.b_2.a_2("ChargeId", "TEXT", true, 1));
                _columnsCharge.put("PhoneNumber", new androidx.i.b.b_2.a_2("PhoneNumber", "TEXT", false, 0));
                _columnsCharge.put("Amount", new androidx.i.b.b_2.a_2("Amount", "TEXT", false, 0));
                _columnsCharge.put("Operator", new androidx.i.b.b_2.a_2("Operator", "INTEGER", false, 0));
                _columnsCharge.put("ChargeType", new androidx.i.b.b_2.a_2("ChargeType", "INTEGER", false, 0));
                _columnsCharge.put("IsTarabord", new androidx.i.b.b_2.a_2("IsTarabord", "INTEGER", true, 0));
                _columnsCharge.put("CartNumber", new androidx.i.b.b_2.a_2("CartNumber", "TEXT", false, 0));
                _columnsCharge.put("RefId", new androidx.i.b.b_2.a_2("RefId", "TEXT", false, 0));
                _columnsCharge.put("TransactionStatus", new androidx.i.b.b_2.a_2("TransactionStatus", "INTEGER", true, 0));
                _columnsCharge.put("TransactionId", new androidx.i.b.b_2.a_2("TransactionId", "TEXT", false, 0));
                _columnsCharge.put("TransactionTime", new androidx.i.b.b_2.a_2("TransactionTime", "TEXT", false, 0));
                _columnsCharge.put("IsFavorite", new androidx.i.b.b_2.a_2("IsFavorite", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysCharge = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesCharge = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoCharge = new androidx.i.b.b_2("charge", _columnsCharge, _foreignKeysCharge, _indicesCharge);
                final androidx.i.b.b_2 _existingCharge = androidx.i.b.b_2.a(_db, "charge");
                if (!_infoCharge.equals(_existingCharge)) {
                    throw new IllegalStateException("Migration didn't properly handle charge(mobi.melteren.ott.provider.charges.ChargeBean).\n"
                            + " Expected:\n" + _infoCharge + "\n"
                            + " Found:\n" + _existingCharge);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsLandingPageRowItems = new HashMap<String, androidx.i.b.b_2.a_2>(11);
                _columnsLandingPageRowItems.put("_id", new androidx.i.b.b_2.a_2("_id", "INTEGER", true, 1));
                _columnsLandingPageRowItems.put("row_item_title", new androidx.i.b.b_2.a_2("row_item_title", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_image", new androidx.i.b.b_2.a_2("row_item_image", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_subtitle", new androidx.i.b.b_2.a_2("row_item_subtitle", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_button_text", new androidx.i.b.b_2.a_2("row_item_button_text", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_display_order", new androidx.i.b.b_2.a_2("row_item_display_order", "INTEGER", true, 0));
                _columnsLandingPageRowItems.put("row_item_action_type", new androidx.i.b.b_2.a_2("row_item_action_type", "INTEGER", false, 0));
                _columnsLandingPageRowItems.put("row_item_action_data", new androidx.i.b.b_2.a_2("row_item_action_data", "TEXT", false, 0));
                _columnsLandingPageRowItems.put("row_item_landing_page_row_id", new androidx.i.b.b_2.a_2("row_item_landing_page_row_id", "INTEGER", true, 0));
                _columnsLandingPageRowItems.put("row_item_button_action_type", new androidx.i.b.b_2.a_2("row_item_button_action_type", "INTEGER", false, 0));
                _columnsLandingPageRowItems.put("row_item_button_action_data", new androidx.i.b.b_2.a_2("row_item_button_action_data", "TEXT", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysLandingPageRowItems = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesLandingPageRowItems = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoLandingPageRowItems = new androidx.i.b.b_2("landing_page_row_items", _columnsLandingPageRowItems, _foreignKeysLandingPageRowItems, _indicesLandingPageRowItems);
                final androidx.i.b.b_2 _existingLandingPageRowItems = androidx.i.b.b_2.a(_db, "landing_page_row_items");
                if (!_infoLandingPageRowItems.equals(_existingLandingPageRowItems)) {
                    throw new IllegalStateException("Migration didn't properly handle landing_page_row_items(mobi.melteren.ott.provider.landingpagerowitems.LandingItemBean).\n"
                            + " Expected:\n" + _infoLandingPageRowItems + "\n"
                            + " Found:\n" + _existingLandingPageRowItems);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsLandingPageRows = new HashMap<String, androidx.i.b.b_2.a_2>(11);
                _columnsLandingPageRows.put("_id", new androidx.i.b.b_2.a_2("_id", "INTEGER", true, 1));
                _columnsLandingPageRows.put("row_title", new androidx.i.b.b_2.a_2("row_title", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_type", new androidx.i.b.b_2.a_2("row_type", "INTEGER", false, 0));
                _columnsLandingPageRows.put("row_parent_landing_page_id", new androidx.i.b.b_2.a_2("row_parent_landing_page_id", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_display_order", new androidx.i.b.b_2.a_2("row_display_order", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_category_has_more_items", new androidx.i.b.b_2.a_2("row_category_has_more_items", "INTEGER", true, 0));
                _columnsLandingPageRows.put("row_interval", new androidx.i.b.b_2.a_2("row_interval", "INTEGER", false, 0));
                _columnsLandingPageRows.put("row_category_image", new androidx.i.b.b_2.a_2("row_category_image", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_category_visible_items_counts", new androidx.i.b.b_2.a_2("row_category_visible_items_counts", "INTEGER", false, 0));
                _columnsLandingPageRows.put("more_lookup_key", new androidx.i.b.b_2.a_2("more_lookup_key", "TEXT", false, 0));
                _columnsLandingPageRows.put("row_updated_at", new androidx.i.b.b_2.a_2("row_updated_at", "INTEGER", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysLandingPageRows = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesLandingPageRows = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoLandingPageRows = new androidx.i.b.b_2("landing_page_rows", _columnsLandingPageRows, _foreignKeysLandingPageRows, _indicesLandingPageRows);
                final androidx.i.b.b_2 _existingLandingPageRows = androidx.i.b.b_2.a(_db, "landing_page_rows");
                if (!_infoLandingPageRows.equals(_existingLandingPageRows)) {
                    throw new IllegalStateException("Migration didn't properly handle landing_page_rows(mobi.melteren.ott.provider.landingpagerows.LandingRowBean).\n"
                            + " Expected:\n" + _infoLandingPageRows + "\n"
                            + " Found:\n" + _existingLandingPageRows);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsVisits = new HashMap<String, androidx.i.b.b_2.a_2>(3);
                // Key position 1 and the next column's position 2 together describe the composite
                // key (visits_message_id, visits_type).
                _columnsVisits.put("visits_message_id", new androidx.i.b.b_2.a_2("visits_message_id", "TEXT", true, 1));
                _columnsVisits.put("visits_type", new androidx.i.b.b_2.a_2("visits_type", "INTEGER", true, 2));
                _columnsVisits.put("visits_is_like", new androidx.i.b.b_2.a_2("visits_is_like", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysVisits = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesVisits = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoVisits = new androidx.i.b.b_2("visits", _columnsVisits, _foreignKeysVisits, _indicesVisits);
                final androidx.i.b.b_2 _existingVisits = androidx.i.b.b_2.a(_db, "visits");
                if (!_infoVisits.equals(_existingVisits)) {
                    throw new IllegalStateException("Migration didn't properly handle visits(mobi.melteren.ott.provider.visit.VisitBean).\n"
                            + " Expected:\n" + _infoVisits + "\n"
                            + " Found:\n" + _existingVisits);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsSearchHistory = new HashMap<String, androidx.i.b.b_2.a_2>(2);
                // SEARCH_DIALOG_PARTY is NOT NULL but not part of the key, so its position is 0.
                _columnsSearchHistory.put("SEARCH_DIALOG_PARTY", new androidx.i.b.b_2.a_2("SEARCH_DIALOG_PARTY", "TEXT", true, 0));
                _columnsSearchHistory.put("id", new androidx.i.b.b_2.a_2("id", "INTEGER", true, 1));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysSearchHistory = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesSearchHistory = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoSearchHistory = new androidx.i.b.b_2("SEARCH_HISTORY", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final androidx.i.b.b_2 _existingSearchHistory = androidx.i.b.b_2.a(_db, "SEARCH_HISTORY");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle SEARCH_HISTORY(mobi.melteren.ott.provider.dialogs.SearchHistoryBean).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsReport = new HashMap<String, androidx.i.b.b_2.a_2>(3);
                _columnsReport.put("_id", new androidx.i.b.b_2.a_2("_id", "INTEGER", true, 1));
                _columnsReport.put("name", new androidx.i.b.b_2.a_2("name", "TEXT", true, 0));
                _columnsReport.put("data", new androidx.i.b.b_2.a_2("data", "TEXT", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysReport = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesReport = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoReport = new androidx.i.b.b_2("report", _columnsReport, _foreignKeysReport, _indicesReport);
                final androidx.i.b.b_2 _existingReport = androidx.i.b.b_2.a(_db, "report");
                if (!_infoReport.equals(_existingReport)) {
                    throw new IllegalStateException("Migration didn't properly handle report(mobi.melteren.ott.provider.reportevents.ReportBean).\n"
                            + " Expected:\n" + _infoReport + "\n"
                            + " Found:\n" + _existingReport);
                }
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsCompressedVideos = new HashMap<String, androidx.i.b.b_2.a_2>(5);
                _columnsCompressedVideos.put("_id", new androidx.i.b.b_2.a_2("_id", "INTEGER", true, 1));
                _columnsCompressedVideos.put("compressed_videos_file_id", new androidx.i.b.b_2.a_2("compressed_videos_file_id", "INTEGER", true, 0));
                _columnsCompressedVideos.put("compressed_videos_selected_compression", new androidx.i.b.b_2.a_2("compressed_videos_selected_compression", "INTEGER", false, 0));
                _columnsCompressedVideos.put("compressed_videos_start_time", new androidx.i.b.b_2.a_2("compressed_videos_start_time", "INTEGER", false, 0));
                _columnsCompressedVideos.put("compressed_videos_end_time", new androidx.i.b.b_2.a_2("compressed_videos_end_time", "INTEGER", false, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysCompressedVideos = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesCompressedVideos = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoCompressedVideos = new androidx.i.b.b_2("compressed_videos", _columnsCompressedVideos, _foreignKeysCompressedVideos, _indicesCompressedVideos);
                final androidx.i.b.b_2 _existingCompressedVideos = androidx.i.b.b_2.a(_db, "compressed_videos");
                if (!_infoCompressedVideos.equals(_existingCompressedVideos)) {
                    throw new IllegalStateException("Migration didn't properly handle compressed_videos(mobi.melteren.ott.provider.compressedVideo.CompressedVideoBean).\n"
                            + " Expected:\n" + _infoCompressedVideos + "\n"
                            + " Found:\n" + _existingCompressedVideos);
                }
                // The table name is quoted with backticks in the CREATE statement, and its name is
                // passed here as written.
                final HashMap<String, androidx.i.b.b_2.a_2> _columnsWindow = new HashMap<String, androidx.i.b.b_2.a_2>(4);
                _columnsWindow.put("_id", new androidx.i.b.b_2.a_2("_id", "INTEGER", true, 1));
                _columnsWindow.put("window_conv_id", new androidx.i.b.b_2.a_2("window_conv_id", "TEXT", true, 0));
                _columnsWindow.put("window_start_time", new androidx.i.b.b_2.a_2("window_start_time", "INTEGER", true, 0));
                _columnsWindow.put("window_end_time", new androidx.i.b.b_2.a_2("window_end_time", "INTEGER", true, 0));
                final HashSet<androidx.i.b.b_2.b_3> _foreignKeysWindow = new HashSet<androidx.i.b.b_2.b_3>(0);
                final HashSet<androidx.i.b.b_2.d> _indicesWindow = new HashSet<androidx.i.b.b_2.d>(0);
                final androidx.i.b.b_2 _infoWindow = new androidx.i.b.b_2("window", _columnsWindow, _foreignKeysWindow, _indicesWindow);
                final androidx.i.b.b_2 _existingWindow = androidx.i.b.b_2.a(_db, "window");
                if (!_infoWindow.equals(_existingWindow)) {
                    throw new IllegalStateException("Migration didn't properly handle window(mobi.melteren.ott.provider.window.WindowBean).\n"
                            + " Expected:\n" + _infoWindow + "\n"
                            + " Found:\n" + _existingWindow);
                }
            }
        }, "9cf6adfd114d243f16d77d1ddd2083a6", "c5cf343f10fa2fb6cb11e2ed265d929f");
        // Context taken from the configuration to build the helper's setup.
        final Context _context = configuration.b;
        // The builder is created from the context, and the check at the null test below reads it
        // back from the builder's field a.
        final androidx.j.a.c.b_2.a_2 _builder = new androidx.j.a.c.b_2.a_2(_context);
        _builder.b = configuration.c;
        _builder.c = _openCallback;
        if (_builder.c == null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        // A null context ends here with IllegalArgumentException before any helper is made.
        if (_builder.a == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The final setup pairs the context, the value taken from configuration.c and the open
        // callback built above.
        final androidx.j.a.c.b_2 config = new androidx.j.a.c.b_2(_builder.a, _builder.b, _builder.c);
        // The configuration's own factory makes the helper, so the actual open happens there and
        // not in this method.
        return configuration.a.a(config);
    }

    // Lists the 18 data tables for a new d. The names must match the CREATE statements exactly,
    // including the upper-case SEARCH_HISTORY. room_master_table is not in the list.
    @Override
    public final d a() {
        return new d(this, "suggestedchannels", "conversations", "stickers", "dialogs", "members", "stickerspackage", "recentemoji", "members_group", "files", "bill", "charge", "landing_page_row_items", "landing_page_rows", "visits", "SEARCH_HISTORY", "report", "compressed_videos", "window");
    }

    // Lazily builds one SuggestedChannelDaoImpl per database object. The unlocked read returns
    // quickly once the DAO is set. The second check under the lock stops two threads that both saw
    // null from each building a DAO. The other getters below follow the same pattern.
    @Override
    public final SuggestedChannelDao getCategoryDao() {
        if (suggestedChannelDao != null) {
            return suggestedChannelDao;
        } else {
            synchronized (this) {
                if (suggestedChannelDao == null) {
                    suggestedChannelDao = new SuggestedChannelDaoImpl(this);
                }
                return suggestedChannelDao;
            }
        }
    }

    // Returns the MemberDaoImpl kept in stickerDao, built once under the lock.
    @Override
    public final UserProfileDao getHistoryDao() {
        if (stickerDao != null) {
            return stickerDao;
        } else {
            synchronized (this) {
                if (stickerDao == null) {
                    stickerDao = new MemberDaoImpl(this);
                }
                return stickerDao;
            }
        }
    }

    // Returns the DialogDao2 kept in dialogDao, built once under the lock.
    @Override
    public final DialogDao getDialogDao() {
        if (dialogDao != null) {
            return dialogDao;
        } else {
            synchronized (this) {
                if (dialogDao == null) {
                    dialogDao = new DialogDao2(this);
                }
                return dialogDao;
            }
        }
    }

    // Returns the SearchHistoryDaoImpl kept in searchHistoryDao, built once under the lock.
    @Override
    public final DialogDao3 getDialogListDao() {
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

    // Returns the MembersGroupDaoImpl kept in memberDao, built once under the lock.
    @Override
    public final MessageDao getInviteDao() {
        if (memberDao != null) {
            return memberDao;
        } else {
            synchronized (this) {
                if (memberDao == null) {
                    memberDao = new MembersGroupDaoImpl(this);
                }
                return memberDao;
            }
        }
    }

    // Returns the BillDaoImpl kept in stickerPackageDao, built once under the lock.
    @Override
    public final BillDao getBlockDao() {
        if (stickerPackageDao != null) {
            return stickerPackageDao;
        } else {
            synchronized (this) {
                if (stickerPackageDao == null) {
                    stickerPackageDao = new BillDaoImpl(this);
                }
                return stickerPackageDao;
            }
        }
    }

    // Returns the ChargeDao2 kept in recentEmojiDao, built once under the lock.
    @Override
    public final ChargeDao getCallDao() {
        if (recentEmojiDao != null) {
            return recentEmojiDao;
        } else {
            synchronized (this) {
                if (recentEmojiDao == null) {
                    recentEmojiDao = new ChargeDao2(this);
                }
                return recentEmojiDao;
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

    // Returns the FileDaoImpl kept in groupMemberDao, built once under the lock.
    @Override
    public final TransferDao getContactDao() {
        if (groupMemberDao != null) {
            return groupMemberDao;
        } else {
            synchronized (this) {
                if (groupMemberDao == null) {
                    groupMemberDao = new FileDaoImpl(this);
                }
                return groupMemberDao;
            }
        }
    }

    // Returns the StickerDaoImpl kept in fileDao, built once under the lock.
    @Override
    public final StickerDao getMemberDao() {
        if (fileDao != null) {
            return fileDao;
        } else {
            synchronized (this) {
                if (fileDao == null) {
                    fileDao = new StickerDaoImpl(this);
                }
                return fileDao;
            }
        }
    }

    // Returns the StickerPackageDaoImpl kept in billDao, built once under the lock.
    @Override
    public final StickerPackageDao getNotificationDao() {
        if (billDao != null) {
            return billDao;
        } else {
            synchronized (this) {
                if (billDao == null) {
                    billDao = new StickerPackageDaoImpl(this);
                }
                return billDao;
            }
        }
    }

    // Returns the RecentEmojiDaoImpl kept in chargeDao, built once under the lock.
    @Override
    public final RecentEmojiDao getFavoriteDao() {
        if (chargeDao != null) {
            return chargeDao;
        } else {
            synchronized (this) {
                if (chargeDao == null) {
                    chargeDao = new RecentEmojiDaoImpl(this);
                }
                return chargeDao;
            }
        }
    }

    // Returns the LandingPageRowItemDaoImpl kept in landingItemDao, built once under the lock.
    @Override
    public final ItemDao getFileDao() {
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
    public final LandingPageRowDao getGroupDao() {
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
    public final VisitDao getPurchaseDao() {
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

    // Returns the WindowDaoImpl kept in reportDao, built once under the lock.
    @Override
    public final WindowDao getQueueDao() {
        if (reportDao != null) {
            return reportDao;
        } else {
            synchronized (this) {
                if (reportDao == null) {
                    reportDao = new WindowDaoImpl(this);
                }
                return reportDao;
            }
        }
    }

    // Returns the ReportDao2 kept in compressedVideoDao, built once under the lock.
    @Override
    public final ReportDao getLabelDao() {
        if (compressedVideoDao != null) {
            return compressedVideoDao;
        } else {
            synchronized (this) {
                if (compressedVideoDao == null) {
                    compressedVideoDao = new ReportDao2(this);
                }
                return compressedVideoDao;
            }
        }
    }

    // Returns the CompressedVideoDaoImpl kept in windowDao, built once under the lock.
    @Override
    public final CompressedVideoDao getDraftDao() {
        if (windowDao != null) {
            return windowDao;
        } else {
            synchronized (this) {
                if (windowDao == null) {
                    windowDao = new CompressedVideoDaoImpl(this);
                }
                return windowDao;
            }
        }
    }
}
