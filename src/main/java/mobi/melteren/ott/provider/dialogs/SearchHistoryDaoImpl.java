/*
 * Implements the search-history DAO by hand on top of Room. The constructor prepares one insertion
 * adapter, one update adapter and two reusable delete statements, all bound to the same
 * RoomDatabase. Writes go through insert, clearAll and deleteById, and each runs in its own
 * transaction. Reads acquire a RoomSQLiteQuery, walk a Cursor and copy columns into objects by
 * index. Throughout, a history row's key travels in DialogRef.key and its id column in
 * DialogRef.unreadCount, both when binding and when reading.
 */
package mobi.melteren.ott.provider.dialogs;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.ChannelTypeConverter;
import mobi.melteren.ott.provider.enums.DialogStateConverter;
import mobi.melteren.ott.provider.enums.DialogTypeConverter;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

/**
 * Raw types such as ArrayList and the Room adapters are used without type arguments, so unchecked
 * warnings are silenced for the whole class.
 */
@SuppressWarnings("unchecked")
public final class SearchHistoryDaoImpl extends SearchHistoryDao {
    /**
     * Shared by every adapter and statement below; it also opens the transactions and runs both
     * read queries.
     */
    private final androidx.room.RoomDatabase db;
    /**
     * Private and used only by insert(), which wraps each call in a transaction.
     */
    private final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Matches the row to update by the id held in DialogRef.unreadCount; see its bind method for
     * how the slots are filled.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * A SharedSQLiteStatement is reused across calls, so each acquire must be paired with a
     * release, as clearAll does in its finally block.
     */
    private final androidx.room.SharedSQLiteStatement deleteAllStatement;
    /**
     * Reused like deleteAllStatement; its single placeholder is rebound on every call.
     */
    private final androidx.room.SharedSQLiteStatement deleteByIdStatement;


