package mobi.melteren.ott.view.conversation.activities.chat

import android.app.SearchManager
import android.content.Context
import android.view.Menu
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchInConversationResult
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchNavigationEvent
import mobi.melteren.ott.logic.jobs.files.download.GalleryHelper
import mobi.melteren.ott.logic.jobs.media.save.event.GallerySavedEvent
import mobi.melteren.ott.logic.jobs.media.save.event.ToastEvent
import mobi.melteren.ott.logic.jobs.search.SearchInConversationJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.chat.header.HeaderController
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.messageactions.SearchViewHelper
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils

abstract class ChatActivityBase :
    ConversationActivity(),
    ComponentFragment.DialogHostCallback,
    ChatCallbacks,
    VoteCallbacks,
    PollCallbacks,
    ChatHost,
    RecordViewCallback,
    TextBoxListener,
    BotPaneCallback,
    ConversationEventListener,
    EmojiStickerPopup.Listener {
    companion object {
        /**
         * jumpTo uses this fixed position when new search results arrive.
         */
        private const val LOAD_POSITION = 8
    }

    private var loading = false
    private var conversationItem: ConversationItem? = null
    protected lateinit var inputController: ChatInputController
    lateinit var conversationThreadFragment: ConversationThreadView
    internal var initialized = false
    var selectionMode = false
    private var contentContainer: ViewGroup? = null
    private var pendingText: String? = null
    var conversationId: String? = null
    internal var groupType: ChatType? = null
    internal lateinit var bottomBar2: ConversationMenu
    private var headerController: HeaderController? = null
    internal lateinit var searchNavigation: SearchNavigation

    fun onEvent(event: GallerySavedEvent) {
        GalleryHelper.showSavedToast(activity)
    }

    fun onEvent(event: ToastEvent) {
        // The dialog is shown on the UI thread because the event may come from a background
        // thread.
        activity.runOnUiThread { DialogUtils.showError(activity, event.message) }
    }

    override fun onStopRequested() {
        // Moving forward is allowed only while currentPosition is below both foundCount and
        // foundIds.size, so currentId() stays in range after the increment. With foundCount 5 and
        // four ids, position 4 is the last step that can advance.
        if (searchNavigation.currentPosition < searchNavigation.foundCount && searchNavigation.foundIds.isNotEmpty() && searchNavigation.currentPosition < searchNavigation.foundIds.size) {
            // The old match loses its highlight first, and its row is refreshed by position before
            // the index moves; doing this after the increment would refresh the wrong row.
            conversationThreadFragment.state.setHighlightedMessageId("")
            conversationThreadFragment.refreshItem(
                getMessagePosition(
                    searchNavigation.currentId()
                )
            )
            // currentPosition only changes after the old row is cleared, and only then are
            // listeners told and the new match scrolled to or loaded.
            searchNavigation.currentPosition++
            searchNavigation.notifyResultChanged()
            conversationThreadFragment.scrollToOrLoadMessage(searchNavigation.currentId())
        } else {
            searchNavigation.foundIds.size
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // groupType must be set before the menu is built, or the !! throws. Any type outside these
        // four inflates nothing, and the later bottomBar2.subscribe!! then throws.
        when (groupType!!) {
            ChatType.SINGLE -> {
                bottomBar2.activity.menuInflater.inflate(R.menu.menu_single_conversation, menu)
                // In every branch, subscribe holds the search item; its action view is used as the
                // SearchView below.
                bottomBar2.subscribe = menu.findItem(R.id.action_search_chat)
                bottomBar2.call = menu.findItem(R.id.action_call)
                bottomBar2.unsubscribe = menu.findItem(R.id.action_delete_chat)
                bottomBar2.mute = menu.findItem(R.id.action_mute_notification)
                bottomBar2.updateCallMenu()
                // The call item's action view is expected to be an ImageView; the cast throws for
                // any other view type.
                bottomBar2.call?.actionView?.let { actionView ->
                    (actionView as ImageView).setImageResource(R.drawable.ic_action_communication_call)
                    actionView.setOnClickListener(ConversationMenu.CallClickListener(bottomBar2))
                }
                bottomBar2.subscribe!!.title = ResourceUtils.getString(R.string.action_search_chat)
                bottomBar2.call!!.title = ResourceUtils.getString(R.string.action_call)
                bottomBar2.unsubscribe!!.title =
                    ResourceUtils.getString(R.string.action_delete_chat)
                bottomBar2.mute!!.title =
                    ResourceUtils.getString(R.string.action_mute_notification)
                ViewUtils.applyColor(
                    bottomBar2.call!!.icon,
                    UIThemeManager.getmInstance().icon_not_selected_color
                )
                bottomBar2.updateMuteMenu()
            }
            ChatType.GROUP -> {
                bottomBar2.activity.menuInflater.inflate(R.menu.menu_group_conversation, menu)
                bottomBar2.mute = menu.findItem(R.id.action_mute_notification)
                bottomBar2.subscribe = menu.findItem(R.id.action_search_chat)
                bottomBar2.join = menu.findItem(R.id.action_leave_and_delete)
                bottomBar2.leave = menu.findItem(R.id.action_clear_history)
                bottomBar2.mute!!.title =
                    ResourceUtils.getString(R.string.action_mute_notification)
                bottomBar2.subscribe!!.title = ResourceUtils.getString(R.string.action_search_chat)
                bottomBar2.join!!.title = ResourceUtils.getString(R.string.action_leave_and_delete)
                bottomBar2.leave!!.title = ResourceUtils.getString(R.string.action_clear_history)
            }
            ChatType.CHANNEL -> {
                bottomBar2.activity.menuInflater.inflate(R.menu.menu_channel_conversation, menu)
                bottomBar2.mute = menu.findItem(R.id.action_mute_notification)
                bottomBar2.subscribe = menu.findItem(R.id.action_search_chat)
                bottomBar2.report = menu.findItem(R.id.action_show_interactive_messages)
                bottomBar2.payment = menu.findItem(R.id.action_payment)
                bottomBar2.join = menu.findItem(R.id.action_leave_and_delete)
                bottomBar2.vote = menu.findItem(R.id.action_create_poll)
                bottomBar2.block = menu.findItem(R.id.action_report)
                bottomBar2.mute!!.title =
                    ResourceUtils.getString(R.string.action_mute_notification)
                bottomBar2.subscribe!!.title = ResourceUtils.getString(R.string.action_search_chat)
                bottomBar2.report!!.title =
                    ResourceUtils.getString(R.string.action_show_interactive_messages)
                bottomBar2.payment!!.title = ResourceUtils.getString(R.string.action_payment)
                bottomBar2.join!!.title =
                    ResourceUtils.getString(R.string.action_leave_and_delete_channel)
                bottomBar2.vote!!.title = ResourceUtils.getString(R.string.create_poll)
                bottomBar2.block!!.title = ResourceUtils.getString(R.string.action_report)
                ViewUtils.applyColor(
                    bottomBar2.vote!!.icon,
                    UIThemeManager.getmInstance().icon_not_selected_color
                )
            }
            ChatType.BOT -> {
                bottomBar2.activity.menuInflater.inflate(R.menu.menu_bot_conversation, menu)
                bottomBar2.mute = menu.findItem(R.id.action_mute_notification)
                bottomBar2.subscribe = menu.findItem(R.id.action_search_chat)
                bottomBar2.block = menu.findItem(R.id.action_report)
                bottomBar2.delete = menu.findItem(R.id.action_delete_chat)
                bottomBar2.leave = menu.findItem(R.id.action_clear_history)
                bottomBar2.leave!!.title = ResourceUtils.getString(R.string.action_clear_history)
                bottomBar2.mute!!.title =
                    ResourceUtils.getString(R.string.action_mute_notification)
                bottomBar2.subscribe!!.title = ResourceUtils.getString(R.string.action_search_chat)
                bottomBar2.delete.title = ResourceUtils.getString(R.string.action_delete_chat)
                bottomBar2.block!!.title = ResourceUtils.getString(R.string.action_report)
            }
            else -> {
            }
        }
        val manager = getHostActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The SearchView is taken from the search item, bound to this activity's searchable info,
        // then replaced with the view SearchViewHelper.attach returns. A null return from attach
        // throws here.
        searchNavigation.searchView = bottomBar2.subscribe!!.actionView as SearchView
        searchNavigation.searchView!!.setSearchableInfo(manager.getSearchableInfo(activity.componentName))
        searchNavigation.searchView =
            searchNavigation.searchView?.let {
                val view = SearchViewHelper.attach(activity, it)!!
                view.setOnSearchClickListener(SearchClickListener(this))
                view
            }
        searchNavigation.searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // On submit, the search box is cleared and a search job for this conversation is
                // started. initialized is set so the adapter refresh and jumpTo(0) reflect an
                // active search. conversationId must be non-null at this point.
                searchNavigation.searchBox!!.clear()
                JobDispatcher.addJob(SearchInConversationJob(groupType!!, conversationId!!, query))
                initialized = true
                conversationThreadFragment.refreshAdapter()
                searchNavigation.jumpTo(0)
                // Returning false lets SearchView run its default submit handling too.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Any edit to the query marks the search as not initialized until the next submit.
                initialized = false
                return false
            }
        })
        // When the SearchView detaches, the listener calls dismissSearch.
        searchNavigation.searchView!!.addOnAttachStateChangeListener(searchNavigation.AttachListener(this::dismissSearch))
        val imeOptions = searchNavigation.searchView!!.imeOptions
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening full-screen extract mode in
        // landscape, so the conversation stays visible while searching. The existing ime flags are
        // kept through the OR.
        val newImeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchNavigation.searchView!!.imeOptions = newImeOptions
        // If selection mode is already on when the menu is rebuilt, pause() is called.
        if (selectionMode) {
            pause()
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCancelRequested() {
        // Moving back stops at position 1, the first value set when results arrive, so positions
        // here start from 1 rather than 0.
        if (searchNavigation.currentPosition > 1 && searchNavigation.foundIds.isNotEmpty()) {
            conversationThreadFragment.state.setHighlightedMessageId("")
            conversationThreadFragment.refreshItem(
                getMessagePosition(
                    searchNavigation.currentId()
                )
            )
            searchNavigation.currentPosition--
            searchNavigation.notifyResultChanged()
            conversationThreadFragment.scrollToOrLoadMessage(searchNavigation.currentId())
        }
    }

    fun onEvent(event: SearchInConversationResult) {
        // Search results and navigation events may arrive off the main thread, so every view
        // change here is posted to the UI thread.
        activity.runOnUiThread {
            // The jump to LOAD_POSITION happens before foundCount and foundIds are replaced with
            // the new result.
            searchNavigation.jumpTo(LOAD_POSITION)
            searchNavigation.foundCount = event.position
            searchNavigation.foundIds = event.messageIds
            // event.position is used as the match count, and any count above zero starts
            // navigation at position 1. A count of zero or less leaves currentPosition unchanged
            // and shows the no-item text instead.
            if (event.position > 0) {
                searchNavigation.currentPosition = 1
                searchNavigation.notifyResultChanged()
            } else {
                val searchBox = searchNavigation.searchBox!!
                searchBox.findText!!.text = ResourceUtils.getString(R.string.no_item_found)
                searchBox.tintButtons()
            }
            // The first id is checked separately from the count, so an empty id list never indexes
            // messageIds[0], even if position is positive.
            if (event.messageIds.isNotEmpty()) {
                conversationThreadFragment.scrollToOrLoadMessage(event.messageIds[0].id)
            }
        }
    }

    fun onEvent(event: SearchNavigationEvent) {
        activity.runOnUiThread {
            handleSearchNavigation(event)
        }
    }

}
