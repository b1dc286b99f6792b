/*
 * Builds a LiveData list of ConversationItem objects, each pairing a ConversationEntity with a
 * UserProfile read from the same row of one joined query. On its first compute call the class
 * registers an observer for the conversations and members tables with the database's
 * InvalidationTracker. Each compute call then runs the stored RoomSQLiteQuery, looks up every
 * column by name, and maps each cursor row into one item. Either half of an item is null when
 * every column of that half is null in the row. The query object stays in use for the life of the
 * instance and is released only in finalize.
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

/**
 * ComputableLiveData calls compute on the executor given to the constructor, so the database work
 * here runs on that executor and not on the thread that observes the LiveData.
 */
final class ConversationMembersLiveData extends androidx.lifecycle.ComputableLiveData {
  
  /**
   * Supplies the database through its __db field, which is used both for the invalidation tracker
   * and for running the query.
   */
  final ConversationDaoImpl dao;
  /**
   * Query with its arguments already bound; it is run again on every recompute and must not be
   * released while this LiveData can still compute.
   */
  final RoomSQLiteQuery query;

  /**
   * Stays null until the first compute call. Holding the observer in a field keeps it reachable,
   * because the tracker only holds it weakly and would otherwise lose it.
   */
  private androidx.room.InvalidationTracker.Observer observer;

  ConversationMembersLiveData(ConversationDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
    super(executor);
    this.dao = dao;
    this.query = query;
  }

