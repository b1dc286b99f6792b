/*
 * Supplies the LiveData returned by MembersGroupDaoImpl.getMessagesLive. It holds one bound query
 * joining members_group and members and runs it on the executor it was given. Each result row
 * becomes a MessageItem that pairs a MessageEntry with a UserProfile. On its first run it
 * registers a MembersGroupLiveQueryObserver for both tables with Room's invalidation tracker.
 * Every change reported there calls invalidate, which makes ComputableLiveData call compute again
 * and publish a fresh list. The query object lives as long as this instance and is released in
 * finalize.
 */
package mobi.melteren.ott.provider.members;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.enums.GroupRoleConverter;

/**
 * ComputableLiveData runs compute on the executor given to the constructor when the LiveData
 * becomes active or is invalidated, so creating this object runs no SQL.
 */
final class MembersGroupLiveQuery extends androidx.lifecycle.ComputableLiveData {
    /**
     * Owned by this instance: it is bound once by the DAO, executed again on every compute, and
     * released in finalize.
     */
    final RoomSQLiteQuery query;

    /**
     * Used only to reach the DAO's database field, both for querying and for the invalidation
     * tracker.
     */
    final MembersGroupDaoImpl dao;

    /**
     * Created on the first compute. It is kept in a field because addWeakObserver holds it only
     * weakly; without this reference it could be collected and updates would stop.
     */
    private androidx.room.InvalidationTracker.Observer observer;

