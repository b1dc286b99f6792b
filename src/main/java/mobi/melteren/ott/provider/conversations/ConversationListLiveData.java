/*
 * Computes, on a background executor, the list of conversation rows returned by a prepared Room
 * query, each row paired with an optional member profile. On the first computation it registers a
 * TableChangeObserver for the "conversations" and "members" tables with the database's
 * invalidation tracker. Every cursor row becomes one ConversationItem, and either half is left
 * null when all of that half's columns are null. The prepared query is owned by this object and
 * released only when the object is finalized.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventTypeConverter;

final class ConversationListLiveData extends androidx.lifecycle.ComputableLiveData {
    /**
     * Supplies the database (__db) used both to run the query and to reach its invalidation
     * tracker.
     */
    private final ConversationDaoImpl dao;
    /**
     * Kept in a field because addWeakObserver holds the observer only weakly; without this strong
     * reference it could be collected and stop receiving table changes.
     */
    private androidx.room.InvalidationTracker.Observer tableObserver;
    /**
     * Owned by this instance for its whole life: it is run on every compute and released in
     * finalize.
     */
    private final RoomSQLiteQuery query;

    /**
     * The executor goes to the superclass, which uses it to run compute off the calling thread.
     */
    ConversationListLiveData(final ConversationDaoImpl dao, final Executor queryExecutor, final RoomSQLiteQuery query) {
        super(queryExecutor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<ConversationItem> compute() {
        // Runs on the query executor each time the superclass recomputes; the list it returns
        // becomes the new LiveData value.
        return queryConversations();
    }

    private List<ConversationItem> queryConversations() {
        // Lazy registration means observation starts only with the first compute, and the null
        // check keeps it from registering a second observer on later recomputes.
        if (this.tableObserver == null) {
            tableObserver = new TableChangeObserver(this, "conversations", "members");
            dao.__db.getInvalidationTracker().addWeakObserver(tableObserver);
        }
        // The cursor is opened before the try, so a failure here leaves nothing to close; from the
        // next line on, the finally block closes it.
        Cursor cursor = dao.__db.query(query);

        List<ConversationItem> result;
        try {
            // Every column index is resolved once, before the loop. getColumnIndexOrThrow throws
            // if the query lacks a name, so a query whose result columns do not match these
            // prefixed aliases fails before any row is read.
            int messageIdIndex = cursor.getColumnIndexOrThrow("conversations_message_id");
            int eventTypeIndex = cursor.getColumnIndexOrThrow("conversations_event_type");
            int eventIndex = cursor.getColumnIndexOrThrow("conversations_event");
            int sendTimeIndex = cursor.getColumnIndexOrThrow("conversations_send_time");
            int receiveTimeIndex = cursor.getColumnIndexOrThrow("conversations_receive_time");
            int directionTypeIndex = cursor.getColumnIndexOrThrow("conversations_direction_type");
            int eventStateIndex = cursor.getColumnIndexOrThrow("conversations_event_state");
            int partyIndex = cursor.getColumnIndexOrThrow("conversations_party");
            int peerUserIdIndex = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            int groupTypeIndex = cursor.getColumnIndexOrThrow("conversations_group_type");
            int fileIdIndex = cursor.getColumnIndexOrThrow("conversations_file_id");
            int stickerIdIndex = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            int extraIndex = cursor.getColumnIndexOrThrow("conversations_extra");
            int likesIndex = cursor.getColumnIndexOrThrow("conversations_likes");
            int visitsIndex = cursor.getColumnIndexOrThrow("conversations_visits");
            int myVisitIndex = cursor.getColumnIndexOrThrow("conversations_my_visit");
            int myLikeIndex = cursor.getColumnIndexOrThrow("conversations_my_like");
            int myVoteIndex = cursor.getColumnIndexOrThrow("conversations_my_vote");
            int isNeedNotifyIndex = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            int forwardUserIdIndex = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            int forwardNameIndex = cursor.getColumnIndexOrThrow("conversations_forward_name");
            int forwardGroupTypeIndex = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            int forwardMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            int isSeenSendIndex = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            int replyMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            int editTimeIndex = cursor.getColumnIndexOrThrow("conversations_edit_time");
            int linkPreviewIndex = cursor.getColumnIndexOrThrow("conversations_link_preview");
            int contactIdForDirectIndex = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            int memberUserIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int memberNickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int memberAvatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int memberAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int memberAppUserIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int memberStandardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int memberLocalPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int memberLastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int memberIsLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int memberCanReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int memberIsAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int memberLocalNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int memberMotoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int memberLastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int memberLocalImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int memberIsNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int memberIsSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int memberIsAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int memberIsPinnedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int memberIsMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int memberIsDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int memberIsBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int memberExtraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int memberWeightIndex = cursor.getColumnIndexOrThrow("members_weight");
            // The cursor's row count sizes the list up front; an empty cursor gives an empty list,
            // not null.
            List<ConversationItem> items = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row.
            while (cursor.moveToNext()) {
                // A row whose conversation columns are all null carries no conversation
                ConversationEntity _tmpConversation0;
                // A conversation is built if even one of these columns is non-null; the other
                // columns are then read with the plain getters, and only groupType, fileId and
                // forwardGroupType keep an explicit null below.
                if (cursor.isNull(messageIdIndex) && cursor.isNull(eventTypeIndex) && cursor.isNull(eventIndex) && cursor.isNull(sendTimeIndex) && cursor.isNull(receiveTimeIndex) && cursor.isNull(directionTypeIndex) && cursor.isNull(eventStateIndex) && cursor.isNull(partyIndex) && cursor.isNull(peerUserIdIndex) && cursor.isNull(groupTypeIndex) && cursor.isNull(fileIdIndex) && cursor.isNull(stickerIdIndex) && cursor.isNull(extraIndex) && cursor.isNull(likesIndex) && cursor.isNull(visitsIndex) && cursor.isNull(myVisitIndex) && cursor.isNull(myLikeIndex) && cursor.isNull(myVoteIndex) && cursor.isNull(isNeedNotifyIndex) && cursor.isNull(forwardUserIdIndex) && cursor.isNull(forwardNameIndex) && cursor.isNull(forwardGroupTypeIndex) && cursor.isNull(forwardMessageIdIndex) && cursor.isNull(isSeenSendIndex) && cursor.isNull(replyMessageIdIndex) && cursor.isNull(editTimeIndex) && cursor.isNull(linkPreviewIndex) && cursor.isNull(contactIdForDirectIndex)) {
                    _tmpConversation0 = null;
                } else {
                    _tmpConversation0 = new ConversationEntity();
                    _tmpConversation0.messageId = cursor.getString(messageIdIndex);
                    // Enum columns are stored as ints and turned back into enum values by the
                    // converters' fromOrdinal.
                    _tmpConversation0.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(eventTypeIndex));
                    _tmpConversation0.event = cursor.getString(eventIndex);
                    _tmpConversation0.sendTime = cursor.getLong(sendTimeIndex);
                    _tmpConversation0.receiveTime = cursor.getLong(receiveTimeIndex);
                    _tmpConversation0.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(directionTypeIndex));
                    _tmpConversation0.eventState = EventStateConverter.fromOrdinal(cursor.getInt(eventStateIndex));
                    _tmpConversation0.party = cursor.getString(partyIndex);
                    _tmpConversation0.peerUserId = cursor.getString(peerUserIdIndex);
                    // This boxed holder lets a null group type reach the converter as null rather
                    // than 0; it is reused for forwardGroupType.
                    Integer _tmpTmp;
                    if (cursor.isNull(groupTypeIndex)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = cursor.getInt(groupTypeIndex);
                    }

                    // ChatTypeConverter.fromOrdinal takes an Integer, so it receives null for a
                    // NULL column instead of an ordinal.
                    _tmpConversation0.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp);
                    Long _tmpTmp_1;
                    if (cursor.isNull(fileIdIndex)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = cursor.getLong(fileIdIndex);
                    }

                    // fileId is a boxed Long, so a NULL column stays null instead of becoming 0.
                    _tmpConversation0.fileId = _tmpTmp_1;
                    _tmpConversation0.stickerId = cursor.getString(stickerIdIndex);
                    _tmpConversation0.extra = cursor.getString(extraIndex);
                    _tmpConversation0.likes = cursor.getLong(likesIndex);
                    _tmpConversation0.visits = cursor.getLong(visitsIndex);
                    // Booleans are stored as integers: any non-zero value reads as true, and 0
                    // reads as false.
                    _tmpConversation0.myVisit = cursor.getInt(myVisitIndex) != 0;
                    _tmpConversation0.myLike = cursor.getInt(myLikeIndex) != 0;
                    _tmpConversation0.myVote = cursor.getString(myVoteIndex);
                    _tmpConversation0.isNeedNotify = cursor.getInt(isNeedNotifyIndex) != 0;
                    _tmpConversation0.forwardUserId = cursor.getString(forwardUserIdIndex);
                    _tmpConversation0.forwardName = cursor.getString(forwardNameIndex);
                    // The same holder is reset for forwardGroupType, so a value left from
                    // groupType cannot carry over.
                    if (cursor.isNull(forwardGroupTypeIndex)) {
                        _tmpTmp = null;
                    } else {
                        _tmpTmp = cursor.getInt(forwardGroupTypeIndex);
                    }

                    _tmpConversation0.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp);
                    _tmpConversation0.forwardMessageId = cursor.getString(forwardMessageIdIndex);
                    _tmpConversation0.isSeenSend = cursor.getInt(isSeenSendIndex) != 0;
                    _tmpConversation0.replyMessageId = cursor.getString(replyMessageIdIndex);
                    _tmpConversation0.editTime = cursor.getLong(editTimeIndex);
                    _tmpConversation0.linkPreview = cursor.getString(linkPreviewIndex);
                    _tmpConversation0.contactIdForDirect = cursor.getString(contactIdForDirectIndex);
                }

                // Likewise, all-null member columns mean no joined member
                UserProfile _tmpOwnerInfo;
                // The same rule applies to the member half: all these columns must be null for the
                // member to stay null, and one non-null column is enough to build a UserProfile.
                if (cursor.isNull(memberUserIdIndex) && cursor.isNull(memberNickNameIndex) && cursor.isNull(memberAvatarUrlIndex) && cursor.isNull(memberAvatarThumbnailUrlIndex) && cursor.isNull(memberAppUserIdIndex) && cursor.isNull(memberStandardPhoneIndex) && cursor.isNull(memberLocalPhoneIndex) && cursor.isNull(memberLastOnlineIndex) && cursor.isNull(memberIsLocalUserIndex) && cursor.isNull(memberCanReplyIndex) && cursor.isNull(memberIsAnnouncerIndex) && cursor.isNull(memberLocalNameIndex) && cursor.isNull(memberMotoIndex) && cursor.isNull(memberLastPositionIndex) && cursor.isNull(memberLocalImageUriIndex) && cursor.isNull(memberIsNewUserIndex) && cursor.isNull(memberIsSyncedContactIndex) && cursor.isNull(memberIsAppMemberIndex) && cursor.isNull(memberIsPinnedIndex) && cursor.isNull(memberIsMuteIndex) && cursor.isNull(memberIsDeactivatedIndex) && cursor.isNull(memberIsBlockedIndex) && cursor.isNull(memberExtraIndex) && cursor.isNull(memberWeightIndex)) {
                    _tmpOwnerInfo = null;
                } else {
                    // Each member column is copied into the UserProfile field named on its line.
                    // The field and column names differ, so the pairing is defined only by these
                    // assignments.
                    _tmpOwnerInfo = new UserProfile();
                    _tmpOwnerInfo.userId = cursor.getString(memberUserIdIndex);
                    _tmpOwnerInfo.name = cursor.getString(memberNickNameIndex);
                    _tmpOwnerInfo.nickname = cursor.getString(memberAvatarUrlIndex);
                    _tmpOwnerInfo.statusText = cursor.getString(memberAvatarThumbnailUrlIndex);
                    _tmpOwnerInfo.phone = cursor.getString(memberAppUserIdIndex);
                    _tmpOwnerInfo.email = cursor.getString(memberStandardPhoneIndex);
                    _tmpOwnerInfo.photoPath = cursor.getString(memberLocalPhoneIndex);
                    // This new boxed holder is local to the member branch; it keeps a NULL
                    // last-online column as a null lastSeen.
                    Long _tmpTmp_1;
                    if (cursor.isNull(memberLastOnlineIndex)) {
                        _tmpTmp_1 = null;
                    } else {
                        _tmpTmp_1 = cursor.getLong(memberLastOnlineIndex);
                    }

                    _tmpOwnerInfo.lastSeen = _tmpTmp_1;
                    // As with the conversation flags, a non-zero integer column becomes true.
                    _tmpOwnerInfo.blocked = cursor.getInt(memberIsLocalUserIndex) != 0;
                    _tmpOwnerInfo.visible = cursor.getInt(memberCanReplyIndex) != 0;
                    _tmpOwnerInfo.muted = cursor.getInt(memberIsAnnouncerIndex) != 0;
                    _tmpOwnerInfo.language = cursor.getString(memberLocalNameIndex);
                    _tmpOwnerInfo.region = cursor.getString(memberMotoIndex);
                    _tmpOwnerInfo.timeZone = cursor.getString(memberLastPositionIndex);
                    _tmpOwnerInfo.bio = cursor.getString(memberLocalImageUriIndex);
                    _tmpOwnerInfo.online = cursor.getInt(memberIsNewUserIndex) != 0;
                    _tmpOwnerInfo.verified = cursor.getInt(memberIsSyncedContactIndex) != 0;
                    _tmpOwnerInfo.appMember = cursor.getInt(memberIsAppMemberIndex) != 0;
                    _tmpOwnerInfo.notificationsEnabled = cursor.getInt(memberIsPinnedIndex) != 0;
                    _tmpOwnerInfo.favorite = cursor.getInt(memberIsMuteIndex) != 0;
                    _tmpOwnerInfo.deleted = cursor.getInt(memberIsDeactivatedIndex) != 0;
                    _tmpOwnerInfo.pinned = cursor.getInt(memberIsBlockedIndex) != 0;
                    _tmpOwnerInfo.deviceToken = cursor.getString(memberExtraIndex);
                    // weight is read with getInt and has no null check, unlike lastSeen.
                    _tmpOwnerInfo.weight = cursor.getInt(memberWeightIndex);
                }

                // One item is added per row even when both halves are null, so the list size
                // always equals the cursor's row count. An item with a null conversation would
                // throw in ConversationDiffCallback.areItemsTheSame.
                ConversationItem item = new ConversationItem();
                item.conversation = _tmpConversation0;
                item.member = _tmpOwnerInfo;
                items.add(item);
            }

            // result is assigned only after the loop finishes, so an exception during mapping
            // leaves the method through the finally block without returning a partial list.
            result = items;
        } finally {
            // Closing in finally frees the cursor on success and on any exception thrown while
            // reading it.
            cursor.close();
        }

        return result;
    }

    @Override
    protected final void finalize() {
        // Releasing the query ends its use by this object. This runs only when the garbage
        // collector finalizes the instance, so when it happens is not fixed, and compute must not
        // run afterwards.
        this.query.release();
    }

}
