package mobi.melteren.ott.provider.compression;

import android.database.Cursor;

import androidx.i.c;
import androidx.i.f;
import androidx.i.i;
import androidx.i.j;

/**
 * Hand-written data access for compressed_videos; every write runs inside its own transaction on
 * the given database.
 */
public final class CompressedVideoDaoImpl extends CompressedVideoDao {
    private final f database;
    private final c insertionAdapter;
    private final j deleteAdapter;

    public CompressedVideoDaoImpl(f database) {
        this.database = database;
        this.insertionAdapter = new c(database) {
            @Override
            public final String a() {
                // INSERT OR REPLACE means a row with an existing _id is overwritten instead of
                // failing.
                return "INSERT OR REPLACE INTO `compressed_videos`(`_id`,`compressed_videos_file_id`,`compressed_videos_selected_compression`,`compressed_videos_start_time`,`compressed_videos_end_time`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void a(androidx.j.a.f stmt, Object object) {
                CompressedVideo value = (CompressedVideo) object;
                // Each bind position matches the column order in the INSERT above; a null field
                // binds SQL NULL, and the unboxed int is widened to long.
                if (value.id == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, (long) value.id);
                }

                if (value.fileId == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, (long) value.fileId);
                }

                if (value.selectedCompression == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, (long) value.selectedCompression);
                }

                if (value.startTime == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, (long) value.startTime);
                }

                if (value.endTime == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, (long) value.endTime);
                }
            }
        };
        this.deleteAdapter = new j(database) {
            @Override
            public final String a() {
                // Removes every row for the file id, so duplicates sharing one file id all go.
                return "DELETE FROM compressed_videos WHERE compressed_videos_file_id=?";
            }
        };
    }

    @Override
    public final long insert(CompressedVideo fileItem) {
        // Begin, mark successful, end: if the insert throws, the transaction ends without being
        // marked and is rolled back.
        this.database.d();
        try {
            // Returns the row id the insertion adapter reports for the written row.
            long id = this.insertionAdapter.b(fileItem);
            this.database.f();
            return id;
        } finally {
            this.database.e();
        }
    }

    @Override
    public final void deleteByFileId(long fileId) {
        // The statement is borrowed from the adapter and must be handed back in finally, even on
        // failure.
        androidx.j.a.f stmt = this.deleteAdapter.b();
        this.database.d();
        try {
            stmt.a(1, fileId);
            stmt.a();
            this.database.f();
        } finally {
            // Ending the transaction comes before releasing the statement so the statement is not
            // reused while still in use.
            this.database.e();
            this.deleteAdapter.a(stmt);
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
        // One bind argument, the file id at position 1.
        i statement = i.a("SELECT * FROM compressed_videos WHERE compressed_videos_file_id=?", 1);
        statement.a(1, fileId);
        Cursor query = this.database.a(statement);
        try {
            // Column indexes are looked up by name, so a missing column throws rather than reading
            // the wrong field.
            idIndex = query.getColumnIndexOrThrow("_id");
            fileIdIndex = query.getColumnIndexOrThrow("compressed_videos_file_id");
            selectedCompressionIndex = query.getColumnIndexOrThrow("compressed_videos_selected_compression");
            startTimeIndex = query.getColumnIndexOrThrow("compressed_videos_start_time");
            endTimeIndex = query.getColumnIndexOrThrow("compressed_videos_end_time");
            // Only the first matching row is read; with no rows the result is null, and with
            // several the rest are ignored.
            if (query.moveToFirst()) {
                compressedVideo = new CompressedVideo();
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
            // The cursor and the query statement are released whether or not reading succeeded.
            query.close();
            statement.a();
        }
    }
}