  /**
   * Returns a new list on every call, in the cursor's row order, with one item per row; a query
   * with no rows gives an empty list, not null.
   */
  @Override
  public final List<ConversationItem> compute(
      ) {
    // The null check makes registration happen once, even though compute runs again after each
    // table change.
    if (observer==null) {
      // Re-run the query whenever the conversations or members tables change.
    	      observer = new ConversationsObserver(this, "conversations", "members");
      // Registration happens before the query runs, so a change made while the cursor is being
      // read still triggers another compute.
      dao.__db.getInvalidationTracker().addWeakObserver(observer);
    }
    // The cursor is opened outside the try block, so if the query itself throws there is nothing
    // to close.
    final Cursor _cursor = dao.__db.query(query);
    // The finally block closes the cursor on every path, including when getColumnIndexOrThrow
    // throws because a named column is missing from the result.
    try {
        // Indices are looked up by aliased column name once per call rather than once per row; the
        // variable names do not match the columns, so each index's column is given by the string
        // beside it. The 28 lookups from here through conversations_contactId_for_direct make up
        // the conversation half of the row.
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("conversations_message_id");
        final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
        final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("conversations_event");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("conversations_send_time");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
        final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_direction_type");
        final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("conversations_event_state");
        final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("conversations_party");
        final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
        final int _cursorIndexOfParticipantType = _cursor.getColumnIndexOrThrow("conversations_group_type");
        final int _cursorIndexOfUnreadCount = _cursor.getColumnIndexOrThrow("conversations_file_id");
        final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("conversations_extra");
        final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("conversations_likes");
        final int _cursorIndexOfModifiedAt = _cursor.getColumnIndexOrThrow("conversations_visits");
        final int _cursorIndexOfLocked = _cursor.getColumnIndexOrThrow("conversations_my_visit");
        final int _cursorIndexOfHidden = _cursor.getColumnIndexOrThrow("conversations_my_like");
        final int _cursorIndexOfRemoteId = _cursor.getColumnIndexOrThrow("conversations_my_vote");
        final int _cursorIndexOfEnabled = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
        final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
        final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_forward_name");
        final int _cursorIndexOfSecondaryType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
        final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
        final int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
        final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
        final int _cursorIndexOfSequence = _cursor.getColumnIndexOrThrow("conversations_edit_time");
        final int _cursorIndexOfThumbnail = _cursor.getColumnIndexOrThrow("conversations_link_preview");
        final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
        // The 24 lookups from here through members_weight make up the member half of the row.
        final int _cursorIndexOfUserId_1 = _cursor.getColumnIndexOrThrow("members_user_id");
        final int _cursorIndexOfName_1 = _cursor.getColumnIndexOrThrow("members_nick_name");
        final int _cursorIndexOfNickname_1 = _cursor.getColumnIndexOrThrow("members_avatar_url");
        final int _cursorIndexOfStatusText = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
        final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("members_soroush_id");
        final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
        final int _cursorIndexOfPhotoPath = _cursor.getColumnIndexOrThrow("members_local_phone_number");
        final int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("members_last_online");
        final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("members_is_local_user");
        final int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("members_can_reply");
        final int _cursorIndexOfMuted = _cursor.getColumnIndexOrThrow("members_is_anouncer");
        final int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("members_local_name");
        final int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("members_moto");
        final int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("members_last_position");
        final int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("members_local_image_uri");
        final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("members_is_new_user");
        final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
        final int _cursorIndexOfSoroushMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
        final int _cursorIndexOfNotificationsEnabled = _cursor.getColumnIndexOrThrow("members_is_pined");
        final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("members_is_mute");
        final int _cursorIndexOfDeleted_1 = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
        final int _cursorIndexOfPinned = _cursor.getColumnIndexOrThrow("members_is_blocked");
        final int _cursorIndexOfDeviceToken = _cursor.getColumnIndexOrThrow("members_extra");
        final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");
        // Presizing to getCount avoids regrowing the list while rows are added.
        final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final mobi.melteren.ott.provider.conversations.ConversationEntity _tmpParent;
          // The conversation is left null only when all 28 of its columns are null. For example, a
          // row whose conversation columns are all null but whose members_user_id is set yields an
          // item with a null conversation and a filled member. A single non-null column is enough
          // to build the entity.
          if (! (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfTimestamp) && _cursor.isNull(_cursorIndexOfUpdateTime) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfBody) && _cursor.isNull(_cursorIndexOfParticipantType) && _cursor.isNull(_cursorIndexOfUnreadCount) && _cursor.isNull(_cursorIndexOfParentId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfModifiedAt) && _cursor.isNull(_cursorIndexOfLocked) && _cursor.isNull(_cursorIndexOfHidden) && _cursor.isNull(_cursorIndexOfRemoteId) && _cursor.isNull(_cursorIndexOfEnabled) && _cursor.isNull(_cursorIndexOfTag) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfSecondaryType) && _cursor.isNull(_cursorIndexOfAvatarUrl) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfSequence) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfGroupId))) {
            _tmpParent = new mobi.melteren.ott.provider.conversations.ConversationEntity();
            // getString returns null for a SQL NULL, so text fields carry nulls through unchanged.
            _tmpParent.messageId = _cursor.getString(_cursorIndexOfUserId);
            // The stored integer is handed to the converter as an ordinal, and the converter's
            // result is stored in the field; the same pattern is used for direction type and event
            // state.
            _tmpParent.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
            _tmpParent.event = _cursor.getString(_cursorIndexOfContent);
            // sendTime, receiveTime, likes, visits and editTime are read with getLong and no null
            // check, so unlike fileId they cannot hold null.
            _tmpParent.sendTime = _cursor.getLong(_cursorIndexOfTimestamp);
            _tmpParent.receiveTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            _tmpParent.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
            _tmpParent.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfMessageType));
            _tmpParent.party = _cursor.getString(_cursorIndexOfSubject);
            _tmpParent.peerUserId = _cursor.getString(_cursorIndexOfBody);
            // The group type column may be null, so it is checked first and a null Integer is
            // passed to the converter instead of calling getInt.
            _tmpParent.groupType = ChatTypeConverter.fromOrdinal(_cursor.isNull(_cursorIndexOfParticipantType) ? null : _cursor.getInt(_cursorIndexOfParticipantType));
            // fileId keeps SQL NULL as a null Long; any other value is boxed from getLong.
            _tmpParent.fileId = _cursor.isNull(_cursorIndexOfUnreadCount) ? null : _cursor.getLong(_cursorIndexOfUnreadCount);
            _tmpParent.stickerId = _cursor.getString(_cursorIndexOfParentId);
            _tmpParent.extra = _cursor.getString(_cursorIndexOfName);
            _tmpParent.likes = _cursor.getLong(_cursorIndexOfCreatedAt);
            _tmpParent.visits = _cursor.getLong(_cursorIndexOfModifiedAt);
            // Flags are stored as integers and read as true for any non-zero value, so 1 or 2
            // gives true and only 0 gives false.
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfLocked);
            _tmpParent.myVisit = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHidden);
            _tmpParent.myLike = _tmp_1 != 0;
            _tmpParent.myVote = _cursor.getString(_cursorIndexOfRemoteId);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnabled);
            _tmpParent.isNeedNotify = _tmp_2 != 0;
            _tmpParent.forwardUserId = _cursor.getString(_cursorIndexOfTag);
            _tmpParent.forwardName = _cursor.getString(_cursorIndexOfExtra);
            // Forward group type is read the same way as group type, passing null through to the
            // converter when the column is null.
            _tmpParent.forwardGroupType = ChatTypeConverter.fromOrdinal(_cursor.isNull(_cursorIndexOfSecondaryType) ? null : _cursor.getInt(_cursorIndexOfSecondaryType));
            _tmpParent.forwardMessageId = _cursor.getString(_cursorIndexOfAvatarUrl);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpParent.isSeenSend = _tmp_3 != 0;
            _tmpParent.replyMessageId = _cursor.getString(_cursorIndexOfNickname);
            _tmpParent.editTime = _cursor.getLong(_cursorIndexOfSequence);
            _tmpParent.linkPreview = _cursor.getString(_cursorIndexOfThumbnail);
            _tmpParent.contactIdForDirect = _cursor.getString(_cursorIndexOfGroupId);
          }  else  {
            _tmpParent = null;
          }
          final mobi.melteren.ott.provider.chat.UserProfile _tmpChild;
          // The member is left null only when all 24 of its columns are null, which is the same
          // rule used for the conversation half.
          if (! (_cursor.isNull(_cursorIndexOfUserId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfNickname_1) && _cursor.isNull(_cursorIndexOfStatusText) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhotoPath) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfSoroushMember) && _cursor.isNull(_cursorIndexOfNotificationsEnabled) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfDeleted_1) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfDeviceToken) && _cursor.isNull(_cursorIndexOfWeight))) {
            _tmpChild = new mobi.melteren.ott.provider.chat.UserProfile();
            _tmpChild.userId = _cursor.getString(_cursorIndexOfUserId_1);
            _tmpChild.name = _cursor.getString(_cursorIndexOfName_1);
            _tmpChild.nickname = _cursor.getString(_cursorIndexOfNickname_1);
            _tmpChild.statusText = _cursor.getString(_cursorIndexOfStatusText);
            _tmpChild.phone = _cursor.getString(_cursorIndexOfPhone);
            _tmpChild.email = _cursor.getString(_cursorIndexOfEmail);
            _tmpChild.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
            // lastSeen is the only nullable numeric member field; a null last-online value stays
            // null instead of becoming a number.
            _tmpChild.lastSeen = _cursor.isNull(_cursorIndexOfLastSeen) ? null : _cursor.getLong(_cursorIndexOfLastSeen);
            // The eight member flags from here on are all read with getInt, where any non-zero
            // value means true.
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfBlocked);
            _tmpChild.blocked = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfVisible);
            _tmpChild.visible = _tmp_5 != 0;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMuted);
            _tmpChild.muted = _tmp_6 != 0;
            _tmpChild.language = _cursor.getString(_cursorIndexOfLanguage);
            _tmpChild.region = _cursor.getString(_cursorIndexOfRegion);
            _tmpChild.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
            _tmpChild.bio = _cursor.getString(_cursorIndexOfBio);
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpChild.online = _tmp_7 != 0;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfVerified);
            _tmpChild.verified = _tmp_8 != 0;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfSoroushMember);
            // The members_is_soroush_member column is stored in the appMember field.
            _tmpChild.appMember = _tmp_9 != 0;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
            _tmpChild.notificationsEnabled = _tmp_10 != 0;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpChild.favorite = _tmp_11 != 0;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfDeleted_1);
            _tmpChild.deleted = _tmp_12 != 0;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfPinned);
            _tmpChild.pinned = _tmp_13 != 0;
            _tmpChild.deviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
            // weight is read with getInt and no null check, so it is always a plain number.
            _tmpChild.weight = _cursor.getInt(_cursorIndexOfWeight);
          }  else  {
            _tmpChild = null;
          }
          // An item is added for every row, even one whose two halves are both null, so the list
          // size always equals the number of rows.
          final ConversationItem _item;
          _item = new ConversationItem();
          _item.conversation = _tmpParent;
          _item.member = _tmpChild;
          _result.add(_item);
        }
        // Returning from inside try still runs the finally block, so the cursor is closed before
        // the list reaches the LiveData.
        return _result;
    } finally {
      _cursor.close();
    }
  }
  
  /**
   * Releasing the query here ties its lifetime to garbage collection of this LiveData; until then
   * each recompute can reuse the same bound query.
   */
  @Override
  protected final void finalize() {
    query.release();
  }
}
