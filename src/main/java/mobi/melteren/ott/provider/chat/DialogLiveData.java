/*
 * Loads one row that joins member and dialog columns into a ChatItem, and builds it again whenever
 * Room reports a change. ComputableLiveData calls compute on the given executor. On its first run,
 * compute registers a table observer with the memberDao database. Each run executes the stored
 * query and turns the first row into a ChatItem whose entry and dialog parts are each either built
 * or left null. The same RoomSQLiteQuery is kept and run again on every recompute, so it is
 * released only when this object is finalized.
 */
package mobi.melteren.ott.provider.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.ComputableLiveData;

import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.enums.ChannelTypeConverter;
import mobi.melteren.ott.provider.enums.DialogStateConverter;
import mobi.melteren.ott.provider.enums.DialogTypeConverter;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

final class DialogLiveData extends ComputableLiveData<ChatItem> {
    /**
     * Holds a strong reference to the observer because addWeakObserver keeps only a weak one;
     * without this field the observer could be garbage collected and changes would stop reaching
     * this LiveData. It stays null until the first compute.
     */
    private androidx.room.InvalidationTracker.Observer observer;
    final MemberDaoImpl memberDao;
    /**
     * Shared by every compute and never rebound here, so each recompute runs the same SQL with the
     * same arguments until finalize releases it.
     */
    final RoomSQLiteQuery query;

    /**
     * The executor goes to ComputableLiveData, which runs compute on it rather than on the
     * caller's thread.
     */
    DialogLiveData(MemberDaoImpl memberDao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.memberDao = memberDao;
        this.query = query;
    }

    @Override
    public final ChatItem compute() {
        // Runs on the executor each time ComputableLiveData computes, and whatever queryDialog
        // returns, null included, becomes the LiveData's value.
        return queryDialog();
    }

