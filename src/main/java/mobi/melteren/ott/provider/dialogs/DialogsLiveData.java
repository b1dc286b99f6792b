/*
 * Builds a live list of dialog rows, each combining a dialog, a member and a conversation event,
 * by running one Room query and mapping its cursor into DialogItem objects. ComputableLiveData
 * calls compute on the given executor, and compute delegates to queryDialogs. On its first run
 * queryDialogs registers a DialogsObserver on the dialogs, members and conversations tables. That
 * observer's onInvalidated calls invalidate on this object, so the next compute runs the same
 * query again. The query object is reused for every run and released only in finalize, so it must
 * stay valid for the whole life of this object.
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
 * Holds the computed list. One instance owns one query and registers at most one observer, so each
 * distinct query needs its own instance.
 */
final class DialogsLiveData extends ComputableLiveData<List<DialogItem>> {
    /**
     * Supplies the database through its database field, which gives both the invalidation tracker
     * used for registration and the query method called on each recompute.
     */
    final DialogDaoImpl dao;
    /**
     * Prepared statement with its bound arguments. It is executed again on every recompute and
     * released only in finalize.
     */
    final androidx.room.RoomSQLiteQuery query;
    /**
     * Strong reference to the registered observer. The tracker receives it through addWeakObserver
     * and holds it only weakly, so without this field the observer could be garbage collected and
     * table changes would stop refreshing the list. It stays null until the first compute.
     */
    private androidx.room.InvalidationTracker.Observer observer;

    /**
     * ComputableLiveData calls this on the executor given to the constructor, and the returned
     * list becomes the new value. All of the work, including observer registration, happens in
     * queryDialogs.
     */
    @Override
    public final List<DialogItem> compute() {
        return queryDialogs();
    }

    /**
     * Returns the query to Room's shared statement pool when this object is collected. The pooled
     * instance can then be handed to another caller, so nothing may run this query after release.
     */
    @Override
    protected final void finalize() {
        query.release();
    }

