/*
 * Implements the DAO over a Room database with hand-written SQL and bindings. Each statement or
 * adapter is created once in the constructor and reused. update binds every SuggestedChannel field
 * plus the party key into an UPDATE run inside a transaction. findByParty binds the party into a
 * SELECT, copies the first matching row into a new SuggestedChannel, and returns null when nothing
 * matches. The insert and update binders fill slots in the same order as the column lists in their
 * SQL, so adding a column means changing the query strings, both bind methods and the cursor reads
 * together.
 */
package mobi.melteren.ott.provider.suggested;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import mobi.melteren.ott.provider.enums.ItemStatusConverter;

@SuppressWarnings("CanBeFinal")
public final class SuggestedChannelDaoImpl extends SuggestedChannelDao {


    /**
     * The database that every adapter and statement below runs against, and the one that update
     * and findByParty use directly.
     */
    private final RoomDatabase database;


    /**
     * Uses the same fourteen-slot layout as updateAdapter. With INSERT OR REPLACE, a row that
     * collides on a uniqueness constraint is deleted and the new one written instead of the insert
     * failing.
     */
    private final EntityInsertionAdapter<SuggestedChannel> insertionAdapter;


    /**
     * Matches rows by party alone, so no other field of the passed entity affects the delete.
     */
    private final EntityDeletionOrUpdateAdapter<SuggestedChannel> deletionAdapter;

    /**
     * Writes every column of the row whose party equals the entity's party.
     */
    private final EntityDeletionOrUpdateAdapter<SuggestedChannel> updateAdapter;

    /**
     * Sets only category_updated_at for one party, leaving the other columns untouched.
     */
    private final SharedSQLiteStatement updateCategoryStatement;

