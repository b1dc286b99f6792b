package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.res.ResourcesCompat

import java.io.File

import de.greenrobot.event.EventBus

import mobi.melteren.componentsutils.useragent.DisplayUtils
import mobi.melteren.componentsutils.useragent.UriPathResolver
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.files.FileUriUtils
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.chat.ConversationDeleteJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.activities.BaseChatActivity
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.model.ConversationName
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.videoplayerinrecyclerview.giraffeplayer2.VideoPlayerManager
import mobi.melteren.ott.view.main.AnimationHelper
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils

abstract class ChatActivityBase : BaseChatActivity, ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks, PollCallbacks, ChatActivityListener, RecordViewCallback, TextBoxListener, BotPaneCallback, ConversationEventListener, EmojiStickerPopup.Listener {

    protected fun getHostActivity(): Activity = (activity as Activity)

    private var keyboardHeight = 0

    private var language: String? = null

    private var contentLayout: RelativeLayout? = null

    private var contentContainer: ViewGroup? = null

    private var bottomBar3: View? = null

    private var forwardBottomSheet: ForwardBottomSheet? = null

    protected lateinit var textBox: ChatInputController

    lateinit var conversationThreadFragment: ConversationThreadView

    internal var isActive = false

    var myUsername: String? = null

    var selectionMode = false

    internal val intent: Intent?

    var conversationId: String?

    private var scrollPosition: Int

    private val chatTitle: String?

    private var extraText: String? = null

    internal var groupType: ChatType?

    internal var bottomBar: ReplyView

    private var actionMode: ChatSelectionController

    var toolbarHolder: ChatHeaderViewHolder

    internal var searchNavigation: SearchNavigation