    /**
     * Only stores its arguments; the executor goes to ComputableLiveData, which decides when
     * compute runs.
     */
    MembersGroupLiveQuery(MembersGroupDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
        super(executor);
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object compute() {
        // Whatever list fetch returns becomes the LiveData's new value.
        return fetch();
    }

    private List<MessageItem> fetch() {
        boolean flag;
        // The null check makes registration happen once, however often compute runs. Registering
        // before the first query means a change that lands while that query runs still causes
        // another run.
        if (this.observer == null) {
            // Watches both tables of the join, so a change to a member's profile row refreshes the
            // list as well as a membership change.
            this.observer = new MembersGroupLiveQueryObserver(this, "members_group", "members");
            this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // Runs on the executor's thread, not on the thread that observes the LiveData.
        Cursor _cursor = this.dao.database.query(this.query);
        try {
            // Positions are resolved by name on every run; a missing column throws
            // IllegalArgumentException out of compute.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            int _cursorIndexOfRecipientId = _cursor.getColumnIndexOrThrow("members_group_group_id");
            int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("members_group_user_id");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("members_group_user_role");
            int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("members_group_added_by_me");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("members_group_extra");
            int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("members_user_id");
            int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("members_nick_name");
            int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("members_avatar_url");
            int _cursorIndexOfStatusText = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("members_soroush_id");
            int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int _cursorIndexOfPhotoPath = _cursor.getColumnIndexOrThrow("members_local_phone_number");
            int _cursorIndexOfLastSeen = _cursor.getColumnIndexOrThrow("members_last_online");
            int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("members_is_local_user");
            int _cursorIndexOfVisible = _cursor.getColumnIndexOrThrow("members_can_reply");
            int _cursorIndexOfMuted = _cursor.getColumnIndexOrThrow("members_is_anouncer");
            int _cursorIndexOfLanguage = _cursor.getColumnIndexOrThrow("members_local_name");
            int _cursorIndexOfRegion = _cursor.getColumnIndexOrThrow("members_moto");
            int _cursorIndexOfTimeZone = _cursor.getColumnIndexOrThrow("members_last_position");
            int _cursorIndexOfBio = _cursor.getColumnIndexOrThrow("members_local_image_uri");
            int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("members_is_new_user");
            int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int _cursorIndexOfServiceMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int _cursorIndexOfNotificationsEnabled = _cursor.getColumnIndexOrThrow("members_is_pined");
            int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("members_is_mute");
            int _cursorIndexOfDeleted = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int _cursorIndexOfPinned = _cursor.getColumnIndexOrThrow("members_is_blocked");
            int _cursorIndexOfDeviceToken = _cursor.getColumnIndexOrThrow("members_extra");
            int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");
            // Sized from getCount so the list does not grow as rows are added.
            List<MessageItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MessageItem _item = new MessageItem();
                MessageEntry _tmpMessage;
                // With the query from getMessagesLive, the WHERE clause needs a group id equal to
                // the bound value, so this all-NULL branch is not taken for those rows.
                if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfRecipientId) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfRead) && _cursor.isNull(_cursorIndexOfTag)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = new MessageEntry();
                    _tmpMessage.messageId = _cursor.getString(_cursorIndexOfId);
                    _tmpMessage.recipientId = _cursor.getString(_cursorIndexOfRecipientId);
                    _tmpMessage.conversationId = _cursor.getString(_cursorIndexOfConversationId);
                    // A NULL role reaches fromOrdinal as null, keeping it apart from ordinal 0.
                    GroupRole _tmpStatus = GroupRoleConverter.fromOrdinal(_cursor.isNull(_cursorIndexOfStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus)));
                    _tmpMessage.status = _tmpStatus;
                    _tmpMessage.read = _cursor.getInt(_cursorIndexOfRead) != 0;
                    _tmpMessage.tag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.message = _tmpMessage;
                UserProfile _tmpChat;
                // chat is null only when all 24 members columns are NULL, which is how an
                // unmatched row looks after the LEFT JOIN; partly filled rows still get a
                // UserProfile.
                if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfNickname) && _cursor.isNull(_cursorIndexOfStatusText) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhotoPath) && _cursor.isNull(_cursorIndexOfLastSeen) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfRegion) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfBio) && _cursor.isNull(_cursorIndexOfOnline) && _cursor.isNull(_cursorIndexOfVerified) && _cursor.isNull(_cursorIndexOfServiceMember) && _cursor.isNull(_cursorIndexOfNotificationsEnabled) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfDeleted) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfDeviceToken) && _cursor.isNull(_cursorIndexOfWeight)) {
                    _tmpChat = null;
                } else {
                    _tmpChat = new UserProfile();
                    _tmpChat.userId = _cursor.getString(_cursorIndexOfUserId);
                    _tmpChat.name = _cursor.getString(_cursorIndexOfName);
                    _tmpChat.nickname = _cursor.getString(_cursorIndexOfNickname);
                    _tmpChat.statusText = _cursor.getString(_cursorIndexOfStatusText);
                    _tmpChat.phone = _cursor.getString(_cursorIndexOfPhone);
                    _tmpChat.email = _cursor.getString(_cursorIndexOfEmail);
                    _tmpChat.photoPath = _cursor.getString(_cursorIndexOfPhotoPath);
                    // Boxed so that a NULL timestamp stays null instead of becoming 0.
                    Long _tmpLastSeen = _cursor.isNull(_cursorIndexOfLastSeen) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfLastSeen));
                    _tmpChat.lastSeen = _tmpLastSeen;
                    _tmpChat.blocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    _tmpChat.visible = _cursor.getInt(_cursorIndexOfVisible) != 0;
                    _tmpChat.muted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                    _tmpChat.language = _cursor.getString(_cursorIndexOfLanguage);
                    _tmpChat.region = _cursor.getString(_cursorIndexOfRegion);
                    _tmpChat.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
                    _tmpChat.bio = _cursor.getString(_cursorIndexOfBio);
                    // Each flag below is true for any non-zero value. flag is one local reused for
                    // each field in turn, so its value matters only just before each assignment.
                    int _tmp = _cursor.getInt(_cursorIndexOfOnline);
                    // Starts true and is cleared when the pinned column reads 0, which is the same
                    // rule the other flags follow.
                    boolean pinnedFlag = true;
                    if (_tmp != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.online = flag;
                    int _tmp2 = _cursor.getInt(_cursorIndexOfVerified);
                    if (_tmp2 != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.verified = flag;
                    int _tmp3 = _cursor.getInt(_cursorIndexOfServiceMember);
                    if (_tmp3 != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.appMember = flag;
                    int _tmp4 = _cursor.getInt(_cursorIndexOfNotificationsEnabled);
                    if (_tmp4 != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.notificationsEnabled = flag;
                    int _tmp5 = _cursor.getInt(_cursorIndexOfFavorite);
                    if (_tmp5 != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.favorite = flag;
                    int _tmp6 = _cursor.getInt(_cursorIndexOfDeleted);
                    if (_tmp6 != 0) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    _tmpChat.deleted = flag;
                    int _tmp7 = _cursor.getInt(_cursorIndexOfPinned);
                    if (_tmp7 == 0) {
                        pinnedFlag = false;
                    }
                    _tmpChat.pinned = pinnedFlag;
                    _tmpChat.deviceToken = _cursor.getString(_cursorIndexOfDeviceToken);
                    // Read as a primitive int, so it has no null state.
                    _tmpChat.weight = _cursor.getInt(_cursorIndexOfWeight);
                }
                _item.chat = _tmpChat;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here; the query must stay usable for the next compute.
            _cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        this.query.release();
    }
}
