/*
 * Builds a list of ConversationItem objects from a Room query whose rows carry conversation
 * columns and member columns side by side. ComputableLiveData calls compute on the supplied
 * executor. The first call registers a weak observer for the conversations and members tables.
 * Every call then runs the query and maps each row into a ConversationEntity and a UserProfile,
 * paired in one ConversationItem. Either side is left null when all of its columns are null in
 * that row. The query object is kept for the life of this instance and released only when it is
 * finalized.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventTypeConverter;
import mobi.melteren.ott.provider.chat.UserProfile;

/**
 * Each instance owns one query object and registers at most one table observer, held in the field
 * below.
 */
final class ConversationMembersLiveData2 extends ComputableLiveData<List<ConversationItem>> {

    /**
     * Gives access to the Room database through its __db field, which is used both for the
     * invalidation tracker and to run the query.
     */
    final ConversationDaoImpl dao;
    /**
     * The same query object is reused on every recompute and released only in finalize, so it
     * stays usable for as long as this LiveData is alive.
     */
    final RoomSQLiteQuery query;
    /**
     * Created lazily on the first compute. The tracker holds it only weakly, so this strong
     * reference is what keeps it registered while this LiveData lives.
     */
    private InvalidationTracker.Observer observer;

    /**
     * The executor decides which thread runs compute. The query reference is stored as passed, so
     * every recompute runs it with the bindings it has.
     */
    ConversationMembersLiveData2(ConversationDaoImpl conversationDao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = conversationDao;
        this.query = query;
    }

    /**
     * Called by ComputableLiveData on the executor, both for the first value and after each
     * invalidate; the returned list becomes the LiveData's value.
     */
    @Override
    public final List<ConversationItem> compute() {
        return queryConversationMembers();
    }

