/*
 * Supplies chat messages to a RecyclerView and works out three flags for each row when it is
 * bound: whether to show a date header, whether the row is the scroll target, and whether a group
 * message has the same sender as its neighbour. updateConversations diffs the new list against the
 * current items, rebuilds the map from message-id hash to position, and then swaps in the new
 * items. getItemViewType also writes into that map as rows are laid out. A bind can queue a
 * ChannelInfoJob for a forwarded message that has no name, and every bind reports the item's event
 * to EventReporter.
 */
package mobi.melteren.ott.view.conversation.holders

import android.app.Activity
import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.HashSet
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.chat.EventReporter
import mobi.melteren.ott.logic.jobs.FileMessageJob
import mobi.melteren.ott.logic.jobs.channel2.FetchVisitsJob
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob
import mobi.melteren.ott.provider.conversations.ConversationDiffCallback
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.view.components.list.BaseAdapter2
import mobi.melteren.ott.view.components.list.BaseViewHolder
import mobi.melteren.ott.view.conversation.loadmore.LoadMoreController
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.conversation.event.ConversationItemViewHolder

class ConversationAdapter(private val activity: Activity, private val chatView: ChatActivityBase, private val loadMoreController: LoadMoreController) : BaseAdapter2(activity) {

    /**
     * Holds forwardUserId values, not message ids, so a ChannelInfoJob is queued only once per
     * source while its key stays in the set.
     */
    val requestedMessageIds = HashSet<String>()
    /**
     * Set at the first scroll-target check made while totalCount > 0, and never reset to false
     * after that.
     */
    private var hasScrolledOnce = false
    /**
     * Maps messageId.hashCode() to an adapter position; getItemViewType fills it and
     * updateConversations rebuilds it.
     */
    private val messagePositions = SparseIntArray()
    /**
     * Empty until the first row reaches the scroll-target check; after that, only this message id
     * can be the target.
     */
    private var lastMessageId = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConversationRowFactory.createViewHolder(activity, chatView, inflater, parent, viewType) as RecyclerView.ViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Returns -1 when the list is empty or there is no item at this position; otherwise it
        // records the position before asking the factory for the view type.
        if (itemCount > 0 && getItem(position) != null) {
            (items[position] as ConversationItem).let {
                var hashCode = it.conversation.messageId.hashCode()
                messagePositions.put(hashCode, position)
                return ConversationRowFactory.getViewType(it)
            }
        } else {
            return -1
        }
    }

    override fun bindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        Logger.debug("onBindViewHolder position : $position")
        // Positions past the end are ignored, so getItem is never called out of range.
        if (position >= itemCount) {
            return
        }
        val conversationItem = getItem(position) as ConversationItem

        //-------------Get Add info--------------------
        if (!conversationItem.conversation.forwardUserId.isNullOrEmpty()) {
            // Keyed by the channel the message was forwarded from; the chat screen removes the key
            // when that channel's info arrives, so it can be requested again.
            if (conversationItem.conversation.forwardName.isNullOrEmpty() && !requestedMessageIds.contains(conversationItem.conversation.forwardUserId)) {
                requestedMessageIds.add(conversationItem.conversation.forwardUserId)
                val conversationInfoJob = ChannelInfoJob(
                        conversationItem.conversation.forwardUserId, false, false,
                        conversationItem.conversation.messageId)
                JobDispatcher.addJob(conversationInfoJob)
            }
        }
        //---------------------------------------------


        //------------ViewState----------------
        val viewState = ViewFlags()

        //Date Change
        var isVisible: Boolean
        val timestamp = conversationItem.timestamp
        // The last position always shows a date header; every other row is compared with the item
        // at position + 1.
        if (position == itemCount - 1) {
            isVisible = true
        } else {
            val previousItem = getItem(position + 1) as ConversationItem?

            if (previousItem != null) {
                val previousTimestamp = previousItem.timestamp

                val cal = Calendar.getInstance()!!
                cal.timeInMillis = timestamp
                val currentDay = cal[Calendar.DAY_OF_YEAR]

                cal.timeInMillis = previousTimestamp
                val beforeDay = cal[Calendar.DAY_OF_YEAR]

                // Only DAY_OF_YEAR is compared, in the default time zone: 23:50 and 00:10 on the
                // next day give different days, so the header is shown.
                isVisible = currentDay != beforeDay
            } else {
                isVisible = false
            }
        }
        viewState.visible = isVisible
        //-------------------

        //Scroll to bottom
        val messageId = conversationItem.conversation.messageId
        val totalCount = loadMoreController.totalCount
        // A row qualifies when it is the last of totalCount while nothing is loading, or when it
        // is the remembered lastMessageId. The first row to qualify is stored and is enabled only
        // if totalCount > 0; after that, only that message id is enabled.
        viewState.enabled = if ((!loadMoreController.isLoading && totalCount - 1 == position) || lastMessageId == messageId) {
            if (lastMessageId.isNotEmpty()) {
                lastMessageId == messageId
            } else {
                lastMessageId = messageId
                if (!hasScrolledOnce)
                    hasScrolledOnce = totalCount > 0
                hasScrolledOnce
            }
        } else {
            false
        }
        //--------------------------------

        //User Change
        val isChecked = if (position != (itemCount - 1) && position > 0 && conversationItem.participantType == ChatType.GROUP) {
            val beforeItem = getItem(position - 1) as ConversationItem?
            if (beforeItem != null) {
                val creatorChanged = conversationItem.conversation.peerUserId == beforeItem.conversation.peerUserId
                val isReport = beforeItem.eventType == EventType.REPORT
                // 15 minutes is 900000 ms. For example, a before item at 10:10 and this item at
                // 10:00 differ by 600000, so with the same peerUserId and no REPORT the flag is
                // set. A negative difference also passes.
                val shortDelay = beforeItem.timestamp - timestamp < (1000 * 60 * 15)
                creatorChanged && !isReport && shortDelay
            } else {
                false
            }
        } else {
            false
        }
        viewState.checked = isChecked
        //--------------------------------------------


        //---------ViewState vs tag--------------------
        conversationItem.tag = viewState
        // The flags travel on the item's tag, and viewState is replaced with the factory's row key
        // for this item.
        conversationItem.viewState = ConversationRowFactory.createRowKey(conversationItem)
        //---------------------------------------------


        //binding to the holder
        conversationItem.position = position
        super.bindViewHolder(holder, position)

        // Runs on every bind, so a row scrolled back into view reports its event again.
        EventReporter.getInstance().report(conversationItem.eventType, conversationItem.conversation.messageId)
    }

    fun updateConversations(modelList: List<ConversationItem>) {
        // The diff compares the current items with modelList, and items is replaced only after the
        // updates have been dispatched.
        val diffCallback = ConversationDiffCallback(items as List<ConversationItem>, modelList)
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)

        val addedItems = diffCallback.addedItems
        // Rebuilt from scratch so that positions match the modelList indices and entries for
        // removed messages are dropped.
        messagePositions.clear()
        for (index in modelList.indices) {
            val conversation = modelList[index]
            messagePositions.put(conversation.conversation.messageId.hashCode(), index)
        }
        if (addedItems.size > 0) {
            JobDispatcher.addJob(FetchVisitsJob(ArrayList(addedItems.map { it.messageId })))

            // The whole new list is scanned, not only the added items, and each finished
            // priority-2 video starts its own thread.
            for (conversation in modelList) {
                if (conversation.eventType == EventType.VIDEO && conversation.uploadState == DownloadState.FINISHED && conversation.priority == 2) {
                    Thread(ConversationRunnable(conversation)).start()
                }
            }
        }
        this.items.clear()
        this.items.addAll(modelList)
    }

    /**
     * Calls FileMessageJob.updateEncryptedFlag on a new thread with the item's unreadCount and
     * filePath.
     */
    private class ConversationRunnable(val conversation: ConversationItem) : Runnable {
        override fun run() {
            FileMessageJob.updateEncryptedFlag(conversation.unreadCount, conversation.filePath)
        }
    }

    fun getPositionForMessage(messageId: String): Int {
        // Returns -1 when the id is not mapped; ids with the same hashCode share one entry, and
        // the last one put wins.
        return messagePositions[messageId.hashCode(), -1]
    }

}
