/*
 * Runs a group chat screen on top of ChatActivityBase. Outgoing text, stickers, files and
 * locations are sent by enqueueing jobs on JobDispatcher, each addressed to a one-element list
 * holding conversationId and tagged ChatType.GROUP. setupView starts observing the group's
 * DialogItem live data and queues a FetchGroupInfoJob, and each changed DialogItem is applied to
 * the toolbar, input bar and menu by updateGroupInfo. The leave and clear-history menu items store
 * a dialog id in a Bundle, getDialogToShow turns that id into a confirmation dialog, and the
 * confirm listeners enqueue LeaveGroupJob or ClearHistoryJob. The onEvent handlers react to job
 * results by closing the screen, dismissing the shared WaitDialog, showing errors, paging state or
 * poll results, mostly by posting to the UI thread.
 */
package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.ServerErrorCode
import mobi.melteren.ott.logic.jobs.BaseJob
import mobi.melteren.ott.logic.jobs.channel.EmptyEvent
import mobi.melteren.ott.logic.jobs.channel.GroupArchiveQuery
import mobi.melteren.ott.logic.jobs.channel.GroupMessageJobException
import mobi.melteren.ott.logic.jobs.channel.GroupWindowRequest
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder
import mobi.melteren.ott.logic.jobs.channel.ServerFailure
import mobi.melteren.ott.logic.jobs.channel.UserJobException
import mobi.melteren.ott.logic.jobs.chat.SendLocationJob
import mobi.melteren.ott.logic.jobs.chat.SendMediaJob
import mobi.melteren.ott.logic.jobs.chat.SendTextJob
import mobi.melteren.ott.logic.jobs.chat.StickerSendJob
import mobi.melteren.ott.logic.jobs.chat.event.NoPermissionEvent
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent as ConversationClosedEvent
import mobi.melteren.ott.logic.jobs.dialog.ClearHistoryJob
import mobi.melteren.ott.logic.jobs.drafts.SaveDraftJob as TextSendJobRequest
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.jobs.groupsync.FetchGroupInfoJob
import mobi.melteren.ott.logic.jobs.groupsync.LeaveGroupJob
import mobi.melteren.ott.logic.jobs.sync.worker.model.SyncFinishedEvent
import mobi.melteren.ott.logic.jobs.sync.worker.model.SyncNetworkException
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.dialog.ComponentFragment.DialogHostCallback
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity as ConversationActivity
import mobi.melteren.ott.view.conversation.activities.ConversationViewModel as ConversationLiveDataProvider
import mobi.melteren.ott.view.conversation.holders.loading.LoadingController
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.IntentHelper
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

/**
 * Passes ChatType.GROUP and groupId to ChatActivityBase, so the base is always configured as a
 * group chat, and also keeps groupId as its own property.
 */