    /**
     * No SQL runs here: each query string is only returned from createQuery for the adapter or
     * statement that owns it.
     */
    public SearchHistoryDaoImpl(androidx.room.RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // INSERT OR REPLACE overwrites a row that conflicts on a unique key. nullif(?, 0)
                // turns a bound 0 into NULL, so a fresh DialogRef whose unreadCount is still 0 is
                // inserted with a NULL id rather than id 0.
                return "INSERT OR REPLACE INTO `SEARCH_HISTORY`(`SEARCH_DIALOG_PARTY`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
                DialogRef dialogRef = (DialogRef) item;
                // A null key is bound explicitly with bindNull, because bindString does not accept
                // null.
                if (dialogRef.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, dialogRef.key);
                }
                // Slot 2 receives the id kept in unreadCount; a value of 0 becomes NULL through
                // the nullif in the query.
                statement.bindLong(2, dialogRef.unreadCount);
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint conflict abort this statement instead of replacing
                // another row.
                return "UPDATE OR ABORT `SEARCH_HISTORY` SET `SEARCH_DIALOG_PARTY` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object item) {
                DialogRef dialogRef = (DialogRef) item;
                if (dialogRef.key == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, dialogRef.key);
                }
                statement.bindLong(2, dialogRef.unreadCount);
                // The WHERE slot receives the same unreadCount as slot 2, so the row is found by
                // that id and its id is written back with the same value; only SEARCH_DIALOG_PARTY
                // can change.
                statement.bindLong(3, dialogRef.unreadCount);
            }
        };
        this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Takes no arguments and removes every history row.
                return "DELETE FROM SEARCH_HISTORY";
            }
        };
        this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM SEARCH_HISTORY WHERE id=?;";
            }
        };
    }

    @Override
    public final void insert(DialogRef dialogRef) {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception from the insert leaves the table unchanged.
        this.db.beginTransaction();
        try {
            this.insertAdapter.insert(dialogRef);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }


    @Override
    public final void clearAll() {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it returns to the shared slot even when the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final void deleteById(int id) {
        // Same acquire, transaction, release order as clearAll.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        this.db.beginTransaction();
        try {
            // The id is bound on every call because the shared statement may still hold the
            // previous call's binding. An id that matches no row deletes nothing and raises no
            // error.
            acquire.bindLong(1, id);
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public final List<SearchResult> getMessagesByDialog(int limit) {
        // LEFT JOINs keep every history row even when no dialog or member shares its key; those
        // rows come back with NULL dialog and member columns. A key matching several dialogs or
        // members yields one row per combination. Rows are ordered by id, highest first, and
        // capped at limit; for example, limit 49 returns at most 49 rows.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SEARCH_HISTORY LEFT JOIN dialogs ON (SEARCH_HISTORY.SEARCH_DIALOG_PARTY = dialogs.dialog_party ) LEFT JOIN members ON (SEARCH_HISTORY.SEARCH_DIALOG_PARTY = members. members_user_id ) ORDER By id DESC LIMIT ?", 1);
        query.bindLong(1, limit);
        Cursor cursor = this.db.query(query);
        try {
            // Every index is resolved once by name before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if the joined tables lack any of these columns, so renaming
            // a column in dialogs or members breaks this method.
            int searchPartyIndex = cursor.getColumnIndexOrThrow("SEARCH_DIALOG_PARTY");
            int idIndex = cursor.getColumnIndexOrThrow("id");

            int dialogPartyIndex = cursor.getColumnIndexOrThrow("dialog_party");
            int dialogTitleIndex = cursor.getColumnIndexOrThrow("dialog_title");
            int dialogDescriptionIndex = cursor.getColumnIndexOrThrow("dialog_description");
            int dialogLinkIndex = cursor.getColumnIndexOrThrow("dialog_link");
            int dialogAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            int dialogAvatarUrlIndex = cursor.getColumnIndexOrThrow("dialog_avatar_url");
            int dialogIsMuteIndex = cursor.getColumnIndexOrThrow("dialog_is_mute");
            int dialogIsPinnedIndex = cursor.getColumnIndexOrThrow("dialog_is_pinned");
            int dialogMyRoleIndex = cursor.getColumnIndexOrThrow("dialog_my_role");
            int dialogCreationDateIndex = cursor.getColumnIndexOrThrow("dialog_creation_date");
            int dialogIsReplyAllowedIndex = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
            int dialogShowAllMessagesIndex = cursor.getColumnIndexOrThrow("dialog_show_all_messages");
            int dialogUnreadMessagesCountIndex = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
            int dialogLastMessageIdIndex = cursor.getColumnIndexOrThrow("dialog_last_message_id");
            int dialogUpdatedAtIndex = cursor.getColumnIndexOrThrow("dialog_updated_at");
            int dialogStateIndex = cursor.getColumnIndexOrThrow("dialog_state");
            int dialogLastPositionIndex = cursor.getColumnIndexOrThrow("dialog_last_position");
            int dialogExtraIndex = cursor.getColumnIndexOrThrow("dialog_extra");
            int channelOwnerIndex = cursor.getColumnIndexOrThrow("channel_owner");
            int dialogDraftDataIndex = cursor.getColumnIndexOrThrow("dialog_draft_data");
            int dialogLastSeenIndex = cursor.getColumnIndexOrThrow("dialog_last_seen");
            int dialogLastSeenSentIndex = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
            int dialogTypeIndex = cursor.getColumnIndexOrThrow("dialog_type");
            int channelTypeIndex = cursor.getColumnIndexOrThrow("channel_type");
            int dialogMembersCountIndex = cursor.getColumnIndexOrThrow("dialog_members_count");
            int botKeyboardIndex = cursor.getColumnIndexOrThrow("bot_keyboard");
            int dialogVisitsIndex = cursor.getColumnIndexOrThrow("dialog_visits");

            int membersUserIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int membersNickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int membersAvatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int membersAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int membersPublicIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int membersStandardPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int membersLocalPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int membersLastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");

            int membersIsLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");

            int membersCanReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int membersIsAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int membersLocalNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int membersMottoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int membersLastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int membersLocalImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int membersIsNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int membersIsSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int membersIsAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int membersIsPinnedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int membersIsMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int membersIsDeactivatedUserIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int membersIsBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int membersExtraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int membersWeightIndex = cursor.getColumnIndexOrThrow("members_weight");

            // Sized to the cursor's row count. One SearchResult is added per row, even when all
            // three of its parts are null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                DialogRef dialogRef = null;
                // A DialogRef is built unless both history columns are NULL; its id lands in
                // unreadCount, as in getAll.
                if (!cursor.isNull(searchPartyIndex) || !cursor.isNull(idIndex)) {
                    dialogRef = new DialogRef(cursor.getString(searchPartyIndex));
                    dialogRef.unreadCount = cursor.getInt(idIndex);
                }
                Dialog2 dialog = null;
                // A Dialog2 is built only if at least one dialogs column is non-NULL. When the
                // LEFT JOIN found no dialog whose dialog_party equals the history key, every one
                // of these columns is NULL and dialog stays null. For example, a key that matches
                // only a member yields dialog null and member set.
                if (!cursor.isNull(dialogPartyIndex) || !cursor.isNull(dialogTitleIndex) || !cursor.isNull(dialogDescriptionIndex) || !cursor.isNull(dialogLinkIndex) || !cursor.isNull(dialogAvatarThumbnailUrlIndex) || !cursor.isNull(dialogAvatarUrlIndex) || !cursor.isNull(dialogIsMuteIndex) || !cursor.isNull(dialogIsPinnedIndex) || !cursor.isNull(dialogMyRoleIndex) || !cursor.isNull(dialogCreationDateIndex) || !cursor.isNull(dialogIsReplyAllowedIndex) || !cursor.isNull(dialogShowAllMessagesIndex) || !cursor.isNull(dialogUnreadMessagesCountIndex) || !cursor.isNull(dialogLastMessageIdIndex) || !cursor.isNull(dialogUpdatedAtIndex) || !cursor.isNull(dialogStateIndex) || !cursor.isNull(dialogLastPositionIndex) || !cursor.isNull(dialogExtraIndex) || !cursor.isNull(channelOwnerIndex) || !cursor.isNull(dialogDraftDataIndex) || !cursor.isNull(dialogLastSeenIndex) || !cursor.isNull(dialogLastSeenSentIndex) || !cursor.isNull(dialogTypeIndex) || !cursor.isNull(channelTypeIndex) || !cursor.isNull(dialogMembersCountIndex) || !cursor.isNull(botKeyboardIndex) || !cursor.isNull(dialogVisitsIndex)) {
                    Dialog2 dialog2 = new Dialog2();
                    // Columns are copied into Dialog2 fields in the pairs written here, not by
                    // matching names: for instance, dialog_link fills avatar and dialog_avatar_url
                    // fills link. Any change to either side must follow these pairs.
                    dialog2.setKey(cursor.getString(dialogPartyIndex));
                    dialog2.title = cursor.getString(dialogTitleIndex);
                    dialog2.description = cursor.getString(dialogDescriptionIndex);
                    dialog2.avatar = cursor.getString(dialogLinkIndex);
                    dialog2.tag = cursor.getString(dialogAvatarThumbnailUrlIndex);
                    dialog2.link = cursor.getString(dialogAvatarUrlIndex);
                    dialog2.muted = cursor.getInt(dialogIsMuteIndex) != 0;
                    dialog2.archived = cursor.getInt(dialogIsPinnedIndex) != 0;
                    // For a NULL column the converter receives null instead of the int 0, so a
                    // missing role is not read as ordinal 0; the same pattern appears for
                    // dialog_state, dialog_type and channel_type.
                    dialog2.status = GroupRoleConverter.fromOrdinal(cursor.isNull(dialogMyRoleIndex) ? null : Integer.valueOf(cursor.getInt(dialogMyRoleIndex)));
                    dialog2.lastUpdated = cursor.getLong(dialogCreationDateIndex);
                    dialog2.notify = cursor.getInt(dialogIsReplyAllowedIndex) != 0;
                    dialog2.visible = cursor.getInt(dialogShowAllMessagesIndex) != 0;
                    dialog2.priority = cursor.getInt(dialogUnreadMessagesCountIndex);
                    dialog2.draft = cursor.getString(dialogLastMessageIdIndex);
                    dialog2.createdAt = cursor.getLong(dialogUpdatedAtIndex);
                    dialog2.membership = DialogStateConverter.fromOrdinal(cursor.isNull(dialogStateIndex) ? null : Integer.valueOf(cursor.getInt(dialogStateIndex)));
                    dialog2.invitation = cursor.getString(dialogLastPositionIndex);
                    dialog2.name = cursor.getString(dialogExtraIndex);
                    dialog2.image = cursor.getString(channelOwnerIndex);
                    dialog2.note = cursor.getString(dialogDraftDataIndex);
                    // Unlike the enum columns, dialog_last_seen is boxed without a NULL check, so
                    // setTimestamp receives whatever getLong returns for NULL rather than null.
                    dialog2.setTimestamp(Long.valueOf(cursor.getLong(dialogLastSeenIndex)));
                    dialog2.pinned = cursor.getInt(dialogLastSeenSentIndex) != 0;

                    dialog2.type = DialogTypeConverter.fromOrdinal(cursor.isNull(dialogTypeIndex) ? null : Integer.valueOf(cursor.getInt(dialogTypeIndex)));


                    dialog2.category = ChannelTypeConverter.fromOrdinal(cursor.isNull(channelTypeIndex) ? null : Integer.valueOf(cursor.getInt(channelTypeIndex)));
                    dialog2.unreadCount = cursor.getInt(dialogMembersCountIndex);
                    dialog2.lastMessage = cursor.getString(botKeyboardIndex);
                    dialog2.badge = cursor.getInt(dialogVisitsIndex);

                    dialog = dialog2;
                }
                UserProfile userProfile = null;
                // Same rule as for the dialog: a UserProfile exists only if at least one members
                // column is non-NULL, meaning some member's members_user_id equals the history
                // key.
                if (!cursor.isNull(membersUserIdIndex) || !cursor.isNull(membersNickNameIndex) || !cursor.isNull(membersAvatarUrlIndex) || !cursor.isNull(membersAvatarThumbnailUrlIndex) || !cursor.isNull(membersPublicIdIndex) || !cursor.isNull(membersStandardPhoneNumberIndex) || !cursor.isNull(membersLocalPhoneNumberIndex) || !cursor.isNull(membersLastOnlineIndex) || !cursor.isNull(membersIsLocalUserIndex) || !cursor.isNull(membersCanReplyIndex) || !cursor.isNull(membersIsAnnouncerIndex) || !cursor.isNull(membersLocalNameIndex) || !cursor.isNull(membersMottoIndex) || !cursor.isNull(membersLastPositionIndex) || !cursor.isNull(membersLocalImageUriIndex) || !cursor.isNull(membersIsNewUserIndex) || !cursor.isNull(membersIsSyncedContactIndex) || !cursor.isNull(membersIsAppMemberIndex) || !cursor.isNull(membersIsPinnedIndex) || !cursor.isNull(membersIsMuteIndex) || !cursor.isNull(membersIsDeactivatedUserIndex) || !cursor.isNull(membersIsBlockedIndex) || !cursor.isNull(membersExtraIndex) || !cursor.isNull(membersWeightIndex)) {
                    UserProfile userProfile2 = new UserProfile();

                    // As with Dialog2, columns fill fields in the pairs written here; for
                    // instance, members_avatar_url goes into nickname.
                    userProfile2.userId = cursor.getString(membersUserIdIndex);
                    userProfile2.name = cursor.getString(membersNickNameIndex);
                    userProfile2.nickname = cursor.getString(membersAvatarUrlIndex);
                    userProfile2.statusText = cursor.getString(membersAvatarThumbnailUrlIndex);
                    userProfile2.phone = cursor.getString(membersPublicIdIndex);
                    userProfile2.email = cursor.getString(membersStandardPhoneNumberIndex);
                    userProfile2.photoPath = cursor.getString(membersLocalPhoneNumberIndex);
                    // lastSeen is a boxed Long, so a NULL members_last_online stays null instead
                    // of becoming a number.
                    userProfile2.lastSeen = cursor.isNull(membersLastOnlineIndex) ? null : Long.valueOf(cursor.getLong(membersLastOnlineIndex));
                    userProfile2.blocked = cursor.getInt(membersIsLocalUserIndex) != 0;
                    userProfile2.visible = cursor.getInt(membersCanReplyIndex) != 0;
                    userProfile2.muted = cursor.getInt(membersIsAnnouncerIndex) != 0;
                    userProfile2.language = cursor.getString(membersLocalNameIndex);
                    userProfile2.region = cursor.getString(membersMottoIndex);
                    userProfile2.timeZone = cursor.getString(membersLastPositionIndex);
                    userProfile2.bio = cursor.getString(membersLocalImageUriIndex);
                    userProfile2.online = cursor.getInt(membersIsNewUserIndex) != 0;
                    userProfile2.verified = cursor.getInt(membersIsSyncedContactIndex) != 0;
                    userProfile2.appMember = cursor.getInt(membersIsAppMemberIndex) != 0;
                    userProfile2.notificationsEnabled = cursor.getInt(membersIsPinnedIndex) != 0;
                    userProfile2.favorite = cursor.getInt(membersIsMuteIndex) != 0;
                    userProfile2.deleted = cursor.getInt(membersIsDeactivatedUserIndex) != 0;
                    userProfile2.pinned = cursor.getInt(membersIsBlockedIndex) != 0;
                    userProfile2.deviceToken = cursor.getString(membersExtraIndex);
                    userProfile2.weight = cursor.getInt(membersWeightIndex);

                    userProfile = userProfile2;
                }
                // Any of history, dialog and member may be null independently; getRecentDialogs
                // relies on dialog and member being null when the joins found nothing.
                SearchResult searchResult = new SearchResult();
                searchResult.history = dialogRef;
                searchResult.dialog = dialog;
                searchResult.member = userProfile;

                arrayList.add(searchResult);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query both happen in finally, so the pooled
            // RoomSQLiteQuery is returned even if mapping throws.
            cursor.close();
            query.release();
        }
    }


    @Override
    public final List<DialogRef> getAll() {
        // There is no ORDER BY, so the list follows whatever order SQLite returns. addToHistory
        // treats the first element as the entry to evict.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM SEARCH_HISTORY", 0);
        Cursor cursor = this.db.query(query);
        try {
            int searchPartyIndex = cursor.getColumnIndexOrThrow("SEARCH_DIALOG_PARTY");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Unlike getMessagesByDialog there is no NULL check: every row yields a DialogRef,
                // and a NULL key comes back as null from getString.
                DialogRef dialogRef = new DialogRef(cursor.getString(searchPartyIndex));
                dialogRef.unreadCount = cursor.getInt(idIndex);
                arrayList.add(dialogRef);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }

    }

}