    override fun setupView(savedInstanceState: Bundle?) {
        contentLayout = mThisView.findViewById(R.id.root_relativeLayout)
        val followLinearLayout: LinearLayout = mThisView.findViewById(R.id.root_reply_panel_layout)
        // Bind the toolbar views
        toolbarHolder.container = mThisView.findViewById(R.id.inside_toolbar_linearLayout)
        toolbarHolder.titleText = mThisView.findViewById(R.id.title_toolbar_textView)
        toolbarHolder.officialIcon = mThisView.findViewById(R.id.official_icon)
        toolbarHolder.avatar = mThisView.findViewById(R.id.logo_imageView)
        toolbarHolder.subtitle = mThisView.findViewById(R.id.subtitle_toolbar_textView)
        toolbarHolder.typingIndicator = mThisView.findViewById(R.id.typing_view_subtitle_toolbar)
        toolbarHolder.toolbar = mThisView.findViewById(R.id.toolbar)
        toolbarHolder.activity.setupToolbar(toolbarHolder.toolbar, true)
        val replyPanelBinding: ViewStub = mThisView.findViewById(R.id.replyPanel_viewStub)
        forwardBottomSheet = ForwardBottomSheet(activity, mThisView)
        language = AppPrefSetting.getInstance().language
        myUsername = AppPrefSetting.getInstance().userName
        contentContainer = mThisView.findViewById(R.id.conversation_text_box_frameLayout)
        bottomBar3 = mThisView.findViewById(R.id.line_separator_text_box)
        // Channels start with the input bar hidden.
        if (MessageActions.isChannel(groupType)) hideInputBar()
        val titleContainer: View = toolbarHolder.container!!
        titleContainer.setOnClickListener { onTitleClicked() }
        conversationThreadFragment = ConversationThreadView.newInstance(activity as Activity, this, conversationId, this as ConversationEventListener, chatTitle, groupType, ChannelRules.isRestricted(groupType))

        mThisView.findViewById<FrameLayout>(R.id.conversation_thread_container_frame)?.addView(conversationThreadFragment.rootView)

        // The non-null assertion means groupType must already be set when the view is built.
        textBox = ChatInputController(activity, this, this as TextBoxListener, groupType!!)
        textBox.defaultBox!!.setRecordingOff()
        textBox.stickerView = mThisView.findViewById(R.id.popup_bottom_view)
        replaceTextBoxView(textBox.currentView())

        // When a searched message is expected, the intent must carry its id under
        // "key_searched_message_id".
        if (conversationThreadFragment.hasSearchedMessageId()) {
            val searchedMessageID = intent!!.getStringExtra("key_searched_message_id")
            conversationThreadFragment.scrollToOrLoadMessage(searchedMessageID)
        }
        // Stored keyboard height, or a share of the screen when none is stored yet
        if (ViewUtils.isTablet(getHostActivity()))
            // With no stored value (-1), tablets fall back to 60% of the screen height while
            // phones fall back to half the screen width, so the two defaults are measured on
            // different axes.
            keyboardHeight = AppPrefSetting.getInstance().tabletHeight.let { (if (it == -1) DisplayUtils.getInstance().heightPercent(0.6f) else it) }
        else
            keyboardHeight = AppPrefSetting.getInstance().phoneHeight.let { (if (it == -1) DisplayUtils.getInstance().widthPercent(0.5f) else it) }
        // The listener receives this activity, so it can update keyboard-related state whenever
        // the root layout is laid out again.
        contentLayout!!.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        toolbarHolder.titleText!!.visibility = View.GONE
        toolbarHolder.subtitle!!.visibility = View.GONE
        toolbarHolder.typingIndicator!!.hide()
        toolbarHolder.typingIndicator!!.visibility = View.GONE

        // The stub is inflated before the reply views are looked up, because they do not exist in
        // the tree until then.
        replyPanelBinding.inflate()
        bottomBar.container = mThisView.findViewById(R.id.replyPanel_frameLayout)
        bottomBar.titleView = mThisView.findViewById(R.id.reply_top_textView)
        bottomBar.bodyView = mThisView.findViewById(R.id.reply_bottom_textView)
        bottomBar.imageView = mThisView.findViewById(R.id.reply_imageView)
        val icReplyImageView: ImageView = mThisView.findViewById(R.id.image_view_ic_reply)
        mThisView.findViewById<ImageButton>(R.id.close_reply_button).setOnClickListener { updateSelectionState() }
        MessageActions.handleForwardedIntent(activity as Activity, intent, conversationId, groupType)
        // The reply panel is shown only when it has both a title and a label and the screen is not
        // in selection mode.
        if (!bottomBar.hasTitle || bottomBar.label == null || selectionMode) {
            bottomBar.container!!.visibility = View.GONE
        } else {
            bottomBar.bindForGroup(activity as Activity, groupType!!, roleType)
        }
        // Selection mode that was already active is brought back with a fresh callback for the
        // current role and header.
        if (actionMode.active) actionMode.startActionMode(actionMode.ActionCallback(roleType, headerText, isSpecialChat, this as ChatActivityListener))

        // A positive saved scroll position means the thread is being restored; the pending
        // conversation delete job is cancelled before tracking resumes from that position.
        if (scrollPosition > 0) {
            onLeaveConversation()
            conversationThreadFragment.scrollTracker.restore(scrollPosition)
            conversationThreadFragment.scrollTracker.start()
        } else {
            conversationThreadFragment.scrollTracker.stop()
        }

        val eventBus = EventBus.getDefault()
        // Posts the conversation id on the default event bus so subscribers learn which
        // conversation is open.
        eventBus.e(ConversationName(conversationId))

        ViewUtils.applyColor(icReplyImageView, UIThemeManager.getmInstance().accent_color)

        if (toolbarHolder.toolbar != null) {
            val backIcon = toolbarHolder.toolbar!!.navigationIcon
            val overflowIcon = toolbarHolder.toolbar!!.overflowIcon
            if (backIcon != null) ChatHeaderViewHolder.tintIcon(backIcon)
            if (overflowIcon != null) {
                ChatHeaderViewHolder.tintIcon(overflowIcon)
                // The overflow icon is tinted first and then replaced with the option drawable.
                toolbarHolder.toolbar!!.overflowIcon = ResourcesCompat.getDrawable(toolbarHolder.activity.resources, R.drawable.ic_option, toolbarHolder.activity.theme)
            }
            ViewUtils.applyColor(toolbarHolder.toolbar, UIThemeManager.getmInstance().primary_color)
        }
        ViewUtils.applyColor(toolbarHolder.titleText, UIThemeManager.getmInstance().text_primary_new_design_color)
        ViewUtils.applyColor(toolbarHolder.subtitle, UIThemeManager.getmInstance().subtitle_toolbar_color)
        toolbarHolder.typingIndicator?.setIndicatorColor(UIThemeManager.getmInstance().subtitle_toolbar_color)
        ViewUtils.applyColor(followLinearLayout, UIThemeManager.getmInstance().recycler_view_background_color)
        // Any video still held by the shared player is released when the view is set up.
        VideoPlayerManager.getInstance().release()
    }

