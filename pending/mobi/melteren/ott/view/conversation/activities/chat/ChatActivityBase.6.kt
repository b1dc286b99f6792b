package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.jobs.transmit.events.TransmitEvent
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.messageactions.StickerFilter2
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.thread.SelectedChatUtils
import mobi.melteren.ott.view.main.MainFormatter
import mobi.melteren.ott.view.main.callslist.newdesign.callhistory.CallHistoryProfileActivity
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.LinkedTextBuilder
import mobi.melteren.ott.view.tools.ResourceUtils

// Shared base of the chat screens: message selection with its counters,
// and the reply bar shown above the text box.
abstract class ChatActivityBase : ConversationActivity(), ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, PollCallbacks, ChatHost, RecordViewCallback, TextBoxListener, BotPaneCallback, ConversationEventListener, EmojiStickerPopup.Listener {

    protected lateinit var textBox: ChatInputController
    private var dialog: AlertDialog? = null
    lateinit var conversationThreadFragment: ConversationThreadView
    protected var groupType: ChatType? = null
    @JvmField
    var conversationId: String? = null
    private lateinit var actionMode: ChatSelectionController
    @JvmField
    var selectionMode = false
    lateinit var bottomBar: ReplyView
    lateinit var bottomBar2: ConversationMenu
    lateinit var inputController: SearchNavigation
    private var pendingText: String? = null
    private var pendingText3: String? = null
    private var selectPosition: Int = 0
    private var pendingDialog: Boolean = false
    private val chatTitle: String = ""
    private var initialized2 = false
    override val roleType: GroupRole
        get() = conversationThreadFragment.loadState

    /**
     * Shows the reply bar for the given message. Channel members get a toast instead when the
     * message is outgoing, and the bar does not open. Callers must pass a non-null item; the `!!`
     * below throws otherwise.
     */
    fun showReply(baseViewModel: ConversationItem?) {
        if (MessageActions.isChannel(groupType) && conversationThreadFragment.isChannelMember) {
            if (baseViewModel!!.isOutgoing) {
                val text = ResourceUtils.getString(R.string.interactive_warn)
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
                return
            }
        }
        showInputBar()
        if (!initialized2) {
            hideKeyboardAtView()
        }
        // If search navigation is still attached, it is detached first. The text box takes its
        // place and stale search hits are dropped, so the reply bar never sits over search
        // results.
        if (inputController.isAttached) {
            showTextBox()
            refreshViews()
            inputController.isAttached = false
            inputController.foundIds.clear()
        }
        val replyView = bottomBar
        val activity: Activity = this.activity
        // Throws if `groupType` has not been set yet, so this must only run after the chat type is
        // known.
        val chatType = groupType!!
        // Read once into a local so the role checks below all use the same value of `loadState`.
        val roleType = this.roleType
        // Every reply field is reset before the bundle fills it. This keeps an image, colour or
        // body from a previous reply from carrying over when the new message lacks one.
        replyView.hasTitle = true
        replyView.label = baseViewModel!!.messageId
        replyView.titleText = baseViewModel.displayName
        replyView.bodyText = ""
        replyView.imageUrl = ""
        replyView.imageResId = -1
        replyView.backgroundColor = 0
        val bundle = MessageActions.buildReplyBundle(activity, baseViewModel)
        val body = bundle.getString("REPLY_BOTTOM_TEXT")
        bottomBar.bodyText = body
        // Only location and report events change the body text taken from the bundle. All other
        // types keep `REPLY_BOTTOM_TEXT` as is.
        val eventType = baseViewModel.eventType
        if (eventType != null) {
            when (eventType) {
                EventType.LOCATION -> {
                    bottomBar.bodyText = ResourceUtils.getString(R.string.send_you_a_location)
                }
                EventType.REPORT -> {
                    // `label` was set to the message id above, so the message id is what gets
                    // passed as the first argument here.
                    val bodyText = bottomBar.label
                    val formatGroupType = MainFormatter.formatGroupType(chatType)
                    val formattedBody = LinkedTextBuilder.build(
                        bodyText, body, formatGroupType,
                        baseViewModel.senderId, baseViewModel.displayName
                    )
                    bottomBar.bodyText = formattedBody
                }
                else -> { /* no-op */ }
            }
        }
        // `imageResId` and `backgroundColor` are read from keys that differ from what their names
        // suggest. `getInt` returns 0 when a key is missing or holds a non-int.
        bottomBar.imageUrl = bundle.getString("REPLY_IMAGE_URI")
        bottomBar.imageResId = bundle.getInt("REPLY_IMAGE_URI")
        bottomBar.backgroundColor = bundle.getInt("REPLY_IMAGE_RES_ID")
        // Viewers of a channel (member, visitor, none) get no title. In every other chat the title
        // is forced visible. For owners and admins of a channel it is left as it was.
        if (chatType == ChatType.CHANNEL || chatType == ChatType.CHANNEL_DIRECT || chatType == ChatType.CHANNEL_REPLY) {
            if (roleType == GroupRole.MEMBER || roleType == GroupRole.VISITOR || roleType == GroupRole.NONE) {
                bottomBar.titleView!!.visibility = View.GONE
            }
        } else {
            bottomBar.titleView!!.visibility = View.VISIBLE
        }
        bottomBar.bind(activity, ReplyView.sanitizeText(bottomBar.titleText),
            ReplyView.sanitizeText(bottomBar.bodyText), bottomBar.imageUrl)
        bottomBar.container!!.visibility = View.VISIBLE
        // The reply box runnable is posted 50 ms after the bar becomes visible instead of running
        // right away.
        Handler().postDelayed(ReplyView.ReplyBoxRunnable(bottomBar), 50)
        textBox.reset()
    }

