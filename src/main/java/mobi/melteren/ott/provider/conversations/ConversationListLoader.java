/*
 * Runs one Room query whose rows join conversation, member and file columns, and turns each row
 * into a ConversationItem published as LiveData. The ComputableLiveData base class calls compute()
 * on the supplied executor. The first call registers a ConversationListTableObserver on the
 * database's invalidation tracker for the conversations, members and files tables. Any change to
 * those tables makes the observer call invalidate(), and the base class then runs compute() again
 * with the same RoomSQLiteQuery. That query is kept for the loader's whole life and released only
 * in finalize().
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.AudioStateConverter;
import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.DownloadStateConverter;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventTypeConverter;
import mobi.melteren.ott.provider.enums.FileTypeConverter;
import mobi.melteren.ott.provider.file.TransferItem;

/**
 * The base class decides when compute() runs and delivers its result to observers; this class
 * supplies only the query mapping and the hook that triggers recomputation.
 */
final class ConversationListLoader extends androidx.lifecycle.ComputableLiveData {
    /**
     * Executed again on every recompute, so it must stay valid until finalize(). Its SQL must
     * return every prefixed column name read in compute(), or getColumnIndexOrThrow fails before
     * any row is mapped.
     */
    final RoomSQLiteQuery query;
    /**
     * Only its __db field is used here, both to reach the invalidation tracker and to run the
     * query.
     */
    final ConversationDaoImpl dao;
    /**
     * The observer points back to this loader through its loader field, so the two refer to each
     * other, and the tracker's weak registration alone keeps neither of them alive.
     */
    private androidx.room.InvalidationTracker.Observer tableObserver;

