package mobi.melteren.ott.view.conversation.activities.chat

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import de.greenrobot.event.EventBus
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule
import mobi.melteren.ott.logic.events.LogicEvent
import mobi.melteren.ott.logic.jobs.bot.event.BotKeyboardEvent
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentRequest
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentSummary
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentUnavailableEvent
import mobi.melteren.ott.logic.jobs.chat.PartyMessageKey
import mobi.melteren.ott.logic.jobs.payment.PaymentLauncher
import mobi.melteren.ott.logic.jobs.transmit.event.TransmitEvent
import mobi.melteren.ott.logic.playback.PlaybackManager
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.audioselector.AudioSelectorActivity
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.components.fileselector.FileSelectorActivity
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.bot.BotPanePopup
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog
import java.io.File
import java.io.IOException

abstract class ChatActivityBase : ConversationActivity(), ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, ChatEvents,
        PollCallbacks, RecordViewCallback, TextBoxListener,
        BotPaneCallback, ConversationEventListener, EmojiStickerPopup.Listener {

    private var loading = false

    protected lateinit var textBox: ChatInputController

    internal var initialized2 = false
    internal var isBlocked: Boolean = false
    var selectionMode = false
    private var initialized: Boolean = false

    private var botDialog: BotPanePopup? = null

    private var language: String? = null
    private var mainMenuId = 0

    var conversationId: String? = null

    private var pendingText3: String? = null
    private var pendingText: String? = null

    internal var groupType: ChatType? = null
    internal lateinit var bottomBar: ReplyView

    lateinit var toolbarHolder: ChatHeaderViewHolder

    internal var searchNavigation: SearchNavigation? = null

    /**
     * Bot keyboard event handler
     */
    fun onEvent(event: BotKeyboardEvent?) {
        // Events for every chat arrive on the shared bus; only those whose chatId equals this
        // conversation's id are handled, and a null id never matches.
        if (event == null || event.chatId == null || event.chatId != conversationId)
            return

        val keyboard = event.keyboard ?: return
        // EventBus may deliver on a background thread, so the popup is touched only on the UI
        // thread.
        activity.runOnUiThread {
            val rows = keyboard.rows
            // A keyboard with no rows, or an event that arrives before the bot popup exists, is
            // dropped without changing the panel.
            if (rows != null && rows.size > 0 && botDialog != null) {
                botDialog!!.showItems(rows, mainMenuId)
                toggleBotPanel()
            }
        }
    }

    fun toggleBotPanel() {

        // Acts as a toggle: a second call while the popup is showing closes it and resets the
        // input box instead of reopening it.
        if (botDialog!!.isShowing) {
            botDialog!!.dismiss()
            textBox.reset()
            return
        }
        // The emoji panel and the soft keyboard are closed first, so the bot popup is sized
        // against the layout height measured without them.
        if (textBox.isEmojiShowing) {
            textBox.dismissEmoji()
        }
        hideKeyboard()
        val screenHeight = measureLayoutHeight()
        ChannelRules.setHeight(botDialog!!, screenHeight)
    }

    /**
     * Unregisters before tearing down views, so a late bus event cannot reach the input box or
     * popup while they are being released.
     */
    public override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        textBox.hideAll()
        dismissBot()
        textBox.hideSticker()
        hideKeyboard()
        // The recorder is released last; this line assumes defaultBox is already set, or it
        // throws.
        textBox.defaultBox!!.releaseRecorder()
    }

    protected fun showHeader(header: String?, badge: Boolean) {
        if (!header.isNullOrEmpty()) {
            // Text is reshaped only when the language is exactly "fa"; a null language keeps the
            // raw header.
            val displayText = if (language == "fa")
                ViewUtils.toPersianDigits(header)
            else
                header
            val spannable = SpannableStringBuilder()
            spannable.append(displayText)
            spannable.setSpan(MessageActions.createAppFontSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            toolbarHolder.titleText!!.text = displayText
            toolbarHolder.titleText!!.visibility = View.VISIBLE
            // With a badge, the title gets 38dp of right padding so it does not run under the
            // badge image; the padding is not removed when badge is false.
            if (badge) {
                toolbarHolder.badgeImage!!.visibility = View.VISIBLE
                val paddingRight = ViewUtils.dpToPx(MyApplication.context, 38f).toInt()
                toolbarHolder.titleText!!.setPadding(0, 0, paddingRight, 0)
            }
        } else
            toolbarHolder.titleText!!.visibility = View.GONE
    }

    fun onEvent(event: PaymentSummary) {
        val paymentId = event.id
        val paymentAmount = event.name
        val modules = event.modules

        activity.runOnUiThread {
            // The 100 ms post lets the runOnUiThread work, such as closing the wait dialog, finish
            // before the next dialog or toast opens. The same delay is used in the payment and
            // forward handlers below.
            Handler().postDelayed({
                showPaymentOptions(event, paymentId, paymentAmount, modules)
            }, 100)
        }
    }

    fun onEvent(event: TransmitEvent) {
        activity.runOnUiThread { WaitDialog.getInstance().dismissDialog() }
    }

    fun onEvent(event: PaymentUnavailableEvent) {
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({ Toast.makeText(activity, ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show() }, 100)

        }

    }

    fun onEvent(event: PaymentRequest) {
        // The transaction id is saved before the UI work is posted, so it is already set when the
        // payment screen returns.
        pendingText = event.transId
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({
                val payload = event.requestPayJson
                val module = event.paymentModule

                // Only these two modules start a payment; any other module only closes the wait
                // dialog.
                if (module == PaymentModule.PARSIANMPL4FACTOR || module == PaymentModule.PARSIANMPL) {
                    PaymentLauncher.startPayment(activity, payload)
                }

            }, 100)

        }

    }

    fun onEvent(event: LogicEvent) {
        activity.runOnUiThread { WaitDialog.getInstance().dismissDialog() }
    }

    fun onEvent(event: ForwardException) {
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({ DialogUtils.showMessage(activity, event.message) }, 100)

        }
    }

    fun onEvent(event: PartyMessageKey) {
        activity.runOnUiThread {
            val fragment = conversationThreadFragment
            fragment.showMessage(event.messageId, event.timestamp)
        }
    }


    /**
     * Back is handled in priority order, and each step that applies consumes the press: first stop
     * an active recording, then leave selection mode, then close the emoji or bot panels, and only
     * then finish the activity.
     */
    override fun handleBack() {

        // Cached conversation events are cleared on every back press, even when a later step keeps
        // the activity open.
        ConversationEventCache.getInstance().clearEvents()
        val byTextBox = textBox.defaultBox!!

        if (byTextBox.stopRecorder())
            return

        if (selectionMode) {
            clearSelection()
            if (bottomBar.hasTitle) {
                // groupType must be set by the time a selection with a titled bar is cancelled, or
                // the !! throws.
                bottomBar.bindForGroup(activity, groupType!!, roleType)
            }
            selectionMode = false
            textBox.defaultBox!!.clearRecordingLock()
            pendingText3 = ""
            textBox.setActivity(activity)
            loading = false
            toolbarHolder.root!!.visibility = View.VISIBLE
            resume()
            toolbarHolder.setNavigationIconRes(R.drawable.ic_back_dark)
            return
        }

        if (textBox.isEmojiShowing || isBotDialogShowing()) {
            hidePanels()
            return
        }

        activity.finish()
        // The slide-right animation is set after finish() so it applies to this exit.
        overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }

        // The item is reported as handled so the superclass never sees it.
        if (item.itemId == R.id.action_checkable_items) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun openMediaCaption(requestCode: Int) {
        // The photo picker allows at most 10 items and is titled "send to" plus the header text;
        // its result comes back with request code 215.
        val i = Intent(hostActivity, MediaCaptionActivity::class.java)
        i.putExtra("KEY_PEER_PARTY", conversationId)
        i.putExtra("KEY_REQUEST_CODE", requestCode)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + headerText)
        startIntentForResult(i, 215)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    fun openAudioSelector() {
        val i = Intent(hostActivity, AudioSelectorActivity::class.java)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECT_MODE", 1)
        // Audio selection returns under request code 218 and file selection under 217, which tells
        // onActivityResult which picker replied.
        startIntentForResult(i, 218)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    fun openFileSelector() {
        val i = Intent(hostActivity, FileSelectorActivity::class.java)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECT_MODE", 1)
        startIntentForResult(i, 217)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    final override fun runDelayedTask(delay: Int) {
        // Seeking is done off the UI thread; the delay argument is passed on as the seek position.
        Thread { PlaybackManager.getInstance().seekTo(delay) }.start()
    }

    final override fun deleteMessages() {
        textBox.defaultBox!!.setRecordingDisabled()
        Thread { PlaybackManager.getInstance().stop() }.start()
    }

    final override fun sendFile(viewModel: ConversationItem) {
        textBox.defaultBox!!.setRecordingEnabled()
        // File checks and playback start run on a separate max-priority thread, off the UI thread.
        val playFile = Thread {
            val currentThread = Thread.currentThread()
            currentThread.priority = Thread.MAX_PRIORITY
            val fileUri = Uri.parse(viewModel.fileUri)
            // fileUri must have a path, or the !! throws on this worker thread rather than on the
            // UI thread.
            val f = File(fileUri.path!!)
            if (f.canRead()) {
                try {
                    PlaybackManager.getInstance().play(viewModel.conversationId)
                } catch (e: IOException) {
                    Logger.logError(e)
                }

            } else {
                // The file is gone from storage: the thread raises its priority again and reports it
                val foregroundThread = Thread.currentThread()
                foregroundThread.priority = Thread.MAX_PRIORITY
                MessageActions.notifyFileMissing(activity, viewModel.unreadCount)
            }
        }
        playFile.start()
    }
}