    private fun getMessagePosition(messageId: String): Int {
        return conversationThreadFragment.getMessagePosition(messageId)
    }

    /**
     * A tap adds or removes the message from the selection only while the action mode is active
     * and `selectionMode` is off. Otherwise it only opens call history for call and missed-call
     * events.
     */
    override fun onEventSelected(viewObject: ConversationItem) {
        // The position is computed before the branch so the tapped row can be refreshed either
        // way.
        selectPosition = getMessagePosition(viewObject.messageId)
        if (!selectionMode) {
            pendingText3 = viewObject.messageId
        }
        if (actionMode.isActive && !selectionMode) {
            val conversationItemID = viewObject.messageId
            if (!SelectedChatUtils.getInstance().containsEvent(conversationItemID)) {
                SelectedChatUtils.getInstance().addEvent(conversationItemID, viewObject)
                // Adding and removing must stay symmetric: each counter raised here has a matching
                // -1 call in the removal branch. If they drift apart, the menu counts stop
                // matching the selection.
                updateCounters(viewObject, true)
                updateInteractiveCounter(viewObject, true)
                if (MessageActions.isChannel(groupType)) {
                    // Channel counters depend on the role. Owners count incoming replies, admins
                    // count incoming posts, and members count outgoing posts. Other roles count
                    // nothing.
                    when (roleType) {
                        GroupRole.OWNER -> if (MessageActions.isIncomingChannelReply(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addUnreadCount(1)
                        }
                        GroupRole.ADMIN -> if (MessageActions.isIncomingChannelPost(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addMissedCount(1)
                        }
                        GroupRole.MEMBER -> if (MessageActions.isOutgoingChannelPost(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addIncomingCount(1)
                        }
                        else -> { /* no-op */ }
                    }
                }
                actionMode.setActionTitle(SelectedChatUtils.getInstance().size())
            } else {
                SelectedChatUtils.getInstance().removeEvent(conversationItemID)
                pendingText3 = ""
                updateCounters(viewObject, false)
                updateInteractiveCounter(viewObject, false)
                actionMode.setActionTitle(SelectedChatUtils.getInstance().size())
                if (MessageActions.isChannel(groupType)) {
                    when (roleType) {
                        GroupRole.OWNER -> if (MessageActions.isIncomingChannelReply(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addUnreadCount(-1)
                        }
                        GroupRole.ADMIN -> if (MessageActions.isIncomingChannelPost(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addMissedCount(-1)
                        }
                        GroupRole.MEMBER -> if (MessageActions.isOutgoingChannelPost(MessageActions.getMessageViewType(viewObject))) {
                            SelectedChatUtils.getInstance().addIncomingCount(-1)
                        }
                        else -> { /* no-op */ }
                    }
                }
                // Deselecting the last message ends the action mode, so an empty selection never
                // keeps the header open.
                if (SelectedChatUtils.getInstance().isEmpty()) {
                    actionMode.finishActionMode()
                }
            }
            conversationThreadFragment.refreshItem(selectPosition)
            // The message menu is rebuilt after every toggle, because which actions are allowed
            // depends on the current selection counters.
            bottomBar2.updateMessageMenu(isGroup(), shouldShowReply(), isInteractive(),
                canPostMessage(), canSendMessage(), roleType,
                StickerFilter2.isStickerHidden(viewObject, textBox.emojiSticker))
        } else {
            val eventTypeId = MessageActions.getMessageViewType(viewObject).id
            if (eventTypeId == EventType.CALL || eventTypeId == EventType.MISSED_CALL) {
                val intent = Intent(activity, CallHistoryProfileActivity::class.java)
                intent.putExtra("KEY_CONTACT_USER_ID_STRING", conversationId)
                intent.putExtra("KEY_TIME_CALL", viewObject.timestamp)
                getHostActivity().startActivity(intent)
                overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
            }
        }
    }

    /**
     * Counts outgoing messages selected by a non-owner, non-admin in a group screen. The `this is
     * GroupConversationFragment` check limits this counter to the group subclass.
     */
    private fun updateInteractiveCounter(viewObject: ConversationItem, isAdd: Boolean) {
        val n = if (isAdd) 1 else -1
        if (MessageActions.isGroup(groupType) && this is GroupConversationFragment
            && !isOwnerOrAdmin() && viewObject.isOutgoing
        ) {
            SelectedChatUtils.getInstance().addPttCount(n)
        }
    }

    /**
     * A long press starts selection mode only when neither the action mode nor `selectionMode` is
     * active. Later long presses do nothing until the mode ends.
     */
    override fun onEventLongPressed(baseViewModel: ConversationItem) {
        if (!selectionMode) {
            pendingText3 = baseViewModel.messageId
        }
        if (!actionMode.isActive && !selectionMode) {
            if (!actionMode.isActive) {
                actionMode.isActive = true
                val conversationItemID = baseViewModel.messageId
                // The first message is registered with the same counters as a tap-add, before the
                // action mode starts, so the callback sees a selection of one.
                if (!SelectedChatUtils.getInstance().containsEvent(conversationItemID)) {
                    SelectedChatUtils.getInstance().addEvent(conversationItemID, baseViewModel)
                    updateCounters(baseViewModel, true)
                    updateInteractiveCounter(baseViewModel, true)
                    if (MessageActions.isChannel(groupType)) {
                        when (roleType) {
                            GroupRole.OWNER -> if (MessageActions.isIncomingChannelReply(MessageActions.getMessageViewType(baseViewModel))) {
                                SelectedChatUtils.getInstance().addUnreadCount(1)
                            }
                            GroupRole.ADMIN -> if (MessageActions.isIncomingChannelPost(MessageActions.getMessageViewType(baseViewModel))) {
                                SelectedChatUtils.getInstance().addMissedCount(1)
                            }
                            GroupRole.MEMBER -> if (MessageActions.isOutgoingChannelPost(MessageActions.getMessageViewType(baseViewModel))) {
                                SelectedChatUtils.getInstance().addIncomingCount(1)
                            }
                            else -> { /* no-op */ }
                        }
                    }
                    val position = getMessagePosition(baseViewModel.messageId)
                    conversationThreadFragment.refreshItem(position)
                    actionMode.startActionMode(actionMode.SelectionCallback(
                        roleType, getHeaderText(), isSpecialChat(), this
                    ))
                }
            }
        }
    }

    /**
     * The event may arrive off the main thread, so the dialog is shown through `runOnUiThread`.
     */
    fun onEvent(event: TransmitEvent) {
        activity.runOnUiThread {
            DialogUtils.showError(activity, event.getMessage())
        }
    }

    companion object {
        /**
         * Every message bumps exactly one type counter, and anything that is not text, report or
         * vote counts as a file. The sign of `n` must match the add or remove it comes from.
         */
        private fun updateCounters(viewObject: ConversationItem, isAdd: Boolean) {
            val n = if (isAdd) 1 else -1
            when (MessageActions.getMessageViewType(viewObject).id) {
                EventType.TEXT -> SelectedChatUtils.getInstance().addTextCount(n)
                EventType.REPORT -> SelectedChatUtils.getInstance().addImageCount(n)
                EventType.VOTE -> SelectedChatUtils.getInstance().addVideoCount(n)
                else -> SelectedChatUtils.getInstance().addFileCount(n)
            }
        }
    }
}
