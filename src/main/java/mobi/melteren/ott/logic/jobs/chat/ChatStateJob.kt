/*
 * Sends a chat state to one party through the ChatClient singleton at high priority. Any failure,
 * such as NotConnectedException, cancels the job without retry and posts no event, so a chat state
 * that cannot be sent is dropped.
 */
package mobi.melteren.ott.logic.jobs.chat

import com.birbit.android.jobqueue.RetryConstraint
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException
import mobi.melteren.ott.logic.connection.ChatClient
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities

class ChatStateJob(private val mParty: String, private val mChatState: ChatStateType) : BaseJob(JobPriorities.PRIORITY_HIGH) {

    override fun onAdded() {}

    @Throws(NotConnectedException::class)
    override fun onRun() {
        ChatClient.getInstance().sendMessage(this.mChatState, this.mParty)
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return RetryConstraint.CANCEL
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }
}