    /**
     * Reads every row of the query into a new list. A column missing from the result makes
     * getColumnIndexOrThrow throw before any row is read, and the finally block still closes the
     * cursor.
     */
    private List<ConversationItem> queryConversationMembers() {
        // The null check limits registration to once per instance even though this runs on every
        // recompute; without it each compute would add another observer.
        if (observer == null) {
            // Watches the conversations and members tables, whose prefixes match the two groups of
            // columns read below.
            observer = new ConversationsObserver(this, "conversations", "members");
            // A weak observer does not let the tracker by itself keep this LiveData reachable.
            dao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs synchronously on the executor thread that called compute.
        Cursor cursor = dao.__db.query(query);
        try {
            // Column indexes are looked up by name once per query rather than once per row. Each
            // index is later paired with the entity field assigned next to it, regardless of the
            // index variable's name.
            final int conversationsMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_message_id");
            final int conversationsEventTypeIndex = cursor.getColumnIndexOrThrow("conversations_event_type");
            final int eventIndex = cursor.getColumnIndexOrThrow("conversations_event");
            final int sendTimeIndex = cursor.getColumnIndexOrThrow("conversations_send_time");
            final int receiveTimeIndex = cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int conversationsDirectionTypeIndex = cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int conversationsEventStateIndex = cursor.getColumnIndexOrThrow("conversations_event_state");
            final int partyIndex = cursor.getColumnIndexOrThrow("conversations_party");
            final int conversationsPeerUserIdIndex = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int conversationsParticipantTypeIndex = cursor.getColumnIndexOrThrow("conversations_group_type");
            final int conversationsUnReadIndex = cursor.getColumnIndexOrThrow("conversations_file_id");
            final int conversationsParentIdIndex = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int conversationsNameIndex = cursor.getColumnIndexOrThrow("conversations_extra");
            final int conversationsCreatedIndex = cursor.getColumnIndexOrThrow("conversations_likes");
            final int conversationsModifiedIndex = cursor.getColumnIndexOrThrow("conversations_visits");
            final int conversationsLockIndex = cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int conversationsHiddenIndex = cursor.getColumnIndexOrThrow("conversations_my_like");
            final int conversationsRemoteIdIndex = cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int conversationsEnableIndex = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int conversationsTagIndex = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int conversationsDescIndex = cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int conversationsSecondaryTypeIndex = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int conversationsAvatarUrlIndex = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int conversationsDeletedIndex = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int conversationsNickNameIndex = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int conversationsSequenceIndex = cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int conversationThumbnailIndex = cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int conversationsGroupIdIndex = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");


            // The members_ prefix keeps these columns distinct from the conversations_ columns in
            // the same row.
            final int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            final int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            final int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            final int thumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int soroushIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            final int phoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            final int myselfIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            final int isConfirmedIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            final int isGhostIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            final int statusIndex = cursor.getColumnIndexOrThrow("members_moto");
            final int cityIndex = cursor.getColumnIndexOrThrow("members_last_position");
            final int avatarLocalUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            final int isSyncedContactsIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int isTelegramUserIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int isPinIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            final int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            final int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            final int membersExtraIndex = cursor.getColumnIndexOrThrow("members_extra");
            final int weightIndex = cursor.getColumnIndexOrThrow("members_weight");


            // The list is presized to the row count, so it does not grow while filling. An empty
            // result returns an empty list, not null.
            List<ConversationItem> result = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and stops
            // when it returns false.
            while (cursor.moveToNext()) {
                // A row whose conversation columns are all null carries no conversation.
                final ConversationEntity _tmpConversationItem;
                // The conversation is null only when every one of these columns is null. A single
                // non-null column, such as a send time with everything else null, still builds an
                // entity with the rest left null or zero.
                if (cursor.isNull(conversationsMessageIdIndex) && cursor.isNull(conversationsEventTypeIndex) && cursor.isNull(eventIndex) && cursor.isNull(sendTimeIndex) && cursor.isNull(receiveTimeIndex) && cursor.isNull(conversationsDirectionTypeIndex) && cursor.isNull(conversationsEventStateIndex) && cursor.isNull(partyIndex) && cursor.isNull(conversationsPeerUserIdIndex) && cursor.isNull(conversationsParticipantTypeIndex) && cursor.isNull(conversationsUnReadIndex) && cursor.isNull(conversationsParentIdIndex) && cursor.isNull(conversationsNameIndex) && cursor.isNull(conversationsCreatedIndex) && cursor.isNull(conversationsModifiedIndex) && cursor.isNull(conversationsLockIndex) && cursor.isNull(conversationsHiddenIndex) && cursor.isNull(conversationsRemoteIdIndex) && cursor.isNull(conversationsEnableIndex) && cursor.isNull(conversationsTagIndex) && cursor.isNull(conversationsDescIndex) && cursor.isNull(conversationsSecondaryTypeIndex) && cursor.isNull(conversationsAvatarUrlIndex) && cursor.isNull(conversationsDeletedIndex) && cursor.isNull(conversationsNickNameIndex) && cursor.isNull(conversationsSequenceIndex) && cursor.isNull(conversationThumbnailIndex) && cursor.isNull(conversationsGroupIdIndex)) {
                    _tmpConversationItem = null;
                } else {

                    // Primitive fields below are read with getInt or getLong without a null check,
                    // so a null in one of those columns becomes 0, or false for flags.
                    _tmpConversationItem = new ConversationEntity();
                    _tmpConversationItem.messageId = cursor.getString(conversationsMessageIdIndex);

                    // The event type is stored as an int ordinal and turned back into its enum by
                    // the converter; direction and state below follow the same pattern.
                    _tmpConversationItem.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(conversationsEventTypeIndex));

                    final String _tmpEvent;
                    _tmpEvent = cursor.getString(eventIndex);
                    _tmpConversationItem.event = _tmpEvent;

                    final long _tmpSendTime;
                    _tmpSendTime = cursor.getLong(sendTimeIndex);
                    _tmpConversationItem.sendTime = _tmpSendTime;

                    final long _tmpReceiveTime;
                    _tmpReceiveTime = cursor.getLong(receiveTimeIndex);
                    _tmpConversationItem.receiveTime = _tmpReceiveTime;

                    _tmpConversationItem.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(conversationsDirectionTypeIndex));

                    _tmpConversationItem.eventState = EventStateConverter.fromOrdinal(cursor.getInt(conversationsEventStateIndex));

                    final String _tmpParty;
                    _tmpParty = cursor.getString(partyIndex);
                    _tmpConversationItem.party = _tmpParty;

                    final String _tmpPeerUserId;
                    _tmpPeerUserId = cursor.getString(conversationsPeerUserIdIndex);
                    _tmpConversationItem.peerUserId = _tmpPeerUserId;

                    // Group type is nullable, so isNull is checked first and a null Integer,
                    // rather than ordinal 0, is passed to the converter.
                    final Integer _tmpType;
                    if (cursor.isNull(conversationsParticipantTypeIndex)) {
                        _tmpType = null;
                    } else {
                        _tmpType = cursor.getInt(conversationsParticipantTypeIndex);
                    }
                    _tmpConversationItem.groupType = ChatTypeConverter.fromOrdinal(_tmpType);

                    // A boxed Long keeps a null file id as null instead of turning it into 0.
                    final Long _tmpUnreadCount;
                    if (cursor.isNull(conversationsUnReadIndex)) {
                        _tmpUnreadCount = null;
                    } else {
                        _tmpUnreadCount = cursor.getLong(conversationsUnReadIndex);
                    }
                    _tmpConversationItem.fileId = _tmpUnreadCount;

                    final String _tmpParentId;
                    _tmpParentId = cursor.getString(conversationsParentIdIndex);
                    _tmpConversationItem.stickerId = _tmpParentId;

                    final String _tmpName;
                    _tmpName = cursor.getString(conversationsNameIndex);
                    _tmpConversationItem.extra = _tmpName;

                    final long _tmpCreated;
                    _tmpCreated = cursor.getLong(conversationsCreatedIndex);
                    _tmpConversationItem.likes = _tmpCreated;

                    final long _tmpModified;
                    _tmpModified = cursor.getLong(conversationsModifiedIndex);
                    _tmpConversationItem.visits = _tmpModified;

                    final boolean _tmpLock;
                    // Flags are stored as integers: any non-zero value, such as 1 or 2, yields
                    // true, and 0 yields false.
                    _tmpLock = cursor.getInt(conversationsLockIndex) != 0;
                    _tmpConversationItem.myVisit = _tmpLock;

                    final boolean _tmpHidden;
                    _tmpHidden = cursor.getInt(conversationsHiddenIndex) != 0;
                    _tmpConversationItem.myLike = _tmpHidden;

                    final String _tmpRemoteId;
                    _tmpRemoteId = cursor.getString(conversationsRemoteIdIndex);
                    _tmpConversationItem.myVote = _tmpRemoteId;

                    final boolean _tmpEnable;
                    _tmpEnable = cursor.getInt(conversationsEnableIndex) != 0;
                    _tmpConversationItem.isNeedNotify = _tmpEnable;

                    final String _tmpTag;
                    _tmpTag = cursor.getString(conversationsTagIndex);
                    _tmpConversationItem.forwardUserId = _tmpTag;

                    final String _tmpDesc;
                    _tmpDesc = cursor.getString(conversationsDescIndex);
                    _tmpConversationItem.forwardName = _tmpDesc;

                    // Forward group type uses the same nullable ordinal handling as group type
                    // above.
                    final Integer _tmpType_1;
                    if (cursor.isNull(conversationsSecondaryTypeIndex)) {
                        _tmpType_1 = null;
                    } else {
                        _tmpType_1 = cursor.getInt(conversationsSecondaryTypeIndex);
                    }
                    _tmpConversationItem.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpType_1);

                    final String _tmpAvatarUrl;
                    _tmpAvatarUrl = cursor.getString(conversationsAvatarUrlIndex);
                    _tmpConversationItem.forwardMessageId = _tmpAvatarUrl;

                    final boolean _tmpDeleted;
                    _tmpDeleted = cursor.getInt(conversationsDeletedIndex) != 0;
                    _tmpConversationItem.isSeenSend = _tmpDeleted;

                    final String _tmpNickName;
                    _tmpNickName = cursor.getString(conversationsNickNameIndex);
                    _tmpConversationItem.replyMessageId = _tmpNickName;

                    // A null edit time reads as 0 here because no isNull check is made.
                    final long _tmpSequence;
                    _tmpSequence = cursor.getLong(conversationsSequenceIndex);
                    _tmpConversationItem.editTime = _tmpSequence;

                    final String _tmpThumbnailUrl;
                    _tmpThumbnailUrl = cursor.getString(conversationThumbnailIndex);
                    _tmpConversationItem.linkPreview = _tmpThumbnailUrl;

                    final String _tmpGgroupId;
                    _tmpGgroupId = cursor.getString(conversationsGroupIdIndex);
                    _tmpConversationItem.contactIdForDirect = _tmpGgroupId;
                }


                // A row whose member columns are all null carries no member.
                final UserProfile _tmpMembersItem;
                // The same all-null rule as for the conversation: a row whose member columns hold
                // no values yields a null member.
                if (cursor.isNull(userIdIndex) && cursor.isNull(nickNameIndex) && cursor.isNull(avatarUrlIndex) && cursor.isNull(thumbnailUrlIndex)
                        && cursor.isNull(soroushIdIndex) && cursor.isNull(phoneIndex) && cursor.isNull(localPhoneIndex) && cursor.isNull(lastOnlineIndex)
                        && cursor.isNull(myselfIndex) && cursor.isNull(isConfirmedIndex) && cursor.isNull(isGhostIndex) && cursor.isNull(localNameIndex)
                        && cursor.isNull(statusIndex) && cursor.isNull(cityIndex) && cursor.isNull(avatarLocalUriIndex) && cursor.isNull(isNewUserIndex)
                        && cursor.isNull(isSyncedContactsIndex) && cursor.isNull(isTelegramUserIndex) && cursor.isNull(isPinIndex) && cursor.isNull(isMuteIndex)
                        && cursor.isNull(isDeactivatedIndex) && cursor.isNull(isBlockedIndex) && cursor.isNull(membersExtraIndex) && cursor.isNull(weightIndex)) {
                    _tmpMembersItem = null;
                } else {
                    // Each member column is copied into the UserProfile field assigned next to it.
                    // As above, flags read 0 as false and any non-zero value as true.
                    _tmpMembersItem = new UserProfile();

                    final String _tmpUserId;
                    _tmpUserId = cursor.getString(userIdIndex);
                    _tmpMembersItem.userId = _tmpUserId;

                    final String _tmpNickName;
                    _tmpNickName = cursor.getString(nickNameIndex);
                    _tmpMembersItem.name = _tmpNickName;

                    final String _tmpAvatarUrl;
                    _tmpAvatarUrl = cursor.getString(avatarUrlIndex);
                    _tmpMembersItem.nickname = _tmpAvatarUrl;

                    final String _tmpThumbnailUrl;
                    _tmpThumbnailUrl = cursor.getString(thumbnailUrlIndex);
                    _tmpMembersItem.statusText = _tmpThumbnailUrl;

                    final String _tmpSoroushId;
                    _tmpSoroushId = cursor.getString(soroushIdIndex);
                    _tmpMembersItem.phone = _tmpSoroushId;

                    final String _tmpPhone;
                    _tmpPhone = cursor.getString(phoneIndex);
                    _tmpMembersItem.email = _tmpPhone;

                    final String _tmpLocalPhone;
                    _tmpLocalPhone = cursor.getString(localPhoneIndex);
                    _tmpMembersItem.photoPath = _tmpLocalPhone;

                    // Last seen is the one member value checked with isNull, so a null column
                    // stays null rather than becoming 0.
                    final Long _tmpLastOnline;
                    if (cursor.isNull(lastOnlineIndex)) {
                        _tmpLastOnline = null;
                    } else {
                        _tmpLastOnline = cursor.getLong(lastOnlineIndex);
                    }
                    _tmpMembersItem.lastSeen = _tmpLastOnline;

                    final boolean _tmpMyself;
                    _tmpMyself = cursor.getInt(myselfIndex) != 0;
                    _tmpMembersItem.blocked = _tmpMyself;

                    final boolean _tmpConfirmed;
                    _tmpConfirmed = cursor.getInt(isConfirmedIndex) != 0;
                    _tmpMembersItem.visible = _tmpConfirmed;

                    final boolean _tmpGhost;
                    _tmpGhost = cursor.getInt(isGhostIndex) != 0;
                    _tmpMembersItem.muted = _tmpGhost;

                    final String _tmpLocalName;
                    _tmpLocalName = cursor.getString(localNameIndex);
                    _tmpMembersItem.language = _tmpLocalName;

                    final String _tmpStatus;
                    _tmpStatus = cursor.getString(statusIndex);
                    _tmpMembersItem.region = _tmpStatus;

                    final String _tmpCity;
                    _tmpCity = cursor.getString(cityIndex);
                    _tmpMembersItem.timeZone = _tmpCity;

                    final String _tmpAvatarLocalUri;
                    _tmpAvatarLocalUri = cursor.getString(avatarLocalUriIndex);
                    _tmpMembersItem.bio = _tmpAvatarLocalUri;

                    final boolean _tmpNewUser;
                    _tmpNewUser = cursor.getInt(isNewUserIndex) != 0;
                    _tmpMembersItem.online = _tmpNewUser;

                    final boolean _tmpSyncedContacts;
                    _tmpSyncedContacts = cursor.getInt(isSyncedContactsIndex) != 0;
                    _tmpMembersItem.verified = _tmpSyncedContacts;

                    final boolean _tmpTelegramUser;
                    _tmpTelegramUser = cursor.getInt(isTelegramUserIndex) != 0;
                    _tmpMembersItem.appMember = _tmpTelegramUser;

                    final boolean _tmpPin;
                    _tmpPin = cursor.getInt(isPinIndex) != 0;
                    _tmpMembersItem.notificationsEnabled = _tmpPin;

                    final boolean _tmpMute;
                    _tmpMute = cursor.getInt(isMuteIndex) != 0;
                    _tmpMembersItem.favorite = _tmpMute;

                    final boolean _tmpDeactivated;
                    _tmpDeactivated = cursor.getInt(isDeactivatedIndex) != 0;
                    _tmpMembersItem.deleted = _tmpDeactivated;

                    final boolean _tmpBlocked;
                    _tmpBlocked = cursor.getInt(isBlockedIndex) != 0;
                    _tmpMembersItem.pinned = _tmpBlocked;

                    final String _tmpExtra;
                    _tmpExtra = cursor.getString(membersExtraIndex);
                    _tmpMembersItem.deviceToken = _tmpExtra;

                    // Weight is a primitive int, so a null weight becomes 0.
                    final int _tmpWeight;
                    _tmpWeight = cursor.getInt(weightIndex);
                    _tmpMembersItem.weight = _tmpWeight;
                }
                // An item is added for every row even when both sides are null, so the list length
                // always equals the row count.
                ConversationItem _item = new ConversationItem();
                _item.conversation = _tmpConversationItem;
                _item.member = _tmpMembersItem;
                result.add(_item);
            }
            return result;
        } finally {
            // Closing in finally frees the cursor whether mapping succeeds or throws, for example
            // on a missing column.
            cursor.close();
        }
    }

    /**
     * Runs when the garbage collector reclaims this instance. Releasing the query any earlier
     * would leave later recomputes using a released query.
     */
    @Override
    protected final void finalize() {
        query.release();
    }
}
