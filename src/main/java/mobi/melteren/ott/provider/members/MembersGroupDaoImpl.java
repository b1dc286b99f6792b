/*
 * Stores and reads the rows of the members_group table through Room's RoomDatabase. Each row pairs
 * a group id with a user id, a role, a flag and an extra string. Writes use statements defined
 * once in the constructor, and each write runs in its own transaction. Reads bind their arguments
 * to a RoomSQLiteQuery, walk the cursor and map each row into a MessageEntry; the join reads also
 * map into a UserProfile, and the two are paired in a MessageItem. The two live reads hand their
 * bound query to MembersGroupLiveQuery or MembersGroupSearchLiveQuery, which reach the database
 * through this class.
 */
package mobi.melteren.ott.provider.members;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

/**
 * Implements the MessageDao operations for members_group. The Java field names differ from the
 * column names, and every bind and read uses the same pairing: messageId with _id, recipientId
 * with members_group_group_id, conversationId with members_group_user_id, status with
 * members_group_user_role, read with members_group_added_by_me, and tag with members_group_extra.
 */
@SuppressWarnings("unchecked")
public final class MembersGroupDaoImpl extends MessageDao {
    /**
     * Package-visible rather than private because both live query classes run their query and
     * register their table observer through this field.
     */
    final RoomDatabase database;

    /**
     * Backs insert and insertAll with one INSERT OR REPLACE statement that Room reuses across
     * calls instead of rebuilding the SQL each time.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Deletes a single row whose _id equals the entry's messageId; only that one column takes
     * part.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    /**
     * Changes the role of one user in one group; its parameters are role, user id and group id, in
     * that order.
     */
    private final SharedSQLiteStatement updateRoleQuery;

    /**
     * Removes all membership rows of one group; see delete.
     */
    private final SharedSQLiteStatement deleteByGroupQuery;

