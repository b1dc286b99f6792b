/*
 * Drives one open chat screen: it inflates the conversation layout, binds the header, the thread
 * of messages, the text box, the reply bar and the in-chat search, and routes every user action
 * and every job result back into those views. User input reaches the private send helpers, which
 * attach the pending reply when the reply bar holds one and then call the abstract send methods
 * that each subclass implements with its own jobs. Results of background jobs arrive through
 * EventBus onEvent methods, usually off the main thread, so most of them hop onto it with
 * runOnUiThread before touching views. Shared state is the reply bar's hasTitle and label, the
 * selectionMode flag, and the ConversationEventCache singleton holding the selected messages.
 * setupView must run before anything that reads textBox or conversationThreadFragment; onResume
 * registers with EventBus and builds the emoji popup, onStop stores the draft and read mark, and
 * only onDestroy unregisters.
 */
package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.app.Dialog
import android.app.SearchManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog as d
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.cocosw.bottomsheet.BottomSheet
import de.greenrobot.event.EventBus
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.componentsutils.ui.MediaUtils
import mobi.melteren.componentsutils.useragent.DisplayUtils
import mobi.melteren.componentsutils.useragent.UriPathResolver
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.files.FileUriUtils
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.PollUtils
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.JobDispatcher as JobHelper
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.ott.logic.event.LogicException
import mobi.melteren.ott.logic.jobs.channelsearch.event.PollPaymentCreatedEvent as LogicEvent
import mobi.melteren.ott.logic.events.models.ShowToastEvent
import mobi.melteren.ott.logic.group.events.JoinedGroupEvent
import mobi.melteren.ott.logic.h.models.JoinLinkResult
import mobi.melteren.ott.logic.jobs.bot.commands.BotCommandJob
import mobi.melteren.ott.logic.jobs.bot.event.BotKeyboardEvent
import mobi.melteren.ott.logic.jobs.channel.ChannelMessageRequest
import mobi.melteren.ott.logic.jobs.channel.DetailedFailure
import mobi.melteren.ott.logic.jobs.channel.NoDetailFailure
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentRequest
import ir.normebex.mpl.pecpayment.data.model.PaymentResult
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentSummary
import mobi.melteren.ott.logic.jobs.channelsearch.event.CheckPaymentModulesErrorEvent as PaymentUnavailableEvent
import mobi.melteren.ott.logic.jobs.chat.ConversationDeleteJob
import mobi.melteren.ott.logic.jobs.chat.PartyMessageKey
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair
import mobi.melteren.ott.logic.jobs.chat.ReplyModelsEvent
import mobi.melteren.ott.logic.jobs.chat.messages.edit.EditMessageJob
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchInConversationResult
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchNavigationEvent
import mobi.melteren.ott.logic.jobs.dialog.DialogMarkReadJob
import mobi.melteren.ott.logic.jobs.drafts.PendingMessageJob
import mobi.melteren.ott.logic.jobs.files.download.DownloadCompletedEvent
import mobi.melteren.ott.logic.jobs.files.download.DownloadException
import mobi.melteren.ott.logic.jobs.files.download.GalleryHelper
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.jobs.drafts.PendingMessageJob as ConversationTypeJob
import mobi.melteren.ott.logic.jobs.hashtag.events.HashTagClickEvent
import mobi.melteren.ott.logic.jobs.media.save.event.GallerySavedEvent
import mobi.melteren.ott.logic.jobs.media.save.event.ToastEvent
import mobi.melteren.ott.logic.jobs.messages.events.MessageLoadFailedEvent
import mobi.melteren.ott.logic.jobs.messages.events.MessageLoadedEvent
import mobi.melteren.ott.logic.jobs.payment.PaymentJob
import mobi.melteren.ott.logic.jobs.payment.PaymentLauncher
import mobi.melteren.ott.logic.jobs.payment.PaymentType
import mobi.melteren.ott.logic.jobs.payment.StartPaymentJob
import mobi.melteren.ott.logic.jobs.search.SearchInConversationJob as SearchHashTagJob
import mobi.melteren.ott.logic.jobs.search.SearchInConversationJob
import mobi.melteren.ott.logic.jobs.channel2.DialogMuteJob as ConversationStatusJob
import mobi.melteren.ott.logic.jobs.theme.events.ThemeAppliedEvent
import mobi.melteren.ott.logic.jobs.transmit.TransmitManager
import mobi.melteren.ott.logic.jobs.transmit.events.TransmitErrorEvent as TransmitEvent
import mobi.melteren.ott.logic.links.events.CallLinkEvent
import mobi.melteren.ott.logic.links.events.ChannelLinkEvent
import mobi.melteren.ott.logic.links.events.LinkErrorEvent
import mobi.melteren.ott.logic.links.events.PartyLinkEvent
import mobi.melteren.ott.logic.playback.PlaybackManager
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.conversations.ConversationRepository
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.provider.enums.ChatType as GroupType
import mobi.melteren.ott.view.components.audioselector.AudioSelectorActivity
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.components.fileselector.FileSelectorActivity
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.components.mediacaption.MediaCaptionActivity
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity as ConversationActivity
import mobi.melteren.ott.view.conversation.activities.ConversationViewBase
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder as HeaderController
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ConversationMode
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.chat.menu.HiddenMessages
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.MessageAction
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.ShareParser
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.Tuple
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions as ConversationRules
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController as MessageOperations
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.messageactions.SearchViewHelper
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.StickerMessageFilter as StickerFilter2
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.bot.BotPanePopup
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.emojisticker.emoji.emojicon.emoji.Emojicon
import mobi.melteren.ott.view.conversation.event2.ChatItemModel
import mobi.melteren.ott.view.conversation.forward.ForwardMapper
import mobi.melteren.ott.view.conversation.forward.ForwardType
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.holders.EventCache
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache as SelectedChatUtils
import mobi.melteren.ott.view.conversation.event2.ChatItemModel as ViewTypeModel
import mobi.melteren.ott.view.conversation.model.ConversationName
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.search.EditMessageView
import mobi.melteren.ott.view.conversation.search.KeyboardUtils
import mobi.melteren.ott.view.conversation.search.SearchBoxView
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerManager
import mobi.melteren.ott.view.settings.mainsettings.changebackground.ChangeBackgroundConversationActivity
import mobi.melteren.ott.view.tools.FadeUtils
import mobi.melteren.ott.view.main.ChatTypeFormatter
import mobi.melteren.ott.view.main.callslist.newdesign.callhistory.CallHistoryProfileActivity
import mobi.melteren.ott.view.newdesign.mainpage.MainPageManager
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.BottomSheetMenus
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ImagePathUtils
import mobi.melteren.ott.view.tools.LinkedTextBuilder
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.ArrayList
import mobi.melteren.ott.view.components.fragment.showFragment

/**
 * Abstract base for a single, group, channel or bot chat. It implements every callback interface
 * the text box, thread view, recorder, bot pane, polls and emoji popup use, so all of them call
 * back into this one object. Several getters cast this to ChannelConversationFragment when the
 * chat type is a channel, so a channel ChatType is expected to come with that subclass; a
 * different subclass would throw ClassCastException there. Subclasses supply the send methods,
 * openGroupInfo, refreshViews and isGroup.
 */
