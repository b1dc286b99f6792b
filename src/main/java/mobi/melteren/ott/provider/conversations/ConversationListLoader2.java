/*
 * Runs one Room query that joins conversations with their sticker, member and file rows, and turns
 * each cursor row into a ConversationItem holding four nullable parts. As a ComputableLiveData it
 * recomputes on its executor. On the first run, queryConversations registers an invalidation
 * observer for the four tables on the DAO's database, so that later changes to those tables reach
 * the observer. The same query object serves every computation and is released only when the
 * loader is finalized. Column positions are looked up by alias on each run, and each part is built
 * only when at least one of its columns is non-null.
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
import mobi.melteren.ott.provider.enums.StickerDownloadStateConverter;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.stickers.Sticker;

/**
 * Live list of joined conversation rows. The caller supplies the executor on which compute runs
 * and a prepared query whose projection must carry every aliased column read below.
 */
final class ConversationListLoader2 extends androidx.lifecycle.ComputableLiveData {
    /**
     * Created on the first compute and held here because the tracker keeps only a weak reference
     * to it. Without this field the observer could be collected, and table changes would no longer
     * reach it.
     */
    private androidx.room.InvalidationTracker.Observer observer;

    /**
     * Reused on every compute and released in finalize, so it must not be released elsewhere while
     * this loader can still compute.
     */
    final androidx.room.RoomSQLiteQuery query;

    /**
     * Supplies the database (__db) both for running the query and for its invalidation tracker.
     */
    final ConversationDaoImpl dao;

    /**
     * No query runs here. The first run happens when ComputableLiveData schedules compute on the
     * given executor.
     */
    ConversationListLoader2(ConversationDaoImpl conversationDaoImpl, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = conversationDaoImpl;
        this.query = query;
    }

    /**
     * ComputableLiveData calls this on its executor whenever the data is invalid and observed. The
     * returned list becomes the new value.
     */
    @Override
    public final Object compute() {
        return queryConversations();
    }

