/*
 * Folds a requested time range for one conversation into the stored windows, so that overlapping
 * ranges collapse into a single stored window. Each stored window that overlaps the request is
 * widened and merged into currentWindow, and the window held before it is deleted. A new window is
 * inserted only when nothing overlaps.
 */
package mobi.melteren.ott.logic.jobs.window

import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.provider.bean.ReportBean
import mobi.melteren.ott.provider.bean.WindowRepo
import kotlin.math.max
import kotlin.math.min

class WindowMerger(private val conversationId: String, private val startTime: Long, private val endTime: Long) {
    /**
     * Accumulates the merged window across the loop and is the value resolveWindow returns.
     */
    private var currentWindow: ReportBean? = null

    fun resolveWindow(): ReportBean? {
        val windows = WindowRepo.getByConvId(conversationId)

        // Stays true only if no stored window overlaps the request.
        var canInsert = true

        // Example: stored [10,20] and [30,40] with request [15,35]. The first window grows to
        // [10,35]. The second grows to [15,40], then absorbs the first to become [10,40], and the
        // first is deleted.
        for (window in windows) {
            val holdsFromAndLowerEqual = window.startTime <= startTime && window.endTime >= startTime
            val holdsToAndHigherEqual = window.startTime <= endTime && window.endTime >= endTime

            if ((startTime <= window.startTime && endTime >= window.startTime) && (startTime <= window.endTime && endTime >= window.endTime)) {
                // the db window lies entirely inside the new window
                Logger.f("db window is included in new window " + window.reportId)
                extendWindow(window, startTime, endTime)
                canInsert = false
            } else if (holdsFromAndLowerEqual && holdsToAndHigherEqual) {
                Logger.f("new window is in db window " + window.reportId)
                currentWindow = mergeWindows(window, currentWindow)
                canInsert = false
            } else if (holdsToAndHigherEqual) {
                Logger.f("new window is in left of db window " + window.reportId)
                extendWindow(window, fromTime = startTime)
                canInsert = false

            } else if (holdsFromAndLowerEqual) {
                Logger.f("new window is in right of db window " + window.reportId)
                extendWindow(window, toTime = endTime)
                canInsert = false

            } else {
                Logger.f("new window is not included in " + window.reportId)
            }
        }

        if (canInsert) {
            val reportBean = ReportBean.ReportBeanHolder().setUserId(conversationId).setStartTime(startTime).setEndTime(endTime).bean
            // Throws IllegalArgumentException when the built bean has empty data or a zero start
            // or end time.
            if (reportBean.data.isEmpty() || reportBean.startTime == 0L || reportBean.endTime == 0L) {
                throw IllegalArgumentException("userId must not be null " + reportBean.data + " * " + reportBean.startTime + " * " + reportBean.endTime)
            }
            Logger.f("new window is added to DB " + WindowRepo.insert(reportBean))
            currentWindow = reportBean
        }
        // By this point currentWindow has been set, either by the insert above or by a merge
        // inside the loop.
        Logger.f("Result window is ${currentWindow!!.reportId}")
        return currentWindow
    }

    /**
     * Widens window to cover fromTime and toTime, folds it into currentWindow, then persists the
     * result.
     */
    private fun extendWindow(window: ReportBean, fromTime: Long = window.startTime, toTime: Long = window.startTime) {
        window.startTime = min(window.startTime, fromTime)
        window.endTime = max(window.endTime, toTime)
        currentWindow = mergeWindows(window, currentWindow)
        WindowRepo.update(currentWindow)
    }

    /**
     * Unions the range of the previous currentWindow into window and deletes the previous one from
     * WindowRepo. A null or same-reportId currentWindow leaves window unchanged.
     */
    private fun mergeWindows(window: ReportBean, currentWindow: ReportBean?): ReportBean {
        Logger.f("Merge window ${currentWindow?.reportId} AND ${window.reportId}")
        if (currentWindow != null && currentWindow.reportId != window.reportId) {
            Logger.f("Merge window ${currentWindow.reportId} AND ${window.reportId}")
            window.startTime = min(window.startTime, currentWindow.startTime)
            window.endTime = max(window.endTime, currentWindow.endTime)
            WindowRepo.delete(currentWindow)
            Logger.f("deleted window is ${currentWindow.reportId}")
        }
        return window
    }

}