abstract class ChatActivityBase protected constructor(
    activity: BaseActivity,
    intent: Intent?,
    conversationId: String?,
    groupType: ChatType,
    scrollPosition: Int,
    chatTitle: String?
) : ConversationViewBase(activity), ComponentFragment.DialogHostCallback, ChatCallbacks, TextBoxListener,
    ConversationEventListener, RecordViewCallback, BotPaneCallback,
    PollCallbacks, VoteCallbacks, ChatActionListener, EmojiStickerPopup.Listener {
    /**
     * Id of the open chat. The init block passes it to SearchNavigation with a non-null assertion,
     * so constructing with a null id throws a NullPointerException at once.
     */
    @JvmField
    var conversationId: String?
    internal var groupType: ChatType
    /**
     * True after a search query is submitted; set back to false when the query text changes, when
     * a new search starts and when the text box is restored.
     */
    internal var initialized: Boolean = false
    /**
     * A saved scroll position to restore on open. setupView restores it when greater than zero,
     * and clearScrollPending zeroes it after the first MessageLoadedEvent so later loads keep the
     * user's own scroll.
     */
    var scrollPosition: Int = 0
        protected set
    /**
     * Read from the app preferences in setupView. When it equals "fa", the header title and the
     * poll totals show their digits through ViewUtils.toPersianDigits.
     */
    @JvmField
    var language: String? = null

    /**
     * The launching intent. setupView reads the searched message id from it and hands it on for
     * forwarded content; handleShareIntent removes its share-mode extra once the user answers, so
     * the prompt is not shown a second time.
     */
    internal val intent: Intent?
    private val chatTitle: String?

    private var attachmentHelper: ForwardBottomSheet? = null

    /**
     * Holds the toolbar views bound in setupView. Edit mode hides its container and swaps the
     * navigation icon; cancelEdit and handleBack make the container visible again.
     */
    @JvmField
    var toolbarHolder: ChatHeaderViewHolder
    /**
     * Selection controller for multi-select. Its active flag is set by a long press, and
     * onItemSelected only toggles selections while it is true.
     */
    private var actionMode: ChatSelectionController
    /**
     * Created in setupView; reading it earlier throws UninitializedPropertyAccessException, so
     * onResume, onStop and every input callback depend on setupView having run.
     */
    protected lateinit var textBox: ChatInputController

    /**
     * The reply bar. hasTitle together with label is the pending reply, and label is the id of the
     * message being answered, as showReply sets it. Every send path checks hasTitle, passes label
     * as replyTo and then clears the pair through applyPendingState.
     */
    internal var bottomBar: ReplyView
    /**
     * Search state: attached is true while the search box sits in place of the text box, and
     * foundIds holds the ids the last search returned.
     */
    internal var inputController: SearchNavigation
    /**
     * Holds the option-menu items found in onCreateOptionsMenu and the message-menu items found in
     * onPrepareMenu, so later code can retitle, hide or refresh them.
     */
    internal var bottomBar2: ConversationMenu
    /**
     * Starts as an empty string rather than null, so the first text send queues a
     * PendingMessageJob and sets it to null; that job is queued again only after a PaymentRequest
     * stores its url here.
     */
    private var pendingText: String? = ""
    /**
     * The separator line above the text box; it is always shown and hidden together with
     * contentContainer.
     */
    private var bottomBar3: View? = null
    /**
     * Root layout of the screen. The keyboard height is measured on it, and the sticker and bot
     * popups are anchored to its bottom edge.
     */
    private var contentLayout: RelativeLayout? = null
    /**
     * Frame that holds one input view at a time: addViewToConversationTextBoxFrameLayout removes
     * all children before adding, so the text box, the edit composer and the search box replace
     * each other.
     */
    private var contentContainer: ViewGroup? = null

    /**
     * Created in onResume only when ChannelRules.hasBotPanel is true for this chat type; it stays
     * null otherwise, which is why every bot method checks it first.
     */
    private var botDialog: BotPanePopup? = null

    private var messageComposer: ChatItemModel? = null
    private var currentItem: ConversationItem? = null
    /**
     * The message menu dialog built in onMessageClick.
     */
    private var dialog: d? = null
    /**
     * Guards onMessageClick against opening a second menu. It is set before the menu is built and
     * cleared on dismiss, on cancel, or when no menu item applies.
     */
    private var dialogShowing = false
    /**
     * True between pause() and resume(). While it is set, taps and long presses do not start a
     * selection, the message menu does not open, and handleBack leaves this mode before doing
     * anything else.
     */
    private var selectionMode = false

    /**
     * Built in setupView from ConversationThreadView.newInstance; most event handlers read it, so
     * they must not run before setupView.
     */
    lateinit var conversationThreadFragment: ConversationThreadView

    /**
     * Blocks editing and replying through isEditable and isReplyAllowed; sendConversationStatus
     * sends its negation.
     */
    @JvmField
    var isBlocked: Boolean = false
    /**
     * Makes loadDraft run once per screen. It is set before the null checks, so a first call with
     * no dialog item also stops any later load.
     */
    private var draftLoaded = false
    /**
     * Cleared by clearLoading when a message load completes or an edit starts.
     */
    internal var isLoading: Boolean = false

    private var savedText: String? = null
    /**
     * Pending message text taken from the draft metadata in loadDraft. onStop queues a
     * PendingMessageJob and clears it when the box was emptied, so a loaded draft that the user
     * erased is dropped.
     */
    private var pendingMessage: String? = null
    private var pendingCount = 0
    /**
     * Stays false in the code shown here, so measureLayoutHeight returns the stored keyboardHeight
     * and the edit and reply paths take their not-initialized branches.
     */
    private var initialized2 = false

    /**
     * Holds the request code the attach sheet last chose through setBottomOffset, which the sheet
     * then reads back with getBottomOffset to open the matching picker.
     */
    @JvmField
    var bottomOffset: Int = 0
    private var topOffset = 0
    /**
     * Height used for the sticker, emoji and bot panels. setupView seeds it from preferences or a
     * share of the screen, GlobalLayoutListener updates it whenever a positive height is measured,
     * and onResume passes it to a new EmojiStickerPopup.
     */
    private var keyboardHeight = 0
    /**
     * Id of the last message tapped or long pressed outside selection mode; it is reset to an
     * empty string when that message leaves the selection or when selection mode ends.
     */
    private var pendingText3: String? = ""

    /**
     * The constructor arguments must be stored before the helpers below are built, since each
     * helper reads this.conversationId and this.groupType.
     */
    init {
        this.intent = intent
        this.conversationId = conversationId
        this.scrollPosition = scrollPosition
        this.chatTitle = chatTitle
        this.groupType = groupType

        // Inflated with no parent and without attaching; setupView looks the views up in it later,
        // and rootView exposes it.
        mThisView = layoutInflater.inflate(R.layout.activity_conversation, null, false)
        bottomBar = ReplyView()
        bottomBar2 = ConversationMenu(activity, this.conversationId, this.groupType)
        actionMode = ChatSelectionController(activity, this.conversationId, this.groupType)
        toolbarHolder = ChatHeaderViewHolder(activity, this.groupType, this.conversationId)
        inputController = SearchNavigation(this.conversationId!!)
    }

    /**
     * Returns an empty string while the title view is not bound yet or holds no text. The result
     * appears in delete dialogs, the action-mode title and the "send to" titles of the pickers.
     */
    fun getHeaderText(): String {
        return if (toolbarHolder.titleText != null && toolbarHolder.titleText!!.text != null) toolbarHolder.titleText!!.text.toString() else ""
    }

    // Measures the content layout while it is shown, otherwise returns the stored height.
    fun measureLayoutHeight(): Int {
        // The result sizes the bot pane in onEvent(BotKeyboardEvent) and toggleBotPanel and the
        // sticker popup in showStickerPopup.
        return if (initialized2) {
            KeyboardUtils.getKeyboardHeight(
                contentLayout!!
            )
        } else keyboardHeight
    }

    /**
     * False when no bot panel exists for this chat type, so callers can use it without their own
     * null check.
     */
    private fun isBotDialogShowing(): Boolean
        = botDialog != null && botDialog!!.isShowing

    /**
     * Every chat that is not a group may post; a group needs a role other than NONE. For example a
     * group member who has left gets GroupRole.NONE here and false.
     */
    private fun canPostMessage(): Boolean {
        return !MessageActions.isGroup(groupType) || this.roleType != GroupRole.NONE
    }

    /**
     * True for single and group chats. For a channel it equals isHideScroll of the channel
     * subclass, so the cast only happens when the chat is a channel.
     */
    private fun isInteractive(): Boolean {
        return (MessageActions.isChannel(groupType)
                && (this as ChannelConversationFragment).isHideScroll) || groupType === ChatType.SINGLE || MessageActions.isGroup(groupType)
    }

    /**
     * True for every chat that is not a channel; for a channel it takes isHideScroll of the
     * channel subclass. shouldShowReply and onMessageClick use it as the reply default outside
     * groups.
     */
    private val isReadOnly: Boolean
        get() = !MessageActions.isChannel(groupType) || (this as ChannelConversationFragment).isHideScroll

    /**
     * Only OWNER and ADMIN count; a MEMBER, VISITOR or NONE role gives false.
     */
    private val isOwnerOrAdmin: Boolean
        get() = this.roleType === GroupRole.OWNER || this.roleType === GroupRole.ADMIN

    val rootView: View
        get() = mThisView

    protected val hostActivity: Activity
        get() = activity

    /**
     * roleType reads the thread view's loadState each time, so the role follows the latest
     * membership the thread loaded rather than a value kept here.
     */
    override fun getMemberRole(): GroupRole = roleType

    fun baseActivity(): Activity = activity

    /** Each chat screen sends through its own jobs; replyTo is the message id the send replies to. */
    abstract fun sendDraftMessage(text: String, replyTo: String?)

    /**
     * Called by sendText when a reply is pending; replyTo carries the reply bar's label, which is
     * a message id.
     */
    abstract fun sendTextMessage(text: String, replyTo: String?)

    /**
     * Called by sendText when no reply is pending.
     */
    abstract fun sendPlainText(text: String)

    /**
     * Called by onStickerSelected when a reply is pending; the three integers come from the
     * sticker picker unchanged.
     */
    abstract fun sendStickerMessage(emojiCodePoint: Int, packetId: Int, stickerId: Int, stickerCompleteID: String, replyTo: String?)

    abstract fun sendStickerWithoutQuote(emojiCodePoint: Int, packetId: Int, stickerId: Int, stickerCompleteID: String)

    /**
     * The private five-argument sendFileMessage chooses between this and sendFileMessageWithoutUrl
     * by whether a reply is pending; moveFile is the sendAsFile flag passed along.
     */
    abstract fun sendFileMessage(path: String?, caption: String, fileType: FileType?, replyTo: String?, transferParams: TransferParams?, moveFile: Boolean)

    abstract fun sendFileMessageWithoutUrl(path: String?, caption: String, fileType: FileType?, transferParams: TransferParams?, moveFile: Boolean)

    /**
     * Called from onActivityResult with the picked coordinates already turned into strings.
     */
    abstract fun sendLocationMessage(latitude: String, longitude: String, replyTo: String?)

    /** Opens the info page of the chat, reached by a tap on the header. */
    abstract fun openGroupInfo()

    /**
     * showReply calls this after it puts the text box back in place of the search box.
     */
    abstract fun refreshViews()

    abstract fun isGroup(): Boolean

    /** The bot button of the text box opens or closes the bot pane. */
    override fun onBotKeyboardClosed() {
        // Does nothing when no bot panel was created for this chat type.
        if (botDialog != null) toggleBotPanel()
    }

    /** Keeps the keyboard height current: measured whenever the root layout is laid out while the keyboard shows. */
    class GlobalLayoutListener(private val chat: ChatActivityBase) : android.view.ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs on every layout pass of the root. A zero height, such as while the keyboard is
         * closed, is ignored, so keyboardHeight keeps the last real value for the popups; before
         * setupView binds contentLayout it returns at once.
         */
        override fun onGlobalLayout() {
            val height = KeyboardUtils.getKeyboardHeight(chat.contentLayout ?: return)
            if (height > 0) chat.keyboardHeight = height
        }
    }

    companion object {
        /**
         * Adds or subtracts one on a counter of the shared selection cache by event type: TEXT
         * goes to the text count, REPORT to the image count, VOTE to the video count and every
         * other type to the file count. Adding and removing a message must use the same item so
         * the counts return to their start.
         */
        private fun updateCounters(viewObject: ConversationItem, isAdd: Boolean) {
            val n = if (isAdd) 1 else -1
            when (MessageActions.getMessageViewType(viewObject).eventType) {
                EventType.TEXT -> SelectedChatUtils.getInstance().addTextCount(n)
                EventType.REPORT -> SelectedChatUtils.getInstance().addImageCount(n)
                EventType.VOTE -> SelectedChatUtils.getInstance().addVideoCount(n)
                else -> SelectedChatUtils.getInstance().addFileCount(n)
            }
        }

        /**
         * Passed to SearchNavigation.jumpTo when search results arrive.
         */
        private const val LOAD_POSITION = 8

        /**
         * Stores the item first because handleMenuAction reads selectedItem and does nothing while
         * it is null.
         */
        @JvmStatic
        fun performAction(chat: ChatActivityBase, viewModel: ConversationItem?, item: CharSequence) {
            chat.selectedItem = viewModel
            handleMenuAction(chat, item)
        }

        @JvmStatic
        fun handleMenuAction(chat: ChatActivityBase, item: CharSequence) {
            if (chat.selectedItem != null) {
                when {
                    item == MessageAction.forward.value() -> {
                        MessageActions.shareMessage(chat.getActivityView() as Activity, chat.selectedItem!!, chat.chatType!!, chat.dialogId!!)
                    }
                    item == MessageAction.share.value() -> {
                        val viewModel = chat.selectedItem!!
                        MessageActions.shareFile(chat.getActivityView() as Activity, viewModel, chat.groupType)
                    }
                    item == MessageAction.copy.value() -> {
                        MessageActions.copyMessageText(chat.selectedItem)
                    }
                    item == MessageAction.delete.value() -> {
                        // The second argument is true for every role except MEMBER, so owners,
                        // admins and also visitors or NONE roles take that path in the delete
                        // dialog.
                        chat.messageOperations.showDeleteDialog(
                            chat.selectedItem,
                            chat.roleType != GroupRole.MEMBER,
                            chat.isSpecialChat(),
                            chat.getHeaderText()
                        )
                    }
                    item == MessageAction.add_sticker.value() -> {
                        ActivityNavigator.addToStickers(chat.getActivityView() as Activity, chat.selectedItem!!.packageId)
                    }
                    item == MessageAction.reply.value() -> {
                        chat.showReply(chat.selectedItem)
                    }
                    item == MessageAction.edit.value() -> {
                        val viewModel = chat.selectedItem!!
                        // Only TEXT, IMAGE, VIDEO, GIF and FILE can be edited, and only when the
                        // message is outgoing or an incoming channel post; every other case
                        // returns before the toolbar changes.
                        val model = MessageActions.getMessageViewType(viewModel)

                        when (model.eventType) {
                            EventType.TEXT,
                            EventType.IMAGE,
                            EventType.VIDEO,
                            EventType.GIF,
                            EventType.FILE -> {
                                if (model.directionType != DirectionType.OUT && !MessageActions.isIncomingChannelPost(model)) {
                                    return
                                }
                            }
                            else -> return
                        }

                        // Kept so onSendTrimmedText can queue the EditMessageJob for this message
                        // once the user confirms.
                        chat.editingMessageId = viewModel.messageId
                        // The header turns into an edit bar: the chat title block is hidden, the
                        // back icon becomes a close icon tinted with the unselected icon color,
                        // and the title reads the edit action in the app font.
                        chat.toolbarHolder.container!!.visibility = View.GONE
                        chat.toolbarHolder.toolbar!!.setNavigationIcon(R.drawable.ic_close_gray)
                        chat.toolbarHolder.toolbar!!.navigationIcon?.let {
                            ViewUtils.applyColor(it, UIThemeManager.getmInstance().icon_not_selected_color)
                        }
                        val titleSpannable = SpannableStringBuilder()
                        titleSpannable.append(ResourceUtils.getString(R.string.action_edit))
                        titleSpannable.setSpan(MessageActions.createAppFontSpan(), 0, titleSpannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        chat.toolbarHolder.toolbar!!.title = titleSpannable
                        chat.toolbarHolder.toolbar!!.setTitleTextColor(UIThemeManager.getmInstance().text_primary_new_design_color)
                        // The public isSelectionMode flag is separate from the private
                        // selectionMode used by taps and menus.
                        chat.isSelectionMode = true

                        // The text the user was typing is cleared from the box before the edit
                        // text is loaded; cancelEdit calls restoreText on the same panel
                        // afterwards.
                        chat.textBox.inputPanel!!.clearText()
                        if (chat.bottomBar.visible) {
                            chat.bottomBar.hide()
                        }

                        // When search was open, the search box is closed, its results are dropped
                        // and the search menu item collapses before the edit composer takes the
                        // input frame.
                        if (chat.inputController.attached) {
                            chat.hideKeyboardAtView()
                            chat.inputController.attached = false
                            chat.inputController.foundIds.clear()
                            chat.bottomBar2.collapseSearch()
                            if (!chat.initialized2) {
                                chat.clearMessages()
                            }
                        }

                        chat.clearLoading()
                        chat.textBox.editMode = ConversationMode.EDIT
                        // The default text box is replaced by an EditMessageView, and showTextBox
                        // puts that composer into the input frame.
                        chat.textBox.messageComposer = EditMessageView(chat.getActivityView() as Activity, chat)
                        chat.showTextBox()
                        chat.textBox.messageComposer!!.setText(viewModel.content)
                        // Keeps the starting text of the edit, read back from the text box after
                        // setText.
                        chat.extraText = chat.textBox.getText()
                        chat.editTypeModel = MessageActions.getMessageViewType(viewModel)

                        val editModel = chat.editTypeModel!!
                        val editText = viewModel.content
                        // Holds the text to load and whether the composer should show loading. For
                        // example an outgoing IMAGE with a null caption gives an empty string and
                        // true, while an outgoing TEXT gives its content and false.
                        val tupleEdit: Tuple<String, Boolean>? = if (editModel.directionType == DirectionType.OUT ||
                            MessageActions.isIncomingChannelPost(editModel)
                        ) {
                            when (editModel.eventType) {
                                EventType.TEXT -> Tuple<String, Boolean>(editText, false)
                                EventType.IMAGE,
                                EventType.VIDEO,
                                EventType.GIF,
                                EventType.FILE -> Tuple<String, Boolean>(editText ?: "", true)
                                else -> null
                            }
                        } else {
                            null
                        }

                        if (tupleEdit != null) {
                            val text: String = tupleEdit.first
                            val needsLoading: Boolean = tupleEdit.second
                            chat.textBox.reset()
                            val textBox = chat.textBox
                            if (textBox.messageComposer != null) {
                                textBox.messageComposer!!.setTextOnUiThread(chat.getActivityView() as Activity, text, needsLoading)
                            }
                            // The loading flag is set for media edits and cleared 30 ms later on
                            // the main thread.
                            chat.loading = needsLoading

                            Handler().postDelayed({
                                chat.loading = false
                            }, 30L)
                        }
                    }
                    item == MessageAction.forward_to_me.value() -> {
                        chat.messageOperations.sendToMyCloud(chat.selectedItem!!)
                    }
                    item == MessageAction.full_screen_gif.value() -> {
                        MessageActions.showVideoDialog(chat.getActivityView() as Activity, chat.selectedItem!!.filePath)
                    }
                    item == MessageAction.download_media.value() -> {
                        // Passes the item's unreadCount to notifyFileMissing for the download
                        // action.
                        MessageActions.notifyFileMissing(chat.getActivityView() as Activity, chat.selectedItem!!.unreadCount)
                    }
                }
            }
        }

        @JvmStatic
        fun cancelEdit(chat: ChatActivityBase) {
            chat.messageOperations.finishActionMode()
            chat.toolbarHolder.container!!.visibility = View.VISIBLE
            chat.resetToolbar()
            chat.isSelectionMode = false
            chat.textBox.inputPanel!!.restoreText()
            chat.restoreComposer()
        }

        @JvmStatic
        fun onHashTagClicked(chat: ChatActivityBase, event: HashTagClickEvent) {
            chat.startSearch(event.hashTag)
            JobHelper.addJob(SearchHashTagJob(chat.chatType!!, chat.dialogId!!, event.hashTag))
        }

        @JvmStatic
        fun openJoinLink(chat: ChatActivityBase, response: LookUpGroupJoinLinkResponse) {
            MessageActions.showGroupJoinDialog(chat.getActivityView() as Activity, response)
        }

        @JvmStatic
        fun prepareSearch(chat: ChatActivityBase) {
            chat.hideInputPanels()
            chat.inputController.clearResults()
            if (chat.bottomBar.visible) {
                chat.bottomBar.hide()
                chat.bottomBar.hiddenBySearch = true
            }
            chat.initConversationTextBoxView()
            chat.inputController.attached = true
        }

        @JvmStatic
        fun onAttachRequested(chat: ChatActivityBase, requestCode: Int) {
            // Request codes 172 and 173 are opened without the restriction check
            if (requestCode != 172 && requestCode != 173) {
                // For every other request code the options dialog replaces the caption screen
                // while MessageActions.canRecordAudio() is true. For example 215 with that check
                // true shows the dialog, while 172 opens the caption screen either way.
                if (MessageActions.canRecordAudio()) {
                    MessageActions.showOptionsDialog(chat.getActivityView() as Activity)
                    return
                }
                chat.openMediaCaption(requestCode)
                return
            }
            chat.openMediaCaption(requestCode)
        }

        @JvmStatic
        fun onToggleAttachPanel(chat: ChatActivityBase, show: Boolean) {
            if (MessageActions.canRecordAudio()) {
                MessageActions.showOptionsDialog(chat.getActivityView() as Activity)
                return
            }
            if (show) {
                chat.onAttachClicked()
                return
            }
            chat.hideInputPanels()
        }
    }

    /**
     * Built in setupView over the root view.
     */
    private var forwardBottomSheet: ForwardBottomSheet? = null

    /**
     * Set and read outside the code shown here.
     */
    internal var isActive = false

    /**
     * The user's name from preferences, read in setupView.
     */
    var myUsername: String? = null

    /**
     * Text the edit started with, stored when handleMenuAction opens an edit.
     */
    private var extraText: String? = null

    /** Gives the toolbar back its chat look after an edit: no edit title, the back arrow again. */
    private fun resetToolbar() {
        // A null title drops the edit title so setupToolbar can show the chat's normal toolbar
        // with the back arrow.
        toolbarHolder.toolbar?.title = null
        toolbarHolder.activity.setupToolbar(toolbarHolder.toolbar, true)
    }

    /** Puts the default text box back in place of the edit composer. */
    private fun restoreComposer() {
        // Setting the mode to DEFAULT comes first so restoreTextBoxVisibility puts the default box
        // into the frame.
        textBox.setMode(ConversationMode.DEFAULT)
        restoreTextBoxVisibility()
    }

    /**
     * Order matters here: the toolbar views are bound before the title click listener and the
     * tinting, the thread view is built before the text box that talks to it, and the reply stub
     * is inflated before the reply bar's views are looked up.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        contentLayout = mThisView.findViewById(R.id.root_relativeLayout)
        // These findViewById calls assert non-null, so the layout must contain each id or
        // setupView throws.
        val followLinearLayout: LinearLayout = mThisView.findViewById(R.id.root_reply_panel_layout)!!
        // Bind the toolbar views
        toolbarHolder.container = mThisView.findViewById(R.id.inside_toolbar_linearLayout)
        toolbarHolder.titleText = mThisView.findViewById(R.id.title_toolbar_textView)
        toolbarHolder.officialIcon = mThisView.findViewById(R.id.official_icon)
        toolbarHolder.avatar = mThisView.findViewById(R.id.logo_imageView)
        toolbarHolder.subtitle = mThisView.findViewById(R.id.subtitle_toolbar_textView)
        toolbarHolder.typingIndicator = mThisView.findViewById(R.id.typing_view_subtitle_toolbar)
        toolbarHolder.toolbar = mThisView.findViewById(R.id.toolbar)
        toolbarHolder.activity.setupToolbar(toolbarHolder.toolbar, true)
        // The reply panel lives in a ViewStub; its views do not exist until inflate() runs further
        // down.
        val replyPanelBinding: ViewStub = mThisView.findViewById(R.id.replyPanel_viewStub)!!
        forwardBottomSheet = ForwardBottomSheet(activity, mThisView)
        ChangeBackgroundConversationActivity.showChosenBackground(activity)
        language = AppPrefSetting.getInstance().language
        myUsername = AppPrefSetting.getInstance().userName
        // the chat shown, as the message menu's forward and the hashtag search read it
        dialogId = conversationId
        chatType = groupType
        contentContainer = mThisView.findViewById(R.id.conversation_text_box_frameLayout)
        bottomBar3 = mThisView.findViewById(R.id.line_separator_text_box)
        // Channels open with the input bar hidden; showReply shows it again when a reply is
        // started.
        if (MessageActions.isChannel(groupType)) hideInputBar()
        val titleContainer: View = toolbarHolder.container!!
        titleContainer.setOnClickListener { openGroupInfo() }
        conversationThreadFragment = ConversationThreadView.newInstance(activity as Activity, this, conversationId, this as ConversationEventListener, chatTitle, groupType, ChannelRules.isRestricted(groupType))

        mThisView.findViewById<FrameLayout>(R.id.conversation_thread_container_frame)?.addView(conversationThreadFragment.rootView)

        // The text box is built after the thread view and starts with recording off; its current
        // view is placed in the input frame.
        textBox = ChatInputController(activity, this, this, groupType!!)
        textBox.defaultBox!!.setRecordingOff()
        textBox.stickerView = mThisView.findViewById(R.id.popup_bottom_view)
        addViewToConversationTextBoxFrameLayout(textBox.currentView())

        // When the screen was opened to show a found message, the thread scrolls to it or loads it
        // using the intent's searched message id.
        if (conversationThreadFragment.hasSearchedMessageId()) {
            val searchedMessageID = intent!!.getStringExtra("key_searched_message_id")
            conversationThreadFragment.scrollToOrLoadMessage(searchedMessageID)
        }
        // Stored keyboard height, or a share of the screen when none is stored yet
        if (ViewUtils.isTablet(getHostActivity()))
            // A stored height of -1 means none was saved yet: a tablet then uses 0.6 of the screen
            // height and a phone 0.5 of the screen width, as DisplayUtils reports them.
            keyboardHeight = AppPrefSetting.getInstance().tabletHeight.let { (if (it == -1) DisplayUtils.getInstance().heightPercent(0.6f) else it) }
        else
            keyboardHeight = AppPrefSetting.getInstance().phoneHeight.let { (if (it == -1) DisplayUtils.getInstance().widthPercent(0.5f) else it) }
        // From here on every layout pass can refresh keyboardHeight.
        contentLayout!!.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        // The title, subtitle and typing indicator stay hidden until showHeader or the subclass
        // fills them.
        toolbarHolder.titleText!!.visibility = View.GONE
        toolbarHolder.subtitle!!.visibility = View.GONE
        toolbarHolder.typingIndicator!!.hide()
        toolbarHolder.typingIndicator!!.visibility = View.GONE

        replyPanelBinding.inflate()
        bottomBar.container = mThisView.findViewById(R.id.replyPanel_frameLayout)
        bottomBar.titleView = mThisView.findViewById(R.id.reply_top_textView)
        bottomBar.bodyView = mThisView.findViewById(R.id.reply_bottom_textView)
        bottomBar.imageView = mThisView.findViewById(R.id.reply_imageView)
        val icReplyImageView: ImageView = mThisView.findViewById(R.id.image_view_ic_reply)!!
        // The close button clears the pending reply with the fade animation; for a channel member
        // the input bar is hidden again afterwards.
        mThisView.findViewById<ImageButton>(R.id.close_reply_button)!!.setOnClickListener { applyPendingState(true, conversationThreadFragment.isChannelMember) }
        // Handles content forwarded into this chat through the launching intent.
        MessageActions.handleForwardedIntent(activity as Activity, intent, conversationId, groupType)
        // The reply bar is shown only when a pending reply survived, meaning hasTitle and a label
        // are set, and the screen is not in selection mode.
        if (!bottomBar.hasTitle || bottomBar.label == null || selectionMode) {
            bottomBar.container!!.visibility = View.GONE
        } else {
            bottomBar.bindForGroup(activity as Activity, groupType!!, roleType)
        }
        // When the selection controller is still active, action mode is started again with a new
        // callback for the current role and title.
        if (actionMode.active) actionMode.startActionMode(actionMode.ActionCallback(roleType, getHeaderText(), isSpecialChat(), this as ChatActionListener))

        // With a saved scroll position, the pending ConversationDeleteJob for this chat is removed
        // and the scroll tracker restores the position and starts; otherwise the tracker is
        // stopped.
        if (scrollPosition > 0) {
            onLeaveConversation()
            conversationThreadFragment.scrollTracker.restore(scrollPosition)
            conversationThreadFragment.scrollTracker.start()
        } else {
            conversationThreadFragment.scrollTracker.stop()
        }

        val eventBus = EventBus.getDefault()
        // Every other chat screen already registered with EventBus receives this;
        // onEvent(ConversationName) closes any screen whose id differs. This screen is not
        // registered until onResume and the name equals its own id anyway, so it is not closed by
        // its own post.
        eventBus.post(ConversationName(conversationId))

        ViewUtils.applyColor(icReplyImageView, UIThemeManager.getmInstance().accent_color)

        if (toolbarHolder.toolbar != null) {
            // Back and overflow icons are tinted, then the overflow icon is replaced by the
            // ic_option drawable, which that tint call does not touch.
            val backIcon = toolbarHolder.toolbar!!.navigationIcon
            val overflowIcon = toolbarHolder.toolbar!!.overflowIcon
            if (backIcon != null) ChatHeaderViewHolder.tintIcon(backIcon)
            if (overflowIcon != null) {
                ChatHeaderViewHolder.tintIcon(overflowIcon)
                toolbarHolder.toolbar!!.overflowIcon = ResourcesCompat.getDrawable(toolbarHolder.activity.resources, R.drawable.ic_option, toolbarHolder.activity.theme)
            }
            ViewUtils.applyColor(toolbarHolder.toolbar, UIThemeManager.getmInstance().primary_color)
        }
        ViewUtils.applyColor(toolbarHolder.titleText, UIThemeManager.getmInstance().text_primary_new_design_color)
        ViewUtils.applyColor(toolbarHolder.subtitle, UIThemeManager.getmInstance().subtitle_toolbar_color)
        toolbarHolder.typingIndicator?.setIndicatorColor(UIThemeManager.getmInstance().subtitle_toolbar_color)
        ViewUtils.applyColor(followLinearLayout, UIThemeManager.getmInstance().recycler_view_background_color)
        // Releases the shared video player so no player from an earlier screen keeps running.
        VideoPlayerManager.getInstance().release()
    }

    /**
     * Removes the queued ConversationDeleteJob for this chat; a null id makes it a no-op.
     * setupView calls it when a scroll position is restored, and onStop calls it while the thread
     * is refreshing a chat that is not single.
     */
    private fun onLeaveConversation() {
        val id = conversationId ?: return
        JobDispatcher.removeJob(ConversationDeleteJob(id, groupType))
    }

    fun handleShareIntent() {
        // Returns unless the intent carries the share-mode flag as true. Both buttons remove that
        // extra first, so a later call does not ask again; OK sends the shared content and Cancel
        // finishes the activity.
        if (intent == null || intent.extras == null || !intent.extras!!.getBoolean("key_is_share_mode", false)) return
        val onOkClicked = DialogInterface.OnClickListener { dialog, which ->
            intent.removeExtra("key_is_share_mode")
            sendSharedContent()
        }
        val onCancelClicked = DialogInterface.OnClickListener { dialog, which ->
            intent.removeExtra("key_is_share_mode")
            activity.finish()
        }
        Dialogs.showDialogNotCancelable(
                activity as Activity,
                ResourceUtils.getString(R.string.share),
                ResourceUtils.getString(R.string.are_you_wanna_send_to_here),
                ResourceUtils.getString(R.string.ok_cap),
                onOkClicked,
                ResourceUtils.getString(R.string.cancel), onCancelClicked
        )
    }

    /**
     * The reply state is cleared at once, so any send made while the bar animates goes out without
     * a reply. With delay the bar fades at 50 ms and hides at 500 ms; without it the bar hides
     * now. handleSelection true in a channel also hides the input bar.
     */
    private fun applyPendingState(delay: Boolean, handleSelection: Boolean) {
        bottomBar.hasTitle = false
        bottomBar.label = null
        if (delay) {
            // Animate the panel first, hide it once the animation is over
            Handler().postDelayed(Runnable { FadeUtils.fadeIn(bottomBar.container) }, 50)
            Handler().postDelayed(Runnable { bottomBar.hide() }, 500)
        } else {
            bottomBar.hide()
        }
        if (MessageActions.isChannel(groupType) && handleSelection) hideInputBar()
    }

    private fun getPathFromUri(uri: String): String {
        val androidUri = Uri.parse(uri)
        val path: String
        path = if (uri.startsWith("content:/")) {
            val resolved = UriPathResolver.getPath(getHostActivity(), androidUri)
            // Copy the content when no file path can be resolved
            if (resolved == null) FileUriUtils.copyUriToFile(getHostActivity(), androidUri) else resolved
        } else {
            File(androidUri.path!!).path
        }
        return path
    }

    /**
     * True only when a non-content URI points at the app's data directory or inside it.
     * canonicalPath resolves ".." and links before the check, and the separator is appended so
     * that with a data directory of /data/user/0/pkg the path /data/user/0/pkg/files/a matches
     * while /data/user/0/pkg2/a does not.
     */
    private fun isPrivateFileUri(uri: String): Boolean {
        if (uri.startsWith("content:/")) return false
        val path = Uri.parse(uri).path ?: return false
        val dataDir = File(getHostActivity().applicationInfo.dataDir).canonicalPath
        val canonical = File(path).canonicalPath
        return canonical == dataDir || canonical.startsWith(dataDir + File.separator)
    }

    /**
     * Set when the input is touched; onEmojiShown and onEmojiHidden read it to decide whether to
     * hide the keyboard.
     */
    private var inputTouched: Boolean = false

    /**
     * Restores a saved draft into the text box once. Without a dialog item, extra or non-empty
     * extra it returns, and without draft text nothing changes at all.
     */
    fun loadDraft(dialogItem: DialogItem?){
        if (draftLoaded)
            return
        draftLoaded = true
        if (dialogItem == null)
            return
        val extra = dialogItem.extra ?: return
        if (extra.isEmpty())
            return
        try {
            // The pending message is read from the metadata before the draft so onStop can tell
            // whether a draft existed.
            pendingMessage = dialogItem.metadata!!.pendingMessage
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val draftText = dialogItem.metadata!!.draftText
        val senderLabel = dialogItem.metadata!!.senderLabel
        if (draftText != null) {
            val activity = getHostActivity()
            textBox.defaultBox.setTextOnUiThread(activity, draftText)
            // A sender label makes the draft a reply: the label is the replied message's id,
            // stored at once so a send still carries it, while its summary is looked up on a
            // background thread and bound on the main thread.
            if (senderLabel != null && !senderLabel.isEmpty()) {
                bottomBar.label = senderLabel
                bottomBar.hasTitle = true
                object : Thread() {
                    override fun run() {
                        val repository = ConversationRepository.getInstance()
                        val summary = ConversationRepository.getConversationSummary(senderLabel)
                        getHostActivity().runOnUiThread {
                            val replyView = this@ChatActivityBase.bottomBar
                            val context = getHostActivity()
                            // When no summary is found the bar is hidden, but hasTitle and label
                            // stay set, so a send after this still carries the label.
                            if (summary == null) {
                                replyView.container!!.visibility = View.GONE
                                return@runOnUiThread
                            }
                            replyView.container!!.visibility = View.VISIBLE
                            // Image, url and icon are reset before the per-type branch so nothing
                            // of an earlier reply shows through.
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
                                            // A location's text is JSON holding its latitude and
                                            // longitude; when parsing fails both stay null and are
                                            // still passed to getImageUri.
                                            val loc = JSONObject(summary.text)
                                            lat = loc.getString("LOCATION_LATITUDE")
                                            lon = loc.getString("LOCATION_LONGITUDE")
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        }

                                        replyView.imageUrl = ImagePathUtils.getImageUri(lat, lon)
                                        replyView.bodyText =
                                                ResourceUtils.getString(R.string.send_you_a_location)
                                    }
                                    // Text replies show no image.
                                    EventType.TEXT -> replyView.imageView!!.visibility = View.GONE
                                    EventType.IMAGE, EventType.GIF, EventType.VIDEO, EventType.STICKER -> {
                                        var thumbUri: Uri? = null
                                        // A thumbnail url is preferred over a local thumbnail
                                        // path; with neither the image stays empty.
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
                                    // Report replies get a linked body built from the label, the
                                    // text, the formatted chat type, the owner and the display
                                    // name.
                                    EventType.REPORT -> replyView.bodyText =
                                            LinkedTextBuilder.build(replyView.label, summary.text,
                                                    ChatTypeFormatter.format(summary.type),
                                                    summary.ownerId, summary.displayName)
                                    // Poll replies show the poll summary; when the JSON cannot be
                                    // parsed the body keeps the plain text and the error is
                                    // logged.
                                    EventType.VOTE -> try {
                                        replyView.bodyText = PollUtils.PollDataParser(JSONObject(summary.text)).getSummary()
                                    } catch (e: JSONException) {
                                        Logger.error("Error in parsing poll data.", e)
                                    }
                                    else -> {
                                    }
                                }
                            }
                            replyView.bind(context, replyView.titleText, replyView.bodyText!!, replyView.imageUrl)
                        }
                    }
                }.start()
                return
            }
            // A draft without a reply label clears any reply state left in the bar.
            applyPendingState(false, conversationThreadFragment.isChannelMember)
        }
    }

    override fun onResume() {
        // onResume runs again each time the screen returns, so the check keeps the screen from
        // registering twice; it stays registered through onStop until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // With nothing selected any action mode still open is closed.
        if (ConversationEventCache.getInstance().isEmpty)
            actionMode!!.finishActionMode()
        // A new emoji and sticker popup is built each time with the current keyboard height, and a
        // new bot panel when the chat type has one.
        textBox.emojiSticker = EmojiStickerPopup(getHostActivity(), keyboardHeight)
        textBox.emojiSticker?.setListener(this)
        textBox.emojiSticker?.show()
        if (ChannelRules.hasBotPanel(groupType)) {
            botDialog = ChannelRules.createBotPanel(getHostActivity(), this)
        }

        // Paired with pauseRecorder in onStop and releaseRecorder in onDestroy.
        textBox.defaultBox.initRecorder()
    }

    override fun onStop() {
        // the user leaves the read conversation: its mark is stored and its unread count cleared
        onExit()
        // Clears every pending transmission in the TransmitManager.
        TransmitManager.getInstance().clearAll()
        conversationThreadFragment.also { f ->
            if (f.isRefreshing && groupType != null && groupType != ChatType.SINGLE) {
                onLeaveConversation()
            }

            if (f.conversationsLiveData != null)
                // The LiveData observers are removed and the adapter detached so the stopped
                // screen stops receiving list updates.
                f.conversationsLiveData!!.removeObservers((f.activity as AppCompatActivity?)!!)

            f.getReplyRibbon().reset()

            if (f.getRecyclerView() != null)
                f.getRecyclerView()!!.adapter = null

            if (f.getAudioRibbon() != null)
                // Calls playTrack on the audio ribbon when one exists.
                f.getAudioRibbon()!!.playTrack()
        }

        if (attachmentHelper != null) {
            attachmentHelper!!.stopObserving()
            attachmentHelper = null
        }
        // Whatever text is left in the current box is sent as a draft, with the reply label when
        // one is pending. For example "hi" with a pending reply on message m1 gives
        // sendDraftMessage("hi", "m1").
        textBox.currentBox().also { b ->

            var text: String? = b.text
            var pendingConsumed = false
            if (text!!.isNotEmpty()) {
                if (!bottomBar.label.isNullOrEmpty()) {
                    sendDraftMessage(text, bottomBar.label)
                    pendingConsumed = true
                } else if (!text.isEmpty()) {
                    sendDraftMessage(text, null)
                    pendingConsumed = true
                }
            }
            // A draft loaded but emptied from the box is dropped by the pending-message job; a
            // draft kept above leaves pendingMessage untouched.
            if (!pendingConsumed && !pendingMessage.isNullOrEmpty()) {
                JobDispatcher.addJob(PendingMessageJob(groupType, conversationId))
                pendingMessage = null
            }
        }

        // The popup and the app-wide pending share are dropped, and the reply-model cache filled
        // by ReplyModelsEvent is cleared.
        textBox.emojiSticker?.dismiss()
        MyApplication.getInstance().pendingShare = null

        EventCache.getInstance().clear()

        // Recording pauses here and is set up again in onResume.
        textBox.defaultBox.pauseRecorder()
    }

    override fun insertEmoji(emojicon: Emojicon) {
        // The emoji goes into whichever box is current, default or edit.
        textBox.currentBox().insertEmoji(emojicon)
    }

    /**
     * With a pending reply the sticker is sent through sendStickerMessage with the label and the
     * reply is then cleared; otherwise it is sent without a quote.
     */
    override fun onStickerSelected(i: Int, j: Int, l: Int, stickerCompleteID: String) {
        val isChannelMember = conversationThreadFragment.isChannelMember
        if (bottomBar.hasTitle) {
            sendStickerMessage(i, j, l, stickerCompleteID, bottomBar.label)
            applyPendingState(false, isChannelMember)
        } else {
            sendStickerWithoutQuote(i, j, l, stickerCompleteID)
        }
    }

    override fun onBackspace() {
        // Backspace from the emoji keyboard deletes in the current box.
        textBox.currentBox().deleteBackward()
    }

    override fun onInputTouched() {
        inputTouched = true
    }

    /**
     * Clears the text box state, hides the sticker view and closes the emoji or bot panel.
     */
    override fun onInputReleased() {
        textBox.clearText()
        textBox.hideSticker()
        hideInputPanels()
    }

    /**
     * Does the same three steps as onInputReleased.
     */
    override fun onTouchStart() {
        textBox.clearText()
        textBox.hideSticker()
        hideInputPanels()
    }

    override fun onEmojiHidden() {
        // The keyboard is hidden only when the input was not touched, so a touch that opened the
        // keyboard keeps it.
        onInputReleased()
        if (!inputTouched) {
            hideKeyboardAtView()
        }
    }

    override fun onEmojiShown() {
        // A touch on the input is answered by hiding the keyboard once and clearing the flag. A
        // second press while emoji is showing hides everything; otherwise the bot pane closes and
        // the sticker popup opens 200 ms later at the bottom of the root.
        if (inputTouched) {
            hideKeyboard()
            inputTouched = false
        }
        if (textBox.isEmojiShowing) {
            textBox.hideAll()
        } else {
            dismissBot()
            MessageActions.postDelayed(Runnable { showStickerPopup(contentLayout!!) }, 200)
        }
    }

    /**
     * Closes at most one panel: the emoji panel is checked first, the bot pane only when emoji is
     * not showing.
     */
    fun hideInputPanels() {
        if (textBox.isEmojiShowing) {
            textBox.dismissEmoji()
        } else if (isBotDialogShowing()) {
            botDialog!!.dismiss()
        }
    }

    /**
     * Only acts while the bot pane is showing, and then also hides the sticker view.
     */
    private fun dismissBot() {
        if (isBotDialogShowing()) {
            botDialog!!.dismiss()
            textBox.hideSticker()
        }
    }


    /**
     * Hides the sticker view and moves keyboard focus away through the toolbar.
     */
    fun hideKeyboardAtView() {
        textBox.hideSticker()
        KeyboardUtils.toggleKeyboardFocus(getHostActivity(), toolbarHolder.toolbar)
    }

    /**
     * A chosen bot command closes the input panels and keyboard, resets the emoji button and
     * queues a BotCommandJob with the command text and command.
     */
    override fun onActionSelected(commandText: String, command: String) {
        onInputReleased()
        hideKeyboard()
        textBox.defaultBox.resetEmoji()
        JobDispatcher.addJob(BotCommandJob(conversationId, commandText, command))
    }

    /**
     * Does nothing without a bot pane. Otherwise the pane is shown again at the bottom of the root
     * and the sticker area takes the new height.
     */
    override fun onHeightChanged(height: Int) {
        val dialog = botDialog ?: return
        dialog.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0)
        textBox.setStickerHeight(height)
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(getHostActivity())
    }

    private var loading = false
    private var mainMenuId = 0

    /**
     * Bot keyboard event handler
     */
    fun onEvent(event: BotKeyboardEvent?) {
        if (event == null || event.chatId == null || event.chatId != conversationId)
            return

        val keyboard = event.keyboard ?: return
        activity.runOnUiThread {
            val rows = keyboard.rows
            if (rows != null && rows.size > 0 && botDialog != null) {
                botDialog!!.showItems(rows, measureLayoutHeight())
                toggleBotPanel()
            }
        }
    }

    /**
     * Requires a bot pane; callers check it first. An open pane is closed and the text box reset;
     * a closed one first closes emoji and the keyboard, then ChannelRules.setHeight sizes it to
     * the measured height.
     */
    fun toggleBotPanel() {

        if (botDialog!!.isShowing) {
            botDialog!!.dismiss()
            textBox.reset()
            return
        }
        if (textBox.isEmojiShowing) {
            textBox.dismissEmoji()
        }
        hideKeyboard()
        val screenHeight = measureLayoutHeight()
        ChannelRules.setHeight(botDialog!!, screenHeight)
    }

    /**
     * Unregisters from EventBus, closes every panel and the keyboard, and releases the recorder
     * set up in onResume.
     */
    public override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        textBox.hideAll()
        dismissBot()
        textBox.hideSticker()
        hideKeyboard()
        textBox.defaultBox!!.releaseRecorder()
    }

    /**
     * A null or empty header hides the title. With the language "fa" the digits are converted
     * first; badge shows the badge image and pads the title 38 dp on the right to leave it room.
     */
    protected fun showHeader(header: String?, badge: Boolean) {
        if (!header.isNullOrEmpty()) {
            val displayText = if (language == "fa")
                ViewUtils.toPersianDigits(header)
            else
                header
            val spannable = SpannableStringBuilder()
            spannable.append(displayText)
            spannable.setSpan(MessageActions.createAppFontSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            toolbarHolder.titleText!!.text = displayText
            toolbarHolder.titleText!!.visibility = View.VISIBLE
            if (badge) {
                toolbarHolder.badgeImage!!.visibility = View.VISIBLE
                val paddingRight = ViewUtils.dpToPx(MyApplication.getContext(), 38f).toInt()
                toolbarHolder.titleText!!.setPadding(0, 0, paddingRight, 0)
            }
        } else
            toolbarHolder.titleText!!.visibility = View.GONE
    }

    /**
     * The event's id, name and modules are handed to sendPayment 100 ms later on the main thread.
     */
    fun onEvent(event: PaymentSummary) {
        val paymentId = event.id
        val paymentAmount = event.name
        val modules = event.modules

        activity.runOnUiThread {
            Handler().postDelayed({
                sendPayment(event, paymentId, paymentAmount, modules)
            }, 100)
        }
    }

    /**
     * Closes the wait dialog and shows the no-payment toast 100 ms later.
     */
    fun onEvent(event: PaymentUnavailableEvent) {
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({ Toast.makeText(activity, ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show() }, 100)

        }

    }

    /**
     * The url is stored in pendingText, and the chat id in paymentChannelId so the PaymentJob
     * built for request code 1 knows the chat. Only the two module constants checked below start
     * the payment launcher.
     */
    fun onEvent(event: PaymentRequest) {
        pendingText = event.url
        paymentChannelId = conversationId
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({
                val payload = event.payload
                val module = event.module

                if (module == PaymentModule.PARSIANMPL4FACTOR || module == PaymentModule.PARSIANMPL) {
                    PaymentLauncher.startPayment(activity, payload)
                }

            }, 100)

        }

    }

    /** The gateway's paid answer (PaymentLauncher) comes back as the payment's result, and is shown. */
    fun onEvent(event: PaymentResult) {
        // The result is fed through onActivityResult with request code 1 and RESULT_OK, so it
        // takes the same path as a gateway answer: a PaymentJob is queued with the data as enData.
        activity.runOnUiThread {
            onActivityResult(1, Activity.RESULT_OK, Intent().putExtra("enData", event.data.toString()))
            DialogUtils.showMessage(activity, event.message)
        }
    }

    /**
     * The poll payment creation event only closes the wait dialog.
     */
    fun onEvent(event: LogicEvent) {
        activity.runOnUiThread { WaitDialog.getInstance().dismissDialog() }
    }

    /**
     * Closes the wait dialog and shows the forward error 100 ms later.
     */
    fun onEvent(event: ForwardException) {
        activity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({ DialogUtils.showMessage(activity, event.message) }, 100)

        }
    }

    /**
     * Shows the message with the event's id and timestamp in the thread.
     */
    fun onEvent(event: PartyMessageKey) {
        activity.runOnUiThread {
            val fragment = conversationThreadFragment
            fragment.showMessage(event.messageId, event.timestamp)
        }
    }


    /**
     * Back is handled in stages, each ending the call: a recording that stops consumes it, then
     * selection mode is left, then an open emoji or bot panel closes, and only then the activity
     * finishes with a slide-out. The selection cache is cleared first in every case.
     */
    override fun handleBack() {

        ConversationEventCache.getInstance().clearEvents()
        val byTextBox = textBox.defaultBox!!

        if (byTextBox.stopRecorder())
            return

        if (selectionMode) {
            actionMode.finishActionMode()
            if (bottomBar.hasTitle) {
                // Leaving selection mode rebinds a pending reply to the bar, unlocks recording,
                // resets the tapped id and puts the header back.
                bottomBar.bindForGroup(activity, groupType!!, roleType)
            }
            selectionMode = false
            textBox.defaultBox!!.clearRecordingLock()
            pendingText3 = ""
            textBox.setActivity(activity)
            loading = false
            toolbarHolder.container!!.visibility = View.VISIBLE
            resume()
            toolbarHolder.setNavigationIconRes(R.drawable.ic_back_dark)
            return
        }

        if (textBox.isEmojiShowing || isBotDialogShowing()) {
            hideInputPanels()
            return
        }

        activity.finish()
        overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's home button behaves like the back key, and the checkable-items entry is
        // consumed without doing anything.
        if (item.itemId == android.R.id.home) {
            handleBack()
            return true
        }

        if (item.itemId == R.id.action_checkable_items) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * The caption screen is always started with result code 215, so every media pick returns
     * through handleMediaResult; the given code travels only as the KEY_REQUEST_CODE extra. At
     * most 10 items can be chosen.
     */
    fun openMediaCaption(requestCode: Int) {
        val i = Intent(hostActivity, MediaCaptionActivity::class.java)
        i.putExtra("KEY_PEER_PARTY", conversationId)
        i.putExtra("KEY_REQUEST_CODE", requestCode)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + getHeaderText())
        startIntentForResult(i, 215)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    /**
     * Results return with code 218 to handleAudioResult.
     */
    fun openAudioSelector() {
        val i = Intent(hostActivity, AudioSelectorActivity::class.java)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECT_MODE", 1)
        startIntentForResult(i, 218)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    /**
     * Results return with code 217 to handleFileSelectionResult.
     */
    fun openFileSelector() {
        val i = Intent(hostActivity, FileSelectorActivity::class.java)
        i.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
        i.putExtra("EXTRA_SELECT_MODE", 1)
        startIntentForResult(i, 217)
        overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
    }

    /**
     * Playback calls run on their own thread so the main thread never waits on the
     * PlaybackManager.
     */
    final override fun seekTo(delay: Int) {
        Thread { PlaybackManager.getInstance().seekTo(delay) }.start()
    }

    /**
     * Recording is disabled before playback stops.
     */
    final override fun stopPlayback() {
        textBox.defaultBox!!.setRecordingDisabled()
        Thread { PlaybackManager.getInstance().stop() }.start()
    }

    /**
     * Playback runs on a new thread at top priority. The file behind the item's path must be
     * readable; otherwise notifyFileMissing is called, and an IOException from play is only
     * logged.
     */
    final override fun startPlayback(viewModel: ConversationItem) {
        textBox.defaultBox!!.setRecordingEnabled()
        val playFile = Thread {
            val currentThread = Thread.currentThread()
            currentThread.priority = Thread.MAX_PRIORITY
            val fileUri = Uri.parse(viewModel.filePath)
            val f = File(fileUri.path!!)
            if (f.canRead()) {
                try {
                    PlaybackManager.getInstance().play(viewModel.messageId)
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

	/**
	 * Id of the message being edited, set in handleMenuAction.
	 */
	private var editingMessageId: String? = null
	/**
	 * Chat id stored when a PaymentRequest arrives, read when the payment result comes back.
	 */
	private var paymentChannelId: String? = null

	/**
	 * Codes 215, 172 and 173 go to the media handler, 217 to files and 218 to audio. For any other
	 * request a resultCode of 18 finishes the screen; then 100 sends a picked location, 1 queues a
	 * payment job, and request 18 with RESULT_OK also finishes.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Logger.log("onActivityResult requestCode:$requestCode ,resultCode:$resultCode")
		when (requestCode) {
			215, 172, 173 -> handleMediaResult(
				resultCode,
				data
			)

			217 -> handleFileSelectionResult(
				resultCode,
				data
			)

			218 -> handleAudioResult(resultCode, data)

			else -> {
				// a result code of 18 closes the conversation whatever the request was
				if (resultCode == 18) {
					baseActivity().finish()
					return
				}
				when (requestCode) {
					100 -> {
						if (resultCode == Activity.RESULT_OK) {

							// Missing extras fall back to 0.0, so the location sent would be
							// "0.0","0.0".
							val latitude = data!!.getDoubleExtra(
								"latitude",
								0.0
							).toString()
							val longitude = data.getDoubleExtra(
								"longitude",
								0.0
							).toString()
							// With a pending reply the location goes out with the label and the
							// reply is cleared.
							if (bottomBar!!.hasTitle && bottomBar!!.label != null
								&& bottomBar!!.label!!.isNotEmpty()
							) {
								sendLocationMessage(latitude, longitude, bottomBar!!.label)
								applyPendingState(false, conversationThreadFragment.isChannelMember)
							} else {
								sendLocationMessage(latitude, longitude, null)
							}
						}
					}

					1 -> {
						val appPrefSetting = AppPrefSetting.getInstance()
						// When the preferences ask for it, the app's last active time is set to
						// now.
						if (appPrefSetting.shouldRefresh()) MyApplication.getInstance()
							.lastActiveTime = System.currentTimeMillis()
						// The payment job is queued only when the result carries enData, using the
						// chat id stored with the PaymentRequest.
						if (data != null && data.hasExtra("enData")) {
							JobDispatcher.addJob(
								PaymentJob(
									paymentChannelId,
									data.getStringExtra("enData"),
									PaymentType.ChannelPayment
								)
							)
						}
					}

					else -> {
						if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
							baseActivity().finish()
						}
					}
				}
			}
		}
	}

	/**
	 * Every returned path goes out as AUDIO without a caption. Each send takes the private
	 * overload, so a pending reply is attached to the first file only and cleared before the rest.
	 */
	private fun handleAudioResult(resultCode: Int, intent: Intent?) {
		val strings: ArrayList<String>
		if (resultCode == Activity.RESULT_OK) {
			if (intent!!.hasExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT")) {
				strings =
					intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT")!!
				for (path in strings) {
					sendFileMessage(path, "", FileType.AUDIO, null, false)
				}
			}
		}
	}

	private fun handleFileSelectionResult(resultCode: Int, intent: Intent?) {
		val strings: ArrayList<String>
		if (resultCode == Activity.RESULT_OK) {
			if (intent!!.hasExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT")) {
				strings =
					intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_PATH_RESULT")!!
				// A single file with name extras gets a caption dialog; several files, or one
				// without names, are sent at once as OTHER without captions.
				if (strings.size == 1 && intent.hasExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT")) {
					val fileNames =
						intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT")
					val fileSizes =
						intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_SIZE_RESULT")
					val activity: Activity = baseActivity()
					val path = strings[0]
					val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
					val view: View = activity.layoutInflater.inflate(R.layout.dialog_set_caption_file, null)
					val fileIcon = view.findViewById<ImageView>(R.id.imageView1)!!
					val fileNameText = view.findViewById<TextView>(R.id.textView1)!!
					val fileSizeText = view.findViewById<TextView>(R.id.textView2)!!
					val captionEditText = view.findViewById<EditText>(R.id.edit_text_caption)!!
					captionEditText.requestFocus()
					// Sets the caption field's colors, using the accent color for two of them.
					ViewUtils.setEditTextColors(
						-14606047,
						UIThemeManager.getmInstance().accent_color,
						UIThemeManager.getmInstance().accent_color, captionEditText
					)
					ViewUtils.showSoftKeyboard(captionEditText, 1000)
					fileNameText.setTypeface(fileNameText.typeface, Typeface.BOLD)
					fileNameText.text = fileNames!![0]
					fileSizeText.text = fileSizes!![0]
					fileIcon.setBackgroundColor(-14800569)
					fileIcon.setImageBitmap(null)
					Glide.with(activity).load(Integer.valueOf(R.drawable.ic_file_attach))
						.into(fileIcon)
					builder.setView(view)
					builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
					// The caption is trimmed of spaces and control characters, the characters up
					// to ' ', before the file is sent as OTHER.
					builder.setPositiveButton(
						ResourceUtils.getString(R.string.send),
						DialogInterface.OnClickListener { _, _ ->
							val captionFile = captionEditText.text
								.toString()
								.trim { it <= ' ' }
							sendOtherFile(path, captionFile)
						})
					// The buttons are colored after show(), since an AlertDialog's getButton
					// returns null before the dialog has been created and shown.
					val dialog = builder.create()
					dialog.show()
					val negativeButton: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
					negativeButton.setTextColor(UIThemeManager.getmInstance().accent_color)
					val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
					positiveButton.setTextColor(UIThemeManager.getmInstance().accent_color)
				} else {
					// send each selected file without a caption
					for (path in strings) {
						sendOtherFile(path, "")
					}
				}
			}
		}
	}

	/**
	 * Reads paths, captions and a type from the caption screen; without both list extras nothing
	 * is sent, and the captions list must be at least as long as the paths list.
	 */
	private fun handleMediaResult(resultCode: Int, intent: Intent?) {
		val paths: ArrayList<String>
		val captions: ArrayList<String>?
		var sendAsFileFlags: BooleanArray? = null
		if (resultCode == Activity.RESULT_OK) {
			if (intent!!.hasExtra("KEY_RESULT_ARRAYLIST_OF_PATH") && intent.hasExtra(
					"KEY_RESULT_ARRAYLIST_OF_CAPTION"
				)
			) {
				// 1: image, 2: video, 3: gif
				val type = intent.getIntExtra(
					"KEY_RESULT_TYPE",
					1
				)
				// Images pass through the compress flags below; video carries its compression
				// info; gif and unknown types are sent as they are.
				val forceToNormal = type == 1
				val fileType: FileType?
				var params: TransferParams? = null
				when (type) {
					1 -> {
						fileType = FileType.IMAGE
					}

					2 -> {
						fileType = FileType.VIDEO
						params =
							intent.getSerializableExtra("KEY_COMPRESS_VIDEO_INFO") as TransferParams?
					}

					3 -> {
						fileType = FileType.GIF
					}

					else -> fileType = null
				}
				paths =
					intent.getStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_PATH")!!
				captions =
					intent.getStringArrayListExtra("KEY_RESULT_ARRAYLIST_OF_CAPTION")
				// Images start with an all-false flag array, replaced by the caption screen's
				// array when present. For three images without that extra every one goes out as
				// OTHER; with flags true,false,true the first and third go as IMAGE with
				// sendAsFile true and the second as OTHER.
				if (forceToNormal) sendAsFileFlags = BooleanArray(paths.size)
				if (forceToNormal && intent.getExtras() != null && intent.hasExtra(
						"KEY_RESULT_ARRAYLIST_OF_IS_COMPRESS"
					)
				) sendAsFileFlags =
					intent.getExtras()!!
						.getBooleanArray("KEY_RESULT_ARRAYLIST_OF_IS_COMPRESS")
				val flags = sendAsFileFlags
				for (i in paths.indices) {
					val path = paths[i]
					val caption = captions!![i]
					// images not marked for compression are sent as plain files
					if (forceToNormal && flags != null && flags.size > 0) {
						if (flags[i]) sendFileMessage(
							path,
							caption,
							fileType,
							null,
							true
						) else {
							sendOtherFile(path, caption)
						}
					} else {
						// Non-images, or images with an empty flag array, go out with their type,
						// the video info and sendAsFile false.
						sendFileMessage(path, caption, fileType, params, false)
					}
				}
			}
		}
	}

	/**
	 * Sends a file with type OTHER, no compression info and sendAsFile false.
	 */
	private fun sendOtherFile(path: String, caption: String) {
		sendFileMessage(path, caption, FileType.OTHER, null, false)
	}

	/**
	 * Puts dialog id 95 in a bundle and hands it on through saveInstanceState; getDialogToShow
	 * builds the attach sheet for that id.
	 */
	final override fun onAttachClicked() {
		val bundle = Bundle()
		bundle.putInt("dialog_id", 95)
		saveInstanceState(bundle)
	}

	final override fun onSendText(message: String) {
		sendText(message)
	}

	/**
	 * Switches the box back to the default mode, then finishes the edit with the box's text.
	 */
	private fun resetTextBox() {
		textBox.setMode(ConversationMode.DEFAULT)
		onSendTrimmedText(textBox.getText())
	}

	/**
	 * The edit job is queued when the text is not empty or the edited message is media, so a media
	 * caption may be cleared while a text edit with empty text is only cancelled. editTypeModel
	 * must have been set by an edit start.
	 */
	final override fun onSendTrimmedText(editedMessage: String) {
		if (editedMessage.isNotEmpty() || (MessageActions.isMediaMessage(editTypeModel!!))) {
			JobDispatcher.addJob(EditMessageJob(editingMessageId, editedMessage))
		}
		// the edit is done: the default text box comes back
		cancelEdit(this)
		// A channel member gets the input bar hidden again once the edit ends.
		if (MessageActions.isChannel(
				groupType
			) && conversationThreadFragment.isChannelMember
		) {
			hideInputBar()
		}
	}

	/**
	 * A pending reply sends through sendTextMessage with the label and then clears; otherwise
	 * sendPlainText is used.
	 */
	private fun sendText(s: String) {
		if (bottomBar!!.hasTitle) {
			sendTextMessage(s, bottomBar!!.label)
			applyPendingState(false, conversationThreadFragment.isChannelMember)
		} else {
			sendPlainText(s)
		}
		if (pendingText != null) {
			JobDispatcher.addJob(ConversationTypeJob(groupType, conversationId))
			pendingText = null
		}
	}

	/**
	 * Shared by every file path here: a pending reply goes on this file, then the reply is
	 * cleared, so in a batch only the first file replies.
	 */
	private fun sendFileMessage(
		nativePath: String, caption: String, fileType: FileType?,
		videoCompressInfo: TransferParams?, sendAsFile: Boolean
	) {
		if (bottomBar!!.hasTitle) {
			sendFileMessage(
				nativePath,
				caption,
				fileType,
				bottomBar!!.label,
				videoCompressInfo,
				sendAsFile
			)
			applyPendingState(false, conversationThreadFragment.isChannelMember)
		} else {
			sendFileMessageWithoutUrl(nativePath, caption, fileType, videoCompressInfo, sendAsFile)
		}
	}

    /**
     * Thread position of the last tapped message, refreshed after a selection change.
     */
    private var selectPosition: Int = 0
    private var pendingDialog: Boolean = false
    /**
     * Read from the thread view each time, never stored here.
     */
    val roleType: GroupRole
        get() = conversationThreadFragment.loadState

    /**
     * A channel member cannot reply to an outgoing message and gets a warning instead. Otherwise
     * the input bar shows, search is left if open, and the reply bar is filled from the message
     * and shown.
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
        if (inputController.attached) {
            showTextBox()
            refreshViews()
            inputController.attached = false
            inputController.foundIds.clear()
        }
        val replyView = bottomBar
        val activity: Activity = this.activity
        val chatType = groupType!!
        val roleType = this.roleType
        // The label is the replied message's id; sends pass it as replyTo.
        replyView.hasTitle = true
        replyView.label = baseViewModel!!.messageId
        replyView.titleText = baseViewModel.displayName
        replyView.bodyText = ""
        replyView.imageUrl = ""
        // The image fields are reset and then filled from the bundle of buildReplyBundle.
        replyView.imageResId = -1
        replyView.backgroundColor = 0
        val bundle = MessageActions.buildReplyBundle(activity, baseViewModel)
        val body = bundle.getString("REPLY_BOTTOM_TEXT")
        bottomBar.bodyText = body
        val eventType = baseViewModel.eventType
        if (eventType != null) {
            when (eventType) {
                EventType.LOCATION -> {
                    bottomBar.bodyText = ResourceUtils.getString(R.string.send_you_a_location)
                }
                // Reports get a linked body built from the label, the bundle text, the chat type
                // and the sender.
                EventType.REPORT -> {
                    val bodyText = bottomBar.label
                    val formatGroupType = ChatTypeFormatter.format(chatType)
                    val formattedBody = LinkedTextBuilder.build(
                        bodyText, body, formatGroupType,
                        baseViewModel.userId, baseViewModel.displayName
                    )
                    bottomBar.bodyText = formattedBody
                }
                else -> { /* no-op */ }
            }
        }
        // the keys MessageActions.buildReplyBundle writes; `getInt` returns 0 for a missing key
        bottomBar.imageUrl = bundle.getString("REPLY_IMAGE_URI")
        bottomBar.imageResId = bundle.getInt("REPLY_IMAGE_RES_ID")
        bottomBar.backgroundColor = bundle.getInt("REPLY_IMAGE_BACKGROUND_COLOR")
        // In a channel the sender title is hidden for MEMBER, VISITOR and NONE roles; owners and
        // admins keep its current visibility, and every other chat shows it.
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
        // The bar is shown, then ReplyBoxRunnable runs on it 50 ms later.
        Handler().postDelayed(ReplyView.ReplyBoxRunnable(bottomBar), 50)
        textBox.reset()
    }

    private fun getMessagePosition(messageId: String): Int {
        return conversationThreadFragment.getMessagePosition(messageId)
    }

    /**
     * During action mode a tap adds or removes the message from the selection cache and moves
     * every counter with it; removing the last one ends action mode. Outside action mode only call
     * events react, by opening the call history.
     */
    override fun onItemSelected(viewObject: ConversationItem) {
        selectPosition = getMessagePosition(viewObject.messageId)
        if (!selectionMode) {
            pendingText3 = viewObject.messageId
        }
        if (actionMode.active && !selectionMode) {
            val conversationItemID = viewObject.messageId
            if (!SelectedChatUtils.getInstance().containsEvent(conversationItemID)) {
                SelectedChatUtils.getInstance().addEvent(conversationItemID, viewObject)
                updateCounters(viewObject, true)
                updateInteractiveCounter(viewObject, true)
                // In a channel one extra counter follows the role: an owner counts incoming
                // replies, an admin incoming posts and a member outgoing posts.
                if (MessageActions.isChannel(groupType)) {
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
                // The action bar title shows the new selection size, for example 2 after a second
                // message is added.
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
                if (SelectedChatUtils.getInstance().isEmpty()) {
                    actionMode.finishActionMode()
                }
            }
            // The tapped row is redrawn and the selection menu recomputed from the new selection.
            conversationThreadFragment.refreshItem(selectPosition)
            bottomBar2.updateMessageMenu(isEditable(), shouldShowReply(), isInteractive(),
                canPostMessage(), canSendMessage(), roleType,
                StickerFilter2.isStickerHidden(viewObject, textBox.emojiSticker))
        } else {
            val eventTypeId = MessageActions.getMessageViewType(viewObject).eventType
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
     * In a group shown by GroupConversationFragment, a user who is neither owner nor admin counts
     * their own outgoing messages here; shouldShowReply compares this count with the selection
     * size.
     */
    private fun updateInteractiveCounter(viewObject: ConversationItem, isAdd: Boolean) {
        val n = if (isAdd) 1 else -1
        if (MessageActions.isGroup(groupType) && this is GroupConversationFragment
            && !isOwnerOrAdmin && viewObject.isOutgoing
        ) {
            SelectedChatUtils.getInstance().addPttCount(n)
        }
    }

    /**
     * Starts action mode with the long-pressed message as its first selection, with the same
     * counters as a tap, and redraws that row. It does nothing while action mode or selection mode
     * is already on.
     */
    override fun onItemLongPressed(baseViewModel: ConversationItem) {
        if (!selectionMode) {
            pendingText3 = baseViewModel.messageId
        }
        if (!actionMode.active && !selectionMode) {
            if (!actionMode.active) {
                actionMode.active = true
                val conversationItemID = baseViewModel.messageId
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
                    actionMode.startActionMode(actionMode.ActionCallback(
                        roleType, getHeaderText(), isSpecialChat(), this
                    ))
                }
            }
        }
    }

    /**
     * Shows the transmit error on the main thread.
     */
    fun onEvent(event: TransmitEvent) {
        activity.runOnUiThread {
            DialogUtils.showError(activity, event.message)
        }
    }

	/**
	 * The message whose menu is open; the chosen action is performed on it.
	 */
	private var conversation: ConversationItem? = null
	private var forwardPending = false


	/**
	 * Opens the message menu. In restricted channels only text messages react, undeliverable
	 * messages never do, and the menu opens only with nothing selected, no selection mode, no
	 * pending reply, no open menu and no transmission running.
	 */
	override fun onMessageClick(conversationViewObject: ConversationItem) {
		if (AppPrefSetting.getInstance().isChannelMenuRestricted) {
			if (ConversationRules.isChannel(groupType) && ConversationRules.getMessageViewType(conversationViewObject)
						.eventType != EventType.TEXT) return
		}

		if (!ConversationRules.isDeliverable(conversationViewObject)) {
			return
		}
		conversation = conversationViewObject

		val eventCache = ConversationEventCache.getInstance()
		if (eventCache.isEmpty() && !selectionMode && !bottomBar.hasTitle && !dialogShowing
				&& conversationViewObject.downloadState !== DownloadState.TRANSMITTING) {
			dialogShowing = true

			// Replies default to outgoing messages or owner/admin channels in groups, and to
			// isReadOnly elsewhere.
			var showReply = if (ConversationRules.isGroup(groupType)) {
				conversationViewObject.isOutgoing || isSpecialChat()
			} else {
				isReadOnly
			}
			val interactive = isInteractive()
			var showR = canPostMessage() && isReplyAllowed()
			val showS = StickerFilter2.isStickerHidden(conversationViewObject, textBox.emojiSticker)
			val chatType = bottomBar2.groupType
			val currentUserId = AppPrefSetting.getInstance().userId

			// Messages older than four days cannot be hidden
			var showHide = false
			// 345600000 ms is 4 × 86400000, so a message from 96 hours ago still passes.
			if (ServerClock.getServerTimeMillis() - conversationViewObject.timestamp <= 345600000L) {
				// Inside that window a bot message without a tag in an unrestricted chat can be
				// hidden; a channel owner may also hide incoming channel text or media posts
				// without extra data.
				showHide = ConversationRules.isBot(ConversationRules.getMessageViewType(conversationViewObject).groupType)
						&& conversationViewObject.conversationTag == null && !ChannelRules.isRestricted(chatType)
				val showAt = if (ConversationRules.isChannel(chatType) && roleType === GroupRole.OWNER) {
					conversationViewObject.direction === DirectionType.IN &&
							(conversationViewObject.participantType === ChatType.CHANNEL || conversationViewObject.participantType === ChatType.CHANNEL_DIRECT) &&
							when (conversationViewObject.eventType) {
								EventType.TEXT, EventType.IMAGE, EventType.VIDEO, EventType.GIF, EventType.FILE,
								-> true
								else -> false
							} && conversationViewObject.extra == null
				} else false

				if (showAt) {
					showHide = true
				}
			}

			val hasText = ConversationRules.hasTextContent(conversationViewObject)
			val isEmptyText = ConversationRules.hasText(conversationViewObject)

			// The first entry requires delivery for normal content, requires it for polls only
			// when already allowed, and stays as computed for reports; other types get false.
			showR = when (conversationViewObject.eventType) {
				EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER,
				-> {
					showR && ConversationMenu.isDelivered(conversationViewObject)
				}
				EventType.VOTE -> {
					if (showR) ConversationMenu.isDelivered(conversationViewObject) else false
				}
				EventType.REPORT -> {
					showR
				}
				else -> false
			}

			// Hidden messages never show reply. In a channel an admin loses it on incoming replies
			// and a member gets it on incoming posts.
			showReply = if (HiddenMessages.isHidden(conversationViewObject)) {
				false
			} else {
				when (conversationViewObject.eventType) {
					EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER,
					EventType.REPORT,
					-> showReply
					EventType.VOTE -> interactive
					else -> false
				}.run {
					if (ConversationRules.isChannel(bottomBar2.groupType)) {
						if (roleType === GroupRole.ADMIN) {
							if (ConversationRules.isIncomingChannelReply(ConversationRules.getMessageViewType(conversationViewObject))) false else this
						} else if (roleType === GroupRole.MEMBER) {
							if (ConversationRules.isIncomingChannelPost(ConversationRules.getMessageViewType(conversationViewObject))) true else this
						} else {
							this
						}
					} else {
						this
					}
				}
			}

			val showForward = when (conversationViewObject.eventType) {
				EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER, EventType.VOTE,
				-> true
				else -> false
			}

			val showSS = showS && conversationViewObject.eventType == EventType.STICKER
			val showP = (conversationViewObject.eventType == EventType.VIDEO ||
					conversationViewObject.eventType == EventType.IMAGE ||
					conversationViewObject.eventType == EventType.GIF ||
					conversationViewObject.eventType == EventType.FILE) &&
					conversationViewObject.downloadState === DownloadState.FINISHED
			val showPlay = conversationViewObject.eventType == EventType.VIDEO &&
					conversationViewObject.downloadState === DownloadState.FINISHED &&
					!MediaUtils.checkMediaFlag(conversationViewObject.filePath)

			var menuSize = 0
			// Position i of this array turns on MessageAction.values()[i], so the order of the
			// enum's first nine constants must match this order.
			val cases = booleanArrayOf(showR,
					hasText, isEmptyText, showForward, showHide, showReply, showSS, showPlay,
					showP)
			for (i in 0 until cases.size) {
				if (cases[i]) {
					menuSize++
				}
			}

			// Forwardable messages in a chat other than the user's own id get one more item, the
			// last MessageAction constant, placed at the end. For example cases
			// true,true,false,true,false,true,false,false,false give items 0, 1, 3 and 5 plus that
			// last one, five in all.
			if (showForward && conversationId != currentUserId) {
				menuSize++
			}

			val menuItems = arrayOfNulls<CharSequence>(menuSize)
			var menuIndex = 0
			for (i in 0 until cases.size) {
				if (cases[i]) {
					menuItems[menuIndex] = MessageAction.values()[i].title
					menuIndex++
				}
			}
			if (showForward && conversationId != currentUserId) {
				menuItems[menuSize - 1] = MessageAction.values()[MessageAction.values().size - 1].title
			}

			if (menuItems.isNotEmpty()) {
				val builder = AlertDialog.Builder(baseActivity())
				builder.setTitle(Html.fromHtml("<b>" + ResourceUtils.getString(R.string.title_message_dialog) + "</b>"))
				// A chosen title runs the first action with the same title, then stops.
				builder.setItems(menuItems) { _, item ->
					val title = menuItems[item]
					for (action in MessageAction.values()) {
						if (action.title == title) {
							action.perform(this, conversation)
							break
						}
					}
				}
				// Both dismiss and cancel reset the flag so the next tap can open a menu.
				builder.setOnDismissListener { dialogShowing = false }
				builder.setOnCancelListener { dialogShowing = false }
				dialog = builder.create()
				dialog!!.show()
			} else {
				// No item applies, so no dialog opens and the flag is reset.
				dialogShowing = false
			}
		}
	}

	/**
	 * Only channels are checked; every other chat gives false.
	 */
	private fun canManageChannelMessages(): Boolean {
		return if (ConversationRules.isChannel(groupType)) (this as ChannelConversationFragment).canSendMessages else false
	}

	/**
	 * With one message selected, a group allows reply on the user's own message or in owner/admin
	 * channels, other chats use isReadOnly, and a hidden message turns it off. With several
	 * selected a group needs an owner or admin, or all of them own messages, and any hidden one
	 * turns it off.
	 */
	private fun shouldShowReply(): Boolean {
		var show = if (ConversationRules.isGroup(groupType)) {
			false
		} else {
			isReadOnly
		}

		// Example: a group member who selected three own outgoing messages has pttCount 3 equal to
		// size 3, so reply shows unless one is hidden.
		if (ConversationEventCache.getInstance().size() == 1) {
			val firstEvent = ConversationEventCache.getInstance().firstEvent
			if (ConversationRules.isGroup(groupType)) {
				show = firstEvent.isOutgoing || isSpecialChat()
			}
			show = if (show) {
				!HiddenMessages.isHidden(firstEvent)
			} else {
				false
			}
		} else {
			if (ConversationRules.isGroup(groupType)) {
				val pttCount = ConversationEventCache.getInstance().pttCount
				show = isOwnerOrAdmin || pttCount == ConversationEventCache.getInstance().size()
			}
			for (event in ConversationEventCache.getInstance().getEvents()) {
				show = if (show) {
					!HiddenMessages.isHidden(event)
				} else {
					false
				}
			}
		}

		return show
	}

	/**
	 * True only for the channel subclass with an owner or admin role.
	 */
	private fun isSpecialChat(): Boolean {
		return this is ChannelConversationFragment && isOwnerOrAdmin
	}

	/**
	 * Opens the joined group and shows the joined toast on the main thread.
	 */
	fun onEvent(event: JoinedGroupEvent) {
		baseActivity().runOnUiThread {
			WaitDialog.getInstance().dismissDialog()
			ActivityNavigator.openGroup(baseActivity(), event.groupId, false, null, "")
			Toast.makeText(baseActivity(), ResourceUtils.getString(R.string.you_joined_to_group), Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * Another chat screen announced a different id, so this one stores its read mark and finishes;
	 * a null id, a null name or the same id leave it open.
	 */
	fun onEvent(event: ConversationName) {
		if (conversationId != null && event.name != null && event.name != conversationId) {
			onExit()
			baseActivity().finish()
		}
	}

	/**
	 * A finished message load clears the loading flag and the selection cache, puts back the back
	 * icon, drops the saved scroll position and keeps the loaded message's position as the
	 * previous first visible item.
	 */
	fun onEvent(event: MessageLoadedEvent) {
		baseActivity().runOnUiThread {
			clearLoading()
			toolbarHolder.setNavigationIconRes(R.drawable.ic_back_dark)
			ConversationEventCache.getInstance().clearEvents()
			textBox.setActivity(activity)

			clearScrollPending()

			val messageId = event.messageId
			conversationThreadFragment.setPreviousFirstVisible(getMessagePosition(messageId))
			textBox.reset()
		}
	}

	fun onEvent(event: MessageLoadFailedEvent) {
		baseActivity().runOnUiThread {
			DialogUtils.showError(baseActivity(), event.error)
		}
	}

	/**
	 * Connection failures close the wait dialog and show a short toast.
	 */
	fun onEvent(event: NoDetailFailure) {
		baseActivity().runOnUiThread {
			WaitDialog.getInstance().dismissDialog()
			Toast.makeText(hostActivity, ResourceUtils.getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show()
		}
	}

	override fun onForwardClick(viewModel: ConversationItem) {
		// Only outside selection mode and without a pending reply is the forward text passed to
		// the forward helper.
		if (!selectionMode && !bottomBar.hasTitle) {
			attachmentHelper!!.setForwardText(viewModel.content)
			if (forwardPending) {
				refreshForwardState()
			}
			attachmentHelper!!.setForwardEnabled(forwardPending)
		}
	}

	fun onItemUpdated(viewModel: ConversationItem) {
		conversationThreadFragment.refreshItem(getMessagePosition(viewModel.messageId))
	}

	/**
	 * The event's detail is a message id; the thread keeps its position before the error is shown.
	 */
	fun onEvent(event: DetailedFailure) {
		baseActivity().runOnUiThread {
			conversationThreadFragment.setPreviousFirstVisible(getMessagePosition(event.detail))
			DialogUtils.showError(baseActivity(), event.errorMessage)
		}
	}

	fun onEvent(event: DownloadCompletedEvent) {
		baseActivity().runOnUiThread {
			Toast.makeText(hostActivity, ResourceUtils.getString(R.string.file_saved_to_downloads),
				Toast.LENGTH_SHORT).show()
		}
	}

	fun onEvent(event: DownloadException) {
		baseActivity().runOnUiThread {
			DialogUtils.showError(baseActivity(), event.errorMessage)
		}
	}

    private var conversationItem: ConversationItem? = null
    private var headerController: HeaderController? = null
    /**
     * Same object as inputController, under the name the search code uses.
     */
    internal val searchNavigation: SearchNavigation get() = inputController

    /**
     * Shows the saved-to-gallery toast.
     */
    fun onEvent(event: GallerySavedEvent) {
        GalleryHelper.showSavedToast(activity)
    }

    fun onEvent(event: ToastEvent) {
        activity.runOnUiThread { DialogUtils.showError(activity, event.message) }
    }

    /**
     * Moves to the next search result. Positions start at 1, and the move happens only while the
     * position is below both the found count and the id list size: with three results, position 1
     * goes to 2, and at 3 nothing changes.
     */
    override fun onStopRequested() {
        if (searchNavigation.currentPosition < searchNavigation.foundCount && searchNavigation.foundIds.isNotEmpty() && searchNavigation.currentPosition < searchNavigation.foundIds.size) {
            // The highlight is cleared and the old row redrawn before the position advances, so
            // only the new target is highlighted after the scroll.
            conversationThreadFragment.state.highlightedMessageId = ""
            conversationThreadFragment.refreshItem(
                getMessagePosition(
                    searchNavigation.currentId()
                )
            )
            searchNavigation.currentPosition++
            searchNavigation.notifyResultChanged()
            conversationThreadFragment.scrollToOrLoadMessage(searchNavigation.currentId())
        } else {
            searchNavigation.foundIds.size
        }
    }

    /**
     * Inflates the menu for the chat type and keeps its items in bottomBar2. Every handled type
     * maps the search item to subscribe, which the search view setup below requires.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        when (groupType!!) {
            ChatType.SINGLE -> {
                bottomBar2.activity.menuInflater.inflate(R.menu.menu_single_conversation, menu)
                bottomBar2.subscribe = menu.findItem(R.id.action_search_chat)
                bottomBar2.call = menu.findItem(R.id.action_call)
                bottomBar2.unsubscribe = menu.findItem(R.id.action_delete_chat)
                bottomBar2.mute = menu.findItem(R.id.action_mute_notification)
                // The call item gets a clickable image action view and a tint; mute and call
                // states are then refreshed.
                bottomBar2.updateCallMenu()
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
        // The search item's action view becomes the search view, linked to this activity's
        // searchable info and wrapped by SearchViewHelper; a click on it runs prepareSearch.
        searchNavigation.searchView = bottomBar2.subscribe!!.actionView as SearchView
        searchNavigation.searchView!!.setSearchableInfo(manager.getSearchableInfo(activity.componentName))
        searchNavigation.searchView =
            searchNavigation.searchView?.let {
                val view = SearchViewHelper.attach(activity, it)!!
                view.setOnSearchClickListener { prepareSearch(this) }
                view
            }
        searchNavigation.searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Clears the search box, queues a search job for the query, refreshes the list and
            // jumps to 0. Returning false lets SearchView also do its default submit handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchNavigation.listener!!.clearText()
                JobDispatcher.addJob(SearchInConversationJob(groupType!!, conversationId!!, query))
                initialized = true
                conversationThreadFragment.refreshAdapter()
                searchNavigation.jumpTo(0)
                return false
            }

            // Any change to the query marks the last results as out of date.
            override fun onQueryTextChange(newText: String): Boolean {
                initialized = false
                return false
            }
        })
        // When the search view is detached, for example when it collapses,
        // restoreTextBoxVisibility puts the text box back.
        searchNavigation.searchView!!.addOnAttachStateChangeListener(SearchNavigation.AttachListener(searchNavigation, this::restoreTextBoxVisibility))
        val imeOptions = searchNavigation.searchView!!.imeOptions
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen editor in
        // landscape.
        val newImeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchNavigation.searchView!!.imeOptions = newImeOptions
        if (selectionMode) {
            pause()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Moves to the previous result; position 1 is the floor, and without results nothing happens.
     */
    override fun onCancelRequested() {
        if (searchNavigation.currentPosition > 1 && searchNavigation.foundIds.isNotEmpty()) {
            conversationThreadFragment.state.highlightedMessageId = ""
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

    /**
     * The event's position is the number of hits. With hits the position starts at 1; with none
     * the box shows the not-found text. The list then scrolls to the first found message when any
     * id came back.
     */
    fun onEvent(event: SearchInConversationResult) {
        activity.runOnUiThread {
            searchNavigation.jumpTo(LOAD_POSITION)
            searchNavigation.foundCount = event.position
            searchNavigation.foundIds = event.messageIds
            if (event.position > 0) {
                searchNavigation.currentPosition = 1
                searchNavigation.notifyResultChanged()
            } else {
                val searchBox = searchNavigation.listener!!
                searchBox.findText!!.text = ResourceUtils.getString(R.string.no_item_found)
                searchBox.tintButtons()
            }
            if (event.messageIds.isNotEmpty()) {
                conversationThreadFragment.scrollToOrLoadMessage(event.messageIds[0].messageId)
            }
        }
    }

    /**
     * The event's forward flag picks the next or previous result.
     */
    fun onEvent(event: SearchNavigationEvent) {
        activity.runOnUiThread {
            handleSearchNavigation(event)
        }
    }

    /**
     * A valid link with an id opens that group unless it is this chat; an invalid link, or one
     * without an id, shows the join dialog.
     */
    fun onEvent(event: JoinLinkResult) {
        val lookUpResult = event.linkResponse
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            val jid = lookUpResult.getmJID()
            if (event.valid && !jid.isNullOrEmpty()) {
                // Already inside this conversation: nothing to open
                if (conversationId == null || conversationId != jid)
                    ActivityNavigator.openGroupByJid(hostActivity, jid, false, null, "")
            } else
                MessageActions.showGroupJoinDialog(hostActivity, lookUpResult)
        }
    }

    /**
     * A non-empty link value opens the party link; an empty one only closes the wait dialog.
     */
    fun onEvent(partyUrl: PartyLinkEvent) {
        val partyUrlString = partyUrl.value
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            if (!partyUrlString.isNullOrEmpty())
                ActivityNavigator.openPartyLink(hostActivity, partyUrlString)
        }
    }

    /**
     * A non-empty channel id opens that channel with the link's label.
     */
    fun onEvent(channelLink: ChannelLinkEvent) {
        val channelId = channelLink.channelId
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()

            if (!channelId.isNullOrEmpty()) {
                ActivityNavigator.openChannelById(hostActivity, channelId, false, null, channelLink.label)
            }
        }
    }

    /**
     * An undelivered pinned request shows the not-allowed dialog and returns, so the channel id
     * stays in the adapter's requested ids; a pinned request opens the channel at the message, and
     * every request that gets past that branch removes the id from the requested set.
     */
    fun onEvent(channelMessageRequest: ChannelMessageRequest) {
        val finalActivity = hostActivity
        val channelId = channelMessageRequest.channelId
        finalActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            if (!channelMessageRequest.isDelivered && channelMessageRequest.isPinned) {
                Dialogs.showSimpleDialog(finalActivity, ResourceUtils.getString(R.string.you_are_not_allowed_to_visit_this_channel), ResourceUtils.getString(R.string.ok_cap))
                return@runOnUiThread
            } else if (channelMessageRequest.isPinned) {
                val intent = Intent(finalActivity, ConversationActivity::class.java)
                intent.putExtra("KEY_PARTY", channelId)
                intent.putExtra("key_searched_message_id", channelMessageRequest.messageId)
                intent.putExtra("KEY_GROUP_TYPE", ChatType.CHANNEL)
                finalActivity.startActivity(intent)
            }
            val threadView = conversationThreadFragment
            if (threadView.adapter != null)
                threadView.adapter!!.requestedMessageIds.remove(channelId)
        }
    }

    /**
     * A non-empty link value opens the conversation with that id.
     */
    fun onEvent(callLink: CallLinkEvent) {
        val callLinkString = callLink.value
        hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            if (!callLinkString.isNullOrEmpty())
                ActivityNavigator.openConversationById(hostActivity, callLinkString, false, null, null)
        }
    }

    fun onEvent(linkErrorEvent: LinkErrorEvent) {
        hostActivity.runOnUiThread {
            DialogUtils.showError(hostActivity, linkErrorEvent.error)
            WaitDialog.getInstance().dismissDialog()
        }
    }


    /**
     * Marks search as attached and clears its results; subclasses may extend it.
     */
    open fun clearMessages() {
        inputController.attached = true
        inputController.foundIds.clear()
    }

    /**
     * The main page refreshes and single, group and channel chats restart with the new theme;
     * other chat types stay as they are.
     */
    fun onEvent(themeAppliedEvent: ThemeAppliedEvent) {
        if (hostActivity != null)
            hostActivity.runOnUiThread {
                val finalActivity = hostActivity
                MainPageManager.refreshMainPage(finalActivity)
                val type = groupType
                val convId = conversationId
                if (type != null && convId != null) when (type) {
                    ChatType.SINGLE -> ActivityNavigator.restartSingleConversation(hostActivity, convId)
                    ChatType.GROUP -> ActivityNavigator.restartGroupConversation(hostActivity, convId)
                    ChatType.CHANNEL -> ActivityNavigator.restartChannelConversation(hostActivity, convId)
                    else -> {}}
                }
    }

    /**
     * One row per option is added against the total vote count; the total line uses Persian digits
     * when the language is "fa". The dialog has only a close button.
     */
    fun showPollResult(pollResult: PollResult) {

        val builder = AlertDialog.Builder(hostActivity, R.style.AppCompatAlertDialogStyle)
        builder.setTitle(pollResult.getmQuestionTitle())
        val dialogLayout = layoutInflater.inflate(R.layout.dialog_poll_result, null)
        val boxLinearLayout = dialogLayout.findViewById<LinearLayout>(R.id.box_linearLayout)!!
        val totalTextView = dialogLayout.findViewById<TextView>(R.id.total_textView)!!
        val totalVote = pollResult.getmTotalVotes()
        for (option in pollResult.getmOptions())
            MessageActions.addPollResultRow(option, totalVote, boxLinearLayout, hostActivity)

        if (language.equals("fa")) {
            val total = ResourceUtils.getString(R.string.total_voters)
            val totalFinal = String.format(total, ViewUtils.toPersianDigits(ViewUtils.formatCount(hostActivity, totalVote.toInt().toFloat())))
            totalTextView.text = totalFinal
        } else {
            val total = ResourceUtils.getString(R.string.total_voters)
            val totalFinal = String.format(total, ViewUtils.formatCount(hostActivity, totalVote.toInt().toFloat()))
            totalTextView.text = totalFinal
        }


        builder.setView(dialogLayout)
        builder.setNegativeButton(ResourceUtils.getString(R.string.close_button_text), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
        val alertDialog = builder.create()
        alertDialog.show()
        val negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        negativeButton.setTextColor(UIThemeManager.getmInstance().getAccent_color())
        val positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positiveButton.setTextColor(UIThemeManager.getmInstance().getAccent_color())
    }

    private val selectionController: ChatSelectionController get() = actionMode

    /**
     * Builds the dialog named by dialog_id; any id it does not know gives null. The delete
     * branches cast KEY_GROUP_TYPE to a non-null type, so their bundle must carry it or the cast
     * throws.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        val dialogId = bundle.getInt("dialog_id")
        when (dialogId) {
            // delete one message
            93 -> {
                val actionMode = selectionController.actionMode
                val viewModelIds: Array<String>?
                val groupType = bundle.get("KEY_GROUP_TYPE") as GroupType
                val isOutput = bundle.getBoolean("KEY_DIALOG_DELETE_IS_OUTPUT")
                val myUsername = AppPrefSetting.getInstance().userName
                var senderName: String? = null
                viewModelIds = bundle.getStringArray("KEY_DIALOG_GET_VIEW_MODEL_ID")
                if (bundle.containsKey("KEY_DIALOG_DELETE_CONTACT_NAME")) {
                    senderName = bundle.getString("KEY_DIALOG_DELETE_CONTACT_NAME")
                }
                val deleteClickListener = MessageActions.DeleteClickListener(groupType, conversationId,
                        viewModelIds, actionMode)
                // Outgoing messages in a chat whose id differs from the user's own name get the
                // delete dialog with its sender-name option; otherwise a plain confirm dialog with
                // the delete listener is used.
                return if (isOutput && myUsername != conversationId) {
                    val str = ResourceUtils.getString(R.string.are_you_sure_to_delete_this_message)
                    val delete = ResourceUtils.getString(R.string.action_delete)
                    val cancel = ResourceUtils.getString(R.string.cancel)
                    MessageActions.createDeleteDialog(false, activity, str, delete, cancel, groupType,
                            conversationId, viewModelIds, actionMode, senderName)
                } else Dialogs.showMessageDialog(activity, ResourceUtils.getString(R.string.are_you_sure_to_delete_this_message),
                        ResourceUtils.getString(R.string.action_delete), deleteClickListener,
                        ResourceUtils.getString(R.string.cancel), null)
            }

            // delete several messages; without ids it falls back to the channel message dialog
            90 -> {
                val actionMode = selectionController.actionMode
                val ids: Array<String>?
                val channelMessageIds: Array<String>?
                val channelLongIds: Array<String>?
                val groupType = bundle.get("KEY_GROUP_TYPE") as GroupType
                val isOutput = bundle.getBoolean("KEY_DIALOG_DELETE_IS_OUTPUT")
                val myUsername = AppPrefSetting.getInstance().userName
                var senderName: String? = null
                ids = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_IDS")
                if (bundle.containsKey("KEY_DIALOG_DELETE_CONTACT_NAME")) {
                    senderName = bundle.getString("KEY_DIALOG_DELETE_CONTACT_NAME")
                }
                val deleteClickListener = MessageActions.DeleteClickListener(groupType, conversationId,
                        ids, actionMode)
                // With ids, the message includes their count, for example 3 for three ids; without
                // ids the channel message ids, as strings or long strings, drive a
                // SendSelectedClickListener.
                return if (ids != null) {
                    return if (isOutput && myUsername != conversationId) {
                        val str = activity.getString(R.string.are_you_sure_to_delete_the_messages, ids.size)
                        val delete = ResourceUtils.getString(R.string.action_delete)
                        val cancel = ResourceUtils.getString(R.string.cancel)
                        MessageActions.createDeleteDialog(true, activity, str, delete, cancel, groupType,
                                conversationId, ids, actionMode, senderName)
                    } else Dialogs.showMessageDialog(activity, activity.getString(R.string.are_you_sure_to_delete_the_messages, ids.size),
                            ResourceUtils.getString(R.string.action_delete), deleteClickListener,
                            ResourceUtils.getString(R.string.cancel), null)
                } else {
                    val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE")
                    if (bundle.containsKey("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")) {
                        channelMessageIds = bundle.getStringArray("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")
                        channelLongIds = null
                    } else {
                        channelLongIds = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                        channelMessageIds = null
                    }
                    val isInputDirectViewType: Boolean
                    if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")) {
                        isInputDirectViewType = bundle.getBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")
                    } else {
                        isInputDirectViewType = false
                    }
                    val sendClickListener: DialogInterface.OnClickListener
                    sendClickListener = MessageActions.SendSelectedClickListener(this, isInputDirectViewType,
                            conversationId, channelMessageIds, channelLongIds, actionMode)

                    return Dialogs.showMessageDialog(activity, str,
                            ResourceUtils.getString(R.string.action_delete), sendClickListener,
                            ResourceUtils.getString(R.string.cancel), null)
                }
            }

            // delete several channel messages
            94 -> {
                // The channel title comes from the bundle; string ids are preferred over long ids,
                // and a missing direct-view flag counts as false.
                val channelMessageIds: Array<String>?
                val channelLongIds: Array<String>?
                val actionMode = selectionController.actionMode
                val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE")
                if (bundle.containsKey("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")) {
                    channelMessageIds = bundle.getStringArray("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")
                    channelLongIds = null
                } else {
                    channelLongIds = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                    channelMessageIds = null
                }
                val isInputDirectViewType: Boolean
                if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")) {
                    isInputDirectViewType = bundle.getBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")
                } else {
                    isInputDirectViewType = false
                }
                val sendClickListener: DialogInterface.OnClickListener
                sendClickListener = MessageActions.SendSelectedClickListenerAlt(this, isInputDirectViewType,
                        conversationId, channelMessageIds, channelLongIds, actionMode)

                return Dialogs.showMessageDialog(activity, str,
                        ResourceUtils.getString(R.string.action_delete), sendClickListener,
                        ResourceUtils.getString(R.string.cancel), null)
            }

            // delete one channel message
            96 -> {
                // One channel message by its single id, or by the long id array when that key is
                // missing.
                val actionMode = selectionController.actionMode
                val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_DELETE_MESSAGE")
                val messageIdArray: Array<String>?
                val messageId: String?
                if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_MESSAGE_ID")) {
                    messageId = bundle.getString("KEY_DIALOG_GET_CHANNEL_MESSAGE_ID")
                    messageIdArray = null
                } else {
                    messageIdArray = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                    messageId = null
                }
                val isInputDirectViewType: Boolean
                if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")) {
                    isInputDirectViewType = bundle.getBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")
                } else {
                    isInputDirectViewType = false
                }
                val sendClickListener: DialogInterface.OnClickListener
                sendClickListener = MessageActions.SendSingleClickListener(this, isInputDirectViewType,
                        conversationId, messageId, messageIdArray, actionMode)

                return Dialogs.showMessageDialog(activity, str,
                        ResourceUtils.getString(R.string.action_delete), sendClickListener,
                        ResourceUtils.getString(R.string.cancel), null)
            }

            // storage permission request
            92 -> {
                // Asks for storage access with a listener that requests the permission.
                val storagePermissionClickListener = MessageActions.RequestStoragePermissionClickListener(activity)
                return Dialogs.showDialog(activity,
                        ResourceUtils.getString(R.string.storage_permission),
                        ResourceUtils.getString(R.string.soroush_needs_access_to_your_storage),
                        ResourceUtils.getString(R.string.movafegham), storagePermissionClickListener,
                        ResourceUtils.getString(R.string.felan_na), null)
            }

            91 ->
                return MessageActions.createRecordAudioPermissionDialog(activity)

            // save a file to downloads
            97 -> {
                // The file id defaults to 0 when the bundle lacks it.
                val id = bundle.getLong("KEY_DIALOG_FILE_ID", 0)
                val recordAudioClickListener = MessageActions.RecordAudioClickListener(activity, id)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.title_save_to_download),
                        ResourceUtils.getString(R.string.save_to_download_file),
                        ResourceUtils.getString(R.string.ok_cap), recordAudioClickListener,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // save a video file
            98 -> {
                // A missing path becomes an empty string.
                val filePath = bundle.getString("KEY_DIALOG_VIDEO_PATH", "")
                val openFileClickListener = MessageActions.OpenFileClickListener(activity, filePath)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.save),
                        ResourceUtils.getString(R.string.save_this_file),
                        ResourceUtils.getString(R.string.ok_cap), openFileClickListener,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // apply a theme
            100 -> {
                val clickListener: DialogInterface.OnClickListener
                // A missing key is passed on as an empty path rather than null.
                val themeFilePathOrj = bundle.getString("THEME_ORG_FILE_PATH", "")
                val themeFileNameOrj = bundle.getString("THEME_ORG_FILE_NAME", "")
                clickListener = MessageActions.ReplyJobClickListener(themeFileNameOrj, themeFilePathOrj)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.action_change_theme),
                        ResourceUtils.getString(R.string.are_you_sure_to_apply_this_theme),
                        ResourceUtils.getString(R.string.ok_cap), clickListener,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // Same as the theme dialog above, with the alternate listener.
            110 -> {
                val clickListenerAlt: DialogInterface.OnClickListener
                val themeFilePathOrj = bundle.getString("THEME_ORG_FILE_PATH", "")
                val themeFileNameOrj = bundle.getString("THEME_ORG_FILE_NAME", "")
                clickListenerAlt = MessageActions.ReplyJobClickListenerAlt(themeFileNameOrj, themeFilePathOrj)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.action_change_theme),
                        ResourceUtils.getString(R.string.are_you_sure_to_apply_this_theme),
                        ResourceUtils.getString(R.string.ok_cap), clickListenerAlt,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // sticker options
            120 -> {
                val stickerId: Int
                // A missing sticker id becomes 0; the two options hide or delete the sticker.
                stickerId = bundle.getInt("KEY_DIALOG_STICKER_ID", 0)
                val builder = d.Builder(activity)
                builder.setTitle("Select an option")
                val options = arrayOf<CharSequence>(ResourceUtils.getString(R.string.action_invisible_sticker), ResourceUtils.getString(R.string.action_delete_sticker))

                builder.setItems(options, MessageActions.DialogOptionClickListener(stickerId))
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
                return builder.create()
            }
            else -> {
                // attachment picker sheet
                if (dialogId == 95) {
                    return BottomSheet.Builder(activity)
                            .listener(object :
                                    DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    when (which) {
                                        R.id.action_photo -> {
                                            setBottomOffset(172)
                                            openMediaCaption(getBottomOffset())
                                        }
                                        R.id.action_video -> {
                                            setBottomOffset(173)
                                            openMediaCaption(getBottomOffset())
                                        }
                                        R.id.action_gallery -> {
                                            setBottomOffset(215)
                                            openMediaCaption(getBottomOffset())
                                        }
                                        R.id.action_file -> {
                                            setBottomOffset(216)
                                            openFileSelector()
                                            AnalyticsLogger.trackFileAttach()
                                        }
                                        R.id.action_music -> {
                                            setBottomOffset(217)
                                            openAudioSelector()
                                        }
                                        R.id.action_location -> {
                                            MessageActions.requestCurrentLocation(activity)
                                        }

                                    }
                                }
                            })
                            .apply {
                                BottomSheetMenus.inflateMenuToSheet(this@ChatActivityBase.activity,
                                        this,
                                        R.menu.menu_bottom_sheet_chat_attach)
                            }
                            .limit(R.integer.attach_sheet_limit).build()

                }
                return null
            }
        }
    }

    /**
     * The input frame and its separator always change together.
     */
    fun showInputBar() {
        contentContainer!!.visibility = View.VISIBLE
        bottomBar3!!.visibility = View.VISIBLE
    }

    fun hideInputBar() {
        contentContainer!!.visibility = View.GONE
        bottomBar3!!.visibility = View.GONE
    }

    fun setInputBarVisible(value: Boolean) {
        if (value) {
            showInputBar()
        } else {
            hideInputBar()
        }
    }

    /**
     * Closes the wait dialog and shows the error on the main thread.
     */
    fun onEvent(event: LogicException) {
        activity.runOnUiThread(object :
                Runnable {
            override fun run() {
                WaitDialog.getInstance().dismissDialog()
                DialogUtils.showError(activity, event.errorMessage)
            }
        })
    }

  /**
   * Reuses the search box when it exists, resetting its tint, progress and text; otherwise builds
   * it. It then takes the input frame and the keyboard is hidden.
   */
  private fun initConversationTextBoxView() {
    val activity: Activity = getHostActivity()
    val l: TextBoxListener = this
    val openFunction: (View) -> Unit = ::addViewToConversationTextBoxFrameLayout
    if (this.inputController.listener == null)
      this.inputController.listener = SearchBoxView(activity, l)
    else {
      this.inputController.listener!!.tintButtons()
      this.inputController.listener!!.setProgressVisibility(View.GONE)
      this.inputController.listener!!.clearText()
    }
    openFunction(this.inputController.listener!!.rootView)
    hideKeyboardAtView()
  }

  /**
   * Places the current box, default or edit, in the input frame.
   */
  private fun showTextBox() {
    addViewToConversationTextBoxFrameLayout(textBox.currentView())
  }

  private fun addViewToConversationTextBoxFrameLayout(view: View) {
    contentContainer!!.removeAllViews()
    contentContainer!!.addView(view)
  }

  /**
   * Needs a role other than NONE and an unblocked chat.
   */
  fun isSearchActive(): Boolean {
    return roleType != GroupRole.NONE && isEditable()
  }

  /**
   * The reply models are cached, then the rows spanning their lowest and highest positions are
   * redrawn. For positions 4 and 9 that is 6 rows from 4; an empty map leaves min at Int.MAX_VALUE
   * and max at 0, so nothing is redrawn, while a single key at 0 still redraws one row.
   */
  fun onEvent(event: ReplyModelsEvent) {
    EventCache.getInstance().addAll(event.replyModels)
    getHostActivity().runOnUiThread {
      val replyModels = event.replyModels
      var max = 0
      var min = Int.MAX_VALUE
      for ((key, _) in replyModels) {
        val position = getMessagePosition(key)
        if (position > max) max = position
        if (position < min) min = position
      }
      if (min != Int.MAX_VALUE || max != 0) {
        val length = max - min + 1
        val thread = conversationThreadFragment
        if (thread.adapter != null) thread.adapter!!.notifyItemRangeChanged(min, length)
      }
    }
  }

  /**
   * The value is parsed as an integer for showToast; non-numeric text throws
   * NumberFormatException.
   */
  fun onEvent(event: ShowToastEvent) {
    getHostActivity().runOnUiThread {
      ActivityNavigator.showToast(getHostActivity(), Integer.parseInt(event.value))
    }
  }

  /**
   * Binds the selection menu items, fixes which always show, and updates them from the current
   * rules; sticker hiding is checked only when exactly one message is selected.
   */
  final override fun onPrepareMenu(menu: Menu) {
    bottomBar2.saveToMyCloud = menu.findItem(R.id.action_forward_to_me)
    bottomBar2.saveToGallery = menu.findItem(R.id.action_save_to_gallery)
    bottomBar2.addToStickers = menu.findItem(R.id.action_add_to_stickers)
    bottomBar2.forward = menu.findItem(R.id.action_forward)
    bottomBar2.imageShare = menu.findItem(R.id.action_share)
    bottomBar2.delete = menu.findItem(R.id.action_delete)
    bottomBar2.reply = menu.findItem(R.id.action_reply)
    bottomBar2.copy = menu.findItem(R.id.action_copy)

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
    val roleType = this.roleType
    val emojiSticker = textBox.emojiSticker

    var hideStickers = false
    if (SelectedChatUtils.getInstance().size() == 1) {
      val base = SelectedChatUtils.getInstance().firstEvent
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

  /**
   * Redraws the list so rows lose their selected look.
   */
  final override fun onActionModeDestroyed() {
    conversationThreadFragment.refreshAdapter()
  }

  /**
   * Hands the bundle to the host's showFragment; the bundles built here carry a dialog_id as
   * getDialogToShow reads it.
   */
  fun saveInstanceState(bundle: Bundle) {
    getHostActivity().showFragment(bundle)
  }

  fun startIntentForResult(intent: Intent, requestCode: Int) {
    getHostActivity().startActivityForResult(intent, requestCode)
  }

  fun overrideTransition(enterAnim: Int, exitAnim: Int) {
    getHostActivity().overridePendingTransition(enterAnim, exitAnim)
  }

  // Stores the message shown at the current scroll position of the dialog.
  open fun onExit() {
    // Picks the last visible row, or row 0 when the list is at its top, and 0 for a negative
    // position. With first 0 and last 7, row 0's message is stored; with first 3 and last 7, row
    // 7's.
    val thread = conversationThreadFragment

    val lastMessageId = conversationId
    var lastPosition: String? = null

    if (thread.adapter != null) {
      if (thread.adapter!!.itemCount > 0) {
        if (thread.layoutManager != null) {
          var last = thread.getLastVisiblePosition()
          val first = if (null == thread.layoutManager) -1 else thread.layoutManager!!.findFirstVisibleItemPosition()

          if (first == 0) last = first

          val position = thread.adapter!!
            .getItem(if (last < 0) 0 else last) as ConversationItem?
          if (position != null) lastPosition = position.messageId
        }
      }
    }

    Logger.log("!!! lastPosition in exit:$lastPosition")

    // The read mark job is queued with a null position when the list is empty.
    if (null != lastMessageId)
      JobDispatcher.addJob(DialogMarkReadJob(lastMessageId, lastPosition))
  }

  /**
   * Does nothing before the search view exists. It expands the search item, shows the search box
   * and submits the query with setQuery(query, true), which goes through onQueryTextSubmit; the
   * mute item is hidden meanwhile.
   */
  open fun startSearch(query: String) {
    if (null == inputController.searchView) return
    if (bottomBar2.subscribe != null) bottomBar2.subscribe!!.expandActionView()
    initConversationTextBoxView()
    inputController.attached = true
    initialized = false
    inputController.searchView!!.setQuery(query, true)
    inputController.foundIds.clear()
    bottomBar2.mute!!.setVisible(false)
  }

  /**
   * pause and resume only toggle selectionMode; subclasses may add more.
   */
  open fun pause() {
    selectionMode = true
  }

  open fun resume() {
    selectionMode = false
  }

  /**
   * Puts the text box back and shows a pending reply again unless selection mode is on.
   */
  protected open fun restoreTextBoxVisibility() {
    initialized = false
    showTextBox()
    if (bottomBar.hasTitle && !selectionMode) bottomBar.container!!.visibility = View.VISIBLE
  }

  /**
   * Sends the negation of isBlocked for this chat through the imported job; the chat id must not
   * be null.
   */
  fun sendConversationStatus() {
    JobDispatcher.addJob(ConversationStatusJob(conversationId!!, !isBlocked))
  }

  /**
   * False when the highlight is active and the id equals chatTitle; otherwise true only for the
   * highlighted message.
   */
  final override fun isReplyTarget(messageId: String): Boolean {
    var thread = conversationThreadFragment
    if (thread.threadState.isHighlightActive && chatTitle == messageId) return false

    thread = conversationThreadFragment
    return thread.threadState.highlightedMessageId == messageId
  }

  /**
   * Ignored while messages are selected. Otherwise the tapped reply is added to the highlighted
   * ids and the thread scrolls to or loads the original.
   */
  final override fun onReplyClick(messageId: String, replyMessageId: String) {
    if (SelectedChatUtils.getInstance().size() > 0) return

    conversationThreadFragment.scrollToSearchResult()
    conversationThreadFragment.scrollTracker.reset()

    conversationThreadFragment.threadState.highlightedIds.add(messageId)
    conversationThreadFragment.scrollToOrLoadMessage(replyMessageId)
  }

  /**
   * For this chat only: a pending thread state is reset, otherwise the last timestamp becomes
   * Long.MAX_VALUE, then the sent id is added and the thread reloads from 0.
   */
  fun onEvent(event: PartyMessagePair) {
    if (event.party == conversationId) {
      val thread = conversationThreadFragment
      val sentId = event.messageId
      if (thread.threadState.isPending) thread.threadState.reset()
      else thread.threadState.lastTimestamp = Long.MAX_VALUE
      thread.threadState.addMessageId(sentId)
      thread.loadConversationOnUi(0)
    }
  }

  /**
   * The given view replaces whatever the input frame held.
   */
  final override fun onViewAttached(v: View) {
    addViewToConversationTextBoxFrameLayout(v)
  }

  /**
   * The recording goes out as PUSH_TO_TALK without a caption through the private overload, so a
   * pending reply is attached.
   */
  final override fun onRecordEnd() {
    sendFileMessage(com.github.a.a.a_2.a().d(), "", FileType.PUSH_TO_TALK, null, false)
  }

  fun onCancelled() {
    hideInputPanels()
  }

  /**
   * Finishes the recording with the text box's activity.
   */
  final override fun onRelease() {
    val box = textBox
    box.defaultBox!!.finishRecording(box.activity as Activity)
  }

  /**
   * Works only with exactly one message selected: the reply opens for it and action mode ends.
   */
  final override fun onReply() {
    if (SelectedChatUtils.getInstance().size() == 1) {
      showReply(SelectedChatUtils.getInstance().firstEvent)
      actionMode.finishActionMode()
    }
  }

    /**
     * Handles content shared from another app through the KEY_SHARE_INTENT extra:
     * text goes to the text box, a single image or video opens the caption screen,
     * other files are sent directly.
     */
    private fun sendSharedContent() {
        // Nested checks return quietly when the intent, its extras, the share extra or its type is
        // missing. If any shared URI points into the app's data directory, the whole share is
        // dropped.
        if (intent != null) {
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("KEY_SHARE_INTENT")) {
                    val source = intent.extras!!.getParcelable<Intent>("KEY_SHARE_INTENT") ?: return
                    val action = source.action
                    val type = source.type
                    if (type != null) {
                        val forwardViewModel = ShareParser.parse(source, action!!, type)
                        if (forwardViewModel != null) {
                            val forwardType = forwardViewModel.type
                            val uris = forwardViewModel.uris
                            if (uris != null && uris.any { it != null && isPrivateFileUri(it.toString()) }) return
                            if (uris == null && forwardType == ForwardType.TEXT) {
                                var text = forwardViewModel.text
                                // Text longer than 4000 characters is cut to its first 4000; for
                                // example 5000 characters become 4000.
                                if (text != null && text.length > 4000) {
                                    text = text.substring(0, 4000)
                                }
                                if (text != null) {
                                    textBox.defaultBox.setText(text)
                                }
                            } else if (uris != null && uris.size == 1 && forwardType == ForwardType.IMAGE) {
                                val uri2 = uris[0].toString()
                                if (uri2 != null) {
                                    val intent = Intent(hostActivity, MediaCaptionActivity::class.java)
                                    intent.putExtra("KEY_PATH_SHARE_VIDEO", getPathFromUri(uri2))
                                    intent.putExtra("KEY_IS_SHARE_VIDEO", true)
                                    intent.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + getHeaderText())
                                    startIntentForResult(intent, 215)
                                    overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
                                }
                            } else if (uris != null && uris.size == 1 && forwardType == ForwardType.VIDEO) {
                                val uri2 = uris[0].toString()
                                if (uri2 != null) {
                                    val intent = Intent(hostActivity, MediaCaptionActivity::class.java)
                                    intent.putExtra("KEY_PEER_PARTY", conversationId)
                                    intent.putExtra("KEY_PATH_SHARE_VIDEO", getPathFromUri(uri2))
                                    intent.putExtra("KEY_IS_SHARE_VIDEO", true)
                                    intent.putExtra("EXTRA_MAX_PHOTO_SELECT_COUNT", 10)
                                    intent.putExtra("EXTRA_SELECTOR_TITLE", ResourceUtils.getString(R.string.send_to) + " " + getHeaderText())
                                    startIntentForResult(intent, 215)
                                    overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
                                }
                            } else if (uris != null) {
                                // Any other set of URIs is sent file by file with the type
                                // ForwardMapper gives and sendAsFile true; a pending reply goes on
                                // the first only.
                                for (uri in uris) {
                                    if (uri != null) {
                                        val uri2 = uri.toString()
                                        if (uri2 != null) {
                                            sendFileMessage(getPathFromUri(uri2), "", ForwardMapper.toFileType(forwardType), null, true)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs handleShareIntent 100 ms later through MessageActions.postDelayed and returns its
     * result.
     */
    private fun handleShareIntentDelayed(): Boolean {
        return MessageActions.postDelayed(Runnable { handleShareIntent() }, 100)
    }

    /**
     * Sets initialized once; a second call changes nothing.
     */
    private fun postAfterDelay() {
        if (!initialized) {
            initialized = true
        }
    }

    /**
     * Sizes the sticker area and popup to the measured height, keeps the soft keyboard hidden
     * while it shows, and anchors it to the bottom of the root.
     */
    private fun showStickerPopup(root: RelativeLayout) {
        val height = measureLayoutHeight()
        textBox.setStickerHeight(height)
        val inputController = textBox
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.height = height
        }
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        if (inputController.emojiSticker != null) {
            inputController.emojiSticker?.showAtLocation(root, Gravity.BOTTOM, 0, 0)
        }
    }

    private fun sendPayment(paymentSummery: PaymentSummary, paymentPresenterClassNameTransaction: String, paymentPresenterClassNameResult: String?, modules: Array<PaymentModule>?) {
        // A null or empty module list shows the no-payment toast. Otherwise the first module in
        // the list that is one of the two supported constants wins, so with OTHER then the plain
        // constant then the four-factor one the plain one is used; with neither present the toast
        // shows.
        if (modules == null || modules.isEmpty()) {
            Toast.makeText(baseActivity(), ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show()
        } else {
            var paymentModule: PaymentModule = PaymentModule.OTHER
            for (module in modules) {
                if (module == PaymentModule.PARSIANMPL4FACTOR) {
                    paymentModule = PaymentModule.PARSIANMPL4FACTOR
                    break
                } else {
                    if (module == PaymentModule.PARSIANMPL) {
                        paymentModule = PaymentModule.PARSIANMPL
                        break
                    }
                }
            }
            if (paymentModule == PaymentModule.PARSIANMPL4FACTOR || paymentModule == PaymentModule.PARSIANMPL) {
                val startPaymentJob = StartPaymentJob(paymentPresenterClassNameTransaction, paymentPresenterClassNameResult, paymentModule, PaymentType.ChannelPayment, paymentSummery.type, paymentSummery.description, paymentSummery.imageUrl)
                JobDispatcher.addJob(startPaymentJob)
            } else {
                Toast.makeText(baseActivity(), ResourceUtils.getString(R.string.at_the_moment_there_is_no_possibility_of_payment), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Type model of the message being edited; onSendTrimmedText reads it to let media captions be
     * cleared.
     */
    private var editTypeModel: ViewTypeModel? = null
    /**
     * The message the companion's menu actions work on.
     */
    private var selectedItem: ConversationItem? = null
    private var rootLayout: RelativeLayout? = null
    private var isLayoutReady: Boolean = false
    @kotlin.jvm.JvmField
    var isReplyMode: Boolean = false
    @kotlin.jvm.JvmField
    var isLeft: Boolean = false
    @kotlin.jvm.JvmField
    var isSelectionMode: Boolean = false
    private var lastVisiblePosition: Int = 0
    /**
     * Set in setupView to the chat id; the forward and hashtag helpers assert it non-null.
     */
    @kotlin.jvm.JvmField
    var dialogId: String? = null
    private var unreadCount: Int = 0
    private val screenTag: String = javaClass.simpleName
    /**
     * Set in setupView to the chat type, read by the same helpers.
     */
    @kotlin.jvm.JvmField
    var chatType: ChatType? = null
    /**
     * The selection controller under the name the delete and cloud actions use.
     */
    private val messageOperations: ChatSelectionController get() = actionMode

    open fun isChatAvailable(): Boolean = !isBlocked

    /**
     * Goes through sendStickerWithoutQuote, so no reply is attached even when one is pending.
     */
    protected open fun sendSticker(packageId: Int, stickerId: Int, version: Int, path: String, uniqueId: String) = sendStickerWithoutQuote(packageId, version, stickerId, uniqueId)

    /**
     * Contacts, stored images, videos, documents and images below all go through the private file
     * overload, so a pending reply is attached to them.
     */
    protected open fun sendContact(path: String, uniqueId: String, filePath: String) = sendFileMessage(filePath, "", FileType.OTHER, null, true)

    protected open fun sendStorageImage(path: String, uniqueId: String, fileType: FileType, filePath: String, params: TransferParams, isOriginal: Boolean) = sendFileMessage(filePath, "", fileType, params, isOriginal)

    protected open fun sendVideo(path: String, uniqueId: String, fileType: FileType, params: TransferParams, isOriginal: Boolean) = sendFileMessage(path, "", fileType, params, isOriginal)

    protected open fun sendStickerById(packageId: Int, stickerId: Int, version: Int, uniqueId: String) = sendStickerWithoutQuote(packageId, version, stickerId, uniqueId)

    protected open fun sendDocument(path: String, uniqueId: String) = sendFileMessage(path, "", FileType.OTHER, null, true)

    protected open fun sendImage(path: String, uniqueId: String) = sendFileMessage(path, "", FileType.IMAGE, null, false)

    /**
     * Has no parameters, unlike the bot pane callback with a height, and does nothing here.
     */
    open fun onHeightChanged() = Unit

    private fun handleSearchNavigation(event: SearchNavigationEvent) {
        if (event.forward) onStopRequested() else onCancelRequested()
    }

    /**
     * The reply button of a channel post opens the reply bar for it.
     */
    override fun onChannelReplyClick(conversationItem: ConversationItem) = showReply(conversationItem)

    /**
     * Channel replies are allowed under the same rule as isInteractive.
     */
    override fun isChannelReplyEnabled(): Boolean = isInteractive()

    override fun onTextCopied(text: String) = MessageActions.copyToClipboard(text)

    /**
     * A tap on a system event row: toggles it in the selection, or opens the call history of a call.
     */
    override fun onItemClicked(conversationItem: ConversationItem) = onItemSelected(conversationItem)

    /**
     * Stores a request code for the attach sheet; getBottomOffset reads it back.
     */
    fun setBottomOffset(offset: Int) {
        bottomOffset = offset
    }

    fun getBottomOffset(): Int = bottomOffset

    /**
     * Messages can be edited and searched while the chat is not blocked.
     */
    private fun isEditable(): Boolean = !isBlocked

    /**
     * Replies are allowed while the chat is not blocked.
     */
    private fun isReplyAllowed(): Boolean = !isBlocked

    /**
     * A channel may forbid sending; other chats always allow it.
     */
    private fun canSendMessage(): Boolean = this !is ChannelConversationFragment || canSendMessages

    /**
     * Called when a load completes and when an edit starts.
     */
    fun clearLoading() {
        isLoading = false
    }

    /**
     * The position the screen was opened at has been shown; later loads keep the user's scroll.
     */
    private fun clearScrollPending() {
        // Zero means setupView will not restore a position again.
        scrollPosition = 0
    }

    /**
     * Shows the forward helper, which must already exist.
     */
    private fun refreshForwardState() {
        attachmentHelper!!.show(true)
    }
}
