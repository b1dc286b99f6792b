/*
 * Stores and reads message rows of the conversations table on the RoomDatabase passed to the
 * constructor, turning ConversationEntity objects into bound SQL arguments and cursor rows back
 * into ConversationEntity or ConversationItem objects. The constructor builds the insert, update
 * and delete adapters and the shared prepared statements once, and later calls reuse them. Each
 * write method binds its arguments and runs between beginTransaction and endTransaction, so an
 * exception thrown before setTransactionSuccessful leaves the table as it was. Synchronous readers
 * bind into a pooled RoomSQLiteQuery, walk the cursor, and rebuild objects column by column,
 * turning stored ordinals back into enums and 0/1 integers into booleans. Observing methods build
 * the same kind of query but pass it, with the database's query executor, to LiveData wrapper
 * classes instead of reading it here.
 */
package mobi.melteren.ott.provider.conversations;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.AudioStateConverter;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.ChatTypeConverter;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DirectionTypeConverter;
import mobi.melteren.ott.provider.enums.DownloadStateConverter;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventStateConverter;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.EventTypeConverter;
import mobi.melteren.ott.provider.enums.FileTypeConverter;
import mobi.melteren.ott.provider.file.TransferItem;

/**
 * Implements ConversationDao against one table whose columns all carry the conversations_ prefix.
 * The joined files, members and stickers tables use their own prefixes, so SELECT * over a join
 * never yields two columns with the same name. EventType, DirectionType and EventState are always
 * stored by ordinal(), so reordering or inserting constants in those enums changes how rows
 * already on disk read back.
 */