    /**
     * The constructor only stores its arguments and runs no database work; the first query happens
     * when the base class first calls compute().
     */
    ConversationListLoader(ConversationDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        // The executor is where the base class runs compute(), so the query, cursor reads and row
        // mapping below all run on it rather than on the thread that built the loader.
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns one ConversationItem per cursor row, in cursor order, as a new list on every call.
     * An empty result gives an empty list, never null. An exception from the query or from a
     * column lookup propagates after the cursor is closed.
     */
    @Override
    public final List<ConversationItem> compute() {
        // The table observer is created and passed to dao.__db.d.a only on the first call, so
        // later calls to b() never register a second observer for the same loader. The field holds
        // the observer, so it lives as long as this loader.
        if (tableObserver == null) {
            // Only changes to these three tables trigger a recompute. A table that the query reads
            // but that is not listed here would not refresh the list when it changes.
            tableObserver = new ConversationListTableObserver(this, "conversations", "members", "files");
            // addWeakObserver holds the observer only weakly, so registering it does not by itself
            // keep this loader reachable.
            dao.__db.getInvalidationTracker().addWeakObserver(tableObserver);
        }
        // The same query object runs on every call. The cursor it returns is closed in the finally
        // block whether mapping finishes or throws.
        final Cursor cursor = dao.__db.query(query);
        try {
            // Column indexes are resolved once per compute(), before the row loop, so each row
            // then reads by position. getColumnIndexOrThrow throws IllegalArgumentException for an
            // absent name, so the query must alias its columns with exactly these conversations_,
            // members_ and files_ names. A single missing alias fails the whole load rather than
            // one row.
            final int _cursorIndexOfConversationsmessageId = cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfConversationseventType = cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfConversationsevent = cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfConversationssendTime = cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfConversationsreceiveTime = cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfConversationsdirectionType = cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfConversationseventState = cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfConversationsparty = cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfConversationspeerUserId = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfConversationsgroupType = cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfConversationsfileId = cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfConversationsstickerId = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfConversationsextra = cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfConversationslikes = cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfConversationsvisits = cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfConversationsmyVisit = cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfConversationsmyLike = cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfConversationsmyVote = cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfConversationsisNeedNotify = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfConversationsforwardUserId = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfConversationsforwardName = cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfConversationsforwardGroupType = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfConversationsforwardMessageId = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfConversationsisSeenSend = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfConversationsreplyMessageId = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfConversationseditTime = cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfConversationslinkPreview = cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfConversationscontactIdForDirect = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Member columns start here. These 24 indexes feed the UserProfile attached to each
            // row.
            final int _cursorIndexOfMembersuserId = cursor.getColumnIndexOrThrow("members_user_id");
            final int _cursorIndexOfMembersnickName = cursor.getColumnIndexOrThrow("members_nick_name");
            final int _cursorIndexOfMembersavatarUrl = cursor.getColumnIndexOrThrow("members_avatar_url");
            final int _cursorIndexOfMembersavatarThumbnailUrl = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int _cursorIndexOfMembersappUserId = cursor.getColumnIndexOrThrow("members_soroush_id");
            final int _cursorIndexOfMembersstandardPhoneNumber = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int _cursorIndexOfMemberslocalPhoneNumber = cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int _cursorIndexOfMemberslastOnline = cursor.getColumnIndexOrThrow("members_last_online");
            final int _cursorIndexOfMembersisLocalUser = cursor.getColumnIndexOrThrow("members_is_local_user");
            final int _cursorIndexOfMemberscanReply = cursor.getColumnIndexOrThrow("members_can_reply");
            final int _cursorIndexOfMembersisAnouncer = cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int _cursorIndexOfMemberslocalName = cursor.getColumnIndexOrThrow("members_local_name");
            final int _cursorIndexOfMembersmoto = cursor.getColumnIndexOrThrow("members_moto");
            final int _cursorIndexOfMemberslastPostion = cursor.getColumnIndexOrThrow("members_last_position");
            final int _cursorIndexOfMemberslocalImageUri = cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int _cursorIndexOfMembersisNewUser = cursor.getColumnIndexOrThrow("members_is_new_user");
            final int _cursorIndexOfMembersisSyncedContact = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int _cursorIndexOfMembersisAppMember = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int _cursorIndexOfMembersisPined = cursor.getColumnIndexOrThrow("members_is_pined");
            final int _cursorIndexOfMembersisMute = cursor.getColumnIndexOrThrow("members_is_mute");
            final int _cursorIndexOfMembersisDeactivatedUser = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int _cursorIndexOfMembersisBlocked = cursor.getColumnIndexOrThrow("members_is_blocked");
            final int _cursorIndexOfMembersextra = cursor.getColumnIndexOrThrow("members_extra");
            final int _cursorIndexOfMembersweight = cursor.getColumnIndexOrThrow("members_weight");
            // File columns start here. These 20 indexes feed the TransferItem attached to each
            // row.
            final int _cursorIndexOfFilesid = cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFilesfileUri = cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFilesfileUrl = cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfFilesserverFileId = cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfFilestype = cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfFilesname = cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfFilessize = cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfFilesprogress = cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfFilesthumbnailUri = cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfFilesthumbnailUrl = cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfFilesduration = cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfFilesdownloadState = cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfFilesthumbnailDownloadState = cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfFilesaudioState = cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfFilesaudioPlayingTime = cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfFilesimageWidth = cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfFilesimageHeight = cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfFilesdownloadTaskId = cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfFilesextra = cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfFileshs = cursor.getColumnIndexOrThrow("files_HS");
            // The capacity is the row count because every row adds exactly one item below.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(cursor.getCount());
            // The cursor starts before its first row, so moveToNext visits every row once. A
            // cursor with no rows skips the loop and returns the empty list.
            while(cursor.moveToNext()) {
                final ConversationEntity _item;
                // The first column's null test is kept in a local and leads the check below.
                // Because && stops at the first false operand, a row whose message id is set needs
                // only that one test to decide that an entity is built.
                final boolean _cursorIndexOfConversationsmessageId_1 = cursor.isNull(_cursorIndexOfConversationsmessageId);
                // An entity is built unless all 28 conversations_ columns are NULL. Example:
                // messageId NULL but sendTime set gives an entity whose messageId is null; every
                // one of the 28 columns NULL gives a null conversation for this row.
                _item = (_cursorIndexOfConversationsmessageId_1 && cursor.isNull(_cursorIndexOfConversationseventType) && cursor.isNull(_cursorIndexOfConversationsevent) && cursor.isNull(_cursorIndexOfConversationssendTime) && cursor.isNull(_cursorIndexOfConversationsreceiveTime) && cursor.isNull(_cursorIndexOfConversationsdirectionType) && cursor.isNull(_cursorIndexOfConversationseventState) && cursor.isNull(_cursorIndexOfConversationsparty) && cursor.isNull(_cursorIndexOfConversationspeerUserId) && cursor.isNull(_cursorIndexOfConversationsgroupType) && cursor.isNull(_cursorIndexOfConversationsfileId) && cursor.isNull(_cursorIndexOfConversationsstickerId) && cursor.isNull(_cursorIndexOfConversationsextra) && cursor.isNull(_cursorIndexOfConversationslikes) && cursor.isNull(_cursorIndexOfConversationsvisits) && cursor.isNull(_cursorIndexOfConversationsmyVisit) && cursor.isNull(_cursorIndexOfConversationsmyLike) && cursor.isNull(_cursorIndexOfConversationsmyVote) && cursor.isNull(_cursorIndexOfConversationsisNeedNotify) && cursor.isNull(_cursorIndexOfConversationsforwardUserId) && cursor.isNull(_cursorIndexOfConversationsforwardName) && cursor.isNull(_cursorIndexOfConversationsforwardGroupType) && cursor.isNull(_cursorIndexOfConversationsforwardMessageId) && cursor.isNull(_cursorIndexOfConversationsisSeenSend) && cursor.isNull(_cursorIndexOfConversationsreplyMessageId) && cursor.isNull(_cursorIndexOfConversationseditTime) && cursor.isNull(_cursorIndexOfConversationslinkPreview) && cursor.isNull(_cursorIndexOfConversationscontactIdForDirect)) ? null : new ConversationEntity();
                // Fields are filled only when an entity exists. A null entity is still passed on
                // to the ConversationItem below.
                if(_item != null) {
                    final String tmpMessageId;
                    // Text columns are copied with getString and no isNull test, unlike the boxed
                    // numeric columns further down.
                    tmpMessageId = cursor.getString(_cursorIndexOfConversationsmessageId);
                    _item.messageId = tmpMessageId;
                    final int _tmp;
                    // The event type is stored as an integer and turned back into a value by
                    // EventTypeConverter.fromOrdinal. It is read with getInt and no isNull test,
                    // so a NULL here is not told apart from a stored number.
                    _tmp = cursor.getInt(_cursorIndexOfConversationseventType);
                    _item.eventType = EventTypeConverter.fromOrdinal(_tmp);
                    final String tmpEvent;
                    tmpEvent = cursor.getString(_cursorIndexOfConversationsevent);
                    _item.event = tmpEvent;
                    final long tmpSendTime;
                    // Send and receive times go into primitive longs with no isNull test, so they
                    // cannot hold null.
                    tmpSendTime = cursor.getLong(_cursorIndexOfConversationssendTime);
                    _item.sendTime = tmpSendTime;
                    final long tmpReceiveTime;
                    tmpReceiveTime = cursor.getLong(_cursorIndexOfConversationsreceiveTime);
                    _item.receiveTime = tmpReceiveTime;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfConversationsdirectionType);
                    _item.directionType = DirectionTypeConverter.fromOrdinal(_tmp_1);
                    final int _tmp_2;
                    _tmp_2 = cursor.getInt(_cursorIndexOfConversationseventState);
                    _item.eventState = EventStateConverter.fromOrdinal(_tmp_2);
                    final String tmpParty;
                    tmpParty = cursor.getString(_cursorIndexOfConversationsparty);
                    _item.party = tmpParty;
                    final String tmpPeerUserId;
                    tmpPeerUserId = cursor.getString(_cursorIndexOfConversationspeerUserId);
                    _item.peerUserId = tmpPeerUserId;
                    // groupType is nullable: the Integer stays null when the column is NULL, and
                    // that null, not 0, is what ChatTypeConverter.fromOrdinal receives. Example: a
                    // stored 2 passes 2, and an empty column passes null.
                    final Integer _tmp_3;
                    if (cursor.isNull(_cursorIndexOfConversationsgroupType)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = cursor.getInt(_cursorIndexOfConversationsgroupType);
                    }
                    _item.groupType = ChatTypeConverter.fromOrdinal(_tmp_3);
                    // A boxed Long keeps a NULL file id as null instead of 0, so a row with no
                    // file id is distinguishable from one whose id is 0.
                    final Long tmpFileId;
                    if (cursor.isNull(_cursorIndexOfConversationsfileId)) {
                        tmpFileId = null;
                    } else {
                        tmpFileId = cursor.getLong(_cursorIndexOfConversationsfileId);
                    }
                    _item.fileId = tmpFileId;
                    final String tmpStickerId;
                    tmpStickerId = cursor.getString(_cursorIndexOfConversationsstickerId);
                    _item.stickerId = tmpStickerId;
                    final String tmpExtra;
                    tmpExtra = cursor.getString(_cursorIndexOfConversationsextra);
                    _item.extra = tmpExtra;
                    final long tmpLikes;
                    tmpLikes = cursor.getLong(_cursorIndexOfConversationslikes);
                    _item.likes = tmpLikes;
                    final long tmpVisits;
                    tmpVisits = cursor.getLong(_cursorIndexOfConversationsvisits);
                    _item.visits = tmpVisits;
                    // Booleans are stored as integers, and any non-zero value reads as true.
                    // Example: 1 and 2 both give true, and only 0 gives false. Every flag read
                    // below follows the same test.
                    final boolean tmpIsMyVisit;
                    final int _tmp_4;
                    _tmp_4 = cursor.getInt(_cursorIndexOfConversationsmyVisit);
                    tmpIsMyVisit = _tmp_4 != 0;
                    _item.myVisit = tmpIsMyVisit;
                    final boolean tmpIsMyLike;
                    final int _tmp_5;
                    _tmp_5 = cursor.getInt(_cursorIndexOfConversationsmyLike);
                    tmpIsMyLike = _tmp_5 != 0;
                    _item.myLike = tmpIsMyLike;
                    final String tmpMyVote;
                    tmpMyVote = cursor.getString(_cursorIndexOfConversationsmyVote);
                    _item.myVote = tmpMyVote;
                    final boolean tmpIsNeedNotify;
                    final int _tmp_6;
                    _tmp_6 = cursor.getInt(_cursorIndexOfConversationsisNeedNotify);
                    tmpIsNeedNotify = _tmp_6 != 0;
                    _item.isNeedNotify = tmpIsNeedNotify;
                    final String tmpForwardUserId;
                    tmpForwardUserId = cursor.getString(_cursorIndexOfConversationsforwardUserId);
                    _item.forwardUserId = tmpForwardUserId;
                    final String tmpForwardName;
                    tmpForwardName = cursor.getString(_cursorIndexOfConversationsforwardName);
                    _item.forwardName = tmpForwardName;
                    // forwardGroupType follows the same nullable path as groupType, so NULL
                    // reaches ChatTypeConverter.fromOrdinal as null.
                    final Integer _tmp_7;
                    if (cursor.isNull(_cursorIndexOfConversationsforwardGroupType)) {
                        _tmp_7 = null;
                    } else {
                        _tmp_7 = cursor.getInt(_cursorIndexOfConversationsforwardGroupType);
                    }
                    _item.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmp_7);
                    final String tmpForwardMessageId;
                    tmpForwardMessageId = cursor.getString(_cursorIndexOfConversationsforwardMessageId);
                    _item.forwardMessageId = tmpForwardMessageId;
                    final boolean tmpIsSeenSend;
                    final int _tmp_8;
                    _tmp_8 = cursor.getInt(_cursorIndexOfConversationsisSeenSend);
                    tmpIsSeenSend = _tmp_8 != 0;
                    _item.isSeenSend = tmpIsSeenSend;
                    final String tmpReplyMessageId;
                    tmpReplyMessageId = cursor.getString(_cursorIndexOfConversationsreplyMessageId);
                    _item.replyMessageId = tmpReplyMessageId;
                    // The edit time is a primitive long with no isNull test, like the send and
                    // receive times.
                    final long tmpEditTime;
                    tmpEditTime = cursor.getLong(_cursorIndexOfConversationseditTime);
                    _item.editTime = tmpEditTime;
                    final String tmpLinkPreviewJson;
                    tmpLinkPreviewJson = cursor.getString(_cursorIndexOfConversationslinkPreview);
                    _item.linkPreview = tmpLinkPreviewJson;
                    final String tmpContactIdForDirect;
                    tmpContactIdForDirect = cursor.getString(_cursorIndexOfConversationscontactIdForDirect);
                    _item.contactIdForDirect = tmpContactIdForDirect;
                }
                // The member part follows the same all-NULL rule as the conversation part: it is
                // null only when all 24 members_ columns are NULL, and it is built as soon as any
                // one of them holds a value.
                final UserProfile _relation;
                final boolean _cursorIndexOfMembersuserId_1 = cursor.isNull(_cursorIndexOfMembersuserId);
                _relation = (_cursorIndexOfMembersuserId_1 && cursor.isNull(_cursorIndexOfMembersnickName) && cursor.isNull(_cursorIndexOfMembersavatarUrl) && cursor.isNull(_cursorIndexOfMembersavatarThumbnailUrl) && cursor.isNull(_cursorIndexOfMembersappUserId) && cursor.isNull(_cursorIndexOfMembersstandardPhoneNumber) && cursor.isNull(_cursorIndexOfMemberslocalPhoneNumber) && cursor.isNull(_cursorIndexOfMemberslastOnline) && cursor.isNull(_cursorIndexOfMembersisLocalUser) && cursor.isNull(_cursorIndexOfMemberscanReply) && cursor.isNull(_cursorIndexOfMembersisAnouncer) && cursor.isNull(_cursorIndexOfMemberslocalName) && cursor.isNull(_cursorIndexOfMembersmoto) && cursor.isNull(_cursorIndexOfMemberslastPostion) && cursor.isNull(_cursorIndexOfMemberslocalImageUri) && cursor.isNull(_cursorIndexOfMembersisNewUser) && cursor.isNull(_cursorIndexOfMembersisSyncedContact) && cursor.isNull(_cursorIndexOfMembersisAppMember) && cursor.isNull(_cursorIndexOfMembersisPined) && cursor.isNull(_cursorIndexOfMembersisMute) && cursor.isNull(_cursorIndexOfMembersisDeactivatedUser) && cursor.isNull(_cursorIndexOfMembersisBlocked) && cursor.isNull(_cursorIndexOfMembersextra) && cursor.isNull(_cursorIndexOfMembersweight)) ? null : new UserProfile();
                // Each cursor value below is assigned to one UserProfile field; the column read
                // and the field written are paired explicitly in each step, so changing either
                // side affects only that one field.
                if(_relation != null) {
                    final String tmpUserId;
                    tmpUserId = cursor.getString(_cursorIndexOfMembersuserId);
                    _relation.userId = tmpUserId;
                    final String tmpNickName;
                    tmpNickName = cursor.getString(_cursorIndexOfMembersnickName);
                    _relation.name = tmpNickName;
                    final String tmpAvatarUrl;
                    tmpAvatarUrl = cursor.getString(_cursorIndexOfMembersavatarUrl);
                    _relation.nickname = tmpAvatarUrl;
                    final String tmpAvatarThumbnailUrl;
                    tmpAvatarThumbnailUrl = cursor.getString(_cursorIndexOfMembersavatarThumbnailUrl);
                    _relation.statusText = tmpAvatarThumbnailUrl;
                    final String tmpAppUserId;
                    tmpAppUserId = cursor.getString(_cursorIndexOfMembersappUserId);
                    _relation.phone = tmpAppUserId;
                    final String tmpStandardPhoneNumber;
                    tmpStandardPhoneNumber = cursor.getString(_cursorIndexOfMembersstandardPhoneNumber);
                    _relation.email = tmpStandardPhoneNumber;
                    final String tmpLocalPhoneNumber;
                    tmpLocalPhoneNumber = cursor.getString(_cursorIndexOfMemberslocalPhoneNumber);
                    _relation.photoPath = tmpLocalPhoneNumber;
                    // lastOnline keeps NULL as a null Long, while the boolean and text columns
                    // around it are read directly.
                    final Long tmpLastOnline;
                    if (cursor.isNull(_cursorIndexOfMemberslastOnline)) {
                        tmpLastOnline = null;
                    } else {
                        tmpLastOnline = cursor.getLong(_cursorIndexOfMemberslastOnline);
                    }
                    _relation.lastSeen = tmpLastOnline;
                    // Each flag in this part uses the same non-zero test as the conversation
                    // flags.
                    final boolean tmpIsLocalUser;
                    final int _tmp_9;
                    _tmp_9 = cursor.getInt(_cursorIndexOfMembersisLocalUser);
                    tmpIsLocalUser = _tmp_9 != 0;
                    _relation.blocked = tmpIsLocalUser;
                    final boolean tmpCanReply;
                    final int _tmp_10;
                    _tmp_10 = cursor.getInt(_cursorIndexOfMemberscanReply);
                    tmpCanReply = _tmp_10 != 0;
                    _relation.visible = tmpCanReply;
                    final boolean tmpIsAnouncer;
                    final int _tmp_11;
                    _tmp_11 = cursor.getInt(_cursorIndexOfMembersisAnouncer);
                    tmpIsAnouncer = _tmp_11 != 0;
                    _relation.muted = tmpIsAnouncer;
                    final String tmpLocalName;
                    tmpLocalName = cursor.getString(_cursorIndexOfMemberslocalName);
                    _relation.language = tmpLocalName;
                    final String tmpMoto;
                    tmpMoto = cursor.getString(_cursorIndexOfMembersmoto);
                    _relation.region = tmpMoto;
                    final String tmpLastPosition;
                    tmpLastPosition = cursor.getString(_cursorIndexOfMemberslastPostion);
                    _relation.timeZone = tmpLastPosition;
                    final String tmpLocalImageUri;
                    tmpLocalImageUri = cursor.getString(_cursorIndexOfMemberslocalImageUri);
                    _relation.bio = tmpLocalImageUri;
                    final boolean tmpIsNewUser;
                    final int _tmp_12;
                    _tmp_12 = cursor.getInt(_cursorIndexOfMembersisNewUser);
                    tmpIsNewUser = _tmp_12 != 0;
                    _relation.online = tmpIsNewUser;
                    final boolean tmpIsSyncedContact;
                    final int _tmp_13;
                    _tmp_13 = cursor.getInt(_cursorIndexOfMembersisSyncedContact);
                    tmpIsSyncedContact = _tmp_13 != 0;
                    _relation.verified = tmpIsSyncedContact;
                    final boolean tmpIsAppMember;
                    final int _tmp_14;
                    _tmp_14 = cursor.getInt(_cursorIndexOfMembersisAppMember);
                    tmpIsAppMember = _tmp_14 != 0;
                    _relation.appMember = tmpIsAppMember;
                    final boolean tmpIsPined;
                    final int _tmp_15;
                    _tmp_15 = cursor.getInt(_cursorIndexOfMembersisPined);
                    tmpIsPined = _tmp_15 != 0;
                    _relation.notificationsEnabled = tmpIsPined;
                    final boolean tmpIsMute;
                    final int _tmp_16;
                    _tmp_16 = cursor.getInt(_cursorIndexOfMembersisMute);
                    tmpIsMute = _tmp_16 != 0;
                    _relation.favorite = tmpIsMute;
                    final boolean tmpIsDeactivatedUser;
                    final int _tmp_17;
                    _tmp_17 = cursor.getInt(_cursorIndexOfMembersisDeactivatedUser);
                    tmpIsDeactivatedUser = _tmp_17 != 0;
                    _relation.deleted = tmpIsDeactivatedUser;
                    final boolean tmpIsBlocked;
                    final int _tmp_18;
                    _tmp_18 = cursor.getInt(_cursorIndexOfMembersisBlocked);
                    tmpIsBlocked = _tmp_18 != 0;
                    _relation.pinned = tmpIsBlocked;
                    final String tmpExtra_1;
                    tmpExtra_1 = cursor.getString(_cursorIndexOfMembersextra);
                    _relation.deviceToken = tmpExtra_1;
                    // weight is read as a primitive int with no isNull test.
                    final int tmpWeight;
                    tmpWeight = cursor.getInt(_cursorIndexOfMembersweight);
                    _relation.weight = tmpWeight;
                }
                // The file part is built under the same rule over its 20 files_ columns: null only
                // when all of them are NULL.
                final TransferItem _relation_1;
                final boolean _cursorIndexOfFilesid_1 = cursor.isNull(_cursorIndexOfFilesid);
                _relation_1 = (_cursorIndexOfFilesid_1 && cursor.isNull(_cursorIndexOfFilesfileUri) && cursor.isNull(_cursorIndexOfFilesfileUrl) && cursor.isNull(_cursorIndexOfFilesserverFileId) && cursor.isNull(_cursorIndexOfFilestype) && cursor.isNull(_cursorIndexOfFilesname) && cursor.isNull(_cursorIndexOfFilessize) && cursor.isNull(_cursorIndexOfFilesprogress) && cursor.isNull(_cursorIndexOfFilesthumbnailUri) && cursor.isNull(_cursorIndexOfFilesthumbnailUrl) && cursor.isNull(_cursorIndexOfFilesduration) && cursor.isNull(_cursorIndexOfFilesdownloadState) && cursor.isNull(_cursorIndexOfFilesthumbnailDownloadState) && cursor.isNull(_cursorIndexOfFilesaudioState) && cursor.isNull(_cursorIndexOfFilesaudioPlayingTime) && cursor.isNull(_cursorIndexOfFilesimageWidth) && cursor.isNull(_cursorIndexOfFilesimageHeight) && cursor.isNull(_cursorIndexOfFilesdownloadTaskId) && cursor.isNull(_cursorIndexOfFilesextra) && cursor.isNull(_cursorIndexOfFileshs)) ? null : new TransferItem();
                if(_relation_1 != null) {
                    // transferId is a boxed Long, so when files_id is NULL but another file column
                    // is set, the item is built with a null id rather than 0.
                    final Long tmpId;
                    if (cursor.isNull(_cursorIndexOfFilesid)) {
                        tmpId = null;
                    } else {
                        tmpId = cursor.getLong(_cursorIndexOfFilesid);
                    }
                    _relation_1.transferId = tmpId;
                    final String tmpFileUri;
                    tmpFileUri = cursor.getString(_cursorIndexOfFilesfileUri);
                    _relation_1.localUri = tmpFileUri;
                    final String tmpFileUrl;
                    tmpFileUrl = cursor.getString(_cursorIndexOfFilesfileUrl);
                    _relation_1.fileName = tmpFileUrl;
                    final String tmpServerFileId;
                    tmpServerFileId = cursor.getString(_cursorIndexOfFilesserverFileId);
                    _relation_1.cacheKey = tmpServerFileId;
                    // The file type integer goes through FileTypeConverter.fromOrdinal and is read
                    // without an isNull test.
                    final int _tmp_19;
                    _tmp_19 = cursor.getInt(_cursorIndexOfFilestype);
                    _relation_1.fileType = FileTypeConverter.fromOrdinal(_tmp_19);
                    final String tmpName;
                    tmpName = cursor.getString(_cursorIndexOfFilesname);
                    _relation_1.remoteUrl = tmpName;
                    final long tmpSize;
                    tmpSize = cursor.getLong(_cursorIndexOfFilessize);
                    _relation_1.fileSize = tmpSize;
                    final int tmpProgress;
                    tmpProgress = cursor.getInt(_cursorIndexOfFilesprogress);
                    _relation_1.progress = tmpProgress;
                    final String tmpThumbnailUri;
                    tmpThumbnailUri = cursor.getString(_cursorIndexOfFilesthumbnailUri);
                    _relation_1.previewUri = tmpThumbnailUri;
                    final String tmpThumbnailUrl;
                    tmpThumbnailUrl = cursor.getString(_cursorIndexOfFilesthumbnailUrl);
                    _relation_1.threadId = tmpThumbnailUrl;
                    // duration is nullable: a NULL column gives a null Integer rather than 0.
                    final Integer tmpDuration;
                    if (cursor.isNull(_cursorIndexOfFilesduration)) {
                        tmpDuration = null;
                    } else {
                        tmpDuration = cursor.getInt(_cursorIndexOfFilesduration);
                    }
                    _relation_1.priority = tmpDuration;
                    // Both state columns are decoded by the same DownloadStateConverter and
                    // assigned through setters rather than direct field writes, so whatever those
                    // setters do runs once for each loaded row.
                    final int _tmp_20;
                    _tmp_20 = cursor.getInt(_cursorIndexOfFilesdownloadState);
                    _relation_1.setDownloadState(DownloadStateConverter.fromOrdinal(_tmp_20));
                    final int _tmp_21;
                    _tmp_21 = cursor.getInt(_cursorIndexOfFilesthumbnailDownloadState);
                    _relation_1.setUploadState(DownloadStateConverter.fromOrdinal(_tmp_21));
                    // audioState is nullable, so a NULL column passes null into
                    // AudioStateConverter.fromOrdinal.
                    final Integer _tmp_22;
                    if (cursor.isNull(_cursorIndexOfFilesaudioState)) {
                        _tmp_22 = null;
                    } else {
                        _tmp_22 = cursor.getInt(_cursorIndexOfFilesaudioState);
                    }
                    _relation_1.audioState = AudioStateConverter.fromOrdinal(_tmp_22);
                    // Playback time, width and height are primitive ints read without an isNull
                    // test.
                    final int tmpAudioPlayingTimeMillis;
                    tmpAudioPlayingTimeMillis = cursor.getInt(_cursorIndexOfFilesaudioPlayingTime);
                    _relation_1.playbackPosition = tmpAudioPlayingTimeMillis;
                    final int tmpImageWidth;
                    tmpImageWidth = cursor.getInt(_cursorIndexOfFilesimageWidth);
                    _relation_1.width = tmpImageWidth;
                    final int tmpImageHeight;
                    tmpImageHeight = cursor.getInt(_cursorIndexOfFilesimageHeight);
                    _relation_1.height = tmpImageHeight;
                    // A boxed Integer keeps a NULL download task id as null instead of 0.
                    final Integer tmpDownloadTaskId;
                    if (cursor.isNull(_cursorIndexOfFilesdownloadTaskId)) {
                        tmpDownloadTaskId = null;
                    } else {
                        tmpDownloadTaskId = cursor.getInt(_cursorIndexOfFilesdownloadTaskId);
                    }
                    _relation_1.retryCount = tmpDownloadTaskId;
                    final String tmpExtra_2;
                    tmpExtra_2 = cursor.getString(_cursorIndexOfFilesextra);
                    _relation_1.extraData = tmpExtra_2;
                    // The last file column is read as a plain int with no isNull test.
                    final int tmpHs;
                    tmpHs = cursor.getInt(_cursorIndexOfFileshs);
                    _relation_1.maxRetries = tmpHs;
                }
                // Every row yields one ConversationItem even when all three parts are null, so the
                // list size equals the number of cursor rows. Example: 5 rows, two without a
                // member and one with nothing at all, still give 5 items.
                final ConversationItem _item_1 = new ConversationItem();
                _item_1.conversation = _item;
                _item_1.member = _relation;
                _item_1.file = _relation_1;
                _result.add(_item_1);
            }
            // The return value is computed before the finally block runs. The items hold values
            // read from the cursor, not the cursor itself, so closing it does not affect them.
            return _result;
        } finally {
            // Runs on normal return and on any exception, including a missing-column failure, so
            // the cursor is not left open.
            cursor.close();
        }
    }

    /**
     * Releases the query only when the loader is garbage-collected. Releasing it at the end of
     * compute() would break the next recompute, which runs the same query object again.
     */
    @Override
    protected final void finalize() {
        query.release();
    }
}
