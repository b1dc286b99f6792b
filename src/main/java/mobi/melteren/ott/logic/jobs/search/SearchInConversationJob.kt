/*
 * Searches one conversation for a phrase through the Smack IQ manager. It chooses the channel,
 * group or single query from the chat type. It then posts the found message and the matching
 * message id list on the event bus. Failures are cancelled with no retry.
 */
package mobi.melteren.ott.logic.jobs.search

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager
import mobi.melteren.ott.lib_chatcomponent.exceptions.IQErrorException
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchInConversationResult
import mobi.melteren.ott.provider.enums.ChatType

class SearchInConversationJob(private val groupType: ChatType, private val party: String, private val phrase: String) : BaseJob(JobPriorities.PRIORITY_HIGHEST) {
    /**
     * Fixed at 1, so only the first result page is ever requested.
     */
    private val page = 1

    override fun onAdded() {}

    @Throws(InterruptedException::class, IQErrorException::class, NotConnectedException::class)
    override fun onRun() {
        val response =  when (groupType) {
            ChatType.CHANNEL -> SmackManager.getInstance().getIqManager().searchInChannel(party, phrase, page)
            ChatType.GROUP -> SmackManager.getInstance().getIqManager().searchInGroup(party, phrase, page)
            ChatType.SINGLE -> SmackManager.getInstance().getIqManager().searchInSingle(party, phrase, page)
            else -> null
        }

        // Other chat types yield null, so nothing is posted and listeners get no reply.
        if (response != null) {
            EventBus.getDefault().post(SearchInConversationResult(response.foundMessage, response.messageIdList))
        }

    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {}

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Unlike the all-conversation search, no failure event is posted here.
        return RetryConstraint.CANCEL
    }
}
