/*
 * Exposes one dialog row, joined with a member row, as observable data that is recomputed when the
 * database changes. On each compute it makes sure a weak invalidation observer watches the
 * "dialogs" and "members" tables, runs the stored Room query, and reads the first row of the
 * cursor. It turns the dialog columns into a Dialog2 and the member columns into a UserProfile,
 * then wraps both in a DialogItem. The query object lives as long as this instance and is released
 * in finalize.
 */
package mobi.melteren.ott.provider.dialogs;

/**
 * ComputableLiveData runs compute on the executor given to the constructor, and publishes the
 * result to observers.
 */
final class DialogItemLiveData extends androidx.lifecycle.ComputableLiveData {
    /**
     * This stays null until the first compute. After that, the same instance is reused, so the
     * tracker sees only one registration for this LiveData.
     */
    private androidx.room.InvalidationTracker.Observer observer;
    /**
     * Only the dao's database is used here, to reach the invalidation tracker and to run the
     * query.
     */
    final mobi.melteren.ott.provider.dialogs.DialogDaoImpl dao;
    /**
     * Held for the whole lifetime of this object, because every recompute runs it again. It is
     * released only in finalize.
     */
    final androidx.room.RoomSQLiteQuery query;

    /**
     * The executor goes to the superclass, so the query runs on that executor's threads rather
     * than on the caller's thread.
     */
    DialogItemLiveData(final DialogDaoImpl dao, final java.util.concurrent.Executor executor, final androidx.room.RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object compute() {
        // The result may be null when the cursor has no rows, so observers must handle a null
        // DialogItem.
        return queryDialog();
    }

    private mobi.melteren.ott.provider.dialogs.DialogItem queryDialog() {
        // The lazy check means the observer is created and added exactly once, however many times
        // compute runs.
        if (observer == null) {
            observer = new DialogDaoImpl.DialogItemLiveDataObserver(this, "dialogs", "members");
            // A weak observer lets the tracker drop this registration once the observer is no
            // longer strongly reachable, so the tracker alone does not keep it alive.
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The query is run again on every compute. The cursor opened here is owned by this method
        // and is closed in the finally block.
        final android.database.Cursor query = dao.database.query(this.query);
        mobi.melteren.ott.provider.dialogs.DialogItem dialogItem;
        try {
            // Every index is resolved before the cursor moves. If any expected column is missing
            // from the result, getColumnIndexOrThrow throws IllegalArgumentException, and the
            // finally block still closes the cursor.
            final int partyIndex = query.getColumnIndexOrThrow("dialog_party");
            final int titleIndex = query.getColumnIndexOrThrow("dialog_title");
            final int descriptionIndex = query.getColumnIndexOrThrow("dialog_description");
            final int linkIndex = query.getColumnIndexOrThrow("dialog_link");
            final int avatarThumbnailUrlIndex = query.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            final int avatarUrlIndex = query.getColumnIndexOrThrow("dialog_avatar_url");
            final int isMuteIndex = query.getColumnIndexOrThrow("dialog_is_mute");
            final int isPinnedIndex = query.getColumnIndexOrThrow("dialog_is_pinned");
            final int myRoleIndex = query.getColumnIndexOrThrow("dialog_my_role");
            final int creationDateIndex = query.getColumnIndexOrThrow("dialog_creation_date");
            final int isReplyAllowedIndex = query.getColumnIndexOrThrow("dialog_is_reply_allowed");
            final int showAllMessagesIndex = query.getColumnIndexOrThrow("dialog_show_all_messages");
            final int unreadMessagesCountIndex = query.getColumnIndexOrThrow("dialog_unread_messages_count");
            final int lastMessageIdIndex = query.getColumnIndexOrThrow("dialog_last_message_id");
            final int updatedAtIndex = query.getColumnIndexOrThrow("dialog_updated_at");
            final int stateIndex = query.getColumnIndexOrThrow("dialog_state");
            final int lastPositionIndex = query.getColumnIndexOrThrow("dialog_last_position");
            final int extraIndex = query.getColumnIndexOrThrow("dialog_extra");
            final int channelOwnerIndex = query.getColumnIndexOrThrow("channel_owner");
            final int draftDataIndex = query.getColumnIndexOrThrow("dialog_draft_data");
            final int lastSeenIndex = query.getColumnIndexOrThrow("dialog_last_seen");
            final int lastSeenSentIndex = query.getColumnIndexOrThrow("dialog_last_seen_sent");
            final int typeIndex = query.getColumnIndexOrThrow("dialog_type");
            final int channelTypeIndex = query.getColumnIndexOrThrow("channel_type");
            final int membersCountIndex = query.getColumnIndexOrThrow("dialog_members_count");
            final int botKeyboardIndex = query.getColumnIndexOrThrow("bot_keyboard");
            final int visitsIndex = query.getColumnIndexOrThrow("dialog_visits");
            final int memberUserIdIndex = query.getColumnIndexOrThrow("members_user_id");
            final int memberNickNameIndex = query.getColumnIndexOrThrow("members_nick_name");
            final int memberAvatarUrlIndex = query.getColumnIndexOrThrow("members_avatar_url");
            final int memberAvatarThumbnailUrlIndex = query.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int memberAccountIdIndex = query.getColumnIndexOrThrow("members_soroush_id");
            final int memberStandardPhoneNumberIndex = query.getColumnIndexOrThrow("members_standard_phone_number");
            final int memberLocalPhoneNumberIndex = query.getColumnIndexOrThrow("members_local_phone_number");
            final int memberLastOnlineIndex = query.getColumnIndexOrThrow("members_last_online");
            final int memberIsLocalUserIndex = query.getColumnIndexOrThrow("members_is_local_user");
            final int memberCanReplyIndex = query.getColumnIndexOrThrow("members_can_reply");
            final int memberIsAnnouncerIndex = query.getColumnIndexOrThrow("members_is_anouncer");
            final int memberLocalNameIndex = query.getColumnIndexOrThrow("members_local_name");
            final int memberMotoIndex = query.getColumnIndexOrThrow("members_moto");
            final int memberLastPositionIndex = query.getColumnIndexOrThrow("members_last_position");
            final int memberLocalImageUriIndex = query.getColumnIndexOrThrow("members_local_image_uri");
            final int memberIsNewUserIndex = query.getColumnIndexOrThrow("members_is_new_user");
            final int memberIsSyncedContactIndex = query.getColumnIndexOrThrow("members_is_synced_contact");
            final int memberIsAppMemberIndex = query.getColumnIndexOrThrow("members_is_soroush_member");
            final int memberIsPinnedIndex = query.getColumnIndexOrThrow("members_is_pined");
            final int memberIsMuteIndex = query.getColumnIndexOrThrow("members_is_mute");
            final int memberIsDeactivatedUserIndex = query.getColumnIndexOrThrow("members_is_deactivated_user");
            final int memberIsBlockedIndex = query.getColumnIndexOrThrow("members_is_blocked");
            final int memberExtraIndex = query.getColumnIndexOrThrow("members_extra");
            final int memberWeightIndex = query.getColumnIndexOrThrow("members_weight");
            // Only the first row is read. Any further rows are ignored, and an empty result yields
            // null.
            if (query.moveToFirst()) {
                // A joined side whose columns are all null is treated as absent.
                mobi.melteren.ott.provider.dialogs.Dialog2 dialog;
                // All 27 dialog columns must be null to skip the Dialog2. A single non-null column
                // is enough to build the object, and the remaining null columns then read as
                // defaults: getInt and getLong give 0, and getString gives null.
                if (query.isNull(partyIndex) && query.isNull(titleIndex)
                        && query.isNull(descriptionIndex) && query.isNull(linkIndex)
                        && query.isNull(avatarThumbnailUrlIndex) && query.isNull(avatarUrlIndex)
                        && query.isNull(isMuteIndex) && query.isNull(isPinnedIndex)
                        && query.isNull(myRoleIndex) && query.isNull(creationDateIndex)
                        && query.isNull(isReplyAllowedIndex) && query.isNull(showAllMessagesIndex)
                        && query.isNull(unreadMessagesCountIndex) && query.isNull(lastMessageIdIndex)
                        && query.isNull(updatedAtIndex) && query.isNull(stateIndex)
                        && query.isNull(lastPositionIndex) && query.isNull(extraIndex)
                        && query.isNull(channelOwnerIndex) && query.isNull(draftDataIndex)
                        && query.isNull(lastSeenIndex) && query.isNull(lastSeenSentIndex)
                        && query.isNull(typeIndex) && query.isNull(channelTypeIndex)
                        && query.isNull(membersCountIndex)
                        && query.isNull(botKeyboardIndex) && query.isNull(visitsIndex)) {
                    dialog = null;
                } else {
                    dialog = new mobi.melteren.ott.provider.dialogs.Dialog2();
                    dialog.setKey(query.getString(partyIndex));
                    dialog.title = query.getString(titleIndex);
                    dialog.description = query.getString(descriptionIndex);
                    dialog.avatar = query.getString(linkIndex);
                    dialog.tag = query.getString(avatarThumbnailUrlIndex);
                    dialog.link = query.getString(avatarUrlIndex);
                    // A stored 1 becomes true, while 0 or a NULL column (read as 0) becomes false.
                    // The same rule applies to every "!= 0" flag below.
                    dialog.muted = query.getInt(isMuteIndex) != 0;
                    dialog.archived = query.getInt(isPinnedIndex) != 0;
                    // The converter receives null for a NULL column instead of 0, so a missing
                    // role stays distinct from ordinal 0. The same pattern is used for state, type
                    // and channel type.
                    dialog.status = mobi.melteren.ott.provider.enums.GroupRoleConverter.fromOrdinal(query.isNull(myRoleIndex) ? null : java.lang.Integer.valueOf(query.getInt(myRoleIndex)));
                    dialog.lastUpdated = query.getLong(creationDateIndex);
                    dialog.notify = query.getInt(isReplyAllowedIndex) != 0;
                    dialog.visible = query.getInt(showAllMessagesIndex) != 0;
                    // This is read as an int, so a NULL column becomes 0 rather than null.
                    dialog.priority = query.getInt(unreadMessagesCountIndex);
                    dialog.draft = query.getString(lastMessageIdIndex);
                    dialog.createdAt = query.getLong(updatedAtIndex);
                    dialog.membership = mobi.melteren.ott.provider.enums.DialogStateConverter.fromOrdinal(query.isNull(stateIndex) ? null : java.lang.Integer.valueOf(query.getInt(stateIndex)));
                    dialog.invitation = query.getString(lastPositionIndex);
                    dialog.name = query.getString(extraIndex);
                    dialog.image = query.getString(channelOwnerIndex);
                    dialog.note = query.getString(draftDataIndex);
                    // The Long passed here is never null: a NULL column is read by getLong as 0
                    // and boxed as 0L, unlike members_last_online further down.
                    dialog.setTimestamp(java.lang.Long.valueOf(query.getLong(lastSeenIndex)));
                    dialog.pinned = query.getInt(lastSeenSentIndex) != 0;
                    dialog.type = mobi.melteren.ott.provider.enums.DialogTypeConverter.fromOrdinal(query.isNull(typeIndex) ? null : java.lang.Integer.valueOf(query.getInt(typeIndex)));
                    dialog.category = mobi.melteren.ott.provider.enums.ChannelTypeConverter.fromOrdinal(query.isNull(channelTypeIndex) ? null : java.lang.Integer.valueOf(query.getInt(channelTypeIndex)));
                    dialog.unreadCount = query.getInt(membersCountIndex);
                    dialog.lastMessage = query.getString(botKeyboardIndex);
                    dialog.badge = query.getInt(visitsIndex);
                }
                mobi.melteren.ott.provider.chat.UserProfile userProfile;
                // All 24 member columns must be null for the member side to count as absent, for
                // example when the join finds no member row. Otherwise a UserProfile is built,
                // with NULL columns read as defaults.
                if (query.isNull(memberUserIdIndex) && query.isNull(memberNickNameIndex)
                        && query.isNull(memberAvatarUrlIndex) && query.isNull(memberAvatarThumbnailUrlIndex)
                        && query.isNull(memberAccountIdIndex) && query.isNull(memberStandardPhoneNumberIndex)
                        && query.isNull(memberLocalPhoneNumberIndex) && query.isNull(memberLastOnlineIndex)
                        && query.isNull(memberIsLocalUserIndex) && query.isNull(memberCanReplyIndex)
                        && query.isNull(memberIsAnnouncerIndex) && query.isNull(memberLocalNameIndex)
                        && query.isNull(memberMotoIndex) && query.isNull(memberLastPositionIndex)
                        && query.isNull(memberLocalImageUriIndex) && query.isNull(memberIsNewUserIndex)
                        && query.isNull(memberIsSyncedContactIndex) && query.isNull(memberIsAppMemberIndex)
                        && query.isNull(memberIsPinnedIndex) && query.isNull(memberIsMuteIndex)
                        && query.isNull(memberIsDeactivatedUserIndex) && query.isNull(memberIsBlockedIndex)
                        && query.isNull(memberExtraIndex) && query.isNull(memberWeightIndex)) {
                    userProfile = null;
                } else {
                    userProfile = new mobi.melteren.ott.provider.chat.UserProfile();
                    userProfile.userId = query.getString(memberUserIdIndex);
                    userProfile.name = query.getString(memberNickNameIndex);
                    userProfile.nickname = query.getString(memberAvatarUrlIndex);
                    userProfile.statusText = query.getString(memberAvatarThumbnailUrlIndex);
                    userProfile.phone = query.getString(memberAccountIdIndex);
                    userProfile.email = query.getString(memberStandardPhoneNumberIndex);
                    userProfile.photoPath = query.getString(memberLocalPhoneNumberIndex);
                    // Null is kept here, unlike the timestamp on the dialog side. A NULL
                    // members_last_online gives lastSeen == null, and a value of 1700 gives Long
                    // 1700.
                    userProfile.lastSeen = query.isNull(memberLastOnlineIndex) ? null : java.lang.Long.valueOf(query.getLong(memberLastOnlineIndex));
                    // Each member flag is 1 → true and 0 or NULL → false, following the same "!=
                    // 0" rule as the dialog flags.
                    userProfile.blocked = query.getInt(memberIsLocalUserIndex) != 0;
                    userProfile.visible = query.getInt(memberCanReplyIndex) != 0;
                    userProfile.muted = query.getInt(memberIsAnnouncerIndex) != 0;
                    userProfile.language = query.getString(memberLocalNameIndex);
                    userProfile.region = query.getString(memberMotoIndex);
                    userProfile.timeZone = query.getString(memberLastPositionIndex);
                    userProfile.bio = query.getString(memberLocalImageUriIndex);
                    userProfile.online = query.getInt(memberIsNewUserIndex) != 0;
                    userProfile.verified = query.getInt(memberIsSyncedContactIndex) != 0;
                    userProfile.appMember = query.getInt(memberIsAppMemberIndex) != 0;
                    userProfile.notificationsEnabled = query.getInt(memberIsPinnedIndex) != 0;
                    userProfile.favorite = query.getInt(memberIsMuteIndex) != 0;
                    userProfile.deleted = query.getInt(memberIsDeactivatedUserIndex) != 0;
                    userProfile.pinned = query.getInt(memberIsBlockedIndex) != 0;
                    userProfile.deviceToken = query.getString(memberExtraIndex);
                    // A NULL weight reads as 0.
                    userProfile.weight = query.getInt(memberWeightIndex);
                }
                // An item is created for any first row, even when both sides turned out null. So a
                // row whose columns are all null gives a DialogItem with two null fields, not a
                // null result.
                final mobi.melteren.ott.provider.dialogs.DialogItem item = new mobi.melteren.ott.provider.dialogs.DialogItem();
                item.dialogVo = dialog;
                // The member side is stored as the item's member.
                item.member = userProfile;
                dialogItem = item;
            } else {
                // No matching row gives null here. It is distinct from an item whose two sides are
                // both null.
                dialogItem = null;
            }
        } finally {
            // Closing in finally frees the cursor's resources on both the normal path and the
            // exception path. Nothing reads the cursor after this point.
            query.close();
        }
        return dialogItem;
    }

    /**
     * The query cannot be released during compute, because compute reuses it. The release
     * therefore waits until the garbage collector finalizes this object.
     */
    @Override
    protected final void finalize() {
        // RoomSQLiteQuery.release hands the statement's bindings back to Room's shared pool. The
        // query must not be run again after this call.
        query.release();
    }
}