    /**
     * Empties the whole table; see clearAll.
     */
    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * Only defines SQL text and bind logic; no statement runs here, and each is compiled when it
     * is first acquired.
     */
    public MembersGroupDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // With OR REPLACE, a new row that collides with an existing one on a unique or
                // primary-key column replaces it instead of failing, so inserting the same entry
                // twice leaves one row holding the latest values.
                return "INSERT OR REPLACE INTO `members_group`(`_id`,`members_group_group_id`,`members_group_user_id`,`members_group_user_role`,`members_group_added_by_me`,`members_group_extra`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object item) {
                // The cast assumes every item is a MessageEntry. Positions 1 to 6 follow the
                // column list above, and a null string is bound through bindNull so the column
                // stores SQL NULL.
                MessageEntry value = (MessageEntry) item;
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                if (value.recipientId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.recipientId);
                }
                if (value.conversationId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.conversationId);
                }

                // The role is stored as the integer returned by GroupRoleConverter.toOrdinal. When
                // that result is null, NULL is stored, and the readers hand it back to fromOrdinal
                // as null.
                Integer recipientTypeValue = GroupRoleConverter.toOrdinal(value.status);
                if (recipientTypeValue == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, recipientTypeValue.intValue());
                }

                // SQLite has no boolean type, so the flag is stored as 1 or 0; every reader in
                // this package treats any non-zero value as true.
                stmt.bindLong(5, value.read ? 1 : 0);
                if (value.tag == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.tag);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // The key column alone identifies the row to delete.
                return "DELETE FROM `members_group` WHERE `_id` = ?";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object item) {
                // Only position 1 is bound, because the DELETE has a single placeholder; the other
                // fields of the entry play no part.
                MessageEntry value = (MessageEntry) item;
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
            }
        };
        this.updateRoleQuery = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Both ids must match, so only the rows of one user in one group change. If either
                // id is null it binds NULL, and since a comparison with NULL is never true in SQL,
                // nothing is updated.
                return "UPDATE members_group SET members_group_user_role=? WHERE members_group_user_id=? AND members_group_group_id=?";
            }
        };
        this.deleteByGroupQuery = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Only members_group rows are removed; the members table is not touched.
                return "DELETE FROM members_group WHERE members_group_group_id=?";
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Has no WHERE clause, so every row goes regardless of group.
                return "DELETE FROM members_group";
            }
        };
    }

    @Override
    public final void insertAll(List<MessageEntry> messages) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(messages);
            // Must come after the last write and before endTransaction. If an exception skips it,
            // endTransaction rolls back everything written so far.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insert(MessageEntry message) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(message);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateStatus(String memberID, String groupId, GroupRole groupRole) {
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction. It therefore goes back for reuse even when execution throws, and is
        // never rebound by another caller while still running.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.updateRoleQuery.acquire();
        this.database.beginTransaction();
        try {
            // toOrdinal may yield null, as the branch below allows; the role column then becomes
            // NULL.
            Integer _tmp = GroupRoleConverter.toOrdinal(groupRole);
            if (_tmp == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindLong(1, _tmp.intValue());
            }

            if (memberID == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, memberID);
            }
            if (groupId == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, groupId);
            }
            // The count of changed rows is dropped, so a caller cannot tell whether any matching
            // row existed.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateRoleQuery.release(stmt);
        }
    }

    @Override
    public final void delete(String groupId) {
        // Follows the same acquire, transaction, release order as updateStatus; a null groupId
        // binds NULL and deletes nothing.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteByGroupQuery.acquire();
        this.database.beginTransaction();
        try {
            if (groupId == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, groupId);
            }
            // Deletes only the rows whose group id equals the bound value.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByGroupQuery.release(stmt);
        }
    }

    @Override
    public final void clearAll() {
        // Acquired and released like the other shared statements, even though nothing is bound.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteAllQuery.acquire();
        this.database.beginTransaction();
        try {
            // Runs inside a transaction so the table is either fully emptied or left as it was.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllQuery.release(stmt);
        }
    }

    @Override
    public final MessageItem getMessage(String userId, String groupId) {
        // Starts true and is cleared only when the stored flag reads 0, which matches the != 0
        // rule used by the other readers.
        boolean addedByMe = true;
        // The 2 is the number of ? placeholders. acquire hands out a pooled query object that must
        // be returned with release, which the finally block below does.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM members_group WHERE members_group_user_id=? AND members_group_group_id=?", 2);
        // a binding type of 1 marks the argument as NULL
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        if (groupId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, groupId);
        }
        // Runs synchronously on the calling thread and blocks it until the cursor comes back.
        Cursor _cursor = this.database.query(query);
        try {
            // Column positions are looked up by name once per call; getColumnIndexOrThrow throws
            // IllegalArgumentException if a name is absent from the result.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("members_group_group_id");
            int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("members_group_user_id");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("members_group_user_role");
            int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("members_group_added_by_me");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("members_group_extra");
            MessageItem messageItem = null;
            MessageEntry _tmpMessage;
            if (_cursor.moveToFirst()) {
                // A row whose six columns are all NULL would give a null message. The WHERE clause
                // only matches rows whose ids equal the bound values, so those columns are never
                // NULL here and the entry is always built.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTag))) {
                    _tmpMessage = new MessageEntry();
                    _tmpMessage.messageId = _cursor.getString(_cursorIndexOfId);
                    _tmpMessage.recipientId = _cursor.getString(_cursorIndexOfRecipientId);
                    _tmpMessage.conversationId = _cursor.getString(_cursorIndexOfConversationId);

                    // The role is read as a boxed Integer so that a NULL column reaches
                    // fromOrdinal as null rather than as 0, which would look the same as ordinal
                    // 0.
                    GroupRole _tmpStatus = GroupRoleConverter.fromOrdinal(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                    _tmpMessage.status = _tmpStatus;

                    if (_cursor.getInt(_cursorIndexOfRead) == 0) {
                        addedByMe = false;
                    }
                    _tmpMessage.read = addedByMe;

                    _tmpMessage.tag = _cursor.getString(_cursorIndexOfTag);
                } else {
                    _tmpMessage = null;
                }
                // The item is created whenever a row exists, so a non-null result always carries
                // its message.
                messageItem = new MessageItem();
                messageItem.message = _tmpMessage;
            }
            return messageItem;
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even when
            // a column lookup throws.
            _cursor.close();
            query.release();
        }
    }

    @Override
    public final List<MessageItem> getMessagesByChat(String groupId) {
        List<MessageItem> _result;
        boolean favorite;
        // The LEFT JOIN keeps membership rows that have no matching members row; for those rows
        // every members column comes back NULL.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM members_group LEFT JOIN members ON (members_group_user_id = members_user_id) WHERE members_group_group_id=?", 1);
        // a binding type of 1 marks the argument as NULL
        if (groupId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, groupId);
        }
        Cursor _cursor = this.database.query(query);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("members_group_group_id");
            int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("members_group_user_id");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("members_group_user_role");
            int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("members_group_added_by_me");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("members_group_extra");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("members_user_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("members_nick_name");
            int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("members_avatar_url");
            int _cursorIndexOfStatusText = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("members_soroush_id");
            int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int _cursorIndexOfPhotoPath = _cursor.getColumnIndexOrThrow("members_local_phone_number");
            int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("members_last_online");
            int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("members_is_local_user");
            int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("members_can_reply");
            int _cursorIndexOfMuted = _cursor.getColumnIndexOrThrow("members_is_anouncer");
            int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("members_local_name");
            int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("members_moto");
            int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("members_last_position");
            int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("members_local_image_uri");
            int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("members_is_new_user");
            int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int _cursorIndexOfServiceMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int _cursorIndexOfNotificationsEnabled = _cursor.getColumnIndexOrThrow("members_is_pined");
            int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("members_is_mute");
            int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int _cursorIndexOfPinned = _cursor.getColumnIndexOrThrow("members_is_blocked");
            int _cursorIndexOfDeviceToken = _cursor.getColumnIndexOrThrow("members_extra");
            int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");
            // Sized from getCount up front so the list never has to grow while it is filled.
            _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop stops after the last row.
            while (_cursor.moveToNext()) {
                MessageItem _item = new MessageItem();
                MessageEntry _tmpMessage;
                // The WHERE clause needs a group id equal to the bound value, so that column is
                // never NULL and this branch always builds the entry.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTag)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = new MessageEntry();
                    _tmpMessage.messageId = _cursor.getString(_cursorIndexOfId);
                    _tmpMessage.recipientId = _cursor.getString(_cursorIndexOfRecipientId);
                    _tmpMessage.conversationId = _cursor.getString(_cursorIndexOfConversationId);

                    GroupRole _tmpStatus = GroupRoleConverter.fromOrdinal(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                    _tmpMessage.status = _tmpStatus;
                    _tmpMessage.read = _cursor.getInt(_cursorIndexOfRead) != 0;
                    _tmpMessage.tag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.message = _tmpMessage;
                UserProfile _tmpChat;
                // chat is null exactly when all 24 members columns are NULL, which is how a row
                // with no matching members entry looks after the LEFT JOIN. A matched row with
                // only some NULLs still gets a UserProfile, with its missing strings left null.
                if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfStatusText) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhotoPath) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfServiceMember) && _cursor.isNull(_cursorIndexOfNotificationsEnabled) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfDeviceToken) && _cursor.isNull(_cursorIndexOfWeight)) {
                    _tmpChat = null;
                } else {
                    _tmpChat = new UserProfile();
                    _tmpChat.userId = _cursor.getString(_cursorIndexOfUserId);
                    _tmpChat.name = _cursor.getString(_cursorIndexOfName);
                    _tmpChat.nickname = _cursor.getString(_cursorIndexOfNickname);
                    _tmpChat.statusText = _cursor.getString(_cursorIndexOfStatusText);
                    _tmpChat.phone = _cursor.getString(_cursorIndexOfPhone);
                    _tmpChat.email = _cursor.getString(_cursorIndexOfEmail);
                    _tmpChat.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
                    // Boxed so that a NULL timestamp stays null instead of turning into 0.
                    Long _tmpLastSeen = _cursor.isNull(_cursorIndexOfLastSeen) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastSeen));
                    _tmpChat.lastSeen = _tmpLastSeen;
                    _tmpChat.blocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    _tmpChat.visible = _cursor.getInt(_cursorIndexOfVisible) != 0;
                    _tmpChat.muted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                    _tmpChat.language = _cursor.getString(_cursorIndexOfLanguage);
                    _tmpChat.region = _cursor.getString(_cursorIndexOfRegion);
                    _tmpChat.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
                    _tmpChat.bio = _cursor.getString(_cursorIndexOfBio);
                    _tmpChat.online = _cursor.getInt(_cursorIndexOfOnline) != 0;
                    _tmpChat.verified = _cursor.getInt(_cursorIndexOfVerified) != 0;
                    _tmpChat.appMember = _cursor.getInt(_cursorIndexOfServiceMember) != 0;
                    _tmpChat.notificationsEnabled = _cursor.getInt(_cursorIndexOfNotificationsEnabled) != 0;
                    // As with every other flag here, any non-zero stored value reads as true.
                    if (_cursor.getInt(_cursorIndexOfFavorite) != 0) {
                        favorite = true;
                    } else {
                        favorite = false;
                    }
                    _tmpChat.favorite = favorite;
                    _tmpChat.deleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                    _tmpChat.pinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                    _tmpChat.deviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
                    // Read as a primitive int with no NULL check, unlike lastSeen.
                    _tmpChat.weight = _cursor.getInt(_cursorIndexOfWeight);
                }
                _item.chat = _tmpChat;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            query.release();
        }
    }

    @Override
    public final LiveData<List<MessageItem>> getMessagesLive(String groupId, int limit) {
        // Rows are ordered by members_last_online, newest first. Unmatched rows have NULL there,
        // and SQLite sorts NULL below every value, so they come last. In SQLite a negative limit
        // means no upper bound, and 0 yields an empty list.
        final RoomSQLiteQuery startLimit = RoomSQLiteQuery.acquire("SELECT * FROM members_group LEFT JOIN members ON (members_group_user_id = members_user_id) WHERE members_group_group_id=? ORDER BY members_last_online DESC LIMIT ?", 2);
        // a binding type of 1 marks the argument as NULL
        if (groupId == null) {
            startLimit.bindNull(1);
        } else {
            startLimit.bindString(1, groupId);
        }
        // The limit is bound at position 2, after the group id, to match the order of the
        // placeholders in the SQL.
        startLimit.bindLong(2, limit);
        // Ownership of the bound query passes to the live query, which reuses it on every re-run
        // and releases it only when it is finalized; this method must not release it.
        return new MembersGroupLiveQuery(this, this.database.getQueryExecutor(), startLimit).getLiveData();
    }

    @Override
    public final LiveData<List<MessageItem>> getMessagesLiveFiltered(String groupId, int limit, String filterText) {
        // For example, filterText "Bo" becomes the pattern '%bo%', which matches a lowered value
        // such as "robot". A '%' or '_' in the text acts as a LIKE wildcard. A null filterText
        // makes each pattern NULL, so nothing matches and the list is empty. An empty string gives
        // '%%', which matches any row where at least one of the three columns is non-NULL.
        final RoomSQLiteQuery filterTextSearch = RoomSQLiteQuery.acquire("SELECT * FROM members_group LEFT JOIN members ON (members_group_user_id = members_user_id) WHERE members_group_group_id=? AND ((LOWER(members_local_name) LIKE '%'||LOWER(?)||'%' OR LOWER(members_nick_name) LIKE '%'||LOWER(?)||'%' OR LOWER(members_soroush_id) LIKE '%'||LOWER(?)||'%')) ORDER BY members_last_online DESC LIMIT ?", 5);
        // a binding type of 1 marks the argument as NULL
        if (groupId == null) {
            filterTextSearch.bindNull(1);
        } else {
            filterTextSearch.bindString(1, groupId);
        }
        // The same text is bound three times because each LIKE has its own placeholder, at
        // positions 2, 3 and 4; the limit follows at position 5.
        if (filterText == null) {
            filterTextSearch.bindNull(2);
        } else {
            filterTextSearch.bindString(2, filterText);
        }
        if (filterText == null) {
            filterTextSearch.bindNull(3);
        } else {
            filterTextSearch.bindString(3, filterText);
        }
        if (filterText == null) {
            filterTextSearch.bindNull(4);
        } else {
            filterTextSearch.bindString(4, filterText);
        }
        filterTextSearch.bindLong(5, limit);
        return new MembersGroupSearchLiveQuery(this, this.database.getQueryExecutor(), filterTextSearch).getLiveData();
    }

    @Override
    public final void deleteMessages(String groupId, String[] memberIds) {
        StringBuilder stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM members_group WHERE members_group_group_id=");
        stringBuilder.append("?");
        stringBuilder.append(" AND members_group_user_id NOT IN (");
        // Appends one ? per id, joined by commas. With two ids the SQL ends in NOT IN (?,?), with
        // the group id at position 1 and the ids at positions 2 and 3.
        androidx.room.util.StringUtil.appendPlaceholders(stringBuilder, memberIds.length);
        stringBuilder.append(")");
        String _sql = stringBuilder.toString();
        // Compiled for each call rather than shared, because the SQL text depends on how many ids
        // are passed.
        androidx.sqlite.db.SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);

        if (groupId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, groupId);
        }

        // Ids start at position 2 because position 1 holds the group id.
        int _argIndex = 2;
        for (String item : memberIds) {
            // A null id binds NULL. Because x NOT IN (..., NULL) is never true in SQL, the whole
            // delete then removes nothing.
            if (item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, item);
            }
            _argIndex++;
        }
        // Only the execution runs inside the transaction; compiling and binding happen before it
        // begins.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