    /**
     * Removes every row of the table, since the statement has no WHERE clause.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Creates every adapter and shared statement once; each one is kept for the DAO's lifetime and
     * reused on every call.
     */
    public SuggestedChannelDaoImpl(final RoomDatabase _database) {
        this.database = _database;
        this.insertionAdapter = new EntityInsertionAdapter<SuggestedChannel>(_database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `suggestedchannels`(`party`,`title`,`parent_category_id`,`description`,`channel_link`,`avatar_url`,`avatar_thumbnail_url`,`channel_creation_date`,`channel_members_count`,`item_type`,`category_updated_at`,`item_index`,`is_enabled`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final SuggestedChannel entity) {
                // Slot numbers follow the column list in the query, from 1 for party to 14 for
                // extra. A null nullable field binds SQL NULL instead of a value.
                if (entity.party == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.party);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.parentCategoryId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.parentCategoryId);
                }
                if (entity.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.description);
                }
                if (entity.channelLink == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.channelLink);
                }
                if (entity.avatarUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.avatarUrl);
                }
                if (entity.avatarThumbnailUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.avatarThumbnailUrl);
                }
                if (entity.channelCreationDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.channelCreationDate);
                }
                if (entity.channelMembersCount == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.channelMembersCount);
                }
                // itemType is stored as its enum ordinal, so a constant at position 2 is written
                // as 2. It is dereferenced without a null check, so it must be set before an
                // insert. Reordering the ItemStatus constants changes what existing rows mean.
                statement.bindLong(10, (long) entity.itemType.ordinal());
                // The getter is used here, so a null field is written to the column as 0, not
                // NULL.
                if (entity.getCategoryUpdatedAt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getCategoryUpdatedAt());
                }
                if (entity.itemIndex == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.itemIndex);
                }
                // The boolean is stored as 1 or 0, and findByParty reads any nonzero value back as
                // true.
                statement.bindLong(13, (long) (entity.enabled ? 1 : 0));
                if (entity.extra == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.extra);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SuggestedChannel>(_database) {
            @Override
            public final String createQuery() {
                // Rows are never deleted through a null party, because SQL equality with NULL is
                // never true.
                return "DELETE FROM `suggestedchannels` WHERE `party` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final SuggestedChannel entity) {
                if (entity.party == null) {
                    statement.bindNull(1);
                    return;
                }
                statement.bindString(1, entity.party);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SuggestedChannel>(_database) {
            @Override
            public final String createQuery() {
                // On a constraint conflict, OR ABORT undoes this one statement and raises an
                // error. Slot 1 and slot 15 both receive the entity's party, so the matched row
                // keeps its key and this update cannot rename a party.
                return "UPDATE OR ABORT `suggestedchannels` SET `party` = ?,`title` = ?,`parent_category_id` = ?,`description` = ?,`channel_link` = ?,`avatar_url` = ?,`avatar_thumbnail_url` = ?,`channel_creation_date` = ?,`channel_members_count` = ?,`item_type` = ?,`category_updated_at` = ?,`item_index` = ?,`is_enabled` = ?,`extra` = ? WHERE `party` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement, final SuggestedChannel entity) {
                if (entity.party == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.party);
                }
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.parentCategoryId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.parentCategoryId);
                }
                if (entity.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.description);
                }
                if (entity.channelLink == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.channelLink);
                }
                if (entity.avatarUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.avatarUrl);
                }
                if (entity.avatarThumbnailUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.avatarThumbnailUrl);
                }
                if (entity.channelCreationDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.channelCreationDate);
                }
                if (entity.channelMembersCount == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.channelMembersCount);
                }
                statement.bindLong(10, (long) entity.itemType.ordinal());
                if (entity.getCategoryUpdatedAt() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getCategoryUpdatedAt());
                }
                if (entity.itemIndex == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.itemIndex);
                }
                statement.bindLong(13, (long) (entity.enabled ? 1 : 0));
                if (entity.extra == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.extra);
                }
                // Slot 15 is the WHERE key. If no row has this party, the update changes nothing
                // and raises no error.
                if (entity.party == null) {
                    statement.bindNull(15);
                    return;
                }
                statement.bindString(15, entity.party);
            }
        };
        this.updateCategoryStatement = new SharedSQLiteStatement(_database) {

            @Override
            public final String createQuery() {
                // SQLite treats table and column names case-insensitively, so the uppercase name
                // refers to the same table as the other queries.
                return "UPDATE SUGGESTEDCHANNELS SET category_updated_at=? WHERE party=?";

            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(_database) {

            @Override
            public final String createQuery() {
                return "DELETE FROM suggestedchannels";

            }

        };
    }

    @Override
    public final void update(SuggestedChannel suggestedChannel) {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back. On success, endTransaction commits it.
        this.database.beginTransaction();
        try {
            // Binds the entity through the update adapter and executes the UPDATE.
            this.updateAdapter.handle(suggestedChannel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final SuggestedChannel findByParty(String party) {
        // Takes a pooled query with one argument slot. It must be released after use, which the
        // finally block does after closing the cursor.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM SUGGESTEDCHANNELS WHERE party=?", 1);
        // A null party binds NULL, and party=NULL never matches in SQL, so the method then returns
        // null.
        if (party == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, party);
        }
        final Cursor cursor = this.database.query(statement);
        try {
            // Column positions are resolved by name once, before any row is read. A missing column
            // throws IllegalArgumentException.
            final int partyIndex = cursor.getColumnIndexOrThrow("party");
            final int titleIndex = cursor.getColumnIndexOrThrow("title");
            final int parentCategoryIdIndex = cursor.getColumnIndexOrThrow("parent_category_id");
            final int descriptionIndex = cursor.getColumnIndexOrThrow("description");
            final int channelLinkIndex = cursor.getColumnIndexOrThrow("channel_link");
            final int avatarUrlIndex = cursor.getColumnIndexOrThrow("avatar_url");
            final int avatarThumbnailUrlIndex = cursor.getColumnIndexOrThrow("avatar_thumbnail_url");
            final int channelCreationDateIndex = cursor.getColumnIndexOrThrow("channel_creation_date");
            final int channelMembersCountIndex = cursor.getColumnIndexOrThrow("channel_members_count");
            final int itemTypeIndex = cursor.getColumnIndexOrThrow("item_type");
            final int categoryUpdatedAtIndex = cursor.getColumnIndexOrThrow("category_updated_at");
            final int itemIndexIndex = cursor.getColumnIndexOrThrow("item_index");
            final int isEnabledIndex = cursor.getColumnIndexOrThrow("is_enabled");
            final int extraIndex = cursor.getColumnIndexOrThrow("extra");
            SuggestedChannel suggestedChannel = null;
            // Only the first row is read. With no match, the null set above is returned.
            if (cursor.moveToFirst()) {
                final SuggestedChannel entity = new SuggestedChannel();
                // A matched row's party cannot be NULL, because the WHERE clause cannot match
                // NULL, so setParty does not throw here.
                entity.setParty(cursor.getString(partyIndex));
                entity.title = cursor.getString(titleIndex);
                // The isNull checks keep nullable numeric columns as null, which getInt and
                // getLong alone cannot represent.
                entity.parentCategoryId = cursor.isNull(parentCategoryIdIndex) ? null : cursor.getInt(parentCategoryIdIndex);
                entity.description = cursor.getString(descriptionIndex);
                entity.channelLink = cursor.getString(channelLinkIndex);
                entity.avatarUrl = cursor.getString(avatarUrlIndex);
                entity.avatarThumbnailUrl = cursor.getString(avatarThumbnailUrlIndex);
                entity.channelCreationDate = cursor.isNull(channelCreationDateIndex) ? null : cursor.getLong(channelCreationDateIndex);
                entity.channelMembersCount = cursor.isNull(channelMembersCountIndex) ? null : cursor.getLong(channelMembersCountIndex);
                // Maps the stored ordinal back to an ItemStatus through ItemStatusConverter.
                entity.itemType = ItemStatusConverter.fromOrdinal(cursor.getInt(itemTypeIndex));
                // Unlike the write path, a NULL column gives a null field here, although
                // getCategoryUpdatedAt still reports it as 0.
                entity.categoryUpdatedAt = cursor.isNull(categoryUpdatedAtIndex) ? null : cursor.getLong(categoryUpdatedAtIndex);
                entity.itemIndex = cursor.isNull(itemIndexIndex) ? null : cursor.getInt(itemIndexIndex);
                entity.enabled = cursor.getInt(isEnabledIndex) != 0;
                entity.extra = cursor.getString(extraIndex);
                suggestedChannel = entity;

            }
            return suggestedChannel;
        } finally {
            // Both calls sit in finally, so the cursor is closed and the pooled query returned
            // even if reading a column throws.
            cursor.close();
            statement.release();
        }
    }
}
