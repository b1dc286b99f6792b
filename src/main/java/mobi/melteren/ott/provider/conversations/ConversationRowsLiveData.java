/*
 * Turns the rows of a Room query into a list of ConversationItem, recomputed on the given
 * executor. The query's select list joins prefixed columns of the conversations, stickers, members
 * and files tables. The first compute registers an observer for those four tables with the DAO
 * database's invalidation tracker, so later table changes can lead to a fresh compute. Each
 * compute runs the same query object, resolves every column by name and builds up to four optional
 * parts per row, which are wrapped in one item. The query object is kept for this object's whole
 * life and released only in finalize.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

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
 * ComputableLiveData runs compute on the supplied executor and hands the returned list to the
 * LiveData it exposes, so the mapping below never runs on the caller's thread.
 */
final class ConversationRowsLiveData extends ComputableLiveData<List<ConversationItem>> {
    /**
     * Query run by every compute. The same object is reused each time, so it must stay usable for
     * as long as recomputes can happen.
     */
    final RoomSQLiteQuery query;
    /**
     * DAO whose __db database supplies both the cursor and the invalidation tracker used below.
     */
    final ConversationDaoImpl dao;
    /**
     * Created on the first compute and kept here for this object's lifetime. The tracker holds it
     * only weakly, so this field is what keeps it reachable while the LiveData is in use.
     */
    private InvalidationTracker.Observer observer;