    private fun onLeaveConversation() {
        // Without a conversation id there is no job to cancel, so this returns quietly.
        val id = conversationId ?: return
        JobDispatcher.removeJob(ConversationDeleteJob(id, groupType))
    }

    fun handleShareIntent() {
        // Runs only when the intent carries the share flag set to true; a missing intent, missing
        // extras or a false flag leaves the screen as it is.
        if (intent == null || intent.extras == null || !intent.extras!!.getBoolean("key_is_share_mode", false)) return
        val onOkClicked = DialogInterface.OnClickListener { dialog, which ->
            intent.removeExtra("key_is_share_mode")
            sendSharedContent()
        }
        val onCancelClicked = DialogInterface.OnClickListener { dialog, which ->
            intent.removeExtra("key_is_share_mode")
            activity.finish()
        }
        // The dialog cannot be dismissed without a choice, so every share ends in either sending
        // or finishing the activity.
        Dialogs.showDialogNotCancelable(
                activity as Activity,
                ResourceUtils.getString(R.string.share),
                ResourceUtils.getString(R.string.are_you_wanna_send_to_here),
                ResourceUtils.getString(R.string.ok_cap),
                onOkClicked,
                ResourceUtils.getString(R.string.cancel), onCancelClicked
        )
    }

    private fun applyPendingState(delay: Boolean, handleSelection: Boolean) {
        // The pending reply state is cleared at once, even when hiding the panel is delayed, so
        // nothing reads a stale title or label during the animation.
        bottomBar.hasTitle = false
        bottomBar.label = null
        if (delay) {
            // Animate the panel first, hide it once the animation is over
            Handler().postDelayed(Runnable { AnimationHelper.animateIn(bottomBar.container) }, 50)
            Handler().postDelayed(Runnable { bottomBar.hide() }, 500)
        } else {
            bottomBar.hide()
        }
        // Channels keep the input bar hidden after the state is reset, but only when the caller
        // asks for selection handling.
        if (MessageActions.isChannel(groupType) && handleSelection) hideInputBar()
    }

    private fun getPathFromUri(uri: String): String {
        val androidUri = Uri.parse(uri)
        val path: String
        // Only "content:" URIs go through the resolver; any other scheme is treated as a plain
        // file path, and a URI without a path part makes the non-null assertion throw.
        path = if (uri.startsWith("content:/")) {
            // A null result from the resolver falls through to copying the content into a file, so
            // callers always get some path back rather than null.
            val resolved = UriPathResolver.getPath(getHostActivity(), androidUri)
            // Copy the content when no file path can be resolved
            if (resolved == null) FileUriUtils.copyUriToFile(getHostActivity(), androidUri) else resolved
        } else {
            File(androidUri.path!!).path
        }
        return path
    }

}
