package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.d
import mobi.melteren.ott.R
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.activities.ConversationViewBase
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.bot.BotPanePopup
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.holders.items.ChatItemModel
import mobi.melteren.ott.view.conversation.search.KeyboardUtils
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback

/**
 * Base for a conversation screen: inflates the conversation layout and builds the header,
 * selection, menu, reply and search helpers from the chat id and type given at construction.
 */
abstract class ChatActivityBase protected constructor(
    activity: BaseActivity,
    intent: Intent?,
    conversationId: String?,
    groupType: ChatType,
    scrollPosition: Int,
    chatTitle: String?
) : ConversationViewBase(activity), DialogHostCallback, ChatCallbacks, TextBoxListener,
    ConversationEventListener, RecordViewCallback, BotPaneCallback,
    PollCallbacks, VoteCallbacks, ComponentFragment.Listener, EmojiStickerPopup.Listener {
    @JvmField
    var conversationId: String?
    internal var groupType: ChatType
    internal var initialized: Boolean = false
    var scrollPosition: Int = 0
        protected set
    @JvmField
    var language: String? = null

    internal val intent: Intent?
    private val chatTitle: String?

    private var attachmentHelper: ForwardBottomSheet? = null

    @JvmField
    var toolbarHolder: ChatHeaderViewHolder
    private var actionMode: ChatSelectionController? = null
    protected lateinit var textBox: ChatInputController

    internal var bottomBar: ReplyView? = null
    internal var inputController: SearchNavigation? = null
    internal var bottomBar2: ConversationMenu? = null
    private var pendingText: String? = ""
    private var bottomBar3: View? = null
    private var contentLayout: RelativeLayout? = null
    private var contentContainer: ViewGroup? = null

    private var botDialog: BotPanePopup? = null

    private var messageComposer: ChatItemModel? = null
    private var currentItem: ConversationItem? = null
    private var dialog: d? = null
    private var dialogShowing = false
    private var selectionMode = false

    lateinit var conversationThreadFragment: ConversationThreadView

    @JvmField
    var isBlocked: Boolean = false
    private var draftLoaded = false
    internal var isLoading: Boolean = false

    private var savedText: String? = null
    private var pendingMessage: String? = null
    private var pendingCount = 0
    private var initialized2 = false

    @JvmField
    var bottomOffset: Int = 0
    private var topOffset = 0
    private var keyboardHeight = 0
    private var pendingText3: String? = ""

    init {
        this.intent = intent
        this.conversationId = conversationId
        this.scrollPosition = scrollPosition
        this.chatTitle = chatTitle
        this.groupType = groupType

        // The layout is inflated with a null parent and not attached, so root layout params are
        // not applied until the caller adds the view to a container.
        mThisView = layoutInflater.inflate(R.layout.activity_conversation, null, false)
        bottomBar = ReplyView()
        // The menu, selection controller, header and search helpers each receive the id and type
        // at construction; reassigning conversationId or groupType later does not reach them.
        bottomBar2 = ConversationMenu(activity, this.conversationId, this.groupType)
        actionMode = ChatSelectionController(activity, this.conversationId, this.groupType)
        toolbarHolder = ChatHeaderViewHolder(activity, this.groupType, this.conversationId)
        inputController = SearchNavigation(this.conversationId)
    }

    fun getHeaderText(): String {
        // Returns an empty string when the header has no title view or its text is null, so
        // callers never receive null.
        return if (toolbarHolder.titleText != null && toolbarHolder.titleText!!.text != null) toolbarHolder.titleText!!.text.toString() else ""
    }

    // Measures the content layout while it is shown, otherwise returns the stored height.
    private fun measureLayoutHeight(): Int {
        // initialized2 is never set true in this class, so unless a subclass sets it the stored
        // keyboardHeight is returned; when true, contentLayout must be non-null or the !! throws.
        return if (initialized2) {
            KeyboardUtils.getKeyboardHeight(
                contentLayout!!
            )
        } else keyboardHeight
    }

    private val isBotDialogShowing: Boolean
        get() = botDialog != null && botDialog!!.isShowing

    private fun canPostMessage(): Boolean {
        // Only groups restrict posting: any non-group chat may post, and in a group the role must
        // be something other than NONE.
        return !MessageActions.isGroup(groupType) || this.roleType != GroupRole.NONE
    }

    private fun isInteractive(): Boolean {
        // For a channel type this casts to ChannelConversationFragment; a subclass of another type
        // would throw ClassCastException here.
        return (MessageActions.isChannel(groupType)
                && (this as ChannelConversationFragment).isHideScroll) || groupType === ChatType.SINGLE || MessageActions.isGroup(groupType)
    }

    private val isReadOnly: Boolean
        get() = !MessageActions.isChannel(groupType) || (this as ChannelConversationFragment).isHideScroll

    private val isOwnerOrAdmin: Boolean
        get() = this.roleType === GroupRole.OWNER || this.roleType === GroupRole.ADMIN

    val rootView: View
        get() = mThisView

    /**
     * Exposes the activity given at construction as a plain Activity for subclasses.
     */
    protected val hostActivity: Activity
        get() = activity
}
