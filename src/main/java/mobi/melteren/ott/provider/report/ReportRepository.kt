/*
 * Passes report reads and writes straight to ReportDao, which is taken once from the application
 * database when the object first loads, so MyApplication must be initialised by then.
 */
package mobi.melteren.ott.provider.report

import mobi.melteren.ott.MyApplication

object ReportRepository {
    private val dao: ReportDao
    fun getAll(): List<ReportEntry?>? {
        return dao.getAll()
    }

    fun insertAll(bean: ReportEntry) {
        dao.insertAll(bean)
    }

    fun insert(bean: ReportEntry) {
        dao.insert(bean)
    }

    fun delete(bean: ReportEntry) {
        dao.delete(bean)
    }

    init {
        dao = MyApplication
            .getInstance().database.getReportDao()
    }
}
