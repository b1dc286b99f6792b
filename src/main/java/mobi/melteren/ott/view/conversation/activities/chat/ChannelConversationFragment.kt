/*
 * Runs the conversation screen for one channel. setupView reads the channel id from the intent and
 * observes that channel's DialogItem. Each new item goes through applyDialogState, which sets
 * channel type, send permission, membership and following state, and then shows or hides the input
 * bar, follow button, state banner and menu items. Sends of text, stickers, files and location are
 * queued as jobs only while membership is ACCEPTED. The onEvent overloads react to job outcomes by
 * dismissing the shared wait dialog, showing errors or finishing the activity. Dialogs are
 * requested with a "dialog_id" bundle, which getDialogToShow turns into the leave, report or
 * thanks dialog.
 */
package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType
import mobi.melteren.ott.logic.JobDispatcher as JobHelper
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.channel.ThrowableFailure as ChannelInfoErrorEvent
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeaveErrorEvent
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeftEvent
import mobi.melteren.ott.logic.jobs.channel.events.ChannelPermissionsChangedEvent
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateErrorEvent
import mobi.melteren.ott.logic.jobs.channel.events.ChannelUpdateSuccessEvent
import mobi.melteren.ott.logic.jobs.channel.ClientFailure as FollowChannelErrorEvent
import mobi.melteren.ott.logic.jobs.channel.TextHolder as FollowChannelSuccessEvent
import mobi.melteren.ott.logic.jobs.channel.events.InlineButtonResultEvent
import mobi.melteren.ott.logic.jobs.channel.events.InlineStickerEvent
import mobi.melteren.ott.logic.jobs.channel.GroupJobException as LoadNextMessagesErrorEvent
import mobi.melteren.ott.logic.jobs.channel.ChannelJobException as LoadPreviousMessagesErrorEvent
import mobi.melteren.ott.logic.jobs.channel.ServerFailure as PollErrorEvent
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder as PollResultEvent
import mobi.melteren.ott.logic.jobs.channel.requests.FetchInteractiveMessagesJob
import mobi.melteren.ott.logic.jobs.channel2.SaveChannelJob as FollowChannelJob
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob as GetChannelInfoJob
import mobi.melteren.ott.logic.jobs.channel.requests.LeaveChannelJob
import mobi.melteren.ott.logic.jobs.chat.SendLocationJob as SendChannelLocationJob
import mobi.melteren.ott.logic.jobs.channel.requests.ToggleInteractiveMessagesJob
import mobi.melteren.ott.logic.jobs.channelpost.events.ChannelClosedEvent
import mobi.melteren.ott.logic.jobs.channelpost.events.ChannelPostErrorEvent
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent as ConversationClosedEvent
import mobi.melteren.ott.logic.jobs.drafts.SaveDraftJob
import mobi.melteren.ott.logic.jobs.chat.SendMediaJob as SendFileToListJob
import mobi.melteren.ott.logic.jobs.chat.StickerSendJob as SendStickerToListJob
import mobi.melteren.ott.logic.jobs.chat.SendTextJob as SendTextToListJob
import mobi.melteren.ott.logic.jobs.channel.requests.SendChannelTextJob
import mobi.melteren.ott.logic.jobs.report.ReportReason
import mobi.melteren.ott.logic.jobs.report.requests.ReportJob
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.provider.enums.ChannelType
import mobi.melteren.ott.provider.enums.DialogState
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity as ConversationActivity
import mobi.melteren.ott.view.conversation.activities.ConversationViewModel
import mobi.melteren.ott.view.conversation.activities.chat.helper.ChannelChatHelper
import mobi.melteren.ott.view.conversation.activities.chat.menu.ReportHelper
import mobi.melteren.ott.view.conversation.callbacks.ReplyCallbacks
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.logic.jobs.bot.commands.BotCommandJob
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView
import mobi.melteren.ott.view.conversation.holders.loading.LoadingController
import mobi.melteren.ott.view.conversation.editchannelinfo.EditChannelInfoActivity
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.IntentHelper
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog as ProgressDialogManager
import java.util.ArrayList

/**
 * Conversation screen logic for a channel
 */
