package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.d
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.events.models.ShowToastEvent
import mobi.melteren.ott.logic.jobs.chat.ReplyModelsEvent
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair
import mobi.melteren.ott.logic.jobs.dialog.DialogMarkReadJob
import mobi.melteren.ott.logic.jobs.status.ConversationStatusJob
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.messageactions.StickerFilter2
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.holders.EventCache
import mobi.melteren.ott.view.conversation.holders.SelectedChatUtils
import mobi.melteren.ott.view.conversation.search.SearchBoxView
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.tools.ActivityNavigator

abstract class ChatActivityBase : ConversationActivity(),
  ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, PollCallbacks, ChatViewCallbacks,
  RecordViewCallback, TextBoxListener, BotPaneCallback, ConversationEventListener,
  EmojiStickerPopup.Listener {

  private var dialogShowing = false
  private var draftLoaded = false
  private var dialog: d? = null
  protected lateinit var textBox: ChatInputController
  internal var isBlocked = false
  lateinit var conversationThreadFragment: ConversationThreadView
  internal var initialized = false
  var selectionMode = false
  private var contentContainer: ViewGroup? = null
  private var initialized2 = false
  var conversationId: String? = null
  private val chatTitle: String? = null
  private var pendingText: String? = null
  internal var groupType: ChatType? = null
  internal lateinit var bottomBar: ReplyView
  internal lateinit var bottomBar2: ConversationMenu
  private lateinit var actionMode: ChatSelectionController
  internal lateinit var inputController: SearchNavigation

  private fun initConversationTextBoxView() {
    val activity: Activity = getHostActivity()
    val l: TextBoxListener = this
    val openFunction: (View) -> Unit = ::addViewToConversationTextBoxFrameLayout
    // The search box view is created once and reused; on reuse its tint, progress and text are
    // reset so an old query does not show.
    if (this.inputController.listener == null)
      this.inputController.listener = SearchBoxView(activity, l)
    else {
      this.inputController.listener!!.tintButtons()
      this.inputController.listener!!.setProgressVisibility(View.GONE)
      this.inputController.listener!!.clearText()
    }
    // The container holds a single view, so attaching the search box replaces the text box.
    openFunction(this.inputController.listener!!.rootView)
    hideKeyboardAtView()
  }

  private fun showTextBox() {
    addViewToConversationTextBoxFrameLayout(textBox.currentView())
  }

  private fun addViewToConversationTextBoxFrameLayout(view: View) {
    // Clearing first keeps exactly one child in the container; contentContainer must be set before
    // any caller runs or this throws.
    contentContainer!!.removeAllViews()
    contentContainer!!.addView(view)
  }

  final override fun isSearchActive(): Boolean {
    // Search needs both a group role other than NONE and an editable conversation.
    return getRoleType() != GroupRole.NONE && isEditable()
  }

  fun onEvent(event: ReplyModelsEvent) {
    // The cache is filled before the UI-thread block runs, so rebound rows can read the new reply
    // models.
    EventCache.getInstance().addAll(event.replyModels)
    getHostActivity().runOnUiThread {
      val replyModels = event.replyModels
      var max = 0
      var min = Int.MAX_VALUE
      // Every position returned by getIndexOf widens the min/max window, so one far-off match
      // enlarges the refreshed range.
      for ((key, _) in replyModels) {
        val position = getIndexOf(key)
        if (position > max) max = position
        if (position < min) min = position
      }
      // Both bounds still at their start values means no reply model matched a row, so nothing is
      // refreshed. A single match at position 0 also leaves both bounds unchanged there, so that
      // row is not refreshed either.
      if (min != Int.MAX_VALUE || max != 0) {
        // The range is inclusive of both ends: matches at positions 3 and 7 refresh 5 rows,
        // including the unchanged ones between them.
        val length = max - min + 1
        val thread = conversationThreadFragment
        if (thread.adapter != null) thread.adapter!!.notifyItemRangeChanged(min, length)
      }
    }
  }

  fun onEvent(event: ShowToastEvent) {
    getHostActivity().runOnUiThread {
      // The event value is parsed as an integer resource id; a non-numeric value throws
      // NumberFormatException on the UI thread.
      ActivityNavigator.showToast(getHostActivity(), Integer.parseInt(event.value))
    }
  }

  final override fun prepareOptionsMenu(menu: Menu) {
    bottomBar2.saveToMyCloud = menu.findItem(R.id.action_forward_to_me)
    bottomBar2.saveToGallery = menu.findItem(R.id.action_save_to_gallery)
    bottomBar2.addToStickers = menu.findItem(R.id.action_add_to_stickers)
    bottomBar2.forward = menu.findItem(R.id.action_forward)
    bottomBar2.imageShare = menu.findItem(R.id.action_share)
    bottomBar2.delete = menu.findItem(R.id.action_delete)
    bottomBar2.reply = menu.findItem(R.id.action_reply)
    bottomBar2.copy = menu.findItem(R.id.action_copy)

    // Save-to-cloud and add-to-stickers go to the overflow, while forward, delete, reply and copy
    // stay on the bar.
    bottomBar2.saveToMyCloud.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    bottomBar2.addToStickers.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    bottomBar2.forward.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    bottomBar2.delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    bottomBar2.reply.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    bottomBar2.copy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    val editable = isEditable()
    val showReply = shouldShowReply()
    val interactive = isInteractive()
    val postMessage = canPostMessage()
    val sendMessage = canSendMessage()
    val roleType = getRoleType()
    val emojiSticker = textBox.emojiSticker

    // Sticker hiding is only decided for a single selected message; with zero or several selected
    // the item stays visible.
    var hideStickers = false
    if (SelectedChatUtils.getInstance().size() == 1) {
      val base = SelectedChatUtils.getInstance().firstItem
      hideStickers = StickerFilter2.isStickerHidden(base, emojiSticker)
    }

    bottomBar2.updateMessageMenu(editable,
      showReply,
      interactive,
      postMessage,
      sendMessage,
      roleType,
      hideStickers)
  }

  final override fun refreshConversationThread() {
    conversationThreadFragment.refreshAdapter()
  }

  fun saveInstanceState(bundle: Bundle) {
    getHostActivity().saveState(bundle)
  }

  fun startIntentForResult(intent: Intent, requestCode: Int) {
    getHostActivity().startActivityForResult(intent, requestCode)
  }

  fun overrideTransition(enterAnim: Int, exitAnim: Int) {
    getHostActivity().overridePendingTransition(enterAnim, exitAnim)
  }

  // Stores the message shown at the current scroll position of the dialog.
  override fun onExit() {
    val thread = conversationThreadFragment

    val lastMessageId = conversationId
    var lastPosition: String? = null

    if (thread.adapter != null) {
      if (thread.adapter!!.itemCount > 0) {
        if (thread.layoutManager != null) {
          var last = thread.getLastVisiblePosition()
          val first = if (null == thread.layoutManager) -1 else thread.layoutManager!!.m()

          // When the list is scrolled to the very top, the first row is stored instead of the last
          // visible one.
          if (first == 0) last = first

          // A negative last position is clamped to 0 so getItem gets a valid index.
          val position = thread.adapter!!
            .getItem(if (last < 0) 0 else last) as ConversationItem?
          if (position != null) lastPosition = position.conversationId
        }
      }
    }

    Logger.log("!!! lastPosition in exit:$lastPosition")

    // The mark-read job is only queued when a conversation id is known; lastPosition may still be
    // null.
    if (null != lastMessageId)
      JobDispatcher.addJob(DialogMarkReadJob(lastMessageId, lastPosition))
  }

  open fun startSearch(query: String) {
    // Without a search view there is nothing to type into, so no state is changed.
    if (null == inputController.searchView) return
    if (bottomBar2.subscribe != null) bottomBar2.subscribe!!.expandActionView()
    initConversationTextBoxView()
    inputController.attached = true
    // Cleared so the next text-box setup runs again after search closes.
    initialized = false
    inputController.searchView!!.setQuery(query, true)
    // Found ids are cleared after the new query is set, so navigation starts from the results of
    // this query.
    inputController.foundIds.clear()
    bottomBar2.mute!!.setVisible(false)
  }

  open fun pause() {
    selectionMode = true
  }

  open fun resume() {
    selectionMode = false
  }

  protected open fun restoreTextBoxVisibility() {
    initialized = false
    showTextBox()
    // The reply bar is shown again only when it was open and no selection is in progress.
    if (bottomBar.isShow && !selectionMode) bottomBar.container!!.visibility = View.VISIBLE
  }

  fun sendConversationStatus() {
    JobDispatcher.removeJob(ConversationStatusJob(groupType, conversationId, !isBlocked))
  }

  final override fun isMessageHighlighted(messageId: String): Boolean {
    var thread = conversationThreadFragment
    // While highlighting is active, a message whose id equals chatTitle is never reported as
    // highlighted.
    if (thread.threadState.isHighlightActive && chatTitle == messageId) return false

    thread = conversationThreadFragment
    return thread.threadState.highlightedMessageId == messageId
  }

  final override fun replyToMessage(messageId: String, replyMessageId: String) {
    // Replying by tap is ignored while any messages are selected.
    if (SelectedChatUtils.getInstance().size() > 0) return

    conversationThreadFragment.scrollToSearchResult()
    conversationThreadFragment.scrollTracker.reset()

    // The id is added before scrolling or loading, so the target row is highlighted once it is
    // bound.
    conversationThreadFragment.threadState.highlightedIds.add(messageId)
    conversationThreadFragment.scrollToOrLoadMessage(replyMessageId)
  }

  fun onEvent(event: PartyMessagePair) {
    // Events for other conversations are ignored.
    if (event.party == conversationId) {
      val thread = conversationThreadFragment
      val sentId = event.messageId
      // A pending state is reset; otherwise the timestamp is pushed to Long.MAX_VALUE, presumably
      // so the reload from 0 includes the newest messages.
      if (thread.threadState.isPending) thread.threadState.reset()
      else thread.threadState.lastTimestamp = Long.MAX_VALUE
      thread.threadState.addMessageId(sentId)
      thread.loadConversationOnUi(0)
    }
  }

  final override fun onViewAttached(v: View) {
    addViewToConversationTextBoxFrameLayout(v)
  }

  final override fun onStart() {
    sendMediaFile(com.github.a.a.a_2.a().d(), "", FileType.PUSH_TO_TALK, null, false)
  }

  final override fun onStop() {
    releaseMedia()
    if (initialized2)
      hideKeyboard()

    // When a dialog is showing, it is dismissed on stop.
    if (null != dialog && dialogShowing) {
      dialog!!.dismiss()
      return
    }
  }

  final override fun onCancelled() {
    dismissAllPanels()
  }

  final override fun onPause() {
    val box = textBox
    box.defaultBox!!.finishRecording(box.activity as Activity)
  }

  final override fun handleSelectedChat() {
    // The reply is only shown for exactly one selected message, and the action mode then ends.
    if (SelectedChatUtils.getInstance().size() == 1) {
      showReply(SelectedChatUtils.getInstance().firstItem)
      actionMode.finishActionMode()
    }
  }
}
