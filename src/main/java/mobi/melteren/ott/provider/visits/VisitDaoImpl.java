/*
 * Implements VisitDao over the Room visits table, storing each Visit as its message id, a
 * VisitType ordinal from VisitTypeConverter and a 0/1 like flag. Most writes use adapters or
 * shared statements built in the constructor; the multi-id delete instead compiles its SQL per
 * call, because the placeholder count depends on the list. Each public write runs inside a
 * transaction that commits only once setTransactionSuccessful is reached, so an exception rolls it
 * back. getByType reads rows back and turns the stored ordinal into a VisitType through the same
 * converter.
 */
package mobi.melteren.ott.provider.visits;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.enums.VisitTypeConverter;

public final class VisitDaoImpl extends VisitDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement deleteAllAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public VisitDaoImpl(RoomDatabase db) {
        this.database = db;
        // INSERT OR REPLACE means a visit that collides with an existing row on a unique
        // constraint replaces that row instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Visit visit = (Visit)entity;
                if (visit.messageId== null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, visit.messageId);
                }

                // A type that toOrdinal maps to null is stored as NULL.
                Integer typeOrdinal = VisitTypeConverter.toOrdinal(visit.type);
                if (typeOrdinal == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long)typeOrdinal);
                }

                // isLike is stored as 1 or 0; getByType turns any nonzero value back into true.
                statement.bindLong(3, (long)(visit.isLike ? 1 : 0));
            }

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `visits`(`visits_message_id`,`visits_type`,`visits_is_like`) VALUES (?,?,?)";
            }
        };
        // Parameters 4 and 5 repeat messageId and type for the WHERE clause, so the row is found
        // by the visit's own message id and type and in effect only visits_is_like is rewritten;
        // OR ABORT makes a constraint conflict fail the statement.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                Visit visit = (Visit)entity;
                if (visit.messageId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, visit.messageId);
                }

                Integer typeOrdinal = VisitTypeConverter.toOrdinal(visit.type);
                if (typeOrdinal == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long)typeOrdinal);
                }

                statement.bindLong(3, (long)(visit.isLike ? 1 : 0));
                if (visit.messageId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, visit.messageId);
                }

                Integer whereTypeOrdinal = VisitTypeConverter.toOrdinal(visit.type);
                if (whereTypeOrdinal == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long)whereTypeOrdinal);
                }

            }

            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `visits` SET `visits_message_id` = ?,`visits_type` = ?,`visits_is_like` = ? WHERE `visits_message_id` = ? AND `visits_type` = ?";
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM visits";
            }
        };

        // Reused by deleteByMessageAndType through acquire and release, with the message id bound
        // at 1 and the type ordinal at 2.
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                return "DELETE FROM visits WHERE visits_message_id=? and visits_type=?";
            }
        };


    }

    @Override
    public final void insertAll(List<Visit> visitsList) {
        // One transaction around the batch: either every visit in the list is written or, on an
        // exception, none are.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(visitsList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final long insert(Visit visits) {
        this.database.beginTransaction();

        long result;
        try {
            // Returns the SQLite row id of the row just inserted or replaced.
            result = this.insertionAdapter.insertAndReturnId(visits);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public final void deleteByMessageAndType(String messageId,VisitType type) {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement returns to the pool even if binding or the delete throws.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        this.database.beginTransaction();

        try {
            // A null message id or type binds NULL, and a comparison with NULL never matches in
            // SQL, so such a call deletes nothing.
            if (messageId  == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, messageId);
            }
            Integer visitTypeOrdinal = VisitTypeConverter.toOrdinal(type);
            if (visitTypeOrdinal == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, (long)visitTypeOrdinal);
            }

            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(statement);
        }

    }

    @Override
    public final List<Visit> getByType(VisitType visitType) {
        // A null type, or one toOrdinal maps to null, binds NULL; visits_type=NULL matches no row,
        // so the result is an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM visits WHERE visits_type=?", 1);
        Integer visitTypeOrdinal = VisitTypeConverter.toOrdinal(visitType);
        if ((visitTypeOrdinal) == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, (long)visitTypeOrdinal);
        }

        Cursor cursor = this.database.query(query);

        List<Visit> visits;
        try {
            int messageIdIndex = cursor.getColumnIndexOrThrow("visits_message_id");
            int typeIndex = cursor.getColumnIndexOrThrow("visits_type");
            int isLikeIndex = cursor.getColumnIndexOrThrow("visits_is_like");
            visits = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {
                Visit visit = new Visit();
                visit.messageId = cursor.getString(messageIdIndex);
                Integer typeOrdinal;
                // isNull is checked first because getInt yields 0 for a NULL column, which could
                // not be told apart from a stored ordinal 0.
                if (cursor.isNull(typeIndex)) {
                    typeOrdinal = null;
                } else {
                    typeOrdinal = cursor.getInt(typeIndex);
                }

                visit.type = VisitTypeConverter.fromOrdinal(typeOrdinal);
                visit.isLike = cursor.getInt(isLikeIndex) != 0;
                visits.add(visit);
            }
        } finally {
            // The cursor and the pooled query are freed in finally even if converting a row
            // throws.
            cursor.close();
            query.release();
        }

        return visits;
    }

    @Override
    public final void deleteByMessageIdsAndType(List<String> messageIds, VisitType visitType) {
        // one placeholder per message id, followed by the type placeholder
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("DELETE FROM visits");
        builder.append(" WHERE visits_message_id IN (");
        // idCount fixes both the placeholder count and the position of the type: for three ids the
        // SQL ends IN (?,?,?) and visits_type=? and the type binds at index 4.
        int idCount = messageIds.size();
        StringUtil.appendPlaceholders(builder, idCount);
        builder.append(")");
        builder.append(" and visits_type=");
        builder.append("?");
        String sql = builder.toString();
        // Compiled fresh on each call rather than shared, since the SQL text changes with the list
        // size.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int argIndex = 1;

        // argIndex starts at 1 and advances in the loop header, so the ids fill positions 1
        // through idCount in list order; a null id binds NULL, which IN never matches.
        for(Iterator<String> iterator = messageIds.iterator(); iterator.hasNext(); ++argIndex) {
            String messageId = iterator.next();
            if (messageId == null) {
                statement.bindNull(argIndex);
            } else {
                statement.bindString(argIndex, messageId);
            }
        }

        Integer visitTypeOrdinal = VisitTypeConverter.toOrdinal(visitType);
        if (visitTypeOrdinal == null) {
            statement.bindNull(idCount + 1);
        } else {
            statement.bindLong(idCount + 1, (long)visitTypeOrdinal);
        }

        // All parameters are bound before the transaction begins; only the execution runs inside
        // it.
        this.database.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
}