    /**
     * The executor is where compute will run. dao and query are stored without checks, so a null
     * dao only fails when compute first dereferences it.
     */
    ConversationRowsLiveData(ConversationDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Entry point called by ComputableLiveData. Every recompute, including one after an
     * invalidation, goes through the full query and mapping again rather than patching the
     * previous list.
     */
    @Override
    public final List<ConversationItem> compute() {
        return queryRows();
    }

    /**
     * Runs the query once and maps each cursor row to a ConversationItem, returning a new list
     * each time. An empty result gives an empty list, not null.
     */
    private List<ConversationItem> queryRows() {
        if (observer == null) {
            // The null check makes registration happen only on the first call, and later computes
            // reuse the same observer. The four table names match the column prefixes read below,
            // so a change to any joined table can trigger a recompute.
            observer = new ConversationsTableObserver(this, "conversations", "stickers", "members", "files");
            // Registered weakly, so the tracker does not keep this object alive by itself. The
            // strong reference that keeps the observer working is the observer field.
            dao.__db.getInvalidationTracker().addWeakObserver(observer);
        }
        // Scratch variables shared by all four part builders and overwritten on each use. Every
        // assignment writes them fresh, so a value read for one field never carries into the next.
        String _tmpText;
        Integer _tmp;
        Long _tmp_1;
        boolean _tmp_2;
        boolean _tmp_3;
        // The cursor is opened before the try, so the finally only ever closes a cursor that
        // exists; if opening throws, there is nothing to close.
        Cursor _cursor2 = dao.__db.query(query);
        try {
            // Indexes are resolved by alias once per compute, not once per row.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so the
            // query must select every one of these prefixed aliases.
            int _cursorIndexOfMessageId3 = _cursor2.getColumnIndexOrThrow("conversations_message_id");
            int _cursorIndexOfConversationEventType4 = _cursor2.getColumnIndexOrThrow("conversations_event_type");
            int _cursorIndexOfEvent5 = _cursor2.getColumnIndexOrThrow("conversations_event");
            int _cursorIndexOfEventSendTime6 = _cursor2.getColumnIndexOrThrow("conversations_send_time");
            int _cursorIndexOfEventReceiveTime7 = _cursor2.getColumnIndexOrThrow("conversations_receive_time");
            int _cursorIndexOfEventOwnType8 = _cursor2.getColumnIndexOrThrow("conversations_direction_type");
            int _cursorIndexOfEventState9 = _cursor2.getColumnIndexOrThrow("conversations_event_state");
            int _cursorIndexOfParty10 = _cursor2.getColumnIndexOrThrow("conversations_party");
            int _cursorIndexOfPeerUserId11 = _cursor2.getColumnIndexOrThrow("conversations_peer_user_id");
            int _cursorIndexOfGroupType12 = _cursor2.getColumnIndexOrThrow("conversations_group_type");
            int _cursorIndexOfFileId13 = _cursor2.getColumnIndexOrThrow("conversations_file_id");
            int _cursorIndexOfStickerId15 = _cursor2.getColumnIndexOrThrow("conversations_sticker_id");
            int _cursorIndexOfConversationExtra17 = _cursor2.getColumnIndexOrThrow("conversations_extra");
            int _cursorIndexOfLikes18 = _cursor2.getColumnIndexOrThrow("conversations_likes");
            int _cursorIndexOfVisits19 = _cursor2.getColumnIndexOrThrow("conversations_visits");
            int _cursorIndexOfMyVisit20 = _cursor2.getColumnIndexOrThrow("conversations_my_visit");
            int _cursorIndexOfMyLike21 = _cursor2.getColumnIndexOrThrow("conversations_my_like");
            int _cursorIndexOfMyVote22 = _cursor2.getColumnIndexOrThrow("conversations_my_vote");
            int _cursorIndexOfIsNeedNotify23 = _cursor2.getColumnIndexOrThrow("conversations_is_need_notify");
            int _cursorIndexOfForwardUserId24 = _cursor2.getColumnIndexOrThrow("conversations_forward_user_id");
            int _cursorIndexOfForwardName25 = _cursor2.getColumnIndexOrThrow("conversations_forward_name");
            int _cursorIndexOfForwardGroupType26 = _cursor2.getColumnIndexOrThrow("conversations_forward_group_type");
            int _cursorIndexOfForwardMessageId27 = _cursor2.getColumnIndexOrThrow("conversations_forward_message_id");
            int _cursorIndexOfIsSeenSend28 = _cursor2.getColumnIndexOrThrow("conversations_is_seen_send");
            int _cursorIndexOfReplyMessageId29 = _cursor2.getColumnIndexOrThrow("conversations_reply_message_id");
            int _cursorIndexOfEditTime30 = _cursor2.getColumnIndexOrThrow("conversations_edit_time");
            int _cursorIndexOfLinkPreview31 = _cursor2.getColumnIndexOrThrow("conversations_link_preview");
            int _cursorIndexOfContactIdForDirect32 = _cursor2.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // stickers_ columns start here; they feed only the Sticker part.
            int _cursorIndexOfCompleteStickerId33 = _cursor2.getColumnIndexOrThrow("stickers_complete_sticker_id");
            int _cursorIndexOfStickerId34 = _cursor2.getColumnIndexOrThrow("stickers_sticker_id");
            int _cursorIndexOfPackageId35 = _cursor2.getColumnIndexOrThrow("stickers_package_id");
            int _cursorIndexOfStickerVersion36 = _cursor2.getColumnIndexOrThrow("stickers_sticker_version");
            int _cursorIndexOfOriginalUri37 = _cursor2.getColumnIndexOrThrow("stickers_original_uri");
            int _cursorIndexOfThumbnailUri38 = _cursor2.getColumnIndexOrThrow("stickers_thumbnail_uri");
            int _cursorIndexOfDownloadState39 = _cursor2.getColumnIndexOrThrow("stickers_download_state");
            int _cursorIndexOfXAxis40 = _cursor2.getColumnIndexOrThrow("stickers_x_axis");
            int _cursorIndexOfYAxis41 = _cursor2.getColumnIndexOrThrow("stickers_y_axis");
            int _cursorIndexOfVerSpan42 = _cursor2.getColumnIndexOrThrow("stickers_ver_span");
            int _cursorIndexOfHorSpan43 = _cursor2.getColumnIndexOrThrow("stickers_hor_span");
            int _cursorIndexOfViewMultiplier44 = _cursor2.getColumnIndexOrThrow("stickers_view_multiplier");
            int _cursorIndexOfStickerExtra45 = _cursor2.getColumnIndexOrThrow("stickers_extra");
            // members_ columns start here; they feed only the UserProfile part.
            int _cursorIndexOfUserId46 = _cursor2.getColumnIndexOrThrow("members_user_id");
            int _cursorIndexOfNickName47 = _cursor2.getColumnIndexOrThrow("members_nick_name");
            int _cursorIndexOfAvatarUrl48 = _cursor2.getColumnIndexOrThrow("members_avatar_url");
            int _cursorIndexOfAvatarThumbnailUrl49 = _cursor2.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int _cursorIndexOfSoroushId50 = _cursor2.getColumnIndexOrThrow("members_soroush_id");
            int _cursorIndexOfStandardPhoneNumber51 = _cursor2.getColumnIndexOrThrow("members_standard_phone_number");
            int _cursorIndexOfLocalPhoneNumber52 = _cursor2.getColumnIndexOrThrow("members_local_phone_number");
            int _cursorIndexOfLastOnline53 = _cursor2.getColumnIndexOrThrow("members_last_online");
            int _cursorIndexOfIsLocalUser54 = _cursor2.getColumnIndexOrThrow("members_is_local_user");
            int _cursorIndexOfCanReply55 = _cursor2.getColumnIndexOrThrow("members_can_reply");
            int _cursorIndexOfIsAnounce56 = _cursor2.getColumnIndexOrThrow("members_is_anouncer");
            int _cursorIndexOfLocalName57 = _cursor2.getColumnIndexOrThrow("members_local_name");
            int _cursorIndexOfMoto58 = _cursor2.getColumnIndexOrThrow("members_moto");
            int _cursorIndexOfLastPosition59 = _cursor2.getColumnIndexOrThrow("members_last_position");
            int _cursorIndexOfLocalImageUri60 = _cursor2.getColumnIndexOrThrow("members_local_image_uri");
            int _cursorIndexOfIsNewUser61 = _cursor2.getColumnIndexOrThrow("members_is_new_user");
            int _cursorIndexOfIsSyncedContact62 = _cursor2.getColumnIndexOrThrow("members_is_synced_contact");
            int _cursorIndexOfIsSoroushMember63 = _cursor2.getColumnIndexOrThrow("members_is_soroush_member");
            int _cursorIndexOfIsPined64 = _cursor2.getColumnIndexOrThrow("members_is_pined");
            int _cursorIndexOfIsMute65 = _cursor2.getColumnIndexOrThrow("members_is_mute");
            int _cursorIndexOfIsDeactivatedUser66 = _cursor2.getColumnIndexOrThrow("members_is_deactivated_user");
            int _cursorIndexOfIsBlocked67 = _cursor2.getColumnIndexOrThrow("members_is_blocked");
            int _cursorIndexOfUserProfileExtra68 = _cursor2.getColumnIndexOrThrow("members_extra");
            int _cursorIndexOfWeight69 = _cursor2.getColumnIndexOrThrow("members_weight");
            // files_ columns start here; they feed only the TransferItem part.
            int _cursorIndexOfId70 = _cursor2.getColumnIndexOrThrow("files_id");
            int _cursorIndexOfFileUri71 = _cursor2.getColumnIndexOrThrow("files_file_uri");
            int _cursorIndexOfFileUrl72 = _cursor2.getColumnIndexOrThrow("files_file_url");
            int _cursorIndexOfServerFileId73 = _cursor2.getColumnIndexOrThrow("files_server_file_id");
            int _cursorIndexOfType74 = _cursor2.getColumnIndexOrThrow("files_type");
            int _cursorIndexOfName75 = _cursor2.getColumnIndexOrThrow("files_name");
            int _cursorIndexOfSize76 = _cursor2.getColumnIndexOrThrow("files_size");
            int _cursorIndexOfProgress77 = _cursor2.getColumnIndexOrThrow("files_progress");
            int _cursorIndexOfThumbnailUri78 = _cursor2.getColumnIndexOrThrow("files_thumbnail_uri");
            int _cursorIndexOfThumbnailUrl79 = _cursor2.getColumnIndexOrThrow("files_thumbnail_url");
            int _cursorIndexOfDuration80 = _cursor2.getColumnIndexOrThrow("files_duration");
            int _cursorIndexOfDownloadState81 = _cursor2.getColumnIndexOrThrow("files_download_state");
            int _cursorIndexOfThumbnailDownloadState82 = _cursor2.getColumnIndexOrThrow("files_thumbnail_download_state");
            int _cursorIndexOfAudioState83 = _cursor2.getColumnIndexOrThrow("files_audio_state");
            int _cursorIndexOfAudioPlayingTime84 = _cursor2.getColumnIndexOrThrow("files_audio_playing_time");
            int _cursorIndexOfImageWidth85 = _cursor2.getColumnIndexOrThrow("files_image_width");
            int _cursorIndexOfImageHeight86 = _cursor2.getColumnIndexOrThrow("files_image_height");
            int _cursorIndexOfDownloadTaskId87 = _cursor2.getColumnIndexOrThrow("files_download_task_id");
            int _cursorIndexOfFileExtra88 = _cursor2.getColumnIndexOrThrow("files_extra");
            int _cursorIndexOfHS89 = _cursor2.getColumnIndexOrThrow("files_HS");
            // Presized to the cursor's row count, because exactly one item is added per row.
            List<ConversationItem> _result = new ArrayList<>(_cursor2.getCount());
            // The cursor starts before the first row, so the loop visits every row in query order.
            // With zero rows, moveToNext returns false at once and the empty list is returned.
            while (_cursor2.moveToNext()) {
                // Each joined part stays null when all of its columns are null
                final ConversationEntity _tmpConversationEntity;
                // A single non-null conversations_ column is enough to build the entity. For
                // example, a row with only conversations_message_id set still gets an entity, and
                // its other fields are then read from null columns.
                if (!(_cursor2.isNull(_cursorIndexOfMessageId3) && _cursor2.isNull(_cursorIndexOfConversationEventType4) &&
                        _cursor2.isNull(_cursorIndexOfEvent5) && _cursor2.isNull(_cursorIndexOfEventSendTime6) &&
                        _cursor2.isNull(_cursorIndexOfEventReceiveTime7) && _cursor2.isNull(_cursorIndexOfEventOwnType8) &&
                        _cursor2.isNull(_cursorIndexOfEventState9) && _cursor2.isNull(_cursorIndexOfParty10) &&
                        _cursor2.isNull(_cursorIndexOfPeerUserId11) && _cursor2.isNull(_cursorIndexOfGroupType12) &&
                        _cursor2.isNull(_cursorIndexOfFileId13) && _cursor2.isNull(_cursorIndexOfStickerId15) &&
                        _cursor2.isNull(_cursorIndexOfConversationExtra17) && _cursor2.isNull(_cursorIndexOfLikes18) &&
                        _cursor2.isNull(_cursorIndexOfVisits19) && _cursor2.isNull(_cursorIndexOfMyVisit20) &&
                        _cursor2.isNull(_cursorIndexOfMyLike21) && _cursor2.isNull(_cursorIndexOfMyVote22) &&
                        _cursor2.isNull(_cursorIndexOfIsNeedNotify23) && _cursor2.isNull(_cursorIndexOfForwardUserId24) &&
                        _cursor2.isNull(_cursorIndexOfForwardName25) && _cursor2
                        .isNull(_cursorIndexOfForwardGroupType26) && _cursor2.isNull
                        (_cursorIndexOfForwardMessageId27) && _cursor2.isNull
                        (_cursorIndexOfIsSeenSend28) && _cursor2.isNull
                        (_cursorIndexOfReplyMessageId29) && _cursor2.isNull
                        (_cursorIndexOfEditTime30) && _cursor2.isNull
                        (_cursorIndexOfLinkPreview31) && _cursor2.isNull
                        (_cursorIndexOfContactIdForDirect32))) {
                    // Fields are copied one column at a time. Only groupType, fileId and
                    // forwardGroupType check for null first; the rest use the string or primitive
                    // getters directly.
                    _tmpConversationEntity = new ConversationEntity();
                    _tmpConversationEntity.messageId = _cursor2.getString(_cursorIndexOfMessageId3);
                    // Enum columns are stored as integers and turned back into enum values through
                    // the converters' fromOrdinal methods.
                    _tmpConversationEntity.eventType = EventTypeConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfConversationEventType4));
                    _tmpText = _cursor2.getString(_cursorIndexOfEvent5);
                    _tmpConversationEntity.event = _tmpText;
                    _tmpConversationEntity.sendTime = _cursor2.getLong(_cursorIndexOfEventSendTime6);
                    _tmpConversationEntity.receiveTime = _cursor2.getLong(_cursorIndexOfEventReceiveTime7);
                    _tmpConversationEntity.directionType = DirectionTypeConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfEventOwnType8));
                    _tmpConversationEntity.eventState = EventStateConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfEventState9));
                    _tmpConversationEntity.party = _cursor2.getString(_cursorIndexOfParty10);
                    _tmpConversationEntity.peerUserId = _cursor2.getString(_cursorIndexOfPeerUserId11);
                    // groupType is nullable. A null column becomes a null Integer passed to
                    // ChatTypeConverter.fromOrdinal, while a stored 2 is boxed and passed as 2.
                    _tmp = _cursor2.isNull(_cursorIndexOfGroupType12) ? null : _cursor2.getInt(_cursorIndexOfGroupType12);
                    _tmpConversationEntity.groupType = ChatTypeConverter.fromOrdinal(_tmp);
                    // fileId stays null when the column is null instead of becoming 0, so a
                    // missing file reference stays distinct from id 0.
                    _tmp_1 = _cursor2.isNull(_cursorIndexOfFileId13) ? null : _cursor2.getLong(_cursorIndexOfFileId13);
                    _tmpConversationEntity.fileId = _tmp_1;
                    _tmpConversationEntity.stickerId = _cursor2.getString(_cursorIndexOfStickerId15);
                    _tmpConversationEntity.extra = _cursor2.getString(_cursorIndexOfConversationExtra17);
                    _tmpConversationEntity.likes = _cursor2.getLong(_cursorIndexOfLikes18);
                    _tmpConversationEntity.visits = _cursor2.getLong(_cursorIndexOfVisits19);
                    // Booleans are stored as integers: any non-zero value, such as 1 or 2, reads
                    // as true, and 0 reads as false.
                    _tmp_2 = _cursor2.getInt(_cursorIndexOfMyVisit20) != 0;
                    _tmpConversationEntity.myVisit = _tmp_2;
                    _tmp_3 = _cursor2.getInt(_cursorIndexOfMyLike21) != 0;
                    _tmpConversationEntity.myLike = _tmp_3;
                    _tmpConversationEntity.myVote = _cursor2.getString(_cursorIndexOfMyVote22);
                    _tmpConversationEntity.isNeedNotify = _cursor2.getInt(_cursorIndexOfIsNeedNotify23) != 0;
                    _tmpConversationEntity.forwardUserId = _cursor2.getString(_cursorIndexOfForwardUserId24);
                    _tmpConversationEntity.forwardName = _cursor2.getString(_cursorIndexOfForwardName25);
                    _tmp = _cursor2.isNull(_cursorIndexOfForwardGroupType26) ? null : _cursor2.getInt(_cursorIndexOfForwardGroupType26);
                    _tmpConversationEntity.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmp);
                    _tmpConversationEntity.forwardMessageId = _cursor2.getString(_cursorIndexOfForwardMessageId27);
                    _tmpConversationEntity.isSeenSend = _cursor2.getInt(_cursorIndexOfIsSeenSend28) != 0;
                    _tmpConversationEntity.replyMessageId = _cursor2.getString(_cursorIndexOfReplyMessageId29);
                    _tmpConversationEntity.editTime = _cursor2.getLong(_cursorIndexOfEditTime30);
                    _tmpConversationEntity.linkPreview = _cursor2.getString(_cursorIndexOfLinkPreview31);
                    _tmpConversationEntity.contactIdForDirect = _cursor2.getString(_cursorIndexOfContactIdForDirect32);
                } else {
                    _tmpConversationEntity = null;
                }
                final Sticker _tmpSticker;
                // The sticker part is built when any of the thirteen stickers_ columns is
                // non-null. When every one of them is null, the part stays null.
                if (!(_cursor2.isNull(_cursorIndexOfCompleteStickerId33) &&
                        _cursor2.isNull(_cursorIndexOfStickerId34) && _cursor2.isNull
                        (_cursorIndexOfPackageId35) && _cursor2.isNull
                        (_cursorIndexOfStickerVersion36) && _cursor2.isNull
                        (_cursorIndexOfOriginalUri37) && _cursor2.isNull
                        (_cursorIndexOfThumbnailUri38) && _cursor2.isNull
                        (_cursorIndexOfDownloadState39) && _cursor2.isNull
                        (_cursorIndexOfXAxis40) && _cursor2.isNull(_cursorIndexOfYAxis41) &&
                        _cursor2.isNull(_cursorIndexOfVerSpan42) && _cursor2.isNull
                        (_cursorIndexOfHorSpan43) && _cursor2.isNull
                        (_cursorIndexOfViewMultiplier44) && _cursor2.isNull
                        (_cursorIndexOfStickerExtra45))) {
                    // stickerId, packageId, stickerVersion and the layout values are read with
                    // getInt without null checks, unlike the nullable fields of the conversation
                    // part.
                    _tmpSticker = new Sticker();
                    _tmpSticker.completeStickerId = _cursor2.getString(_cursorIndexOfCompleteStickerId33);
                    _tmpSticker.stickerId = _cursor2.getInt(_cursorIndexOfStickerId34);
                    _tmpSticker.packageId = _cursor2.getInt(_cursorIndexOfPackageId35);
                    _tmpSticker.stickerVersion = _cursor2.getInt(_cursorIndexOfStickerVersion36);
                    _tmpSticker.originalUri = _cursor2.getString(_cursorIndexOfOriginalUri37);
                    _tmpSticker.thumbnailUri = _cursor2.getString(_cursorIndexOfThumbnailUri38);
                    _tmpSticker.downloadState = StickerDownloadStateConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfDownloadState39));
                    _tmpSticker.xAxis = _cursor2.getInt(_cursorIndexOfXAxis40);
                    _tmpSticker.yAxis = _cursor2.getInt(_cursorIndexOfYAxis41);
                    _tmpSticker.verSpan = _cursor2.getInt(_cursorIndexOfVerSpan42);
                    _tmpSticker.horSpan = _cursor2.getInt(_cursorIndexOfHorSpan43);
                    _tmpSticker.viewMultiplier = _cursor2.getInt(_cursorIndexOfViewMultiplier44);
                    _tmpSticker.extra = _cursor2.getString(_cursorIndexOfStickerExtra45);
                } else {
                    _tmpSticker = null;
                }
                final UserProfile _tmpUserProfile;
                // The same rule applies to the member part over all twenty-four members_ columns:
                // a row whose member columns are all null gets a null member.
                if (!(_cursor2.isNull(_cursorIndexOfUserId46) && _cursor2.isNull
                        (_cursorIndexOfNickName47) && _cursor2.isNull(_cursorIndexOfAvatarUrl48) &&
                        _cursor2.isNull(_cursorIndexOfAvatarThumbnailUrl49) && _cursor2.isNull
                        (_cursorIndexOfSoroushId50) && _cursor2.isNull
                        (_cursorIndexOfStandardPhoneNumber51) && _cursor2.isNull
                        (_cursorIndexOfLocalPhoneNumber52) && _cursor2.isNull
                        (_cursorIndexOfLastOnline53) && _cursor2.isNull(_cursorIndexOfIsLocalUser54) &&
                        _cursor2.isNull(_cursorIndexOfCanReply55) && _cursor2.isNull
                        (_cursorIndexOfIsAnounce56) && _cursor2.isNull(_cursorIndexOfLocalName57) &&
                        _cursor2.isNull(_cursorIndexOfMoto58) && _cursor2.isNull
                        (_cursorIndexOfLastPosition59) && _cursor2.isNull
                        (_cursorIndexOfLocalImageUri60) && _cursor2.isNull
                        (_cursorIndexOfIsNewUser61) && _cursor2.isNull
                        (_cursorIndexOfIsSyncedContact62) && _cursor2.isNull
                        (_cursorIndexOfIsSoroushMember63) && _cursor2.isNull
                        (_cursorIndexOfIsPined64) && _cursor2.isNull(_cursorIndexOfIsMute65) &&
                        _cursor2.isNull(_cursorIndexOfIsDeactivatedUser66) && _cursor2.isNull
                        (_cursorIndexOfIsBlocked67) && _cursor2.isNull
                        (_cursorIndexOfUserProfileExtra68) && _cursor2.isNull
                        (_cursorIndexOfWeight69))) {
                    // Each UserProfile field takes the members_ index it is paired with here.
                    // Adding or reordering a selected column therefore means changing the index
                    // lookup and this assignment together.
                    _tmpUserProfile = new UserProfile();
                    _tmpUserProfile.userId = _cursor2.getString(_cursorIndexOfUserId46);
                    _tmpUserProfile.name = _cursor2.getString(_cursorIndexOfNickName47);
                    _tmpUserProfile.nickname = _cursor2.getString(_cursorIndexOfAvatarUrl48);
                    _tmpUserProfile.statusText = _cursor2.getString(_cursorIndexOfAvatarThumbnailUrl49);
                    _tmpUserProfile.phone = _cursor2.getString(_cursorIndexOfSoroushId50);
                    _tmpUserProfile.email = _cursor2.getString(_cursorIndexOfStandardPhoneNumber51);
                    _tmpUserProfile.photoPath = _cursor2.getString(_cursorIndexOfLocalPhoneNumber52);
                    // lastSeen keeps null for a null column rather than 0. The value goes through
                    // the shared Long scratch variable, which was last written for the
                    // conversation's fileId.
                    _tmp_1 = _cursor2.isNull(_cursorIndexOfLastOnline53) ? null : _cursor2.getLong(_cursorIndexOfLastOnline53);
                    _tmpUserProfile.lastSeen = _tmp_1;
                    _tmpUserProfile.blocked = _cursor2.getInt(_cursorIndexOfIsLocalUser54) != 0;
                    _tmpUserProfile.visible = _cursor2.getInt(_cursorIndexOfCanReply55) != 0;
                    _tmpUserProfile.muted = _cursor2.getInt(_cursorIndexOfIsAnounce56) != 0;
                    _tmpUserProfile.language = _cursor2.getString(_cursorIndexOfLocalName57);
                    _tmpUserProfile.region = _cursor2.getString(_cursorIndexOfMoto58);
                    _tmpUserProfile.timeZone = _cursor2.getString(_cursorIndexOfLastPosition59);
                    _tmpUserProfile.bio = _cursor2.getString(_cursorIndexOfLocalImageUri60);
                    _tmpUserProfile.online = _cursor2.getInt(_cursorIndexOfIsNewUser61) != 0;
                    _tmpUserProfile.verified = _cursor2.getInt(_cursorIndexOfIsSyncedContact62) != 0;
                    _tmpUserProfile.appMember = _cursor2.getInt(_cursorIndexOfIsSoroushMember63) != 0;
                    _tmpUserProfile.notificationsEnabled = _cursor2.getInt(_cursorIndexOfIsPined64) != 0;
                    _tmpUserProfile.favorite = _cursor2.getInt(_cursorIndexOfIsMute65) != 0;
                    _tmpUserProfile.deleted = _cursor2.getInt(_cursorIndexOfIsDeactivatedUser66) != 0;
                    _tmpUserProfile.pinned = _cursor2.getInt(_cursorIndexOfIsBlocked67) != 0;
                    _tmpUserProfile.deviceToken = _cursor2.getString(_cursorIndexOfUserProfileExtra68);
                    _tmpUserProfile.weight = _cursor2.getInt(_cursorIndexOfWeight69);
                } else {
                    _tmpUserProfile = null;
                }
                final TransferItem _tmpTransferItem;
                // The file part is built when any of the twenty files_ columns is non-null.
                if (!(_cursor2.isNull(_cursorIndexOfId70) && _cursor2.isNull
                        (_cursorIndexOfFileUri71) && _cursor2.isNull
                        (_cursorIndexOfFileUrl72) && _cursor2.isNull
                        (_cursorIndexOfServerFileId73) && _cursor2.isNull(_cursorIndexOfType74) &&
                        _cursor2.isNull(_cursorIndexOfName75) && _cursor2.isNull
                        (_cursorIndexOfSize76) && _cursor2.isNull(_cursorIndexOfProgress77) &&
                        _cursor2.isNull(_cursorIndexOfThumbnailUri78) && _cursor2.isNull
                        (_cursorIndexOfThumbnailUrl79) && _cursor2.isNull
                        (_cursorIndexOfDuration80) && _cursor2.isNull
                        (_cursorIndexOfDownloadState81) && _cursor2.isNull
                        (_cursorIndexOfThumbnailDownloadState82) && _cursor2.isNull
                        (_cursorIndexOfAudioState83) && _cursor2.isNull
                        (_cursorIndexOfAudioPlayingTime84) && _cursor2.isNull
                        (_cursorIndexOfImageWidth85) && _cursor2.isNull
                        (_cursorIndexOfImageHeight86) && _cursor2.isNull
                        (_cursorIndexOfDownloadTaskId87) && _cursor2.isNull
                        (_cursorIndexOfFileExtra88) && _cursor2.isNull(_cursorIndexOfHS89))) {
                    _tmpTransferItem = new TransferItem();
                    // transferId is read as a nullable Long, so a null id stays null even when
                    // another files_ column caused the part to be built.
                    _tmp_1 = _cursor2.isNull(_cursorIndexOfId70) ? null : _cursor2.getLong(_cursorIndexOfId70);
                    _tmpTransferItem.transferId = _tmp_1;
                    _tmpTransferItem.localUri = _cursor2.getString(_cursorIndexOfFileUri71);
                    _tmpTransferItem.fileName = _cursor2.getString(_cursorIndexOfFileUrl72);
                    _tmpTransferItem.cacheKey = _cursor2.getString(_cursorIndexOfServerFileId73);
                    _tmpTransferItem.fileType = FileTypeConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfType74));
                    _tmpTransferItem.remoteUrl = _cursor2.getString(_cursorIndexOfName75);
                    _tmpTransferItem.fileSize = _cursor2.getLong(_cursorIndexOfSize76);
                    _tmpTransferItem.progress = _cursor2.getInt(_cursorIndexOfProgress77);
                    _tmpTransferItem.previewUri = _cursor2.getString(_cursorIndexOfThumbnailUri78);
                    _tmpTransferItem.threadId = _cursor2.getString(_cursorIndexOfThumbnailUrl79);
                    _tmp = _cursor2.isNull(_cursorIndexOfDuration80) ? null : _cursor2.getInt(_cursorIndexOfDuration80);
                    _tmpTransferItem.priority = _tmp;
                    // Both states go through the item's setters rather than direct field writes,
                    // and both decode integer columns with DownloadStateConverter.
                    _tmpTransferItem.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfDownloadState81)));
                    _tmpTransferItem.setUploadState(DownloadStateConverter.fromOrdinal(_cursor2.getInt(_cursorIndexOfThumbnailDownloadState82)));
                    // audioState is nullable, so a null column passes null to
                    // AudioStateConverter.fromOrdinal instead of 0.
                    _tmp = _cursor2.isNull(_cursorIndexOfAudioState83) ? null : _cursor2.getInt(_cursorIndexOfAudioState83);
                    _tmpTransferItem.audioState = AudioStateConverter.fromOrdinal(_tmp);
                    _tmpTransferItem.playbackPosition = _cursor2.getInt(_cursorIndexOfAudioPlayingTime84);
                    _tmpTransferItem.width = _cursor2.getInt(_cursorIndexOfImageWidth85);
                    _tmpTransferItem.height = _cursor2.getInt(_cursorIndexOfImageHeight86);
                    // A separate final local is used here, but it follows the same null-or-int
                    // rule as the shared scratch variables.
                    final Integer _tmp_4;
                    _tmp_4 = _cursor2.isNull(_cursorIndexOfDownloadTaskId87) ? null : _cursor2.getInt(_cursorIndexOfDownloadTaskId87);
                    _tmpTransferItem.retryCount = _tmp_4;
                    _tmpTransferItem.extraData = _cursor2.getString(_cursorIndexOfFileExtra88);
                    _tmpTransferItem.maxRetries = _cursor2.getInt(_cursorIndexOfHS89);
                } else {
                    _tmpTransferItem = null;
                }
                // An item is added for every row, even when all four parts are null, so the list
                // size always equals the row count. For example, 3 rows give 3 items in cursor
                // order.
                ConversationItem _item = new ConversationItem();
                _item.conversation = _tmpConversationEntity;
                _item.sticker = _tmpSticker;
                _item.member = _tmpUserProfile;
                _item.file = _tmpTransferItem;
                _result.add(_item);
            }
            // Returned from inside the try, so the finally still closes the cursor before the
            // caller receives the list.
            return _result;
        } finally {
            // Runs on both return and exception, so a failing column lookup or converter call does
            // not leave the cursor open.
            _cursor2.close();
        }
    }

    /**
     * Release is tied to garbage collection because every compute reuses the query. Releasing it
     * earlier would hand it back while later computes still run it.
     */
    @Override
    protected final void finalize() {
        query.release();
    }
}