public final class ConversationDaoImpl extends ConversationDao {
    /**
     * The database behind every adapter, shared statement, query and transaction in this class. It
     * is also the target of beginTransaction and endTransaction in each write method, so all
     * writes here serialize through it.
     */
    final androidx.room.RoomDatabase __db;
    /**
     * Upsert adapter used by insert and insertAll. Its INSERT OR REPLACE makes SQLite delete any
     * stored row that conflicts on a unique key before inserting the new one, so all 28 columns
     * take the new values and nothing from the old row is merged in, including likes, visits and
     * flags.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfConversationEntity;
    /**
     * Insert adapter with the same 28-column binding as the replace adapter, but its OR IGNORE
     * clause makes SQLite skip a row that conflicts on a unique key, leaving the stored row
     * exactly as it was and raising no error.
     */
    private final androidx.room.EntityInsertionAdapter __insertionAdapterOfConversationEntity_1;
    /**
     * Removes one row matched on conversations_message_id, the same column the update adapter uses
     * as its WHERE key. Only that one field of the passed entity is bound.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfConversationEntity;
    /**
     * Rewrites every column of the row whose conversations_message_id equals the entity's message
     * id. It never inserts, so an entity with no stored row changes nothing.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter __updateAdapterOfConversationEntity;
    /**
     * Sets a new event state on the row with a given message id unless that row already holds the
     * excluded state. Only updateByUserAndTypes acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateEventStateByStateOrType;
    /**
     * Deletes every row whose conversations_message_id equals the single bound value.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;
    /**
     * Deletes all rows of one party. deleteByUserId acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;
    /**
     * Moves the rows of one party from one event state to another. It changes rows and removes
     * none; deleteByUserAndTypes acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTypes;
    /**
     * Same state move as the statement above, limited to rows sent at or before a bound time.
     * updateTimestampByUserAndTypes acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTypesInRange;
    /**
     * Sets is_need_notify to 0 on rows of any party sent at or before a bound time. deleteById
     * acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Overwrites the likes column on a message and on the rows that name it as their forwarded
     * message. updateSubjectById acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSubjectById;
    /**
     * Overwrites the visits column, matched the same way as the likes statement. updateBodyById
     * acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateBodyById;
    /**
     * Overwrites the my_like flag, matched the same way as the likes statement.
     * updateEnabledByUser acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateEnabledById;
    /**
     * Empties the whole table with no condition. deleteAll acquires it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Builds the adapters and shared statements once per DAO instance. Each SharedSQLiteStatement
     * keeps one compiled statement that later calls borrow with acquire and give back with
     * release, which saves compiling the same SQL on each call.
     */
    public ConversationDaoImpl(androidx.room.RoomDatabase __db) {
        this.__db = __db;
        // bind below must follow the column list in createQuery exactly: placeholder n receives
        // the nth named column, 28 in all. Adding a column means adding its name, one more
        // question mark, and a bind call at the matching position, or every later value shifts
        // into the wrong column.
        this.__insertionAdapterOfConversationEntity = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The 28 names and 28 placeholders here must stay in step with the positions bound
                // below and with the replace, ignore and update adapters, which list the same
                // columns in the same order.
                return "INSERT OR REPLACE INTO `conversations`(`conversations_message_id`,`conversations_event_type`,`conversations_event`,`conversations_send_time`,`conversations_receive_time`,`conversations_direction_type`,`conversations_event_state`,`conversations_party`,`conversations_peer_user_id`,`conversations_group_type`,`conversations_file_id`,`conversations_sticker_id`,`conversations_extra`,`conversations_likes`,`conversations_visits`,`conversations_my_visit`,`conversations_my_like`,`conversations_my_vote`,`conversations_is_need_notify`,`conversations_forward_user_id`,`conversations_forward_name`,`conversations_forward_group_type`,`conversations_forward_message_id`,`conversations_is_seen_send`,`conversations_reply_message_id`,`conversations_edit_time`,`conversations_link_preview`,`conversations_contactId_for_direct`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                // The cast throws ClassCastException if anything other than a ConversationEntity
                // reaches the adapter. Inside insert or insertAll that exception leaves the
                // transaction unmarked, so nothing from the call is kept.
                final ConversationEntity value = (ConversationEntity) o;
                // Nullable text fields bind SQL NULL instead of calling bindString with null. The
                // same null check repeats for every reference field below.
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                // eventType, directionType and eventState are bound through ordinal() with no null
                // check, so each must be non-null or bind throws NullPointerException. The stored
                // number is the constant's position: the third constant of EventType is stored as
                // 2, and the readers map it back with EventTypeConverter.fromOrdinal.
                stmt.bindLong(2, value.eventType.ordinal());
                if (value.event == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.event);
                }
                // Both times are primitive longs, so they are always bound. Other methods divide
                // send time by 1000 before strftime and compare it with cutoffs, which treats it
                // as epoch milliseconds.
                stmt.bindLong(4, value.sendTime);
                stmt.bindLong(5, value.receiveTime);
                stmt.bindLong(6, value.directionType.ordinal());
                stmt.bindLong(7, value.eventState.ordinal());
                if (value.party == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.party);
                }
                if (value.peerUserId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.peerUserId);
                }
                final Integer _tmp_2;
                // Group type goes through ChatTypeConverter.toOrdinal, which returns a boxed
                // Integer. A null result is stored as SQL NULL, and the readers check isNull so
                // they can hand null back to ChatTypeConverter.fromOrdinal.
                _tmp_2 = ChatTypeConverter.toOrdinal(value.groupType);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
                // fileId is a boxed Long. When it is null the row links no file, so the LEFT JOIN
                // to files in the read queries finds no match, every files column comes back NULL,
                // and the file part of the item stays null.
                if (value.fileId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fileId);
                }
                if (value.stickerId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.stickerId);
                }
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
                // likes and visits are plain numbers written here in full. Later,
                // updateSubjectById and updateBodyById overwrite them by message id without
                // reading the old value.
                stmt.bindLong(14, value.likes);
                stmt.bindLong(15, value.visits);
                final int _tmp_3;
                // Booleans are stored as 1 or 0. The readers turn any non-zero integer back into
                // true, so a stored 2 would also read as true.
                _tmp_3 = value.myVisit ? 1 : 0;
                stmt.bindLong(16, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.myLike ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                if (value.myVote == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.myVote);
                }
                final int _tmp_5;
                // deleteById and deleteByIdList later reset this flag to 0, and both only touch
                // rows where it is still 1.
                _tmp_5 = value.isNeedNotify ? 1 : 0;
                stmt.bindLong(19, _tmp_5);
                if (value.forwardUserId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.forwardUserId);
                }
                if (value.forwardName == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.forwardName);
                }
                final Integer _tmp_6;
                _tmp_6 = ChatTypeConverter.toOrdinal(value.forwardGroupType);
                if (_tmp_6 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_6);
                }
                if (value.forwardMessageId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.forwardMessageId);
                }
                final int _tmp_7;
                // isSeenSend is the flag getByUserAndState selects on with a bound 0 and
                // updateReadByIds sets to 1. A row inserted with false therefore shows up in
                // getByUserAndState until it is marked.
                _tmp_7 = value.isSeenSend ? 1 : 0;
                stmt.bindLong(24, _tmp_7);
                if (value.replyMessageId == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.replyMessageId);
                }
                // editTime is a primitive long and is always bound. Reading it back with getLong
                // restores the same value.
                stmt.bindLong(26, value.editTime);
                if (value.linkPreview == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.linkPreview);
                }
                // The last of the 28 placeholders. Placeholder indexes run from 1, so position 28
                // is the final question mark in createQuery.
                if (value.contactIdForDirect == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.contactIdForDirect);
                }

            }
        };
        // Same 28-column binding as the replace adapter, position for position. Changing the
        // column list or the order in one adapter without the other would make the two store
        // different columns in the same slot.
        this.__insertionAdapterOfConversationEntity_1 = new androidx.room.EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // Because of OR IGNORE, an insert whose message id matches a stored row does
                // nothing and throws nothing. Any likes, visits and flags already stored for that
                // message survive.
                return "INSERT OR IGNORE INTO `conversations`(`conversations_message_id`,`conversations_event_type`,`conversations_event`,`conversations_send_time`,`conversations_receive_time`,`conversations_direction_type`,`conversations_event_state`,`conversations_party`,`conversations_peer_user_id`,`conversations_group_type`,`conversations_file_id`,`conversations_sticker_id`,`conversations_extra`,`conversations_likes`,`conversations_visits`,`conversations_my_visit`,`conversations_my_like`,`conversations_my_vote`,`conversations_is_need_notify`,`conversations_forward_user_id`,`conversations_forward_name`,`conversations_forward_group_type`,`conversations_forward_message_id`,`conversations_is_seen_send`,`conversations_reply_message_id`,`conversations_edit_time`,`conversations_link_preview`,`conversations_contactId_for_direct`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                // Same ClassCastException precondition as the replace adapter: only
                // ConversationEntity values may be passed.
                final ConversationEntity value = (ConversationEntity) o;
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                // Same ordinal binding as the replace adapter: a null eventType, directionType or
                // eventState throws NullPointerException here.
                stmt.bindLong(2, value.eventType.ordinal());
                if (value.event == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.event);
                }
                stmt.bindLong(4, value.sendTime);
                stmt.bindLong(5, value.receiveTime);
                stmt.bindLong(6, value.directionType.ordinal());
                stmt.bindLong(7, value.eventState.ordinal());
                if (value.party == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.party);
                }
                if (value.peerUserId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.peerUserId);
                }
                final Integer _tmp_2;
                // A null from the converter is stored as SQL NULL, exactly as the replace adapter
                // does, so rows written by either adapter read back the same way.
                _tmp_2 = ChatTypeConverter.toOrdinal(value.groupType);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
                if (value.fileId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fileId);
                }
                if (value.stickerId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.stickerId);
                }
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
                stmt.bindLong(14, value.likes);
                stmt.bindLong(15, value.visits);
                final int _tmp_3;
                _tmp_3 = value.myVisit ? 1 : 0;
                stmt.bindLong(16, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.myLike ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                if (value.myVote == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.myVote);
                }
                final int _tmp_5;
                _tmp_5 = value.isNeedNotify ? 1 : 0;
                stmt.bindLong(19, _tmp_5);
                if (value.forwardUserId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.forwardUserId);
                }
                if (value.forwardName == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.forwardName);
                }
                final Integer _tmp_6;
                _tmp_6 = ChatTypeConverter.toOrdinal(value.forwardGroupType);
                if (_tmp_6 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_6);
                }
                if (value.forwardMessageId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.forwardMessageId);
                }
                final int _tmp_7;
                _tmp_7 = value.isSeenSend ? 1 : 0;
                stmt.bindLong(24, _tmp_7);
                if (value.replyMessageId == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.replyMessageId);
                }
                // editTime is always bound, even when nothing has been edited; whatever value the
                // entity holds is stored.
                stmt.bindLong(26, value.editTime);
                if (value.linkPreview == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.linkPreview);
                }
                if (value.contactIdForDirect == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.contactIdForDirect);
                }

            }
        };
        // The entity passed in is used only for its message id. Any other field is ignored, so a
        // stale entity still deletes the current row with that id.
        this.__deletionAdapterOfConversationEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // The parameter is compared with =. A null message id binds NULL, and = NULL is
                // never true in SQL, so such a call deletes nothing.
                return "DELETE FROM `conversations` WHERE `conversations_message_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                // The same cast precondition holds for delete: a value of another type throws
                // ClassCastException inside the transaction.
                final ConversationEntity value = (ConversationEntity) o;
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }

            }
        };
        // Twenty-nine parameters: the 28 SET values in the adapter's column order, then the
        // message id again for the WHERE clause.
        this.__updateAdapterOfConversationEntity = new androidx.room.EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT makes a constraint failure abort this statement and raise an
                // exception. update then leaves its transaction unmarked, so the row keeps its old
                // values.
                return "UPDATE OR ABORT `conversations` SET `conversations_message_id` = ?,`conversations_event_type` = ?,`conversations_event` = ?,`conversations_send_time` = ?,`conversations_receive_time` = ?,`conversations_direction_type` = ?,`conversations_event_state` = ?,`conversations_party` = ?,`conversations_peer_user_id` = ?,`conversations_group_type` = ?,`conversations_file_id` = ?,`conversations_sticker_id` = ?,`conversations_extra` = ?,`conversations_likes` = ?,`conversations_visits` = ?,`conversations_my_visit` = ?,`conversations_my_like` = ?,`conversations_my_vote` = ?,`conversations_is_need_notify` = ?,`conversations_forward_user_id` = ?,`conversations_forward_name` = ?,`conversations_forward_group_type` = ?,`conversations_forward_message_id` = ?,`conversations_is_seen_send` = ?,`conversations_reply_message_id` = ?,`conversations_edit_time` = ?,`conversations_link_preview` = ?,`conversations_contactId_for_direct` = ? WHERE `conversations_message_id` = ?";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object o) {
                // The cast and the ordinal() calls below carry the same preconditions as the
                // insert adapters: a ConversationEntity with non-null enum fields.
                final ConversationEntity value = (ConversationEntity) o;
                if (value.messageId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.messageId);
                }
                // Ordinals are written again for every update, so an updated row is re-stored
                // under the enums' current constant order.
                stmt.bindLong(2, value.eventType.ordinal());
                if (value.event == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.event);
                }
                stmt.bindLong(4, value.sendTime);
                stmt.bindLong(5, value.receiveTime);
                stmt.bindLong(6, value.directionType.ordinal());
                stmt.bindLong(7, value.eventState.ordinal());
                if (value.party == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.party);
                }
                if (value.peerUserId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.peerUserId);
                }
                final Integer _tmp_2;
                _tmp_2 = ChatTypeConverter.toOrdinal(value.groupType);
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_2);
                }
                if (value.fileId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fileId);
                }
                if (value.stickerId == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.stickerId);
                }
                if (value.extra == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.extra);
                }
                stmt.bindLong(14, value.likes);
                stmt.bindLong(15, value.visits);
                final int _tmp_3;
                _tmp_3 = value.myVisit ? 1 : 0;
                stmt.bindLong(16, _tmp_3);
                final int _tmp_4;
                _tmp_4 = value.myLike ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                if (value.myVote == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.myVote);
                }
                final int _tmp_5;
                _tmp_5 = value.isNeedNotify ? 1 : 0;
                stmt.bindLong(19, _tmp_5);
                if (value.forwardUserId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.forwardUserId);
                }
                if (value.forwardName == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.forwardName);
                }
                final Integer _tmp_6;
                _tmp_6 = ChatTypeConverter.toOrdinal(value.forwardGroupType);
                if (_tmp_6 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_6);
                }
                if (value.forwardMessageId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.forwardMessageId);
                }
                final int _tmp_7;
                _tmp_7 = value.isSeenSend ? 1 : 0;
                stmt.bindLong(24, _tmp_7);
                if (value.replyMessageId == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.replyMessageId);
                }
                stmt.bindLong(26, value.editTime);
                if (value.linkPreview == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.linkPreview);
                }
                if (value.contactIdForDirect == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.contactIdForDirect);
                }

                // Position 29 is the WHERE key: only the row whose message id equals the entity's
                // is rewritten. If none exists, no row changes and none is inserted. SET also
                // writes message id from the same field, so the key itself never changes.
                if (value.messageId == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.messageId);
                }

            }
        };
        // Example: binding new state B, id m1 and excluded state B updates m1 only if its state is
        // not already B. A second identical call then changes nothing, so repeating it is
        // harmless.
        this.__preparedStmtOfUpdateEventStateByStateOrType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new state, 2 the message id and 3 the excluded state;
                // updateByUserAndTypes binds them in that order.
                final String _query = "UPDATE conversations SET conversations_event_state=? WHERE (conversations_message_id =? AND conversations_event_state <> ?)";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single parameter is compared with =, so a NULL bound here matches no row.
                final String _query = "DELETE FROM conversations WHERE conversations_message_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches on conversations_party, so every message of that party is removed in one
                // statement.
                final String _query = "DELETE FROM conversations WHERE conversations_party=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByTypes = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the state to write and parameter 2 the state to match. Rows of
                // the same party in any other state are left alone, and rows of other parties are
                // never touched.
                final String _query = "UPDATE conversations SET conversations_event_state=? WHERE conversations_event_state=? AND conversations_party=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByTypesInRange = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The send-time cutoff is inclusive: a row sent exactly at the bound time is
                // changed too.
                final String _query = "UPDATE conversations SET conversations_event_state=? WHERE conversations_event_state=? AND conversations_party=? AND conversations_send_time <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The is_need_notify = 1 condition leaves rows that are already 0 out of the
                // update, so only rows that actually flip count as changed. There is no party
                // filter, so the cutoff applies to every conversation.
                final String _query = "UPDATE conversations SET  conversations_is_need_notify  = 0 WHERE conversations_send_time <= ? AND conversations_is_need_notify = 1";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSubjectById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The same id fills both placeholders. The original message and any row that names
                // it as its forwarded message receive the same likes value.
                final String _query = "UPDATE conversations SET conversations_likes=? WHERE conversations_message_id =? OR conversations_forward_message_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateBodyById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the same two id columns as the likes statement, and writes the bound
                // number into visits.
                final String _query = "UPDATE conversations SET conversations_visits=? WHERE conversations_message_id =? OR conversations_forward_message_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateEnabledById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches the same two id columns as the likes statement. updateEnabledByUser
                // binds 1 or 0 as the new my_like value.
                final String _query = "UPDATE conversations SET conversations_my_like=? WHERE conversations_message_id =? OR conversations_forward_message_id=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row goes. The files, members and stickers tables joined
                // elsewhere are not touched by this statement.
                final String _query = "DELETE FROM conversations";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction through the replace adapter. If binding any element
     * throws, the endTransaction in finally runs without setTransactionSuccessful and rolls back
     * the rows already inserted in this call. An empty list commits with no change.
     */
    @Override
    public void insertAll(final List<ConversationEntity> conversations) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfConversationEntity.insert(conversations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A single upsert wrapped in its own transaction. An existing row with the same message id is
     * replaced in full, as described for the replace adapter.
     */
    @Override
    public void insert(final ConversationEntity messages) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfConversationEntity.insert(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handle runs the delete adapter for one entity. The number of removed rows is not returned,
     * so callers cannot tell whether a row matched.
     */
    @Override
    public void delete(final ConversationEntity conversation) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfConversationEntity.handle(conversation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row with the same message id. A missing row is not created here, so use
     * insert for new messages.
     */
    @Override
    public void update(final ConversationEntity conversation) {
        __db.beginTransaction();
        try {
            __updateAdapterOfConversationEntity.handle(conversation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The parameter named userId is bound to conversations_message_id, not to the party. state is
     * the value written and stateTemp the state that blocks the change. state and stateTemp must
     * be non-null, because ordinal() is called on each.
     */
    @Override
    public void updateByUserAndTypes(final String userId, final EventState state, final EventState stateTemp) {
        // acquire returns the shared compiled statement, or a fresh one if another thread holds
        // it. Every acquire must be matched by release, which the finally block does after the
        // transaction ends.
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventStateByStateOrType.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, state.ordinal());
            if (userId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, userId);
            }
            _stmt.bindLong(3, stateTemp.ordinal());
            // executeUpdateDelete returns the number of changed rows, which is not passed back. A
            // call whose id matches nothing, or whose row already holds stateTemp, still completes
            // normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran. The statement is
            // released after the transaction ends, so it stays reserved until the transaction is
            // over.
            __db.endTransaction();
            __preparedStmtOfUpdateEventStateByStateOrType.release(_stmt);
        }
    }

    /**
     * Removes every row whose party equals userId. A null userId binds NULL, party = NULL is never
     * true, and nothing is deleted.
     */
    @Override
    public void deleteByUserId(final String userId) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
        __db.beginTransaction();
        try {
            if (userId == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, userId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUserId.release(_stmt);
        }
    }

    /**
     * state is the state to match and state2 the state to set. They are bound in swapped order
     * because the SQL puts the new value first. Example: state A and state2 B for party p turn
     * every A row of p into B; rows in other states, or of other parties, stay.
     */
    @Override
    public void deleteByUserAndTypes(final String userId, final EventState state, final EventState state2) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypes.acquire();
        __db.beginTransaction();
        try {
            // Position 1 takes state2, the value written; position 2, just below, takes state, the
            // value matched.
            _stmt.bindLong(1, state2.ordinal());
            _stmt.bindLong(2, state.ordinal());
            if (userId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, userId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTypes.release(_stmt);
        }
    }

    /**
     * Same state move as deleteByUserAndTypes, limited to rows sent at or before sendTime. The
     * stored times themselves are not changed. Example: with sendTime 5000, a row sent at 5000
     * moves and one sent at 5001 does not.
     */
    @Override
    public void updateTimestampByUserAndTypes(final String userId, final long sendTime, final EventState state, final EventState state2) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypesInRange.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, state2.ordinal());
            _stmt.bindLong(2, state.ordinal());
            if (userId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, userId);
            }
            // The cutoff goes last because it is the fourth question mark in the shared statement.
            _stmt.bindLong(4, sendTime);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByTypesInRange.release(_stmt);
        }
    }

    /**
     * The long is a send-time cutoff, not a message id. Every row of any party sent at or before
     * it with is_need_notify 1 gets the flag set to 0. Example: with cutoff 1000, rows sent at 900
     * and 1000 clear, and a row sent at 1001 keeps its flag.
     */
    @Override
    public void deleteById(final long sendTime) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, sendTime);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * The first argument is the new likes value and the second the message id to match, whatever
     * the parameter names say. Example: (7, m1) sets likes to 7 on m1 and on every row whose
     * forward message id is m1. A null id binds NULL in both places and matches nothing.
     */
    @Override
    public void updateSubjectById(final long sendTime, final String userId) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubjectById.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, sendTime);
            if (userId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, userId);
            }
            // The id is bound a second time for the forward message id placeholder. Skipping this
            // bind would leave placeholder 3 unset, and the second comparison would no longer test
            // against the given id.
            if (userId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, userId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSubjectById.release(_stmt);
        }
    }

    /**
     * Works like updateSubjectById but writes visits. Example: (3, m1) sets visits to 3 on m1 and
     * on rows forwarded from m1, replacing whatever count they held.
     */
    @Override
    public void updateBodyById(final long sendTime, final String userId) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBodyById.acquire();
        __db.beginTransaction();
        try {
            _stmt.bindLong(1, sendTime);
            if (userId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, userId);
            }
            if (userId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, userId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateBodyById.release(_stmt);
        }
    }

    /**
     * Writes enabled as 1 or 0 into my_like on the message whose id is passed as userId, and on
     * rows forwarded from it. A null id changes nothing.
     */
    @Override
    public void updateEnabledByUser(final boolean enabled, final String userId) {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEnabledById.acquire();
        __db.beginTransaction();
        try {
            final int _tmp;
            _tmp = enabled ? 1 : 0;
            _stmt.bindLong(1, _tmp);
            if (userId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, userId);
            }
            if (userId == null) {
                _stmt.bindNull(3);
            } else {
                _stmt.bindString(3, userId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateEnabledById.release(_stmt);
        }
    }

    /**
     * Removes every row in one transaction. Nothing is bound, but the statement is still borrowed
     * and given back so the compiled DELETE is reused.
     */
    @Override
    public void deleteAll() {
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Reads one message with its linked file row, joined by file id, and its member row, joined by
     * peer user id. Returns null when no conversation has the id. Only the first cursor row is
     * used, so any further rows the joins produce are ignored.
     */
    @Override
    public ConversationItem getByKey(final String messageID) {
        // LEFT JOIN keeps the message even without a file or a matching member; those columns then
        // come back NULL, which the all-null checks below turn into null parts.
        final String _sql = "SELECT * FROM conversations LEFT JOIN files ON (conversations_file_id = files_id) LEFT JOIN members ON (members_user_id = conversations_peer_user_id) WHERE conversations_message_id=?";
        // The pooled query is sized for exactly one argument, matching the single placeholder.
        // release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageID);
        }
        // The query runs outside any explicit transaction. A single SELECT still reads one
        // consistent state of the database.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if a name is absent from the
            // result, so a renamed column fails here instead of filling fields from the wrong
            // position.
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // From here the local index names follow a different scheme from the column strings.
            // Trace each field by the string passed to getColumnIndexOrThrow, not by the variable
            // name.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfDirectPath = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfBaseurl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfCh = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfRecipient = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfFileState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfFileDownloadId = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfMetadata = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfSignedHttpFileUrl = _cursor.getColumnIndexOrThrow("files_HS");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("members_user_id");
            final int _cursorIndexOfNickName_1 = _cursor.getColumnIndexOrThrow("members_nick_name");
            final int _cursorIndexOfAvatarImageUrl = _cursor.getColumnIndexOrThrow("members_avatar_url");
            final int _cursorIndexOfAvatarImageThumbnail = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("members_soroush_id");
            final int _cursorIndexOfStandardPhoneNumber = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int _cursorIndexOfLocalPhoneNumber = _cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("members_last_online");
            final int _cursorIndexOfIsLocalContact = _cursor.getColumnIndexOrThrow("members_is_local_user");
            final int _cursorIndexOfCanReply = _cursor.getColumnIndexOrThrow("members_can_reply");
            final int _cursorIndexOfCanPost = _cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int _cursorIndexOfServerGivenUserName = _cursor.getColumnIndexOrThrow("members_local_name");
            final int _cursorIndexOfServerGivenMoto = _cursor.getColumnIndexOrThrow("members_moto");
            final int _cursorIndexOfLocalPosition = _cursor.getColumnIndexOrThrow("members_last_position");
            final int _cursorIndexOfLocalImageUri = _cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int _cursorIndexOfIsNewMember = _cursor.getColumnIndexOrThrow("members_is_new_user");
            final int _cursorIndexOfSyncedContact = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int _cursorIndexOfMessengerMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int _cursorIndexOfPinned = _cursor.getColumnIndexOrThrow("members_is_pined");
            final int _cursorIndexOfMuted = _cursor.getColumnIndexOrThrow("members_is_mute");
            final int _cursorIndexOfDeactivatedUser = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("members_is_blocked");
            final int _cursorIndexOfMemberClubInfoJson = _cursor.getColumnIndexOrThrow("members_extra");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");
            final ConversationItem _result;
            // moveToFirst returns false on an empty cursor, which gives a null result rather than
            // an empty ConversationItem.
            if (_cursor.moveToFirst()) {
                final ConversationEntity _tmpConversationFromConversation;
                // The conversation part is built only if at least one of its 28 columns is
                // non-null. The test names every conversation column, so a column added to the
                // table must be added here as well, or a row holding only that column would read
                // as absent.
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversationFromConversation = new ConversationEntity();
                    _tmpConversationFromConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    // Stored ordinals go back through the converters: a value written as
                    // eventType.ordinal() returns through EventTypeConverter.fromOrdinal, and the
                    // same holds for direction and state on the next lines.
                    _tmpConversationFromConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversationFromConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversationFromConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversationFromConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversationFromConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversationFromConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversationFromConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversationFromConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_3;
                    // Nullable integer columns are checked with isNull first and kept as a null
                    // Integer, so the converter receives null instead of a 0 that would stand for
                    // the first constant.
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversationFromConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversationFromConversation.fileId = null;
                    } else {
                        // A stored file id is restored as a Long, and a NULL column stays null.
                        // The join condition above relies on this same column.
                        _tmpConversationFromConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversationFromConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversationFromConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversationFromConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversationFromConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    // Any non-zero integer reads back as true, matching the 1 and 0 the adapters
                    // write.
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversationFromConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversationFromConversation.myLike = _tmpBoolean6;
                    _tmpConversationFromConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversationFromConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversationFromConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversationFromConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_4;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_4 = null;
                    } else {
                        _tmpTmp_4 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversationFromConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_4);
                    _tmpConversationFromConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversationFromConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversationFromConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversationFromConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversationFromConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversationFromConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversationFromConversation = null;
                }
                final TransferItem _tmpTransferItemFromLinkedTransferItem;
                // The file part is null when the LEFT JOIN found no files row. This also happens
                // whenever the message's file id is NULL, because then every files column is NULL.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDirectPath) && _cursor.isNull(_cursorIndexOfBaseurl) && _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfCh) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfFileState) && _cursor.isNull(_cursorIndexOfThumbnailState) && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight) && _cursor.isNull(_cursorIndexOfFileDownloadId) && _cursor.isNull(_cursorIndexOfMetadata) && _cursor.isNull(_cursorIndexOfSignedHttpFileUrl))) {
                    _tmpTransferItemFromLinkedTransferItem = new TransferItem();
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    // files_id is read as a nullable Long, so a missing id stays null instead of
                    // turning into 0.
                    _tmpTransferItemFromLinkedTransferItem.transferId = _tmpId;
                    _tmpTransferItemFromLinkedTransferItem.localUri = _cursor.getString(_cursorIndexOfDirectPath);
                    _tmpTransferItemFromLinkedTransferItem.fileName = _cursor.getString(_cursorIndexOfBaseurl);
                    _tmpTransferItemFromLinkedTransferItem.cacheKey = _cursor.getString(_cursorIndexOfId_1);
                    _tmpTransferItemFromLinkedTransferItem.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfCh));
                    _tmpTransferItemFromLinkedTransferItem.remoteUrl = _cursor.getString(_cursorIndexOfToken);
                    _tmpTransferItemFromLinkedTransferItem.fileSize = _cursor.getLong(_cursorIndexOfName);
                    _tmpTransferItemFromLinkedTransferItem.progress = _cursor.getInt(_cursorIndexOfRecipient);
                    _tmpTransferItemFromLinkedTransferItem.previewUri = _cursor.getString(_cursorIndexOfPhoneNumber);
                    _tmpTransferItemFromLinkedTransferItem.threadId = _cursor.getString(_cursorIndexOfEmail);
                    final Integer _tmpTmp_5;
                    if (_cursor.isNull(_cursorIndexOfNickName)) {
                        _tmpTmp_5 = null;
                    } else {
                        _tmpTmp_5 = _cursor.getInt(_cursorIndexOfNickName);
                    }
                    _tmpTransferItemFromLinkedTransferItem.priority = _tmpTmp_5;
                    // Two download-state columns share DownloadStateConverter. The first fills
                    // setDownloadState and the second setUploadState, so their order in these
                    // calls decides which column becomes which state.
                    _tmpTransferItemFromLinkedTransferItem.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfFileState)));
                    _tmpTransferItemFromLinkedTransferItem.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailState)));
                    final Integer _tmpTmp_6;
                    if (_cursor.isNull(_cursorIndexOfAudioState)) {
                        _tmpTmp_6 = null;
                    } else {
                        _tmpTmp_6 = _cursor.getInt(_cursorIndexOfAudioState);
                    }
                    // Audio state is nullable and is passed to AudioStateConverter as null rather
                    // than as 0 when the column is empty.
                    _tmpTransferItemFromLinkedTransferItem.audioState = AudioStateConverter.fromOrdinal(_tmpTmp_6);
                    _tmpTransferItemFromLinkedTransferItem.playbackPosition = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                    _tmpTransferItemFromLinkedTransferItem.width = _cursor.getInt(_cursorIndexOfImageWidth);
                    _tmpTransferItemFromLinkedTransferItem.height = _cursor.getInt(_cursorIndexOfImageHeight);
                    final Integer _tmpTmp_7;
                    if (_cursor.isNull(_cursorIndexOfFileDownloadId)) {
                        _tmpTmp_7 = null;
                    } else {
                        _tmpTmp_7 = _cursor.getInt(_cursorIndexOfFileDownloadId);
                    }
                    // The download task column is nullable and kept as a boxed Integer. Compare
                    // the plain getInt reads of width and height just above, which have no null
                    // branch.
                    _tmpTransferItemFromLinkedTransferItem.retryCount = _tmpTmp_7;
                    _tmpTransferItemFromLinkedTransferItem.extraData = _cursor.getString(_cursorIndexOfMetadata);
                    _tmpTransferItemFromLinkedTransferItem.maxRetries = _cursor.getInt(_cursorIndexOfSignedHttpFileUrl);
                } else {
                    _tmpTransferItemFromLinkedTransferItem = null;
                }
                final UserProfile _tmpUserFromSenderMember;
                // The member part is null when no members row has a user id equal to this
                // message's peer user id, because all 24 member columns are then NULL.
                if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfNickName_1) && _cursor.isNull(_cursorIndexOfAvatarImageUrl) && _cursor.isNull(_cursorIndexOfAvatarImageThumbnail) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfStandardPhoneNumber) && _cursor.isNull(_cursorIndexOfLocalPhoneNumber) && _cursor.isNull(_cursorIndexOfLastOnline) && _cursor.isNull(_cursorIndexOfIsLocalContact) && _cursor.isNull(_cursorIndexOfCanReply) && _cursor.isNull(_cursorIndexOfCanPost) && _cursor.isNull(_cursorIndexOfServerGivenUserName) && _cursor.isNull(_cursorIndexOfServerGivenMoto) && _cursor.isNull(_cursorIndexOfLocalPosition) && _cursor.isNull(_cursorIndexOfLocalImageUri) && _cursor.isNull(_cursorIndexOfIsNewMember) && _cursor.isNull(_cursorIndexOfSyncedContact) && _cursor.isNull(_cursorIndexOfMessengerMember) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfDeactivatedUser) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfMemberClubInfoJson) && _cursor.isNull(_cursorIndexOfWeight))) {
                    _tmpUserFromSenderMember = new UserProfile();
                    _tmpUserFromSenderMember.userId = _cursor.getString(_cursorIndexOfUserId);
                    _tmpUserFromSenderMember.name = _cursor.getString(_cursorIndexOfNickName_1);
                    _tmpUserFromSenderMember.nickname = _cursor.getString(_cursorIndexOfAvatarImageUrl);
                    _tmpUserFromSenderMember.statusText = _cursor.getString(_cursorIndexOfAvatarImageThumbnail);
                    _tmpUserFromSenderMember.phone = _cursor.getString(_cursorIndexOfId_2);
                    _tmpUserFromSenderMember.email = _cursor.getString(_cursorIndexOfStandardPhoneNumber);
                    _tmpUserFromSenderMember.photoPath = _cursor.getString(_cursorIndexOfLocalPhoneNumber);
                    final Long _tmpLastOnline;
                    if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                        _tmpLastOnline = null;
                    } else {
                        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
                    }
                    // lastSeen keeps a missing last-online value as null instead of 0.
                    _tmpUserFromSenderMember.lastSeen = _tmpLastOnline;
                    final boolean _tmpIsLocalContact;
                    _tmpIsLocalContact = _cursor.getInt(_cursorIndexOfIsLocalContact) != 0;
                    _tmpUserFromSenderMember.blocked = _tmpIsLocalContact;
                    final boolean _tmpCanReply;
                    _tmpCanReply = _cursor.getInt(_cursorIndexOfCanReply) != 0;
                    _tmpUserFromSenderMember.visible = _tmpCanReply;
                    final boolean _tmpAnouncer;
                    _tmpAnouncer = _cursor.getInt(_cursorIndexOfCanPost) != 0;
                    _tmpUserFromSenderMember.muted = _tmpAnouncer;
                    _tmpUserFromSenderMember.language = _cursor.getString(_cursorIndexOfServerGivenUserName);
                    _tmpUserFromSenderMember.region = _cursor.getString(_cursorIndexOfServerGivenMoto);
                    _tmpUserFromSenderMember.timeZone = _cursor.getString(_cursorIndexOfLocalPosition);
                    _tmpUserFromSenderMember.bio = _cursor.getString(_cursorIndexOfLocalImageUri);
                    final boolean _tmpNewMember;
                    _tmpNewMember = _cursor.getInt(_cursorIndexOfIsNewMember) != 0;
                    _tmpUserFromSenderMember.online = _tmpNewMember;
                    final boolean _tmpSyncedContact;
                    _tmpSyncedContact = _cursor.getInt(_cursorIndexOfSyncedContact) != 0;
                    _tmpUserFromSenderMember.verified = _tmpSyncedContact;
                    final boolean _tmpMessengerMember;
                    _tmpMessengerMember = _cursor.getInt(_cursorIndexOfMessengerMember) != 0;
                    _tmpUserFromSenderMember.appMember = _tmpMessengerMember;
                    final boolean _tmpPinned;
                    _tmpPinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                    _tmpUserFromSenderMember.notificationsEnabled = _tmpPinned;
                    final boolean _tmpMuted;
                    _tmpMuted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                    _tmpUserFromSenderMember.favorite = _tmpMuted;
                    final boolean _tmpDeactivatedUser;
                    _tmpDeactivatedUser = _cursor.getInt(_cursorIndexOfDeactivatedUser) != 0;
                    _tmpUserFromSenderMember.deleted = _tmpDeactivatedUser;
                    final boolean _tmpBlocked;
                    _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    _tmpUserFromSenderMember.pinned = _tmpBlocked;
                    _tmpUserFromSenderMember.deviceToken = _cursor.getString(_cursorIndexOfMemberClubInfoJson);
                    _tmpUserFromSenderMember.weight = _cursor.getInt(_cursorIndexOfWeight);
                } else {
                    _tmpUserFromSenderMember = null;
                }
                // An item is created whenever a row exists, even if all three of its parts are
                // null, so callers must check each part.
                _result = new ConversationItem();
                _result.conversation = _tmpConversationFromConversation;
                _result.file = _tmpTransferItemFromLinkedTransferItem;
                _result.member = _tmpUserFromSenderMember;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping throws, so
            // a failed read does not keep the query out of the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Builds one IN list sized to the array, so ids must be non-null because its length is read.
     * Items carry only the conversation part and come in the order SQLite returns them, not the
     * order of ids.
     */
    @Override
    public List<ConversationItem> getByIdsArray(final String[] ids) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations WHERE conversations_message_id IN (");
        final int _inputSize = ids.length;
        // appendPlaceholders writes n question marks separated by commas: for three ids the SQL
        // ends with IN (?,?,?). With an empty array it writes IN (), which SQLite evaluates as
        // false, so the result is an empty list.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the number of placeholders. Acquiring the pooled query with a
        // different count would leave placeholders unbound or push binds past the end.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Placeholders are numbered from 1 in array order. A null element binds NULL, which IN
        // never matches, so that element yields no row. Repeated ids do not produce repeated rows,
        // since each stored row is tested once.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Only conversation columns exist in this result, because the query reads no other table.
        // Member and file columns are never looked up here.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // getCount sizes the list up front, so it grows only if the cursor returns more rows
            // than it reported.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item_1;
                final ConversationEntity _tmpConversation;
                // The all-null test matches the one in getByKey. Here the query selects only from
                // conversations, so the test only decides between a filled entity and a null
                // conversation part.
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                // Only conversation is assigned. member and file are not set by this method, so
                // callers should not expect joined data from it.
                _item_1 = new ConversationItem();
                _item_1.conversation = _tmpConversation;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * List form of getByIdsArray, with the same SQL and mapping. ids must be non-null, and its
     * size fixes the placeholder count; an empty list gives an empty result.
     */
    @Override
    public List<ConversationItem> getByIdList(final List<String> ids) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations WHERE conversations_message_id IN (");
        final int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Iteration follows the list's own order, so placeholder n receives the nth element. Null
        // elements bind NULL and match nothing.
        for (String _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item_1;
                final ConversationEntity _tmpConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    // The same 28-field mapping as the other readers. A change to
                    // ConversationEntity's columns has to be repeated in each reader here, since
                    // each copies the fields itself.
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                _item_1 = new ConversationItem();
                _item_1.conversation = _tmpConversation;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * type must hold at least two elements, or reading type[1] below throws
     * ArrayIndexOutOfBoundsException. No query runs in this method; the bound statement goes to
     * ConversationMembersLiveData together with the database's query executor.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByEventTypes(final EventType[] type) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // Members are joined on conversations_party here, not on the peer user id as in getByKey,
        // so the member columns describe the conversation's party.
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) WHERE conversations_event_type IN (");
        // only the first two event types are used
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, 2);
        // send_time / 1000 is integer division of milliseconds into whole seconds, and 'unixepoch'
        // reads the result as UTC seconds. '%d-%m-%Y' then gives one key per UTC calendar day.
        // Without an aggregate, SQLite picks which row of each day fills the columns; ORDER BY
        // then sorts those day rows newest first.
        _stringBuilder.append(") GROUP BY strftime('%d-%m-%Y',conversations_send_time/1000,'unixepoch') ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        // Two arguments, matching the two placeholders written above. The pooled query is not
        // released in this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        for (int _index = 0; _index < 2; _index++) {
            // Each of the first two types is bound by ordinal(), so a null element throws
            // NullPointerException before the LiveData is created.
            _statement.bindLong(_argIndex, type[_index].ordinal());
            _argIndex++;
        }
        return new ConversationMembersLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Filters one party's rows of the first two event types to the UTC day that contains time,
     * given in milliseconds, newest first. type needs at least two elements, for the same index
     * reason as observeByEventTypes.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserEventTypesSince(final String userId,
                                                                         final EventType[] type,
                                                                         final long time) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // Members are joined on the party column, as in observeByEventTypes, so every row of one
        // call carries the same member data.
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) WHERE conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_type IN (");
        // only the first two event types are used
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, 2);
        // Both sides go through the same strftime format, so equality means the same UTC day.
        // Example: times 5,000 and 5,999 ms both reduce to 5 seconds and the same day string,
        // while two times on either side of a UTC midnight never match.
        _stringBuilder.append(") AND strftime('%d-%m-%Y',conversations_send_time/1000,'unixepoch') = strftime('%d-%m-%Y',");
        _stringBuilder.append("?");
        _stringBuilder.append("/1000,'unixepoch') ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        // Four arguments: party at 1, the two types at 2 and 3, the reference time at 4.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        // Each group's start index is set explicitly, so each argument lands on its fixed position
        // no matter how the earlier groups were bound.
        _argIndex = 2;
        for (int _index = 0; _index < 2; _index++) {
            _statement.bindLong(_argIndex, type[_index].ordinal());
            _argIndex++;
        }
        _argIndex = 4;
        // The reference time is bound as a long, and the SQL divides it by 1000 the same way as
        // the stored send times.
        _statement.bindLong(_argIndex, time);
        return new ConversationMembersLiveData2(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Same party and two-type filter as observeByUserEventTypesSince, without the day condition
     * and without grouping, so every matching row of the party is delivered, newest first.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserAndEventTypes(final String userId,
                                                                       final EventType[] type) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) WHERE conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_type IN (");
        // only the first two event types are used
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, 2);
        _stringBuilder.append(") ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        // Three arguments: party at 1 and the two type ordinals at 2 and 3.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        for (int _index = 0; _index < 2; _index++) {
            _statement.bindLong(_argIndex, type[_index].ordinal());
            _argIndex++;
        }
        // Only the statement and executor are handed over; reading and mapping happen in
        // ConversationListLiveData, not here.
        return new ConversationListLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Unlike the two-type observers, this uses every element of type and also excludes rows in the
     * given state. It joins members by party and files by file id.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserEventTypesAndType(final String userId,
                                                                           final EventType[] type,
                                                                           final EventState state) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) LEFT JOIN files ON (files_id = conversations_file_id) WHERE conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_type IN (");
        final int _inputSize = type.length;
        // An empty type array yields IN (), which matches nothing, so the observed list is always
        // empty.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // <> excludes one state. A row whose state column is NULL would also be excluded, since
        // NULL <> x is never true.
        _stringBuilder.append(") AND conversations_event_state<>");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        // Example with three types: party at 1, types at 2 to 4, excluded state at 5, which is 2 +
        // 3.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // Array order decides placeholder order, but IN ignores order, so the type order does not
        // affect the result.
        for (EventType _item : type) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, state.ordinal());
        return new ConversationListLoader(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Same filter and joins as observeByUserEventTypesAndType, capped at the 10 newest rows by
     * send time.
     */
    @Override
    public LiveData<List<ConversationItem>> observeLatestByUserEventTypesAndType(final String userId,
                                                                                  final EventType[] type,
                                                                                  final EventState state) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) LEFT JOIN files ON (files_id = conversations_file_id) WHERE conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_type IN (");
        final int _inputSize = type.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND conversations_event_state<>");
        _stringBuilder.append("?");
        // LIMIT takes a placeholder like the other values, so the SQL text does not change with
        // the cap and the query can be cached as one string.
        _stringBuilder.append(" ORDER BY conversations_send_time DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Example with two types: party at 1, types at 2 and 3, state at 4, limit at 5, which is 3
        // + 2.
        final int _argCount = 3 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        for (EventType _item : type) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, state.ordinal());
        _argIndex = 3 + _inputSize;
        // The cap is always 10; a caller cannot change it through this method.
        _statement.bindLong(_argIndex, 10L);
        return new ConversationsWithMembersLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Synchronous form of observeByUserEventTypesAndType: same SQL and arguments, but the cursor
     * is read here on the calling thread. Each item gets its conversation, member and file parts.
     */
    @Override
    public List<ConversationItem> queryByUserEventTypesAndType(final String userId,
                                                               final EventType[] type,
                                                               final EventState state) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations LEFT JOIN members ON (members_user_id = conversations_party) LEFT JOIN files ON (files_id = conversations_file_id) WHERE conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_type IN (");
        final int _inputSize = type.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND conversations_event_state<>");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        for (EventType _item : type) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, state.ordinal());
        // The database is queried on the calling thread, and the finally block below returns the
        // pooled query once mapping ends.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Member columns are resolved before file columns here, the reverse of getByKey. Only
            // the names matter, since each index comes from its own string.
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("members_user_id");
            final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("members_nick_name");
            final int _cursorIndexOfAvatarImageUrl = _cursor.getColumnIndexOrThrow("members_avatar_url");
            final int _cursorIndexOfAvatarImageThumbnail = _cursor.getColumnIndexOrThrow("members_avatar_thumbnail_url");
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("members_soroush_id");
            final int _cursorIndexOfStandardPhoneNumber = _cursor.getColumnIndexOrThrow("members_standard_phone_number");
            final int _cursorIndexOfLocalPhoneNumber = _cursor.getColumnIndexOrThrow("members_local_phone_number");
            final int _cursorIndexOfLastOnline = _cursor.getColumnIndexOrThrow("members_last_online");
            final int _cursorIndexOfIsLocalContact = _cursor.getColumnIndexOrThrow("members_is_local_user");
            final int _cursorIndexOfCanReply = _cursor.getColumnIndexOrThrow("members_can_reply");
            final int _cursorIndexOfCanPost = _cursor.getColumnIndexOrThrow("members_is_anouncer");
            final int _cursorIndexOfServerGivenUserName = _cursor.getColumnIndexOrThrow("members_local_name");
            final int _cursorIndexOfServerGivenMoto = _cursor.getColumnIndexOrThrow("members_moto");
            final int _cursorIndexOfLocalPosition = _cursor.getColumnIndexOrThrow("members_last_position");
            final int _cursorIndexOfLocalImageUri = _cursor.getColumnIndexOrThrow("members_local_image_uri");
            final int _cursorIndexOfIsNewMember = _cursor.getColumnIndexOrThrow("members_is_new_user");
            final int _cursorIndexOfSyncedContact = _cursor.getColumnIndexOrThrow("members_is_synced_contact");
            final int _cursorIndexOfMessengerMember = _cursor.getColumnIndexOrThrow("members_is_soroush_member");
            final int _cursorIndexOfPinned = _cursor.getColumnIndexOrThrow("members_is_pined");
            final int _cursorIndexOfMuted = _cursor.getColumnIndexOrThrow("members_is_mute");
            final int _cursorIndexOfDeactivatedUser = _cursor.getColumnIndexOrThrow("members_is_deactivated_user");
            final int _cursorIndexOfBlocked = _cursor.getColumnIndexOrThrow("members_is_blocked");
            final int _cursorIndexOfMemberClubInfoJson = _cursor.getColumnIndexOrThrow("members_extra");
            final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("members_weight");
            final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfDirectPath = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfBaseurl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfCh = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfRecipient = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfNickName_1 = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfFileState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfFileDownloadId = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfMetadata = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfSignedHttpFileUrl = _cursor.getColumnIndexOrThrow("files_HS");
            // Rows arrive newest first, the ORDER BY of the SQL, and the list keeps that order.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item_1;
                final ConversationEntity _tmpConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                final UserProfile _tmpUserFromSenderMember;
                // The member here comes from matching members_user_id to the party column, so it
                // describes the conversation's party, not the peer user as in getByKey.
                if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfNickName) && _cursor.isNull(_cursorIndexOfAvatarImageUrl) && _cursor.isNull(_cursorIndexOfAvatarImageThumbnail) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfStandardPhoneNumber) && _cursor.isNull(_cursorIndexOfLocalPhoneNumber) && _cursor.isNull(_cursorIndexOfLastOnline) && _cursor.isNull(_cursorIndexOfIsLocalContact) && _cursor.isNull(_cursorIndexOfCanReply) && _cursor.isNull(_cursorIndexOfCanPost) && _cursor.isNull(_cursorIndexOfServerGivenUserName) && _cursor.isNull(_cursorIndexOfServerGivenMoto) && _cursor.isNull(_cursorIndexOfLocalPosition) && _cursor.isNull(_cursorIndexOfLocalImageUri) && _cursor.isNull(_cursorIndexOfIsNewMember) && _cursor.isNull(_cursorIndexOfSyncedContact) && _cursor.isNull(_cursorIndexOfMessengerMember) && _cursor.isNull(_cursorIndexOfPinned) && _cursor.isNull(_cursorIndexOfMuted) && _cursor.isNull(_cursorIndexOfDeactivatedUser) && _cursor.isNull(_cursorIndexOfBlocked) && _cursor.isNull(_cursorIndexOfMemberClubInfoJson) && _cursor.isNull(_cursorIndexOfWeight))) {
                    _tmpUserFromSenderMember = new UserProfile();
                    _tmpUserFromSenderMember.userId = _cursor.getString(_cursorIndexOfUserId);
                    _tmpUserFromSenderMember.name = _cursor.getString(_cursorIndexOfNickName);
                    _tmpUserFromSenderMember.nickname = _cursor.getString(_cursorIndexOfAvatarImageUrl);
                    _tmpUserFromSenderMember.statusText = _cursor.getString(_cursorIndexOfAvatarImageThumbnail);
                    _tmpUserFromSenderMember.phone = _cursor.getString(_cursorIndexOfId);
                    _tmpUserFromSenderMember.email = _cursor.getString(_cursorIndexOfStandardPhoneNumber);
                    _tmpUserFromSenderMember.photoPath = _cursor.getString(_cursorIndexOfLocalPhoneNumber);
                    final Long _tmpLastOnline;
                    if (_cursor.isNull(_cursorIndexOfLastOnline)) {
                        _tmpLastOnline = null;
                    } else {
                        _tmpLastOnline = _cursor.getLong(_cursorIndexOfLastOnline);
                    }
                    _tmpUserFromSenderMember.lastSeen = _tmpLastOnline;
                    final boolean _tmpIsLocalContact;
                    _tmpIsLocalContact = _cursor.getInt(_cursorIndexOfIsLocalContact) != 0;
                    _tmpUserFromSenderMember.blocked = _tmpIsLocalContact;
                    final boolean _tmpCanReply;
                    _tmpCanReply = _cursor.getInt(_cursorIndexOfCanReply) != 0;
                    _tmpUserFromSenderMember.visible = _tmpCanReply;
                    final boolean _tmpAnouncer;
                    _tmpAnouncer = _cursor.getInt(_cursorIndexOfCanPost) != 0;
                    _tmpUserFromSenderMember.muted = _tmpAnouncer;
                    _tmpUserFromSenderMember.language = _cursor.getString(_cursorIndexOfServerGivenUserName);
                    _tmpUserFromSenderMember.region = _cursor.getString(_cursorIndexOfServerGivenMoto);
                    _tmpUserFromSenderMember.timeZone = _cursor.getString(_cursorIndexOfLocalPosition);
                    _tmpUserFromSenderMember.bio = _cursor.getString(_cursorIndexOfLocalImageUri);
                    final boolean _tmpNewMember;
                    _tmpNewMember = _cursor.getInt(_cursorIndexOfIsNewMember) != 0;
                    _tmpUserFromSenderMember.online = _tmpNewMember;
                    final boolean _tmpSyncedContact;
                    _tmpSyncedContact = _cursor.getInt(_cursorIndexOfSyncedContact) != 0;
                    _tmpUserFromSenderMember.verified = _tmpSyncedContact;
                    final boolean _tmpMessengerMember;
                    _tmpMessengerMember = _cursor.getInt(_cursorIndexOfMessengerMember) != 0;
                    _tmpUserFromSenderMember.appMember = _tmpMessengerMember;
                    final boolean _tmpPinned;
                    _tmpPinned = _cursor.getInt(_cursorIndexOfPinned) != 0;
                    _tmpUserFromSenderMember.notificationsEnabled = _tmpPinned;
                    final boolean _tmpMuted;
                    _tmpMuted = _cursor.getInt(_cursorIndexOfMuted) != 0;
                    _tmpUserFromSenderMember.favorite = _tmpMuted;
                    final boolean _tmpDeactivatedUser;
                    _tmpDeactivatedUser = _cursor.getInt(_cursorIndexOfDeactivatedUser) != 0;
                    _tmpUserFromSenderMember.deleted = _tmpDeactivatedUser;
                    final boolean _tmpBlocked;
                    _tmpBlocked = _cursor.getInt(_cursorIndexOfBlocked) != 0;
                    _tmpUserFromSenderMember.pinned = _tmpBlocked;
                    _tmpUserFromSenderMember.deviceToken = _cursor.getString(_cursorIndexOfMemberClubInfoJson);
                    _tmpUserFromSenderMember.weight = _cursor.getInt(_cursorIndexOfWeight);
                } else {
                    _tmpUserFromSenderMember = null;
                }
                final TransferItem _tmpTransferItemFromLinkedTransferItem;
                // The file part is built from the files columns of this row, or left null when the
                // join found no files row.
                if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDirectPath) && _cursor.isNull(_cursorIndexOfBaseurl) && _cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfCh) && _cursor.isNull(_cursorIndexOfToken) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfRecipient) && _cursor.isNull(_cursorIndexOfPhoneNumber) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfNickName_1) && _cursor.isNull(_cursorIndexOfFileState) && _cursor.isNull(_cursorIndexOfThumbnailState) && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime) && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight) && _cursor.isNull(_cursorIndexOfFileDownloadId) && _cursor.isNull(_cursorIndexOfMetadata) && _cursor.isNull(_cursorIndexOfSignedHttpFileUrl))) {
                    _tmpTransferItemFromLinkedTransferItem = new TransferItem();
                    final Long _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId_1)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId_1);
                    }
                    _tmpTransferItemFromLinkedTransferItem.transferId = _tmpId;
                    _tmpTransferItemFromLinkedTransferItem.localUri = _cursor.getString(_cursorIndexOfDirectPath);
                    _tmpTransferItemFromLinkedTransferItem.fileName = _cursor.getString(_cursorIndexOfBaseurl);
                    _tmpTransferItemFromLinkedTransferItem.cacheKey = _cursor.getString(_cursorIndexOfId_2);
                    _tmpTransferItemFromLinkedTransferItem.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfCh));
                    _tmpTransferItemFromLinkedTransferItem.remoteUrl = _cursor.getString(_cursorIndexOfToken);
                    _tmpTransferItemFromLinkedTransferItem.fileSize = _cursor.getLong(_cursorIndexOfName);
                    _tmpTransferItemFromLinkedTransferItem.progress = _cursor.getInt(_cursorIndexOfRecipient);
                    _tmpTransferItemFromLinkedTransferItem.previewUri = _cursor.getString(_cursorIndexOfPhoneNumber);
                    _tmpTransferItemFromLinkedTransferItem.threadId = _cursor.getString(_cursorIndexOfEmail);
                    final Integer _tmpTmp_4;
                    if (_cursor.isNull(_cursorIndexOfNickName_1)) {
                        _tmpTmp_4 = null;
                    } else {
                        _tmpTmp_4 = _cursor.getInt(_cursorIndexOfNickName_1);
                    }
                    _tmpTransferItemFromLinkedTransferItem.priority = _tmpTmp_4;
                    _tmpTransferItemFromLinkedTransferItem.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfFileState)));
                    _tmpTransferItemFromLinkedTransferItem.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailState)));
                    final Integer _tmpTmp_5;
                    if (_cursor.isNull(_cursorIndexOfAudioState)) {
                        _tmpTmp_5 = null;
                    } else {
                        _tmpTmp_5 = _cursor.getInt(_cursorIndexOfAudioState);
                    }
                    _tmpTransferItemFromLinkedTransferItem.audioState = AudioStateConverter.fromOrdinal(_tmpTmp_5);
                    _tmpTransferItemFromLinkedTransferItem.playbackPosition = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                    _tmpTransferItemFromLinkedTransferItem.width = _cursor.getInt(_cursorIndexOfImageWidth);
                    _tmpTransferItemFromLinkedTransferItem.height = _cursor.getInt(_cursorIndexOfImageHeight);
                    final Integer _tmpTmp_6;
                    if (_cursor.isNull(_cursorIndexOfFileDownloadId)) {
                        _tmpTmp_6 = null;
                    } else {
                        _tmpTmp_6 = _cursor.getInt(_cursorIndexOfFileDownloadId);
                    }
                    _tmpTransferItemFromLinkedTransferItem.retryCount = _tmpTmp_6;
                    _tmpTransferItemFromLinkedTransferItem.extraData = _cursor.getString(_cursorIndexOfMetadata);
                    _tmpTransferItemFromLinkedTransferItem.maxRetries = _cursor.getInt(_cursorIndexOfSignedHttpFileUrl);
                } else {
                    _tmpTransferItemFromLinkedTransferItem = null;
                }
                // All three parts are assigned, unlike the conversation-only readers, so callers
                // of this method can rely on member and file having been filled when a match
                // existed.
                _item_1 = new ConversationItem();
                _item_1.conversation = _tmpConversation;
                _item_1.member = _tmpUserFromSenderMember;
                _item_1.file = _tmpTransferItemFromLinkedTransferItem;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest row of the party whose event type differs from type and whose state
     * differs from state, or null if none. Arguments bind type before state, following the SQL
     * text rather than the parameter order.
     */
    @Override
    public ConversationItem getByUserTypeAndEventType(final String userId, final EventState state,
                                                      final EventType type) {
        // NOT IN with one placeholder acts as <>. A row with a NULL type or state fails NOT IN and
        // is skipped. DESC with LIMIT 1 keeps the greatest send time, and SQLite decides between
        // rows with equal times.
        final String _sql = "SELECT * FROM conversations WHERE conversations_party=? AND conversations_event_type NOT IN (?) AND conversations_event_state NOT IN (?) ORDER BY conversations_send_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // Position 2 takes the type and position 3, set just below, the state.
        _statement.bindLong(_argIndex, type.ordinal());
        _argIndex = 3;
        _statement.bindLong(_argIndex, state.ordinal());
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final ConversationItem _result;
            // At most one row comes back because of LIMIT 1; an empty cursor gives null.
            if (_cursor.moveToFirst()) {
                final ConversationEntity _tmpConversationFromConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversationFromConversation = new ConversationEntity();
                    _tmpConversationFromConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversationFromConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversationFromConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversationFromConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversationFromConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversationFromConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversationFromConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversationFromConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversationFromConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversationFromConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversationFromConversation.fileId = null;
                    } else {
                        _tmpConversationFromConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversationFromConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversationFromConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversationFromConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversationFromConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean;
                    _tmpBoolean = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversationFromConversation.myVisit = _tmpBoolean;
                    final boolean _tmpBoolean_1;
                    _tmpBoolean_1 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversationFromConversation.myLike = _tmpBoolean_1;
                    _tmpConversationFromConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean_2;
                    _tmpBoolean_2 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversationFromConversation.isNeedNotify = _tmpBoolean_2;
                    _tmpConversationFromConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversationFromConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversationFromConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversationFromConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean_3;
                    _tmpBoolean_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversationFromConversation.isSeenSend = _tmpBoolean_3;
                    _tmpConversationFromConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversationFromConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversationFromConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversationFromConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversationFromConversation = null;
                }
                // Only the conversation part is set. The query joins no other table, so there is
                // no member or file to attach.
                _result = new ConversationItem();
                _result.conversation = _tmpConversationFromConversation;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getByUserTypeAndEventType, with a further match on direction type. Arguments bind
     * party, direction, type and state in SQL order.
     */
    @Override
    public ConversationItem getByUserTypeEventTypeAndState(final String userId,
                                                           final EventState state,
                                                           final EventType type,
                                                           final DirectionType directionType) {
        // Example: direction D, type T, state S picks the newest row of the party sent in
        // direction D whose type is not T and whose state is not S.
        final String _sql = "SELECT * FROM conversations WHERE conversations_party=? AND conversations_direction_type=? AND conversations_event_type NOT IN (?) AND conversations_event_state NOT IN (?) ORDER BY conversations_send_time DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // directionType must be non-null, because ordinal() is called on it.
        _statement.bindLong(_argIndex, directionType.ordinal());
        _argIndex = 3;
        _statement.bindLong(_argIndex, type.ordinal());
        _argIndex = 4;
        _statement.bindLong(_argIndex, state.ordinal());
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final ConversationItem _result;
            if (_cursor.moveToFirst()) {
                final ConversationEntity _tmpConversationFromConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversationFromConversation = new ConversationEntity();
                    _tmpConversationFromConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversationFromConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversationFromConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversationFromConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversationFromConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversationFromConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversationFromConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversationFromConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversationFromConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversationFromConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversationFromConversation.fileId = null;
                    } else {
                        _tmpConversationFromConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversationFromConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversationFromConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversationFromConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversationFromConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean;
                    _tmpBoolean = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversationFromConversation.myVisit = _tmpBoolean;
                    final boolean _tmpBoolean_1;
                    _tmpBoolean_1 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversationFromConversation.myLike = _tmpBoolean_1;
                    _tmpConversationFromConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean_2;
                    _tmpBoolean_2 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversationFromConversation.isNeedNotify = _tmpBoolean_2;
                    _tmpConversationFromConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversationFromConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversationFromConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversationFromConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean_3;
                    _tmpBoolean_3 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversationFromConversation.isSeenSend = _tmpBoolean_3;
                    _tmpConversationFromConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversationFromConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversationFromConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversationFromConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversationFromConversation = null;
                }
                _result = new ConversationItem();
                // As in the sibling reader, only conversation is assigned, since the result holds
                // conversation columns only.
                _result.conversation = _tmpConversationFromConversation;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows in exactly one state whose group type is in the list, across all parties,
     * oldest first.
     */
    @Override
    public List<ConversationItem> getByTypeAndRoles(final EventState stateTemp,
                                                    final ChatType[] typeTemp) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // The upper-case table name works because SQLite matches table names without regard to
        // case.
        _stringBuilder.append("SELECT * FROM CONVERSATIONS ");
        _stringBuilder.append("WHERE conversations_event_state = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_group_type IN (");
        final int _inputSize = typeTemp.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // ASC puts the oldest send time first, unlike most readers here.
        _stringBuilder.append(") ORDER BY conversations_send_time ASC");
        final String _sql = _stringBuilder.toString();
        // One state placeholder plus one per role: with three roles, the state is at 1 and the
        // roles at 2 to 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stateTemp.ordinal());
        _argIndex = 2;
        for (ChatType _item : typeTemp) {
            // A role that converts to null binds NULL, which IN never matches. Rows with a NULL
            // group type are likewise never returned.
            final Integer _tmp = ChatTypeConverter.toOrdinal(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _tmp);
            }
            _argIndex++;
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // An empty roles array gives IN (), so the list comes back empty.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item_1;
                final ConversationEntity _tmpConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                _item_1 = new ConversationItem();
                _item_1.conversation = _tmpConversation;
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rows of one party in one state and direction. There is no ORDER BY, so row order is whatever
     * SQLite produces and callers should not rely on it.
     */
    @Override
    public List<ConversationItem> getByUserTypeAndState(final String userId,
                                                        final EventState stateTemp,
                                                        final DirectionType directionType) {
        // All three conditions use =, so a null userId, or any NULL stored in these columns,
        // excludes the row.
        final String _sql = "SELECT * FROM conversations WHERE conversations_party=? AND conversations_event_state=? AND conversations_direction_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, stateTemp.ordinal());
        _argIndex = 3;
        _statement.bindLong(_argIndex, directionType.ordinal());
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item;
                final ConversationEntity _tmpConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                // Only the conversation part is assigned, as in the other readers that query this
                // table alone.
                _item = new ConversationItem();
                _item.conversation = _tmpConversation;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns entities, not items, for one party and direction where is_seen_send is 0. The 0 is a
     * fixed bound value, not a parameter.
     */
    @Override
    public List<ConversationEntity> getByUserAndState(final String userId,
                                                      final DirectionType directionType) {
        final String _sql = "SELECT * FROM conversations WHERE conversations_party = ? AND conversations_direction_type =? AND conversations_is_seen_send =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, directionType.ordinal());
        _argIndex = 3;
        // Rows flagged 1 by updateReadByIds drop out of this result, so marking the returned ids
        // and calling again returns only rows that were not marked.
        _statement.bindLong(_argIndex, 0L);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final List<ConversationEntity> _result = new ArrayList<ConversationEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationEntity _item;
                // Every row becomes an entity with no all-null test, since the query reads only
                // the conversations table and each row exists there.
                _item = new ConversationEntity();
                _item.messageId = _cursor.getString(_cursorIndexOfMessageId);
                _item.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                _item.event = _cursor.getString(_cursorIndexOfEvent);
                _item.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                _item.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                _item.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                _item.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                _item.party = _cursor.getString(_cursorIndexOfParty);
                _item.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfSubjectType);
                }
                _item.groupType = ChatTypeConverter.fromOrdinal(_tmp);
                if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                    _item.fileId = null;
                } else {
                    _item.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                }
                _item.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                _item.extra = _cursor.getString(_cursorIndexOfExtra);
                _item.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                _item.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                final boolean _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                _item.myVisit = _tmp_1;
                final boolean _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                _item.myLike = _tmp_2;
                _item.myVote = _cursor.getString(_cursorIndexOfMessageData);
                final boolean _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                _item.isNeedNotify = _tmp_3;
                _item.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                _item.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                }
                _item.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmp_4);
                _item.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                final boolean _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                _item.isSeenSend = _tmp_5;
                _item.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                _item.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                _item.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                _item.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up by conversations_file_id, not by message id. The result has no ORDER BY, so if
     * several messages share a file id, which one comes back is not fixed; null means none.
     */
    @Override
    public ConversationEntity getById(final long id) {
        final String _sql = "SELECT * FROM conversations WHERE conversations_file_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound as a long. Rows whose file id is NULL never match.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            final ConversationEntity _result;
            // Only the first row is mapped; further rows linked to the same file are left unread.
            if (_cursor.moveToFirst()) {
                _result = new ConversationEntity();
                _result.messageId = _cursor.getString(_cursorIndexOfMessageId);
                _result.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                _result.event = _cursor.getString(_cursorIndexOfEvent);
                _result.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                _result.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                _result.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                _result.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                _result.party = _cursor.getString(_cursorIndexOfParty);
                _result.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                final Integer _tmpTmp_2;
                if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                    _tmpTmp_2 = null;
                } else {
                    _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                }
                _result.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                    _result.fileId = null;
                } else {
                    _result.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                }
                _result.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                _result.extra = _cursor.getString(_cursorIndexOfExtra);
                _result.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                _result.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                final boolean _tmpBoolean5;
                _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                _result.myVisit = _tmpBoolean5;
                final boolean _tmpBoolean6;
                _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                _result.myLike = _tmpBoolean6;
                _result.myVote = _cursor.getString(_cursorIndexOfMessageData);
                final boolean _tmpBoolean7;
                _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                _result.isNeedNotify = _tmpBoolean7;
                _result.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                _result.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                final Integer _tmpTmp_3;
                if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                    _tmpTmp_3 = null;
                } else {
                    _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                }
                _result.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                _result.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                final boolean _tmpBoolean8;
                _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                _result.isSeenSend = _tmpBoolean8;
                _result.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                _result.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                _result.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                _result.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the newest 100 rows of one party, excluding the given states and group types, joined
     * to stickers, the peer member and the file. The result is delivered through
     * ConversationRowsLiveData.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserTypesAndRoles(final String userId,
                                                                       final EventState[] states,
                                                                       final ChatType[] roles) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations ");
        // Stickers are joined on the sticker id. This join and the next two are LEFT, so a missing
        // match gives NULL columns without dropping the message.
        _stringBuilder.append("LEFT JOIN stickers ON (stickers_complete_sticker_id = conversations_sticker_id)");
        _stringBuilder.append(" LEFT JOIN members ON (members_user_id = conversations_peer_user_id)");
        _stringBuilder.append(" LEFT JOIN files ON (conversations_file_id = files_id)");
        // The party placeholder sits in parentheses, which SQLite treats the same as a bare
        // placeholder.
        _stringBuilder.append(" WHERE conversations_party=(");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        _stringBuilder.append(" AND conversations_event_state NOT IN (");
        final int _inputSize = states.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // A NULL group type does not satisfy NOT IN against a non-empty list, so such rows are
        // left out. A null in roles makes NOT IN never true, so no row passes. An empty roles
        // array gives NOT IN (), which SQLite treats as true.
        _stringBuilder.append(" AND conversations_group_type NOT IN (");
        final int _inputSize_1 = roles.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append(" ORDER BY conversations_send_time DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Example with two states and one role: party at 1, states at 2 and 3, role at 4, limit at
        // 5, which is 2 + 2 + 1.
        final int _argCount = 2 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        for (EventState _item : states) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        for (ChatType _item_1 : roles) {
            // Roles go through ChatTypeConverter like the stored column, so the compared numbers
            // match how group type was written.
            final Integer _tmp = ChatTypeConverter.toOrdinal(_item_1);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _tmp);
            }
            _argIndex++;
        }
        _argIndex = 2 + _inputSize + _inputSize_1;
        // The cap is always 100. Older rows fall outside the result until newer ones are removed.
        _statement.bindLong(_argIndex, 100L);
        return new ConversationRowsLiveData(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Same filters and joins as observeByUserTypesAndRoles, without the limit, restricted to send
     * times from startTime to endTime inclusive. If startTime is greater than endTime, no row can
     * match.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserTypesRolesInRange(final String userId,
                                                                           final EventState[] states,
                                                                           final ChatType[] roles,
                                                                           final long startTime,
                                                                           final long endTime) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations ");
        _stringBuilder.append("LEFT JOIN stickers ON (stickers_complete_sticker_id = conversations_sticker_id)");
        _stringBuilder.append(" LEFT JOIN members ON (members_user_id = conversations_peer_user_id)");
        _stringBuilder.append(" LEFT JOIN files ON (conversations_file_id = files_id)");
        _stringBuilder.append(" WHERE conversations_party=(");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        // The upper bound comes first in the SQL, which fixes its placeholder at position 2.
        _stringBuilder.append(" AND conversations_send_time<=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_send_time>=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_event_state NOT IN (");
        final int _inputSize = states.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND conversations_group_type NOT IN (");
        final int _inputSize_1 = roles.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append(" ORDER BY conversations_send_time DESC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 3 + _inputSize + _inputSize_1;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        // endTime binds before startTime because the SQL states the upper bound first. Swapping
        // the two binds would invert the range.
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 4;
        for (EventState _item : states) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        // The role group starts after the state group, so with two states the roles begin at
        // position 6.
        _argIndex = 4 + _inputSize;
        for (ChatType _item_1 : roles) {
            final Integer _tmp = ChatTypeConverter.toOrdinal(_item_1);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _tmp);
            }
            _argIndex++;
        }
        return new ConversationListLoader2(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * Newest 100 rows of one party whose state is not in the list, with sticker, peer member and
     * file joined, and no group-type filter.
     */
    @Override
    public LiveData<List<ConversationItem>> observeByUserAndTypes(final String userId,
                                                                  final EventState[] states) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM conversations ");
        _stringBuilder.append("LEFT JOIN stickers ON (stickers_complete_sticker_id = conversations_sticker_id)");
        _stringBuilder.append(" LEFT JOIN members ON (members_user_id = conversations_peer_user_id)");
        _stringBuilder.append(" LEFT JOIN files ON (conversations_file_id = files_id)");
        _stringBuilder.append(" WHERE conversations_party=(");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        // An empty states array gives NOT IN (), which is true, so only the party and the limit
        // filter rows.
        _stringBuilder.append(" AND conversations_event_state NOT IN (");
        final int _inputSize = states.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" ORDER BY conversations_send_time DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        _argIndex = 2;
        for (EventState _item : states) {
            _statement.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        _argIndex = 2 + _inputSize;
        // The limit takes the last position, right after the states, and is always 100.
        _statement.bindLong(_argIndex, 100L);
        return new ConversationDetailsLoader(this, __db.getQueryExecutor(), _statement).getLiveData();
    }

    /**
     * One row per party. With a single MAX aggregate, SQLite takes the bare columns from the row
     * holding the greatest send time, so each item is that party's newest message. The extra MAX
     * column comes before the prefixed columns and is never read.
     */
    @Override
    public List<ConversationItem> getAll() {
        // No WHERE clause, so every party with at least one row appears once.
        final String _sql = "SELECT MAX(conversations_send_time) , * FROM conversations GROUP BY conversations_party";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("conversations_message_id");
            final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("conversations_event_type");
            final int _cursorIndexOfEvent = _cursor.getColumnIndexOrThrow("conversations_event");
            final int _cursorIndexOfSendTime = _cursor.getColumnIndexOrThrow("conversations_send_time");
            final int _cursorIndexOfReceiveTime = _cursor.getColumnIndexOrThrow("conversations_receive_time");
            final int _cursorIndexOfDirection = _cursor.getColumnIndexOrThrow("conversations_direction_type");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("conversations_event_state");
            final int _cursorIndexOfParty = _cursor.getColumnIndexOrThrow("conversations_party");
            final int _cursorIndexOfPeerUserId = _cursor.getColumnIndexOrThrow("conversations_peer_user_id");
            final int _cursorIndexOfSubjectType = _cursor.getColumnIndexOrThrow("conversations_group_type");
            final int _cursorIndexOfLinkTo = _cursor.getColumnIndexOrThrow("conversations_file_id");
            final int _cursorIndexOfVoiceLength = _cursor.getColumnIndexOrThrow("conversations_sticker_id");
            final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("conversations_extra");
            final int _cursorIndexOfLocationLongitude = _cursor.getColumnIndexOrThrow("conversations_likes");
            final int _cursorIndexOfLocationLatitude = _cursor.getColumnIndexOrThrow("conversations_visits");
            final int _cursorIndexOfIsMyVisit = _cursor.getColumnIndexOrThrow("conversations_my_visit");
            final int _cursorIndexOfLocalBody = _cursor.getColumnIndexOrThrow("conversations_my_like");
            final int _cursorIndexOfMessageData = _cursor.getColumnIndexOrThrow("conversations_my_vote");
            final int _cursorIndexOfIsNotificationNeeded = _cursor.getColumnIndexOrThrow("conversations_is_need_notify");
            final int _cursorIndexOfForwardPeerId = _cursor.getColumnIndexOrThrow("conversations_forward_user_id");
            final int _cursorIndexOfForwardName = _cursor.getColumnIndexOrThrow("conversations_forward_name");
            final int _cursorIndexOfForwardSubjectType = _cursor.getColumnIndexOrThrow("conversations_forward_group_type");
            final int _cursorIndexOfForwardMessageId = _cursor.getColumnIndexOrThrow("conversations_forward_message_id");
            final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("conversations_is_seen_send");
            final int _cursorIndexOfRepliedMessageId = _cursor.getColumnIndexOrThrow("conversations_reply_message_id");
            final int _cursorIndexOfEditTime = _cursor.getColumnIndexOrThrow("conversations_edit_time");
            final int _cursorIndexOfLinkPreview = _cursor.getColumnIndexOrThrow("conversations_link_preview");
            final int _cursorIndexOfContactIdForDirectThread = _cursor.getColumnIndexOrThrow("conversations_contactId_for_direct");
            // Rows come in the order SQLite emits the groups, not sorted by time, since the query
            // has no ORDER BY.
            final List<ConversationItem> _result = new ArrayList<ConversationItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationItem _item;
                final ConversationEntity _tmpConversation;
                if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfEventType) && _cursor.isNull(_cursorIndexOfEvent) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfReceiveTime) && _cursor.isNull(_cursorIndexOfDirection) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfParty) && _cursor.isNull(_cursorIndexOfPeerUserId) && _cursor.isNull(_cursorIndexOfSubjectType) && _cursor.isNull(_cursorIndexOfLinkTo) && _cursor.isNull(_cursorIndexOfVoiceLength) && _cursor.isNull(_cursorIndexOfExtra) && _cursor.isNull(_cursorIndexOfLocationLongitude) && _cursor.isNull(_cursorIndexOfLocationLatitude) && _cursor.isNull(_cursorIndexOfIsMyVisit) && _cursor.isNull(_cursorIndexOfLocalBody) && _cursor.isNull(_cursorIndexOfMessageData) && _cursor.isNull(_cursorIndexOfIsNotificationNeeded) && _cursor.isNull(_cursorIndexOfForwardPeerId) && _cursor.isNull(_cursorIndexOfForwardName) && _cursor.isNull(_cursorIndexOfForwardSubjectType) && _cursor.isNull(_cursorIndexOfForwardMessageId) && _cursor.isNull(_cursorIndexOfIsDelivered) && _cursor.isNull(_cursorIndexOfRepliedMessageId) && _cursor.isNull(_cursorIndexOfEditTime) && _cursor.isNull(_cursorIndexOfLinkPreview) && _cursor.isNull(_cursorIndexOfContactIdForDirectThread))) {
                    _tmpConversation = new ConversationEntity();
                    _tmpConversation.messageId = _cursor.getString(_cursorIndexOfMessageId);
                    _tmpConversation.eventType = EventTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfEventType));
                    _tmpConversation.event = _cursor.getString(_cursorIndexOfEvent);
                    _tmpConversation.sendTime = _cursor.getLong(_cursorIndexOfSendTime);
                    _tmpConversation.receiveTime = _cursor.getLong(_cursorIndexOfReceiveTime);
                    _tmpConversation.directionType = DirectionTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDirection));
                    _tmpConversation.eventState = EventStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfState));
                    _tmpConversation.party = _cursor.getString(_cursorIndexOfParty);
                    _tmpConversation.peerUserId = _cursor.getString(_cursorIndexOfPeerUserId);
                    final Integer _tmpTmp_2;
                    if (_cursor.isNull(_cursorIndexOfSubjectType)) {
                        _tmpTmp_2 = null;
                    } else {
                        _tmpTmp_2 = _cursor.getInt(_cursorIndexOfSubjectType);
                    }
                    _tmpConversation.groupType = ChatTypeConverter.fromOrdinal(_tmpTmp_2);
                    if (_cursor.isNull(_cursorIndexOfLinkTo)) {
                        _tmpConversation.fileId = null;
                    } else {
                        _tmpConversation.fileId = _cursor.getLong(_cursorIndexOfLinkTo);
                    }
                    _tmpConversation.stickerId = _cursor.getString(_cursorIndexOfVoiceLength);
                    _tmpConversation.extra = _cursor.getString(_cursorIndexOfExtra);
                    _tmpConversation.likes = _cursor.getLong(_cursorIndexOfLocationLongitude);
                    _tmpConversation.visits = _cursor.getLong(_cursorIndexOfLocationLatitude);
                    final boolean _tmpBoolean5;
                    _tmpBoolean5 = _cursor.getInt(_cursorIndexOfIsMyVisit) != 0;
                    _tmpConversation.myVisit = _tmpBoolean5;
                    final boolean _tmpBoolean6;
                    _tmpBoolean6 = _cursor.getInt(_cursorIndexOfLocalBody) != 0;
                    _tmpConversation.myLike = _tmpBoolean6;
                    _tmpConversation.myVote = _cursor.getString(_cursorIndexOfMessageData);
                    final boolean _tmpBoolean7;
                    _tmpBoolean7 = _cursor.getInt(_cursorIndexOfIsNotificationNeeded) != 0;
                    _tmpConversation.isNeedNotify = _tmpBoolean7;
                    _tmpConversation.forwardUserId = _cursor.getString(_cursorIndexOfForwardPeerId);
                    _tmpConversation.forwardName = _cursor.getString(_cursorIndexOfForwardName);
                    final Integer _tmpTmp_3;
                    if (_cursor.isNull(_cursorIndexOfForwardSubjectType)) {
                        _tmpTmp_3 = null;
                    } else {
                        _tmpTmp_3 = _cursor.getInt(_cursorIndexOfForwardSubjectType);
                    }
                    _tmpConversation.forwardGroupType = ChatTypeConverter.fromOrdinal(_tmpTmp_3);
                    _tmpConversation.forwardMessageId = _cursor.getString(_cursorIndexOfForwardMessageId);
                    final boolean _tmpBoolean8;
                    _tmpBoolean8 = _cursor.getInt(_cursorIndexOfIsDelivered) != 0;
                    _tmpConversation.isSeenSend = _tmpBoolean8;
                    _tmpConversation.replyMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
                    _tmpConversation.editTime = _cursor.getLong(_cursorIndexOfEditTime);
                    _tmpConversation.linkPreview = _cursor.getString(_cursorIndexOfLinkPreview);
                    _tmpConversation.contactIdForDirect = _cursor.getString(_cursorIndexOfContactIdForDirectThread);
                } else {
                    _tmpConversation = null;
                }
                _item = new ConversationItem();
                _item.conversation = _tmpConversation;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets one state on every listed message id. The statement is compiled fresh for each call
     * because its placeholder count depends on the array length. Arguments are bound before the
     * transaction begins, and only execution runs inside it.
     */
    @Override
    public void updateStatesForIds(final String[] messageId, final EventState successState) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE conversations SET conversations_event_state=");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE conversations_message_id IN (");
        final int _inputSize = messageId.length;
        // An empty array gives IN (), so no row changes. A null element binds NULL and matches
        // nothing.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The new state goes to position 1 because it appears in SET, before the id list.
        _stmt.bindLong(_argIndex, successState.ordinal());
        _argIndex = 2;
        for (String _item : messageId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Moves rows of party lineId, in direction type, sent at or before time, from any state in
     * typeTemp to successState. A null time binds NULL; send_time <= NULL is never true, so
     * nothing changes.
     */
    @Override
    public void updateUnreadByUserAndTypes(final String lineId, final Long time,
                                           final DirectionType type,
                                           final EventState[] typeTemp,
                                           final EventState successState) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE conversations SET conversations_event_state=");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE conversations_event_state IN (");
        final int _inputSize = typeTemp.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append(" AND conversations_party=");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_send_time <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND conversations_direction_type=");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, successState.ordinal());
        _argIndex = 2;
        for (EventState _item : typeTemp) {
            _stmt.bindLong(_argIndex, _item.ordinal());
            _argIndex++;
        }
        // Example with two old states: new state at 1, old states at 2 and 3, party at 4, time at
        // 5, direction at 6.
        _argIndex = 2 + _inputSize;
        if (lineId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, lineId);
        }
        _argIndex = 3 + _inputSize;
        if (time == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, time);
        }
        _argIndex = 4 + _inputSize;
        // direction is bound last, matching its place at the end of the SQL, and must be non-null
        // because ordinal() is called on it.
        _stmt.bindLong(_argIndex, type.ordinal());
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets is_seen_send to 1 on every listed id in one statement, which removes those rows from
     * later getByUserAndState results.
     */
    @Override
    public void updateReadByIds(final String[] messageId) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE conversations SET conversations_is_seen_send=");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE conversations_message_id IN (");
        final int _inputSize = messageId.length;
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // The 1 is fixed, so this method can only mark rows, never clear the flag.
        _stmt.bindLong(_argIndex, 1L);
        _argIndex = 2;
        for (String _item : messageId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears the notify flag on listed ids whose flag is still 1. No row is removed; an empty list
     * gives IN () and changes nothing.
     */
    @Override
    public void deleteByIdList(final List<String> messageId) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE conversations SET  conversations_is_need_notify  = 0 WHERE conversations_message_id IN (");
        final int _inputSize = messageId.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // This condition keeps rows already at 0 out of the update, as the time-based statement
        // behind deleteById does.
        _stringBuilder.append(" AND conversations_is_need_notify = 1");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : messageId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes rows sent strictly before currentTime, except those whose message id is in messageId
     * or whose party is in party.
     */
    @Override
    public void deleteOlderThanExcept(final List<String> party, final List<String> messageId,
                                      final long currentTime) {
        StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // messageId fills the first placeholder group even though party is the first parameter,
        // because the SQL tests message id first.
        _stringBuilder.append("DELETE FROM conversations WHERE conversations_message_id NOT IN(");
        final int _inputSize = messageId.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // An empty list gives NOT IN (), which is true, so that list spares nothing. If either
        // list holds null, NOT IN yields NULL or false for every row, and the DELETE removes
        // nothing at all.
        _stringBuilder.append(" AND conversations_party NOT IN(");
        final int _inputSize_1 = party.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        // The cutoff is exclusive: a row sent exactly at currentTime stays.
        _stringBuilder.append(" AND conversations_send_time<");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : messageId) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        for (String _item_1 : party) {
            if (_item_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item_1);
            }
            _argIndex++;
        }
        // Example with two ids and one party: ids at 1 and 2, party at 3, time at 4, which is 1 +
        // 2 + 1.
        _argIndex = 1 + _inputSize + _inputSize_1;
        _stmt.bindLong(_argIndex, currentTime);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

}