    /**
     * Returns null when the cursor has no rows; otherwise returns a ChatItem built from the first
     * row only, and ignores any later rows.
     */
    private ChatItem queryDialog() {
        ChatItem chatItem = null;
        // Registration is lazy and happens on the executor thread during the first compute, so
        // constructing this object touches no database state; later computes skip it because the
        // field is then set. The observer is given the table names "MEMBERS" and "dialogs".
        if (this.observer == null) {
            MembersAltObserver membersAltObserver = new MembersAltObserver(this, "MEMBERS", "dialogs");
            this.observer = membersAltObserver;
            this.memberDao.database.getInvalidationTracker().addWeakObserver(membersAltObserver);
        }
        // The cursor is opened before the try, so a failure inside query leaves nothing to close;
        // from here on the finally block closes it on every path.
        Cursor cursor = this.memberDao.database.query(this.query);
        try {
            // Each getColumnIndexOrThrow throws IllegalArgumentException if the result lacks that
            // exact column name, so the query must expose all 51 names written here. Lookups are
            // by name, so the column order in the SQL does not matter.
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("members_user_id");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("members_nick_name");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("members_avatar_url");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("members_soroush_id");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("members_last_online");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("members_is_local_user");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("members_can_reply");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("members_local_name");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("members_moto");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("members_last_position");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("members_is_new_user");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("members_is_pined");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("members_is_mute");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("members_is_blocked");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("members_extra");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("members_weight");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("dialog_party");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("dialog_title");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("dialog_description");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("dialog_link");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("dialog_avatar_thumbnail_url");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("dialog_avatar_url");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("dialog_is_mute");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("dialog_is_pinned");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("dialog_my_role");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("dialog_creation_date");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("dialog_is_reply_allowed");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("dialog_show_all_messages");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("dialog_unread_messages_count");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("dialog_last_message_id");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("dialog_updated_at");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("dialog_state");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("dialog_last_position");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("dialog_extra");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("channel_owner");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("dialog_draft_data");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("dialog_last_seen");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("dialog_last_seen_sent");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("dialog_type");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("channel_type");
            int columnIndexOrThrow50 = cursor.getColumnIndexOrThrow("dialog_members_count");
            int columnIndexOrThrow51 = cursor.getColumnIndexOrThrow("bot_keyboard");
            int columnIndexOrThrow52 = cursor.getColumnIndexOrThrow("dialog_visits");
            // moveToFirst returns false for an empty result, so chatItem stays null and a missing
            // row is published as null rather than as an empty item.
            if (cursor.moveToFirst()) {
                // A part whose columns are all null is left out of the item
                UserProfile userProfile;
                // Only when all 24 member columns are null is the entry null. A single non-null
                // column is enough to build a UserProfile; for example, with only members_user_id
                // set, the other text fields read as null and the int-backed flags read as false.
                if (cursor.isNull(columnIndexOrThrow2) && cursor.isNull(columnIndexOrThrow3) && cursor.isNull(columnIndexOrThrow4) && cursor.isNull(columnIndexOrThrow5) && cursor.isNull(columnIndexOrThrow6) && cursor.isNull(columnIndexOrThrow7) && cursor.isNull(columnIndexOrThrow8) && cursor.isNull(columnIndexOrThrow9) && cursor.isNull(columnIndexOrThrow10) && cursor.isNull(columnIndexOrThrow11) && cursor.isNull(columnIndexOrThrow12) && cursor.isNull(columnIndexOrThrow13) && cursor.isNull(columnIndexOrThrow14) && cursor.isNull(columnIndexOrThrow15) && cursor.isNull(columnIndexOrThrow16) && cursor.isNull(columnIndexOrThrow17) && cursor.isNull(columnIndexOrThrow18) && cursor.isNull(columnIndexOrThrow19) && cursor.isNull(columnIndexOrThrow20) && cursor.isNull(columnIndexOrThrow21) && cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23) && cursor.isNull(columnIndexOrThrow24) && cursor.isNull(columnIndexOrThrow25)) {
                    userProfile = null;
                } else {
                    userProfile = new UserProfile();
                    userProfile.userId = cursor.getString(columnIndexOrThrow2);
                    userProfile.name = cursor.getString(columnIndexOrThrow3);
                    userProfile.nickname = cursor.getString(columnIndexOrThrow4);
                    userProfile.statusText = cursor.getString(columnIndexOrThrow5);
                    userProfile.phone = cursor.getString(columnIndexOrThrow6);
                    userProfile.email = cursor.getString(columnIndexOrThrow7);
                    userProfile.photoPath = cursor.getString(columnIndexOrThrow8);
                    // lastSeen is the only member value that keeps SQL NULL as null; the int
                    // columns are read through getInt, so NULL there becomes 0, which gives false
                    // or a weight of 0.
                    userProfile.lastSeen = cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow9));
                    // Booleans are stored as integers: any non-zero value, such as 1 or -1, gives
                    // true, and only 0 gives false.
                    userProfile.blocked = cursor.getInt(columnIndexOrThrow10) != 0;
                    userProfile.visible = cursor.getInt(columnIndexOrThrow11) != 0;
                    userProfile.muted = cursor.getInt(columnIndexOrThrow12) != 0;
                    userProfile.language = cursor.getString(columnIndexOrThrow13);
                    userProfile.region = cursor.getString(columnIndexOrThrow14);
                    userProfile.timeZone = cursor.getString(columnIndexOrThrow15);
                    userProfile.bio = cursor.getString(columnIndexOrThrow16);
                    userProfile.online = cursor.getInt(columnIndexOrThrow17) != 0;
                    userProfile.verified = cursor.getInt(columnIndexOrThrow18) != 0;
                    userProfile.appMember = cursor.getInt(columnIndexOrThrow19) != 0;
                    userProfile.notificationsEnabled = cursor.getInt(columnIndexOrThrow20) != 0;
                    userProfile.favorite = cursor.getInt(columnIndexOrThrow21) != 0;
                    userProfile.deleted = cursor.getInt(columnIndexOrThrow22) != 0;
                    userProfile.pinned = cursor.getInt(columnIndexOrThrow23) != 0;
                    userProfile.deviceToken = cursor.getString(columnIndexOrThrow24);
                    userProfile.weight = cursor.getInt(columnIndexOrThrow25);
                }
                Dialog2 dialog;
                // The same all-null rule covers the 27 dialog columns. The two parts are decided
                // independently, so an item can have an entry with a null dialog, a dialog with a
                // null entry, or both null when the row exists but all 51 columns are NULL.
                if (cursor.isNull(columnIndexOrThrow26) && cursor.isNull(columnIndexOrThrow27) && cursor.isNull(columnIndexOrThrow28) && cursor.isNull(columnIndexOrThrow29) && cursor.isNull(columnIndexOrThrow30) && cursor.isNull(columnIndexOrThrow31) && cursor.isNull(columnIndexOrThrow32) && cursor.isNull(columnIndexOrThrow33) && cursor.isNull(columnIndexOrThrow34) && cursor.isNull(columnIndexOrThrow35) && cursor.isNull(columnIndexOrThrow36) && cursor.isNull(columnIndexOrThrow37) && cursor.isNull(columnIndexOrThrow38) && cursor.isNull(columnIndexOrThrow39) && cursor.isNull(columnIndexOrThrow40) && cursor.isNull(columnIndexOrThrow41) && cursor.isNull(columnIndexOrThrow42) && cursor.isNull(columnIndexOrThrow43) && cursor.isNull(columnIndexOrThrow44) && cursor.isNull(columnIndexOrThrow45) && cursor.isNull(columnIndexOrThrow46) && cursor.isNull(columnIndexOrThrow47) && cursor.isNull(columnIndexOrThrow48) && cursor.isNull(columnIndexOrThrow49) && cursor.isNull(columnIndexOrThrow50) && cursor.isNull(columnIndexOrThrow51) && cursor.isNull(columnIndexOrThrow52)) {
                    dialog = null;
                } else {
                    dialog = new Dialog2();
                    dialog.setKey(cursor.getString(columnIndexOrThrow26));
                    dialog.title = cursor.getString(columnIndexOrThrow27);
                    dialog.description = cursor.getString(columnIndexOrThrow28);
                    dialog.avatar = cursor.getString(columnIndexOrThrow29);
                    dialog.tag = cursor.getString(columnIndexOrThrow30);
                    dialog.link = cursor.getString(columnIndexOrThrow31);
                    dialog.muted = cursor.getInt(columnIndexOrThrow32) != 0;
                    dialog.archived = cursor.getInt(columnIndexOrThrow33) != 0;
                    // Enum-backed columns pass null to the converter when the SQL value is NULL
                    // and a boxed int otherwise; the converter decides what null maps to.
                    dialog.status = GroupRoleConverter.fromOrdinal(cursor.isNull(columnIndexOrThrow34) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow34)));
                    // getLong returns 0 for NULL, so a missing value here becomes 0 rather than
                    // null.
                    dialog.lastUpdated = cursor.getLong(columnIndexOrThrow35);
                    dialog.notify = cursor.getInt(columnIndexOrThrow36) != 0;
                    dialog.visible = cursor.getInt(columnIndexOrThrow37) != 0;
                    dialog.priority = cursor.getInt(columnIndexOrThrow38);
                    dialog.draft = cursor.getString(columnIndexOrThrow39);
                    dialog.createdAt = cursor.getLong(columnIndexOrThrow40);
                    dialog.membership = DialogStateConverter.fromOrdinal(cursor.isNull(columnIndexOrThrow41) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow41)));
                    dialog.invitation = cursor.getString(columnIndexOrThrow42);
                    dialog.name = cursor.getString(columnIndexOrThrow43);
                    dialog.image = cursor.getString(columnIndexOrThrow44);
                    dialog.note = cursor.getString(columnIndexOrThrow45);
                    // Unlike lastSeen on the entry, a NULL dialog_last_seen reaches setTimestamp
                    // as 0L rather than null, because getLong runs before boxing.
                    dialog.setTimestamp(Long.valueOf(cursor.getLong(columnIndexOrThrow46)));
                    dialog.pinned = cursor.getInt(columnIndexOrThrow47) != 0;
                    dialog.type = DialogTypeConverter.fromOrdinal(cursor.isNull(columnIndexOrThrow48) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow48)));
                    // Same NULL-to-null handling as the other converters, with the condition
                    // written the other way round.
                    dialog.category = ChannelTypeConverter.fromOrdinal(!cursor.isNull(columnIndexOrThrow49) ? Integer.valueOf(cursor.getInt(columnIndexOrThrow49)) : null);
                    dialog.unreadCount = cursor.getInt(columnIndexOrThrow50);
                    dialog.lastMessage = cursor.getString(columnIndexOrThrow51);
                    dialog.badge = cursor.getInt(columnIndexOrThrow52);
                }
                // The ChatItem is created whenever a row exists, even if both of its parts came
                // out null.
                chatItem = new ChatItem();
                chatItem.entry = userProfile;
                chatItem.dialog = dialog;
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws. The query
            // itself is not released, so the next compute can run it again.
            cursor.close();
        }
        return chatItem;
    }

    @Override
    protected final void finalize() {
        // The query is released here rather than after each compute because every recompute reuses
        // it; releasing it sooner would return it to Room's pool while this LiveData may still run
        // it.
        this.query.release();
    }
}
