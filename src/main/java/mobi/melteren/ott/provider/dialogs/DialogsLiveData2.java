/*
 * Runs one prepared Room query against the DAO's database and turns every result row into a
 * DialogItem holding three parts: a Dialog2 built from the dialog_ columns plus channel_owner,
 * channel_type and bot_keyboard, a UserProfile built from the members_ columns, and a
 * ConversationEntity built from the conversations_ columns. As a ComputableLiveData it runs
 * compute on the executor given at construction. The first compute also registers an observer for
 * the dialogs, members and conversations tables with Room's invalidation tracker. Column positions
 * are resolved by name at the start of each compute, and each part of a row is left null when
 * every one of its columns is null. The query object is kept for the life of this instance and
 * released only in finalize.
 */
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
 * Package-private and final; each instance pairs one DAO, one executor and one query, and each
 * compute builds a new List of DialogItem whose order follows the cursor rows.
 */
final class DialogsLiveData2 extends ComputableLiveData {
    /**
     * Supplies the database that is used both to run the query and to reach the invalidation
     * tracker.
     */
    private final DialogDaoImpl dao;
    /**
     * Reused by every compute call, so it must stay valid for as long as this LiveData can still
     * compute; it is released only in finalize.
     */
    private final androidx.room.RoomSQLiteQuery query;
    /**
     * Null until the first compute. Registration goes through addWeakObserver, which keeps only a
     * weak reference, so this field is the strong reference that keeps the observer alive while
     * this LiveData is reachable.
     */
    private androidx.room.InvalidationTracker.Observer observer;


