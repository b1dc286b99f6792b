package mobi.melteren.ott.logic.bot.api.botjobs

import com.birbit.android.jobqueue.RetryConstraint
import mobi.melteren.ott.logic.bot.api.device.sender.BotApiSender
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.provider.report.ReportEntry
import mobi.melteren.ott.provider.report.ReportRepository

class BotDataJob : BaseJob {

    private val requestName: String
    private val requestData: String

    constructor(name: String, data: String) : super(JobPriorities.PRIORITY_HIGH) {
        this.requestName = name
        this.requestData = data
    }

    override fun onAdded() {
    }

    override fun onRun() {
        val request = BotDataRequest(requestName, requestData)
        BotApiSender.send(MyApplication.getContext(), request)
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        ReportRepository.insertAll(ReportEntry(requestName, requestData))
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    }
}
