/*
 * Runs a phrase search across all conversations on the server and posts the hits on the event bus.
 * onRun sends the query through the Smack IQ manager, then buildPartyMap gathers the hits'
 * conversation ids and loads the matching local dialogs in one repository call. Each hit becomes a
 * DialogItem with a new conversation entry, plus the local dialog's view object and member when
 * one exists. A null response or any throwable ends in a SearchFailedEvent, and the job is never
 * retried.
 */
package mobi.melteren.ott.logic.jobs.search

import com.birbit.android.jobqueue.RetryConstraint
import de.greenrobot.event.EventBus
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.base.ConversationType2
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.search_in_all_conversations.SearchInAllConversationResponse
import mobi.melteren.ott.lib_chatcomponent.exceptions.IQErrorException
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.JobPriorities
import mobi.melteren.ott.provider.conversations.ConversationEntity
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.dialogs.DialogRepo
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType

class SearchInAllConversationJob(private val phrase: String) : BaseJob(JobPriorities.PRIORITY_HIGHEST) {

    override fun onAdded() {}

    @Throws(InterruptedException::class, IQErrorException::class, NotConnectedException::class)
    override fun onRun() {

        val response = SmackManager.getInstance().getIqManager().searchInAllConversations(phrase)
        if (response != null) {
            // Sized to the hit count, because every returned message adds exactly one result item.
            val resultList = ArrayList<DialogItem>(response.messsages.size)
            val map = buildPartyMap(response)

            for (item in response.messsages) {
                // Null when the conversation has no locally stored dialog; the hit is still kept,
                // just without dialog or member data.
                val dialog = map[item.convId]
                val dialogItem = DialogItem()
                // The field mapping is not one to one: the sender goes into body, the conversation
                // id into subject and the item's id into userId.
                val dialogBuilder = ConversationEntity
                        .Builder()
                        .setContent(item.body)
                        .setBody(item.from)
                        .setSubject(item.convId)
                        .setTimestamp(item.sendTime.toLong())
                        .setParticipantType(when (item.type) {
                            ConversationType2.CHANNEL -> ChatType.CHANNEL
                            ConversationType2.SINGLE -> ChatType.SINGLE
                            ConversationType2.GROUP -> ChatType.GROUP
                            ConversationType2.BOT -> ChatType.BOT
                        })
                        .setEventType(EventType.TEXT)
                        .setUserId(item.id)

                dialogItem.conversation = dialogBuilder.build()

                if (dialog != null) {
                    dialogItem.dialogVo = dialog.dialogVo
                    dialogItem.member = dialog.member
                }
                resultList.add(dialogItem)
            }

            EventBus.getDefault().post(SearchResultsEvent(phrase, resultList))
            return
        }

        // Reached only when the IQ call returned null; a thrown exception goes through
        // shouldReRunOnThrowable instead.
        EventBus.getDefault().post(SearchFailedEvent(phrase, Exception("NULL RESPONSE")))
    }

    // Maps each conversation id found in the results to its locally stored dialog.
    private fun buildPartyMap(response: SearchInAllConversationResponse): HashMap<String, DialogItem> {
        val conversationIdList = HashSet<String>()

        for (item in response.messsages) {
            Logger.log("item id :" + item.id + " - body:" + item.body + " - convId:" + item.convId)
            // The set drops duplicate conversation ids, so several hits in one conversation cause
            // a single lookup; a null convId throws here.
            conversationIdList.add(item.convId!!)
        }

        val dialogItemList = DialogRepo.getInstance().getDialogsByIds(*conversationIdList.toTypedArray())

        val toReturn = HashMap<String, DialogItem>()

        for (dialogViewObject in dialogItemList) {
            // Keyed by dialogKey, which onRun matches against each hit's convId.
            toReturn[dialogViewObject.dialogKey] = dialogViewObject
        }

        return toReturn
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {}

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        // Posts the failure before cancelling, so listeners hear about every error whatever the
        // run count.
        EventBus.getDefault().post(SearchFailedEvent(phrase, throwable))
        return RetryConstraint.CANCEL
    }
}
