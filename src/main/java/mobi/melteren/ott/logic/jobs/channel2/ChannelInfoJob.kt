/*
 * Fetches a channel's info from the group web service at high priority, passes the response to
 * ChannelUpdater with the notify flag, then posts a ChannelMessageRequest on the default EventBus
 * carrying the channel id, forceRefresh, the response's public flag and messageId. Any throwable
 * is reported as ThrowableFailure and the job is cancelled without retry.
 */
package mobi.melteren.ott.logic.jobs.channel2

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import java.io.IOException
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.jobs.channel.ChannelMessageRequest
import mobi.melteren.ott.logic.jobs.channel.ThrowableFailure
import mobi.melteren.ott.logic.webservice.GroupServiceFacade

class ChannelInfoJob : BaseJob {
    private val forceRefresh: Boolean
    private val messageId: String
    private val notify: Boolean
    private val channelId: String

    /**
     * This constructor sets notify to true, whereas the next constructor defaults notify to false
     * when it is left out.
     */
    constructor(channelId: String) : this(channelId, true)

    constructor(mChannelId: String, notify: Boolean = false, forceRefresh: Boolean = false, messageId: String = "") : super(JobPriorities.PRIORITY_HIGH) {
        this.channelId = mChannelId
        this.notify = notify
        this.forceRefresh = forceRefresh
        this.messageId = messageId
    }

    // Like the single-argument constructor, but with notify turned off
    constructor(channelId: String, foo: Byte) : this(channelId, false)

    override fun onAdded() {

    }

    @Throws(IOException::class, WebserviceException::class)
    override fun onRun() {
        val channelInfoResponse = GroupServiceFacade.getChannelInfo(channelId)
        // The update runs before the post, so the request is only posted when both the fetch and
        // the update return without throwing.
        ChannelUpdater.updateChannels(notify, channelInfoResponse)

        EventBus.getDefault().post(
            ChannelMessageRequest(
                channelId,
                forceRefresh,
                channelInfoResponse.getmPublic(),
                messageId
            )
        )
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        EventBus.getDefault().post(ThrowableFailure(throwable))
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