    /**
     * Builds one ConversationItem per cursor row, in cursor order. A query with no rows yields an
     * empty list, never null.
     */
    private List<ConversationItem> queryConversations() {
        // The observer is set up lazily, so repeated computes register it only once.
        if (observer == null) {
            observer = new InvalidationObserver(this, "conversations", "stickers", "members", "files");
            // Registration happens before the query executes, so a change to any of the four
            // tables made after this point still reaches the observer instead of being missed.
            dao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs the prepared query on the executor thread. The finally block closes the cursor
        // whatever happens next, including a failed column lookup below.
        final Cursor _cursor = dao.__db.query(this.query);
        try {
            // Each lookup throws IllegalArgumentException if the alias is absent from the
            // projection. Renaming a column in the query without updating these strings therefore
            // fails on the first compute instead of returning misplaced data. Resolving the
            // indexes once before the loop avoids a lookup per row.
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirectionType = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfEventState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfFileId = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfStickerId = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLikes = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfVisits = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfMyLike = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMyVote = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNeedNotify = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardUserPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardUserName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardUserGroupType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsSeenSend = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfReplyMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirect = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");

            // Sticker columns. The _2 suffixes mark index names that would otherwise clash with
            // conversation columns, for example stickers_sticker_id against
            // conversations_sticker_id.
            final int _cursorIndexOfCompleteStickerId = _cursor.getColumnIndexOrThrow("stickers_complete_sticker_id");
            final int _cursorIndexOfStickerId_2 = _cursor.getColumnIndexOrThrow("stickers_sticker_id");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("stickers_package_id");
            final int _cursorIndexOfStickerVersion = _cursor.getColumnIndexOrThrow("stickers_sticker_version");
            final int _cursorIndexOfOriginalUri = _cursor.getColumnIndexOrThrow("stickers_original_uri");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("stickers_thumbnail_uri");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("stickers_download_state");
            final int _cursorIndexOfXAxis = _cursor.getColumnIndexOrThrow("stickers_x_axis");
            final int _cursorIndexOfYAxis = _cursor.getColumnIndexOrThrow("stickers_y_axis");
            final int _cursorIndexOfVerSpan = _cursor.getColumnIndexOrThrow("stickers_ver_span");
            final int _cursorIndexOfHorSpan = _cursor.getColumnIndexOrThrow("stickers_hor_span");
            final int _cursorIndexOfViewMultiplier = _cursor.getColumnIndexOrThrow("stickers_view_multiplier");
            final int _cursorIndexOfExtra_2 = _cursor.getColumnIndexOrThrow("stickers_extra");

            // Member columns from the joined members table. They follow the same _2 and _3 suffix
            // scheme wherever a name repeats.
            final int _cursorIndexOfPeerUserId_2 = _cursor.getColumnIndexOrThrow("members_user_id");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("members_nick_name");
            final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("members_avatar_url");
            final int _cursorIndexOfAvatarThumbnailUrl = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int _cursorIndexOfAppUserId = _cursor.getColumnIndexOrThrow("members_soroush_id");
            final int _cursorIndexOfStandardPhoneNumber = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int _cursorIndexOfLocalPhoneNumber = _cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("members_last_online");
            final int _cursorIndexOfIsLocalUser = _cursor.getColumnIndexOrThrow("members_is_local_user");
            final int _cursorIndexOfCanReply = _cursor.getColumnIndexOrThrow("members_can_reply");
            final int _cursorIndexOfAnnouncer = _cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int _cursorIndexOfLocalName = _cursor.getColumnIndexOrThrow("members_local_name");
            final int _cursorIndexOfMoto = _cursor.getColumnIndexOrThrow("members_moto");
            final int _cursorIndexOfLastPosition = _cursor.getColumnIndexOrThrow("members_last_position");
            final int _cursorIndexOfLocalImageUris = _cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int _cursorIndexOfIsNewUsers = _cursor.getColumnIndexOrThrow("members_is_new_user");
            final int _cursorIndexOfIsSyncedContact = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int _cursorIndexOfIsAppMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int _cursorIndexOfIsPined = _cursor.getColumnIndexOrThrow("members_is_pined");
            final int _cursorIndexOfIsMute = _cursor.getColumnIndexOrThrow("members_is_mute");
            final int _cursorIndexOfIsDeactivatedUser = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("members_is_blocked");
            final int _cursorIndexOfExtra_3 = _cursor.getColumnIndexOrThrow("members_extra");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");

            // File columns. Several files_* aliases share suffixes with sticker columns, hence the
            // _2 and _4 index names.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfServerFileId = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfType_2 = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfThumbnailUri_2 = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfDownloadState_2 = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailDownloadState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfDownloadTaskId = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfExtra_4 = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfHowShared = _cursor.getColumnIndexOrThrow("files_HS");

            // Capacity comes from the row count, so the list does not regrow. Every row adds
            // exactly one item, even when all four parts are null.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0, and
            // false ends the loop. A zero-row cursor goes straight to the return.
            while (_cursor.moveToNext()) {
                // Stays null when the conversation side of the join has no data in this row.
                final ConversationEntity _item;

                // a joined part whose columns are all null yields no entity
                final boolean _tmpIsNull2 = _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfEvent)
                        && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime)
                        && _cursor.isNull(_cursorIndexOfDirectionType) && _cursor.isNull(_cursorIndexOfEventState) && _cursor.isNull(_cursorIndexOfParty)
                        && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfGroupType) && _cursor.isNull(_cursorIndexOfFileId)
                        && _cursor.isNull(_cursorIndexOfStickerId) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLikes)
                        && _cursor.isNull(_cursorIndexOfVisits) && _cursor.isNull(_cursorIndexOfMyVisit) && _cursor.isNull(_cursorIndexOfMyLike)
                        && _cursor.isNull(_cursorIndexOfMyVote) && _cursor.isNull(_cursorIndexOfIsNeedNotify) && _cursor.isNull(_cursorIndexOfForwardUserPeerId)
                        && _cursor.isNull(_cursorIndexOfForwardUserName) && _cursor.isNull(_cursorIndexOfForwardUserGroupType) && _cursor.isNull(_cursorIndexOfForwardMessageId)
                        && _cursor.isNull(_cursorIndexOfIsSeenSend) && _cursor.isNull(_cursorIndexOfReplyMessageId) && _cursor.isNull(_cursorIndexOfEditTime)
                        && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirect);
                // Only an all-null conversation part counts as absent, and one non-null column is
                // enough to build the entity. Its other NULL columns then take the cursor
                // defaults: null for getString, and 0 for getInt and getLong.
                if (_tmpIsNull2) {
                    _item = null;
                } else {
                    _item = new ConversationEntity();
                    // Text columns pass NULL through as null.
                    _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    // Enum columns are stored as ordinals and mapped back by the converter. A NULL
                    // ordinal reads as 0 here, so the converter sees 0, not null.
                    _item.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType));
                    _item.event = _cursor.getString(_cursorIndexOfEvent);
                    // Timestamps are read as longs, and NULL becomes 0, so a zero sendTime can
                    // also mean the column was empty.
                    _item.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _item.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _item.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirectionType));
                    _item.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventState));
                    _item.party = _cursor.getString(_cursorIndexOfParty);
                    _item.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);

                    // Unlike the other enums, the group type is boxed, so a NULL column reaches
                    // the converter as null rather than as ordinal 0. Keep this path if the
                    // converter must tell "absent" apart from the first value.
                    final Integer _tmpChatType;
                    if (_cursor.isNull(_cursorIndexOfGroupType)) {
                        _tmpChatType = null;
                    } else {
                        _tmpChatType = _cursor.getInt(_cursorIndexOfGroupType);
                    }
                    _item.groupType = ChatTypeConverter.fromOrdinal(_tmpChatType);

                    // fileId is a nullable Long, so a conversation without a file keeps null
                    // instead of id 0. For example, NULL gives null and 42 gives 42L.
                    if (_cursor.isNull(_cursorIndexOfFileId)) {
                        _item.fileId = null;
                    } else {
                        _item.fileId = _cursor.getLong(_cursorIndexOfFileId);
                    }

                    _item.stickerId = _cursor.getString(_cursorIndexOfStickerId);
                    _item.extra = _cursor.getString(_cursorIndexOfExtra);
                    _item.likes = _cursor.getLong(_cursorIndexOfLikes);
                    _item.visits = _cursor.getLong(_cursorIndexOfVisits);
                    // Flags are stored as integers, and any non-zero value is true. So 1 gives
                    // true, and both 0 and NULL give false.
                    _item.myVisit = _cursor.getInt(_cursorIndexOfMyVisit) != 0;
                    _item.myLike = _cursor.getInt(_cursorIndexOfMyLike) != 0;
                    _item.myVote = _cursor.getString(_cursorIndexOfMyVote);
                    _item.isNeedNotify = _cursor.getInt(_cursorIndexOfIsNeedNotify) != 0;
                    _item.forwardUserId = _cursor.getString(_cursorIndexOfForwardUserPeerId);
                    _item.forwardName = _cursor.getString(_cursorIndexOfForwardUserName);

                    // Uses the same boxed path as the group type, so a message with no forward
                    // source gets a null forward type.
                    final Integer _tmpForwardType;
                    if (_cursor.isNull(_cursorIndexOfForwardUserGroupType)) {
                        _tmpForwardType = null;
                    } else {
                        _tmpForwardType = _cursor.getInt(_cursorIndexOfForwardUserGroupType);
                    }
                    _item.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpForwardType);

                    _item.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    _item.isSeenSend = _cursor.getInt(_cursorIndexOfIsSeenSend) != 0;
                    _item.replyMessageId = _cursor.getString(_cursorIndexOfReplyMessageId);
                    // editTime becomes 0 when the column is NULL, like the other long timestamps.
                    _item.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _item.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _item.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirect);
                }


                // Stays null when the row carries no sticker data.
                final Sticker _item_2;

                // Applies the same all-null rule to the thirteen sticker columns.
                final boolean _tmpIsNull6 = _cursor.isNull(_cursorIndexOfCompleteStickerId) && _cursor.isNull(_cursorIndexOfStickerId_2) && _cursor.isNull(_cursorIndexOfPackageId)
                        && _cursor.isNull(_cursorIndexOfStickerVersion) && _cursor.isNull(_cursorIndexOfOriginalUri) && _cursor.isNull(_cursorIndexOfThumbnailUri)
                        && _cursor.isNull(_cursorIndexOfDownloadState) && _cursor.isNull(_cursorIndexOfXAxis) && _cursor.isNull(_cursorIndexOfYAxis)
                        && _cursor.isNull(_cursorIndexOfVerSpan) && _cursor.isNull(_cursorIndexOfHorSpan) && _cursor.isNull(_cursorIndexOfViewMultiplier)
                        && _cursor.isNull(_cursorIndexOfExtra_2);
                if (_tmpIsNull6) {
                    _item_2 = null;
                } else {
                    // Numeric sticker fields read NULL as 0. For example, a row with only the
                    // complete id set gets packageId 0, version 0 and spans 0.
                    _item_2 = new Sticker();
                    _item_2.completeStickerId = _cursor.getString(_cursorIndexOfCompleteStickerId);
                    // The short sticker id column is read as an int into stickerId. The full
                    // sticker id is taken from the complete id column.
                    _item_2.stickerId = _cursor.getInt(_cursorIndexOfStickerId_2);
                    _item_2.packageId = _cursor.getInt(_cursorIndexOfPackageId);
                    _item_2.stickerVersion = _cursor.getInt(_cursorIndexOfStickerVersion);
                    _item_2.originalUri = _cursor.getString(_cursorIndexOfOriginalUri);
                    _item_2.thumbnailUri = _cursor.getString(_cursorIndexOfThumbnailUri);
                    // Download state is read as an ordinal, and a NULL column is passed to the
                    // converter as 0.
                    _item_2.downloadState = StickerDownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState));
                    _item_2.xAxis = _cursor.getInt(_cursorIndexOfXAxis);
                    _item_2.yAxis = _cursor.getInt(_cursorIndexOfYAxis);
                    _item_2.verSpan = _cursor.getInt(_cursorIndexOfVerSpan);
                    _item_2.horSpan = _cursor.getInt(_cursorIndexOfHorSpan);
                    _item_2.viewMultiplier = _cursor.getInt(_cursorIndexOfViewMultiplier);
                    _item_2.extra = _cursor.getString(_cursorIndexOfExtra_2);
                }


                // Stays null when no member row was joined.
                final UserProfile _item_3;

                // Applies the same all-null rule to the member columns.
                final boolean _tmpIsNull4 = _cursor.isNull(_cursorIndexOfPeerUserId_2) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfAvatarUrl)
                        && _cursor.isNull(_cursorIndexOfAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfAppUserId) && _cursor.isNull(_cursorIndexOfStandardPhoneNumber)
                        && _cursor.isNull(_cursorIndexOfLocalPhoneNumber) && _cursor.isNull(_cursorIndexOfLastOnline) && _cursor.isNull(_cursorIndexOfIsLocalUser)
                        && _cursor.isNull(_cursorIndexOfCanReply) && _cursor.isNull(_cursorIndexOfAnnouncer) && _cursor.isNull(_cursorIndexOfLocalName)
                        && _cursor.isNull(_cursorIndexOfMoto) && _cursor.isNull(_cursorIndexOfLastPosition) && _cursor.isNull(_cursorIndexOfLocalImageUris)
                        && _cursor.isNull(_cursorIndexOfIsNewUsers) && _cursor.isNull(_cursorIndexOfIsSyncedContact) && _cursor.isNull(_cursorIndexOfIsAppMember)
                        && _cursor.isNull(_cursorIndexOfIsPined) && _cursor.isNull(_cursorIndexOfIsMute) && _cursor.isNull(_cursorIndexOfIsDeactivatedUser)
                        && _cursor.isNull(_cursorIndexOfIsBlocked) && _cursor.isNull(_cursorIndexOfExtra_3) && _cursor.isNull(_cursorIndexOfWeight);
                if (_tmpIsNull4) {
                    _item_3 = null;
                } else {
                    // String columns copy NULL as null, while the primitive fields below fall back
                    // to 0 or false.
                    _item_3 = new UserProfile();
                    _item_3.userId = _cursor.getString(_cursorIndexOfPeerUserId_2);
                    _item_3.name = _cursor.getString(_cursorIndexOfNickName);
                    _item_3.nickname = _cursor.getString(_cursorIndexOfAvatarUrl);
                    _item_3.statusText = _cursor.getString(_cursorIndexOfAvatarThumbnailUrl);
                    _item_3.phone = _cursor.getString(_cursorIndexOfAppUserId);
                    _item_3.email = _cursor.getString(_cursorIndexOfStandardPhoneNumber);
                    _item_3.photoPath = _cursor.getString(_cursorIndexOfLocalPhoneNumber);

                    // lastSeen is boxed, so an unknown last-online time stays null rather than 0.
                    if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                        _item_3.lastSeen = null;
                    } else {
                        _item_3.lastSeen = _cursor.getLong(_cursorIndexOfLastOnline);
                    }

                    // Integer flags: any non-zero value is true, and 0 or NULL is false.
                    _item_3.blocked = _cursor.getInt(_cursorIndexOfIsLocalUser) != 0;
                    _item_3.visible = _cursor.getInt(_cursorIndexOfCanReply) != 0;
                    _item_3.muted = _cursor.getInt(_cursorIndexOfAnnouncer) != 0;
                    _item_3.language = _cursor.getString(_cursorIndexOfLocalName);
                    _item_3.region = _cursor.getString(_cursorIndexOfMoto);
                    _item_3.timeZone = _cursor.getString(_cursorIndexOfLastPosition);
                    _item_3.bio = _cursor.getString(_cursorIndexOfLocalImageUris);
                    _item_3.online = _cursor.getInt(_cursorIndexOfIsNewUsers) != 0;
                    _item_3.verified = _cursor.getInt(_cursorIndexOfIsSyncedContact) != 0;
                    _item_3.appMember = _cursor.getInt(_cursorIndexOfIsAppMember) != 0;
                    _item_3.notificationsEnabled = _cursor.getInt(_cursorIndexOfIsPined) != 0;
                    _item_3.favorite = _cursor.getInt(_cursorIndexOfIsMute) != 0;
                    _item_3.deleted = _cursor.getInt(_cursorIndexOfIsDeactivatedUser) != 0;
                    _item_3.pinned = _cursor.getInt(_cursorIndexOfIsBlocked) != 0;
                    _item_3.deviceToken = _cursor.getString(_cursorIndexOfExtra_3);
                    // weight is a primitive int, so NULL becomes 0.
                    _item_3.weight = _cursor.getInt(_cursorIndexOfWeight);
                }


                // Stays null when no file row was joined.
                final TransferItem _item_4;

                // Applies the same all-null rule to the twenty file columns.
                final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileUri) && _cursor.isNull(_cursorIndexOfFileUrl)
                        && _cursor.isNull(_cursorIndexOfServerFileId) && _cursor.isNull(_cursorIndexOfType_2) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfThumbnailUri_2)
                        && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState_2)
                        && _cursor.isNull(_cursorIndexOfThumbnailDownloadState) && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime)
                        && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight) && _cursor.isNull(_cursorIndexOfDownloadTaskId)
                        && _cursor.isNull(_cursorIndexOfExtra_4) && _cursor.isNull(_cursorIndexOfHowShared);
                if (_tmpIsNull) {
                    _item_4 = null;
                } else {
                    _item_4 = new TransferItem();

                    // Nullable id: NULL stays null rather than becoming 0.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _item_4.transferId = null;
                    } else {
                        _item_4.transferId = _cursor.getLong(_cursorIndexOfId);
                    }

                    _item_4.localUri = _cursor.getString(_cursorIndexOfFileUri);
                    _item_4.fileName = _cursor.getString(_cursorIndexOfFileUrl);
                    _item_4.cacheKey = _cursor.getString(_cursorIndexOfServerFileId);
                    _item_4.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType_2));
                    _item_4.remoteUrl = _cursor.getString(_cursorIndexOfName);
                    _item_4.fileSize = _cursor.getLong(_cursorIndexOfSize);
                    _item_4.progress = _cursor.getInt(_cursorIndexOfProgress);
                    _item_4.previewUri = _cursor.getString(_cursorIndexOfThumbnailUri_2);
                    _item_4.threadId = _cursor.getString(_cursorIndexOfThumbnailUrl);

                    // Boxed read, so 30 gives 30 and NULL gives null.
                    if (_cursor.isNull(_cursorIndexOfDuration)) {
                        _item_4.priority = null;
                    } else {
                        _item_4.priority = _cursor.getInt(_cursorIndexOfDuration);
                    }

                    // These two states are written through setters rather than direct field
                    // writes. Both converters receive 0 when their column is NULL.
                    _item_4.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState_2)));
                    _item_4.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailDownloadState)));

                    // Boxed, so AudioStateConverter receives null for a NULL column instead of
                    // ordinal 0.
                    final Integer _tmpAudioState;
                    if (_cursor.isNull(_cursorIndexOfAudioState)) {
                        _tmpAudioState = null;
                    } else {
                        _tmpAudioState = _cursor.getInt(_cursorIndexOfAudioState);
                    }
                    _item_4.audioState = AudioStateConverter.fromOrdinal(_tmpAudioState);

                    _item_4.playbackPosition = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                    _item_4.width = _cursor.getInt(_cursorIndexOfImageWidth);
                    _item_4.height = _cursor.getInt(_cursorIndexOfImageHeight);

                    // Follows the same boxed pattern, so NULL leaves retryCount null.
                    final Integer _tmpTaskId;
                    if (_cursor.isNull(_cursorIndexOfDownloadTaskId)) {
                        _tmpTaskId = null;
                    } else {
                        _tmpTaskId = _cursor.getInt(_cursorIndexOfDownloadTaskId);
                    }
                    _item_4.retryCount = _tmpTaskId;

                    _item_4.extraData = _cursor.getString(_cursorIndexOfExtra_4);
                    // Primitive int read, so NULL becomes 0.
                    _item_4.maxRetries = _cursor.getInt(_cursorIndexOfHowShared);
                }


                // Built for every row, and any of its four parts may be null, so consumers must
                // check each part before use.
                final ConversationItem _item_5 = new ConversationItem();
                _item_5.conversation = _item;
                _item_5.sticker = _item_2;
                _item_5.member = _item_3;
                _item_5.file = _item_4;
                _result.add(_item_5);
            }
            // The list is complete before the finally block closes the cursor. The items hold
            // values read out of the cursor, not references to it.
            return _result;
        } finally {
            // Runs on success or on exception, so a failed column lookup or converter call does
            // not leave the cursor open.
            _cursor.close();
        }
    }


    /**
     * Release is tied to garbage collection, so the pooled query is returned only when this loader
     * is collected, at a time that cannot be predicted.
     */
    @Override
    protected final void finalize() {
        // No compute can follow this release, because the loader is already unreachable by the
        // time it is finalized.
        query.release();
    }
}
