/*
 * Holds a report's data string and its start and end times; ReportBeanHolder fills a fresh
 * instance through chained setters that each return the holder, and setUserId writes into data.
 */
package mobi.melteren.ott.provider.bean

class ReportBean {
    companion object

    class ReportBeanHolder {
        val bean: ReportBean = ReportBean()

        fun setUserId(userId: String) = apply { bean.data = userId }
        fun setStartTime(startTime: Long) = apply { bean.startTime = startTime }
        fun setEndTime(endTime: Long) = apply { bean.endTime = endTime }
    }

    var reportId = 0
        set(localEntryId) {
            field = localEntryId
        }
    var data: String = ""
    var startTime: Long = 0
    var endTime: Long = 0

}
