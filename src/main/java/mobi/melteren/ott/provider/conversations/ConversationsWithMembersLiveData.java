/*
 * Builds a list of ConversationItem objects from one joined Room query and exposes it as LiveData,
 * each item pairing a conversation part with its member and file parts. ComputableLiveData runs
 * compute on the given executor. On its first run, compute registers a table observer on
 * conversations, members and files, and then maps every cursor row. When Room reports a change in
 * any of those tables, the nested observer calls invalidate, so the list can be rebuilt from
 * scratch. The RoomSQLiteQuery stays with this object for its whole lifetime and is released in
 * finalize.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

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
import mobi.melteren.ott.provider.file.TransferItem;

/**
 * Extends the raw ComputableLiveData type, so compute is declared to return Object, although the
 * value it actually produces is the List<ConversationItem> built by queryConversations.
 */
final class ConversationsWithMembersLiveData extends ComputableLiveData {
   /**
    * Strong reference to the registered observer. The tracker holds it only weakly through
    * addWeakObserver, so this field keeps it reachable while this LiveData lives. It is null until
    * the first compute.
    */
   private InvalidationTracker.Observer tableObserver;
   /**
    * The DAO's __db field supplies both the database to query and its InvalidationTracker.
    */
   final ConversationDaoImpl conversationDao;
   /**
    * Prepared query that is run on every compute; this instance owns it and releases it only in
    * finalize.
    */
   final RoomSQLiteQuery query;

   /**
    * The executor is handed to ComputableLiveData, which runs compute on it rather than on the
    * caller's thread.
    */
   ConversationsWithMembersLiveData(ConversationDaoImpl conversationDaoImpl, Executor queryExecutor, RoomSQLiteQuery query) {
      super(queryExecutor);
      this.conversationDao = conversationDaoImpl;
      this.query = query;
   }

   /**
    * Called by ComputableLiveData for the first load and after each invalidate. Each call rereads
    * the whole result set instead of patching the previous list.
    */
   @Override
   public final Object compute() {
      return this.queryConversations();
   }

