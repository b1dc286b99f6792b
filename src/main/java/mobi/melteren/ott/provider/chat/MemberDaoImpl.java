/*
 * Stores and reads member profiles in one SQLite table through Room, mapping each `UserProfile`
 * field to one of 24 columns by bind position. Writes go through adapters and statements built
 * once in the constructor and reused, each run inside a transaction on the shared `database`. Each
 * read acquires a pooled `RoomSQLiteQuery`, binds its arguments, then either walks a cursor into
 * new objects or hands the query to a LiveData holder class. Cursor reads copy column N back into
 * the same field that bind slot N wrote, so a row round-trips unchanged. Cursors and pooled
 * queries are closed and released in `finally` blocks, even when a read throws.
 */
package mobi.melteren.ott.provider.chat;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract `UserProfileDao` for one `RoomDatabase`. Column names and `UserProfile`
 * field names do not line up, so the bind slot is the only link between them. For example, slot 9
 * is `members_is_local_user` and holds `blocked`, so a query on `members_is_local_user=1` selects
 * profiles whose `blocked` was true.
 */
public final class MemberDaoImpl extends UserProfileDao {
    /**
     * The one database that every statement, query and transaction here runs on. It has no
     * `private` modifier, so other code in the same package can read it.
     */
    final androidx.room.RoomDatabase database;
    /**
     * Reusable INSERT OR REPLACE statement together with its binder for `UserProfile`. It is
     * shared by `insertUser` and `insertUsers`.
     */
    private final androidx.room.EntityInsertionAdapter insertionAdapter;
    /**
     * Reusable UPDATE statement keyed on `members_user_id`. Its binder fills the 24 value slots
     * plus one WHERE slot.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable statement that deletes every row of `members`. Like the others, it is built once
     * per DAO instance.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Reusable single-argument delete. Callers must acquire it, bind it, execute it and release
     * it, in that order, so that later calls get a clean statement.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * The constructor only sets up SQL text and binders. Room compiles each statement the first
     * time it is acquired, so creating the DAO runs no SQL.
     */
    public MemberDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        // Binds one `UserProfile` into the 24 positional slots of the INSERT text returned by
        // `createQuery`. Slot N must stay matched to the Nth column named there.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                // The adapter gets its value as an `Object`, and the cast throws
                // `ClassCastException` for anything that is not a `UserProfile`.
                UserProfile user = (UserProfile) value;
                // Each nullable string is bound as SQL NULL when it is null. Passing a Java null
                // to `bindString` is not an option here, so the null check must stay in front of
                // it.
                if (user.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.userId);
                }

                // Slot 2 is `members_nick_name` and takes `name`. Slot 3 is `members_avatar_url`
                // and takes `nickname`. The reads in this class copy those columns back into the
                // same fields.
                if (user.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.name);
                }

                if (user.nickname == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.nickname);
                }

                if (user.statusText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.statusText);
                }

                // Slot 5 is the id column that the search queries match with LIKE, and it takes
                // `phone`. Slot 6 is `members_standard_phone_number` and takes `email`.
                if (user.phone == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.phone);
                }

                if (user.email == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user.email);
                }

                if (user.photoPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.photoPath);
                }

                // `lastSeen` is a boxed `Long`, so null is stored as SQL NULL and stays apart from
                // a real 0. The reads restore null by checking `isNull` before `getLong`.
                if (user.lastSeen == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, user.lastSeen.longValue());
                }

                // Booleans are stored as 1 or 0. Slot 9 `members_is_local_user` takes `blocked`,
                // slot 10 `members_can_reply` takes `visible`, and slot 11 takes `muted`. Several
                // finder queries filter on slot 9's column.
                statement.bindLong(9, user.blocked ? 1L : 0L);
                statement.bindLong(10, user.visible ? 1L : 0L);
                statement.bindLong(11, user.muted ? 1L : 0L);
                // Slots 12 to 15 are `members_local_name`, `members_moto`, `members_last_position`
                // and `members_local_image_uri`, filled from `language`, `region`, `timeZone` and
                // `bio`. `members_local_name` is both searched and used for sorting.
                if (user.language == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, user.language);
                }

                if (user.region == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, user.region);
                }

                if (user.timeZone == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, user.timeZone);
                }

                if (user.bio == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, user.bio);
                }

                // Slots 16 to 22 hold flags as 1 or 0. Slot 17 `members_is_synced_contact` takes
                // `verified`, slot 18 (the app-member column) takes `appMember`, slot 21
                // `members_is_deactivated_user` takes `deleted`, and slot 22 `members_is_blocked`
                // takes `pinned`.
                statement.bindLong(16, user.online ? 1L : 0L);
                statement.bindLong(17, user.verified ? 1L : 0L);
                statement.bindLong(18, user.appMember ? 1L : 0L);
                statement.bindLong(19, user.notificationsEnabled ? 1L : 0L);
                statement.bindLong(20, user.favorite ? 1L : 0L);
                statement.bindLong(21, user.deleted ? 1L : 0L);
                statement.bindLong(22, user.pinned ? 1L : 0L);
                if (user.deviceToken == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, user.deviceToken);
                }

                // `weight` is bound with `bindLong`, and the ordered lookup sorts on this column,
                // highest first.
                statement.bindLong(24, user.weight);
            }

            @Override
            public final String createQuery() {
                // With OR REPLACE, SQLite deletes any existing row that would break a uniqueness
                // constraint and then inserts the new one, so inserting a known profile overwrites
                // it instead of failing. There are 24 columns and 24 placeholders, bound by
                // position.
                return "INSERT OR REPLACE INTO `members`(`members_user_id`,`members_nick_name`,`members_avatar_url`,`members_avatar_thumbnail_url`,`members_soroush_id`,`members_standard_phone_number`,`members_local_phone_number`,`members_last_online`,`members_is_local_user`,`members_can_reply`,`members_is_anouncer`,`members_local_name`,`members_moto`,`members_last_position`,`members_local_image_uri`,`members_is_new_user`,`members_is_synced_contact`,`members_is_soroush_member`,`members_is_pined`,`members_is_mute`,`members_is_deactivated_user`,`members_is_blocked`,`members_extra`,`members_weight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // The UPDATE binder writes the same 24 value slots as the insert binder, in the same
        // order, and adds the key as slot 25.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object value) {
                // Slots 1 to 24 must match the SET list in `createQuery` exactly as the insert
                // slots match its column list. The profile needs no other setup.
                UserProfile user = (UserProfile) value;
                if (user.userId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, user.userId);
                }

                if (user.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.name);
                }

                if (user.nickname == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.nickname);
                }

                if (user.statusText == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.statusText);
                }

                if (user.phone == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, user.phone);
                }

                if (user.email == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, user.email);
                }

                if (user.photoPath == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.photoPath);
                }

                if (user.lastSeen == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, user.lastSeen.longValue());
                }

                statement.bindLong(9, user.blocked ? 1L : 0L);
                statement.bindLong(10, user.visible ? 1L : 0L);
                statement.bindLong(11, user.muted ? 1L : 0L);
                if (user.language == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, user.language);
                }

                if (user.region == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, user.region);
                }

                if (user.timeZone == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, user.timeZone);
                }

                if (user.bio == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, user.bio);
                }

                statement.bindLong(16, user.online ? 1L : 0L);
                statement.bindLong(17, user.verified ? 1L : 0L);
                statement.bindLong(18, user.appMember ? 1L : 0L);
                statement.bindLong(19, user.notificationsEnabled ? 1L : 0L);
                statement.bindLong(20, user.favorite ? 1L : 0L);
                statement.bindLong(21, user.deleted ? 1L : 0L);
                statement.bindLong(22, user.pinned ? 1L : 0L);
                if (user.deviceToken == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, user.deviceToken);
                }

                // Slot 24 is the last SET value. Anything bound after it belongs to the WHERE
                // clause.
                statement.bindLong(24, user.weight);
                // WHERE clause key
                if (user.userId == null) {
                    // Slot 25 repeats `userId` for `WHERE members_user_id = ?`, so slot 1 rewrites
                    // the key to its own value. A null `userId` gives `= NULL`, which matches no
                    // row, so nothing changes.
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, user.userId);
                }

            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint violation fail this statement and undo its own
                // changes. An id with no row updates zero rows and raises no error.
                return "UPDATE OR ABORT `members` SET `members_user_id` = ?,`members_nick_name` = ?,`members_avatar_url` = ?,`members_avatar_thumbnail_url` = ?,`members_soroush_id` = ?,`members_standard_phone_number` = ?,`members_local_phone_number` = ?,`members_last_online` = ?,`members_is_local_user` = ?,`members_can_reply` = ?,`members_is_anouncer` = ?,`members_local_name` = ?,`members_moto` = ?,`members_last_position` = ?,`members_local_image_uri` = ?,`members_is_new_user` = ?,`members_is_synced_contact` = ?,`members_is_soroush_member` = ?,`members_is_pined` = ?,`members_is_mute` = ?,`members_is_deactivated_user` = ?,`members_is_blocked` = ?,`members_extra` = ?,`members_weight` = ? WHERE `members_user_id` = ?";
            }
        };
        // Removes every member row in one statement. No arguments are bound.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM members";
            }
        };
        // Deletes at most the rows whose `members_user_id` equals the one bound argument.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM members WHERE members_user_id=?";
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any row throws, `setTransactionSuccessful` is
     * never reached, and `endTransaction` rolls back every row of the list, so either all of them
     * land or none do.
     */
    @Override
    public final void insertUsers(List<UserProfile> users) {
        this.database.beginTransaction();

        try {
            // The adapter binds and executes its shared statement once for each element, replacing
            // conflicting rows as its SQL text directs.
            this.insertionAdapter.insert(users);
            // Marking success before `endTransaction` is what commits. Without this call the
            // `finally` block would roll the work back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Inserts or replaces a single profile. It runs in its own transaction, so a failure leaves
     * the table as it was.
     */
    @Override
    public final void insertUser(UserProfile user) {
        this.database.beginTransaction();

        try {
            this.insertionAdapter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Writes every column of the stored row whose id equals `user.userId`. The affected-row count
     * from `handle` is dropped, so callers cannot tell whether any row existed.
     */
    @Override
    public final void updateUser(UserProfile user) {
        this.database.beginTransaction();

        try {
            this.updateAdapter.handle(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Deletes the member with the given id, if any, inside a transaction. A null id binds NULL,
     * and `members_user_id=NULL` matches nothing.
     */
    @Override
    public final void deleteUser(String userId) {
        // The shared statement is acquired before the transaction and released only after
        // `endTransaction`. This order leaves it free for the next caller even when the delete
        // throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteByIdStatement.acquire();
        this.database.beginTransaction();

        try {
            if (userId == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, userId);
            }

            // Returns the number of deleted rows, which is ignored here. An unknown id deletes
            // zero rows without error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(statement);
        }

    }

    /**
     * Loads one profile by `members_user_id`, or returns null when no row matches. A null argument
     * binds NULL and therefore also returns null.
     */
    @Override
    public final UserProfile getUser(String cameFromId) {
        // Takes a pooled query with one argument slot. SQLite table names ignore case, so
        // `MEMBERS` names the same table as `members` in the write statements.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_user_id=?", 1);
        if (cameFromId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, cameFromId);
        }

        // The query runs outside any transaction opened here, so it sees whatever is committed at
        // the time of the call.
        Cursor cursor = this.database.query(roomQuery);

        UserProfile user;
        try {
            // Every column index is resolved once, before any row is read. A missing column throws
            // `IllegalArgumentException` here, and the `finally` block still releases the cursor
            // and the query.
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            // Only the first row is read. If several rows ever share the id, the rest are ignored.
            if (cursor.moveToFirst()) {
                user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                // Checking `isNull` first keeps a NULL distinct from 0. Calling `getLong` alone
                // would turn NULL into 0.
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                // A flag is true for any nonzero value. A NULL flag reads as 0 from Android's
                // SQLite cursor, and so comes back false.
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                // `getInt` narrows the stored value to an `int` for `weight`.
                user.weight = cursor.getInt(weightIndex);
            } else {
                user = null;
            }
        } finally {
            // Closing the cursor and then releasing the query hands the query back to Room's pool.
            // It must not be touched after release, because another caller may reuse it.
            cursor.close();
            roomQuery.release();
        }

        return user;
    }

    /**
     * Returns every profile whose `members_is_synced_contact` is 1, whose `members_is_local_user`
     * is 1 and whose `members_is_deactivated_user` is 0, that is, with `verified` and `blocked`
     * true and `deleted` false. An empty result gives an empty list, never null.
     */
    @Override
    public final List<UserProfile> getActiveUsers() {
        // The three flag values are bound as arguments, not written into the SQL. The count 3 must
        // equal the number of `?` marks.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_is_synced_contact=? AND members_is_local_user=? AND members_is_deactivated_user=?", 3);
        roomQuery.bindLong(1, 1L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 0L);
        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            // The list is sized from the row count, so growing it never needs a copy. `getCount`
            // may make the cursor count its rows first.
            users = new ArrayList<>(cursor.getCount());

            // A new cursor sits before the first row, so the first `moveToNext` lands on row one.
            // The loop ends once the rows run out, and zero rows give an empty list.
            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Searches the same filtered set as `getActiveUsers` for `query` as a case-folded substring of
     * three columns. Rows with the app-member column set come first, then rows by
     * `members_local_name`, with at most `limit` rows.
     */
    @Override
    public final LiveData<List<ChatItem>> observeUsersByQuery(String query, int limit) {
        // Each `'%'||LOWER(?)||'%'` wraps the lowered query in wildcards. For query `Ab`, the
        // pattern is `%ab%`, which matches a local name of `Tabby`. A `%` or `_` inside the query
        // also acts as a wildcard, since nothing escapes it.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_is_synced_contact=? AND members_is_local_user=? AND members_is_deactivated_user=? AND (LOWER(members_local_name) LIKE '%'||LOWER(?)||'%' OR LOWER(members_nick_name) LIKE '%'||LOWER(?)||'%' OR LOWER(members_soroush_id) LIKE '%'||LOWER(?)||'%') ORDER BY members_is_soroush_member DESC, members_local_name ASC LIMIT ?", 7);
        roomQuery.bindLong(1, 1L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 0L);
        // The same text fills slots 4, 5 and 6, because each `?` is its own argument. A null query
        // makes every pattern NULL, every LIKE NULL, and so returns no rows.
        if (query == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4, query);
        }

        if (query == null) {
            roomQuery.bindNull(5);
        } else {
            roomQuery.bindString(5, query);
        }

        if (query == null) {
            roomQuery.bindNull(6);
        } else {
            roomQuery.bindString(6, query);
        }

        // Slot 7 is the LIMIT. SQLite treats a negative limit as no limit, and a limit of 0
        // returns no rows.
        roomQuery.bindLong(7, limit);
        // Returns the observable held in field `b` of a new MembersLiveData, built from this DAO,
        // `database.getQueryExecutor()` and the prepared query. Each call makes a new one.
        return (new MembersLiveData(this, this.database.getQueryExecutor(), roomQuery)).getLiveData();
    }

    /**
     * Works like `observeUsersByQuery`, but without `LOWER`, so matching uses SQLite's own LIKE
     * case rules. Its flag filters also differ: the row must not be deactivated and must have both
     * the app-member column and `members_is_local_user` set.
     */
    @Override
    public final LiveData<List<ChatItem>> observeUserSummaries(String query, int limit) {
        // Slots 1 to 3 are `deactivated=0`, `app-member=1` and `local_user=1`, in that order.
        // Slots 4 to 6 carry the query text, and slot 7 carries the limit.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM members WHERE members_is_deactivated_user=? AND members_is_soroush_member=? AND members_is_local_user=? AND (members_local_name LIKE '%'||?||'%' OR members_nick_name LIKE '%'||?||'%' OR members_soroush_id LIKE '%'||?||'%') ORDER BY members_is_soroush_member DESC, members_local_name ASC LIMIT ?", 7);
        roomQuery.bindLong(1, 0L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 1L);
        if (query == null) {
            roomQuery.bindNull(4);
        } else {
            roomQuery.bindString(4, query);
        }

        if (query == null) {
            roomQuery.bindNull(5);
        } else {
            roomQuery.bindString(5, query);
        }

        if (query == null) {
            roomQuery.bindNull(6);
        } else {
            roomQuery.bindString(6, query);
        }

        roomQuery.bindLong(7, limit);
        // A new `MembersRawLiveData` is built from this DAO, the database's query executor and the
        // prepared query, and its `getLiveData()` result is returned. Each call gives a separate
        // observable.
        return (new MembersRawLiveData(this, this.database.getQueryExecutor(), roomQuery)).getLiveData();
    }

    /**
     * Returns the rows that `getActiveUsers` would return, narrowed to those whose app-member
     * column is 1 as well, so it is never larger than that list.
     */
    @Override
    public final List<UserProfile> getVisibleUsers() {
        // Slot order is `synced_contact`, `local_user`, app-member and then `deactivated`. Three
        // slots get 1 and the last one gets 0.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_is_synced_contact=? AND members_is_local_user=? AND members_is_soroush_member=? AND members_is_deactivated_user=?", 4);
        roomQuery.bindLong(1, 1L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 1L);
        roomQuery.bindLong(4, 0L);
        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Observes one member joined with `dialogs` rows whose `dialog_party` equals the member's id.
     * LEFT JOIN keeps the member row even when no dialog matches, and it yields one row for each
     * matching dialog.
     */
    @Override
    public final LiveData<ChatItem> observeUser(String cameFromId) {
        // `SELECT *` returns the columns of both tables. Reading the result is left to
        // `DialogLiveData`.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS LEFT JOIN dialogs on ( dialog_party = members_user_id ) WHERE members_user_id=?", 1);
        if (cameFromId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, cameFromId);
        }

        // Returns the observable from a new `DialogLiveData` built from this DAO, the query
        // executor and the bound query. A null id binds NULL, which matches no member.
        return (new DialogLiveData(this, this.database.getQueryExecutor(), roomQuery)).getLiveData();
    }

    /**
     * Returns profiles whose `members_is_blocked` is 1. Slot 22 of the write statements fills that
     * column from `pinned`, so this lists the profiles saved with `pinned` true.
     */
    @Override
    public final List<UserProfile> getPendingUsers() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_is_blocked=?", 1);
        // The flag is bound as 1, not 0. Changing it to 0 would list every other row instead.
        roomQuery.bindLong(1, 1L);
        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Same `members_is_blocked=1` filter as `getPendingUsers`, but handed to `MembersLiveData2`
     * and returned as an observable rather than read at once.
     */
    @Override
    public final LiveData<List<ChatItem>> observeAllUsers() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM MEMBERS WHERE members_is_blocked=?", 1);
        roomQuery.bindLong(1, 1L);
        return (new MembersLiveData2(this, this.database.getQueryExecutor(), roomQuery)).getLiveData();
    }

    /**
     * Returns only the `members_user_id` of rows whose `members_is_blocked` is 1, the same rows
     * `getPendingUsers` returns as full profiles.
     */
    @Override
    public final List<String> getAllUserIds() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT members_user_id FROM MEMBERS WHERE members_is_blocked=?", 1);
        roomQuery.bindLong(1, 1L);
        Cursor cursor = this.database.query(roomQuery);

        List<String> ids;
        try {
            ids = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                // The SELECT names one column, so index 0 is that column. A NULL id is added to
                // the list as a Java null.
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return ids;
    }

    /**
     * Loads the profiles whose id appears in `userIds`. Ids with no row are skipped, and a
     * repeated id still gives one row. There is no ORDER BY, so the results need not follow the
     * array order.
     */
    @Override
    public final List<UserProfile> getUsersByIds(String[] userIds) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        builder.append("SELECT * FROM MEMBERS WHERE members_user_id in (");
        // A null array throws `NullPointerException` here. An empty array gives `IN ()`, which
        // SQLite accepts and which matches no row, so an empty list comes back.
        int count = userIds.length;
        // Adds one `?` for each id, separated by commas. With 3 ids the SQL ends `in (?,?,?)`.
        // Each id takes one bound slot, so the count must stay within SQLite's limit on bound
        // parameters.
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // There are no fixed arguments ahead of the id list, so the slot count is just the number
        // of ids.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
        int argIndex = 1;

        // Binds the ids to slots 1, 2, 3 and so on, in array order. A null element binds NULL,
        // which `IN` never matches.
        for (String userId : userIds) {
            if (userId == null) {
                roomQuery.bindNull(argIndex);
            } else {
                roomQuery.bindString(argIndex, userId);
            }

            argIndex++;
        }

        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Returns every profile with `members_is_local_user` set to 1, the column that slot 9 fills
     * from `blocked`, whatever its other flags.
     */
    @Override
    public final List<UserProfile> getDeletedUsers() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM members WHERE members_is_local_user=?", 1);
        roomQuery.bindLong(1, 1L);
        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Returns every profile with `members_is_synced_contact` set to 1, the column that slot 17
     * fills from `verified`. `setMutedForIds` writes this column.
     */
    @Override
    public final List<UserProfile> getAllUsers() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM members WHERE members_is_synced_contact=?", 1);
        roomQuery.bindLong(1, 1L);
        Cursor cursor = this.database.query(roomQuery);

        List<UserProfile> users;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            users = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user = new UserProfile();
                user.userId = cursor.getString(userIdIndex);
                user.name = cursor.getString(nickNameIndex);
                user.nickname = cursor.getString(avatarUrlIndex);
                user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                user.phone = cursor.getString(appIdIndex);
                user.email = cursor.getString(standardPhoneIndex);
                user.photoPath = cursor.getString(localPhoneIndex);
                user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                user.visible = cursor.getInt(canReplyIndex) != 0;
                user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                user.language = cursor.getString(localNameIndex);
                user.region = cursor.getString(motoIndex);
                user.timeZone = cursor.getString(lastPositionIndex);
                user.bio = cursor.getString(localImageUriIndex);
                user.online = cursor.getInt(isNewUserIndex) != 0;
                user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                user.favorite = cursor.getInt(isMuteIndex) != 0;
                user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                user.pinned = cursor.getInt(isBlockedIndex) != 0;
                user.deviceToken = cursor.getString(extraIndex);
                user.weight = cursor.getInt(weightIndex);
                users.add(user);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return users;
    }

    /**
     * Loads the listed ids that also pass three flag filters, and wraps each row in a new
     * `ChatItem` whose `entry` holds the profile. Unknown ids and ids that fail a filter are left
     * out.
     */
    @Override
    public final List<ChatItem> getUserSummaries(String[] userIds) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        // The flags are appended as `?` marks, not literal values, so slots 1 to 3 belong to them
        // and the ids start at slot 4.
        builder.append("SELECT * FROM members WHERE members_is_deactivated_user=");
        builder.append("?");
        builder.append(" AND members_is_soroush_member=");
        builder.append("?");
        builder.append(" AND members_is_local_user=");
        builder.append("?");
        builder.append(" AND members_user_id IN (");
        int count = userIds.length;
        // An empty array gives `IN ()`, which matches no row, and a null array throws
        // `NullPointerException` on `length` just above.
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // For 2 ids the SQL ends `IN (?,?)` and needs 5 slots: 3 flags plus 2 ids.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 3);
        // Slot 1 is `deactivated=0`, slot 2 is the app-member column = 1, and slot 3 is
        // `local_user=1`. They must follow the order of the `?` marks appended above.
        roomQuery.bindLong(1, 0L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 1L);
        // Ids fill slots 4 upward. Starting the count at 1 would overwrite the flag arguments.
        int argIndex = 4;

        for (String userId : userIds) {
            if (userId == null) {
                roomQuery.bindNull(argIndex);
            } else {
                roomQuery.bindString(argIndex, userId);
            }

            argIndex++;
        }

        Cursor cursor = this.database.query(roomQuery);

        List<ChatItem> items;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            items = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user;
                // A row with every member column null maps to a null entry
                if (cursor.isNull(userIdIndex) && cursor.isNull(nickNameIndex) && cursor.isNull(avatarUrlIndex) && cursor.isNull(avatarThumbnailUrlIndex) && cursor.isNull(appIdIndex) && cursor.isNull(standardPhoneIndex) && cursor.isNull(localPhoneIndex) && cursor.isNull(lastOnlineIndex) && cursor.isNull(isLocalUserIndex) && cursor.isNull(canReplyIndex) && cursor.isNull(isAnnouncerIndex) && cursor.isNull(localNameIndex) && cursor.isNull(motoIndex) && cursor.isNull(lastPositionIndex) && cursor.isNull(localImageUriIndex) && cursor.isNull(isNewUserIndex) && cursor.isNull(isSyncedContactIndex) && cursor.isNull(isAppMemberIndex) && cursor.isNull(isPinedIndex) && cursor.isNull(isMuteIndex) && cursor.isNull(isDeactivatedIndex) && cursor.isNull(isBlockedIndex) && cursor.isNull(extraIndex) && cursor.isNull(weightIndex)) {
                    user = null;
                } else {
                    user = new UserProfile();
                    user.userId = cursor.getString(userIdIndex);
                    user.name = cursor.getString(nickNameIndex);
                    user.nickname = cursor.getString(avatarUrlIndex);
                    user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                    user.phone = cursor.getString(appIdIndex);
                    user.email = cursor.getString(standardPhoneIndex);
                    user.photoPath = cursor.getString(localPhoneIndex);
                    user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                    user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                    user.visible = cursor.getInt(canReplyIndex) != 0;
                    user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                    user.language = cursor.getString(localNameIndex);
                    user.region = cursor.getString(motoIndex);
                    user.timeZone = cursor.getString(lastPositionIndex);
                    user.bio = cursor.getString(localImageUriIndex);
                    user.online = cursor.getInt(isNewUserIndex) != 0;
                    user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                    user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                    user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                    user.favorite = cursor.getInt(isMuteIndex) != 0;
                    user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                    user.pinned = cursor.getInt(isBlockedIndex) != 0;
                    user.deviceToken = cursor.getString(extraIndex);
                    user.weight = cursor.getInt(weightIndex);
                }

                // Only `entry` is set on each `ChatItem`. Rows keep the cursor's order, and there
                // is no ORDER BY.
                ChatItem item = new ChatItem();
                item.entry = user;
                items.add(item);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return items;
    }

    /**
     * Returns the members that pass the same three flag filters as `getUserSummaries` but whose id
     * is not in `userIds`. It is the complement of that method within the filtered set.
     */
    @Override
    public final List<ChatItem> getPinnedUserSummaries(String[] userIds) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        builder.append("SELECT * FROM members WHERE members_is_deactivated_user=");
        builder.append("?");
        builder.append(" AND members_is_soroush_member=");
        builder.append("?");
        builder.append(" AND members_is_local_user=");
        builder.append("?");
        // An empty array gives `NOT IN ()`, which SQLite treats as true for every row, so all
        // filtered members are returned.
        builder.append(" AND members_user_id NOT IN (");
        int count = userIds.length;
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // The slot layout matches `getUserSummaries`: 3 flags first, then one slot for each
        // excluded id.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 3);
        roomQuery.bindLong(1, 0L);
        roomQuery.bindLong(2, 1L);
        roomQuery.bindLong(3, 1L);
        int argIndex = 4;

        for (String userId : userIds) {
            // A null element binds NULL, and `NOT IN` over a list holding NULL gives NULL for
            // every row that is not otherwise listed, so the result is empty.
            if (userId == null) {
                roomQuery.bindNull(argIndex);
            } else {
                roomQuery.bindString(argIndex, userId);
            }

            argIndex++;
        }

        Cursor cursor = this.database.query(roomQuery);

        List<ChatItem> items;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            items = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user;
                // A row with every member column null maps to a null entry
                if (cursor.isNull(userIdIndex) && cursor.isNull(nickNameIndex) && cursor.isNull(avatarUrlIndex) && cursor.isNull(avatarThumbnailUrlIndex) && cursor.isNull(appIdIndex) && cursor.isNull(standardPhoneIndex) && cursor.isNull(localPhoneIndex) && cursor.isNull(lastOnlineIndex) && cursor.isNull(isLocalUserIndex) && cursor.isNull(canReplyIndex) && cursor.isNull(isAnnouncerIndex) && cursor.isNull(localNameIndex) && cursor.isNull(motoIndex) && cursor.isNull(lastPositionIndex) && cursor.isNull(localImageUriIndex) && cursor.isNull(isNewUserIndex) && cursor.isNull(isSyncedContactIndex) && cursor.isNull(isAppMemberIndex) && cursor.isNull(isPinedIndex) && cursor.isNull(isMuteIndex) && cursor.isNull(isDeactivatedIndex) && cursor.isNull(isBlockedIndex) && cursor.isNull(extraIndex) && cursor.isNull(weightIndex)) {
                    user = null;
                } else {
                    user = new UserProfile();
                    user.userId = cursor.getString(userIdIndex);
                    user.name = cursor.getString(nickNameIndex);
                    user.nickname = cursor.getString(avatarUrlIndex);
                    user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                    user.phone = cursor.getString(appIdIndex);
                    user.email = cursor.getString(standardPhoneIndex);
                    user.photoPath = cursor.getString(localPhoneIndex);
                    user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                    user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                    user.visible = cursor.getInt(canReplyIndex) != 0;
                    user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                    user.language = cursor.getString(localNameIndex);
                    user.region = cursor.getString(motoIndex);
                    user.timeZone = cursor.getString(lastPositionIndex);
                    user.bio = cursor.getString(localImageUriIndex);
                    user.online = cursor.getInt(isNewUserIndex) != 0;
                    user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                    user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                    user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                    user.favorite = cursor.getInt(isMuteIndex) != 0;
                    user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                    user.pinned = cursor.getInt(isBlockedIndex) != 0;
                    user.deviceToken = cursor.getString(extraIndex);
                    user.weight = cursor.getInt(weightIndex);
                }

                ChatItem item = new ChatItem();
                item.entry = user;
                items.add(item);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return items;
    }

    /**
     * Returns up to 30 filtered members whose ids are not in `cameFromIdArray`, each wrapped in a
     * `ChatItem`. They are sorted by `members_weight` from high to low, and rows with equal
     * weights come in no set order.
     */
    @Override
    public final List<ChatItem> getUserSummariesByIds(String[] cameFromIdArray) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        // The flag filters are literal values in the SQL text here, not placeholders. Only the
        // excluded ids and the limit are bound.
        builder.append("SELECT * FROM members WHERE members_is_deactivated_user = 0 AND members_is_soroush_member = 1 AND members_is_local_user = 1 AND members_user_id NOT IN (");
        // One placeholder per element of `cameFromIdArray` is placed inside `NOT IN (`. A null
        // array throws NullPointerException, and an empty array gives `NOT IN ()`.
        int count = cameFromIdArray.length;
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
        builder.append(")");
        // The `?` appended next follows `limit` with no space between them. SQLite still reads it
        // as a separate token, giving `LIMIT ?`.
        builder.append(" order by members_weight DESC limit");
        builder.append("?");
        // Slots 1 to `count` are the excluded ids, and the last slot is the row limit.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 1);

        // Every id is bound; the limit is fixed at 30
        for (int index = 0; index < count; index++) {
            String userId = cameFromIdArray[index];
            if (userId == null) {
                // A null id makes `NOT IN` evaluate to NULL for every row, so the
                // result is empty.
                roomQuery.bindNull(index + 1);
            } else {
                roomQuery.bindString(index + 1, userId);
            }
        }

        // The limit goes to the slot just after the ids. With 3 ids, slots 1 to 3 hold the ids and
        // slot 4 holds 30.
        roomQuery.bindLong(count + 1, 30L);
        // The query is built from the array's current contents each time, so a change to the array
        // after the call has no effect on it.
        Cursor cursor = this.database.query(roomQuery);

        List<ChatItem> items;
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("members_user_id");
            int nickNameIndex = cursor.getColumnIndexOrThrow("members_nick_name");
            int avatarUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_url");
            int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            int appIdIndex = cursor.getColumnIndexOrThrow("members_soroush_id");
            int standardPhoneIndex = cursor.getColumnIndexOrThrow("members_standard_phone_number");
            int localPhoneIndex = cursor.getColumnIndexOrThrow("members_local_phone_number");
            int lastOnlineIndex = cursor.getColumnIndexOrThrow("members_last_online");
            int isLocalUserIndex = cursor.getColumnIndexOrThrow("members_is_local_user");
            int canReplyIndex = cursor.getColumnIndexOrThrow("members_can_reply");
            int isAnnouncerIndex = cursor.getColumnIndexOrThrow("members_is_anouncer");
            int localNameIndex = cursor.getColumnIndexOrThrow("members_local_name");
            int motoIndex = cursor.getColumnIndexOrThrow("members_moto");
            int lastPositionIndex = cursor.getColumnIndexOrThrow("members_last_position");
            int localImageUriIndex = cursor.getColumnIndexOrThrow("members_local_image_uri");
            int isNewUserIndex = cursor.getColumnIndexOrThrow("members_is_new_user");
            int isSyncedContactIndex = cursor.getColumnIndexOrThrow("members_is_synced_contact");
            int isAppMemberIndex = cursor.getColumnIndexOrThrow("members_is_soroush_member");
            int isPinedIndex = cursor.getColumnIndexOrThrow("members_is_pined");
            int isMuteIndex = cursor.getColumnIndexOrThrow("members_is_mute");
            int isDeactivatedIndex = cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            int isBlockedIndex = cursor.getColumnIndexOrThrow("members_is_blocked");
            int extraIndex = cursor.getColumnIndexOrThrow("members_extra");
            int weightIndex = cursor.getColumnIndexOrThrow("members_weight");
            items = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                UserProfile user;
                // A row with every member column null maps to a null entry
                if (cursor.isNull(userIdIndex) && cursor.isNull(nickNameIndex) && cursor.isNull(avatarUrlIndex) && cursor.isNull(avatarThumbnailUrlIndex) && cursor.isNull(appIdIndex) && cursor.isNull(standardPhoneIndex) && cursor.isNull(localPhoneIndex) && cursor.isNull(lastOnlineIndex) && cursor.isNull(isLocalUserIndex) && cursor.isNull(canReplyIndex) && cursor.isNull(isAnnouncerIndex) && cursor.isNull(localNameIndex) && cursor.isNull(motoIndex) && cursor.isNull(lastPositionIndex) && cursor.isNull(localImageUriIndex) && cursor.isNull(isNewUserIndex) && cursor.isNull(isSyncedContactIndex) && cursor.isNull(isAppMemberIndex) && cursor.isNull(isPinedIndex) && cursor.isNull(isMuteIndex) && cursor.isNull(isDeactivatedIndex) && cursor.isNull(isBlockedIndex) && cursor.isNull(extraIndex) && cursor.isNull(weightIndex)) {
                    user = null;
                } else {
                    user = new UserProfile();
                    user.userId = cursor.getString(userIdIndex);
                    user.name = cursor.getString(nickNameIndex);
                    user.nickname = cursor.getString(avatarUrlIndex);
                    user.statusText = cursor.getString(avatarThumbnailUrlIndex);
                    user.phone = cursor.getString(appIdIndex);
                    user.email = cursor.getString(standardPhoneIndex);
                    user.photoPath = cursor.getString(localPhoneIndex);
                    user.lastSeen = cursor.isNull(lastOnlineIndex) ? null : Long.valueOf(cursor.getLong(lastOnlineIndex));
                    user.blocked = cursor.getInt(isLocalUserIndex) != 0;
                    user.visible = cursor.getInt(canReplyIndex) != 0;
                    user.muted = cursor.getInt(isAnnouncerIndex) != 0;
                    user.language = cursor.getString(localNameIndex);
                    user.region = cursor.getString(motoIndex);
                    user.timeZone = cursor.getString(lastPositionIndex);
                    user.bio = cursor.getString(localImageUriIndex);
                    user.online = cursor.getInt(isNewUserIndex) != 0;
                    user.verified = cursor.getInt(isSyncedContactIndex) != 0;
                    user.appMember = cursor.getInt(isAppMemberIndex) != 0;
                    user.notificationsEnabled = cursor.getInt(isPinedIndex) != 0;
                    user.favorite = cursor.getInt(isMuteIndex) != 0;
                    user.deleted = cursor.getInt(isDeactivatedIndex) != 0;
                    user.pinned = cursor.getInt(isBlockedIndex) != 0;
                    user.deviceToken = cursor.getString(extraIndex);
                    user.weight = cursor.getInt(weightIndex);
                }

                // Each surviving row becomes one `ChatItem`, in `members_weight` order, and the
                // list never holds more than 30 items.
                ChatItem item = new ChatItem();
                item.entry = user;
                items.add(item);
            }
        } finally {
            cursor.close();
            roomQuery.release();
        }

        return items;
    }

    /**
     * Sets `members_is_synced_contact` to `value` for every listed id. That is the column read
     * into `verified` and filtered on by `getActiveUsers`, `getVisibleUsers` and `getAllUsers`, so
     * a call here changes what those return.
     */
    @Override
    public final void setMutedForIds(List<String> userIds, boolean value) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        builder.append("UPDATE MEMBERS SET members_is_synced_contact=");
        builder.append("?");
        builder.append(" WHERE members_user_id in (");
        // A null list throws `NullPointerException` on `size`. An empty list gives `in ()`, and
        // the update touches no row.
        androidx.room.util.StringUtil.appendPlaceholders(builder, userIds.size());
        builder.append(")");
        String sql = builder.toString();
        // The statement is compiled new for each call, because its placeholder count depends on
        // the list size, so it is not kept as a shared statement.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // Slot 1 holds the new flag as 1 or 0, and the ids follow from slot 2. Binding an id into
        // slot 1 would overwrite the flag.
        statement.bindLong(1, value ? 1L : 0L);
        int argIndex = 2;

        for (String userId : userIds) {
            if (userId == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, userId);
            }

            argIndex++;
        }

        // Binding happens before the transaction opens, and only the execute step runs inside it.
        // A failure rolls the update back as a whole.
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Sets `members_is_local_user` for every listed id. That is the column read into `blocked`,
     * and setting it to false removes those ids from `getActiveUsers`, `getVisibleUsers`,
     * `getDeletedUsers` and both search methods.
     */
    @Override
    public final void setVisibleForIds(List<String> userIds, boolean value) {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder();
        builder.append("UPDATE MEMBERS SET members_is_local_user=");
        builder.append("?");
        builder.append(" WHERE members_user_id in (");
        // The SQL gets one `?` per id. For 2 ids it ends `in (?,?)` and uses 3 slots in all,
        // counting the flag.
        androidx.room.util.StringUtil.appendPlaceholders(builder, userIds.size());
        builder.append(")");
        String sql = builder.toString();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.database.compileStatement(sql);
        // The flag is bound as 1 or 0 into slot 1, so ids always start at slot 2, as in
        // `setMutedForIds`.
        statement.bindLong(1, value ? 1L : 0L);
        int argIndex = 2;

        for (String userId : userIds) {
            if (userId == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, userId);
            }

            argIndex++;
        }

        this.database.beginTransaction();

        try {
            // Returns the count of changed rows, which is ignored. Ids with no row are passed over
            // without error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
