/*
 * Implements the compression-settings DAO over a Room database with hand-written SQL against the
 * compressed_videos table. The constructor builds two statement helpers once: an insert adapter
 * that maps the five fields to five placeholders, and a shared delete statement reused across
 * calls. Each write runs in its own transaction, which is marked successful only after the
 * statement succeeds, so a thrown exception leaves it rolled back. Reads take a pooled query, walk
 * the cursor and release both in a finally block.
 */
package mobi.melteren.ott.provider.compression;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

public final class CompressedVideoDaoImpl extends CompressedVideoDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final SharedSQLiteStatement deleteAdapter;

    public CompressedVideoDaoImpl(RoomDatabase database) {
        this.database = database;
        // Builds the insert statement once per DAO, and each insert binds one CompressedVideo into
        // it.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes SQLite remove any row that clashes on a unique or primary key
                // and write this one instead of failing.
                return "INSERT OR REPLACE INTO `compressed_videos`(`_id`,`compressed_videos_file_id`,`compressed_videos_selected_compression`,`compressed_videos_start_time`,`compressed_videos_end_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Object object) {
                CompressedVideo value = (CompressedVideo) object;
                // Each nullable field is checked before unboxing, since casting a null Integer to
                // long would throw NullPointerException; null fields go in as SQL NULL. Indexes 1
                // to 5 follow the column order in the query above.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, (long) value.id);
                }

                if (value.fileId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, (long) value.fileId);
                }

                if (value.selectedCompression == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, (long) value.selectedCompression);
                }

                if (value.startTime == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, (long) value.startTime);
                }

                if (value.endTime == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, (long) value.endTime);
                }
            }
        };
        // The delete statement is reused across calls, so every use must be bracketed by acquire
        // and release.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM compressed_videos WHERE compressed_videos_file_id=?";
            }
        };
    }

    @Override
    public final long insert(CompressedVideo fileItem) {
        // The change is committed only if setTransactionSuccessful runs; an exception from the
        // insert skips it, and endTransaction then rolls back.
        this.database.beginTransaction();
        try {
            // Returns the rowid SQLite reports for the written row.
            long id = this.insertionAdapter.insertAndReturnId(fileItem);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByFileId(long fileId) {
        // Acquired before the transaction and released in the finally block after it ends, so the
        // shared statement is handed back even when the delete fails.
        androidx.sqlite.db.SupportSQLiteStatement stmt = this.deleteAdapter.acquire();
        this.database.beginTransaction();
        try {
            stmt.bindLong(1, fileId);
            // Removes every row with this file id; zero matches is not an error.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(stmt);
        }
    }

    @Override
    public final CompressedVideo getByFileId(long fileId) {
        int idIndex;
        int fileIdIndex;
        int selectedCompressionIndex;
        int startTimeIndex;
        int endTimeIndex;
        CompressedVideo compressedVideo;
        // One placeholder, bound to the file id below. The query object comes from a pool and goes
        // back to it through release.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM compressed_videos WHERE compressed_videos_file_id=?", 1);
        statement.bindLong(1, fileId);
        Cursor query = this.database.query(statement);
        try {
            // Columns are found by name rather than position, and getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks one.
            idIndex = query.getColumnIndexOrThrow("_id");
            fileIdIndex = query.getColumnIndexOrThrow("compressed_videos_file_id");
            selectedCompressionIndex = query.getColumnIndexOrThrow("compressed_videos_selected_compression");
            startTimeIndex = query.getColumnIndexOrThrow("compressed_videos_start_time");
            endTimeIndex = query.getColumnIndexOrThrow("compressed_videos_end_time");
            // Only the first matching row is read: any further rows for the same file id are
            // ignored, and no match yields null.
            if (query.moveToFirst()) {
                compressedVideo = new CompressedVideo();
                // isNull is checked first so that SQL NULL becomes a Java null rather than a
                // number.
                compressedVideo.id = query.isNull(idIndex) ? null : query.getInt(idIndex);
                compressedVideo.fileId = query.isNull(fileIdIndex) ? null : query.getInt(fileIdIndex);
                compressedVideo.selectedCompression = query.isNull(selectedCompressionIndex) ? null : query.getInt(selectedCompressionIndex);
                compressedVideo.startTime = query.isNull(startTimeIndex) ? null : query.getInt(startTimeIndex);
                compressedVideo.endTime = query.isNull(endTimeIndex) ? null : query.getInt(endTimeIndex);
            } else {
                compressedVideo = null;
            }
            return compressedVideo;
        } finally {
            // The cursor is closed before the query goes back to the pool; both steps run even if
            // reading throws.
            query.close();
            statement.release();
        }
    }
}
