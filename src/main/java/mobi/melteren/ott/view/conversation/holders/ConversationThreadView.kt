package mobi.melteren.ott.view.conversation.holders

import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.conversations.ConversationRepository
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventState
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.conversation.activities.chat.ChannelConversationFragment
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.connection.ReplyRibbon
import mobi.melteren.ott.view.conversation.holders.loading.LoadingController
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView
import mobi.melteren.ott.view.conversation.loadmore.LoadMoreController
import mobi.melteren.ott.view.ribbon.AudioRibbonView

/**
 * The message list of one chat screen: observes the chat's messages (newest first, so the list is
 * laid out from the bottom), keeps the scroll position and the highlighted message, and carries the
 * paging indicators and the connection and audio ribbons above the list.
 */
class ConversationThreadView private constructor(
    val activity: Activity,
    private val chatView: ChatActivityBase,
    private val conversationId: String?,
    private val listener: ConversationEventListener,
    private val chatTitle: String?,
    private val groupType: ChatType,
    val isRestricted: Boolean
) {
    val rootView: View = activity.layoutInflater.inflate(R.layout.conversation_thread_view, null, false)
    private val recyclerView: RecyclerView = rootView.findViewById(R.id.conversation_recycler_view)!!
    val layoutManager: LinearLayoutManager? = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
    private val loadMoreController = LoadMoreController()
    var adapter: ConversationAdapter? = ConversationAdapter(activity, chatView, loadMoreController)
    val loadingController = LoadingController(loadingRow(R.id.conversation_loading_top), loadingRow(R.id.conversation_loading_bottom))
    val threadState = ThreadState()
    val scrollTracker = ScrollTracker()
    var conversationsLiveData: LiveData<List<ConversationItem>>? = null
    var isRefreshing = false
        private set
    var unreadCount = 0
    private var role = GroupRole.NONE
    private var pendingMessageId: String? = null
    private var hasOlder = false
    private val ribbonFrame: FrameLayout = rootView.findViewById(R.id.conversation_ribbon_frame)!!
    private val replyRibbon = ReplyRibbon.create(activity, ribbonFrame)
    private val audioRibbon: AudioRibbonView? = conversationId?.let { AudioRibbonView.create(activity, ribbonFrame, it) }

    /** Group fragments read the paging indicators under this name. */
    val pagingIndicator: LoadingController
        get() = loadingController

    val state: ThreadState
        get() = threadState

    /** The user's role in this chat, as last set by the chat screen. */
    val loadState: GroupRole
        get() = role

    val isChannelMember: Boolean
        get() = role == GroupRole.MEMBER

    /**
     * Follows the first visible row while scrolling, so the screen can save and restore where the
     * user was.
     */
    inner class ScrollTracker {
        private var tracking = false
        var position = 0
            private set

        fun restore(position: Int) {
            this.position = position
            layoutManager!!.scrollToPosition(position)
        }

        fun start() {
            tracking = true
        }

        fun stop() {
            tracking = false
        }

        fun reset() {
            position = 0
        }

        internal fun onScrolled() {
            if (tracking) position = layoutManager!!.findFirstVisibleItemPosition()
            loadOlderAtTop()
        }
    }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollTracker.onScrolled()
            }
        })
        // A long press on a row starts selecting; while messages are selected a tap adds or removes its row.
        val gestures = GestureDetector(activity, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                rowAt(e)?.let { listener.onItemLongPressed(it) }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean =
                !ConversationEventCache.getInstance().isEmpty && rowAt(e)?.also { listener.onItemSelected(it) } != null
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = gestures.onTouchEvent(e)
        })
        refreshMessages()
    }

    private fun rowAt(e: MotionEvent): ConversationItem? =
        recyclerView.findChildViewUnder(e.x, e.y)?.let { adapter?.getItem(recyclerView.getChildAdapterPosition(it)) as? ConversationItem }

    private fun loadingRow(id: Int): LoadingView {
        val row = rootView.findViewById<View>(id)!!
        return LoadingView(row, row.findViewById<ProgressBar>(R.id.loading_progress)!!, row.findViewById<TextView>(R.id.loading_error_text)!!)
    }

    /** (Re)starts observing the chat's messages; every change is diffed into the list. */
    fun refreshMessages() {
        conversationsLiveData?.removeObservers(activity as LifecycleOwner)
        isRefreshing = true
        loadMoreController.isLoading = true
        // the rows with their sticker, sender and file; deleted ones are left out; a channel shows its
        // posts, or in its interactive mode its followers' replies
        val liveData = if (groupType != ChatType.CHANNEL) ConversationRepository.dao.observeByUserAndTypes(conversationId, arrayOf(EventState.DELETED))
            else ConversationRepository.dao.observeByUserTypesAndRoles(conversationId, arrayOf(EventState.DELETED), ConversationRepository.getChannelTypes((chatView as ChannelConversationFragment).isHideScroll))
        conversationsLiveData = liveData
        liveData.observe(activity as LifecycleOwner, Observer { items -> onConversationsLoaded(items ?: emptyList()) })
    }

    private fun onConversationsLoaded(items: List<ConversationItem>) {
        isRefreshing = false
        loadMoreController.isLoading = false
        loadMoreController.totalCount = items.size
        adapter?.updateConversations(items)
        pendingMessageId?.let { if (getMessagePosition(it) >= 0) scrollToOrLoadMessage(it) }
    }

    /**
     * The list is laid out from the bottom, so its last row is the oldest message: reaching it asks
     * the server for the page before it while older messages are known to exist.
     */
    private fun loadOlderAtTop() {
        val adapter = adapter ?: return
        val party = conversationId ?: return
        if (!hasOlder || loadMoreController.isLoading || adapter.itemCount == 0) return
        if (layoutManager!!.findLastVisibleItemPosition() < adapter.itemCount - 1) return
        val oldest = adapter.getItem(adapter.itemCount - 1) as ConversationItem
        loadMoreController.isLoading = true
        loadingController.updateStateWithAction(LoadingController.Position.TOP, LoadingView.State.LOADING, party, oldest.messageId)
        MessageActions.enqueueRetrieveJob(party, groupType, oldest.messageId, ArchiveRetrieveMode.DEFAULT)
    }

    /**
     * A page of the server archive was stored: the indicators go away, and hasOlder says whether
     * scrolling further up loads another page.
     */
    fun showArchive(hasOlder: Boolean, hasNewer: Boolean, startTime: Long, endTime: Long, mode: ArchiveRetrieveMode) {
        this.hasOlder = hasOlder
        loadMoreController.isLoading = false
        loadingController.hide(LoadingController.Position.TOP)
        loadingController.hide(LoadingController.Position.BOTTOM)
    }

    /** Group chats report their archive pages under this name. */
    fun onArchiveRetrieveResult(hasOlder: Boolean, hasNewer: Boolean, startTime: Long, endTime: Long, mode: ArchiveRetrieveMode) {
        showArchive(hasOlder, hasNewer, startTime, endTime, mode)
    }

    /**
     * The end of a 1:1 chat's archive chain (ChatArchiveJob's GroupMessageState): isActive says the
     * server has older messages. The event may come off the main thread.
     */
    fun updateMessageState(isActive: Boolean, createdAt: Long, updatedAt: Long) {
        activity.runOnUiThread { showArchive(isActive, false, createdAt, updatedAt, ArchiveRetrieveMode.DEFAULT) }
    }

    fun onNewMessagesLoaded(isArchived: Boolean, startTime: Long, endTime: Long) {
        loadMoreController.isLoading = false
        loadingController.hide(LoadingController.Position.BOTTOM)
    }

    /** A row swiped sideways opens the reply bar for its message and springs back. */
    fun attachSwipeToReply() {
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                refreshItem(position)
                val item = adapter?.getItem(position) as? ConversationItem ?: return
                chatView.showReply(item)
            }
        }).attachToRecyclerView(recyclerView)
    }

    fun setLoadState(role: GroupRole) {
        this.role = role
        refreshAdapter()
    }

    fun getRecyclerView(): RecyclerView? = recyclerView

    fun getReplyRibbon(): ReplyRibbon = replyRibbon

    fun getAudioRibbon(): AudioRibbonView? = audioRibbon

    fun hasSearchedMessageId(): Boolean = chatView.intent?.hasExtra("key_searched_message_id") == true

    fun getMessagePosition(messageId: String): Int = adapter?.getPositionForMessage(messageId) ?: -1

    /**
     * Scrolls to the message and highlights it; a message that is not in the list yet is scrolled
     * to once it arrives.
     */
    fun scrollToOrLoadMessage(messageId: String?) {
        if (messageId.isNullOrEmpty()) return
        val position = getMessagePosition(messageId)
        if (position < 0) {
            pendingMessageId = messageId
            conversationId?.let { MessageActions.enqueueArchiveJob(it, groupType, messageId) }
            return
        }
        pendingMessageId = null
        threadState.highlightedMessageId = messageId
        threadState.highlightedIds.add(messageId)
        recyclerView.scrollToPosition(position)
        refreshItem(position)
    }

    fun scrollToSearchResult() {
        scrollToOrLoadMessage(threadState.highlightedMessageId)
    }

    fun showMessage(messageId: String, timestamp: Long) {
        threadState.lastTimestamp = timestamp
        scrollToOrLoadMessage(messageId)
    }

    fun setPreviousFirstVisible(position: Int) {
        if (position >= 0) layoutManager!!.scrollToPositionWithOffset(position, 0)
    }

    fun getLastVisiblePosition(): Int = layoutManager!!.findLastVisibleItemPosition()

    fun refreshItem(position: Int) {
        if (position >= 0) adapter?.notifyItemChanged(position)
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    fun loadConversationOnUi(position: Int) {
        activity.runOnUiThread {
            refreshAdapter()
            recyclerView.scrollToPosition(position)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity, chatView: ChatActivityBase, conversationId: String?, listener: ConversationEventListener,
                        chatTitle: String?, groupType: ChatType, restricted: Boolean): ConversationThreadView =
            ConversationThreadView(activity, chatView, conversationId, listener, chatTitle, groupType, restricted)
    }
}
