/*
 * Runs one joined Room query and turns each cursor row into a ConversationItem made of up to four
 * parts: a conversation entity, a sticker, a member profile and a transfer item. As a
 * ComputableLiveData, the list is built in compute on the executor given to the constructor. On
 * the first compute it registers a weak invalidation observer on the four source tables, so any
 * write to them calls invalidate and the query runs again, producing a fresh list. Columns are
 * found by name with a table prefix. The pooled query is released only in finalize.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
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

final class ConversationDetailsLoader extends ComputableLiveData<List<ConversationItem>> {
    /**
     * Bound once at construction and run unchanged on every recompute, so each refresh uses the
     * same SQL and the same argument values.
     */
    private final RoomSQLiteQuery query;
    /**
     * Kept as a field because the tracker holds it only weakly; while this loader is reachable the
     * observer stays alive and keeps firing. Null until the first compute.
     */
    private InvalidationTracker.Observer observer;
    /**
     * Its __db supplies both the invalidation tracker and the query execution.
     */
    final ConversationDaoImpl dao;

    /**
     * The executor is handed to ComputableLiveData, which runs compute on it rather than on the
     * caller's thread.
     */
    ConversationDetailsLoader(ConversationDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Invoked by ComputableLiveData on its executor, first when the live data becomes active and
     * again after each invalidate.
     */
    @Override
    public final List<ConversationItem> compute() {
        return queryDetails();
    }

    private List<ConversationItem> queryDetails() {
        // Registration happens lazily and only once, on the first compute, because the field is
        // set right after and never cleared.
        if (observer == null) {
            // Watches exactly the four tables whose columns the query reads, so a change to a
            // conversation, sticker, member or file row triggers a reload.
            observer = new InvalidationTracker.Observer("conversations", "stickers", "members", "files") {
                @Override
                public final void onInvalidated(Set<String> tables) {
                    // Marks the current list stale; ComputableLiveData then runs compute again and
                    // publishes the new result.
                    invalidate();
                }
            };
            // A weak observer does not pin this loader in memory, so the tracker stops calling it
            // once the loader and its observer field are collected.
            dao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Runs synchronously on the calling executor thread; the cursor is closed in the finally
        // block below even if a column lookup throws.
        final Cursor cursor = dao.__db.query(query);
        try {
            // Indexes are resolved once per compute, not once per row. Each name is the table name
            // plus an underscore plus the column, and getColumnIndexOrThrow throws
            // IllegalArgumentException if the query does not return that column, so the SQL must
            // keep these aliases. There are 85 lookups: 28 conversation, 13 sticker, 24 member and
            // 20 file columns.
            final int indexConversationMessageId = cursor.getColumnIndexOrThrow("conversations_message_id");
            final int indexConversationEventType = cursor.getColumnIndexOrThrow("conversations_event_type");
            final int indexConversationEvent = cursor.getColumnIndexOrThrow("conversations_event");
            final int indexConversationSendTime = cursor.getColumnIndexOrThrow("conversations_send_time");
            final int indexConversationReceiveTime = cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int indexConversationDirectionType = cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int indexConversationEventState = cursor.getColumnIndexOrThrow("conversations_event_state");
            final int indexConversationParty = cursor.getColumnIndexOrThrow("conversations_party");
            final int indexConversationPeerUserId = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int indexConversationGroupType = cursor.getColumnIndexOrThrow("conversations_group_type");
            final int indexConversationFileId = cursor.getColumnIndexOrThrow("conversations_file_id");
            final int indexConversationStickerId = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int indexConversationExtra = cursor.getColumnIndexOrThrow("conversations_extra");
            final int indexConversationLikes = cursor.getColumnIndexOrThrow("conversations_likes");
            final int indexConversationVisits = cursor.getColumnIndexOrThrow("conversations_visits");
            final int indexConversationMyVisit = cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int indexConversationMyLike = cursor.getColumnIndexOrThrow("conversations_my_like");
            final int indexConversationMyVote = cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int indexConversationIsNeedNotify = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int indexConversationForwardUserId = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int indexConversationForwardName = cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int indexConversationForwardGroupType = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int indexConversationForwardMessageId = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int indexConversationIsSeenSend = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int indexConversationReplyMessageId = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int indexConversationEditTime = cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int indexConversationLinkPreview = cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int indexConversationContactIdForDirect = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Sticker columns start here; these 13 decide below whether the row has a sticker
            // part.
            final int indexStickerCompleteStickerId = cursor.getColumnIndexOrThrow("stickers_complete_sticker_id");
            final int indexStickerStickerId = cursor.getColumnIndexOrThrow("stickers_sticker_id");
            final int indexStickerPackageId = cursor.getColumnIndexOrThrow("stickers_package_id");
            final int indexStickerStickerVersion = cursor.getColumnIndexOrThrow("stickers_sticker_version");
            final int indexStickerOriginalUri = cursor.getColumnIndexOrThrow("stickers_original_uri");
            final int indexStickerThumbnailUri = cursor.getColumnIndexOrThrow("stickers_thumbnail_uri");
            final int indexStickerDownloadState = cursor.getColumnIndexOrThrow("stickers_download_state");
            final int indexStickerXAxis = cursor.getColumnIndexOrThrow("stickers_x_axis");
            final int indexStickerYAxis = cursor.getColumnIndexOrThrow("stickers_y_axis");
            final int indexStickerVerSpan = cursor.getColumnIndexOrThrow("stickers_ver_span");
            final int indexStickerHorSpan = cursor.getColumnIndexOrThrow("stickers_hor_span");
            final int indexStickerViewMultiplier = cursor.getColumnIndexOrThrow("stickers_view_multiplier");
            final int indexStickerExtra = cursor.getColumnIndexOrThrow("stickers_extra");
            // Member columns start here; these 24 decide below whether the row has a member part.
            final int indexMemberUserId = cursor.getColumnIndexOrThrow("members_user_id");
            final int indexMemberNickName = cursor.getColumnIndexOrThrow("members_nick_name");
            final int indexMemberAvatarUrl = cursor.getColumnIndexOrThrow("members_avatar_url");
            final int indexMemberAvatarThumbnailUrl = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int indexMemberSoroushId = cursor.getColumnIndexOrThrow("members_soroush_id");
            final int indexMemberStandardPhoneNumber = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int indexMemberLocalPhoneNumber = cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int indexMemberLastOnline = cursor.getColumnIndexOrThrow("members_last_online");
            final int indexMemberIsLocalUser = cursor.getColumnIndexOrThrow("members_is_local_user");
            final int indexMemberCanReply = cursor.getColumnIndexOrThrow("members_can_reply");
            final int indexMemberIsAnouncer = cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int indexMemberLocalName = cursor.getColumnIndexOrThrow("members_local_name");
            final int indexMemberMoto = cursor.getColumnIndexOrThrow("members_moto");
            final int indexMemberLastPosition = cursor.getColumnIndexOrThrow("members_last_position");
            final int indexMemberLocalImageUri = cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int indexMemberIsNewUser = cursor.getColumnIndexOrThrow("members_is_new_user");
            final int indexMemberIsSyncedContact = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int indexMemberIsSoroushMember = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int indexMemberIsPined = cursor.getColumnIndexOrThrow("members_is_pined");
            final int indexMemberIsMute = cursor.getColumnIndexOrThrow("members_is_mute");
            final int indexMemberIsDeactivatedUser = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int indexMemberIsBlocked = cursor.getColumnIndexOrThrow("members_is_blocked");
            final int indexMemberExtra = cursor.getColumnIndexOrThrow("members_extra");
            final int indexMemberWeight = cursor.getColumnIndexOrThrow("members_weight");
            // File columns start here; these 20 decide below whether the row has a file part.
            final int indexFileId = cursor.getColumnIndexOrThrow("files_id");
            final int indexFileFileUri = cursor.getColumnIndexOrThrow("files_file_uri");
            final int indexFileFileUrl = cursor.getColumnIndexOrThrow("files_file_url");
            final int indexFileServerFileId = cursor.getColumnIndexOrThrow("files_server_file_id");
            final int indexFileType = cursor.getColumnIndexOrThrow("files_type");
            final int indexFileName = cursor.getColumnIndexOrThrow("files_name");
            final int indexFileSize = cursor.getColumnIndexOrThrow("files_size");
            final int indexFileProgress = cursor.getColumnIndexOrThrow("files_progress");
            final int indexFileThumbnailUri = cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int indexFileThumbnailUrl = cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int indexFileDuration = cursor.getColumnIndexOrThrow("files_duration");
            final int indexFileDownloadState = cursor.getColumnIndexOrThrow("files_download_state");
            final int indexFileThumbnailDownloadState = cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int indexFileAudioState = cursor.getColumnIndexOrThrow("files_audio_state");
            final int indexFileAudioPlayingTime = cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int indexFileImageWidth = cursor.getColumnIndexOrThrow("files_image_width");
            final int indexFileImageHeight = cursor.getColumnIndexOrThrow("files_image_height");
            final int indexFileDownloadTaskId = cursor.getColumnIndexOrThrow("files_download_task_id");
            final int indexFileExtra = cursor.getColumnIndexOrThrow("files_extra");
            final int indexFileHS = cursor.getColumnIndexOrThrow("files_HS");
            // Presized to the row count. A query with no rows returns an empty list, never null.
            final List<ConversationItem> resultData = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so each row is visited exactly once.
            while (cursor.moveToNext()) {
                // A part whose columns are all null (no joined row) is left null.
                final ConversationEntity _entity;
                // Tests all 28 conversation columns; a single non-null column is enough to build
                // the entity.
                if (cursor.isNull(indexConversationMessageId) && cursor.isNull(indexConversationEventType) && cursor.isNull(indexConversationEvent)
                        && cursor.isNull(indexConversationSendTime) && cursor.isNull(indexConversationReceiveTime)
                        && cursor.isNull(indexConversationDirectionType) && cursor.isNull(indexConversationEventState)
                        && cursor.isNull(indexConversationParty) && cursor.isNull(indexConversationPeerUserId) && cursor.isNull(indexConversationGroupType)
                        && cursor.isNull(indexConversationFileId) && cursor.isNull(indexConversationStickerId) && cursor.isNull(indexConversationExtra)
                        && cursor.isNull(indexConversationLikes) && cursor.isNull(indexConversationVisits) && cursor.isNull(indexConversationMyVisit)
                        && cursor.isNull(indexConversationMyLike) && cursor.isNull(indexConversationMyVote) && cursor.isNull(indexConversationIsNeedNotify)
                        && cursor.isNull(indexConversationForwardUserId) && cursor.isNull(indexConversationForwardName)
                        && cursor.isNull(indexConversationForwardGroupType) && cursor.isNull(indexConversationForwardMessageId)
                        && cursor.isNull(indexConversationIsSeenSend) && cursor.isNull(indexConversationReplyMessageId)
                        && cursor.isNull(indexConversationEditTime) && cursor.isNull(indexConversationLinkPreview)
                        && cursor.isNull(indexConversationContactIdForDirect)) {
                    _entity = null;
                } else {
                    // Once any column is non-null, columns that are still NULL and are read with
                    // getInt or getLong come back as 0 from Android's SQLite cursor. For example,
                    // a row with only a message id gives sendTime 0 and myLike false.
                    _entity = new ConversationEntity();

                    _entity.messageId = cursor.getString(indexConversationMessageId);
                    // The stored integer is passed to the converter as an ordinal; a NULL column
                    // arrives as 0.
                    _entity.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(indexConversationEventType));
                    _entity.event = cursor.getString(indexConversationEvent);
                    // Read as primitives, so a missing time cannot be told apart from 0 here.
                    _entity.sendTime = cursor.getLong(indexConversationSendTime);
                    _entity.receiveTime = cursor.getLong(indexConversationReceiveTime);
                    _entity.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(indexConversationDirectionType));
                    _entity.eventState = EventStateConverter.fromOrdinal(cursor.getInt(indexConversationEventState));
                    _entity.party = cursor.getString(indexConversationParty);
                    _entity.peerUserId = cursor.getString(indexConversationPeerUserId);
                    // NULL is passed to the converter as null instead of 0, so the converter
                    // decides what an absent group type becomes.
                    _entity.groupType = ChatTypeConverter.fromOrdinal(cursor.isNull(indexConversationGroupType) ? null : cursor.getInt(indexConversationGroupType));
                    // Boxed Long so NULL stays null; only a non-null column is read with getLong.
                    _entity.fileId = cursor.isNull(indexConversationFileId) ? null : cursor.getLong(indexConversationFileId);
                    _entity.stickerId = cursor.getString(indexConversationStickerId);
                    _entity.extra = cursor.getString(indexConversationExtra);
                    _entity.likes = cursor.getLong(indexConversationLikes);
                    _entity.visits = cursor.getLong(indexConversationVisits);
                    // Booleans are stored as integers: 0 gives false, and any other value, for
                    // example 1 or 2, gives true.
                    _entity.myVisit = cursor.getInt(indexConversationMyVisit) != 0;
                    _entity.myLike = cursor.getInt(indexConversationMyLike) != 0;
                    _entity.myVote = cursor.getString(indexConversationMyVote);
                    _entity.isNeedNotify = cursor.getInt(indexConversationIsNeedNotify) != 0;
                    _entity.forwardUserId = cursor.getString(indexConversationForwardUserId);
                    _entity.forwardName = cursor.getString(indexConversationForwardName);
                    // Same null-preserving conversion as the group type above.
                    _entity.forwardGroupType = ChatTypeConverter.fromOrdinal(cursor.isNull(indexConversationForwardGroupType) ? null : cursor.getInt(indexConversationForwardGroupType));
                    _entity.forwardMessageId = cursor.getString(indexConversationForwardMessageId);
                    _entity.isSeenSend = cursor.getInt(indexConversationIsSeenSend) != 0;
                    _entity.replyMessageId = cursor.getString(indexConversationReplyMessageId);
                    _entity.editTime = cursor.getLong(indexConversationEditTime);
                    _entity.linkPreview = cursor.getString(indexConversationLinkPreview);
                    _entity.contactIdForDirect = cursor.getString(indexConversationContactIdForDirect);
                }
                final Sticker _entity_1;
                // Tests all 13 sticker columns, as was done for the conversation part.
                if (cursor.isNull(indexStickerCompleteStickerId) && cursor.isNull(indexStickerStickerId) && cursor.isNull(indexStickerPackageId)
                        && cursor.isNull(indexStickerStickerVersion) && cursor.isNull(indexStickerOriginalUri) && cursor.isNull(indexStickerThumbnailUri)
                        && cursor.isNull(indexStickerDownloadState) && cursor.isNull(indexStickerXAxis) && cursor.isNull(indexStickerYAxis)
                        && cursor.isNull(indexStickerVerSpan) && cursor.isNull(indexStickerHorSpan) && cursor.isNull(indexStickerViewMultiplier)
                        && cursor.isNull(indexStickerExtra)) {
                    _entity_1 = null;
                } else {
                    // Numeric sticker fields are primitives, so any of them that are NULL become 0
                    // once the sticker exists.
                    _entity_1 = new Sticker();

                    _entity_1.completeStickerId = cursor.getString(indexStickerCompleteStickerId);
                    _entity_1.stickerId = cursor.getInt(indexStickerStickerId);
                    _entity_1.packageId = cursor.getInt(indexStickerPackageId);
                    _entity_1.stickerVersion = cursor.getInt(indexStickerStickerVersion);
                    _entity_1.originalUri = cursor.getString(indexStickerOriginalUri);
                    _entity_1.thumbnailUri = cursor.getString(indexStickerThumbnailUri);
                    // The download state is converted from its stored ordinal; NULL arrives as 0.
                    _entity_1.downloadState = StickerDownloadStateConverter.fromOrdinal(cursor.getInt(indexStickerDownloadState));
                    _entity_1.xAxis = cursor.getInt(indexStickerXAxis);
                    _entity_1.yAxis = cursor.getInt(indexStickerYAxis);
                    _entity_1.verSpan = cursor.getInt(indexStickerVerSpan);
                    _entity_1.horSpan = cursor.getInt(indexStickerHorSpan);
                    _entity_1.viewMultiplier = cursor.getInt(indexStickerViewMultiplier);
                    _entity_1.extra = cursor.getString(indexStickerExtra);
                }
                final UserProfile _entity_2;
                // Tests all 24 member columns, as was done for the parts above.
                if (cursor.isNull(indexMemberUserId) && cursor.isNull(indexMemberNickName) && cursor.isNull(indexMemberAvatarUrl) && cursor.isNull(indexMemberAvatarThumbnailUrl) && cursor.isNull(indexMemberSoroushId) && cursor.isNull(indexMemberStandardPhoneNumber) && cursor.isNull(indexMemberLocalPhoneNumber) && cursor.isNull(indexMemberLastOnline) && cursor.isNull(indexMemberIsLocalUser) && cursor.isNull(indexMemberCanReply) && cursor.isNull(indexMemberIsAnouncer) && cursor.isNull(indexMemberLocalName) && cursor.isNull(indexMemberMoto) && cursor.isNull(indexMemberLastPosition) && cursor.isNull(indexMemberLocalImageUri) && cursor.isNull(indexMemberIsNewUser) && cursor.isNull(indexMemberIsSyncedContact) && cursor.isNull(indexMemberIsSoroushMember) && cursor.isNull(indexMemberIsPined) && cursor.isNull(indexMemberIsMute) && cursor.isNull(indexMemberIsDeactivatedUser) && cursor.isNull(indexMemberIsBlocked) && cursor.isNull(indexMemberExtra) && cursor.isNull(indexMemberWeight)) {
                    _entity_2 = null;
                } else {
                    // Every boolean below uses the same rule: 0 gives false and any other value
                    // gives true.
                    _entity_2 = new UserProfile();

                    _entity_2.userId = cursor.getString(indexMemberUserId);
                    _entity_2.name = cursor.getString(indexMemberNickName);
                    _entity_2.nickname = cursor.getString(indexMemberAvatarUrl);
                    _entity_2.statusText = cursor.getString(indexMemberAvatarThumbnailUrl);
                    _entity_2.phone = cursor.getString(indexMemberSoroushId);
                    _entity_2.email = cursor.getString(indexMemberStandardPhoneNumber);
                    _entity_2.photoPath = cursor.getString(indexMemberLocalPhoneNumber);
                    // Boxed so a NULL column stays null rather than becoming 0.
                    _entity_2.lastSeen = cursor.isNull(indexMemberLastOnline) ? null : cursor.getLong(indexMemberLastOnline);
                    _entity_2.blocked = cursor.getInt(indexMemberIsLocalUser) != 0;
                    _entity_2.visible = cursor.getInt(indexMemberCanReply) != 0;
                    _entity_2.muted = cursor.getInt(indexMemberIsAnouncer) != 0;
                    _entity_2.language = cursor.getString(indexMemberLocalName);
                    _entity_2.region = cursor.getString(indexMemberMoto);
                    _entity_2.timeZone = cursor.getString(indexMemberLastPosition);
                    _entity_2.bio = cursor.getString(indexMemberLocalImageUri);
                    _entity_2.online = cursor.getInt(indexMemberIsNewUser) != 0;
                    _entity_2.verified = cursor.getInt(indexMemberIsSyncedContact) != 0;
                    _entity_2.appMember = cursor.getInt(indexMemberIsSoroushMember) != 0;
                    _entity_2.notificationsEnabled = cursor.getInt(indexMemberIsPined) != 0;
                    _entity_2.favorite = cursor.getInt(indexMemberIsMute) != 0;
                    _entity_2.deleted = cursor.getInt(indexMemberIsDeactivatedUser) != 0;
                    _entity_2.pinned = cursor.getInt(indexMemberIsBlocked) != 0;
                    _entity_2.deviceToken = cursor.getString(indexMemberExtra);
                    // Primitive int, so NULL gives 0.
                    _entity_2.weight = cursor.getInt(indexMemberWeight);
                }
                final TransferItem _entity_3;
                // Tests all 20 file columns, as was done for the parts above.
                if (cursor.isNull(indexFileId) && cursor.isNull(indexFileFileUri) && cursor.isNull(indexFileFileUrl) && cursor.isNull(indexFileServerFileId) && cursor.isNull(indexFileType) && cursor.isNull(indexFileName) && cursor.isNull(indexFileSize) && cursor.isNull(indexFileProgress) && cursor.isNull(indexFileThumbnailUri) && cursor.isNull(indexFileThumbnailUrl) && cursor.isNull(indexFileDuration) && cursor.isNull(indexFileDownloadState) && cursor.isNull(indexFileThumbnailDownloadState) && cursor.isNull(indexFileAudioState) && cursor.isNull(indexFileAudioPlayingTime) && cursor.isNull(indexFileImageWidth) && cursor.isNull(indexFileImageHeight) && cursor.isNull(indexFileDownloadTaskId) && cursor.isNull(indexFileExtra) && cursor.isNull(indexFileHS)) {
                    _entity_3 = null;
                } else {
                    _entity_3 = new TransferItem();

                    // Boxed so NULL stays null; only a non-null id is read with getLong.
                    _entity_3.transferId = cursor.isNull(indexFileId) ? null : cursor.getLong(indexFileId);
                    _entity_3.localUri = cursor.getString(indexFileFileUri);
                    _entity_3.fileName = cursor.getString(indexFileFileUrl);
                    _entity_3.cacheKey = cursor.getString(indexFileServerFileId);
                    // The file type is converted from its stored ordinal; NULL arrives as 0.
                    _entity_3.fileType = FileTypeConverter.fromOrdinal(cursor.getInt(indexFileType));
                    _entity_3.remoteUrl = cursor.getString(indexFileName);
                    _entity_3.fileSize = cursor.getLong(indexFileSize);
                    _entity_3.progress = cursor.getInt(indexFileProgress);
                    _entity_3.previewUri = cursor.getString(indexFileThumbnailUri);
                    _entity_3.threadId = cursor.getString(indexFileThumbnailUrl);
                    // Boxed Integer fields such as this one keep NULL as null; the primitive
                    // fields around them turn NULL into 0.
                    _entity_3.priority = cursor.isNull(indexFileDuration) ? null : cursor.getInt(indexFileDuration);
                    // Both states use the same converter, each reading its own column, and are
                    // assigned through setters rather than fields.
                    _entity_3.setDownloadState(DownloadStateConverter.fromOrdinal(cursor.getInt(indexFileDownloadState)));
                    _entity_3.setUploadState(DownloadStateConverter.fromOrdinal(cursor.getInt(indexFileThumbnailDownloadState)));
                    // NULL is passed to the converter as null, so the converter decides the absent
                    // case.
                    _entity_3.audioState = AudioStateConverter.fromOrdinal(cursor.isNull(indexFileAudioState) ? null : cursor.getInt(indexFileAudioState));
                    _entity_3.playbackPosition = cursor.getInt(indexFileAudioPlayingTime);
                    _entity_3.width = cursor.getInt(indexFileImageWidth);
                    _entity_3.height = cursor.getInt(indexFileImageHeight);
                    // Boxed, so a NULL column stays null.
                    _entity_3.retryCount = cursor.isNull(indexFileDownloadTaskId) ? null : cursor.getInt(indexFileDownloadTaskId);
                    _entity_3.extraData = cursor.getString(indexFileExtra);
                    _entity_3.maxRetries = cursor.getInt(indexFileHS);
                }
                final ConversationItem _item;
                // Created for every row even when all four parts are null, so the list always has
                // exactly one item per row, in cursor order.
                _item = new ConversationItem();
                _item.conversation = _entity;
                _item.sticker = _entity_1;
                _item.member = _entity_2;
                _item.file = _entity_3;
                resultData.add(_item);
            }
            // The return value is computed before the finally block closes the cursor; the
            // returned objects do not refer to it.
            return resultData;
        } finally {
            // Runs on success and on any exception from a column lookup or a read, so the cursor
            // is always released.
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // Gives the RoomSQLiteQuery back through release() when this loader is collected, so the
        // query must not be run again after that.
        query.release();
    }
}
