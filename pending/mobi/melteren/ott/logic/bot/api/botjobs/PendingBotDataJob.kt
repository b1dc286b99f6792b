package mobi.melteren.ott.logic.bot.api.botjobs

import com.birbit.android.jobqueue.RetryConstraint
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.provider.report.ReportRepository

class PendingBotDataJob : BaseJob(JobPriorities.PRIORITY_HIGH) {

    override fun onAdded() {
    }

    override fun onRun() {
        val pendingData = ReportRepository.getAll()
        for (botData in pendingData) {
            ReportRepository.delete(botData)
            val name = botData.name
            val data = botData.data
            JobDispatcher.addJob(BotDataJob(name, data))
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    }

}