class GroupConversationFragment(
    activity: BaseActivity,
    intent: Intent,
    peerParty: String,
    private val groupId: String?,
    tabIndex: Int
) :
    ChatActivityBase(
        activity,
        intent,
        peerParty,
        ChatType.GROUP,
        tabIndex,
        groupId
    ),
    DialogHostCallback {

    /**
     * Set by the two leave menu items just before showLeaveDialog. It is read when the leave
     * bundle is built and again when enqueueLeaveJob creates LeaveGroupJob, so its value at
     * confirm time decides whether the group is also deleted.
     */
    private var deleteGroupOnLeave: Boolean = false
    /**
     * Read once in setupView; updateGroupInfo compares it with "fa" to decide whether the member
     * count is shown in Persian digits.
     */
    private var languageCode: String? = null

    /**
     * The last DialogItem applied to the screen. DialogObserver compares each new value against it
     * so that an equal value does not trigger updateGroupInfo again.
     */
    private var groupDialog: DialogItem? = null

    /**
     * Enqueues the leave job and shows the shared WaitDialog bound to that job. Several onEvent
     * handlers below dismiss the same WaitDialog instance.
     */
    private val leaveClickListener = DialogInterface.OnClickListener { _, _ ->
        val job = enqueueLeaveJob()
        WaitDialog.getInstance().showWithJob(
            this@GroupConversationFragment.hostActivity, job
        )
    }

    /**
     * Confirm action of the clear-history dialog. Unlike leaving, it enqueues the job without
     * showing a WaitDialog.
     */
    private val clearHistoryListener = DialogInterface.OnClickListener { _, _ ->
        enqueueClearHistoryJob()
    }

    override fun isGroup(): Boolean
        = true

    /**
     * The thread fragment starts in GroupRole.NONE until the first DialogItem reaches
     * updateGroupInfo, which sets the real role. The live-data observer is registered through
     * runOnUiThread because LiveData.observe must be called on the main thread.
     */
    override fun setupView(bundle: Bundle?) {
        super.setupView(bundle)
        conversationThreadFragment.setLoadState(GroupRole.NONE)
        languageCode =
            AppPrefSetting.getInstance().language
        // The host must be a ConversationActivity, otherwise this cast throws ClassCastException.
        val activity = hostActivity as ConversationActivity
        hostActivity.runOnUiThread(ObserveDialogRunnable(activity))
        handleShareIntent()
        // Requests fresh group info in the background; the screen learns of the result only
        // through the observed DialogItem live data.
        JobDispatcher.addJobInBackground(FetchGroupInfoJob(conversationId))
    }

    override fun onResume() {
        super.onResume()
        // This marks the group as the open conversation while it is resumed. `onPause` clears it
        // to null.
        MyApplication.getInstance().currentChatId =
            conversationId
    }

    /**
     * Builds the job from the draft text, the group's conversationId, ChatType.GROUP and the
     * optional reply id.
     */
    override fun sendDraftMessage(draft: String, replyTo: String?) {
        JobDispatcher.addJob(
            TextSendJobRequest(
                draft,
                conversationId,
                ChatType.GROUP,
                replyTo
            )
        )
    }

    /**
     * Acts only while a search view exists: it collapses the search, detaches the input
     * controller, rebuilds the menu and remeasures the layout.
     */
    override fun refreshViews() {
        if (inputController.searchView != null) {
            bottomBar2.collapseSearch()
            inputController.attached = false
            bottomBar2.refreshMenu()
            measureLayoutHeight()
        }
    }
    override fun onChatStateChanged(state: ChatStateType) {

    }


    public override fun onPause() {
        super.onPause()
        MyApplication.getInstance().currentChatId = null
    }

    override fun onTextCopied(lastMessageId: String) {

    }

    /**
     * Does nothing while roleType is GroupRole.NONE; otherwise it opens the group info screen for
     * this conversationId.
     */
    override fun openGroupInfo() {
        if (roleType != GroupRole.NONE)
            ActivityNavigator.openGroupInfo(this@GroupConversationFragment.hostActivity, conversationId)
    }

    /**
     * super handles the result first; afterwards, for the matching code, the activity finishes
     * with the same slide-out-right transition used by the closing events.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This result code closes the conversation
        if (resultCode == 1479){
            hostActivity.finish()
            overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
        }
    }

    override fun restoreTextBoxVisibility() {
        super.restoreTextBoxVisibility()
        bottomBar2.refreshMenu()
    }

    /**
     * After the base clears the messages, the group menu is refreshed with false.
     */
    override fun clearMessages() {
        super.clearMessages()
        bottomBar2.updateGroupMenu(false)
    }

    /**
     * Returns early when the base did not create a search view. Otherwise it hides the call and
     * unsubscribe items, and the !! throws if either menu item is null.
     */
    override fun startSearch(query: String) {
        super.startSearch(query)
        if (inputController.searchView == null) return
        bottomBar2.call!!.isVisible = false
        bottomBar2.unsubscribe!!.isVisible = false
    }

    public override fun pause() {
        super.pause()
        bottomBar2.updateGroupMenu(false)
    }

    public override fun resume() {
        super.resume()
        bottomBar2.refreshMenu()
    }

    /**
     * No branch returns early, so every item also goes to super and its result is returned. For
     * example, "leave and delete" sets deleteGroupOnLeave to true before the dialog is requested,
     * while plain "leave" resets it to false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_leave_group -> {
                deleteGroupOnLeave = false
                showLeaveDialog()
            }
            R.id.action_mute_notification -> {
                sendConversationStatus()
            }
            R.id.action_clear_history -> {
                // The clear-history bundle carries only the dialog id; getDialogToShow maps
                // clearDialogId to the clear confirmation.
                val bundle = Bundle()
                bundle.putInt(
                    "dialog_id",
                    clearDialogId
                )
                saveInstanceState(bundle)
            }
            R.id.action_leave_and_delete -> {
                deleteGroupOnLeave = true
                showLeaveDialog()
            }
            R.id.action_create_poll -> {
                IntentHelper.openCreatePoll(this@GroupConversationFragment.hostActivity, conversationId)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The destination list always has exactly one entry, the group id. The !! throws
     * NullPointerException when conversationId is null, before any job is created.
     */
    override fun sendTextMessage(
        message: String,
        replyToMessageId: String?
    ) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            SendTextJob(
                destinations,
                message,
                conversationId,
                ChatType.GROUP,
                replyToMessageId,
                null
            )
        )
    }

    /**
     * Same job as sendTextMessage, except that the reply id is always null.
     */
    override fun sendPlainText(message: String) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            SendTextJob(
                destinations,
                message,
                conversationId,
                ChatType.GROUP,
                null,
                null
            )
        )
    }

    /**
     * Forwards the sticker id and pack positions unchanged, together with the single group
     * destination and the optional reply id.
     */
    override fun sendStickerMessage(
        emoticonPackPosition: Int,
        emotionPosition: Int,
        isFreeEmotion: Int,
        stickerCompleteID: String,
        replyToMessageId: String?
    ) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            StickerSendJob(
                destinations,
                stickerCompleteID,
                emoticonPackPosition,
                emotionPosition,
                isFreeEmotion,
                conversationId,
                ChatType.GROUP,
                replyToMessageId,
                null
            )
        )
    }

    /**
     * Same as sendStickerMessage, except that null is passed as the reply id.
     */
    override fun sendStickerWithoutQuote(
        emoticonPackPosition: Int,
        emotionPosition: Int,
        isFreeEmotion: Int,
        stickerCompleteID: String
    ) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            StickerSendJob(
                destinations,
                stickerCompleteID,
                emoticonPackPosition,
                emotionPosition,
                isFreeEmotion,
                conversationId,
                ChatType.GROUP,
                null,
                null
            )
        )
    }

    /**
     * Forwards the file path, caption, type, transfer params and quality flag to SendMediaJob
     * together with the group destination and reply id.
     */
    override fun sendFileMessage(
        file: String?,
        caption: String,
        fileType: FileType?,
        replyToMessageId: String?,
        params: TransferParams?,
        highQuality: Boolean
    ) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            SendMediaJob(
                destinations,
                caption,
                file,
                fileType,
                conversationId,
                ChatType.GROUP,
                replyToMessageId,
                params,
                highQuality
            )
        )
    }

    /**
     * Uses the SendMediaJob constructor that takes no reply id; all other arguments match
     * sendFileMessage.
     */
    override fun sendFileMessageWithoutUrl(
        file: String?,
        caption: String,
        fileType: FileType?,
        params: TransferParams?,
        highQuality: Boolean
    ) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            SendMediaJob(
                destinations,
                caption,
                file,
                fileType,
                conversationId,
                ChatType.GROUP,
                params,
                highQuality
            )
        )
    }

    /**
     * Coordinates are passed on as the strings received, with no parsing.
     */
    override fun sendLocationMessage(latitude: String, longitude: String, replyToMessageId: String?) {
        val destinations = ArrayList<String>()
        destinations.add(conversationId!!)
        JobDispatcher.addJob(
            SendLocationJob(
                destinations,
                latitude,
                longitude,
                conversationId,
                ChatType.GROUP,
                replyToMessageId
            )
        )
    }

    /**
     * Dismisses any WaitDialog before finishing, so the wait dialog does not stay up over the
     * closing activity.
     */
    fun onEvent(event: ConversationClosedEvent) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            hostActivity.finish()
            overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
        }
    }

    /**
     * Shows a short toast with the no-permission message.
     */
    fun onEvent(event: NoPermissionEvent) {
        Toast.makeText(
            this@GroupConversationFragment.hostActivity,
            ResourceUtils.getString(R.string.user_not_have_permission),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Passes the event's direction, sync flag, time range and mode unchanged to showArchive on the
     * UI thread.
     */
    fun onEvent(event: GroupArchiveQuery) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            conversationThreadFragment.showArchive(
                event.isIncoming,
                event.isSynced,
                event.startTime,
                event.endTime,
                event.mode
            )
        }
    }

    /**
     * Marks the bottom loading indicator for the event's messageId as ERROR, then shows the server
     * error. showServerError posts its own runnable, so the dialog is queued after the indicator
     * update.
     */
    fun onEvent(event: GroupMessageJobException) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            conversationThreadFragment.pagingIndicator.updateStateWithAction(
                LoadingController.Position.BOTTOM,
                LoadingView.State.ERROR,
                conversationId!!,
                event.messageId
            )
        }
        val errorCode = event.errorCode
        showServerError(errorCode)
    }

    /**
     * Hands the archived flag and the loaded time window to the thread fragment.
     */
    fun onEvent(event: GroupWindowRequest) {
        conversationThreadFragment.onNewMessagesLoaded(
            event.isArchived,
            event.startTime,
            event.endTime
        )
    }

    /**
     * Mirrors the GroupMessageJobException handler, but marks the TOP loading indicator.
     */
    fun onEvent(event: UserJobException) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            conversationThreadFragment.pagingIndicator.updateStateWithAction(
                LoadingController.Position.TOP,
                LoadingView.State.ERROR,
                conversationId!!,
                event.messageId
            )
        }
        showServerError(event.errorCode)
    }

    /**
     * Posts to the UI thread itself, so callers may invoke it from any thread.
     */
    private fun showServerError(errorCode: ServerErrorCode) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            DialogUtils.showError(
                this@GroupConversationFragment.hostActivity,
                errorCode
            )
        }
    }

    /**
     * Dismisses the WaitDialog at once and finishes the activity 100 ms later. The no-argument
     * Handler binds to the looper of the current thread, which is the main one inside
     * runOnUiThread.
     */
    fun onEvent(event: SyncFinishedEvent) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            Handler().postDelayed({
                hostActivity.finish()
                overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
            }, 100)
        }
    }

    /**
     * Dismisses the WaitDialog and shows the error carried by the event.
     */
    fun onEvent(event: SyncNetworkException) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            DialogUtils.showError(
                this@GroupConversationFragment.hostActivity,
                event.errorCode
            )
        }
    }

    /**
     * The bundle carries both the dialog id and the delete flag, so getDialogToShow can choose the
     * matching message and button text.
     */
    private fun showLeaveDialog() {
        val bundle = Bundle()
        bundle.putInt(
            "dialog_id",
            leaveDialogId
        )
        bundle.putBoolean(KEY_DIALOG_IS_DELETE_GROUP, deleteGroupOnLeave)
        saveInstanceState(bundle)
    }

    /**
     * Chooses the dialog by the "dialog_id" value. For example, {dialog_id=124,
     * KEY_DIALOG_IS_DELETE_GROUP=true} gives the leave-and-delete text, and the same id with false
     * gives the plain leave text. Ids other than 123 and 124 go to super. Cancel has no listener
     * in either dialog.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        return when (bundle.getInt("dialog_id")) {
            clearDialogId -> Dialogs.showMessageDialog(
                this@GroupConversationFragment.hostActivity,
                ResourceUtils.getString(R.string.are_you_sure_to_clear_history_of_this_conversation),
                ResourceUtils.getString(R.string.action_clear_history),
                clearHistoryListener,
                ResourceUtils.getString(R.string.cancel),
                null
            )
            leaveDialogId -> {
                val msg: String
                val btn: String
                if (bundle.getBoolean(KEY_DIALOG_IS_DELETE_GROUP)) {
                    msg =
                        ResourceUtils.getString(R.string.are_you_sure_to_leave_and_delete_this_conversation)
                    btn = ResourceUtils.getString(R.string.action_leave_and_delete)
                } else {
                    msg = ResourceUtils.getString(R.string.are_you_sure_to_leave_this_conversation)
                    btn = ResourceUtils.getString(R.string.action_leave_group)
                }
                Dialogs.showMessageDialog(this@GroupConversationFragment.hostActivity, msg, btn, leaveClickListener, ResourceUtils.getString(R.string.cancel), null)
            }
            else -> super.getDialogToShow(bundle)
        }
    }

    /**
     * Dismisses the WaitDialog and then shows the poll result carried by the event.
     */
    fun onEvent(event: PollResultHolder) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            val clientResult = event.pollResult
            showPollResult(clientResult)
        }
    }

    /**
     * Handled the same way as ServerFailure: dismiss the WaitDialog, then show the event's error
     * code.
     */
    fun onEvent(event: NetworkFailure) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            DialogUtils.showError(
                this@GroupConversationFragment.hostActivity,
                event.errorCode
            )
        }
    }

    fun onEvent(event: ServerFailure) {
        this@GroupConversationFragment.hostActivity.runOnUiThread {
            WaitDialog.getInstance().dismissDialog()
            DialogUtils.showError(
                this@GroupConversationFragment.hostActivity,
                event.errorCode
            )
        }
    }

    /**
     * Only dismisses the WaitDialog, through the shared stateless runnable.
     */
    fun onEvent(event: EmptyEvent) {
        this@GroupConversationFragment.hostActivity.runOnUiThread(DismissProgressRunnable)
    }

    // Applies role, title, member count, avatar and mute state of the group to the screen
    private fun updateGroupInfo(dialogVO: DialogItem?) {
        // Ignores null items and items whose dialogKey belongs to another conversation.
        if (dialogVO == null || conversationId != dialogVO.dialogKey) return
        loadDraft(dialogVO)
        val role = dialogVO.roleType
        conversationThreadFragment.setLoadState(role)
        showHeader(dialogVO.title, false)
        val member: String = ResourceUtils.getString(R.string.member)
        val members: String = ResourceUtils.getString(R.string.members)
        val memberCount = dialogVO.membersCount
        // Singular only when the count is at most 1. For example, 5 gives "5 members", while 1 and
        // 0 give "1 member" and "0 member".
        val membersTitle =
            (if (memberCount > 1) members else member)
        val subtitle = memberCount.toString() + " " + membersTitle
        // Only the exact code "fa" switches to Persian digits; any other value, including null,
        // keeps the subtitle as built.
        if (languageCode == "fa")
            toolbarHolder.setStatusText(ViewUtils.toPersianDigits(subtitle))
        else
            toolbarHolder.setStatusText(subtitle)
        toolbarHolder.loadAvatar(dialogVO.avatarUrl)
        // VISITOR and NONE roles lose the input bar. NONE also clears the member-count status text
        // set just above.
        if (roleType == GroupRole.VISITOR || roleType == GroupRole.NONE)
            hideInputBar()
        else
            showInputBar()
        if (roleType == GroupRole.NONE)
            toolbarHolder.setStatusText(null)
        // isBlocked takes the mute flag, and the mute menu item's check state is synced 500 ms
        // later by UpdateMenuCheckRunnable.
        isBlocked = dialogVO.isMuted
        Handler().postDelayed(UpdateMenuCheckRunnable(), 500)
        conversationThreadFragment.attachSwipeToReply()
    }

    /**
     * Returns the job so leaveClickListener can bind the WaitDialog to it.
     */
    private fun enqueueLeaveJob(): BaseJob {
        val job = LeaveGroupJob(conversationId, deleteGroupOnLeave)
        JobDispatcher.addJob(job)
        return job
    }

    private fun enqueueClearHistoryJob() {
        JobDispatcher.addJob(ClearHistoryJob(conversationId))
    }

    /**
     * A single stateless object, so one instance is reused for every EmptyEvent.
     */
    private object DismissProgressRunnable : Runnable {
        override fun run() {
            WaitDialog.getInstance().dismissDialog()
        }
    }

    /**
     * Registers the live-data observer for this conversation with the host activity as
     * LifecycleOwner. The observer is therefore tied to the activity's lifecycle.
     */
    private inner class ObserveDialogRunnable(private val activity: ConversationActivity) : Runnable {
        override fun run() {
            // Fails fast when the activity's view model is not set
            activity.viewModel!!
            ConversationLiveDataProvider.getDialogLiveData(conversationId)
                .observe(
                    this@GroupConversationFragment.hostActivity as LifecycleOwner,
                    DialogObserver()
                )
        }

        private inner class DialogObserver : Observer<Any?> {
            override fun onChanged(o: Any?) {
                // The cast throws ClassCastException if the live data emits anything other than a
                // DialogItem or null.
                val dialog = o as DialogItem?
                if (dialog != null && (groupDialog == null || groupDialog != dialog)) {
                    groupDialog = dialog
                    updateGroupInfo(groupDialog)
                    // The unread count is copied after updateGroupInfo, from the item just stored.
                    conversationThreadFragment.unreadCount = groupDialog!!.unreadCount
                }
            }
        }
    }

    /**
     * Sets the mute menu item's check state from isBlocked; it does nothing when that menu item is
     * null.
     */
    private inner class UpdateMenuCheckRunnable : Runnable {
        override fun run() {
            if (bottomBar2.mute != null) {
                val muteItem = bottomBar2.mute!!
                muteItem!!.isChecked = isBlocked
            }
        }
    }

    /**
     * The two dialog ids only need to differ from each other and from ids that super handles,
     * since all of them share the "dialog_id" key.
     */
    companion object {
        private const val leaveDialogId = 124
        private const val clearDialogId = 123
        private const val KEY_DIALOG_IS_DELETE_GROUP = "KEY_DIALOG_IS_DELETE_GROUP"
    }

}