   /**
    * Runs the query once and maps each cursor row to exactly one ConversationItem, in cursor
    * order. An empty result set yields an empty list, not null.
    */
   private List<ConversationItem> queryConversations() {
      // Registration happens only on the first compute. The null check keeps later recomputes from
      // adding a second observer for the same three tables.
      if (this.tableObserver == null) {
         this.tableObserver = new ConversationsWithMembersTableObserver(this, "conversations", "members", "files");
         this.conversationDao.__db.getInvalidationTracker().addWeakObserver(this.tableObserver);
      }

      // The cursor is opened outside the try, so if query itself throws there is nothing to close.
      // Once it succeeds, the finally block closes it on every path.
      Cursor cursor = this.conversationDao.__db.query(this.query);
      List<ConversationItem> items;
      try {
         // Column indexes are resolved once per query, not once per row. getColumnIndexOrThrow
         // throws IllegalArgumentException if an expected column is absent, before any row is
         // read, and the finally block still closes the cursor.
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
         // The members_ prefix marks the 24 member columns, which are read into the nullable
         // UserProfile part below.
         int memberUserIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
         int memberNickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
         int memberAvatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
         int memberAvatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
         int memberSoroushIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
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
         int memberIsSoroushMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
         int memberIsPinnedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
         int memberIsMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
         int memberIsDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
         int memberIsBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
         int memberExtraIndex = cursor.getColumnIndexOrThrow("members_extra");
         int memberWeightIndex = cursor.getColumnIndexOrThrow("members_weight");
         // The 20 files_ columns feed the nullable TransferItem part of each item.
         int filesIdIndex = cursor.getColumnIndexOrThrow("files_id");
         int filesFileUriIndex = cursor.getColumnIndexOrThrow("files_file_uri");
         int filesFileUrlIndex = cursor.getColumnIndexOrThrow("files_file_url");
         int filesServerFileIdIndex = cursor.getColumnIndexOrThrow("files_server_file_id");
         int filesTypeIndex = cursor.getColumnIndexOrThrow("files_type");
         int filesNameIndex = cursor.getColumnIndexOrThrow("files_name");
         int filesSizeIndex = cursor.getColumnIndexOrThrow("files_size");
         int filesProgressIndex = cursor.getColumnIndexOrThrow("files_progress");
         int filesThumbnailUriIndex = cursor.getColumnIndexOrThrow("files_thumbnail_uri");
         int filesThumbnailUrlIndex = cursor.getColumnIndexOrThrow("files_thumbnail_url");
         int filesDurationIndex = cursor.getColumnIndexOrThrow("files_duration");
         int filesDownloadStateIndex = cursor.getColumnIndexOrThrow("files_download_state");
         int filesThumbnailDownloadStateIndex = cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
         int filesAudioStateIndex = cursor.getColumnIndexOrThrow("files_audio_state");
         int filesAudioPlayingTimeIndex = cursor.getColumnIndexOrThrow("files_audio_playing_time");
         int filesImageWidthIndex = cursor.getColumnIndexOrThrow("files_image_width");
         int filesImageHeightIndex = cursor.getColumnIndexOrThrow("files_image_height");
         int filesDownloadTaskIdIndex = cursor.getColumnIndexOrThrow("files_download_task_id");
         int filesExtraIndex = cursor.getColumnIndexOrThrow("files_extra");
         int filesHsIndex = cursor.getColumnIndexOrThrow("files_HS");
         // Presized to the row count, so adding one item per row never has to grow the list.
         items = new ArrayList<>(cursor.getCount());

         // A fresh cursor sits before the first row, so moveToNext needs no moveToFirst. The loop
         // does nothing when there are no rows.
         while (cursor.moveToNext()) {
            // Each joined part is null when all of its columns are null.
            ConversationEntity conversation;
            // The conversation part is built if at least one of its 28 columns is non-null. For
            // example, a row with only conversations_message_id set still yields an entity, and
            // every other field is then read from its column as below.
            if (cursor.isNull(messageIdIndex) && cursor.isNull(eventTypeIndex) && cursor.isNull(eventIndex)
                  && cursor.isNull(sendTimeIndex) && cursor.isNull(receiveTimeIndex)
                  && cursor.isNull(directionTypeIndex) && cursor.isNull(eventStateIndex)
                  && cursor.isNull(partyIndex) && cursor.isNull(peerUserIdIndex)
                  && cursor.isNull(groupTypeIndex) && cursor.isNull(fileIdIndex)
                  && cursor.isNull(stickerIdIndex) && cursor.isNull(extraIndex)
                  && cursor.isNull(likesIndex) && cursor.isNull(visitsIndex)
                  && cursor.isNull(myVisitIndex) && cursor.isNull(myLikeIndex)
                  && cursor.isNull(myVoteIndex) && cursor.isNull(isNeedNotifyIndex)
                  && cursor.isNull(forwardUserIdIndex) && cursor.isNull(forwardNameIndex)
                  && cursor.isNull(forwardGroupTypeIndex) && cursor.isNull(forwardMessageIdIndex)
                  && cursor.isNull(isSeenSendIndex) && cursor.isNull(replyMessageIdIndex)
                  && cursor.isNull(editTimeIndex) && cursor.isNull(linkPreviewIndex)
                  && cursor.isNull(contactIdForDirectIndex)) {
               conversation = null;
            } else {
               conversation = new ConversationEntity();
               conversation.messageId = cursor.getString(messageIdIndex);
               // Enum columns hold ordinals as integers, which the converters turn back into enum
               // values.
               conversation.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(eventTypeIndex));
               conversation.event = cursor.getString(eventIndex);
               conversation.sendTime = cursor.getLong(sendTimeIndex);
               conversation.receiveTime = cursor.getLong(receiveTimeIndex);
               conversation.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(directionTypeIndex));
               conversation.eventState = EventStateConverter.fromOrdinal(cursor.getInt(eventStateIndex));
               conversation.party = cursor.getString(partyIndex);
               conversation.peerUserId = cursor.getString(peerUserIdIndex);
               // For a null groupType column the converter receives null instead of an int, which
               // keeps a missing value distinct from ordinal 0 at this call.
               conversation.groupType = ChatTypeConverter.fromOrdinal(
                     cursor.isNull(groupTypeIndex) ? null : cursor.getInt(groupTypeIndex));
               // fileId stays null for a null column instead of becoming 0.
               conversation.fileId = cursor.isNull(fileIdIndex) ? null : cursor.getLong(fileIdIndex);
               conversation.stickerId = cursor.getString(stickerIdIndex);
               conversation.extra = cursor.getString(extraIndex);
               conversation.likes = cursor.getLong(likesIndex);
               conversation.visits = cursor.getLong(visitsIndex);
               // Booleans are stored as integers: any non-zero value, such as 1, gives true, and 0
               // gives false.
               conversation.myVisit = cursor.getInt(myVisitIndex) != 0;
               conversation.myLike = cursor.getInt(myLikeIndex) != 0;
               conversation.myVote = cursor.getString(myVoteIndex);
               conversation.isNeedNotify = cursor.getInt(isNeedNotifyIndex) != 0;
               conversation.forwardUserId = cursor.getString(forwardUserIdIndex);
               conversation.forwardName = cursor.getString(forwardNameIndex);
               conversation.forwardGroupType = ChatTypeConverter.fromOrdinal(
                     cursor.isNull(forwardGroupTypeIndex) ? null : cursor.getInt(forwardGroupTypeIndex));
               conversation.forwardMessageId = cursor.getString(forwardMessageIdIndex);
               conversation.isSeenSend = cursor.getInt(isSeenSendIndex) != 0;
               conversation.replyMessageId = cursor.getString(replyMessageIdIndex);
               conversation.editTime = cursor.getLong(editTimeIndex);
               conversation.linkPreview = cursor.getString(linkPreviewIndex);
               conversation.contactIdForDirect = cursor.getString(contactIdForDirectIndex);
            }

            UserProfile member;
            // The member part follows the same all-null rule: member is null only when all 24
            // members_ columns are null, so a row without member data still becomes an item.
            if (cursor.isNull(memberUserIdIndex) && cursor.isNull(memberNickNameIndex)
                  && cursor.isNull(memberAvatarUrlIndex) && cursor.isNull(memberAvatarThumbnailUrlIndex)
                  && cursor.isNull(memberSoroushIdIndex) && cursor.isNull(memberStandardPhoneIndex)
                  && cursor.isNull(memberLocalPhoneIndex) && cursor.isNull(memberLastOnlineIndex)
                  && cursor.isNull(memberIsLocalUserIndex) && cursor.isNull(memberCanReplyIndex)
                  && cursor.isNull(memberIsAnnouncerIndex) && cursor.isNull(memberLocalNameIndex)
                  && cursor.isNull(memberMotoIndex) && cursor.isNull(memberLastPositionIndex)
                  && cursor.isNull(memberLocalImageUriIndex) && cursor.isNull(memberIsNewUserIndex)
                  && cursor.isNull(memberIsSyncedContactIndex) && cursor.isNull(memberIsSoroushMemberIndex)
                  && cursor.isNull(memberIsPinnedIndex) && cursor.isNull(memberIsMuteIndex)
                  && cursor.isNull(memberIsDeactivatedIndex) && cursor.isNull(memberIsBlockedIndex)
                  && cursor.isNull(memberExtraIndex) && cursor.isNull(memberWeightIndex)) {
               member = null;
            } else {
               member = new UserProfile();
               // Each UserProfile field is paired with a column only through the index variable on
               // its line. Changing a field or a column therefore means editing both the index
               // lookup above and this assignment.
               member.userId = cursor.getString(memberUserIdIndex);
               member.name = cursor.getString(memberNickNameIndex);
               member.nickname = cursor.getString(memberAvatarUrlIndex);
               member.statusText = cursor.getString(memberAvatarThumbnailUrlIndex);
               member.phone = cursor.getString(memberSoroushIdIndex);
               member.email = cursor.getString(memberStandardPhoneIndex);
               member.photoPath = cursor.getString(memberLocalPhoneIndex);
               // lastSeen keeps a null column as null rather than reading it as a number.
               member.lastSeen = cursor.isNull(memberLastOnlineIndex) ? null : cursor.getLong(memberLastOnlineIndex);
               member.blocked = cursor.getInt(memberIsLocalUserIndex) != 0;
               member.visible = cursor.getInt(memberCanReplyIndex) != 0;
               member.muted = cursor.getInt(memberIsAnnouncerIndex) != 0;
               member.language = cursor.getString(memberLocalNameIndex);
               member.region = cursor.getString(memberMotoIndex);
               member.timeZone = cursor.getString(memberLastPositionIndex);
               member.bio = cursor.getString(memberLocalImageUriIndex);
               member.online = cursor.getInt(memberIsNewUserIndex) != 0;
               member.verified = cursor.getInt(memberIsSyncedContactIndex) != 0;
               member.appMember = cursor.getInt(memberIsSoroushMemberIndex) != 0;
               member.notificationsEnabled = cursor.getInt(memberIsPinnedIndex) != 0;
               member.favorite = cursor.getInt(memberIsMuteIndex) != 0;
               member.deleted = cursor.getInt(memberIsDeactivatedIndex) != 0;
               member.pinned = cursor.getInt(memberIsBlockedIndex) != 0;
               member.deviceToken = cursor.getString(memberExtraIndex);
               member.weight = cursor.getInt(memberWeightIndex);
            }

            TransferItem file;
            // The file part is null only when all 20 files_ columns are null, so a row without
            // file data gives an item whose file is null.
            if (cursor.isNull(filesIdIndex) && cursor.isNull(filesFileUriIndex)
                  && cursor.isNull(filesFileUrlIndex) && cursor.isNull(filesServerFileIdIndex)
                  && cursor.isNull(filesTypeIndex) && cursor.isNull(filesNameIndex)
                  && cursor.isNull(filesSizeIndex) && cursor.isNull(filesProgressIndex)
                  && cursor.isNull(filesThumbnailUriIndex) && cursor.isNull(filesThumbnailUrlIndex)
                  && cursor.isNull(filesDurationIndex) && cursor.isNull(filesDownloadStateIndex)
                  && cursor.isNull(filesThumbnailDownloadStateIndex) && cursor.isNull(filesAudioStateIndex)
                  && cursor.isNull(filesAudioPlayingTimeIndex) && cursor.isNull(filesImageWidthIndex)
                  && cursor.isNull(filesImageHeightIndex) && cursor.isNull(filesDownloadTaskIdIndex)
                  && cursor.isNull(filesExtraIndex) && cursor.isNull(filesHsIndex)) {
               file = null;
            } else {
               file = new TransferItem();
               // transferId, priority, retryCount and audioState keep null columns as null. The
               // other numeric fields are read directly with getInt or getLong.
               file.transferId = cursor.isNull(filesIdIndex) ? null : cursor.getLong(filesIdIndex);
               file.localUri = cursor.getString(filesFileUriIndex);
               file.fileName = cursor.getString(filesFileUrlIndex);
               file.cacheKey = cursor.getString(filesServerFileIdIndex);
               file.fileType = FileTypeConverter.fromOrdinal(cursor.getInt(filesTypeIndex));
               file.remoteUrl = cursor.getString(filesNameIndex);
               file.fileSize = cursor.getLong(filesSizeIndex);
               file.progress = cursor.getInt(filesProgressIndex);
               file.previewUri = cursor.getString(filesThumbnailUriIndex);
               file.threadId = cursor.getString(filesThumbnailUrlIndex);
               file.priority = cursor.isNull(filesDurationIndex) ? null : cursor.getInt(filesDurationIndex);
               // Download and upload state are set through setters instead of direct field writes,
               // and both columns use DownloadStateConverter for the ordinal-to-enum step.
               file.setDownloadState(DownloadStateConverter.fromOrdinal(cursor.getInt(filesDownloadStateIndex)));
               file.setUploadState(DownloadStateConverter.fromOrdinal(cursor.getInt(filesThumbnailDownloadStateIndex)));
               file.audioState = AudioStateConverter.fromOrdinal(
                     cursor.isNull(filesAudioStateIndex) ? null : cursor.getInt(filesAudioStateIndex));
               file.playbackPosition = cursor.getInt(filesAudioPlayingTimeIndex);
               file.width = cursor.getInt(filesImageWidthIndex);
               file.height = cursor.getInt(filesImageHeightIndex);
               file.retryCount = cursor.isNull(filesDownloadTaskIdIndex) ? null : cursor.getInt(filesDownloadTaskIdIndex);
               file.extraData = cursor.getString(filesExtraIndex);
               file.maxRetries = cursor.getInt(filesHsIndex);
            }

            // Every cursor row produces one item, even when all three of its parts are null.
            ConversationItem item = new ConversationItem();
            item.conversation = conversation;
            item.member = member;
            item.file = file;
            items.add(item);
         }
      } finally {
         // Closing here releases the cursor whether mapping finished or a getter or converter
         // threw; any exception still propagates out of compute.
         cursor.close();
      }
      return items;
   }

   /**
    * Runs when the garbage collector finalizes this LiveData and returns the RoomSQLiteQuery to
    * Room. Nothing else in this class releases the query, so it stays usable for every compute
    * until then.
    */
   @Override
   protected final void finalize() {
      this.query.release();
   }

    /**
     * Observer for the conversations, members and files tables; its only state is the LiveData it
     * notifies.
     */
    static final class ConversationsWithMembersTableObserver extends androidx.room.InvalidationTracker.Observer {
        final ConversationsWithMembersLiveData loader;

        ConversationsWithMembersTableObserver(ConversationsWithMembersLiveData loader, String table, String... tables) {
            super(table, tables);
            this.loader = loader;
        }

        /**
         * Ignores which tables changed, so a change to any of the three calls loader.invalidate,
         * after which ComputableLiveData may run compute again on its executor.
         */
        @Override
        public final void onInvalidated(Set<String> changedTables) {
            loader.invalidate();
        }
    }
}
