/*
 * Runs a channel search for one query through the chat connection's IQ manager at higher priority
 * and posts the hits as a ChannelSearchResultEvent that also carries the query. Failures are
 * posted as AudioException and the job is cancelled without retry.
 */
package mobi.melteren.ott.logic.jobs.channel3

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager
import mobi.melteren.ott.lib_chatcomponent.exceptions.IQErrorException
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.jobs.channelsearch.event.AudioException
import mobi.melteren.ott.logic.jobs.channelsearch.event.ChannelSearchResultEvent

public class SearchInChannelsJob(private val mQuery: String) : BaseJob(JobPriorities.PRIORITY_HIGHER) {

    override fun onAdded() {

    }

    @Throws(InterruptedException::class, IQErrorException::class, NotConnectedException::class)
    override fun onRun() {
        val smackManager = SmackManager.getInstance()
        val channelSearchResponse = smackManager.iqManager.searchInChannels(mQuery)
        // A null response posts nothing at all, so subscribers get neither a result nor an error
        // event.
        if (channelSearchResponse != null) {
            EventBus.getDefault().post(ChannelSearchResultEvent(mQuery, channelSearchResponse.channelSearchItems))
        }
    }

    /**
     * Every throwable, NotConnectedException included, is posted as AudioException and never
     * retried.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        EventBus.getDefault().post(AudioException(throwable))
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
