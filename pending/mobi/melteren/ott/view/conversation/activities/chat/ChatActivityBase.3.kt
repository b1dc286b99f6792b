package mobi.melteren.ott.view.conversation.activities.chat

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import de.greenrobot.event.EventBus
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.bot.commands.BotCommandJob
import mobi.melteren.ott.logic.jobs.drafts.PendingMessageJob
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils
import mobi.melteren.ott.provider.conversations.ConversationRepository
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.bot.BotPanePopup
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.holders.EventCache
import mobi.melteren.ott.view.conversation.search.KeyboardUtils
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.main.ChatTypeFormatter
import mobi.melteren.ott.view.tools.ImagePathUtils
import mobi.melteren.ott.view.tools.LinkedTextBuilder
import mobi.melteren.ott.view.tools.ResourceUtils

import org.json.JSONException
import org.json.JSONObject

abstract class ChatActivityBase : ConversationActivity(), ComponentFragment.DialogHostCallback, ChatCallbacks,
        VoteCallbacks, PollCallbacks, ChatPanelCallbacks, RecordViewCallback, TextBoxListener, BotPaneCallback,
        ConversationEventListener, EmojiStickerPopup.Listener {

    lateinit var conversationThreadFragment: ConversationThreadView
    lateinit var bottomBar: ReplyView
    lateinit var toolbarHolder: ChatHeaderViewHolder
    lateinit var conversationId: String
    var groupType: ChatType? = null
    var selectionMode: Boolean = false

    protected lateinit var textBox: ChatInputController
    private lateinit var contentLayout: RelativeLayout
    private var botDialog: BotPanePopup? = null
    private var draftLoaded: Boolean = false
    private var pendingMessage: String? = null
    private var initialized: Boolean = false
    private var inputTouched: Boolean = false
    private var actionMode: ChatSelectionController? = null
    private var attachmentHelper: ForwardBottomSheet? = null
    private var keyboardHeight: Int = 0

    fun loadDraft(dialogItem: DialogItem?){
        // The flag is set before any null or empty check, so a draft is loaded at most once per
        // instance even if the first call had no dialog item.
        if (draftLoaded)
            return
        draftLoaded = true
        if (dialogItem == null)
            return
        val extra = dialogItem.extra ?: return
        if (extra.isEmpty())
            return
        try {
            // A JSONException here is logged and swallowed, so a bad pending message leaves
            // pendingMessage null and loading continues with the draft text.
            pendingMessage = dialogItem.metadata!!.pendingMessage
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val draftText = dialogItem.metadata!!.draftText
        val senderLabel = dialogItem.metadata!!.senderLabel
        if (draftText != null) {
            val activity = getHostActivity()
            textBox.getDefaultBox().setTextOnUiThread(activity, draftText)
            if (senderLabel != null && !senderLabel.isEmpty()) {
                bottomBar.setLabel(senderLabel)
                bottomBar.hasTitle = true
                // The summary lookup runs off the main thread; only the view updates are posted
                // back through runOnUiThread.
                object : Thread() {
                    override fun run() {
                        val repository = ConversationRepository.getInstance()
                        val summary = repository.getConversationSummary(senderLabel)
                        getHostActivity().runOnUiThread {
                            val replyView = this@ChatActivityBase.bottomBar
                            val context = getHostActivity()
                            // With no summary found the reply container is hidden and nothing is
                            // bound.
                            if (summary == null) {
                                replyView.container!!.visibility = View.GONE
                                return@runOnUiThread
                            }
                            replyView.container!!.visibility = View.VISIBLE
                            // Image and body fields are reset first so values from a previously
                            // shown reply do not carry over.
                            replyView.imageView!!.setImageBitmap(null)
                            replyView.titleText = summary.displayName
                            replyView.bodyText = summary.text
                            replyView.imageUrl = null
                            replyView.imageResId = 0
                            val type = summary.eventType
                            if (type != null) {
                                when (type) {
                                    EventType.LOCATION -> {
                                        var lat: String? = null
                                        var lon: String? = null
                                        try {
                                            // The location body is JSON; if parsing fails lat and
                                            // lon stay null and are still passed to
                                            // buildLocationUrl.
                                            val loc = JSONObject(summary.text)
                                            lat = loc.getString("LOCATION_LATITUDE")
                                            lon = loc.getString("LOCATION_LONGITUDE")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }

                                        replyView.imageUrl = ImagePathUtils.buildLocationUrl(lat, lon)
                                        replyView.bodyText =
                                                ResourceUtils.getString(R.string.send_you_a_location)
                                    }
                                    EventType.TEXT -> replyView.imageView!!.visibility = View.GONE
                                    EventType.IMAGE, EventType.GIF, EventType.VIDEO, EventType.STICKER -> {
                                        var thumbUri: Uri? = null
                                        // A thumbnail URL takes precedence over a local thumbnail
                                        // path.
                                        if (summary.thumbnailUrl != null) {
                                            thumbUri = Uri.parse(summary.thumbnailUrl)
                                        } else if (summary.thumbnailPath != null) {
                                            thumbUri = Uri.parse(summary.thumbnailPath)
                                        }
                                        if (thumbUri != null) {
                                            replyView.imageUrl = thumbUri.toString()
                                        }
                                    }
                                    EventType.FILE -> replyView.imageResId = R.drawable.ic_file_attach
                                    EventType.PUSH_TO_TALK -> replyView.imageResId = R.drawable.ic_ptt_play
                                    EventType.REPORT -> replyView.bodyText =
                                            LinkedTextBuilder.buildReportText(replyView.label, summary.text,
                                                    ChatTypeFormatter.format(summary.type),
                                                    summary.ownerId, summary.displayName)
                                    EventType.VOTE -> try {
                                        replyView.bodyText = PollUtils.PollDataParser(JSONObject(summary.text)).getSummary()
                                    } catch (e: JSONException) {
                                        Logger.error("Error in parsing poll data.", e)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            // bodyText is dereferenced with !!, so every path above must leave it
                            // non-null.
                            replyView.bind(context, replyView.titleText, replyView.bodyText!!, replyView.imageUrl)
                        }
                    }
                }.start()
                // The reply branch returns early, so applyPendingState is reached only for a draft
                // with no sender label.
                return
            }
            applyPendingState(false, conversationThreadFragment.isChannelMember)
        }
    }

    override fun onResume() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // actionMode is dereferenced with !!, so onResume expects the selection controller to be
        // set before resume whenever the event cache is empty.
        if (ConversationEventCache.getInstance().isEmpty)
            actionMode!!.finishActionMode()
        // A fresh emoji/sticker popup is built on every resume using the last known
        // keyboardHeight, which starts at 0.
        textBox.setEmojiSticker(EmojiStickerPopup(getHostActivity(), keyboardHeight))
        textBox.getEmojiSticker()?.setListener(this)
        textBox.getEmojiSticker()?.show()
        // The bot panel exists only for chat types ChannelRules allows; otherwise botDialog keeps
        // its previous value, possibly null.
        if (ChannelRules.hasBotPanel(groupType)) {
            botDialog = ChannelRules.createBotPanel(getHostActivity(), this)
        }

        textBox.getDefaultBox().initRecorder()
    }

    override fun onStop() {
        TransmitManager.getInstance().clearAll()
        conversationThreadFragment.also { f ->
            if (f.isRefreshing && groupType != null && groupType != ChatType.SINGLE) {
                onLeaveConversation()
            }

            if (f.conversationsLiveData != null)
                f.conversationsLiveData!!.removeObservers((f.activity as AppCompatActivity?)!!)

            f.getReplyRibbon().reset()

            if (f.getRecyclerView() != null)
                // Clearing the adapter detaches the list's views when the screen stops.
                f.getRecyclerView()!!.adapter = null

            if (f.getAudioRibbon() != null)
                f.getAudioRibbon()!!.playTrack()
        }

        if (attachmentHelper != null) {
            attachmentHelper!!.stopObserving()
            attachmentHelper = null
        }
        textBox.currentBox().also { b ->

            var text: String? = b.text
            var pendingConsumed = false
            // Text left in the box when the activity stops is sent rather than kept, as a reply
            // when the bottom bar carries a label.
            if (text!!.isNotEmpty()) {
                if (!bottomBar.label.isNullOrEmpty()) {
                    sendReply(text, bottomBar.label)
                    pendingConsumed = true
                } else if (!text.isEmpty()) {
                    sendReply(text, null)
                    pendingConsumed = true
                }
            }
            // The pending-message job is removed only when nothing was sent from the box; a send
            // above leaves the job and pendingMessage untouched.
            if (!pendingConsumed && !pendingMessage.isNullOrEmpty()) {
                JobDispatcher.removeJob(PendingMessageJob(groupType, conversationId))
                pendingMessage = null
            }
        }

        textBox.getEmojiSticker()?.dismiss()
        MyApplication.getInstance().pendingShare = null

        EventCache.getInstance().clear()

        textBox.getDefaultBox().pauseRecorder()
    }

    override fun insertEmoji(emojicon: Emojicon) {
        textBox.currentBox().insertEmoji(emojicon)
    }

    override fun onStickerSelected(i: Int, j: Int, l: Int, stickerCompleteID: String) {
        val isChannelMember = conversationThreadFragment.isChannelMember
        // A sticker sent while a reply is attached goes out as a reply, after which the pending
        // reply state is cleared.
        if (bottomBar.hasTitle) {
            sendStickerReply(i, j, l, stickerCompleteID, bottomBar.label)
            applyPendingState(false, isChannelMember)
        } else {
            sendSticker(i, j, l, stickerCompleteID)
        }
    }

    override fun onBackspace() {
        textBox.currentBox().deleteBackward()
    }

    override fun onInputTouched() {
        inputTouched = true
    }

    override fun onInputReleased() {
        textBox.clearText()
        textBox.hideSticker()
        hideInputPanels()
    }

    override fun onTouchStart() {
        textBox.clearText()
        textBox.hideSticker()
        hideInputPanels()
    }

    override fun onEmojiHidden() {
        onInputReleased()
        // The keyboard is hidden only when the emoji panel closed without the input being touched
        // first.
        if (!inputTouched) {
            hideKeyboardAtView()
        }
    }

    override fun onEmojiShown() {
        // inputTouched is consumed here, so it affects only the next emoji show after a touch.
        if (inputTouched) {
            hideKeyboard()
            inputTouched = false
        }
        if (textBox.isEmojiShowing) {
            textBox.hideAll()
        } else {
            dismissBot()
            // The click on the content layout is delayed by 200 ms, presumably so it happens after
            // the bot panel has been dismissed.
            MessageActions.runDelayed(Runnable { dispatchViewClick(this, contentLayout) }, 200)
        }
    }

    private fun hideInputPanels() {
        // Only one panel is closed per call: the emoji panel if showing, otherwise the bot panel.
        if (textBox.isEmojiShowing) {
            textBox.dismissEmoji()
        } else if (isBotDialogShowing()) {
            botDialog!!.dismiss()
        }
    }

    private fun dismissBot() {
        if (isBotDialogShowing()) {
            botDialog!!.dismiss()
            textBox.hideSticker()
        }
    }


    fun hideKeyboardAtView() {
        textBox.hideSticker()
        KeyboardUtils.toggleKeyboardFocus(getHostActivity(), toolbarHolder.toolbar)
    }

    override fun onActionSelected(commandText: String, command: String) {
        onInputReleased()
        hideKeyboard()
        textBox.getDefaultBox().hideEmojiKeyboard()
        JobDispatcher.addJob(BotCommandJob(conversationId, commandText, command))
    }

    override fun onHeightChanged(height: Int) {
        // The bot panel is shown, and the sticker height updated, only when a bot panel exists.
        val dialog = botDialog ?: return
        dialog.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0)
        textBox.setStickerHeight(height)
    }

    companion object {
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(getHostActivity())
    }
}