    /**
     * The executor goes to ComputableLiveData, which calls compute on it. The dao and query are
     * stored without checks, so a null dao fails only at the first compute, when dao.database is
     * read.
     */
    DialogsLiveData2(DialogDaoImpl dao, final Executor executor, androidx.room.RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Rebuilds the whole list on every call: nothing is cached between computes, so each
     * recomputation re-reads the full query result and allocates new Dialog2, UserProfile,
     * ConversationEntity and DialogItem objects.
     */
    @Override
    public final List<DialogItem> compute() {
        // The null check makes registration happen once per instance, and later computes reuse the
        // same observer. The three table names are given to the tracker for this observer, so a
        // table added to the query must also be named here to be watched.
        if (observer == null) {
            observer = new DialogsLiveData2Observer(this, "dialogs", "members", "conversations");
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs synchronously on the thread compute is called on, which is the executor passed to
        // the constructor.
        Cursor cursor = dao.database.query(query);
        try {
            // Every index is looked up with getColumnIndexOrThrow, so a query that does not
            // project any one of these 79 names throws IllegalArgumentException before the first
            // row is read. The local index names follow the fields they fill rather than the
            // columns: this one reads dialog_party and feeds the key.
            final int _cursorIndexOfDialogKey = cursor.getColumnIndexOrThrow("dialog_party");
            final int _cursorIndexOfDialogTitle = cursor.getColumnIndexOrThrow("dialog_title");
            final int _cursorIndexOfDialogDescription = cursor.getColumnIndexOrThrow("dialog_description");
            // From here the columns and targets diverge: dialog_link fills avatar,
            // dialog_avatar_thumbnail_url fills tag and dialog_avatar_url fills link, as the
            // assignments further down show.
            final int _cursorIndexOfDialogAvatar = cursor.getColumnIndexOrThrow("dialog_link");
            final int _cursorIndexOfDialogTag = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            final int _cursorIndexOfDialogLink = cursor.getColumnIndexOrThrow("dialog_avatar_url");
            final int _cursorIndexOfDialogMuted = cursor.getColumnIndexOrThrow("dialog_is_mute");
            // dialog_is_pinned feeds the archived flag and dialog_my_role feeds status through the
            // role converter; the dialog's pinned flag is read later from dialog_last_seen_sent.
            final int _cursorIndexOfDialogArchived = cursor.getColumnIndexOrThrow("dialog_is_pinned");
            final int _cursorIndexOfDialogStatus = cursor.getColumnIndexOrThrow("dialog_my_role");
            final int _cursorIndexOfDialogLastUpdated = cursor.getColumnIndexOrThrow("dialog_creation_date");
            final int _cursorIndexOfDialogNotify = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
            final int _cursorIndexOfDialogVisible = cursor.getColumnIndexOrThrow("dialog_show_all_messages");
            // dialog_unread_messages_count fills priority, while unreadCount is read later from
            // dialog_members_count; dialog_last_message_id fills draft.
            final int _cursorIndexOfDialogPriority = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
            final int _cursorIndexOfDialogDraft = cursor.getColumnIndexOrThrow("dialog_last_message_id");
            final int _cursorIndexOfDialogCreatedAt = cursor.getColumnIndexOrThrow("dialog_updated_at");
            final int _cursorIndexOfDialogMembership = cursor.getColumnIndexOrThrow("dialog_state");
            final int _cursorIndexOfDialogInvitation = cursor.getColumnIndexOrThrow("dialog_last_position");
            final int _cursorIndexOfDialogName = cursor.getColumnIndexOrThrow("dialog_extra");
            // channel_owner belongs to the dialog group: it counts in the dialog all-null test and
            // fills image, just as channel_type fills category and bot_keyboard fills lastMessage.
            final int _cursorIndexOfDialogImage = cursor.getColumnIndexOrThrow("channel_owner");
            final int _cursorIndexOfDialogNote = cursor.getColumnIndexOrThrow("dialog_draft_data");
            final int _cursorIndexOfDialogTimestamp = cursor.getColumnIndexOrThrow("dialog_last_seen");
            final int _cursorIndexOfDialogPinned = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
            final int _cursorIndexOfDialogType = cursor.getColumnIndexOrThrow("dialog_type");
            final int _cursorIndexOfDialogCategory = cursor.getColumnIndexOrThrow("channel_type");
            final int _cursorIndexOfDialogUnreadCount = cursor.getColumnIndexOrThrow("dialog_members_count");
            final int _cursorIndexOfDialogLastMessage = cursor.getColumnIndexOrThrow("bot_keyboard");
            final int _cursorIndexOfDialogBadge = cursor.getColumnIndexOrThrow("dialog_visits");
            // The 24 members_ columns form the member group read into a UserProfile; these local
            // names also follow the target fields, so members_nick_name fills name and
            // members_avatar_url fills nickname.
            final int _cursorIndexOfMembersUserId = cursor.getColumnIndexOrThrow("members_user_id");
            final int _cursorIndexOfMembersName = cursor.getColumnIndexOrThrow("members_nick_name");
            final int _cursorIndexOfMembersNickname = cursor.getColumnIndexOrThrow("members_avatar_url");
            final int _cursorIndexOfMembersStatusText = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int _cursorIndexOfMembersPhone = cursor.getColumnIndexOrThrow("members_soroush_id");
            final int _cursorIndexOfMembersEmail = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int _cursorIndexOfMembersPhotoPath = cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int _cursorIndexOfMembersLastSeen = cursor.getColumnIndexOrThrow("members_last_online");
            final int _cursorIndexOfMembersBlocked = cursor.getColumnIndexOrThrow("members_is_local_user");
            final int _cursorIndexOfMembersVisible = cursor.getColumnIndexOrThrow("members_can_reply");
            final int _cursorIndexOfMembersMuted = cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int _cursorIndexOfMembersLanguage = cursor.getColumnIndexOrThrow("members_local_name");
            final int _cursorIndexOfMembersRegion = cursor.getColumnIndexOrThrow("members_moto");
            final int _cursorIndexOfMembersTimeZone = cursor.getColumnIndexOrThrow("members_last_position");
            final int _cursorIndexOfMembersBio = cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int _cursorIndexOfMembersOnline = cursor.getColumnIndexOrThrow("members_is_new_user");
            final int _cursorIndexOfMembersVerified = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int _cursorIndexOfMembersSoroushMember = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int _cursorIndexOfMembersNotificationsEnabled = cursor.getColumnIndexOrThrow("members_is_pined");
            final int _cursorIndexOfMembersFavorite = cursor.getColumnIndexOrThrow("members_is_mute");
            final int _cursorIndexOfMembersDeleted = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int _cursorIndexOfMembersPinned = cursor.getColumnIndexOrThrow("members_is_blocked");
            final int _cursorIndexOfMembersDeviceToken = cursor.getColumnIndexOrThrow("members_extra");
            final int _cursorIndexOfMembersWeight = cursor.getColumnIndexOrThrow("members_weight");
            // The 28 conversations_ columns form the conversation group read into a
            // ConversationEntity; here the local names match the columns, though some value locals
            // further down do not match their fields.
            final int _cursorIndexOfConversationsMessageId = cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfConversationsEventType = cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfConversationsEvent = cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfConversationsSendTime = cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfConversationsReceiveTime = cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfConversationsDirectionType = cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfConversationsEventState = cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfConversationsParty = cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfConversationsPeerUserId = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfConversationsGroupType = cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfConversationsFileId = cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfConversationsStickerId = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfConversationsExtra = cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfConversationsLikes = cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfConversationsVisits = cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfConversationsMyVisit = cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfConversationsMyLike = cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfConversationsMyVote = cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfConversationsIsNeedNotify = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfConversationsForwardUserId = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfConversationsForwardName = cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfConversationsForwardGroupType = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfConversationsForwardMessageId = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfConversationsIsSeenSend = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfConversationsReplyMessageId = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfConversationsEditTime = cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfConversationsLinkPreview = cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfConversationsContactIdForDirect = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Presized to the row count so adding never regrows the list; a query with no rows
            // returns an empty list, never null.
            final List<DialogItem> _result = new ArrayList<DialogItem>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row; each row adds exactly one DialogItem, so the list size
            // equals the row count.
            while (cursor.moveToNext()) {
                final Dialog2 _item;
                // The dialog part is null only when all 27 dialog columns are null in this row. A
                // single non-null column, for example dialog_title alone, is enough to build a
                // Dialog2, and every other dialog column is then still read from its null value.
                if (!(cursor.isNull(_cursorIndexOfDialogKey) && cursor.isNull(_cursorIndexOfDialogTitle) && cursor.isNull(_cursorIndexOfDialogDescription) && cursor.isNull(_cursorIndexOfDialogAvatar) && cursor.isNull(_cursorIndexOfDialogTag) && cursor.isNull(_cursorIndexOfDialogLink) && cursor.isNull(_cursorIndexOfDialogMuted) && cursor.isNull(_cursorIndexOfDialogArchived) && cursor.isNull(_cursorIndexOfDialogStatus) && cursor.isNull(_cursorIndexOfDialogLastUpdated) && cursor.isNull(_cursorIndexOfDialogNotify) && cursor.isNull(_cursorIndexOfDialogVisible) && cursor.isNull(_cursorIndexOfDialogPriority) && cursor.isNull(_cursorIndexOfDialogDraft) && cursor.isNull(_cursorIndexOfDialogCreatedAt) && cursor.isNull(_cursorIndexOfDialogMembership) && cursor.isNull(_cursorIndexOfDialogInvitation) && cursor.isNull(_cursorIndexOfDialogName) && cursor.isNull(_cursorIndexOfDialogImage) && cursor.isNull(_cursorIndexOfDialogNote) && cursor.isNull(_cursorIndexOfDialogTimestamp) && cursor.isNull(_cursorIndexOfDialogPinned) && cursor.isNull(_cursorIndexOfDialogType) && cursor.isNull(_cursorIndexOfDialogCategory) && cursor.isNull(_cursorIndexOfDialogUnreadCount) && cursor.isNull(_cursorIndexOfDialogLastMessage) && cursor.isNull(_cursorIndexOfDialogBadge))) {
                    _item = new Dialog2();
                    final String _tmpKey;
                    _tmpKey = cursor.getString(_cursorIndexOfDialogKey);
                    // Key and timestamp are the only dialog values set through setters; every
                    // other dialog value is assigned to its field directly.
                    _item.setKey(_tmpKey);
                    final String _tmpTitle;
                    _tmpTitle = cursor.getString(_cursorIndexOfDialogTitle);
                    _item.title = _tmpTitle;
                    final String _tmpDescription;
                    _tmpDescription = cursor.getString(_cursorIndexOfDialogDescription);
                    _item.description = _tmpDescription;
                    final String _tmpAvatar;
                    _tmpAvatar = cursor.getString(_cursorIndexOfDialogAvatar);
                    _item.avatar = _tmpAvatar;
                    final String _tmpTag;
                    _tmpTag = cursor.getString(_cursorIndexOfDialogTag);
                    _item.tag = _tmpTag;
                    final String _tmpLink;
                    _tmpLink = cursor.getString(_cursorIndexOfDialogLink);
                    _item.link = _tmpLink;
                    final boolean _tmpMuted;
                    final int _tmp;
                    // Booleans are stored as integers and any non-zero value reads as true, so 1
                    // or 5 give true and 0 gives false; every flag in all three parts uses this
                    // rule.
                    _tmp = cursor.getInt(_cursorIndexOfDialogMuted);
                    _tmpMuted = _tmp != 0;
                    _item.muted = _tmpMuted;
                    final boolean _tmpArchived;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfDialogArchived);
                    _tmpArchived = _tmp_1 != 0;
                    _item.archived = _tmpArchived;
                    final Integer _tmp_2;
                    // Enum columns are tested with isNull first so that a NULL reaches the
                    // converter as null rather than as ordinal 0; a stored 2 becomes
                    // fromOrdinal(2). What null or an unknown ordinal maps to is up to the
                    // converter.
                    if (cursor.isNull(_cursorIndexOfDialogStatus)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = cursor.getInt(_cursorIndexOfDialogStatus);
                    }
                    _item.status = GroupRoleConverter.fromOrdinal(_tmp_2);
                    final long _tmpLastUpdated;
                    // lastUpdated is read from dialog_creation_date, and createdAt further down
                    // from dialog_updated_at, both as long.
                    _tmpLastUpdated = cursor.getLong(_cursorIndexOfDialogLastUpdated);
                    _item.lastUpdated = _tmpLastUpdated;
                    final boolean _tmpNotify;
                    final int _tmp_3;
                    _tmp_3 = cursor.getInt(_cursorIndexOfDialogNotify);
                    _tmpNotify = _tmp_3 != 0;
                    _item.notify = _tmpNotify;
                    final boolean _tmpVisible;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfDialogVisible);
                    _tmpVisible = _tmp_4 != 0;
                    _item.visible = _tmpVisible;
                    final int _tmpPriority;
                    _tmpPriority = cursor.getInt(_cursorIndexOfDialogPriority);
                    _item.priority = _tmpPriority;
                    final String _tmpDraft;
                    _tmpDraft = cursor.getString(_cursorIndexOfDialogDraft);
                    _item.draft = _tmpDraft;
                    final long _tmpCreatedAt;
                    _tmpCreatedAt = cursor.getLong(_cursorIndexOfDialogCreatedAt);
                    _item.createdAt = _tmpCreatedAt;
                    final Integer _tmp_5;
                    if (cursor.isNull(_cursorIndexOfDialogMembership)) {
                        _tmp_5 = null;
                    } else {
                        _tmp_5 = cursor.getInt(_cursorIndexOfDialogMembership);
                    }
                    // membership is decoded from dialog_state with the same null-preserving
                    // pattern used for status.
                    _item.membership = DialogStateConverter.fromOrdinal(_tmp_5);
                    final String _tmpInvitation;
                    // invitation reads dialog_last_position, name reads dialog_extra and note
                    // reads dialog_draft_data, each as a plain string that may be null.
                    _tmpInvitation = cursor.getString(_cursorIndexOfDialogInvitation);
                    _item.invitation = _tmpInvitation;
                    final String _tmpName;
                    _tmpName = cursor.getString(_cursorIndexOfDialogName);
                    _item.name = _tmpName;
                    final String _tmpImage;
                    _tmpImage = cursor.getString(_cursorIndexOfDialogImage);
                    _item.image = _tmpImage;
                    final String _tmpNote;
                    _tmpNote = cursor.getString(_cursorIndexOfDialogNote);
                    _item.note = _tmpNote;
                    final Long _tmpTimestamp;
                    // The boxed Long comes straight from getLong with no isNull check, so
                    // setTimestamp always receives a non-null value here even though the local is
                    // a Long.
                    _tmpTimestamp = cursor.getLong(_cursorIndexOfDialogTimestamp);
                    _item.setTimestamp(_tmpTimestamp);
                    final boolean _tmpPinned;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfDialogPinned);
                    _tmpPinned = _tmp_6 != 0;
                    _item.pinned = _tmpPinned;
                    final Integer _tmp_7;
                    if (cursor.isNull(_cursorIndexOfDialogType)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = cursor.getInt(_cursorIndexOfDialogType);
                    }
                    // type and category use separate converters, DialogTypeConverter for
                    // dialog_type and ChannelTypeConverter for channel_type, both with the
                    // null-preserving pattern.
                    _item.type = DialogTypeConverter.fromOrdinal(_tmp_7);
                    final Integer _tmp_8;
                    if (cursor.isNull(_cursorIndexOfDialogCategory)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = cursor.getInt(_cursorIndexOfDialogCategory);
                    }
                    _item.category = ChannelTypeConverter.fromOrdinal(_tmp_8);
                    final int _tmpUnreadCount;
                    // unreadCount is read from dialog_members_count as a plain int with no null
                    // check.
                    _tmpUnreadCount = cursor.getInt(_cursorIndexOfDialogUnreadCount);
                    _item.unreadCount = _tmpUnreadCount;
                    final String _tmpLastMessage;
                    _tmpLastMessage = cursor.getString(_cursorIndexOfDialogLastMessage);
                    // bot_keyboard is read as a string into lastMessage.
                    _item.lastMessage = _tmpLastMessage;
                    final int _tmpBadge;
                    _tmpBadge = cursor.getInt(_cursorIndexOfDialogBadge);
                    _item.badge = _tmpBadge;
                } else {
                    // A null dialog part does not skip the row; it is still carried into the
                    // DialogItem below.
                    _item = null;
                }
                // Same all-null rule as the dialog part: member is null only when every member
                // column in the row is null. Any single non-null member column creates the object,
                // with the remaining fields at null, 0 or false.
                final UserProfile _tmpServerInfo;
                if (!(cursor.isNull(_cursorIndexOfMembersUserId) && cursor.isNull(_cursorIndexOfMembersName) && cursor.isNull(_cursorIndexOfMembersNickname) && cursor.isNull(_cursorIndexOfMembersStatusText) && cursor.isNull(_cursorIndexOfMembersPhone) && cursor.isNull(_cursorIndexOfMembersEmail) && cursor.isNull(_cursorIndexOfMembersPhotoPath) && cursor.isNull(_cursorIndexOfMembersLastSeen) && cursor.isNull(_cursorIndexOfMembersBlocked) && cursor.isNull(_cursorIndexOfMembersVisible) && cursor.isNull(_cursorIndexOfMembersMuted) && cursor.isNull(_cursorIndexOfMembersLanguage) && cursor.isNull(_cursorIndexOfMembersRegion) && cursor.isNull(_cursorIndexOfMembersTimeZone) && cursor.isNull(_cursorIndexOfMembersBio) && cursor.isNull(_cursorIndexOfMembersOnline) && cursor.isNull(_cursorIndexOfMembersVerified) && cursor.isNull(_cursorIndexOfMembersSoroushMember) && cursor.isNull(_cursorIndexOfMembersNotificationsEnabled) && cursor.isNull(_cursorIndexOfMembersFavorite) && cursor.isNull(_cursorIndexOfMembersDeleted) && cursor.isNull(_cursorIndexOfMembersPinned) && cursor.isNull(_cursorIndexOfMembersDeviceToken) && cursor.isNull(_cursorIndexOfMembersWeight))) {
                    // Fields are filled in column order; most are strings or flags, and the only
                    // numbers are lastSeen and weight.
                    _tmpServerInfo = new UserProfile();
                    final String _tmpUserId;
                    _tmpUserId = cursor.getString(_cursorIndexOfMembersUserId);
                    _tmpServerInfo.userId = _tmpUserId;
                    final String _tmpName_1;
                    _tmpName_1 = cursor.getString(_cursorIndexOfMembersName);
                    _tmpServerInfo.name = _tmpName_1;
                    final String _tmpNickname;
                    _tmpNickname = cursor.getString(_cursorIndexOfMembersNickname);
                    _tmpServerInfo.nickname = _tmpNickname;
                    final String _tmpStatusText;
                    _tmpStatusText = cursor.getString(_cursorIndexOfMembersStatusText);
                    _tmpServerInfo.statusText = _tmpStatusText;
                    final String _tmpPhone;
                    _tmpPhone = cursor.getString(_cursorIndexOfMembersPhone);
                    _tmpServerInfo.phone = _tmpPhone;
                    final String _tmpEmail;
                    _tmpEmail = cursor.getString(_cursorIndexOfMembersEmail);
                    _tmpServerInfo.email = _tmpEmail;
                    final String _tmpPhotoPath;
                    _tmpPhotoPath = cursor.getString(_cursorIndexOfMembersPhotoPath);
                    _tmpServerInfo.photoPath = _tmpPhotoPath;
                    final Long _tmpLastSeen;
                    // lastSeen is the only nullable number in the member part: a NULL in
                    // members_last_online stays null instead of becoming 0.
                    if (cursor.isNull(_cursorIndexOfMembersLastSeen)) {
                        _tmpLastSeen = null;
                    } else {
                        _tmpLastSeen = cursor.getLong(_cursorIndexOfMembersLastSeen);
                    }
                    _tmpServerInfo.lastSeen = _tmpLastSeen;
                    final boolean _tmpBlocked;
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfMembersBlocked);
                    _tmpBlocked = _tmp_9 != 0;
                    _tmpServerInfo.blocked = _tmpBlocked;
                    final boolean _tmpVisible_1;
                    final int _tmp_10;
                    _tmp_10 = cursor.getInt(_cursorIndexOfMembersVisible);
                    _tmpVisible_1 = _tmp_10 != 0;
                    _tmpServerInfo.visible = _tmpVisible_1;
                    final boolean _tmpMuted_1;
                    final int _tmp_11;
                    _tmp_11 = cursor.getInt(_cursorIndexOfMembersMuted);
                    _tmpMuted_1 = _tmp_11 != 0;
                    _tmpServerInfo.muted = _tmpMuted_1;
                    final String _tmpLanguage;
                    _tmpLanguage = cursor.getString(_cursorIndexOfMembersLanguage);
                    _tmpServerInfo.language = _tmpLanguage;
                    final String _tmpRegion;
                    _tmpRegion = cursor.getString(_cursorIndexOfMembersRegion);
                    _tmpServerInfo.region = _tmpRegion;
                    final String _tmpTimeZone;
                    _tmpTimeZone = cursor.getString(_cursorIndexOfMembersTimeZone);
                    _tmpServerInfo.timeZone = _tmpTimeZone;
                    final String _tmpBio;
                    _tmpBio = cursor.getString(_cursorIndexOfMembersBio);
                    _tmpServerInfo.bio = _tmpBio;
                    final boolean _tmpOnline;
                    final int _tmp_12;
                    _tmp_12 = cursor.getInt(_cursorIndexOfMembersOnline);
                    _tmpOnline = _tmp_12 != 0;
                    _tmpServerInfo.online = _tmpOnline;
                    final boolean _tmpVerified;
                    final int _tmp_13;
                    _tmp_13 = cursor.getInt(_cursorIndexOfMembersVerified);
                    _tmpVerified = _tmp_13 != 0;
                    _tmpServerInfo.verified = _tmpVerified;
                    final boolean _tmpSoroushMember;
                    final int _tmp_14;
                    _tmp_14 = cursor.getInt(_cursorIndexOfMembersSoroushMember);
                    _tmpSoroushMember = _tmp_14 != 0;
                    _tmpServerInfo.appMember = _tmpSoroushMember;
                    // These flags follow the index variables rather than the field names:
                    // notificationsEnabled reads members_is_pined, favorite reads members_is_mute,
                    // deleted reads members_is_deactivated_user and pinned reads
                    // members_is_blocked.
                    final boolean _tmpNotificationsEnabled;
                    final int _tmp_15;
                    _tmp_15 = cursor.getInt(_cursorIndexOfMembersNotificationsEnabled);
                    _tmpNotificationsEnabled = _tmp_15 != 0;
                    _tmpServerInfo.notificationsEnabled = _tmpNotificationsEnabled;
                    final boolean _tmpFavorite;
                    final int _tmp_16;
                    _tmp_16 = cursor.getInt(_cursorIndexOfMembersFavorite);
                    _tmpFavorite = _tmp_16 != 0;
                    _tmpServerInfo.favorite = _tmpFavorite;
                    final boolean _tmpDeleted;
                    final int _tmp_17;
                    _tmp_17 = cursor.getInt(_cursorIndexOfMembersDeleted);
                    _tmpDeleted = _tmp_17 != 0;
                    _tmpServerInfo.deleted = _tmpDeleted;
                    final boolean _tmpPinned_1;
                    final int _tmp_18;
                    _tmp_18 = cursor.getInt(_cursorIndexOfMembersPinned);
                    _tmpPinned_1 = _tmp_18 != 0;
                    _tmpServerInfo.pinned = _tmpPinned_1;
                    final String _tmpDeviceToken;
                    _tmpDeviceToken = cursor.getString(_cursorIndexOfMembersDeviceToken);
                    _tmpServerInfo.deviceToken = _tmpDeviceToken;
                    final int _tmpWeight;
                    // weight is read as an int with no null check.
                    _tmpWeight = cursor.getInt(_cursorIndexOfMembersWeight);
                    _tmpServerInfo.weight = _tmpWeight;
                } else {
                    _tmpServerInfo = null;
                }
                final ConversationEntity _tmpConversation;
                // The conversation part is null only when all 28 conversations_ columns are null
                // in this row, the same all-null rule as the other two parts.
                if (!(cursor.isNull(_cursorIndexOfConversationsMessageId) && cursor.isNull(_cursorIndexOfConversationsEventType) && cursor.isNull(_cursorIndexOfConversationsEvent) && cursor.isNull(_cursorIndexOfConversationsSendTime) && cursor.isNull(_cursorIndexOfConversationsReceiveTime) && cursor.isNull(_cursorIndexOfConversationsDirectionType) && cursor.isNull(_cursorIndexOfConversationsEventState) && cursor.isNull(_cursorIndexOfConversationsParty) && cursor.isNull(_cursorIndexOfConversationsPeerUserId) && cursor.isNull(_cursorIndexOfConversationsGroupType) && cursor.isNull(_cursorIndexOfConversationsFileId) && cursor.isNull(_cursorIndexOfConversationsStickerId) && cursor.isNull(_cursorIndexOfConversationsExtra) && cursor.isNull(_cursorIndexOfConversationsLikes) && cursor.isNull(_cursorIndexOfConversationsVisits) && cursor.isNull(_cursorIndexOfConversationsMyVisit) && cursor.isNull(_cursorIndexOfConversationsMyLike) && cursor.isNull(_cursorIndexOfConversationsMyVote) && cursor.isNull(_cursorIndexOfConversationsIsNeedNotify) && cursor.isNull(_cursorIndexOfConversationsForwardUserId) && cursor.isNull(_cursorIndexOfConversationsForwardName) && cursor.isNull(_cursorIndexOfConversationsForwardGroupType) && cursor.isNull(_cursorIndexOfConversationsForwardMessageId) && cursor.isNull(_cursorIndexOfConversationsIsSeenSend) && cursor.isNull(_cursorIndexOfConversationsReplyMessageId) && cursor.isNull(_cursorIndexOfConversationsEditTime) && cursor.isNull(_cursorIndexOfConversationsLinkPreview) && cursor.isNull(_cursorIndexOfConversationsContactIdForDirect))) {
                    _tmpConversation = new ConversationEntity();
                    final String _tmpMessageId;
                    _tmpMessageId = cursor.getString(_cursorIndexOfConversationsMessageId);
                    _tmpConversation.messageId = _tmpMessageId;
                    final int _tmp_19;
                    // eventType, directionType and eventState are read with getInt and no null
                    // check, so their converters always receive a plain int, while groupType and
                    // forwardGroupType below go through a nullable Integer.
                    _tmp_19 = cursor.getInt(_cursorIndexOfConversationsEventType);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_tmp_19);
                    final String _tmpEvent;
                    _tmpEvent = cursor.getString(_cursorIndexOfConversationsEvent);
                    _tmpConversation.event = _tmpEvent;
                    final long _tmpSendTime;
                    _tmpSendTime = cursor.getLong(_cursorIndexOfConversationsSendTime);
                    _tmpConversation.sendTime = _tmpSendTime;
                    final long _tmpReceiveTime;
                    _tmpReceiveTime = cursor.getLong(_cursorIndexOfConversationsReceiveTime);
                    _tmpConversation.receiveTime = _tmpReceiveTime;
                    final int _tmp_20;
                    _tmp_20 = cursor.getInt(_cursorIndexOfConversationsDirectionType);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_tmp_20);
                    final int _tmp_21;
                    _tmp_21 = cursor.getInt(_cursorIndexOfConversationsEventState);
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_tmp_21);
                    final String _tmpParty;
                    _tmpParty = cursor.getString(_cursorIndexOfConversationsParty);
                    _tmpConversation.party = _tmpParty;
                    final String _tmpPeerUserId;
                    _tmpPeerUserId = cursor.getString(_cursorIndexOfConversationsPeerUserId);
                    _tmpConversation.peerUserId = _tmpPeerUserId;
                    final Integer _tmp_22;
                    if (cursor.isNull(_cursorIndexOfConversationsGroupType)) {
                        _tmp_22 = null;
                    } else {
                        _tmp_22 = cursor.getInt(_cursorIndexOfConversationsGroupType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmp_22);
                    final Long _tmpUnreadCount;
                    // fileId is a nullable Long: a NULL conversations_file_id stays null, and any
                    // stored value is read as a long.
                    if (cursor.isNull(_cursorIndexOfConversationsFileId)) {
                        _tmpUnreadCount = null;
                    } else {
                        _tmpUnreadCount = cursor.getLong(_cursorIndexOfConversationsFileId);
                    }
                    _tmpConversation.fileId = _tmpUnreadCount;
                    final String _tmpParentId;
                    _tmpParentId = cursor.getString(_cursorIndexOfConversationsStickerId);
                    _tmpConversation.stickerId = _tmpParentId;
                    final String _tmpName_2;
                    _tmpName_2 = cursor.getString(_cursorIndexOfConversationsExtra);
                    _tmpConversation.extra = _tmpName_2;
                    final long _tmpCreatedAt_1;
                    // likes and visits are read as long counts; myVisit, myLike, isNeedNotify and
                    // isSeenSend use the non-zero-is-true rule.
                    _tmpCreatedAt_1 = cursor.getLong(_cursorIndexOfConversationsLikes);
                    _tmpConversation.likes = _tmpCreatedAt_1;
                    final long _tmpModifiedAt;
                    _tmpModifiedAt = cursor.getLong(_cursorIndexOfConversationsVisits);
                    _tmpConversation.visits = _tmpModifiedAt;
                    final boolean _tmpLocked;
                    final int _tmp_23;
                    _tmp_23 = cursor.getInt(_cursorIndexOfConversationsMyVisit);
                    _tmpLocked = _tmp_23 != 0;
                    _tmpConversation.myVisit = _tmpLocked;
                    final boolean _tmpHidden;
                    final int _tmp_24;
                    _tmp_24 = cursor.getInt(_cursorIndexOfConversationsMyLike);
                    _tmpHidden = _tmp_24 != 0;
                    _tmpConversation.myLike = _tmpHidden;
                    final String _tmpRemoteId;
                    // myVote is a string column, not a flag like the two values before it.
                    _tmpRemoteId = cursor.getString(_cursorIndexOfConversationsMyVote);
                    _tmpConversation.myVote = _tmpRemoteId;
                    final boolean _tmpEnabled;
                    final int _tmp_25;
                    _tmp_25 = cursor.getInt(_cursorIndexOfConversationsIsNeedNotify);
                    _tmpEnabled = _tmp_25 != 0;
                    _tmpConversation.isNeedNotify = _tmpEnabled;
                    final String _tmpTag_1;
                    _tmpTag_1 = cursor.getString(_cursorIndexOfConversationsForwardUserId);
                    _tmpConversation.forwardUserId = _tmpTag_1;
                    final String _tmpExtra;
                    _tmpExtra = cursor.getString(_cursorIndexOfConversationsForwardName);
                    _tmpConversation.forwardName = _tmpExtra;
                    final Integer _tmp_26;
                    if (cursor.isNull(_cursorIndexOfConversationsForwardGroupType)) {
                        _tmp_26 = null;
                    } else {
                        _tmp_26 = cursor.getInt(_cursorIndexOfConversationsForwardGroupType);
                    }
                    // forwardGroupType uses the same ChatTypeConverter as groupType, with NULL
                    // passed as null.
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmp_26);
                    final String _tmpAvatarUrl;
                    _tmpAvatarUrl = cursor.getString(_cursorIndexOfConversationsForwardMessageId);
                    _tmpConversation.forwardMessageId = _tmpAvatarUrl;
                    final boolean _tmpDeleted_1;
                    final int _tmp_27;
                    _tmp_27 = cursor.getInt(_cursorIndexOfConversationsIsSeenSend);
                    _tmpDeleted_1 = _tmp_27 != 0;
                    _tmpConversation.isSeenSend = _tmpDeleted_1;
                    final String _tmpNickname_1;
                    _tmpNickname_1 = cursor.getString(_cursorIndexOfConversationsReplyMessageId);
                    _tmpConversation.replyMessageId = _tmpNickname_1;
                    final long _tmpSequence;
                    // editTime is read as a long with no null check.
                    _tmpSequence = cursor.getLong(_cursorIndexOfConversationsEditTime);
                    _tmpConversation.editTime = _tmpSequence;
                    final String _tmpThumbnail;
                    _tmpThumbnail = cursor.getString(_cursorIndexOfConversationsLinkPreview);
                    _tmpConversation.linkPreview = _tmpThumbnail;
                    final String _tmpGroupId;
                    // contactIdForDirect is the last conversation column; whenever the part is
                    // built, all 28 columns are read, even if most are null.
                    _tmpGroupId = cursor.getString(_cursorIndexOfConversationsContactIdForDirect);
                    _tmpConversation.contactIdForDirect = _tmpGroupId;
                } else {
                    _tmpConversation = null;
                }
                // The wrapper is added even when all three parts are null. Consumers must expect
                // dialogVo, member and conversation each to be null independently.
                final DialogItem _item_1 = new DialogItem();
                // The three parts are attached as they are; nothing here ties the member or
                // conversation to the dialog beyond their coming from the same row.
                _item_1.dialogVo = _item;
                _item_1.member = _tmpServerInfo;
                _item_1.conversation = _tmpConversation;
                // Items keep the cursor's row order, so any ordering of the list comes from the
                // query itself.
                _result.add(_item_1);
            }
            // A new list is returned on every compute, and ComputableLiveData publishes it as the
            // LiveData's value.
            return _result;
        } finally {
            // Closing in finally frees the cursor on every exit, including a missing column or a
            // converter throwing mid-row, in which case no partial list is returned.
            cursor.close();
        }
    }

    /**
     * Releases the query only when the garbage collector finalizes this object, because every
     * compute reuses it; when that happens is up to the runtime.
     */
    @Override
    protected final void finalize() {
        query.release();
    }
}
