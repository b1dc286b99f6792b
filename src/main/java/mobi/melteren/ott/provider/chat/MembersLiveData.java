/*
 * Loads member rows from the Room database on the supplied executor and turns each row into a
 * ChatItem holding a UserProfile or null. The first compute registers a MembersObserver on the
 * MEMBERS table, so a later change to that table calls invalidate and the base class computes
 * again. Every compute runs the same stored query, resolves the prefixed column indexes, builds a
 * fresh list and closes its cursor. The query object is released only in finalize.
 */
package mobi.melteren.ott.provider.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class MembersLiveData extends androidx.lifecycle.ComputableLiveData {
    final MemberDaoImpl dao;
    /**
     * Every compute reuses this query, and it is released only when this object is finalized, so
     * it must stay valid for the whole lifetime of the live data.
     */
    final RoomSQLiteQuery query;
    /**
     * Held here because the tracker keeps only a weak reference; without this field the observer
     * could be collected and table changes would stop triggering a recompute.
     */
    private androidx.room.InvalidationTracker.Observer observer;

    MembersLiveData(MemberDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object compute() {
        return this.loadMembers();
    }

    private List<ChatItem> loadMembers() {
        // Registration happens lazily on the first compute, and the null check keeps it to a
        // single observer however many times compute runs.
        if (this.observer == null) {
            this.observer = new MembersObserver(this, "MEMBERS");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }

        // Runs on the executor's thread each time compute is triggered, not on the caller's
        // thread.
        Cursor cursor = this.dao.database.query(this.query);
        List<ChatItem> members;
        try {
            // getColumnIndexOrThrow throws if a name is absent, so the query must select every one
            // of these prefixed columns or compute fails before any row is read.
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int accountIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneNumberIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int mottoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinnedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedUserIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            // Sized to the row count, since each row adds exactly one item.
            members = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile profile;
                // A row whose member columns are all null carries no member
                if (cursor.isNull(userIdIndex) && cursor.isNull(nickNameIndex) && cursor.isNull(avatarUrlIndex)
                        && cursor.isNull(avatarThumbnailUrlIndex) && cursor.isNull(accountIdIndex)
                        && cursor.isNull(standardPhoneNumberIndex) && cursor.isNull(localPhoneNumberIndex)
                        && cursor.isNull(lastOnlineIndex) && cursor.isNull(isLocalUserIndex)
                        && cursor.isNull(canReplyIndex) && cursor.isNull(isAnnouncerIndex)
                        && cursor.isNull(localNameIndex) && cursor.isNull(mottoIndex)
                        && cursor.isNull(lastPositionIndex) && cursor.isNull(localImageUriIndex)
                        && cursor.isNull(isNewUserIndex) && cursor.isNull(isSyncedContactIndex)
                        && cursor.isNull(isAppMemberIndex) && cursor.isNull(isPinnedIndex)
                        && cursor.isNull(isMuteIndex) && cursor.isNull(isDeactivatedUserIndex)
                        && cursor.isNull(isBlockedIndex)
                        && cursor.isNull(extraIndex) && cursor.isNull(weightIndex)) {
                    // The item is still added below with a null entry, so the list length always
                    // equals the row count.
                    profile = null;
                } else {
                    profile = new UserProfile();
                    // Fields are filled from the column at each index, not from a column of the
                    // same name; for example nickname receives members_avatar_url and phone
                    // receives members_soroush_id.
                    profile.userId = cursor.getString(userIdIndex);
                    profile.name = cursor.getString(nickNameIndex);
                    profile.nickname = cursor.getString(avatarUrlIndex);
                    profile.statusText = cursor.getString(avatarThumbnailUrlIndex);
                    profile.phone = cursor.getString(accountIdIndex);
                    profile.email = cursor.getString(standardPhoneNumberIndex);
                    profile.photoPath = cursor.getString(localPhoneNumberIndex);
                    // lastSeen is an object, so a NULL column stays null here instead of being
                    // read as a number by getLong.
                    if (cursor.isNull(lastOnlineIndex)) {
                        profile.lastSeen = null;
                    } else {
                        profile.lastSeen = cursor.getLong(lastOnlineIndex);
                    }
                    // Flag columns become booleans by comparison with zero: a stored 1 gives true
                    // and 0 gives false.
                    profile.blocked = cursor.getInt(isLocalUserIndex) != 0;
                    profile.visible = cursor.getInt(canReplyIndex) != 0;
                    profile.muted = cursor.getInt(isAnnouncerIndex) != 0;
                    profile.language = cursor.getString(localNameIndex);
                    profile.region = cursor.getString(mottoIndex);
                    profile.timeZone = cursor.getString(lastPositionIndex);
                    profile.bio = cursor.getString(localImageUriIndex);
                    profile.online = cursor.getInt(isNewUserIndex) != 0;
                    profile.verified = cursor.getInt(isSyncedContactIndex) != 0;
                    profile.appMember = cursor.getInt(isAppMemberIndex) != 0;
                    profile.notificationsEnabled = cursor.getInt(isPinnedIndex) != 0;
                    profile.favorite = cursor.getInt(isMuteIndex) != 0;
                    profile.deleted = cursor.getInt(isDeactivatedUserIndex) != 0;
                    profile.pinned = cursor.getInt(isBlockedIndex) != 0;
                    profile.deviceToken = cursor.getString(extraIndex);
                    // Unlike lastSeen, weight is read without a null check.
                    profile.weight = cursor.getInt(weightIndex);
                }

                ChatItem item = new ChatItem();
                item.entry = profile;
                members.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even when a missing column makes the index
            // lookup throw.
            cursor.close();
        }
        // Returned through compute as a plain Object, and the base class delivers it as the new
        // live data value.
        return members;
    }

    @Override
    protected final void finalize() {
        // Hands the query back for reuse once this object is garbage collected; nothing may run it
        // after this point.
        query.release();
    }
}
