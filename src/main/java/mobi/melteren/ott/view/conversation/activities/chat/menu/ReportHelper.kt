package mobi.melteren.ott.view.conversation.activities.chat.menu

import android.app.Activity
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.report.ReportReason
import mobi.melteren.ott.logic.jobs.report.requests.ReportJob
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.tools.ResourceUtils

/**
 * The "other" report of a conversation: the user writes the reason, which is sent with
 * REPORT_OTHER; an empty text sends nothing.
 */
object ReportHelper {

    @JvmStatic
    fun showCustomReport(activity: Activity, chatType: ChatType, conversationId: String) {
        val input = EditText(activity)
        AlertDialog.Builder(activity)
            .setTitle(ResourceUtils.getString(R.string.action_report))
            .setView(input)
            .setPositiveButton(ResourceUtils.getString(R.string.action_report)) { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    JobDispatcher.addJobInBackground(ReportJob(chatType, conversationId, ReportReason.REPORT_OTHER, text))
                }
            }
            .setNegativeButton(ResourceUtils.getString(R.string.cancel), null)
            .show()
    }
}
