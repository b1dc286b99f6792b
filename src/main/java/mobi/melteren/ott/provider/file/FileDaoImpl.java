/*
 * Maps TransferItem objects to rows of the SQLite table files through Room, and maps rows back
 * into items. Writes go through an insertion adapter, an update adapter and five reusable shared
 * statements. Each write runs inside a transaction on the shared database, and that transaction is
 * marked successful only after the statement returns. Reads bind a pooled query, copy the first or
 * every cursor row field by field into a new TransferItem, and wrap it in a TransferItemHandle.
 * Writers and readers share one fixed pairing of twenty columns to fields, several of which cross
 * over (files_name holds remoteUrl, files_download_task_id holds retryCount, files_HS holds
 * maxRetries), so a change on one side must be mirrored in both binders, the SQL strings and all
 * four readers.
 */
package mobi.melteren.ott.provider.file;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.provider.enums.AudioState;
import mobi.melteren.ott.provider.enums.AudioStateConverter;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.DownloadStateConverter;
import mobi.melteren.ott.provider.enums.FileTypeConverter;

/**
 * Implements the TransferDao operations against a single RoomDatabase. Each public method here
 * does one of two things: it runs one write statement inside its own transaction, or it runs one
 * SELECT * on files and maps the result.
 */
public final class FileDaoImpl extends TransferDao {
    /**
     * Shared by every method. It opens, commits and ends each transaction and runs every read
     * query, so all adapters and statements below are built against this same instance.
     */
    private final RoomDatabase database;
    /**
     * Writes a whole TransferItem with INSERT OR REPLACE; only insert uses it.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Rewrites every column of the row whose files_id equals the item's transferId; only update
     * uses it.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable statement that moves every row from one files_download_state value to another.
     */
    private final SharedSQLiteStatement updateDownloadStateStatement;
    /**
     * Reusable statement behind replaceUploadState. It picks rows by
     * files_thumbnail_download_state but writes both state columns.
     */
    private final SharedSQLiteStatement updateThumbnailDownloadStateStatement;
    /**
     * Reusable statement behind updateRetryCount. It writes the files_download_task_id column of
     * the rows picked by files_id.
     */
    private final SharedSQLiteStatement updateDownloadTaskIdStatement;
    /**
     * Reusable statement behind deleteByAudioState. Its SQL has no WHERE clause, so it touches
     * every row of the table.
     */
    private final SharedSQLiteStatement updateAudioStateStatement;
    /**
     * Reusable statement behind deleteAll that removes all rows.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds every adapter and shared statement from the given database. No SQL runs here: each
     * anonymous class only supplies its SQL text and, for the adapters, the code that binds an
     * item's fields to placeholders.
     */
    public FileDaoImpl(RoomDatabase androidxRoomRoomDatabase) {
        this.database = androidxRoomRoomDatabase;
        // Binds the twenty INSERT placeholders in the column order of createQuery below. Position
        // n here must feed the n-th column named there. For example, position 6 fills files_name
        // from remoteUrl, and position 11 fills files_duration from priority.
        insertionAdapter = new EntityInsertionAdapter<TransferItem>(androidxRoomRoomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, TransferItem entity) {
                // Nullable fields are bound as SQL NULL through bindNull rather than passed to
                // bindLong or bindString. Unboxing a null Long would throw a NullPointerException.
                if (entity.transferId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.transferId);
                }
                if (entity.localUri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.localUri);
                }
                if (entity.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileName);
                }
                if (entity.cacheKey == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.cacheKey);
                }
                // fileType is written as its enum ordinal with no null check, and so are
                // downloadState and uploadState at positions 12 and 13. All three must therefore
                // be non-null before insert or update. The stored numbers follow each enum's
                // declaration order.
                statement.bindLong(5, entity.fileType.ordinal());
                if (entity.remoteUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.remoteUrl);
                }
                // fileSize and progress are bound directly, with no null branch, unlike the
                // nullable columns on either side of them.
                statement.bindLong(7, entity.fileSize);
                statement.bindLong(8, entity.progress);
                if (entity.previewUri == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.previewUri);
                }
                if (entity.threadId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.threadId);
                }
                if (entity.priority == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.priority);
                }
                // Position 12 is files_download_state and position 13 is
                // files_thumbnail_download_state. Readers restore them as downloadState and
                // uploadState, and replaceUploadState filters on the second column.
                statement.bindLong(12, entity.downloadState.ordinal());
                statement.bindLong(13, entity.uploadState.ordinal());
                // Audio state goes through AudioStateConverter instead of ordinal(). The result is
                // a boxed Integer, so a null result is stored as NULL in files_audio_state.
                final Integer _tmp = AudioStateConverter.toOrdinal(entity.audioState);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp);
                }
                // playbackPosition, width and height fill files_audio_playing_time,
                // files_image_width and files_image_height, in that order.
                statement.bindLong(15, entity.playbackPosition);
                statement.bindLong(16, entity.width);
                statement.bindLong(17, entity.height);
                // retryCount lands in files_download_task_id. updateRetryCount writes the same
                // column, so a value set by either path reads back as retryCount.
                if (entity.retryCount == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.retryCount);
                }
                if (entity.extraData == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.extraData);
                }
                // maxRetries is the twentieth value and fills files_HS.
                statement.bindLong(20, entity.maxRetries);
            }

            @Override
            public final String createQuery() {
                // Because of OR REPLACE, an insert whose files_id already exists deletes the old
                // row and writes the new one, and so does an insert that breaks another uniqueness
                // constraint. Inserting an item that carries an existing transferId therefore
                // overwrites that row.
                return "INSERT OR REPLACE INTO `files`(`files_id`,`files_file_uri`,`files_file_url`,`files_server_file_id`,`files_type`,`files_name`,`files_size`,`files_progress`,`files_thumbnail_uri`,`files_thumbnail_url`,`files_duration`,`files_download_state`,`files_thumbnail_download_state`,`files_audio_state`,`files_audio_playing_time`,`files_image_width`,`files_image_height`,`files_download_task_id`,`files_extra`,`files_HS`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds the same twenty values, in the same order, as the insertion binder, then adds
        // position 21 for the WHERE key. The two binders and their SQL strings must change
        // together.
        updateAdapter = new EntityDeletionOrUpdateAdapter<TransferItem>(androidxRoomRoomDatabase) {
            @Override
            public final void bind(SupportSQLiteStatement statement, TransferItem entity) {
                // Null handling matches the insertion binder, so an update can clear any nullable
                // column to NULL.
                if (entity.transferId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.transferId);
                }
                if (entity.localUri == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.localUri);
                }
                if (entity.fileName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileName);
                }
                if (entity.cacheKey == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.cacheKey);
                }
                // The same non-null requirement as in the insert holds here for fileType, and
                // below for downloadState and uploadState.
                statement.bindLong(5, entity.fileType.ordinal());
                if (entity.remoteUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.remoteUrl);
                }
                statement.bindLong(7, entity.fileSize);
                statement.bindLong(8, entity.progress);
                if (entity.previewUri == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.previewUri);
                }
                if (entity.threadId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.threadId);
                }
                if (entity.priority == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.priority);
                }
                statement.bindLong(12, entity.downloadState.ordinal());
                statement.bindLong(13, entity.uploadState.ordinal());
                // AudioStateConverter is used here exactly as in the insert, so both write paths
                // store the same number for the same audio state.
                final Integer _tmp = AudioStateConverter.toOrdinal(entity.audioState);
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp);
                }
                statement.bindLong(15, entity.playbackPosition);
                statement.bindLong(16, entity.width);
                statement.bindLong(17, entity.height);
                if (entity.retryCount == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.retryCount);
                }
                if (entity.extraData == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.extraData);
                }
                statement.bindLong(20, entity.maxRetries);
                // Position 21 fills WHERE files_id = ? from the same transferId as position 1, so
                // the matched row keeps its id. A null transferId matches no row, because NULL
                // never compares equal in SQL, and the update then changes nothing.
                if (entity.transferId == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, entity.transferId);
                }
            }

            @Override
            public final String createQuery() {
                // With OR ABORT, a constraint failure undoes this statement and raises an error.
                // The error leaves update before setTransactionSuccessful, so the whole
                // transaction is rolled back.
                return "UPDATE OR ABORT `files` SET `files_id` = ?,`files_file_uri` = ?,`files_file_url` = ?,`files_server_file_id` = ?,`files_type` = ?,`files_name` = ?,`files_size` = ?,`files_progress` = ?,`files_thumbnail_uri` = ?,`files_thumbnail_url` = ?,`files_duration` = ?,`files_download_state` = ?,`files_thumbnail_download_state` = ?,`files_audio_state` = ?,`files_audio_playing_time` = ?,`files_image_width` = ?,`files_image_height` = ?,`files_download_task_id` = ?,`files_extra` = ?,`files_HS` = ? WHERE `files_id` = ?";
            }
        };
        updateDownloadStateStatement = new SharedSQLiteStatement(androidxRoomRoomDatabase) {
            @Override
            public final String createQuery() {
                // Placeholder 1 is the new state and placeholder 2 the state to match.
                // replaceDownloadState binds them in that order.
                final String _query = "UPDATE files SET files_download_state=? WHERE files_download_state=?";
                return _query;
            }
        };
        updateThumbnailDownloadStateStatement = new SharedSQLiteStatement(androidxRoomRoomDatabase) {
            @Override
            public final String createQuery() {
                // The first two placeholders set both state columns. Only the third, compared with
                // files_thumbnail_download_state, decides which rows change.
                final String _query = "UPDATE files SET files_download_state=? , files_thumbnail_download_state=? WHERE files_thumbnail_download_state=?";
                return _query;
            }
        };
        updateDownloadTaskIdStatement = new SharedSQLiteStatement(androidxRoomRoomDatabase) {
            @Override
            public final String createQuery() {
                // Placeholder 1 is the value for files_download_task_id and placeholder 2 the
                // files_id that picks the row.
                final String _query = "UPDATE files SET files_download_task_id=? WHERE files_id=?";
                return _query;
            }
        };
        updateAudioStateStatement = new SharedSQLiteStatement(androidxRoomRoomDatabase) {
            @Override
            public final String createQuery() {
                // Every row receives the same audio state and playing time, because the SQL names
                // no row.
                final String _query = "UPDATE files SET files_audio_state=?, files_audio_playing_time=?";
                return _query;
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(androidxRoomRoomDatabase) {
            @Override
            public final String createQuery() {
                // Deletes every row of files. The table and its schema remain.
                final String _query = "DELETE FROM files";
                return _query;
            }
        };
    }

    /**
     * Inserts the item in its own transaction and returns the row id that insertAndReturnId
     * reports for it. The transaction commits only if the adapter returns normally.
     */
    @Override
    public final long insert(final TransferItem file) {
        // The transaction begins before the try, so endTransaction in finally runs only for a
        // transaction that is actually open.
        database.beginTransaction();
        try {
            long _result = insertionAdapter.insertAndReturnId(file);
            // Without this mark, endTransaction rolls the insert back. An exception from the
            // adapter skips the mark, so a failed insert leaves nothing behind.
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rewrites the matching row in one transaction. handle's count of changed rows is dropped, so
     * a caller cannot tell whether a row with that transferId existed.
     */
    @Override
    public final void update(final TransferItem file) {
        database.beginTransaction();
        try {
            updateAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Moves every row whose files_download_state equals oldState to newState. For example, if
     * oldState has ordinal 2 and newState ordinal 0, every row storing 2 now stores 0. Other rows
     * are untouched, and a call that matches nothing is not an error.
     */
    @Override
    public final void replaceDownloadState(DownloadState oldState, DownloadState newState) {
        // The statement is acquired before the transaction and released after endTransaction in
        // finally, so it is handed back for reuse whether or not the update throws.
        final SupportSQLiteStatement _stmt = updateDownloadStateStatement.acquire();
        database.beginTransaction();
        try {
            // Both states are read through ordinal(). A null argument throws NullPointerException
            // inside the try, so the transaction ends without the success mark and nothing
            // changes.
            _stmt.bindLong(1, newState.ordinal());
            _stmt.bindLong(2, oldState.ordinal());
            // The count of changed rows that executeUpdateDelete returns is ignored.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateDownloadStateStatement.release(_stmt);
        }
    }

    /**
     * Picks rows by files_thumbnail_download_state, the column read back as uploadState, and
     * writes newState into that column and into files_download_state. For example, with oldState
     * ordinal 1 and newState ordinal 3, a row stored as download 0 and thumbnail 1 becomes 3 and
     * 3.
     */
    @Override
    public final void replaceUploadState(DownloadState oldState, DownloadState newState) {
        final SupportSQLiteStatement _stmt = updateThumbnailDownloadStateStatement.acquire();
        database.beginTransaction();
        try {
            // Positions 1 and 2 both take newState, one for each SET column. Position 3 is the
            // filter value.
            _stmt.bindLong(1, newState.ordinal());
            _stmt.bindLong(2, newState.ordinal());
            _stmt.bindLong(3, oldState.ordinal());
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction is ended before the statement is released, the same order every
            // shared-statement method here uses.
            database.endTransaction();
            updateThumbnailDownloadStateStatement.release(_stmt);
        }
    }

    /**
     * Stores retryCount in files_download_task_id of the rows whose files_id equals transferId. A
     * null retryCount writes NULL, which every getter reads back as a null retryCount.
     */
    @Override
    public final void updateRetryCount(final Long transferId, final Integer retryCount) {
        final SupportSQLiteStatement _stmt = updateDownloadTaskIdStatement.acquire();
        database.beginTransaction();
        try {
            // retryCount is boxed, so it needs a null branch before bindLong.
            if (retryCount == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, retryCount);
            }
            // A null transferId binds NULL to the comparison, which matches no row, so the call
            // then changes nothing.
            if (transferId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindLong(2, transferId);
            }
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateDownloadTaskIdStatement.release(_stmt);
        }
    }

    /**
     * Removes no rows. It sets files_audio_state of every row to the converted state and resets
     * files_audio_playing_time to 0 on all of them, whatever their previous state.
     */
    @Override
    public final void deleteByAudioState(final AudioState state) {
        final SupportSQLiteStatement _stmt = updateAudioStateStatement.acquire();
        database.beginTransaction();
        try {
            // The converter output is boxed. When it is null, the column is set to SQL NULL
            // instead of a number.
            final Integer _tmp = AudioStateConverter.toOrdinal(state);
            if (_tmp == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindLong(1, _tmp);
            }
            // The playing time is always reset to 0 together with the state, so no row keeps its
            // earlier position.
            _stmt.bindLong(2, 0L);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateAudioStateStatement.release(_stmt);
        }
    }

    /**
     * Empties the files table inside one transaction. The shared statement is released in finally.
     */
    @Override
    public final void deleteAll() {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows, which is not passed on.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Looks up a row by files_server_file_id, the column that stores cacheKey. Returns null when
     * no row matches and a TransferItemHandle otherwise. If several rows share the key, only the
     * first row the cursor yields is used.
     */
    @Override
    public final TransferItemHandle getByCacheKey(final String key) {
        final String _sql = "SELECT * FROM files WHERE files_server_file_id=?";
        // Takes a query object with one argument slot from Room's pool. The finally block releases
        // it after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null key binds NULL. Since a column never equals NULL in SQL, the lookup then finds
        // nothing and returns null.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        // The query runs outside any transaction. The try that follows ensures the cursor is
        // closed even if mapping a row throws.
        final Cursor _cursor = database.query(_statement);
        try {
            // Each column index is resolved by name once. getColumnIndexOrThrow throws
            // IllegalArgumentException if any of the twenty names is missing, so a renamed column
            // fails here instead of mapping the wrong data.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfServerFileId = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailDownloadState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            // files_download_task_id is read back into retryCount, matching position 18 in the
            // binders.
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfExtraData = _cursor.getColumnIndexOrThrow("files_extra");
            // files_HS holds maxRetries.
            final int _cursorIndexOfMaxRetries = _cursor.getColumnIndexOrThrow("files_HS");
            final TransferItemHandle _result;
            // moveToFirst is false on an empty cursor, which is the only path to a null result.
            if (_cursor.moveToFirst()) {
                final TransferItem _item2;
                // A row whose columns are all null yields a handle without an item.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileUri)
                        && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfServerFileId)
                        && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfProgress)
                        && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
                        && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState)
                        && _cursor.isNull(_cursorIndexOfThumbnailDownloadState)
                        && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime)
                        && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight)
                        && _cursor.isNull(_cursorIndexOfRetryCount) && _cursor.isNull(_cursorIndexOfExtraData)
                        && _cursor.isNull(_cursorIndexOfMaxRetries))) {
                    final TransferItem _item;
                    // A new item is filled field by field from the current row, using the same
                    // column-to-field pairing as the binders.
                    _item = new TransferItem();
                    final Long _tmpTransferId;
                    // Nullable columns are tested with isNull first, so a stored NULL becomes a
                    // null boxed value rather than a number.
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpTransferId = null;
                    } else {
                        _tmpTransferId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.transferId = _tmpTransferId;
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUri);
                        _item.localUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        // files_file_url is read into fileName, and files_name further down into
                        // remoteUrl. The names cross over but match what the binders write.
                        _tmpX = _cursor.getString(_cursorIndexOfFileUrl);
                        _item.fileName = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfServerFileId);
                        _item.cacheKey = _tmpX;
                    }
                    // The type ordinal is read with getInt and no null check, then mapped back
                    // through FileTypeConverter.
                    _item.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType));
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfName);
                        _item.remoteUrl = _tmpX;
                    }
                    {
                        final long _tmpX;
                        _tmpX = _cursor.getLong(_cursorIndexOfSize);
                        _item.fileSize = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfProgress);
                        _item.progress = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUri);
                        _item.previewUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        _item.threadId = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        // files_duration holds priority. A NULL there leaves priority null instead
                        // of 0.
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        _item.priority = _tmpX;
                    }
                    // Both state columns are restored through setters rather than direct field
                    // writes, each through DownloadStateConverter.fromOrdinal on the stored
                    // ordinal.
                    _item.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState)));
                    _item.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailDownloadState)));
                    {
                        final Integer _tmp;
                        // A NULL audio state column reaches AudioStateConverter.fromOrdinal as a
                        // null Integer, so the converter decides what a missing state becomes.
                        if (_cursor.isNull(_cursorIndexOfAudioState)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfAudioState);
                        }
                        _item.audioState = AudioStateConverter.fromOrdinal(_tmp);
                    }
                    {
                        final int _tmpX;
                        // This read, and the width, height and files_HS reads below, use getInt
                        // with no isNull check.
                        _tmpX = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                        _item.playbackPosition = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageWidth);
                        _item.width = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageHeight);
                        _item.height = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfRetryCount);
                        }
                        _item.retryCount = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfExtraData);
                        _item.extraData = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfMaxRetries);
                        _item.maxRetries = _tmpX;
                    }
                    // Only an item built from a row with at least one non-null column is attached
                    // here.
                    _item2 = _item;
                } else {
                    _item2 = null;
                }
                final TransferItemHandle _item1;
                // A handle is created whenever a row was found, so callers see three outcomes:
                // null for no row, a handle with a null item, or a handle with an item.
                _item1 = new TransferItemHandle();
                _item1.item = _item2;
                _result = _item1;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released back to the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the same mapping as getByCacheKey but matches on files_id. Returns null when no row has
     * this id; otherwise it wraps the first matching row in a handle.
     */
    @Override
    public final TransferItemHandle getById(final long id) {
        final String _sql = "SELECT * FROM files WHERE files_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The id is a primitive long, so it is bound with bindLong and needs no null branch.
        _statement.bindLong(1, id);
        // The cursor is opened before the try block, which then owns closing it.
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfServerFileId = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailDownloadState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            // As in every reader, the retryCount index points at files_download_task_id.
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfExtraData = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfMaxRetries = _cursor.getColumnIndexOrThrow("files_HS");
            final TransferItemHandle _result;
            // Only the first row is read; an empty cursor returns null.
            if (_cursor.moveToFirst()) {
                final TransferItem _item2;
                // A row whose columns are all null yields a handle without an item.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileUri)
                        && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfServerFileId)
                        && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfProgress)
                        && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
                        && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState)
                        && _cursor.isNull(_cursorIndexOfThumbnailDownloadState)
                        && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime)
                        && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight)
                        && _cursor.isNull(_cursorIndexOfRetryCount) && _cursor.isNull(_cursorIndexOfExtraData)
                        && _cursor.isNull(_cursorIndexOfMaxRetries))) {
                    final TransferItem _item;
                    // A new TransferItem is made for this call, so changes to it do not reach the
                    // database until update is called.
                    _item = new TransferItem();
                    final Long _tmpTransferId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpTransferId = null;
                    } else {
                        _tmpTransferId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.transferId = _tmpTransferId;
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUri);
                        _item.localUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUrl);
                        _item.fileName = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfServerFileId);
                        _item.cacheKey = _tmpX;
                    }
                    // The FileTypeConverter call mirrors the ordinal() write in the binders.
                    _item.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType));
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfName);
                        _item.remoteUrl = _tmpX;
                    }
                    {
                        final long _tmpX;
                        _tmpX = _cursor.getLong(_cursorIndexOfSize);
                        _item.fileSize = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfProgress);
                        _item.progress = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUri);
                        _item.previewUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        _item.threadId = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        _item.priority = _tmpX;
                    }
                    // downloadState comes from files_download_state and uploadState from
                    // files_thumbnail_download_state.
                    _item.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState)));
                    _item.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailDownloadState)));
                    {
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudioState)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfAudioState);
                        }
                        // Audio state is mapped back through the converter that produced it, so a
                        // value written as NULL returns through fromOrdinal(null).
                        _item.audioState = AudioStateConverter.fromOrdinal(_tmp);
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                        _item.playbackPosition = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageWidth);
                        _item.width = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageHeight);
                        _item.height = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        // A NULL retryCount column stays null, matching what updateRetryCount
                        // writes for a null argument.
                        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfRetryCount);
                        }
                        _item.retryCount = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfExtraData);
                        _item.extraData = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfMaxRetries);
                        _item.maxRetries = _tmpX;
                    }
                    _item2 = _item;
                } else {
                    _item2 = null;
                }
                final TransferItemHandle _item1;
                _item1 = new TransferItemHandle();
                // The handle's item is null only when every column of the row was NULL.
                _item1.item = _item2;
                _result = _item1;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs on both the normal and the exception path, and the cursor closes before
            // the query is released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one handle per row whose files_download_state equals the ordinal of state. Rows come
     * in the order the cursor yields them, because the SQL has no ORDER BY. A query that matches
     * nothing returns an empty list, never null.
     */
    @Override
    public final List<TransferItemHandle> getByDownloadState(DownloadState state) {
        final String _sql = "SELECT * FROM files WHERE files_download_state=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // state.ordinal() throws NullPointerException for a null state before the query runs.
        _statement.bindLong(1, state.ordinal());
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfServerFileId = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailDownloadState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfExtraData = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfMaxRetries = _cursor.getColumnIndexOrThrow("files_HS");
            // The list capacity is preset to the row count, so adding every row never makes the
            // list grow.
            final List<TransferItemHandle> _result = new ArrayList<TransferItemHandle>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once,
            // the first one included.
            while(_cursor.moveToNext()) {
                final TransferItem _item2;
                // A row whose columns are all null yields a handle without an item.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileUri)
                        && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfServerFileId)
                        && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfProgress)
                        && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
                        && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState)
                        && _cursor.isNull(_cursorIndexOfThumbnailDownloadState)
                        && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime)
                        && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight)
                        && _cursor.isNull(_cursorIndexOfRetryCount) && _cursor.isNull(_cursorIndexOfExtraData)
                        && _cursor.isNull(_cursorIndexOfMaxRetries))) {
                    final TransferItem _item;
                    _item = new TransferItem();
                    final Long _tmpTransferId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpTransferId = null;
                    } else {
                        _tmpTransferId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.transferId = _tmpTransferId;
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUri);
                        _item.localUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUrl);
                        _item.fileName = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfServerFileId);
                        _item.cacheKey = _tmpX;
                    }
                    // The type column is decoded exactly as in the single-row getters.
                    _item.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType));
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfName);
                        _item.remoteUrl = _tmpX;
                    }
                    {
                        final long _tmpX;
                        _tmpX = _cursor.getLong(_cursorIndexOfSize);
                        _item.fileSize = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfProgress);
                        _item.progress = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUri);
                        _item.previewUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        _item.threadId = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        _item.priority = _tmpX;
                    }
                    // Every row here has the requested download state, but it is still decoded
                    // from the column rather than taken from the argument.
                    _item.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState)));
                    _item.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailDownloadState)));
                    {
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudioState)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfAudioState);
                        }
                        _item.audioState = AudioStateConverter.fromOrdinal(_tmp);
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                        _item.playbackPosition = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageWidth);
                        _item.width = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageHeight);
                        _item.height = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfRetryCount);
                        }
                        _item.retryCount = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfExtraData);
                        _item.extraData = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfMaxRetries);
                        _item.maxRetries = _tmpX;
                    }
                    _item2 = _item;
                } else {
                    // A row whose columns are all NULL still adds an entry, a handle with a null
                    // item, so the list size always equals the row count.
                    _item2 = null;
                }
                final TransferItemHandle _item1;
                _item1 = new TransferItemHandle();
                _item1.item = _item2;
                // Each row gets its own handle, so no handle or item is shared between list
                // entries.
                _result.add(_item1);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even if mapping a row throws midway
            // through the loop.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches the argument against files_file_uri, the column that stores localUri. Returns the
     * same three outcomes as getByCacheKey, and only the first matching row is used.
     */
    @Override
    public final TransferItemHandle getByRemoteUrl(String fileUrl) {
        final String _sql = "SELECT * FROM files WHERE files_file_uri=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null argument binds NULL, which matches no row, so the method returns null.
        if (fileUrl == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileUrl);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("files_id");
            final int _cursorIndexOfFileUri = _cursor.getColumnIndexOrThrow("files_file_uri");
            final int _cursorIndexOfFileUrl = _cursor.getColumnIndexOrThrow("files_file_url");
            final int _cursorIndexOfServerFileId = _cursor.getColumnIndexOrThrow("files_server_file_id");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("files_type");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("files_name");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("files_size");
            final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("files_progress");
            final int _cursorIndexOfThumbnailUri = _cursor.getColumnIndexOrThrow("files_thumbnail_uri");
            final int _cursorIndexOfThumbnailUrl = _cursor.getColumnIndexOrThrow("files_thumbnail_url");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("files_duration");
            final int _cursorIndexOfDownloadState = _cursor.getColumnIndexOrThrow("files_download_state");
            final int _cursorIndexOfThumbnailDownloadState = _cursor.getColumnIndexOrThrow("files_thumbnail_download_state");
            final int _cursorIndexOfAudioState = _cursor.getColumnIndexOrThrow("files_audio_state");
            final int _cursorIndexOfAudioPlayingTime = _cursor.getColumnIndexOrThrow("files_audio_playing_time");
            final int _cursorIndexOfImageWidth = _cursor.getColumnIndexOrThrow("files_image_width");
            final int _cursorIndexOfImageHeight = _cursor.getColumnIndexOrThrow("files_image_height");
            final int _cursorIndexOfRetryCount = _cursor.getColumnIndexOrThrow("files_download_task_id");
            final int _cursorIndexOfExtraData = _cursor.getColumnIndexOrThrow("files_extra");
            final int _cursorIndexOfMaxRetries = _cursor.getColumnIndexOrThrow("files_HS");
            final TransferItemHandle _result;
            // With no matching row, moveToFirst is false and the method returns null.
            if (_cursor.moveToFirst()) {
                final TransferItem _item2;
                // A row whose columns are all null yields a handle without an item.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileUri)
                        && _cursor.isNull(_cursorIndexOfFileUrl) && _cursor.isNull(_cursorIndexOfServerFileId)
                        && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfName)
                        && _cursor.isNull(_cursorIndexOfSize) && _cursor.isNull(_cursorIndexOfProgress)
                        && _cursor.isNull(_cursorIndexOfThumbnailUri) && _cursor.isNull(_cursorIndexOfThumbnailUrl)
                        && _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfDownloadState)
                        && _cursor.isNull(_cursorIndexOfThumbnailDownloadState)
                        && _cursor.isNull(_cursorIndexOfAudioState) && _cursor.isNull(_cursorIndexOfAudioPlayingTime)
                        && _cursor.isNull(_cursorIndexOfImageWidth) && _cursor.isNull(_cursorIndexOfImageHeight)
                        && _cursor.isNull(_cursorIndexOfRetryCount) && _cursor.isNull(_cursorIndexOfExtraData)
                        && _cursor.isNull(_cursorIndexOfMaxRetries))) {
                    final TransferItem _item;
                    _item = new TransferItem();
                    final Long _tmpTransferId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpTransferId = null;
                    } else {
                        _tmpTransferId = _cursor.getLong(_cursorIndexOfId);
                    }
                    _item.transferId = _tmpTransferId;
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUri);
                        // files_file_uri, the column this query filters on, is read into localUri,
                        // so a found item's localUri equals the argument.
                        _item.localUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfFileUrl);
                        _item.fileName = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfServerFileId);
                        _item.cacheKey = _tmpX;
                    }
                    // fileType is rebuilt from its stored ordinal with the same converter the
                    // other getters use.
                    _item.fileType = FileTypeConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfType));
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfName);
                        _item.remoteUrl = _tmpX;
                    }
                    {
                        final long _tmpX;
                        _tmpX = _cursor.getLong(_cursorIndexOfSize);
                        _item.fileSize = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfProgress);
                        _item.progress = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUri);
                        _item.previewUri = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        _item.threadId = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfDuration);
                        }
                        _item.priority = _tmpX;
                    }
                    _item.setDownloadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfDownloadState)));
                    // The thumbnail state column fills uploadState, the field that
                    // replaceUploadState changes.
                    _item.setUploadState(DownloadStateConverter.fromOrdinal(_cursor.getInt(_cursorIndexOfThumbnailDownloadState)));
                    {
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfAudioState)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfAudioState);
                        }
                        _item.audioState = AudioStateConverter.fromOrdinal(_tmp);
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfAudioPlayingTime);
                        _item.playbackPosition = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageWidth);
                        _item.width = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfImageHeight);
                        _item.height = _tmpX;
                    }
                    {
                        final Integer _tmpX;
                        if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                            _tmpX = null;
                        } else {
                            _tmpX = _cursor.getInt(_cursorIndexOfRetryCount);
                        }
                        // retryCount is read from files_download_task_id, which updateRetryCount
                        // also writes.
                        _item.retryCount = _tmpX;
                    }
                    {
                        final String _tmpX;
                        _tmpX = _cursor.getString(_cursorIndexOfExtraData);
                        _item.extraData = _tmpX;
                    }
                    {
                        final int _tmpX;
                        _tmpX = _cursor.getInt(_cursorIndexOfMaxRetries);
                        _item.maxRetries = _tmpX;
                    }
                    _item2 = _item;
                } else {
                    _item2 = null;
                }
                final TransferItemHandle _item1;
                _item1 = new TransferItemHandle();
                // The handle wraps the item, or null when every column of the row was NULL.
                _item1.item = _item2;
                _result = _item1;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The finally block closes the cursor first and then releases the pooled query, as in
            // the other readers.
            _cursor.close();
            _statement.release();
        }
    }
}
