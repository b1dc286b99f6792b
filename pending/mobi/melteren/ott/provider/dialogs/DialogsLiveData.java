package mobi.melteren.ott.provider.dialogs;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.GroupType;
import mobi.melteren.ott.provider.enums.RoleType;

/**
 * Live list of dialog rows, each joining a dialog with its member profile and its conversation
 * entry, rebuilt on the given executor whenever the watched tables change.
 */
final class DialogsLiveData extends androidx.lifecycle.c {
    private androidx.i.d.b_2 observer;
    private final DialogDao2 dao;
    private final androidx.i.i query;

    DialogsLiveData(DialogDao2 dao, Executor executor, androidx.i.i query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    protected final void finalize() {
        // Releases the query object when this instance is garbage collected.
        query.a();
    }

    @Override
    public final Object b() {
        // Called by the base class to produce each new value; it delegates to compute.
        return compute();
    }

    /**
     * Runs the query and maps every row into a DialogItem, keeping the cursor order.
     */
    private List<DialogItem> compute() {
        // Registered once; invalidates this data when any of the joined tables changes.
        if (observer == null) {
            observer = new DialogsObserver(this, "dialogs", "members", "conversations");
            dao.database.d.a(observer);
        }
        // try-with-resources closes the cursor even when a column lookup or a conversion throws.
        try (Cursor cursor = dao.database.a(query)) {
            // Column positions are resolved once per query rather than once per row; each lookup
            // throws if the query does not return that column name, so a rename in the query fails
            // here.
            final int dialogPartyIndex = cursor.getColumnIndexOrThrow("dialog_party");int dialogTitleIndex = cursor.getColumnIndexOrThrow("dialog_title");int dialogDescriptionIndex = cursor.getColumnIndexOrThrow("dialog_description");int dialogLinkIndex = cursor.getColumnIndexOrThrow("dialog_link");int dialogAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");int dialogAvatarUrlIndex = cursor.getColumnIndexOrThrow("dialog_avatar_url");int dialogIsMuteIndex = cursor.getColumnIndexOrThrow("dialog_is_mute");int dialogIsPinnedIndex = cursor.getColumnIndexOrThrow("dialog_is_pinned");int dialogMyRoleIndex = cursor.getColumnIndexOrThrow("dialog_my_role");int dialogCreationDateIndex = cursor.getColumnIndexOrThrow("dialog_creation_date");int dialogIsReplyAllowedIndex = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");int dialogShowAllMessagesIndex = cursor.getColumnIndexOrThrow("dialog_show_all_messages");int dialogUnreadMessagesCountIndex = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");int dialogLastMessageIdIndex = cursor.getColumnIndexOrThrow("dialog_last_message_id");int dialogUpdatedAtIndex = cursor.getColumnIndexOrThrow("dialog_updated_at");int dialogStateIndex = cursor.getColumnIndexOrThrow("dialog_state");int dialogLastPositionIndex = cursor.getColumnIndexOrThrow("dialog_last_position");int dialogExtraIndex = cursor.getColumnIndexOrThrow("dialog_extra");int channelOwnerIndex = cursor.getColumnIndexOrThrow("channel_owner");int dialogDraftDataIndex = cursor.getColumnIndexOrThrow("dialog_draft_data");int dialogLastSeenIndex = cursor.getColumnIndexOrThrow("dialog_last_seen");int dialogLastSeenSentIndex = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");int dialogTypeIndex = cursor.getColumnIndexOrThrow("dialog_type");int channelTypeIndex = cursor.getColumnIndexOrThrow("channel_type");int dialogMembersCountIndex = cursor.getColumnIndexOrThrow("dialog_members_count");int botKeyboardIndex = cursor.getColumnIndexOrThrow("bot_keyboard");int dialogVisitsIndex = cursor.getColumnIndexOrThrow("dialog_visits");int membersUserIdIndex = cursor.getColumnIndexOrThrow("members_user_id");int membersNickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");int membersAvatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");int membersAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");int membersSoroushIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");int membersStandardPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");int membersLocalPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");int membersLastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");int membersIsLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");int membersCanReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");int membersIsAnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");int membersLocalNameIndex = cursor.getColumnIndexOrThrow("members_local_name");int membersMotoIndex = cursor.getColumnIndexOrThrow("members_moto");int membersLastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");int membersLocalImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");int membersIsNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");int membersIsSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");int membersIsSoroushMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");int membersIsPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");int membersIsMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");int membersIsDeactivatedUserIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");int membersIsBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");int membersExtraIndex = cursor.getColumnIndexOrThrow("members_extra");int membersWeightIndex = cursor.getColumnIndexOrThrow("members_weight");int conversationsMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_message_id");int conversationsEventTypeIndex = cursor.getColumnIndexOrThrow("conversations_event_type");int conversationsEventIndex = cursor.getColumnIndexOrThrow("conversations_event");int conversationsSendTimeIndex = cursor.getColumnIndexOrThrow("conversations_send_time");int conversationsReceiveTimeIndex = cursor.getColumnIndexOrThrow("conversations_receive_time");int conversationsDirectionTypeIndex = cursor.getColumnIndexOrThrow("conversations_direction_type");int conversationsEventStateIndex = cursor.getColumnIndexOrThrow("conversations_event_state");int conversationsPartyIndex = cursor.getColumnIndexOrThrow("conversations_party");int conversationsPeerUserIdIndex = cursor.getColumnIndexOrThrow("conversations_peer_user_id");int conversationsGroupTypeIndex = cursor.getColumnIndexOrThrow("conversations_group_type");int conversationsFileIdIndex = cursor.getColumnIndexOrThrow("conversations_file_id");int conversationsStickerIdIndex = cursor.getColumnIndexOrThrow("conversations_sticker_id");int conversationsExtraIndex = cursor.getColumnIndexOrThrow("conversations_extra");int conversationsLikesIndex = cursor.getColumnIndexOrThrow("conversations_likes");int conversationsVisitsIndex = cursor.getColumnIndexOrThrow("conversations_visits");int conversationsMyVisitIndex = cursor.getColumnIndexOrThrow("conversations_my_visit");int conversationsMyLikeIndex = cursor.getColumnIndexOrThrow("conversations_my_like");int conversationsMyVoteIndex = cursor.getColumnIndexOrThrow("conversations_my_vote");int conversationsIsNeedNotifyIndex = cursor.getColumnIndexOrThrow("conversations_is_need_notify");int conversationsForwardUserIdIndex = cursor.getColumnIndexOrThrow("conversations_forward_user_id");int conversationsForwardNameIndex = cursor.getColumnIndexOrThrow("conversations_forward_name");int conversationsForwardGroupTypeIndex = cursor.getColumnIndexOrThrow("conversations_forward_group_type");int conversationsForwardMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_forward_message_id");int conversationsIsSeenSendIndex = cursor.getColumnIndexOrThrow("conversations_is_seen_send");int conversationsReplyMessageIdIndex = cursor.getColumnIndexOrThrow("conversations_reply_message_id");int conversationsEditTimeIndex = cursor.getColumnIndexOrThrow("conversations_edit_time");int conversationsLinkPreviewIndex = cursor.getColumnIndexOrThrow("conversations_link_preview");int conversationsContactIdForDirectIndex = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Sized to the row count so one allocation covers the whole result; an empty result
            // gives an empty list, never null.
            final List<DialogItem> dialogItems = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Dialog2 _dialog;
                // A row whose dialog columns are all null has no dialog side in the join, so the
                // item carries a null dialog instead of an object of default values.
                if (cursor.isNull(dialogPartyIndex) && cursor.isNull(dialogTitleIndex) && cursor.isNull(dialogDescriptionIndex) && cursor.isNull(dialogLinkIndex) && cursor.isNull(dialogAvatarThumbnailUrlIndex) && cursor.isNull(dialogAvatarUrlIndex) && cursor.isNull(dialogIsMuteIndex) && cursor.isNull(dialogIsPinnedIndex) && cursor.isNull(dialogMyRoleIndex) && cursor.isNull(dialogCreationDateIndex) && cursor.isNull(dialogIsReplyAllowedIndex) && cursor.isNull(dialogShowAllMessagesIndex) && cursor.isNull(dialogUnreadMessagesCountIndex) && cursor.isNull(dialogLastMessageIdIndex) && cursor.isNull(dialogUpdatedAtIndex) && cursor.isNull(dialogStateIndex) && cursor.isNull(dialogLastPositionIndex) && cursor.isNull(dialogExtraIndex) && cursor.isNull(channelOwnerIndex) && cursor.isNull(dialogDraftDataIndex) && cursor.isNull(dialogLastSeenIndex) && cursor.isNull(dialogLastSeenSentIndex) && cursor.isNull(dialogTypeIndex) && cursor.isNull(channelTypeIndex) && cursor.isNull(dialogMembersCountIndex) && cursor.isNull(botKeyboardIndex) && cursor.isNull(dialogVisitsIndex)) {
                    _dialog = null;
                } else {
                    _dialog = new Dialog2();
                    // The party column becomes the dialog key.
                    _dialog.setKey(cursor.getString(dialogPartyIndex));
                    _dialog.title = cursor.getString(dialogTitleIndex);
                    _dialog.description = cursor.getString(dialogDescriptionIndex);
                    _dialog.link = cursor.getString(dialogLinkIndex);
                    _dialog.avatarThumbnailUrl = cursor.getString(dialogAvatarThumbnailUrlIndex);
                    _dialog.avatarUrl = cursor.getString(dialogAvatarUrlIndex);
                    final int _tmp;
                    _tmp = cursor.getInt(dialogIsMuteIndex);
                    // Booleans are stored as integers: any non-zero value is true, and a null
                    // column reads as 0, so false.
                    _dialog.isMute = _tmp != 0;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(dialogIsPinnedIndex);
                    _dialog.isPinned = _tmp_1 != 0;
                    // Enum columns that can be null pass null on to fromOrdinal instead of letting
                    // getInt turn a null into ordinal 0.
                    _dialog.myRole = RoleType.fromOrdinal(cursor.isNull(dialogMyRoleIndex) ? null : cursor.getInt(dialogMyRoleIndex));
                    // Plain numeric columns read a null as 0, so a missing date shows as 0 instead
                    // of being absent.
                    _dialog.creationDate = cursor.getLong(dialogCreationDateIndex);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(dialogIsReplyAllowedIndex);
                    _dialog.isReplyAllowed = _tmp_2 != 0;
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(dialogShowAllMessagesIndex);
                    _dialog.showAllMessages = _tmp_3 != 0;
                    _dialog.unreadMessagesCount = cursor.getInt(dialogUnreadMessagesCountIndex);
                    _dialog.lastMessageId = cursor.getString(dialogLastMessageIdIndex);
                    _dialog.updatedAt = cursor.getLong(dialogUpdatedAtIndex);
                    _dialog.state = mobi.melteren.ott.provider.enums.DialogState.fromOrdinal(cursor.isNull(dialogStateIndex) ? null : cursor.getInt(dialogStateIndex));
                    _dialog.lastPosition = cursor.getString(dialogLastPositionIndex);
                    _dialog.extra = cursor.getString(dialogExtraIndex);
                    _dialog.channelOwner = cursor.getString(channelOwnerIndex);
                    _dialog.draftData = cursor.getString(dialogDraftDataIndex);
                    // The last-seen column is stored through setTimestamp and not by a direct
                    // field write.
                    _dialog.setTimestamp(cursor.getLong(dialogLastSeenIndex));
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(dialogLastSeenSentIndex);
                    _dialog.lastSeenSent = _tmp_4 != 0;
                    _dialog.type = mobi.melteren.ott.provider.enums.DialogType.fromOrdinal(cursor.isNull(dialogTypeIndex) ? null : cursor.getInt(dialogTypeIndex));
                    _dialog.channelType = mobi.melteren.ott.provider.enums.ChannelType.fromOrdinal(cursor.isNull(channelTypeIndex) ? null : cursor.getInt(channelTypeIndex));
                    _dialog.membersCount = cursor.getInt(dialogMembersCountIndex);
                    _dialog.botKeyboard = cursor.getString(botKeyboardIndex);
                    _dialog.visits = cursor.getInt(dialogVisitsIndex);
                }
                final UserProfile _userProfile;
                // Same rule for the member side: the profile is null only when every member column
                // is null, and one non-null column is enough to build it.
                if (cursor.isNull(membersUserIdIndex) && cursor.isNull(membersNickNameIndex) && cursor.isNull(membersAvatarUrlIndex) && cursor.isNull(membersAvatarThumbnailUrlIndex) && cursor.isNull(membersSoroushIdIndex) && cursor.isNull(membersStandardPhoneNumberIndex) && cursor.isNull(membersLocalPhoneNumberIndex) && cursor.isNull(membersLastOnlineIndex) && cursor.isNull(membersIsLocalUserIndex) && cursor.isNull(membersCanReplyIndex) && cursor.isNull(membersIsAnouncerIndex) && cursor.isNull(membersLocalNameIndex) && cursor.isNull(membersMotoIndex) && cursor.isNull(membersLastPositionIndex) && cursor.isNull(membersLocalImageUriIndex) && cursor.isNull(membersIsNewUserIndex) && cursor.isNull(membersIsSyncedContactIndex) && cursor.isNull(membersIsSoroushMemberIndex) && cursor.isNull(membersIsPinedIndex) && cursor.isNull(membersIsMuteIndex) && cursor.isNull(membersIsDeactivatedUserIndex) && cursor.isNull(membersIsBlockedIndex) && cursor.isNull(membersExtraIndex) && cursor.isNull(membersWeightIndex)) {
                    _userProfile = null;
                } else {
                    _userProfile = new mobi.melteren.ott.provider.chat.UserProfile();
                    _userProfile.userId = cursor.getString(membersUserIdIndex);
                    _userProfile.nickName = cursor.getString(membersNickNameIndex);
                    _userProfile.avatarUrl = cursor.getString(membersAvatarUrlIndex);
                    _userProfile.avatarThumbnailUrl = cursor.getString(membersAvatarThumbnailUrlIndex);
                    _userProfile.serviceId = cursor.getString(membersSoroushIdIndex);
                    _userProfile.standardPhoneNumber = cursor.getString(membersStandardPhoneNumberIndex);
                    _userProfile.localPhoneNumber = cursor.getString(membersLocalPhoneNumberIndex);
                    // lastOnline keeps null apart from 0, so an unknown time stays unknown.
                    _userProfile.lastOnline = cursor.isNull(membersLastOnlineIndex) ? null : cursor.getLong(membersLastOnlineIndex);
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(membersIsLocalUserIndex);
                    _userProfile.isLocalUser = _tmp_5 != 0;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(membersCanReplyIndex);
                    _userProfile.canReply = _tmp_6 != 0;
                    final int _tmp_7;
                    _tmp_7 = cursor.getInt(membersIsAnouncerIndex);
                    _userProfile.isAnnouncer = _tmp_7 != 0;
                    _userProfile.localName = cursor.getString(membersLocalNameIndex);
                    _userProfile.motto = cursor.getString(membersMotoIndex);
                    _userProfile.lastPosition = cursor.getString(membersLastPositionIndex);
                    _userProfile.localImageUri = cursor.getString(membersLocalImageUriIndex);
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(membersIsNewUserIndex);
                    _userProfile.isNewUser = _tmp_8 != 0;
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(membersIsSyncedContactIndex);
                    _userProfile.isSyncedContact = _tmp_9 != 0;
                    final int _tmp_10;
                    _tmp_10 = cursor.getInt(membersIsSoroushMemberIndex);
                    _userProfile.isServiceMember = _tmp_10 != 0;
                    final int _tmp_11;
                    _tmp_11 = cursor.getInt(membersIsPinedIndex);
                    _userProfile.isPinned = _tmp_11 != 0;
                    final int _tmp_12;
                    _tmp_12 = cursor.getInt(membersIsMuteIndex);
                    _userProfile.isMute = _tmp_12 != 0;
                    final int _tmp_13;
                    _tmp_13 = cursor.getInt(membersIsDeactivatedUserIndex);
                    _userProfile.isDeactivatedUser = _tmp_13 != 0;
                    final int _tmp_14;
                    _tmp_14 = cursor.getInt(membersIsBlockedIndex);
                    _userProfile.isBlocked = _tmp_14 != 0;
                    _userProfile.extra = cursor.getString(membersExtraIndex);
                    _userProfile.weight = cursor.getInt(membersWeightIndex);
                }
                final ConversationEntity _conversationEntity;
                // Same rule for the conversation side; a dialog with no matching conversation row
                // gets a null conversation.
                if (cursor.isNull(conversationsMessageIdIndex) && cursor.isNull(conversationsEventTypeIndex) && cursor.isNull(conversationsEventIndex) && cursor.isNull(conversationsSendTimeIndex) && cursor.isNull(conversationsReceiveTimeIndex) && cursor.isNull(conversationsDirectionTypeIndex) && cursor.isNull(conversationsEventStateIndex) && cursor.isNull(conversationsPartyIndex) && cursor.isNull(conversationsPeerUserIdIndex) && cursor.isNull(conversationsGroupTypeIndex) && cursor.isNull(conversationsFileIdIndex) && cursor.isNull(conversationsStickerIdIndex) && cursor.isNull(conversationsExtraIndex) && cursor.isNull(conversationsLikesIndex) && cursor.isNull(conversationsVisitsIndex) && cursor.isNull(conversationsMyVisitIndex) && cursor.isNull(conversationsMyLikeIndex) && cursor.isNull(conversationsMyVoteIndex) && cursor.isNull(conversationsIsNeedNotifyIndex) && cursor.isNull(conversationsForwardUserIdIndex) && cursor.isNull(conversationsForwardNameIndex) && cursor.isNull(conversationsForwardGroupTypeIndex) && cursor.isNull(conversationsForwardMessageIdIndex) && cursor.isNull(conversationsIsSeenSendIndex) && cursor.isNull(conversationsReplyMessageIdIndex) && cursor.isNull(conversationsEditTimeIndex) && cursor.isNull(conversationsLinkPreviewIndex) && cursor.isNull(conversationsContactIdForDirectIndex)) {
                    _conversationEntity = null;
                } else {
                    _conversationEntity = new mobi.melteren.ott.provider.conversations.ConversationEntity();
                    _conversationEntity.messageId = cursor.getString(conversationsMessageIdIndex);
                    // Unlike groupType, these enum columns skip the null check, so a null column
                    // is mapped as ordinal 0.
                    _conversationEntity.eventType = EventType.fromOrdinal(cursor.getInt(conversationsEventTypeIndex));
                    _conversationEntity.event = cursor.getString(conversationsEventIndex);
                    _conversationEntity.sendTime = cursor.getLong(conversationsSendTimeIndex);
                    _conversationEntity.receiveTime = cursor.getLong(conversationsReceiveTimeIndex);
                    _conversationEntity.directionType = mobi.melteren.ott.provider.enums.DirectionType.fromOrdinal(cursor.getInt(conversationsDirectionTypeIndex));
                    _conversationEntity.eventState = EventState.fromOrdinal(cursor.getInt(conversationsEventStateIndex));
                    _conversationEntity.party = cursor.getString(conversationsPartyIndex);
                    _conversationEntity.peerUserId = cursor.getString(conversationsPeerUserIdIndex);
                    _conversationEntity.groupType = GroupType.fromOrdinal(cursor.isNull(conversationsGroupTypeIndex) ? null : cursor.getInt(conversationsGroupTypeIndex));
                    // fileId stays null when the column is null, so "no file" is not confused with
                    // id 0.
                    _conversationEntity.fileId = cursor.isNull(conversationsFileIdIndex) ? null : cursor.getLong(conversationsFileIdIndex);
                    _conversationEntity.stickerId = cursor.getString(conversationsStickerIdIndex);
                    _conversationEntity.extra = cursor.getString(conversationsExtraIndex);
                    _conversationEntity.likes = cursor.getLong(conversationsLikesIndex);
                    _conversationEntity.visits = cursor.getLong(conversationsVisitsIndex);
                    final int _tmp_15;
                    _tmp_15 = cursor.getInt(conversationsMyVisitIndex);
                    _conversationEntity.myVisit = _tmp_15 != 0;
                    final int _tmp_16;
                    _tmp_16 = cursor.getInt(conversationsMyLikeIndex);
                    _conversationEntity.myLike = _tmp_16 != 0;
                    _conversationEntity.myVote = cursor.getString(conversationsMyVoteIndex);
                    final int _tmp_17;
                    _tmp_17 = cursor.getInt(conversationsIsNeedNotifyIndex);
                    _conversationEntity.isNeedNotify = _tmp_17 != 0;
                    _conversationEntity.forwardUserId = cursor.getString(conversationsForwardUserIdIndex);
                    _conversationEntity.forwardName = cursor.getString(conversationsForwardNameIndex);
                    _conversationEntity.forwardGroupType = GroupType.fromOrdinal(cursor.isNull(conversationsForwardGroupTypeIndex) ? null : cursor.getInt(conversationsForwardGroupTypeIndex));
                    _conversationEntity.forwardMessageId = cursor.getString(conversationsForwardMessageIdIndex);
                    final int _tmp_18;
                    _tmp_18 = cursor.getInt(conversationsIsSeenSendIndex);
                    _conversationEntity.isSeenSend = _tmp_18 != 0;
                    _conversationEntity.replyMessageId = cursor.getString(conversationsReplyMessageIdIndex);
                    _conversationEntity.editTime = cursor.getLong(conversationsEditTimeIndex);
                    _conversationEntity.linkPreview = cursor.getString(conversationsLinkPreviewIndex);
                    _conversationEntity.contactIdForDirect = cursor.getString(conversationsContactIdForDirectIndex);
                }
                final DialogItem _item;
                // An item is added for every row, even when all three parts are null.
                _item = new DialogItem();
                _item.dialog = _dialog;
                _item.member = _userProfile;
                _item.conversation = _conversationEntity;
                dialogItems.add(_item);
            }
            return dialogItems;
        }
    }
}
