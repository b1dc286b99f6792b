/*
 * Declares the Room queries for the report table: read every row, insert one or many, and delete
 * one.
 */
package mobi.melteren.ott.provider.report

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ReportDao {
    @Query(
        "SELECT * FROM REPORT"
    )
    abstract fun getAll(): List<mobi.melteren.ott.provider.report.ReportEntry>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg notifications: mobi.melteren.ott.provider.report.ReportEntry?)

    /**
     * REPLACE makes an entry whose primary key already exists overwrite the stored row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(notification: mobi.melteren.ott.provider.report.ReportEntry?)

    @Delete
    abstract fun delete(entry: mobi.melteren.ott.provider.report.ReportEntry?)
}