class ChannelConversationFragment(activity: BaseActivity, intent: Intent, peerParty: String, profilePictureUri: String?, avatarResourceId: Int, private val requireFollow: Boolean, private var showInteractiveMessages: Boolean)
    : ChatActivityBase(activity, intent, peerParty, ChatType.CHANNEL, avatarResourceId, profilePictureUri), ComponentFragment.DialogHostCallback, ReplyCallbacks {

    /**
     * Flipped by toggleInteractiveMessages and sent to ToggleInteractiveMessagesJob as the new
     * value. applyDialogState copies the thread's interactive mode back into it, so the two stay
     * in step after each dialog update.
     */
    private var isInteractiveEnabled: Boolean = false
    /**
     * Null until the first matching DialogItem reaches applyDialogState. refreshViews and
     * restoreTextBoxVisibility unwrap it with !!, so they throw if they run before that.
     */
    private var channelType: ChannelType? = null
    /**
     * Only applyDialogState changes it, and only when the dialog's role is neither ADMIN nor OWNER
     * (it then copies dialogVo.notify). Admins and owners keep the last value, which starts as
     * true.
     */
    var canSendMessages: Boolean = true
    private var chatStateTextView: TextView? = null
    private var followButton: Button? = null

    /**
     * Set in applyDialogState from the base roleType: true for any role other than NONE. It gates
     * the mute and report items, voice recording and isGroup.
     */
    private var isFollowing: Boolean = false

    /**
     * Starts as ACCEPTED in init, and applyDialogState replaces a null membership with ACCEPTED.
     * The only assignments here are non-null, so the `?: return` guards in the send methods pass
     * once init has run.
     */
    private var membershipStatus: DialogState?
    private var interactiveRequested: Boolean = false
    /**
     * Passed to ChannelChatHelper.highlightMessage and replaced by its result, so each call sees
     * the flag left by the previous call.
     */
    private var highlightEnabled: Boolean = true
    /**
     * The last DialogItem applied. The live-data observer compares each new emission with it and
     * skips applyDialogState when they are equal.
     */
    private var dialogVo: DialogItem? = null
    /**
     * Taken from the dialog title in applyDialogState. It is shown in the follow prompt that
     * handleBack opens.
     */
    private var channelTitle: String? = null

    // The base's thread, header, menu and wait dialog under the names this screen uses; the
    // thread's interactive mode (the members' replies, which admins see) is this screen's own state.
    private val conversationController get() = conversationThreadFragment
    private val toolbarController get() = toolbarHolder
    private val menuHelper get() = bottomBar2
    private var interactiveMode = false

    /** The base's name for the interactive mode: messages can be replied to only in it. */
    val isHideScroll: Boolean
        get() = interactiveMode
    private val ConversationThreadView.isInteractiveMode get() = interactiveMode
    /**
     * Stores the flag on the screen, not on the thread, and calls refreshMessages so the thread
     * redraws under the new mode.
     */
    private fun ConversationThreadView.setInteractiveMode(interactive: Boolean) {
        interactiveMode = interactive
        refreshMessages()
    }
    /**
     * Queues a BotCommandJob. Note that the button text is passed before the button id, which is
     * the reverse of this function's parameter order.
     */
    private fun ConversationThreadView.handleInlineButton(receiverName: String, buttonId: String, buttonText: String) {
        JobHelper.addJob(BotCommandJob(receiverName, buttonText, buttonId))
    }
    /**
     * Reorders the inline sticker fields into sendStickerMessage, with replyTo becoming the
     * callback identifier. Inline stickers therefore pass the same membership check and admin
     * routing as typed stickers.
     */
    private fun ConversationThreadView.sendInlineSticker(stickerId: String, replyTo: String, catNum: Int, alpha: Int, stickerNum: Int) =
        sendStickerMessage(catNum, alpha, stickerNum, stickerId, replyTo)
    private fun ProgressDialogManager.dismiss() = dismissDialog()
    private fun ProgressDialogManager.show(activity: Activity, job: BaseJob) = showWithJob(activity, job)
    /**
     * Short names for header and menu members: reportMenuItem is the `block` item and
     * createPollMenuItem is the `vote` item, as the getters below show.
     */
    private val ChatHeaderViewHolder.titleTextView get() = titleText
    private val ConversationMenu.muteMenuItem get() = mute
    private val ConversationMenu.reportMenuItem get() = block
    private val ConversationMenu.paymentMenuItem get() = payment
    private val ConversationMenu.createPollMenuItem get() = vote
    /**
     * Forwards the arguments by position to updateChannelState, so the order of the call-site
     * arguments is exactly what that method receives.
     */
    private fun ConversationMenu.updateMenu(state: DialogState, canSee: Boolean, type: ChannelType, canSend: Boolean, admin: Boolean) =
        updateChannelState(state, canSee, type, canSend, admin)
    private fun ConversationMenu.prepareMenu(canLeave: Boolean, interactive: Boolean, state: DialogState?, type: ChannelType?, following: Boolean, canSend: Boolean) =
        updateJoinState(canLeave, interactive, state, type, following, canSend)
    /**
     * setMemberActionsVisible, setAdminActionsVisible and setSearchVisible forward to
     * updateReportMenu, updateVoteMenu and setSubscribeVisible on the menu.
     */
    private fun ConversationMenu.setMemberActionsVisible(visible: Boolean, admin: Boolean) = updateReportMenu(visible, admin)
    private fun ConversationMenu.setAdminActionsVisible(visible: Boolean, admin: Boolean) = updateVoteMenu(visible, admin)
    private fun ConversationMenu.setSearchVisible(visible: Boolean) = setSubscribeVisible(visible)
    /**
     * Uses a safe call, so nothing happens if the `join` item has not been created yet.
     */
    private fun ConversationMenu.setLeaveVisible(visible: Boolean) {
        join?.isVisible = visible
    }
    /**
     * Mirrors the interactive mode into the checked state of the `report` item. Visibility is not
     * touched here.
     */
    private fun ConversationMenu.setInteractiveMode(interactive: Boolean) {
        report?.isChecked = interactive
    }

    /**
     * Copying text has no channel-specific reaction.
     */
    override fun onTextCopied(text: String) {
    }

    /**
     * Hands the like to MessageActions with this channel's id and a trailing true flag.
     */
    override fun likeMessage(messageId: String, likeCount: Int, like: Boolean) {
        MessageActions.handleLikeMessage(messageId, likeCount, like, conversationId, activity, true)
    }

    /**
     * Because of this default, sends are allowed before the first DialogItem arrives. Which job is
     * used then depends only on the base roleType.
     */
    init {
        membershipStatus = DialogState.ACCEPTED
    }

    /**
     * showError, showPending and showDeleted share one pattern: show the state banner, hide the
     * input bar through hideInputBarIfNotHidden, then set the text and left icon. They need
     * chatStateTextView to be bound first, which setupView does.
     */
    private fun showError() {
        chatStateTextView!!.visibility = View.VISIBLE
        hideInputBarIfNotHidden()
        chatStateTextView!!.setText(R.string.channel_rejected)
        chatStateTextView!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rejected_chat, 0, 0, 0)
    }

    private fun showPending() {
        chatStateTextView!!.visibility = View.VISIBLE
        hideInputBarIfNotHidden()
        chatStateTextView!!.setText(R.string.channel_pending)
        chatStateTextView!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_chat, 0, 0, 0)
    }

    private fun showDeleted() {
        chatStateTextView!!.visibility = View.VISIBLE
        hideInputBarIfNotHidden()
        chatStateTextView!!.setText(R.string.channel_deleted)
        chatStateTextView!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_gray, 0, 0, 0)
    }

    /**
     * Hides the input bar only while inputController.attached is false. refreshViews sets attached
     * to false, which lets later calls hide the bar again.
     */
    private fun hideInputBarIfNotHidden() {
        if (!inputController.attached)
            hideInputBar()
    }

    /**
     * Leaves the input panels alone in interactive mode and hides them otherwise.
     */
    private fun hideInputPanelsIfNeeded() {
        if (!conversationController.isInteractiveMode)
            hideInputPanels()
    }

    /**
     * The order matters here. The channel id is read from the intent before the base setup and
     * before the GetChannelInfoJob at the end, which unwraps conversationId with !!. Views are
     * looked up only after super.setupView has run.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        if (intent != null && intent.extras != null) {
            conversationId = intent.getStringExtra("KEY_PARTY")

            // When "KEY_FIRST" is present, the edit-info screen for this channel opens in a new
            // task with a slide-left transition, on top of this conversation.
            if (intent.extras!!.containsKey("KEY_FIRST")) {

                val i = Intent(activity, EditChannelInfoActivity::class.java)
                i.putExtra("KEY_CHANNEL_ID", conversationId)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(i)
                overrideTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
            }
        }
        super.setupView(savedInstanceState)
        // The constructor's flag sets the starting interactive mode. This also triggers the first
        // refreshMessages.
        conversationController.setInteractiveMode(showInteractiveMessages)
        chatStateTextView = rootView.findViewById(R.id.chat_state_textview)
        followButton = rootView.findViewById(R.id.follow_button)
        // The banner and follow button stay hidden until applyDialogState decides from the
        // membership and role.
        chatStateTextView!!.visibility = View.GONE
        followButton!!.visibility = View.GONE

        followButton!!.setOnClickListener {
            followChannel()
        }

        // This is a hard cast, so setupView throws if the host activity is not a
        // ConversationActivity.
        val conversationActivity = activity as ConversationActivity

        activity.runOnUiThread {

            // Unwraps the view model with !!, which throws if it is null. The observed data itself
            // comes from the static getDialogLiveData.
            conversationActivity.viewModel!!

            // Observed with the activity as lifecycle owner. Null items are ignored, and items
            // equal to dialogVo are skipped. For example, a second emission of an unchanged item
            // neither re-applies state nor resets unreadCount.
            ConversationViewModel.getDialogLiveData(conversationId).observe(activity, Observer<DialogItem?> { dialog ->

                if (dialog == null)
                    return@Observer
                if (dialogVo == null || dialogVo != dialog) {
                    dialogVo = dialog
                    applyDialogState(dialogVo)
                    // Only changed items get here, so the thread's unread count follows the stored
                    // dialog.
                    conversationController.unreadCount = dialogVo!!.unreadCount
                }
            })
        }

        menuHelper.updateCallMenu()

        ViewUtils.setBackgroundColor(this.followButton, UIThemeManager.getmInstance().accent_color)
        ViewUtils.setTextColor(this.followButton, UIThemeManager.getmInstance().button_text_color)
        // Fetches channel info in the background. A failure comes back as ChannelInfoErrorEvent,
        // whose handler dismisses the wait dialog and shows the error code.
        JobHelper.addJobInBackground(GetChannelInfoJob(conversationId!!))

    }

    override fun onResume() {
        super.onResume()
        // currentChatId names this channel only while the screen is resumed; onPause clears
        // it.
        MyApplication.getInstance().currentChatId = conversationId
    }

    /**
     * Saves the draft through a job tagged with the CHANNEL chat type and the caller's callback
     * identifier.
     */
    override fun sendDraftMessage(draft: String, callbackIdentifier: String?) {
        val job = SaveDraftJob(draft, conversationId, ChatType.CHANNEL, callbackIdentifier)
        JobHelper.addJob(job)
    }

    /**
     * Does nothing until a search view exists. It then resets attached to false and redraws the
     * menu. It unwraps membershipStatus, channelType and the mute item with !!, so it throws if it
     * runs before the first dialog data.
     */
    override fun refreshViews() {
        if (inputController.searchView != null) {
            inputController.attached = false
            menuHelper.muteMenuItem!!.isVisible = isFollowing
            menuHelper.updateMenu(membershipStatus!!, isOwnerOrAdmin, channelType!!, isFollowing, conversationController.isInteractiveMode)
            menuHelper.refreshMenu()
        }
    }

    /**
     * Read from the base roleType each time. It picks the send route in every send method and the
     * admin branches in the menus.
     */
    private val isOwnerOrAdmin: Boolean
        get() = roleType == GroupRole.ADMIN || roleType == GroupRole.OWNER

    override fun onPause() {
        super.onPause()
        MyApplication.getInstance().currentChatId = null
        // After the resumed-chat id is cleared, onPause2 hides the input panels outside
        // interactive mode and syncs the interactive menu check.
        onPause2()
    }

    /**
     * Back is handled in three ways. In interactive mode it only leaves that mode. If following is
     * required and the user is not following, a prompt is shown and both of its buttons end in the
     * base back. Otherwise the base back runs directly.
     */
    override fun handleBack() {

        if (conversationController.isInteractiveMode) {
            toggleInteractiveMessages()

        } else if (requireFollow && !isFollowing) {
            // The first listener queues the follow job, with its wait dialog, before going back.
            // The second listener just goes back.
            Dialogs.showFollowChannelDialog(activity, channelTitle, View.OnClickListener {
                followChannel()
                super.handleBack()
            }, View.OnClickListener { super.handleBack() })
        } else {
            super.handleBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears currentChatId here as well, in case the screen is destroyed without the pause
        // path having cleared it.
        MyApplication.getInstance().currentChatId = null
    }

    override fun openGroupInfo() {
        // Channel info does not open for a channel whose membership is DELETED.
        if (membershipStatus != DialogState.DELETED)
            IntentHelper.openChannelInfo(activity, conversationId, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 1479 closes the screen with a slide-right transition. Result code 10 opens
        // dialog 12 through showNewDialog12.
        if (resultCode == 1479) {
            activity.finish()
            overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
        } else if (resultCode == 10) {
            showNewDialog12()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val res = super.onCreateOptionsMenu(menu)

        // Unlike refreshViews, this checks status and type for null before updating, and it skips
        // the update in selection mode. The base result is returned either way.
        if (!isSelectionMode && membershipStatus != null && channelType != null) {

            menuHelper.updateMenu(membershipStatus!!, isOwnerOrAdmin, channelType!!, isFollowing, conversationController.isInteractiveMode)
        }
        return res
    }

    override fun restoreTextBoxVisibility() {
        super.restoreTextBoxVisibility()
        // Like refreshViews, this needs membershipStatus and channelType to be already set.
        menuHelper.prepareMenu(roleType != GroupRole.OWNER, conversationController.isInteractiveMode, membershipStatus!!, channelType!!, isFollowing, isOwnerOrAdmin)
        // ChannelChatHelper decides whether the input bar is shown. True calls showInputBar, and
        // false goes through hideInputBarIfNotHidden.
        ChannelChatHelper.updateChatBoxVisibility(roleType, canSendMessages, membershipStatus) { v -> if (v) showInputBar() else hideInputBarIfNotHidden() }
    }


    private fun onPause2() {
        hideInputPanelsIfNeeded()
        menuHelper.setInteractiveMode(conversationController.isInteractiveMode)
    }

    /**
     * The base result is returned even for items handled here. The leave and report items only
     * request a dialog, using id 10 or 11, and do no work themselves.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_leave_and_delete -> {
                val bundle = Bundle()
                bundle.putInt("dialog_id", 10)
                saveInstanceState(bundle)
            }
            R.id.action_show_interactive_messages -> {
                toggleInteractiveMessages()
            }
            R.id.action_report -> {
                val bundle = Bundle()
                bundle.putInt("dialog_id", 11)
                saveInstanceState(bundle)
            }
            R.id.action_payment -> IntentHelper.openPayment(activity, conversationId)

            R.id.action_create_poll -> IntentHelper.openCreatePoll(activity, conversationId)
            // The mute item is handled by the base sendConversationStatus.
            R.id.action_mute_notification -> sendConversationStatus()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Flips the thread mode, which redraws the messages, and flips isInteractiveEnabled on its
     * own. The job gets the new value: if the flag was false, true is sent. After the adapter
     * refresh, a 500 ms delayed task scrolls to position 0 and zeroes the unread count.
     */
    private fun toggleInteractiveMessages() {
        conversationController.setInteractiveMode(!conversationController.isInteractiveMode)
        isInteractiveEnabled = !isInteractiveEnabled
        JobHelper.addJob(ToggleInteractiveMessagesJob(conversationId, isInteractiveEnabled))
        conversationController.refreshAdapter()

        // Handler() binds to the calling thread's looper. The callers here, menu selection and
        // back handling, run on the UI thread.
        Handler().postDelayed({
            conversationController.getRecyclerView()?.scrollToPosition(0)
            conversationController.unreadCount = 0
        }, 500)
    }

    /**
     * Sends only in ACCEPTED state; in any other state the text is dropped without notice. Owners
     * and admins use SendChannelTextJob with the channel id passed twice. Everyone else uses
     * SendTextToListJob with a list holding only this channel.
     */
    override fun sendTextMessage(message: String, callbackIdentifier: String?) {
        val state = membershipStatus ?: return
        when (state) {
            DialogState.ACCEPTED -> {
                if (isOwnerOrAdmin) {
                    val job = SendChannelTextJob(conversationId, message, conversationId, ChatType.CHANNEL, callbackIdentifier)
                    JobHelper.addJob(job)
                } else {
                    val arrayList = ArrayList<String>()
                    arrayList.add(conversationId!!)
                    val job = SendTextToListJob(arrayList, message, conversationId, ChatType.CHANNEL, callbackIdentifier, null)
                    JobHelper.addJob(job)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Uses the same routing as sendTextMessage, but with no callback identifier.
     */
    override fun sendPlainText(message: String) {
        val state = membershipStatus ?: return
        when (state) {
            DialogState.ACCEPTED -> {
                if (isOwnerOrAdmin) {
                    val job = SendChannelTextJob(conversationId, message, conversationId, ChatType.CHANNEL, null)
                    JobHelper.addJob(job)
                } else {

                    val arrayList = ArrayList<String>()
                    arrayList.add(conversationId!!)
                    val job = SendTextToListJob(arrayList, message, conversationId, ChatType.CHANNEL, null, null)
                    JobHelper.addJob(job)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Returns without sending unless membership is ACCEPTED. Both branches end in a
     * SendStickerToListJob aimed at a one-element list holding this channel.
     */
    override fun sendStickerMessage(catNum: Int, alpha: Int, stickerNum: Int, stickerCompleteID: String, callbackIdentifier: String?) {
        if (membershipStatus != DialogState.ACCEPTED)
            return
        if (isOwnerOrAdmin) {
            val job = SendStickerToListJob(arrayListOf(conversationId!!), stickerCompleteID, catNum, alpha, stickerNum, conversationId, ChatType.CHANNEL, callbackIdentifier, null)
            JobHelper.addJob(job)
        } else {
            sendStickerWithoutQuote(catNum, alpha, stickerNum, stickerCompleteID, callbackIdentifier)
        }
    }
    override fun sendStickerWithoutQuote(catNum: Int, alpha: Int, stickerNum: Int, stickerCompleteID: String) {
        if (membershipStatus != DialogState.ACCEPTED)
            return
        if (isOwnerOrAdmin) {
            val job = SendStickerToListJob(arrayListOf(conversationId!!), stickerCompleteID, catNum, alpha, stickerNum, conversationId, ChatType.CHANNEL, null, null)
            JobHelper.addJob(job)
        } else {
            // Overloads are resolved by argument count, so this five-argument call goes to the
            // private helper below and does not call this override again.
            sendStickerWithoutQuote(catNum, alpha, stickerNum, stickerCompleteID, null)
        }

    }

    private fun sendStickerWithoutQuote(catNum: Int, alpha: Int, stickerNum: Int, stickerComplateId: String, callbackIdentifier: String?) {
        val arrayList: ArrayList<String> = ArrayList()
        arrayList.add(conversationId!!)
        val job = SendStickerToListJob(arrayList, stickerComplateId, catNum, alpha, stickerNum, conversationId, ChatType.CHANNEL, callbackIdentifier, null)
        JobHelper.addJob(job)
    }

    /**
     * Same routing as the text sends. Both branches build a SendFileToListJob for this channel and
     * pass the transfer parameters and compress flag through.
     */
    override fun sendFileMessage(messagePath: String?, caption: String, fileType: FileType?, callbackIdentifier: String?, transferParams: TransferParams?, isCompressable: Boolean) {
        val state = membershipStatus ?: return
        when (state) {
            DialogState.ACCEPTED -> {
                if (isOwnerOrAdmin) {
                    val job = SendFileToListJob(arrayListOf(conversationId!!), caption, messagePath, fileType, conversationId, ChatType.CHANNEL, callbackIdentifier, transferParams, isCompressable)
                    JobHelper.addJob(job)
                } else {
                    val arrayList = ArrayList<String>()
                    arrayList.add(conversationId!!)
                    val job = SendFileToListJob(arrayList, caption, messagePath, fileType, conversationId, ChatType.CHANNEL, callbackIdentifier, transferParams, isCompressable)
                    JobHelper.addJob(job)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Uses the SendFileToListJob constructor that takes no callback identifier. Otherwise it works
     * like sendFileMessage.
     */
    override fun sendFileMessageWithoutUrl(messagePath: String?, caption: String, fileType: FileType?, transferParams: TransferParams?, isCompressable: Boolean) {
        val state = membershipStatus ?: return
        when (state) {
            DialogState.ACCEPTED -> {
                if (isOwnerOrAdmin) {
                    JobHelper.addJob(SendFileToListJob(arrayListOf(conversationId!!), caption, messagePath, fileType, conversationId, ChatType.CHANNEL, transferParams, isCompressable))
                } else {
                    val arrayList = java.util.ArrayList<String>()
                    arrayList.add(conversationId!!)

                    val job = SendFileToListJob(arrayList, caption, messagePath, fileType, conversationId, ChatType.CHANNEL, transferParams, isCompressable)
                    JobHelper.addJob(job)

                }
            }
            else -> {
            }
        }
    }

    /**
     * Owners and admins always pass the callback identifier. For other roles the identifier is
     * kept only when it is non-empty, so an empty string is sent as null.
     */
    override fun sendLocationMessage(latitude: String, longitude: String, callbackIdentifier: String?) {
        val state = membershipStatus ?: return
        when (state) {
            DialogState.ACCEPTED -> {
                if (isOwnerOrAdmin) {
                    JobHelper.addJob(SendChannelLocationJob(arrayListOf(conversationId!!), latitude, longitude, conversationId, ChatType.CHANNEL, callbackIdentifier))
                } else if (callbackIdentifier != null && callbackIdentifier.isNotEmpty()) {

                    JobHelper.addJob(SendChannelLocationJob(arrayListOf(conversationId!!), latitude, longitude, conversationId, ChatType.CHANNEL, callbackIdentifier))
                } else {

                    JobHelper.addJob(SendChannelLocationJob(arrayListOf(conversationId!!), latitude, longitude, conversationId, ChatType.CHANNEL, null))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Closing the conversation dismisses the shared wait dialog and finishes the activity with a
     * slide-right transition.
     */
    fun onEvent(event: ConversationClosedEvent) {
        ProgressDialogManager.getInstance().dismiss()
        activity.finish()
        overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    /**
     * After the base search starts, and only if a search view exists, the report, member, admin
     * and payment items are hidden.
     */
    override fun startSearch(query: String) {
        super.startSearch(query)
        if (inputController.searchView == null)
            return
        menuHelper.reportMenuItem!!.isVisible = false
        menuHelper.setMemberActionsVisible(false, conversationController.isInteractiveMode)
        menuHelper.setAdminActionsVisible(false, conversationController.isInteractiveMode)
        menuHelper.paymentMenuItem!!.isVisible = false
    }



    /**
     * Stores the flag returned by the helper so the next highlight request sees it.
     */
    fun isMessageHighlighted(messageID: String, seconds: Int, highlighted: Boolean) {

        highlightEnabled = ChannelChatHelper.highlightMessage(messageID, seconds, highlighted, conversationId, activity, highlightEnabled)

    }

    override fun pause() {
        super.pause()
        menuHelper.setInteractiveMode(conversationController.isInteractiveMode)
    }

    /**
     * Unlike restoreTextBoxVisibility, this passes membershipStatus and channelType without !!, so
     * a null channelType is forwarded as is.
     */
    override fun resume() {
        super.resume()
        menuHelper.prepareMenu(roleType != GroupRole.OWNER, conversationController.isInteractiveMode, membershipStatus, channelType, isFollowing, isOwnerOrAdmin)
    }

    /**
     * Dismisses the wait dialog at once and finishes the activity 100 ms later with a slide-right
     * transition.
     */
    fun onEvent(event: ChannelLeftEvent) {
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()
            Handler().postDelayed({
                activity.finish()
                overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
            }, 100)
        }
    }

    /**
     * Finishes on a later pass of the UI loop, with no transition animation.
     */
    fun onEvent(event: ChannelClosedEvent) {
        activity.runOnUiThread {
            Handler().post {
                activity.finish()
                overrideTransition(0, 0)
            }
        }
    }

    fun onEvent(event: ChannelLeaveErrorEvent) {

        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()

            DialogUtils.showError(activity, event.errorCode)
        }
    }

    /**
     * Inline button results are turned into a bot command job.
     */
    fun onEvent(event: InlineButtonResultEvent) {
        conversationController.handleInlineButton(event.receiverName, event.buttonId, event.buttonText)
    }

    /**
     * Marks the top paging loader as failed for the given message, then shows the error dialog.
     */
    fun onEvent(event: LoadPreviousMessagesErrorEvent) {
        activity.runOnUiThread {
            conversationController.pagingIndicator.updateStateWithAction(LoadingController.Position.TOP, LoadingView.State.ERROR, conversationId!!, event.messageId)

            DialogUtils.showError(activity, event.errorCode)
        }
    }

    fun onEvent(event: FollowChannelErrorEvent) {

        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()

            DialogUtils.showError(activity, event.errorCode)
        }
    }

    /**
     * Only the follow button is hidden here. isFollowing changes only when a new DialogItem passes
     * through applyDialogState.
     */
    fun onEvent(event: FollowChannelSuccessEvent) {
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()
            followButton!!.visibility = View.GONE
        }
    }

    fun onEvent(event: ChannelUpdateErrorEvent) {
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()

            DialogUtils.showError(activity, event.errorCode)
        }
    }

    fun onEvent(event: ChannelUpdateSuccessEvent) {
        activity.runOnUiThread {

            ProgressDialogManager.getInstance().dismiss()
        }
    }

    fun onEvent(event: ChannelInfoErrorEvent) {
        activity.runOnUiThread {

            ProgressDialogManager.getInstance().dismiss()
            DialogUtils.showError(activity, event.errorCode)
        }
    }

    /**
     * In interactive mode with the emoji panel closed, the input bar is hidden. Otherwise the
     * panels are hidden when the user can send and follows, but hideInputPanelsIfNeeded still does
     * nothing in interactive mode.
     */
    fun onEvent(event: ChannelPermissionsChangedEvent) {
        activity.runOnUiThread {
            if (conversationController.isInteractiveMode && !textBox.isEmojiShowing) {
                hideInputBarIfNotHidden()
            } else {
                if (canSendMessages && isFollowing)
                    hideInputPanelsIfNeeded()
            }
        }
    }

    /**
     * The inline sticker is sent on the UI thread through sendStickerMessage, using the event's
     * button id and parent id.
     */
    fun onEvent(event: InlineStickerEvent) {
        activity.runOnUiThread { conversationController.sendInlineSticker(event.buttonId, event.parentId, event.finalCatNum, event.finalAlphaNum, event.finalStickerNum) }
    }

    /**
     * Marks the bottom paging loader as failed, then shows the error in a second UI-thread post.
     */
    fun onEvent(event: LoadNextMessagesErrorEvent) {
        activity.runOnUiThread { conversationController.pagingIndicator.updateStateWithAction(LoadingController.Position.BOTTOM, LoadingView.State.ERROR, conversationId!!, event.messageId) }
        val finalMessage = event.errorCode
        Log.d("ccc ", " ccc in S ErrEvnt")
        activity.runOnUiThread {
            DialogUtils.showError(activity, finalMessage)
        }
    }

    /**
     * The wait dialog is dismissed before the poll result is shown.
     */
    fun onEvent(event: PollResultEvent) {
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()
            val result = event.pollResult
            showPollResult(result)
        }

    }

    fun onEvent(event: PollErrorEvent) {
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().dismiss()
            DialogUtils.showError(activity, event.errorCode)
        }
    }

    /**
     * No wait dialog is dismissed for post errors; only the error is shown.
     */
    fun onEvent(event: ChannelPostErrorEvent) {
        activity.runOnUiThread {

            DialogUtils.showError(activity, event.errorCode)
        }
    }

    /**
     * Builds the dialog for the bundle's "dialog_id". 10 is the leave confirmation wired to
     * leaveListener. 11 is a four-item report picker. 12 is the thanks dialog. Any other id goes
     * to the base.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        return when (bundle.getInt("dialog_id")) {
            10 -> {
                Dialogs.showMessageDialog(activity, ResourceUtils.getString(R.string.are_you_sure_to_leave_and_delete_this_channel), ResourceUtils.getString(R.string.action_leave_and_delete_channel), leaveListener, ResourceUtils.getString(R.string.cancel), null)
            }
            11 -> {
                val builder = AlertDialog.Builder(activity)

                builder.setTitle(Html.fromHtml("<b>" + ResourceUtils.getString(R.string.action_report) + "</b>"))
                // Picker positions map in order: 0 spam, 1 violence, 2 inappropriate, 3 a custom
                // report form. The custom form unwraps chatType and conversationId with !!.
                builder.setItems(arrayOf<CharSequence>(ResourceUtils.getString(R.string.action_spam), ResourceUtils.getString(R.string.action_violence), ResourceUtils.getString(R.string.action_inappropriate), ResourceUtils.getString(R.string.other)), DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        0 -> sendReport(ReportReason.REPORT_SPAM)
                        1 -> sendReport(ReportReason.REPORT_VIOLENCE)
                        2 -> sendReport(ReportReason.REPORT_INAPPROPRIATE)
                        3 -> {
                            ReportHelper.showCustomReport(activity, chatType!!, conversationId!!)
                        }
                    }
                })
                builder.create()
            }
            12 -> {
                return Dialogs.showReportThanksDialog(activity, ChatType.CHANNEL)
            }
            else -> return super.getDialogToShow(bundle)
        }
    }

    /**
     * Requests dialog 12 in the same way the menu items request 10 and 11.
     */
    private fun showNewDialog12() {
        val bundle = Bundle()
        bundle.putInt("dialog_id", 12)
        saveInstanceState(bundle)

    }

    /**
     * Reading leaveJob creates and queues a new LeaveChannelJob. The wait dialog is then tied to
     * that job until the left or leave-error handler dismisses it.
     */
    private val leaveListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialog, which ->
        val job = leaveJob
        ProgressDialogManager.getInstance().show(this.activity, job)
    }


    /**
     * The report job is queued only when a channel id is set, but the thanks dialog is requested
     * either way.
     */
    private fun sendReport(reason_reporter: ReportReason) {
        if (this.conversationId != null) {
            JobHelper.addJobInBackground(ReportJob(ChatType.CHANNEL
                    , this.conversationId

                    , reason_reporter, ""))
        }
        showNewDialog12()
    }

    /**
     * Reports this screen as a group only when the user can send and is following.
     */
    override fun isGroup(): Boolean {
        return canSendMessages && isFollowing
    }

    /**
     * The follow job runs in the background, and its wait dialog is shown on the UI thread. A
     * success hides the follow button, and a failure shows the error code.
     */
    private fun followChannel() {
        val job = FollowChannelJob(conversationId)
        JobHelper.addJobInBackground(job)
        activity.runOnUiThread {
            ProgressDialogManager.getInstance().show(activity, job)
        }
    }

    /**
     * This getter has a side effect: each read queues a new leave job before returning it.
     */
    private val leaveJob: BaseJob
        get() {
            val job = LeaveChannelJob(conversationId)
            JobHelper.addJob(job)
            return job
        }

    /**
     * The main state update. It ignores items for another dialog key, then derives type, send
     * permission, membership, header text and following state, and from them the input bar,
     * banner, title icon, recording and menus. For a MEMBER with notify false, the bar is hidden
     * and recording is disabled.
     */
    private fun applyDialogState(dialog: DialogItem?) {
        if (dialog == null || conversationId != dialog.dialogKey)
            return
        loadDraft(dialog)
        channelType = dialog.dialogVo.category
        conversationController.setLoadState(dialog.roleType)
        val isOfficial = channelType == ChannelType.OFFICIAL || channelType == ChannelType.OFFICIAL_PAYMENT
        toolbarController.loadAvatar(dialog.avatarUrl)
        val memberCount = dialog.membersCount
        // The role stored in the dialog is checked here, while the role switch below uses the base
        // roleType.
        if (dialog.roleType != GroupRole.ADMIN && dialog.roleType != GroupRole.OWNER) {
            canSendMessages = dialog.dialogVo.notify
        }
        membershipStatus = dialog.dialogVo.membership ?: DialogState.ACCEPTED
        isInteractiveEnabled = conversationController.isInteractiveMode
        // In interactive mode the status line reads as interactive messages. Otherwise it shows
        // the member count with the singular or plural follower label.
        if (conversationController.isInteractiveMode) {
            toolbarController.setStatusText(ResourceUtils.getString(R.string.interactive_messages))
        } else {
            val follower = ResourceUtils.getString(R.string.follower)
            val followers = ResourceUtils.getString(R.string.followers)
            toolbarController.setStatusText(ViewUtils.getQuantityText(activity, memberCount, follower, followers))
        }
        channelTitle = dialog.title
        showHeader(channelTitle, false)
        if (roleType != GroupRole.NONE) {
            isFollowing = true
            followButton!!.visibility = View.GONE
        } else {
            isFollowing = false
            followButton!!.visibility = View.VISIBLE
        }
        // The title icon is cleared first, so only the admin and owner branch leaves the channel
        // icon in place.
        toolbarController.titleTextView!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        toolbarController.titleTextView!!.compoundDrawablePadding = 0
        when (roleType) {
            GroupRole.VISITOR, GroupRole.NONE -> hideInputBarIfNotHidden()
            GroupRole.MEMBER -> {
                if (canSendMessages) {
                    showInputBar()
                    hideInputPanelsIfNeeded()
                } else {
                    hideInputBarIfNotHidden()
                }
                when (membershipStatus) {
                    DialogState.REJECTED -> showError()
                    DialogState.PENDING -> showPending()
                    DialogState.DELETED -> showDeleted()
                    else -> {
                    }
                }
            }
            GroupRole.ADMIN, GroupRole.OWNER -> {
                // Interactive messages are fetched once per screen for admins
                if (conversationController.isInteractiveMode && !interactiveRequested) {
                    interactiveRequested = true
                    JobHelper.addJobInBackground(FetchInteractiveMessagesJob(conversationId))
                }
                toolbarController.titleTextView!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_channel_conversation, 0, 0, 0)
                toolbarController.titleTextView!!.compoundDrawablePadding = ViewUtils.dpToPx(activity, 4.0f).toInt()
                ViewUtils.setDrawableColor(toolbarController.titleTextView, UIThemeManager.getmInstance().accent_color)
                hideInputPanelsIfNeeded()
                when (membershipStatus) {
                    // For admins and owners an accepted membership clears the banner text; the
                    // MEMBER branch leaves an earlier banner as it is.
                    DialogState.ACCEPTED -> {
                        chatStateTextView!!.visibility = View.GONE
                        chatStateTextView!!.text = ""
                    }
                    DialogState.REJECTED -> showError()
                    DialogState.PENDING -> showPending()
                    DialogState.DELETED -> showDeleted()
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
        if (canSendMessages && isFollowing) textBox.defaultBox.setRecordingEnabled() else textBox.defaultBox.setRecordingDisabled()
        isBlocked = dialog.isMuted
        // Menu items are updated 500 ms later rather than at once, on the thread this method runs
        // on.
        Handler().postDelayed({ updateMenuItems() }, 500)
        conversationController.refreshAdapter()
    }

    /**
     * The blocks run in order, so later ones override earlier ones. For a following member who is
     * ACCEPTED and not searching, the result is report shown, member, admin and payment actions
     * hidden, and leave shown. Search-attached or selection mode then hides every action, and the
     * input bar visibility is settled last.
     */
    private fun updateMenuItems() {
        if (menuHelper.reportMenuItem != null) {
            menuHelper.reportMenuItem!!.isVisible = isFollowing
        }
        if (menuHelper.muteMenuItem != null) {
            menuHelper.muteMenuItem!!.isChecked = isBlocked
            menuHelper.muteMenuItem!!.isVisible = isFollowing
            if (membershipStatus != DialogState.ACCEPTED) {
                menuHelper.setSearchVisible(false)
                menuHelper.setMemberActionsVisible(false, conversationController.isInteractiveMode)
                menuHelper.paymentMenuItem!!.isVisible = false
            } else {
                menuHelper.setSearchVisible(true)
                menuHelper.setMemberActionsVisible(true, conversationController.isInteractiveMode)
                // Payment is offered only for the PAYMENT and OFFICIAL_PAYMENT channel types.
                when (channelType) {
                    ChannelType.NORMAL, ChannelType.OFFICIAL -> menuHelper.paymentMenuItem!!.isVisible = false
                    ChannelType.PAYMENT, ChannelType.OFFICIAL_PAYMENT -> menuHelper.paymentMenuItem!!.isVisible = true
                    else -> {
                    }
                }
            }
        }
        if (menuHelper.reportMenuItem != null && menuHelper.createPollMenuItem != null) {
            when (membershipStatus) {
                DialogState.ACCEPTED -> {
                    if (isOwnerOrAdmin) {
                        menuHelper.reportMenuItem!!.isVisible = false
                        menuHelper.setMemberActionsVisible(true, conversationController.isInteractiveMode)
                        menuHelper.setAdminActionsVisible(true, conversationController.isInteractiveMode)
                        when (channelType) {
                            ChannelType.NORMAL, ChannelType.OFFICIAL -> menuHelper.paymentMenuItem!!.isVisible = false
                            ChannelType.PAYMENT, ChannelType.OFFICIAL_PAYMENT -> menuHelper.paymentMenuItem!!.isVisible = true
                            else -> {
                            }
                        }
                    } else {
                        menuHelper.reportMenuItem!!.isVisible = isFollowing
                        menuHelper.setMemberActionsVisible(false, conversationController.isInteractiveMode)
                        menuHelper.setAdminActionsVisible(false, conversationController.isInteractiveMode)
                        menuHelper.paymentMenuItem!!.isVisible = false
                    }
                }
                DialogState.PENDING, DialogState.REJECTED -> {
                    menuHelper.reportMenuItem!!.isVisible = false
                    menuHelper.setMemberActionsVisible(false, conversationController.isInteractiveMode)
                    menuHelper.setAdminActionsVisible(false, conversationController.isInteractiveMode)
                    menuHelper.paymentMenuItem!!.isVisible = false
                }
                else -> {
                }
            }
            // This runs after the membership branches, so search or selection mode wins over any
            // visibility set above.
            if (inputController.attached || isSelectionMode) {
                menuHelper.reportMenuItem!!.isVisible = false
                menuHelper.setMemberActionsVisible(false, conversationController.isInteractiveMode)
                menuHelper.setAdminActionsVisible(false, conversationController.isInteractiveMode)
                menuHelper.paymentMenuItem!!.isVisible = false
                menuHelper.muteMenuItem!!.isVisible = false
                if (isSelectionMode) {
                    menuHelper.setSearchVisible(false)
                }
            }
            // Every role except OWNER can leave.
            menuHelper.setLeaveVisible(roleType != GroupRole.OWNER)
        }
        ChannelChatHelper.updateChatBoxVisibility(roleType, canSendMessages, membershipStatus) { v -> if (v) showInputBar() else hideInputBarIfNotHidden() }
    }

    /**
     * Chat state changes are not shown on this screen.
     */
    override fun onChatStateChanged(chatStateType: ChatStateType) {
    }

    fun onMessageHighlight(lastMessageId: String) {

    }

    companion object
}
