package mobi.melteren.ott.provider.dialogs;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.enums.ChannelTypeConverter;
import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DialogStateConverter;
import mobi.melteren.ott.provider.enums.DialogTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventTypeConverter;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

/**
 * Live list of dialog rows, each joined with an optional member and an optional last conversation
 * entry. Every run of compute() reads the whole query again, and the rows come back in the order
 * the query gives.
 */
final class DialogDao2$8 extends ComputableLiveData {
    /**
     * Created on the first compute() and then reused, so the database registers only one
     * invalidation listener for each instance.
     */
    private androidx.i.d.b_2 observer;
    final DialogDao2 dao;
    final androidx.i.i query;

    /**
     * The fetch executor runs compute() off the main thread. The query object belongs to this
     * instance and is released in finalize().
     */
    DialogDao2$8(DialogDao2 dao, Executor fetchExecutor, androidx.i.i query) {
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
            dao.database.d.a(observer);
        }
        // Closed in the finally block below, so it is released even if a column lookup throws.
        Cursor cursor = dao.database.a(query);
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
                    _item.link = cursor.getString(_cursorIndexOfLink);
                    _item.avatarThumbnailUrl = cursor.getString(_cursorIndexOfAvatarThumbnailIdInOutputColumndialog_avatar_thumbnail_url);
                    _item.avatarUrl = cursor.getString(_cursorIndexOfAvatarOriginalIdInOutputColumndialog_avatar_url);
                    final int _tmp;
                    // SQLite has no boolean type, so any non-zero integer means true. Because
                    // getInt on a null column gives 0 here, null reads as false.
                    _tmp = cursor.getInt(_cursorIndexOfIsMuted);
                    _item.isMute = _tmp != 0;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfIsPinned);
                    _item.isPinned = _tmp_1 != 0;
                    // Nullable enum columns are boxed so that the converter receives null instead
                    // of ordinal 0. Otherwise a missing role would become the first enum constant.
                    final Integer _tmp_2;
                    if (cursor.isNull(_cursorIndexOfGroupRole)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getInt(_cursorIndexOfGroupRole);
                    }
                    _item.myRole = GroupRoleConverter.fromOrdinal(_tmp_2);
                    _item.creationDate = cursor.getLong(_cursorIndexOfCreationTime);
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfIsInAdminMode);
                    _item.isReplyAllowed = _tmp_3 != 0;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfChatType);
                    _item.showAllMessages = _tmp_4 != 0;
                    // This column is read as the unread count, even though its variable name says
                    // otherwise.
                    _item.unreadMessagesCount = cursor.getInt(_cursorIndexOfChatName);
                    _item.lastMessageId = cursor.getString(_cursorIndexOfSinkIndex);
                    _item.updatedAt = cursor.getLong(_cursorIndexOfLinkIndex);
                    final Integer _tmp_5;
                    if (cursor.isNull(_cursorIndexOfTitleIndex)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = cursor.getInt(_cursorIndexOfTitleIndex);
                    }
                    _item.state = DialogStateConverter.fromOrdinal(_tmp_5);
                    _item.lastPosition = cursor.getString(_cursorIndexOfInfoIndex);
                    _item.extra = cursor.getString(_cursorIndexOfLinkIndex1);
                    _item.channelOwner = cursor.getString(_cursorIndexOfExtraId);
                    _item.draftData = cursor.getString(_cursorIndexOfExtraId1);
                    // The last_seen column goes into the timestamp setter, not into a field with
                    // the same name.
                    _item.setTimestamp(cursor.getLong(_cursorIndexOfExtraId2));
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfIsConfirm);
                    _item.lastSeenSent = _tmp_6 != 0;
                    final Integer _tmp_7;
                    if (cursor.isNull(_cursorIndexOfChatType1)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = cursor.getInt(_cursorIndexOfChatType1);
                    }
                    _item.dialogType = DialogTypeConverter.fromOrdinal(_tmp_7);
                    final Integer _tmp_8;
                    if (cursor.isNull(_cursorIndexOfNewUser)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = cursor.getInt(_cursorIndexOfNewUser);
                    }
                    _item.channelType = ChannelTypeConverter.fromOrdinal(_tmp_8);
                    _item.membersCount = cursor.getInt(_cursorIndexOfNewUser1);
                    _item.botKeyboard = cursor.getString(_cursorIndexOfMessageCount);
                    _item.visits = cursor.getInt(_cursorIndexOfEvenTranslationText);
                } else {
                    _item = null;
                }
                // the member part is absent when all of its columns are null
                final UserProfile _item_1;
                // Same rule for the member side: when every member column is null, serverInfo is
                // null.
                if (!(cursor.isNull(_cursorIndexOfUserId) && cursor.isNull(_cursorIndexOfNickname) && cursor.isNull(_cursorIndexOfAvatarUrl) && cursor.isNull(_cursorIndexOfAvatarThumbnail) && cursor.isNull(_cursorIndexOfMessengerId) && cursor.isNull(_cursorIndexOfPhoneNumber) && cursor.isNull(_cursorIndexOfLocalPhoneNumber) && cursor.isNull(_cursorIndexOfLastOnline) && cursor.isNull(_cursorIndexOfIsLocalUser) && cursor.isNull(_cursorIndexOfIsLastOnlineCanSeeByAllUsers) && cursor.isNull(_cursorIndexOfIsInContactBook) && cursor.isNull(_cursorIndexOfNewUser2) && cursor.isNull(_cursorIndexOfMessageDeliveryState) && cursor.isNull(_cursorIndexOfParty) && cursor.isNull(_cursorIndexOfFileSize) && cursor.isNull(_cursorIndexOfIsMuted1) && cursor.isNull(_cursorIndexOfIsInContactBook1) && cursor.isNull(_cursorIndexOfIsGroup) && cursor.isNull(_cursorIndexOfIsMute) && cursor.isNull(_cursorIndexOfIsPinned1) && cursor.isNull(_cursorIndexOfIsBlock) && cursor.isNull(_cursorIndexOfIsDeactive) && cursor.isNull(_cursorIndexOfSinkIndex1) && cursor.isNull(_cursorIndexOfLocalAddressNameInOutputColumnMembersLocal_name))) {
                    _item_1 = new UserProfile();
                    _item_1.userId = cursor.getString(_cursorIndexOfUserId);
                    _item_1.nickName = cursor.getString(_cursorIndexOfNickname);
                    _item_1.avatarUrl = cursor.getString(_cursorIndexOfAvatarUrl);
                    _item_1.avatarThumbnailUrl = cursor.getString(_cursorIndexOfAvatarThumbnail);
                    _item_1.messengerId = cursor.getString(_cursorIndexOfMessengerId);
                    _item_1.standardPhoneNumber = cursor.getString(_cursorIndexOfPhoneNumber);
                    _item_1.localPhoneNumber = cursor.getString(_cursorIndexOfLocalPhoneNumber);
                    // lastOnline is boxed so that a missing value stays null and is not read as
                    // epoch time 0.
                    Long _tmp_9;
                    if (cursor.isNull(_cursorIndexOfLastOnline)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = cursor.getLong(_cursorIndexOfLastOnline);
                    }
                    _item_1.lastOnline = _tmp_9;
                    final int _tmp_10;
                    _tmp_10 = cursor.getInt(_cursorIndexOfIsLocalUser);
                    _item_1.isLocalUser = _tmp_10 != 0;
                    final int _tmp_11;
                    _tmp_11 = cursor.getInt(_cursorIndexOfIsLastOnlineCanSeeByAllUsers);
                    _item_1.canReply = _tmp_11 != 0;
                    final int _tmp_12;
                    _tmp_12 = cursor.getInt(_cursorIndexOfIsInContactBook);
                    _item_1.isAnnouncer = _tmp_12 != 0;
                    _item_1.localName = cursor.getString(_cursorIndexOfNewUser2);
                    _item_1.moto = cursor.getString(_cursorIndexOfMessageDeliveryState);
                    _item_1.lastPosition = cursor.getString(_cursorIndexOfParty);
                    _item_1.localImageUri = cursor.getString(_cursorIndexOfFileSize);
                    final int _tmp_13;
                    _tmp_13 = cursor.getInt(_cursorIndexOfIsMuted1);
                    _item_1.isNewUser = _tmp_13 != 0;
                    final int _tmp_14;
                    _tmp_14 = cursor.getInt(_cursorIndexOfIsInContactBook1);
                    _item_1.isSyncedContact = _tmp_14 != 0;
                    final int _tmp_15;
                    _tmp_15 = cursor.getInt(_cursorIndexOfIsGroup);
                    _item_1.isMessengerMember = _tmp_15 != 0;
                    final int _tmp_16;
                    // The members_is_pined and members_is_mute columns are read through variables
                    // whose names are swapped. The field assignments follow the column names, so
                    // isPinned gets is_pined.
                    _tmp_16 = cursor.getInt(_cursorIndexOfIsMute);
                    _item_1.isPinned = _tmp_16 != 0;
                    final int _tmp_17;
                    _tmp_17 = cursor.getInt(_cursorIndexOfIsPinned1);
                    _item_1.isMute = _tmp_17 != 0;
                    final int _tmp_18;
                    // The same swap happens here: is_deactivated_user feeds isDeactivatedUser and
                    // is_blocked feeds isBlocked, no matter what the variable names say.
                    _tmp_18 = cursor.getInt(_cursorIndexOfIsBlock);
                    _item_1.isDeactivatedUser = _tmp_18 != 0;
                    final int _tmp_19;
                    _tmp_19 = cursor.getInt(_cursorIndexOfIsDeactive);
                    _item_1.isBlocked = _tmp_19 != 0;
                    _item_1.extra = cursor.getString(_cursorIndexOfSinkIndex1);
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
                _item_3.serverInfo = _item_1;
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
        query.a();
    }
}