    /**
     * The executor goes to ComputableLiveData and decides where compute runs. The dao and query
     * are only stored here, and no database work or registration happens until the first compute.
     */
    DialogsLiveData(DialogDaoImpl dao, Executor executor, androidx.room.RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs the query once and turns each cursor row, in cursor order, into one DialogItem. Each of
     * the three parts is created only when at least one of its own columns is non-null, so a row
     * with every member column NULL gets a null member but still yields an item. It throws if any
     * expected column is missing from the result, and no observer is removed on failure.
     */
    private List<DialogItem> queryDialogs() {
        // Register once so that changes to the joined tables trigger a recompute.
        if (observer == null) {
            // Only writes to these three tables invalidate this live data. If the query is changed
            // to read another table, that name must be added here too, or changes to it will not
            // refresh the list.
            DialogsObserver observer = new DialogsObserver(this, "dialogs", "members", "conversations");
            this.observer = observer;
            // The null check above makes this happen on the first compute only, so later
            // recomputes add no duplicate observers. Registration is lazy, which means nothing is
            // watched before the data is first computed.
            this.dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The returned cursor starts before the first row, so the first moveToNext in the loop
        // lands on row one.
        Cursor cursor = this.dao.database.query(query);
        try {
            // All column indexes are looked up once per compute, before the loop, and each lookup
            // throws IllegalArgumentException if the result lacks that column name. The index
            // variables form three consecutive blocks: 1 to 27 for the dialog, 28 to 51 for the
            // member and 52 to 79 for the conversation. The null checks and assignments below
            // depend on that numbering.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("dialog_party");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("dialog_title");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("dialog_description");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("dialog_link");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("dialog_avatar_url");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("dialog_is_mute");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("dialog_is_pinned");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("dialog_my_role");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("dialog_creation_date");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("dialog_show_all_messages");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("dialog_last_message_id");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("dialog_updated_at");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("dialog_state");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("dialog_last_position");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("dialog_extra");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("channel_owner");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("dialog_draft_data");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("dialog_last_seen");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("dialog_type");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("channel_type");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("dialog_members_count");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("bot_keyboard");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("dialog_visits");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("members_user_id");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("members_nick_name");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("members_avatar_url");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("members_soroush_id");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("members_last_online");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("members_is_local_user");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("members_can_reply");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("members_local_name");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("members_moto");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("members_last_position");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("members_is_new_user");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("members_is_pined");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("members_is_mute");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("members_is_blocked");
            int columnIndexOrThrow50 = cursor.getColumnIndexOrThrow("members_extra");
            int columnIndexOrThrow51 = cursor.getColumnIndexOrThrow("members_weight");
            int columnIndexOrThrow52 = cursor.getColumnIndexOrThrow("conversations_message_id");
            int columnIndexOrThrow53 = cursor.getColumnIndexOrThrow("conversations_event_type");
            int columnIndexOrThrow54 = cursor.getColumnIndexOrThrow("conversations_event");
            int columnIndexOrThrow55 = cursor.getColumnIndexOrThrow("conversations_send_time");
            int columnIndexOrThrow56 = cursor.getColumnIndexOrThrow("conversations_receive_time");
            int columnIndexOrThrow57 = cursor.getColumnIndexOrThrow("conversations_direction_type");
            int columnIndexOrThrow58 = cursor.getColumnIndexOrThrow("conversations_event_state");
            int columnIndexOrThrow59 = cursor.getColumnIndexOrThrow("conversations_party");
            int columnIndexOrThrow60 = cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            int columnIndexOrThrow61 = cursor.getColumnIndexOrThrow("conversations_group_type");
            int columnIndexOrThrow62 = cursor.getColumnIndexOrThrow("conversations_file_id");
            int columnIndexOrThrow63 = cursor.getColumnIndexOrThrow("conversations_sticker_id");
            int columnIndexOrThrow64 = cursor.getColumnIndexOrThrow("conversations_extra");
            int columnIndexOrThrow65 = cursor.getColumnIndexOrThrow("conversations_likes");
            int columnIndexOrThrow66 = cursor.getColumnIndexOrThrow("conversations_visits");
            int columnIndexOrThrow67 = cursor.getColumnIndexOrThrow("conversations_my_visit");
            int columnIndexOrThrow68 = cursor.getColumnIndexOrThrow("conversations_my_like");
            int columnIndexOrThrow69 = cursor.getColumnIndexOrThrow("conversations_my_vote");
            int columnIndexOrThrow70 = cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            int columnIndexOrThrow71 = cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            int columnIndexOrThrow72 = cursor.getColumnIndexOrThrow("conversations_forward_name");
            int columnIndexOrThrow73 = cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            int columnIndexOrThrow74 = cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            int columnIndexOrThrow75 = cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            int columnIndexOrThrow76 = cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            int columnIndexOrThrow77 = cursor.getColumnIndexOrThrow("conversations_edit_time");
            int columnIndexOrThrow78 = cursor.getColumnIndexOrThrow("conversations_link_preview");
            int columnIndexOrThrow79 = cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Presized to the row count, so adding one item per row never grows the backing array.
            // An empty result gives an empty list, never null.
            ArrayList<DialogItem> local = new ArrayList<>(cursor.getCount());
            // moveToNext returns false once it passes the last row, which ends the loop. Each pass
            // reads only the current row.
            while (cursor.moveToNext()) {

                // The dialog part stays null when all of its columns are null.
                Dialog2 dialogViewObject = null;
                // The or-chain stops at the first non-null column. For example, a row with
                // dialog_party NULL but dialog_title set still builds a Dialog2, and setKey
                // receives whatever getString returns for the NULL key column.
                if (!cursor.isNull(columnIndexOrThrow) ||
                        !cursor.isNull(columnIndexOrThrow2) ||
                        !cursor.isNull(columnIndexOrThrow3) ||
                        !cursor.isNull(columnIndexOrThrow4) ||
                        !cursor.isNull(columnIndexOrThrow5) ||
                        !cursor.isNull(columnIndexOrThrow6) ||
                        !cursor.isNull(columnIndexOrThrow7) ||
                        !cursor.isNull(columnIndexOrThrow8) ||
                        !cursor.isNull(columnIndexOrThrow9) ||
                        !cursor.isNull(columnIndexOrThrow10) ||
                        !cursor.isNull(columnIndexOrThrow11) ||
                        !cursor.isNull(columnIndexOrThrow12) ||
                        !cursor.isNull(columnIndexOrThrow13) ||
                        !cursor.isNull(columnIndexOrThrow14) ||
                        !cursor.isNull(columnIndexOrThrow15) ||
                        !cursor.isNull(columnIndexOrThrow16) ||
                        !cursor.isNull(columnIndexOrThrow17) ||
                        !cursor.isNull(columnIndexOrThrow18) ||
                        !cursor.isNull(columnIndexOrThrow19) ||
                        !cursor.isNull(columnIndexOrThrow20) ||
                        !cursor.isNull(columnIndexOrThrow21) ||
                        !cursor.isNull(columnIndexOrThrow22) ||
                        !cursor.isNull(columnIndexOrThrow23) ||
                        !cursor.isNull(columnIndexOrThrow24) ||
                        !cursor.isNull(columnIndexOrThrow25) ||
                        !cursor.isNull(columnIndexOrThrow26) ||
                        !cursor.isNull(columnIndexOrThrow27)) {
                    // A fresh Dialog2 is made for each qualifying row, so no field value carries
                    // over from a previous row.
                    dialogViewObject = new Dialog2();
                    dialogViewObject.setKey(cursor.getString(columnIndexOrThrow));
                    dialogViewObject.title = cursor.getString(columnIndexOrThrow2);
                    dialogViewObject.description = cursor.getString(columnIndexOrThrow3);
                    dialogViewObject.avatar = cursor.getString(columnIndexOrThrow4);
                    dialogViewObject.tag = cursor.getString(columnIndexOrThrow5);
                    dialogViewObject.link = cursor.getString(columnIndexOrThrow6);
                    // Flags are stored as integers and decoded as "non-zero means true". A stored
                    // 1, or any other non-zero value, gives true, and 0 gives false.
                    dialogViewObject.muted = cursor.getInt(columnIndexOrThrow7) != 0;
                    dialogViewObject.archived = cursor.getInt(columnIndexOrThrow8) != 0;
                    // The boxed Integer stays null when the column is NULL, so the converter can
                    // tell a missing role from ordinal 0. For example, a stored 2 is passed as
                    // Integer 2, and a NULL is passed as null.
                    Integer roleOrdinal = null;
                    if (!cursor.isNull(columnIndexOrThrow9)) {
                        roleOrdinal = cursor.getInt(columnIndexOrThrow9);
                    }
                    dialogViewObject.status = GroupRoleConverter.fromOrdinal(roleOrdinal);
                    // Time-like columns are read with getLong, so values beyond the int range are
                    // kept intact.
                    dialogViewObject.lastUpdated = cursor.getLong(columnIndexOrThrow10);
                    dialogViewObject.notify = cursor.getInt(columnIndexOrThrow11) != 0;
                    dialogViewObject.visible = cursor.getInt(columnIndexOrThrow12) != 0;
                    dialogViewObject.priority = cursor.getInt(columnIndexOrThrow13);
                    dialogViewObject.draft = cursor.getString(columnIndexOrThrow14);
                    dialogViewObject.createdAt = cursor.getLong(columnIndexOrThrow15);
                    Integer stateOrdinal = null;
                    if (!cursor.isNull(columnIndexOrThrow16)) {
                        stateOrdinal = cursor.getInt(columnIndexOrThrow16);
                    }
                    dialogViewObject.membership = DialogStateConverter.fromOrdinal(stateOrdinal);
                    dialogViewObject.invitation = cursor.getString(columnIndexOrThrow17);
                    dialogViewObject.name = cursor.getString(columnIndexOrThrow18);
                    dialogViewObject.image = cursor.getString(columnIndexOrThrow19);
                    dialogViewObject.note = cursor.getString(columnIndexOrThrow20);
                    dialogViewObject.setTimestamp(cursor.getLong(columnIndexOrThrow21));
                    dialogViewObject.pinned = cursor.getInt(columnIndexOrThrow22) != 0;
                    Integer dialogTypeOrdinal = null;
                    if (!cursor.isNull(columnIndexOrThrow23)) {
                        dialogTypeOrdinal = cursor.getInt(columnIndexOrThrow23);
                    }
                    dialogViewObject.type = DialogTypeConverter.fromOrdinal(dialogTypeOrdinal);
                    Integer channelTypeOrdinal = null;
                    // The channel type uses the same null-preserving ordinal decode as the role,
                    // state and dialog type above.
                    if (!cursor.isNull(columnIndexOrThrow24)) {
                        channelTypeOrdinal = cursor.getInt(columnIndexOrThrow24);
                    }
                    dialogViewObject.category = ChannelTypeConverter.fromOrdinal(channelTypeOrdinal);
                    dialogViewObject.unreadCount = cursor.getInt(columnIndexOrThrow25);
                    dialogViewObject.lastMessage = cursor.getString(columnIndexOrThrow26);
                    dialogViewObject.badge = cursor.getInt(columnIndexOrThrow27);
                }
                // Same for the member part.
                UserProfile userProfileObject = null;
                if (!cursor.isNull(columnIndexOrThrow28) ||
                        !cursor.isNull(columnIndexOrThrow29) ||
                        !cursor.isNull(columnIndexOrThrow30) ||
                        !cursor.isNull(columnIndexOrThrow31) ||
                        !cursor.isNull(columnIndexOrThrow32) ||
                        !cursor.isNull(columnIndexOrThrow33) ||
                        !cursor.isNull(columnIndexOrThrow34) ||
                        !cursor.isNull(columnIndexOrThrow35) ||
                        !cursor.isNull(columnIndexOrThrow36) ||
                        !cursor.isNull(columnIndexOrThrow37) ||
                        !cursor.isNull(columnIndexOrThrow38) ||
                        !cursor.isNull(columnIndexOrThrow39) ||
                        !cursor.isNull(columnIndexOrThrow40) ||
                        !cursor.isNull(columnIndexOrThrow41) ||
                        !cursor.isNull(columnIndexOrThrow42) ||
                        !cursor.isNull(columnIndexOrThrow43) ||
                        !cursor.isNull(columnIndexOrThrow44) ||
                        !cursor.isNull(columnIndexOrThrow45) ||
                        !cursor.isNull(columnIndexOrThrow46) ||
                        !cursor.isNull(columnIndexOrThrow47) ||
                        !cursor.isNull(columnIndexOrThrow48) ||
                        !cursor.isNull(columnIndexOrThrow49) ||
                        !cursor.isNull(columnIndexOrThrow50) ||
                        !cursor.isNull(columnIndexOrThrow51)) {
                    // As with the dialog, a new UserProfile is created per row. A row where only
                    // members_weight is non-null still builds one, and its other fields are read
                    // from NULL columns.
                    userProfileObject = new UserProfile();
                    userProfileObject.userId = cursor.getString(columnIndexOrThrow28);
                    userProfileObject.name = cursor.getString(columnIndexOrThrow29);
                    userProfileObject.nickname = cursor.getString(columnIndexOrThrow30);
                    userProfileObject.statusText = cursor.getString(columnIndexOrThrow31);
                    userProfileObject.phone = cursor.getString(columnIndexOrThrow32);
                    userProfileObject.email = cursor.getString(columnIndexOrThrow33);
                    userProfileObject.photoPath = cursor.getString(columnIndexOrThrow34);
                    // lastSeen is the only member value checked with isNull. A NULL column gives
                    // null rather than a number, so an unknown time stays distinguishable from
                    // zero.
                    userProfileObject.lastSeen = cursor.isNull(columnIndexOrThrow35) ? null : cursor.getLong(columnIndexOrThrow35);
                    userProfileObject.blocked = cursor.getInt(columnIndexOrThrow36) != 0;
                    userProfileObject.visible = cursor.getInt(columnIndexOrThrow37) != 0;
                    userProfileObject.muted = cursor.getInt(columnIndexOrThrow38) != 0;
                    userProfileObject.language = cursor.getString(columnIndexOrThrow39);
                    userProfileObject.region = cursor.getString(columnIndexOrThrow40);
                    userProfileObject.timeZone = cursor.getString(columnIndexOrThrow41);
                    userProfileObject.bio = cursor.getString(columnIndexOrThrow42);
                    userProfileObject.online = cursor.getInt(columnIndexOrThrow43) != 0;
                    userProfileObject.verified = cursor.getInt(columnIndexOrThrow44) != 0;
                    userProfileObject.appMember = cursor.getInt(columnIndexOrThrow45) != 0;
                    userProfileObject.notificationsEnabled = cursor.getInt(columnIndexOrThrow46) != 0;
                    userProfileObject.favorite = cursor.getInt(columnIndexOrThrow47) != 0;
                    userProfileObject.deleted = cursor.getInt(columnIndexOrThrow48) != 0;
                    userProfileObject.pinned = cursor.getInt(columnIndexOrThrow49) != 0;
                    userProfileObject.deviceToken = cursor.getString(columnIndexOrThrow50);
                    userProfileObject.weight = cursor.getInt(columnIndexOrThrow51);
                }
                // Same for the last conversation event.
                ConversationEntity conversationEntityObject = null;
                if (!cursor.isNull(columnIndexOrThrow52) ||
                        !cursor.isNull(columnIndexOrThrow53) ||
                        !cursor.isNull(columnIndexOrThrow54) ||
                        !cursor.isNull(columnIndexOrThrow55) ||
                        !cursor.isNull(columnIndexOrThrow56) ||
                        !cursor.isNull(columnIndexOrThrow57) ||
                        !cursor.isNull(columnIndexOrThrow58) ||
                        !cursor.isNull(columnIndexOrThrow59) ||
                        !cursor.isNull(columnIndexOrThrow60) ||
                        !cursor.isNull(columnIndexOrThrow61) ||
                        !cursor.isNull(columnIndexOrThrow62) ||
                        !cursor.isNull(columnIndexOrThrow63) ||
                        !cursor.isNull(columnIndexOrThrow64) ||
                        !cursor.isNull(columnIndexOrThrow65) ||
                        !cursor.isNull(columnIndexOrThrow66) ||
                        !cursor.isNull(columnIndexOrThrow67) ||
                        !cursor.isNull(columnIndexOrThrow68) ||
                        !cursor.isNull(columnIndexOrThrow69) ||
                        !cursor.isNull(columnIndexOrThrow70) ||
                        !cursor.isNull(columnIndexOrThrow71) ||
                        !cursor.isNull(columnIndexOrThrow72) ||
                        !cursor.isNull(columnIndexOrThrow73) ||
                        !cursor.isNull(columnIndexOrThrow74) ||
                        !cursor.isNull(columnIndexOrThrow75) ||
                        !cursor.isNull(columnIndexOrThrow76) ||
                        !cursor.isNull(columnIndexOrThrow77) ||
                        !cursor.isNull(columnIndexOrThrow78) ||
                        !cursor.isNull(columnIndexOrThrow79)) {
                    // The conversation part is built only when at least one of columns 52 to 79 is
                    // non-null. Otherwise the item's conversation stays null.
                    conversationEntityObject = new ConversationEntity();
                    conversationEntityObject.messageId = cursor.getString(columnIndexOrThrow52);
                    // Event type, direction and event state are converted from a plain int ordinal
                    // read directly. Only the two chat-type columns and fileId go through an
                    // isNull check and may pass or store null.
                    conversationEntityObject.eventType = EventTypeConverter.fromOrdinal(cursor.getInt(columnIndexOrThrow53));
                    conversationEntityObject.event = cursor.getString(columnIndexOrThrow54);
                    conversationEntityObject.sendTime = cursor.getLong(columnIndexOrThrow55);
                    conversationEntityObject.receiveTime = cursor.getLong(columnIndexOrThrow56);
                    conversationEntityObject.directionType = DirectionTypeConverter.fromOrdinal(cursor.getInt(columnIndexOrThrow57));
                    conversationEntityObject.eventState = EventStateConverter.fromOrdinal(cursor.getInt(columnIndexOrThrow58));
                    conversationEntityObject.party = cursor.getString(columnIndexOrThrow59);
                    conversationEntityObject.peerUserId = cursor.getString(columnIndexOrThrow60);
                    // Inline form of the same null-preserving decode used for forwardGroupType
                    // below. Both go through ChatTypeConverter.
                    conversationEntityObject.groupType = ChatTypeConverter.fromOrdinal(cursor.isNull(columnIndexOrThrow61) ? null : cursor.getInt(columnIndexOrThrow61));
                    // fileId is boxed, so a NULL column stays null instead of being read as a
                    // number.
                    conversationEntityObject.fileId = cursor.isNull(columnIndexOrThrow62) ? null : cursor.getLong(columnIndexOrThrow62);
                    conversationEntityObject.stickerId = cursor.getString(columnIndexOrThrow63);
                    conversationEntityObject.extra = cursor.getString(columnIndexOrThrow64);
                    conversationEntityObject.likes = cursor.getLong(columnIndexOrThrow65);
                    conversationEntityObject.visits = cursor.getLong(columnIndexOrThrow66);
                    conversationEntityObject.myVisit = cursor.getInt(columnIndexOrThrow67) != 0;
                    conversationEntityObject.myLike = cursor.getInt(columnIndexOrThrow68) != 0;
                    conversationEntityObject.myVote = cursor.getString(columnIndexOrThrow69);
                    conversationEntityObject.isNeedNotify = cursor.getInt(columnIndexOrThrow70) != 0;
                    conversationEntityObject.forwardUserId = cursor.getString(columnIndexOrThrow71);
                    conversationEntityObject.forwardName = cursor.getString(columnIndexOrThrow72);
                    Integer forwardGroupTypeOrdinal = null;
                    if (!cursor.isNull(columnIndexOrThrow73)) {
                        forwardGroupTypeOrdinal = cursor.getInt(columnIndexOrThrow73);
                    }
                    conversationEntityObject.forwardGroupType = ChatTypeConverter.fromOrdinal(forwardGroupTypeOrdinal);
                    conversationEntityObject.forwardMessageId = cursor.getString(columnIndexOrThrow74);
                    conversationEntityObject.isSeenSend = cursor.getInt(columnIndexOrThrow75) != 0;
                    conversationEntityObject.replyMessageId = cursor.getString(columnIndexOrThrow76);
                    conversationEntityObject.editTime = cursor.getLong(columnIndexOrThrow77);
                    conversationEntityObject.linkPreview = cursor.getString(columnIndexOrThrow78);
                    conversationEntityObject.contactIdForDirect = cursor.getString(columnIndexOrThrow79);
                }

                // Every row yields exactly one item, even when all three parts are null, so the
                // list size equals the cursor's row count.
                DialogItem dialogItem = new DialogItem();
                dialogItem.dialogVo = dialogViewObject;
                dialogItem.member = userProfileObject;
                dialogItem.conversation = conversationEntityObject;

                local.add(dialogItem);
            }
            // The return sits inside the try, so the finally block still closes the cursor before
            // the list is handed back to ComputableLiveData.
            return local;
        } finally {
            // Closes the cursor on every exit, including when a column lookup or converter throws,
            // so a failed compute does not leave it open. The query is not released here because
            // later recomputes reuse it.
            cursor.close();
        }
    }
}
