package mobi.melteren.ott.provider.dialogs;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.enums.ChannelTypeConverter;
import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DialogState;
import mobi.melteren.ott.provider.enums.DialogStateConverter;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DialogTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.EventTypeConverter;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

/**
 * DialogDao on the dialogs table. List reads join each dialog with its member (members_user_id =
 * dialog_party) and its last conversation entry (conversations_message_id = dialog_last_message_id);
 * the LiveData reads are refreshed when one of the joined tables changes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DialogDaoImpl extends DialogDao {
    private static final String JOINED = "SELECT * FROM dialogs LEFT JOIN members ON members_user_id = dialog_party LEFT JOIN conversations ON conversations_message_id = dialog_last_message_id";

    final RoomDatabase database;

    private final EntityInsertionAdapter insertionAdapter;

    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public DialogDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `dialogs`(`dialog_party`,`dialog_title`,`dialog_description`,`dialog_link`,`dialog_avatar_thumbnail_url`,`dialog_avatar_url`,`dialog_is_mute`,`dialog_is_pinned`,`dialog_my_role`,`dialog_creation_date`,`dialog_is_reply_allowed`,`dialog_show_all_messages`,`dialog_unread_messages_count`,`dialog_last_message_id`,`dialog_updated_at`,`dialog_state`,`dialog_last_position`,`dialog_extra`,`channel_owner`,`dialog_draft_data`,`dialog_last_seen`,`dialog_last_seen_sent`,`dialog_type`,`channel_type`,`dialog_members_count`,`bot_keyboard`,`dialog_visits`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                final Dialog2 value = (Dialog2) o;
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.avatar == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatar);
                }
                if (value.tag == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.tag);
                }
                if (value.link == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.link);
                }
                stmt.bindLong(7, value.muted ? 1 : 0);
                stmt.bindLong(8, value.archived ? 1 : 0);
                final Integer _tmp9 = GroupRoleConverter.toOrdinal(value.status);
                if (_tmp9 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp9);
                }
                stmt.bindLong(10, value.lastUpdated);
                stmt.bindLong(11, value.notify ? 1 : 0);
                stmt.bindLong(12, value.visible ? 1 : 0);
                stmt.bindLong(13, value.priority);
                if (value.draft == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.draft);
                }
                stmt.bindLong(15, value.createdAt);
                final Integer _tmp16 = DialogStateConverter.toOrdinal(value.membership);
                if (_tmp16 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp16);
                }
                if (value.invitation == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.invitation);
                }
                if (value.name == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.name);
                }
                if (value.image == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.image);
                }
                if (value.note == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.note);
                }
                stmt.bindLong(21, value.timestamp);
                stmt.bindLong(22, value.pinned ? 1 : 0);
                final Integer _tmp23 = DialogTypeConverter.toOrdinal(value.type);
                if (_tmp23 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp23);
                }
                final Integer _tmp24 = ChannelTypeConverter.toOrdinal(value.category);
                if (_tmp24 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp24);
                }
                stmt.bindLong(25, value.unreadCount);
                if (value.lastMessage == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.lastMessage);
                }
                stmt.bindLong(27, value.badge);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `dialogs` SET `dialog_party` = ?,`dialog_title` = ?,`dialog_description` = ?,`dialog_link` = ?,`dialog_avatar_thumbnail_url` = ?,`dialog_avatar_url` = ?,`dialog_is_mute` = ?,`dialog_is_pinned` = ?,`dialog_my_role` = ?,`dialog_creation_date` = ?,`dialog_is_reply_allowed` = ?,`dialog_show_all_messages` = ?,`dialog_unread_messages_count` = ?,`dialog_last_message_id` = ?,`dialog_updated_at` = ?,`dialog_state` = ?,`dialog_last_position` = ?,`dialog_extra` = ?,`channel_owner` = ?,`dialog_draft_data` = ?,`dialog_last_seen` = ?,`dialog_last_seen_sent` = ?,`dialog_type` = ?,`channel_type` = ?,`dialog_members_count` = ?,`bot_keyboard` = ?,`dialog_visits` = ? WHERE `dialog_party` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                final Dialog2 value = (Dialog2) o;
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.avatar == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatar);
                }
                if (value.tag == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.tag);
                }
                if (value.link == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.link);
                }
                stmt.bindLong(7, value.muted ? 1 : 0);
                stmt.bindLong(8, value.archived ? 1 : 0);
                final Integer _tmp9 = GroupRoleConverter.toOrdinal(value.status);
                if (_tmp9 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp9);
                }
                stmt.bindLong(10, value.lastUpdated);
                stmt.bindLong(11, value.notify ? 1 : 0);
                stmt.bindLong(12, value.visible ? 1 : 0);
                stmt.bindLong(13, value.priority);
                if (value.draft == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.draft);
                }
                stmt.bindLong(15, value.createdAt);
                final Integer _tmp16 = DialogStateConverter.toOrdinal(value.membership);
                if (_tmp16 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp16);
                }
                if (value.invitation == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.invitation);
                }
                if (value.name == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.name);
                }
                if (value.image == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.image);
                }
                if (value.note == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.note);
                }
                stmt.bindLong(21, value.timestamp);
                stmt.bindLong(22, value.pinned ? 1 : 0);
                final Integer _tmp23 = DialogTypeConverter.toOrdinal(value.type);
                if (_tmp23 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, _tmp23);
                }
                final Integer _tmp24 = ChannelTypeConverter.toOrdinal(value.category);
                if (_tmp24 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp24);
                }
                stmt.bindLong(25, value.unreadCount);
                if (value.lastMessage == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.lastMessage);
                }
                stmt.bindLong(27, value.badge);
                if (value.key == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.key);
                }
            }
        };
    }

    @Override
    public List<DialogItem> getVisibleDialogs() {
        return queryItems(RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_show_all_messages = 1 ORDER BY dialog_updated_at DESC", 0));
    }

    @Override
    public List<Dialog2> getDialogsByMembershipTypeAndStatus(DialogState membership, DialogType type, GroupRole status) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dialogs WHERE dialog_state = ? AND dialog_type = ? AND dialog_my_role = ? ORDER BY dialog_updated_at DESC", 3);
        bindOrdinal(query, 1, DialogStateConverter.toOrdinal(membership));
        bindOrdinal(query, 2, DialogTypeConverter.toOrdinal(type));
        bindOrdinal(query, 3, GroupRoleConverter.toOrdinal(status));
        final Cursor cursor = database.query(query);
        try {
            final List<Dialog2> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readDialog(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<DialogItem> getDialogsByKeyAndPriority(String key, int priority) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_party = ? AND dialog_unread_messages_count = ? ORDER BY dialog_updated_at DESC", 2);
        bindString(query, 1, key);
        query.bindLong(2, priority);
        return queryItems(query);
    }

    @Override
    public int getUnreadCount(String key) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT dialog_members_count FROM dialogs WHERE dialog_party = ?", 1);
        bindString(query, 1, key);
        final Cursor cursor = database.query(query);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updateCreatedAt(String key, long createdAt) {
        execute("UPDATE dialogs SET dialog_updated_at = ? WHERE dialog_party = ?", createdAt, key);
    }

    @Override
    public void updateLastUpdated(String key, long lastUpdated) {
        execute("UPDATE dialogs SET dialog_creation_date = ? WHERE dialog_party = ?", lastUpdated, key);
    }

    @Override
    public void updateArchived(String key, boolean archived) {
        execute("UPDATE dialogs SET dialog_is_pinned = ? WHERE dialog_party = ?", archived ? 1L : 0L, key);
    }

    @Override
    public List<DialogItem> getAllDialogs() {
        return queryItems(RoomSQLiteQuery.acquire(JOINED + " ORDER BY dialog_updated_at DESC", 0));
    }

    @Override
    public LiveData<List<DialogItem>> liveDialogsOfTypes(String keyKey, DialogType... types) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE (dialog_title LIKE ? OR members_nick_name LIKE ?) AND dialog_type IN (");
        StringUtil.appendPlaceholders(sql, types.length);
        sql.append(") ORDER BY dialog_updated_at DESC");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), 2 + types.length);
        bindString(query, 1, keyKey);
        bindString(query, 2, keyKey);
        bindTypes(query, 3, types);
        return new DialogsLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public LiveData<DialogItem> liveDialog(String keyKey) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dialogs LEFT JOIN members ON members_user_id = dialog_party WHERE dialog_party = ?", 1);
        bindString(query, 1, keyKey);
        return new DialogItemLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public LiveData<List<DialogItem>> liveDialogsByKeyAndTypes(String keyKey, int priority, DialogType... types) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE (dialog_title LIKE ? OR members_nick_name LIKE ?) AND dialog_type IN (");
        StringUtil.appendPlaceholders(sql, types.length);
        sql.append(") ORDER BY dialog_updated_at DESC LIMIT ?");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), 3 + types.length);
        bindString(query, 1, keyKey);
        bindString(query, 2, keyKey);
        bindTypes(query, 3, types);
        query.bindLong(3 + types.length, priority);
        return new DialogsLiveData2(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public LiveData<List<DialogItem>> liveDialogsByTypesAndStatuses(DialogType[] type, int priority, GroupRole[] state) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE dialog_type IN (");
        StringUtil.appendPlaceholders(sql, type.length);
        sql.append(") AND dialog_my_role IN (");
        StringUtil.appendPlaceholders(sql, state.length);
        sql.append(") ORDER BY dialog_updated_at DESC LIMIT ?");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), type.length + state.length + 1);
        bindTypes(query, 1, type);
        bindRoles(query, type.length + 1, state);
        query.bindLong(type.length + state.length + 1, priority);
        return new DialogsLiveData3(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public LiveData<List<DialogItem>> liveDialogsByPriorityAndStatuses(int priority, GroupRole[] state) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE dialog_unread_messages_count = ? AND dialog_my_role IN (");
        StringUtil.appendPlaceholders(sql, state.length);
        sql.append(") ORDER BY dialog_updated_at DESC");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), 1 + state.length);
        query.bindLong(1, priority);
        bindRoles(query, 2, state);
        return new DialogsLiveData(this, database.getQueryExecutor(), query).getLiveData();
    }

    @Override
    public List<DialogItem> getDialogsByKeyAndTypes(String key, DialogType... types) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE dialog_party = ? AND dialog_type IN (");
        StringUtil.appendPlaceholders(sql, types.length);
        sql.append(") ORDER BY dialog_updated_at DESC");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), 1 + types.length);
        bindString(query, 1, key);
        bindTypes(query, 2, types);
        return queryItems(query);
    }

    @Override
    public List<DialogItem> getDialogsByType(DialogType type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_type = ? ORDER BY dialog_updated_at DESC", 1);
        bindOrdinal(query, 1, DialogTypeConverter.toOrdinal(type));
        return queryItems(query);
    }

    @Override
    public List<DialogItem> getDialogsByKeyStatusesAndEvent(String key, GroupRole[] statuses, EventType event) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE dialog_party = ? AND dialog_my_role IN (");
        StringUtil.appendPlaceholders(sql, statuses.length);
        sql.append(") AND conversations_event_type = ? ORDER BY dialog_updated_at DESC");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), 2 + statuses.length);
        bindString(query, 1, key);
        bindRoles(query, 2, statuses);
        query.bindLong(2 + statuses.length, event.ordinal());
        return queryItems(query);
    }

    @Override
    public List<DialogItem> getDialogsByKeys(String[] keys) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(JOINED).append(" WHERE dialog_party IN (");
        StringUtil.appendPlaceholders(sql, keys.length);
        sql.append(") ORDER BY dialog_updated_at DESC");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), keys.length);
        for (int i = 0; i < keys.length; i++) {
            bindString(query, i + 1, keys[i]);
        }
        return queryItems(query);
    }

    @Override
    public DialogItem getDialog(String key) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_party = ?", 1);
        bindString(query, 1, key);
        final List<DialogItem> items = queryItems(query);
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public void insertDialog(Dialog2 dialog) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(dialog);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertDialogs(List<Dialog2> dialogs) {
        database.beginTransaction();
        try {
            insertionAdapter.insert(dialogs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateNotify(String keyKey, boolean notify) {
        execute("UPDATE dialogs SET dialog_is_reply_allowed = ? WHERE dialog_party = ?", notify ? 1L : 0L, keyKey);
    }

    @Override
    public List<DialogItem> getDialogsLike(String key) {
        // a chat by its id or title, or a 1:1 chat by its contact's stored or chosen name
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_party LIKE ? OR dialog_title LIKE ? OR members_local_name LIKE ? OR members_nick_name LIKE ? ORDER BY dialog_updated_at DESC", 4);
        for (int i = 1; i <= 4; i++) {
            bindString(query, i, key);
        }
        return queryItems(query);
    }

    @Override
    public void updateLastMessage(String keyKey, String lastMessage, long time) {
        execute("UPDATE dialogs SET dialog_last_message_id = ?, dialog_updated_at = ? WHERE dialog_party = ?", lastMessage, time, keyKey);
    }

    @Override
    public void updateMembership(String keyKey, DialogState membership) {
        execute("UPDATE dialogs SET dialog_state = ? WHERE dialog_party = ?", DialogStateConverter.toOrdinal(membership), keyKey);
    }

    @Override
    public void updateDialog(Dialog2 dialog) {
        database.beginTransaction();
        try {
            updateAdapter.handle(dialog);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateDialogDetails(String key, int priority, boolean muted, boolean archived, String title, long time, String note) {
        execute("UPDATE dialogs SET dialog_unread_messages_count = ?, dialog_is_mute = ?, dialog_is_pinned = ?, dialog_title = ?, dialog_last_seen = ?, dialog_draft_data = ? WHERE dialog_party = ?",
                priority, muted ? 1L : 0L, archived ? 1L : 0L, title, time, note, key);
    }

    @Override
    public List<DialogItem> getActiveDialogs() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(JOINED + " WHERE dialog_state = ? ORDER BY dialog_updated_at DESC", 1);
        query.bindLong(1, DialogState.ACCEPTED.ordinal());
        return queryItems(query);
    }

    @Override
    public List<ChatTypeCount> getDialogSummaries() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT dialog_type, COUNT(*) AS dialogs_count FROM dialogs GROUP BY dialog_type", 0);
        final Cursor cursor = database.query(query);
        try {
            final List<ChatTypeCount> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final ChatTypeCount count = new ChatTypeCount();
                count.type = DialogTypeConverter.fromOrdinal(cursor.isNull(0) ? null : cursor.getInt(0));
                count.count = cursor.getInt(1);
                result.add(count);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void updatePinned(String key, boolean pinned) {
        execute("UPDATE dialogs SET dialog_last_seen_sent = ? WHERE dialog_party = ?", pinned ? 1L : 0L, key);
    }

    @Override
    public void deleteDialog(String key) {
        execute("DELETE FROM dialogs WHERE dialog_party = ?", key);
    }

    /**
     * The newest message of the party that is neither deleted nor a NO_MESSAGE marker, or none.
     */
    @Override
    public void syncLastMessage(String key) {
        execute("UPDATE dialogs SET dialog_last_message_id = (SELECT conversations_message_id FROM conversations WHERE conversations_party = ? AND conversations_event_type <> ? AND conversations_event_state <> ? ORDER BY conversations_send_time DESC LIMIT 1) WHERE dialog_party = ?",
                key, EventType.NO_MESSAGE.ordinal(), EventState.DELETED.ordinal(), key);
    }

    /**
     * Counts the party's incoming messages still NOT_READ.
     */
    @Override
    public void refreshUnreadCount(String key) {
        execute("UPDATE dialogs SET dialog_unread_messages_count = (SELECT COUNT(*) FROM conversations WHERE conversations_party = ? AND conversations_direction_type = ? AND conversations_event_state = ?) WHERE dialog_party = ?",
                key, DirectionType.IN.ordinal(), EventState.NOT_READ.ordinal(), key);
    }

    /**
     * Runs one UPDATE in a transaction; each argument is bound by its type (null, String, or a
     * number bound as long).
     */
    private void execute(String sql, Object... args) {
        final SupportSQLiteStatement stmt = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                stmt.bindNull(i + 1);
            } else if (args[i] instanceof String) {
                stmt.bindString(i + 1, (String) args[i]);
            } else {
                stmt.bindLong(i + 1, ((Number) args[i]).longValue());
            }
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private static void bindString(RoomSQLiteQuery query, int index, String value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, value);
        }
    }

    private static void bindOrdinal(RoomSQLiteQuery query, int index, Integer value) {
        if (value == null) {
            query.bindNull(index);
        } else {
            query.bindLong(index, value);
        }
    }

    private static void bindTypes(RoomSQLiteQuery query, int first, DialogType[] types) {
        for (int i = 0; i < types.length; i++) {
            bindOrdinal(query, first + i, DialogTypeConverter.toOrdinal(types[i]));
        }
    }

    private static void bindRoles(RoomSQLiteQuery query, int first, GroupRole[] roles) {
        for (int i = 0; i < roles.length; i++) {
            bindOrdinal(query, first + i, GroupRoleConverter.toOrdinal(roles[i]));
        }
    }

    /**
     * Reads the joined rows; a part whose key column is NULL (no matching member or conversation)
     * stays null.
     */
    private List<DialogItem> queryItems(RoomSQLiteQuery query) {
        final Cursor cursor = database.query(query);
        try {
            final List<DialogItem> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final DialogItem item = new DialogItem();
                item.dialogVo = cursor.isNull(cursor.getColumnIndexOrThrow("dialog_party")) ? null : readDialog(cursor);
                item.member = cursor.isNull(cursor.getColumnIndexOrThrow("members_user_id")) ? null : readMember(cursor);
                item.conversation = cursor.isNull(cursor.getColumnIndexOrThrow("conversations_message_id")) ? null : readConversation(cursor);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private static Dialog2 readDialog(Cursor cursor) {
        final Dialog2 dialog = new Dialog2();
        dialog.setKey(cursor.getString(cursor.getColumnIndexOrThrow("dialog_party")));
        dialog.title = cursor.getString(cursor.getColumnIndexOrThrow("dialog_title"));
        dialog.description = cursor.getString(cursor.getColumnIndexOrThrow("dialog_description"));
        dialog.avatar = cursor.getString(cursor.getColumnIndexOrThrow("dialog_link"));
        dialog.tag = cursor.getString(cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url"));
        dialog.link = cursor.getString(cursor.getColumnIndexOrThrow("dialog_avatar_url"));
        dialog.muted = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_is_mute")) != 0;
        dialog.archived = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_is_pinned")) != 0;
        dialog.status = GroupRoleConverter.fromOrdinal(cursor.isNull(cursor.getColumnIndexOrThrow("dialog_my_role")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("dialog_my_role")));
        dialog.lastUpdated = cursor.getLong(cursor.getColumnIndexOrThrow("dialog_creation_date"));
        dialog.notify = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_is_reply_allowed")) != 0;
        dialog.visible = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_show_all_messages")) != 0;
        dialog.priority = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_unread_messages_count"));
        dialog.draft = cursor.getString(cursor.getColumnIndexOrThrow("dialog_last_message_id"));
        dialog.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("dialog_updated_at"));
        dialog.membership = DialogStateConverter.fromOrdinal(cursor.isNull(cursor.getColumnIndexOrThrow("dialog_state")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("dialog_state")));
        dialog.invitation = cursor.getString(cursor.getColumnIndexOrThrow("dialog_last_position"));
        dialog.name = cursor.getString(cursor.getColumnIndexOrThrow("dialog_extra"));
        dialog.image = cursor.getString(cursor.getColumnIndexOrThrow("channel_owner"));
        dialog.note = cursor.getString(cursor.getColumnIndexOrThrow("dialog_draft_data"));
        dialog.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("dialog_last_seen")));
        dialog.pinned = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_last_seen_sent")) != 0;
        dialog.type = DialogTypeConverter.fromOrdinal(cursor.isNull(cursor.getColumnIndexOrThrow("dialog_type")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("dialog_type")));
        dialog.category = ChannelTypeConverter.fromOrdinal(cursor.isNull(cursor.getColumnIndexOrThrow("channel_type")) ? null : cursor.getInt(cursor.getColumnIndexOrThrow("channel_type")));
        dialog.unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_members_count"));
        dialog.lastMessage = cursor.getString(cursor.getColumnIndexOrThrow("bot_keyboard"));
        dialog.badge = cursor.getInt(cursor.getColumnIndexOrThrow("dialog_visits"));
        return dialog;
    }

    private static UserProfile readMember(Cursor cursor) {
        final UserProfile member = new UserProfile();
        int index;
        member.userId = cursor.getString(cursor.getColumnIndexOrThrow("members_user_id"));
        member.name = cursor.getString(cursor.getColumnIndexOrThrow("members_nick_name"));
        member.nickname = cursor.getString(cursor.getColumnIndexOrThrow("members_avatar_url"));
        member.statusText = cursor.getString(cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url"));
        member.phone = cursor.getString(cursor.getColumnIndexOrThrow("members_soroush_id"));
        member.email = cursor.getString(cursor.getColumnIndexOrThrow("members_standard_phone_number"));
        member.photoPath = cursor.getString(cursor.getColumnIndexOrThrow("members_local_phone_number"));
        index = cursor.getColumnIndexOrThrow("members_last_online");
        member.lastSeen = cursor.isNull(index) ? null : cursor.getLong(index);
        member.blocked = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_local_user")) != 0;
        member.visible = cursor.getInt(cursor.getColumnIndexOrThrow("members_can_reply")) != 0;
        member.muted = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_anouncer")) != 0;
        member.language = cursor.getString(cursor.getColumnIndexOrThrow("members_local_name"));
        member.region = cursor.getString(cursor.getColumnIndexOrThrow("members_moto"));
        member.timeZone = cursor.getString(cursor.getColumnIndexOrThrow("members_last_position"));
        member.bio = cursor.getString(cursor.getColumnIndexOrThrow("members_local_image_uri"));
        member.online = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_new_user")) != 0;
        member.verified = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_synced_contact")) != 0;
        member.appMember = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_soroush_member")) != 0;
        member.notificationsEnabled = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_pined")) != 0;
        member.favorite = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_mute")) != 0;
        member.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_deactivated_user")) != 0;
        member.pinned = cursor.getInt(cursor.getColumnIndexOrThrow("members_is_blocked")) != 0;
        member.deviceToken = cursor.getString(cursor.getColumnIndexOrThrow("members_extra"));
        member.weight = cursor.getInt(cursor.getColumnIndexOrThrow("members_weight"));
        return member;
    }

    private static ConversationEntity readConversation(Cursor cursor) {
        final ConversationEntity conversation = new ConversationEntity();
        int index;
        conversation.messageId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_message_id"));
        conversation.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(cursor.getColumnIndexOrThrow("conversations_event_type")));
        conversation.event = cursor.getString(cursor.getColumnIndexOrThrow("conversations_event"));
        conversation.sendTime = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_send_time"));
        conversation.receiveTime = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_receive_time"));
        conversation.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(cursor.getColumnIndexOrThrow("conversations_direction_type")));
        conversation.eventState = EventStateConverter.fromOrdinal(cursor.getInt(cursor.getColumnIndexOrThrow("conversations_event_state")));
        conversation.party = cursor.getString(cursor.getColumnIndexOrThrow("conversations_party"));
        conversation.peerUserId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_peer_user_id"));
        index = cursor.getColumnIndexOrThrow("conversations_group_type");
        conversation.groupType = ChatTypeConverter.fromOrdinal(cursor.isNull(index) ? null : cursor.getInt(index));
        index = cursor.getColumnIndexOrThrow("conversations_file_id");
        conversation.fileId = cursor.isNull(index) ? null : cursor.getLong(index);
        conversation.stickerId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_sticker_id"));
        conversation.extra = cursor.getString(cursor.getColumnIndexOrThrow("conversations_extra"));
        conversation.likes = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_likes"));
        conversation.visits = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_visits"));
        conversation.myVisit = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_my_visit")) != 0;
        conversation.myLike = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_my_like")) != 0;
        conversation.myVote = cursor.getString(cursor.getColumnIndexOrThrow("conversations_my_vote"));
        conversation.isNeedNotify = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_is_need_notify")) != 0;
        conversation.forwardUserId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_forward_user_id"));
        conversation.forwardName = cursor.getString(cursor.getColumnIndexOrThrow("conversations_forward_name"));
        index = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
        conversation.forwardGroupType = ChatTypeConverter.fromOrdinal(cursor.isNull(index) ? null : cursor.getInt(index));
        conversation.forwardMessageId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_forward_message_id"));
        conversation.isSeenSend = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_is_seen_send")) != 0;
        conversation.replyMessageId = cursor.getString(cursor.getColumnIndexOrThrow("conversations_reply_message_id"));
        conversation.editTime = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_edit_time"));
        conversation.linkPreview = cursor.getString(cursor.getColumnIndexOrThrow("conversations_link_preview"));
        conversation.contactIdForDirect = cursor.getString(cursor.getColumnIndexOrThrow("conversations_contactId_for_direct"));
        return conversation;
    }

    /**
     * Live list of dialog rows, each joined with an optional member and an optional last conversation
     * entry. Every run of compute() reads the whole query again, and the rows come back in the order
     * the query gives.
     */
    static final class DialogsLiveData3 extends ComputableLiveData {
        /**
         * Created on the first compute() and then reused, so the database registers only one
         * invalidation listener for each instance.
         */
        private androidx.room.InvalidationTracker.Observer observer;
        final DialogDaoImpl dao;
        final androidx.room.RoomSQLiteQuery query;

        /**
         * The fetch executor runs compute() off the main thread. The query object belongs to this
         * instance and is released in finalize().
         */
        DialogsLiveData3(DialogDaoImpl dao, Executor fetchExecutor, androidx.room.RoomSQLiteQuery query) {
            super(fetchExecutor);
            this.dao = dao;
            this.query = query;
        }

        @Override
        public final Object compute() {
            return queryDialogs();
        }

        private List<DialogItem> queryDialogs() {
            // The observer must be registered before the query runs. A write that lands between the
            // read and a later registration would not trigger a recompute, and the list would stay
            // stale.
            if (observer == null) {
                // A change to any of these three tables invalidates the result, because each row mixes
                // columns from all of them. Reading another table in the query means adding it here,
                // or the list will not refresh when that table changes.
                observer = new TableInvalidationObserver(this, "dialogs", "members", "conversations");
                dao.database.getInvalidationTracker().addWeakObserver(observer);
            }
            // Closed in the finally block below, so it is released even if a column lookup throws.
            Cursor cursor = dao.database.query(query);
            try {
                // Each lookup throws IllegalArgumentException if the query does not select that
                // column, so renaming a column in the query breaks this method right away rather than
                // returning null. Several variable names do not match the column they hold; the string
                // literal is the one that counts.
                final int _cursorIndexOfPartyInOutputColumnDialog_party = cursor.getColumnIndexOrThrow("dialog_party");
                final int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("dialog_title");
                final int _cursorIndexOfInfo = cursor.getColumnIndexOrThrow("dialog_description");
                final int _cursorIndexOfLink = cursor.getColumnIndexOrThrow("dialog_link");
                final int _cursorIndexOfAvatarThumbnailIdInOutputColumndialog_avatar_thumbnail_url = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
                final int _cursorIndexOfAvatarOriginalIdInOutputColumndialog_avatar_url = cursor.getColumnIndexOrThrow("dialog_avatar_url");
                final int _cursorIndexOfIsMuted = cursor.getColumnIndexOrThrow("dialog_is_mute");
                final int _cursorIndexOfIsPinned = cursor.getColumnIndexOrThrow("dialog_is_pinned");
                final int _cursorIndexOfGroupRole = cursor.getColumnIndexOrThrow("dialog_my_role");
                final int _cursorIndexOfCreationTime = cursor.getColumnIndexOrThrow("dialog_creation_date");
                final int _cursorIndexOfIsInAdminMode = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
                final int _cursorIndexOfChatType = cursor.getColumnIndexOrThrow("dialog_show_all_messages");
                final int _cursorIndexOfChatName = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
                final int _cursorIndexOfSinkIndex = cursor.getColumnIndexOrThrow("dialog_last_message_id");
                final int _cursorIndexOfLinkIndex = cursor.getColumnIndexOrThrow("dialog_updated_at");
                final int _cursorIndexOfTitleIndex = cursor.getColumnIndexOrThrow("dialog_state");
                final int _cursorIndexOfInfoIndex = cursor.getColumnIndexOrThrow("dialog_last_position");
                final int _cursorIndexOfLinkIndex1 = cursor.getColumnIndexOrThrow("dialog_extra");
                final int _cursorIndexOfExtraId = cursor.getColumnIndexOrThrow("channel_owner");
                final int _cursorIndexOfExtraId1 = cursor.getColumnIndexOrThrow("dialog_draft_data");
                final int _cursorIndexOfExtraId2 = cursor.getColumnIndexOrThrow("dialog_last_seen");
                final int _cursorIndexOfIsConfirm = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
                final int _cursorIndexOfChatType1 = cursor.getColumnIndexOrThrow("dialog_type");
                final int _cursorIndexOfNewUser = cursor.getColumnIndexOrThrow("channel_type");
                final int _cursorIndexOfNewUser1 = cursor.getColumnIndexOrThrow("dialog_members_count");
                final int _cursorIndexOfMessageCount = cursor.getColumnIndexOrThrow("bot_keyboard");
                final int _cursorIndexOfEvenTranslationText = cursor.getColumnIndexOrThrow("dialog_visits");
                final int _cursorIndexOfUserId = cursor.getColumnIndexOrThrow("members_user_id");
                final int _cursorIndexOfNickname = cursor.getColumnIndexOrThrow("members_nick_name");
                final int _cursorIndexOfAvatarUrl = cursor.getColumnIndexOrThrow("members_avatar_url");
                final int _cursorIndexOfAvatarThumbnail = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
                final int _cursorIndexOfMessengerId = cursor.getColumnIndexOrThrow("members_soroush_id");
                final int _cursorIndexOfPhoneNumber = cursor.getColumnIndexOrThrow("members_standard_phone_number");
                final int _cursorIndexOfLocalPhoneNumber = cursor.getColumnIndexOrThrow("members_local_phone_number");
                final int _cursorIndexOfLastOnline = cursor.getColumnIndexOrThrow("members_last_online");
                final int _cursorIndexOfIsLocalUser = cursor.getColumnIndexOrThrow("members_is_local_user");
                final int _cursorIndexOfIsLastOnlineCanSeeByAllUsers = cursor.getColumnIndexOrThrow("members_can_reply");
                final int _cursorIndexOfIsInContactBook = cursor.getColumnIndexOrThrow("members_is_anouncer");
                final int _cursorIndexOfNewUser2 = cursor.getColumnIndexOrThrow("members_local_name");
                final int _cursorIndexOfMessageDeliveryState = cursor.getColumnIndexOrThrow("members_moto");
                final int _cursorIndexOfParty = cursor.getColumnIndexOrThrow("members_last_position");
                final int _cursorIndexOfFileSize = cursor.getColumnIndexOrThrow("members_local_image_uri");
                final int _cursorIndexOfIsMuted1 = cursor.getColumnIndexOrThrow("members_is_new_user");
                final int _cursorIndexOfIsInContactBook1 = cursor.getColumnIndexOrThrow("members_is_synced_contact");
                final int _cursorIndexOfIsGroup = cursor.getColumnIndexOrThrow("members_is_soroush_member");
                final int _cursorIndexOfIsMute = cursor.getColumnIndexOrThrow("members_is_pined");
                final int _cursorIndexOfIsPinned1 = cursor.getColumnIndexOrThrow("members_is_mute");
                final int _cursorIndexOfIsBlock = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
                final int _cursorIndexOfIsDeactive = cursor.getColumnIndexOrThrow("members_is_blocked");
                final int _cursorIndexOfSinkIndex1 = cursor.getColumnIndexOrThrow("members_extra");
                final int _cursorIndexOfLocalAddressNameInOutputColumnMembersLocal_name = cursor.getColumnIndexOrThrow("members_weight");
                final int _cursorIndexOfExtraId3 = cursor.getColumnIndexOrThrow("conversations_message_id");
                final int _cursorIndexOfEventType = cursor.getColumnIndexOrThrow("conversations_event_type");
                final int _cursorIndexOfEventContent = cursor.getColumnIndexOrThrow("conversations_event");
                final int _cursorIndexOfSendTime = cursor.getColumnIndexOrThrow("conversations_send_time");
                final int _cursorIndexOfReceiveTime = cursor.getColumnIndexOrThrow("conversations_receive_time");
                final int _cursorIndexOfDirectionType = cursor.getColumnIndexOrThrow("conversations_direction_type");
                final int _cursorIndexOfEventState = cursor.getColumnIndexOrThrow("conversations_event_state");
                final int _cursorIndexOfPartyInOutputColumnConversationsParty = cursor.getColumnIndexOrThrow("conversations_party");
                final int _cursorIndexOfSenderId = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
                final int _cursorIndexOfFileSizeInOutputColumnMembersLocal_image_uri = cursor.getColumnIndexOrThrow("conversations_group_type");
                final int _cursorIndexOfRelatedFileId = cursor.getColumnIndexOrThrow("conversations_file_id");
                final int _cursorIndexOfRelatedFileId1 = cursor.getColumnIndexOrThrow("conversations_sticker_id");
                final int _cursorIndexOfExtraId4 = cursor.getColumnIndexOrThrow("conversations_extra");
                final int _cursorIndexOfEvenPlaceholderText = cursor.getColumnIndexOrThrow("conversations_likes");
                final int _cursorIndexOfEvenSuffixText = cursor.getColumnIndexOrThrow("conversations_visits");
                final int _cursorIndexOfIsAdmin = cursor.getColumnIndexOrThrow("conversations_my_visit");
                final int _cursorIndexOfMyLike = cursor.getColumnIndexOrThrow("conversations_my_like");
                final int _cursorIndexOfVote = cursor.getColumnIndexOrThrow("conversations_my_vote");
                final int _cursorIndexOfIsNeedNotify = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
                final int _cursorIndexOfPartyInOutputColumnConversationsForward_user_id = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
                final int _cursorIndexOfForwardName = cursor.getColumnIndexOrThrow("conversations_forward_name");
                final int _cursorIndexOfFileSizeInOutputColumnConversationsForward_group_type = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
                final int _cursorIndexOfForwardMessageId = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
                final int _cursorIndexOfIsSeenSend = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
                final int _cursorIndexOfReplyMessageId = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
                final int _cursorIndexOfEditTime = cursor.getColumnIndexOrThrow("conversations_edit_time");
                final int _cursorIndexOfLinkPreview = cursor.getColumnIndexOrThrow("conversations_link_preview");
                final int _cursorIndexOfContactIdForDirect = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
                // The list is sized to the row count, and an empty cursor gives an empty list, never
                // null.
                final List<DialogItem> _result = new ArrayList<DialogItem>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // the dialog part of the joined row is absent when all of its columns are null
                    final Dialog2 _item;
                    // A row whose dialog side is null in every column, such as one produced by an
                    // outer join with no matching dialog, gets a null dialogVo rather than an object
                    // full of defaults. If even one dialog column is non-null, the object is built,
                    // and the other null columns fall back to the defaults of the getters.
                    if (!(cursor.isNull(_cursorIndexOfPartyInOutputColumnDialog_party) && cursor.isNull(_cursorIndexOfTitle) && cursor.isNull(_cursorIndexOfInfo) && cursor.isNull(_cursorIndexOfLink) && cursor.isNull(_cursorIndexOfAvatarThumbnailIdInOutputColumndialog_avatar_thumbnail_url) && cursor.isNull(_cursorIndexOfAvatarOriginalIdInOutputColumndialog_avatar_url) && cursor.isNull(_cursorIndexOfIsMuted) && cursor.isNull(_cursorIndexOfIsPinned) && cursor.isNull(_cursorIndexOfGroupRole) && cursor.isNull(_cursorIndexOfCreationTime) && cursor.isNull(_cursorIndexOfIsInAdminMode) && cursor.isNull(_cursorIndexOfChatType) && cursor.isNull(_cursorIndexOfChatName) && cursor.isNull(_cursorIndexOfSinkIndex) && cursor.isNull(_cursorIndexOfLinkIndex) && cursor.isNull(_cursorIndexOfTitleIndex) && cursor.isNull(_cursorIndexOfInfoIndex) && cursor.isNull(_cursorIndexOfLinkIndex1) && cursor.isNull(_cursorIndexOfExtraId) && cursor.isNull(_cursorIndexOfExtraId1) && cursor.isNull(_cursorIndexOfExtraId2) && cursor.isNull(_cursorIndexOfIsConfirm) && cursor.isNull(_cursorIndexOfChatType1) && cursor.isNull(_cursorIndexOfNewUser) && cursor.isNull(_cursorIndexOfNewUser1) && cursor.isNull(_cursorIndexOfMessageCount) && cursor.isNull(_cursorIndexOfEvenTranslationText))) {
                        _item = new Dialog2();
                        _item.setKey(cursor.getString(_cursorIndexOfPartyInOutputColumnDialog_party));
                        _item.title = cursor.getString(_cursorIndexOfTitle);
                        _item.description = cursor.getString(_cursorIndexOfInfo);
                        _item.avatar = cursor.getString(_cursorIndexOfLink);
                        _item.tag = cursor.getString(_cursorIndexOfAvatarThumbnailIdInOutputColumndialog_avatar_thumbnail_url);
                        _item.link = cursor.getString(_cursorIndexOfAvatarOriginalIdInOutputColumndialog_avatar_url);
                        final int _tmp;
                        // SQLite has no boolean type, so any non-zero integer means true. Because
                        // getInt on a null column gives 0 here, null reads as false.
                        _tmp = cursor.getInt(_cursorIndexOfIsMuted);
                        _item.muted = _tmp != 0;
                        final int _tmp_1;
                        _tmp_1 = cursor.getInt(_cursorIndexOfIsPinned);
                        _item.archived = _tmp_1 != 0;
                        // Nullable enum columns are boxed so that the converter receives null instead
                        // of ordinal 0. Otherwise a missing role would become the first enum constant.
                        final Integer _tmp_2;
                        if (cursor.isNull(_cursorIndexOfGroupRole)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = cursor.getInt(_cursorIndexOfGroupRole);
                        }
                        _item.status = GroupRoleConverter.fromOrdinal(_tmp_2);
                        _item.lastUpdated = cursor.getLong(_cursorIndexOfCreationTime);
                        final int _tmp_3;
                        _tmp_3 = cursor.getInt(_cursorIndexOfIsInAdminMode);
                        _item.notify = _tmp_3 != 0;
                        final int _tmp_4;
                        _tmp_4 = cursor.getInt(_cursorIndexOfChatType);
                        _item.visible = _tmp_4 != 0;
                        // This column is read as the unread count, even though its variable name says
                        // otherwise.
                        _item.priority = cursor.getInt(_cursorIndexOfChatName);
                        _item.draft = cursor.getString(_cursorIndexOfSinkIndex);
                        _item.createdAt = cursor.getLong(_cursorIndexOfLinkIndex);
                        final Integer _tmp_5;
                        if (cursor.isNull(_cursorIndexOfTitleIndex)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = cursor.getInt(_cursorIndexOfTitleIndex);
                        }
                        _item.membership = DialogStateConverter.fromOrdinal(_tmp_5);
                        _item.invitation = cursor.getString(_cursorIndexOfInfoIndex);
                        _item.name = cursor.getString(_cursorIndexOfLinkIndex1);
                        _item.image = cursor.getString(_cursorIndexOfExtraId);
                        _item.note = cursor.getString(_cursorIndexOfExtraId1);
                        // The last_seen column goes into the timestamp setter, not into a field with
                        // the same name.
                        _item.setTimestamp(cursor.getLong(_cursorIndexOfExtraId2));
                        final int _tmp_6;
                        _tmp_6 = cursor.getInt(_cursorIndexOfIsConfirm);
                        _item.pinned = _tmp_6 != 0;
                        final Integer _tmp_7;
                        if (cursor.isNull(_cursorIndexOfChatType1)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = cursor.getInt(_cursorIndexOfChatType1);
                        }
                        _item.type = DialogTypeConverter.fromOrdinal(_tmp_7);
                        final Integer _tmp_8;
                        if (cursor.isNull(_cursorIndexOfNewUser)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = cursor.getInt(_cursorIndexOfNewUser);
                        }
                        _item.category = ChannelTypeConverter.fromOrdinal(_tmp_8);
                        _item.unreadCount = cursor.getInt(_cursorIndexOfNewUser1);
                        _item.lastMessage = cursor.getString(_cursorIndexOfMessageCount);
                        _item.badge = cursor.getInt(_cursorIndexOfEvenTranslationText);
                    } else {
                        _item = null;
                    }
                    // the member part is absent when all of its columns are null
                    final UserProfile _item_1;
                    // Same rule for the member side: when every member column is null, member is
                    // null.
                    if (!(cursor.isNull(_cursorIndexOfUserId) && cursor.isNull(_cursorIndexOfNickname) && cursor.isNull(_cursorIndexOfAvatarUrl) && cursor.isNull(_cursorIndexOfAvatarThumbnail) && cursor.isNull(_cursorIndexOfMessengerId) && cursor.isNull(_cursorIndexOfPhoneNumber) && cursor.isNull(_cursorIndexOfLocalPhoneNumber) && cursor.isNull(_cursorIndexOfLastOnline) && cursor.isNull(_cursorIndexOfIsLocalUser) && cursor.isNull(_cursorIndexOfIsLastOnlineCanSeeByAllUsers) && cursor.isNull(_cursorIndexOfIsInContactBook) && cursor.isNull(_cursorIndexOfNewUser2) && cursor.isNull(_cursorIndexOfMessageDeliveryState) && cursor.isNull(_cursorIndexOfParty) && cursor.isNull(_cursorIndexOfFileSize) && cursor.isNull(_cursorIndexOfIsMuted1) && cursor.isNull(_cursorIndexOfIsInContactBook1) && cursor.isNull(_cursorIndexOfIsGroup) && cursor.isNull(_cursorIndexOfIsMute) && cursor.isNull(_cursorIndexOfIsPinned1) && cursor.isNull(_cursorIndexOfIsBlock) && cursor.isNull(_cursorIndexOfIsDeactive) && cursor.isNull(_cursorIndexOfSinkIndex1) && cursor.isNull(_cursorIndexOfLocalAddressNameInOutputColumnMembersLocal_name))) {
                        _item_1 = new UserProfile();
                        _item_1.userId = cursor.getString(_cursorIndexOfUserId);
                        _item_1.name = cursor.getString(_cursorIndexOfNickname);
                        _item_1.nickname = cursor.getString(_cursorIndexOfAvatarUrl);
                        _item_1.statusText = cursor.getString(_cursorIndexOfAvatarThumbnail);
                        _item_1.phone = cursor.getString(_cursorIndexOfMessengerId);
                        _item_1.email = cursor.getString(_cursorIndexOfPhoneNumber);
                        _item_1.photoPath = cursor.getString(_cursorIndexOfLocalPhoneNumber);
                        // lastOnline is boxed so that a missing value stays null and is not read as
                        // epoch time 0.
                        Long _tmp_9;
                        if (cursor.isNull(_cursorIndexOfLastOnline)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = cursor.getLong(_cursorIndexOfLastOnline);
                        }
                        _item_1.lastSeen = _tmp_9;
                        final int _tmp_10;
                        _tmp_10 = cursor.getInt(_cursorIndexOfIsLocalUser);
                        _item_1.blocked = _tmp_10 != 0;
                        final int _tmp_11;
                        _tmp_11 = cursor.getInt(_cursorIndexOfIsLastOnlineCanSeeByAllUsers);
                        _item_1.visible = _tmp_11 != 0;
                        final int _tmp_12;
                        _tmp_12 = cursor.getInt(_cursorIndexOfIsInContactBook);
                        _item_1.muted = _tmp_12 != 0;
                        _item_1.language = cursor.getString(_cursorIndexOfNewUser2);
                        _item_1.region = cursor.getString(_cursorIndexOfMessageDeliveryState);
                        _item_1.timeZone = cursor.getString(_cursorIndexOfParty);
                        _item_1.bio = cursor.getString(_cursorIndexOfFileSize);
                        final int _tmp_13;
                        _tmp_13 = cursor.getInt(_cursorIndexOfIsMuted1);
                        _item_1.online = _tmp_13 != 0;
                        final int _tmp_14;
                        _tmp_14 = cursor.getInt(_cursorIndexOfIsInContactBook1);
                        _item_1.verified = _tmp_14 != 0;
                        final int _tmp_15;
                        _tmp_15 = cursor.getInt(_cursorIndexOfIsGroup);
                        _item_1.appMember = _tmp_15 != 0;
                        final int _tmp_16;
                        // The members_is_pined and members_is_mute columns are read through variables
                        // whose names are swapped. The field assignments follow the column names, so
                        // isPinned gets is_pined.
                        _tmp_16 = cursor.getInt(_cursorIndexOfIsMute);
                        _item_1.notificationsEnabled = _tmp_16 != 0;
                        final int _tmp_17;
                        _tmp_17 = cursor.getInt(_cursorIndexOfIsPinned1);
                        _item_1.favorite = _tmp_17 != 0;
                        final int _tmp_18;
                        // The same swap happens here: is_deactivated_user feeds isDeactivatedUser and
                        // is_blocked feeds isBlocked, no matter what the variable names say.
                        _tmp_18 = cursor.getInt(_cursorIndexOfIsBlock);
                        _item_1.deleted = _tmp_18 != 0;
                        final int _tmp_19;
                        _tmp_19 = cursor.getInt(_cursorIndexOfIsDeactive);
                        _item_1.pinned = _tmp_19 != 0;
                        _item_1.deviceToken = cursor.getString(_cursorIndexOfSinkIndex1);
                        _item_1.weight = cursor.getInt(_cursorIndexOfLocalAddressNameInOutputColumnMembersLocal_name);
                    } else {
                        _item_1 = null;
                    }
                    // the conversation part is absent when all of its columns are null
                    final ConversationEntity _item_2;
                    // Same rule for the conversation side. A dialog with no messages has a null
                    // conversation.
                    if (!(cursor.isNull(_cursorIndexOfExtraId3) && cursor.isNull(_cursorIndexOfEventType) && cursor.isNull(_cursorIndexOfEventContent) && cursor.isNull(_cursorIndexOfSendTime) && cursor.isNull(_cursorIndexOfReceiveTime) && cursor.isNull(_cursorIndexOfDirectionType) && cursor.isNull(_cursorIndexOfEventState) && cursor.isNull(_cursorIndexOfPartyInOutputColumnConversationsParty) && cursor.isNull(_cursorIndexOfSenderId) && cursor.isNull(_cursorIndexOfFileSizeInOutputColumnMembersLocal_image_uri) && cursor.isNull(_cursorIndexOfRelatedFileId) && cursor.isNull(_cursorIndexOfRelatedFileId1) && cursor.isNull(_cursorIndexOfExtraId4) && cursor.isNull(_cursorIndexOfEvenPlaceholderText) && cursor.isNull(_cursorIndexOfEvenSuffixText) && cursor.isNull(_cursorIndexOfIsAdmin) && cursor.isNull(_cursorIndexOfMyLike) && cursor.isNull(_cursorIndexOfVote) && cursor.isNull(_cursorIndexOfIsNeedNotify) && cursor.isNull(_cursorIndexOfPartyInOutputColumnConversationsForward_user_id) && cursor.isNull(_cursorIndexOfForwardName) && cursor.isNull(_cursorIndexOfFileSizeInOutputColumnConversationsForward_group_type) && cursor.isNull(_cursorIndexOfForwardMessageId) && cursor.isNull(_cursorIndexOfIsSeenSend) && cursor.isNull(_cursorIndexOfReplyMessageId) && cursor.isNull(_cursorIndexOfEditTime) && cursor.isNull(_cursorIndexOfLinkPreview) && cursor.isNull(_cursorIndexOfContactIdForDirect))) {
                        _item_2 = new ConversationEntity();
                        _item_2.messageId = cursor.getString(_cursorIndexOfExtraId3);
                        final int _tmp_20;
                        // Event type, direction and state are passed to their converters as plain ints
                        // with no null check, so a null column reaches the converter as ordinal 0.
                        _tmp_20 = cursor.getInt(_cursorIndexOfEventType);
                        _item_2.eventType = EventTypeConverter.fromOrdinal(_tmp_20);
                        _item_2.event = cursor.getString(_cursorIndexOfEventContent);
                        _item_2.sendTime = cursor.getLong(_cursorIndexOfSendTime);
                        _item_2.receiveTime = cursor.getLong(_cursorIndexOfReceiveTime);
                        final int _tmp_21;
                        _tmp_21 = cursor.getInt(_cursorIndexOfDirectionType);
                        _item_2.directionType = DirectionTypeConverter.fromOrdinal(_tmp_21);
                        final int _tmp_22;
                        _tmp_22 = cursor.getInt(_cursorIndexOfEventState);
                        _item_2.eventState = EventStateConverter.fromOrdinal(_tmp_22);
                        _item_2.party = cursor.getString(_cursorIndexOfPartyInOutputColumnConversationsParty);
                        _item_2.peerUserId = cursor.getString(_cursorIndexOfSenderId);
                        final Integer _tmp_23;
                        if (cursor.isNull(_cursorIndexOfFileSizeInOutputColumnMembersLocal_image_uri)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = cursor.getInt(_cursorIndexOfFileSizeInOutputColumnMembersLocal_image_uri);
                        }
                        _item_2.groupType = ChatTypeConverter.fromOrdinal(_tmp_23);
                        // fileId is boxed so that the absence of a file stays distinct from file id 0.
                        Long _tmp_24;
                        if (cursor.isNull(_cursorIndexOfRelatedFileId)) {
                            _tmp_24 = null;
                        } else {
                            _tmp_24 = cursor.getLong(_cursorIndexOfRelatedFileId);
                        }
                        _item_2.fileId = _tmp_24;
                        _item_2.stickerId = cursor.getString(_cursorIndexOfRelatedFileId1);
                        _item_2.extra = cursor.getString(_cursorIndexOfExtraId4);
                        _item_2.likes = cursor.getLong(_cursorIndexOfEvenPlaceholderText);
                        _item_2.visits = cursor.getLong(_cursorIndexOfEvenSuffixText);
                        final int _tmp_25;
                        _tmp_25 = cursor.getInt(_cursorIndexOfIsAdmin);
                        _item_2.myVisit = _tmp_25 != 0;
                        final int _tmp_26;
                        _tmp_26 = cursor.getInt(_cursorIndexOfMyLike);
                        _item_2.myLike = _tmp_26 != 0;
                        _item_2.myVote = cursor.getString(_cursorIndexOfVote);
                        final int _tmp_27;
                        _tmp_27 = cursor.getInt(_cursorIndexOfIsNeedNotify);
                        _item_2.isNeedNotify = _tmp_27 != 0;
                        _item_2.forwardUserId = cursor.getString(_cursorIndexOfPartyInOutputColumnConversationsForward_user_id);
                        _item_2.forwardName = cursor.getString(_cursorIndexOfForwardName);
                        final Integer _tmp_28;
                        if (cursor.isNull(_cursorIndexOfFileSizeInOutputColumnConversationsForward_group_type)) {
                            _tmp_28 = null;
                        } else {
                            _tmp_28 = cursor.getInt(_cursorIndexOfFileSizeInOutputColumnConversationsForward_group_type);
                        }
                        _item_2.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmp_28);
                        _item_2.forwardMessageId = cursor.getString(_cursorIndexOfForwardMessageId);
                        final int _tmp_29;
                        _tmp_29 = cursor.getInt(_cursorIndexOfIsSeenSend);
                        _item_2.isSeenSend = _tmp_29 != 0;
                        _item_2.replyMessageId = cursor.getString(_cursorIndexOfReplyMessageId);
                        _item_2.editTime = cursor.getLong(_cursorIndexOfEditTime);
                        _item_2.linkPreview = cursor.getString(_cursorIndexOfLinkPreview);
                        _item_2.contactIdForDirect = cursor.getString(_cursorIndexOfContactIdForDirect);
                    } else {
                        _item_2 = null;
                    }
                    // Every cursor row yields exactly one DialogItem, even when all three parts are
                    // null, so the list size always equals the row count.
                    final DialogItem _item_3;
                    _item_3 = new DialogItem();
                    _item_3.dialogVo = _item;
                    _item_3.member = _item_1;
                    _item_3.conversation = _item_2;
                    _result.add(_item_3);
                }
                return _result;
            } finally {
                cursor.close();
            }
        }

        @Override
        protected final void finalize() {
            // releases the query once this live data is collected
            query.release();
        }
    }

    /**
     * Table-change listener that forwards any change in its tables to the owning object. Which tables
     * changed is ignored.
     */
    static final class DialogItemLiveDataObserver extends androidx.room.InvalidationTracker.Observer {
        final DialogItemLiveData owner;

        DialogItemLiveDataObserver(DialogItemLiveData owner, String table, String... otherTables) {
            super(table, otherTables);
            this.owner = owner;
        }

        @Override
        public final void onInvalidated(Set<String> tables) {
            owner.invalidate();
        }
    }
}
