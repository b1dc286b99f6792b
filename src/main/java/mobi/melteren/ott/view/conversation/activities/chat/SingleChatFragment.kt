/*
 * Runs the screen for a one-to-one conversation on top of ChatActivityBase. setupView resolves the
 * conversation id, which can come from a contacts URI. It then observes chat and dialog LiveData
 * to bind the header, avatar, input bar, unread count and draft. Each outgoing text, sticker, file
 * or location becomes a job queued on JobDispatcher, with a one-element recipient list and
 * ChatType.SINGLE. The onEvent overloads react to event objects such as failures, poll results,
 * block markers and cache entries, and most of them post their view work to the UI thread.
 * Confirmation dialogs are requested by id through MessageActions.showDialogById and built again
 * by id in getDialogToShow.
 */
package mobi.melteren.ott.view.conversation.activities.chat

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.ContactsContract
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_chatcomponent.ChatConnection.ChatStateType
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollResult
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.logic.ServerErrorCode
import mobi.melteren.ott.logic.cache.ChatCache
import mobi.melteren.ott.logic.chat.ChatDispatcher
import mobi.melteren.ott.logic.cache.CachedChat as ChatStateEvent
import mobi.melteren.ott.logic.jobs.block.BlockMarker
import mobi.melteren.ott.logic.jobs.block.UnblockHelper
import mobi.melteren.ott.logic.jobs.channel.EmptyEvent
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder
import mobi.melteren.ott.logic.jobs.channel.UserArchiveQuery
import mobi.melteren.ott.logic.jobs.chat.ChatStateJob
import mobi.melteren.ott.logic.jobs.chat.ConversationDeleteJob
import mobi.melteren.ott.logic.jobs.chat.SendLocationJob
import mobi.melteren.ott.logic.jobs.chat.SendMediaJob
import mobi.melteren.ott.logic.jobs.chat.SendTextJob
import mobi.melteren.ott.logic.jobs.chat.StickerSendJob
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent
import mobi.melteren.ott.logic.jobs.conversation.delete.DeleteDialogJob
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.jobs.message.GroupMessageState
import mobi.melteren.ott.logic.jobs.message.MessageErrorEvent
import mobi.melteren.ott.logic.jobs.message.MessageFailureEvent
import mobi.melteren.ott.logic.jobs.drafts.SaveDraftJob as TextSendJobRequest
import mobi.melteren.ott.logic.jobs.sync.UpdateLastOnlineJob
import mobi.melteren.ott.logic.jobs.sync.cache.CacheEntry
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.permissions.PermissionHelper
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.logic.sync.ContactUriResolver
import mobi.melteren.ott.provider.chat.ChatItem
import mobi.melteren.ott.provider.dialogs.DialogItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.dialog.ComponentFragment.DialogHostCallback
import mobi.melteren.ott.view.components.fragment.BaseActivity
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity as ConversationActivity
import mobi.melteren.ott.view.conversation.activities.ConversationViewModel as ConversationLiveDataProvider
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.holders.loading.LoadingController
import mobi.melteren.ott.view.conversation.holders.loading.LoadingView
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.location.constants.AppPrefSetting

/**
 * Passes its arguments to ChatActivityBase in a different order (chatType before themeResId,
 * peerName last). DialogHostCallback lets the host build dialogs by id through getDialogToShow.
 */
class SingleChatFragment(
    activity: BaseActivity,
    intent: Intent,
    peerParty: String,
    peerName: String?,
    themeResId: Int,
    chatType: ChatType
) : ChatActivityBase(
    activity,
    intent,
    peerParty,
    chatType,
    themeResId,
    peerName
), DialogHostCallback {
    /**
     * Kept so that a repeated setupView can remove the observers it added before, instead of
     * stacking a second observer that would bind every update twice.
     */
    private var chatLiveData: LiveData<ChatItem>? = null
    private var dialogLiveData: LiveData<DialogItem>? = null
    /**
     * The last dialog delivered by dialogLiveData; unreadCount is pushed to the thread fragment
     * only when a new emission differs from it.
     */
    private var dialogItem: DialogItem? = null
    /**
     * The last chat bound; bindChatItem runs only when a non-null emission is not equal to this
     * one.
     */
    private var chatItem: ChatItem? = null
    /**
     * Set in bindChatItem and compared in onEvent(CacheEntry); until the first bind it is null, so
     * only entries whose key is also null get through.
     */
    private var chatKey: String? = null
    /**
     * Read in setupView; the value "fa" switches updateLastActivity to the localized time format
     * for absolute dates.
     */
    private var languageCode: String? = null
    /**
     * True between onResume and onPause or onExit; onTextCopied acts only while it is true.
     */
    private var isResumed: Boolean = false
    private var followButton: Button? = null
    private var currentUserId: String? = null
    private val peerDisplayName = peerName
    /**
     * Starts as an empty string and is replaced by each bound chat's displayTitle; the unblock
     * dialog uses it in both the heading and the message.
     */
    private var title: String? = ""

    override fun setupView(savedInstanceState: Bundle?) {
        // Handle Android contacts deeplink
        if (intent != null && intent.data != null) {
            val data = intent.data
            // Only a URI from the contacts provider is resolved; any other data URI leaves
            // conversationId as it is.
            if (data!!.authority == ContactsContract.AUTHORITY) {
                // Without READ_CONTACTS the URI cannot be resolved, so the host is finished and
                // the method returns before super.setupView or any observer runs.
                if (!PermissionHelper.hasPermission(Manifest.permission.READ_CONTACTS)) {
                    getHostActivity().finish()
                    return
                }
                // The first element of the resolver's result, cast to String, becomes the id that
                // every observer, send method and event filter below uses.
                conversationId = ContactUriResolver.resolve(intent.data).get(0) as String
            }
        }

        // Preferences are read on every setup, so a language change is picked up the next time the
        // view is set up.
        currentUserId = AppPrefSetting.getInstance().getUserId()
        languageCode = AppPrefSetting.getInstance().getLanguage()

        super.setupView(savedInstanceState)
        handleShareIntent()
        // The button stays hidden until bindChatItem decides otherwise. Its click requests dialog
        // 81, which getDialogToShow builds as the unblock confirmation.
        followButton = rootView.findViewById<Button>(R.id.follow_button)
        followButton!!.visibility = View.GONE
        followButton!!.setOnClickListener(View.OnClickListener { v: View? ->
            MessageActions.showDialogById(
                getHostActivity() as FragmentActivity,
                81
            )
        })

        val activity = getHostActivity() as ConversationActivity

        // Removing the earlier observers first keeps exactly one observer per LiveData for the
        // host lifecycle.
        if (chatLiveData != null) {
            chatLiveData!!.removeObservers(getHostActivity())
        }

        if (dialogLiveData != null) {
            dialogLiveData!!.removeObservers(getHostActivity())
        }

        // The result is discarded, so this line only throws when the host has no view model. The
        // LiveData itself comes from the provider's static getter, keyed by conversationId.
        activity.viewModel!!
        chatLiveData = ConversationLiveDataProvider.getChatLiveData(conversationId)
        // LiveData.observe must be called on the main thread, so the subscription is posted there.
        getHostActivity().runOnUiThread(Runnable {
            chatLiveData!!.observe(getHostActivity(), Observer { chatItem: ChatItem? ->
                if (chatItem != null && (this.chatItem == null || this.chatItem != chatItem)) {
                    bindChatItem(chatItem)
                    this.chatItem = chatItem
                }
            })
        })

        activity.viewModel!!
        dialogLiveData = ConversationLiveDataProvider.getDialogLiveData(conversationId)
        getHostActivity().runOnUiThread(Runnable {
            dialogLiveData!!.observe(getHostActivity(), Observer { dialog: DialogItem? ->
                if (dialog != null && (dialogItem == null || dialogItem != dialog)) {
                    dialogItem = dialog
                    conversationThreadFragment.unreadCount = dialog.unreadCount
                }
                // loadDraft runs on every emission, including one that is null or equal to the
                // stored dialog.
                loadDraft(dialog)
            })
        })

        // Tint and text colour come from the current theme each time the view is set up.
        ViewUtils.setBackgroundTint(followButton, UIThemeManager.getmInstance().getAccent_color())
        ViewUtils.setTextColor(followButton, UIThemeManager.getmInstance().getButton_text_color())
    }

    /**
     * Marks this chat as the app-wide current chat, sends seen, queues a last-online refresh for
     * the peer, and applies any cached chat state to the toolbar at once rather than waiting for
     * the next ChatStateEvent.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true

        MyApplication.getInstance().currentChatId = conversationId
        // the peer's messages are shown now: he is told they are seen
        ChatDispatcher.sendSeen(conversationId)
        // The job receives an array that holds only this conversation's id.
        JobDispatcher.addJobInBackground(UpdateLastOnlineJob(arrayOf(conversationId)))

        // Looks up the chat by toolbarHolder.conversationId, not by the fragment's conversationId;
        // nothing is applied when the cache holds no entry.
        val chat = ChatCache.getInstance().getChat(toolbarHolder.conversationId)
        if (chat != null) {
            toolbarHolder.applyChatState(chat)
        }
    }

    /**
     * Drafts go through TextSendJobRequest with ChatType.SINGLE and the optional testId.
     */
    override fun sendDraftMessage(text: String, testId: String?) {
        JobDispatcher.addJob(TextSendJobRequest(text, conversationId, ChatType.SINGLE, testId))
    }

    /**
     * Does nothing when there is no search view. Otherwise it collapses search, detaches the input
     * controller, rebuilds the menu and hides the keyboard, in that order.
     */
    override fun refreshViews() {
        if (inputController.searchView == null) {
            return
        }
        bottomBar2.collapseSearch()
        inputController.attached = false
        bottomBar2.refreshMenu()
        hideKeyboardAtView()
    }

    /**
     * Clears the app-wide current chat id that onResume set.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        MyApplication.getInstance().currentChatId = null
    }

    /**
     * Resets isResumed without touching currentChatId.
     */
    override fun onExit() {
        super.onExit()
        isResumed = false
    }

    override fun openGroupInfo() {
        // Opens the peer's profile by conversationId with the flag true and both optional
        // arguments null.
        ActivityNavigator.openProfile(getHostActivity() as Activity, conversationId, true, null, null)
    }

    override fun restoreTextBoxVisibility() {
        super.restoreTextBoxVisibility()
        bottomBar2.refreshMenu()
    }

    override fun clearMessages() {
        super.clearMessages()

        // After the base clear, the bottom bar's menu is updated with false.
        bottomBar2.updateGroupMenu(false)
    }

    override fun startSearch(text: String) {
        super.startSearch(text)

        // The call and unsubscribe items are hidden only while a search view exists; either `!!`
        // throws if that menu item is missing.
        if (inputController.searchView == null) {
            return
        }
        bottomBar2.call!!.setVisible(false)
        bottomBar2.unsubscribe!!.setVisible(false)
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId
        // Delete chat requests dialog 14 and consumes the item. Mute sends the conversation status
        // and then falls through, so the base class also handles that item.
        if (id == R.id.action_delete_chat) {
            MessageActions.showDialogById(
                getHostActivity() as FragmentActivity,
                14
            )
            return true
        } else if (id == R.id.action_mute_notification) {
            sendConversationStatus()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Like every send method here, it wraps conversationId in a one-element recipient list;
     * `conversationId!!` throws if the id was never resolved.
     */
    override fun sendTextMessage(text: String, testId: String?) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(conversationId!!)
        JobDispatcher.addJob(
            SendTextJob(
                ids,
                text,
                conversationId,
                ChatType.SINGLE,
                testId,
                null
            )
        )
    }

    /**
     * Same job as sendTextMessage, but with a null testId.
     */
    override fun sendPlainText(text: String) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(conversationId!!)
        JobDispatcher.addJob(
            SendTextJob(
                ids,
                text,
                conversationId,
                ChatType.SINGLE,
                null,
                null
            )
        )
    }

    /**
     * The complete sticker id is passed before the emoji code point, packet and sticker numbers;
     * the final argument is always null.
     */
    override fun sendStickerMessage(
        emojiCodePoint: Int,
        packetId: Int,
        stickerId: Int,
        stickerCompleteID: String,
        testId: String?
    ) {
        val ids = ArrayList<String>()
        ids.add(conversationId!!)

        JobDispatcher.addJob(
            StickerSendJob(
                ids,
                stickerCompleteID,
                emojiCodePoint,
                packetId,
                stickerId,
                conversationId,
                ChatType.SINGLE,
                testId,
                null
            )
        )
    }

    /**
     * Identical to sendStickerMessage except that testId is null.
     */
    override fun sendStickerWithoutQuote(
        emojiCodePoint: Int,
        packetId: Int,
        stickerId: Int,
        stickerCompleteID: String
    ) {
        val ids = ArrayList<String>()
        ids.add(conversationId!!)

        JobDispatcher.addJob(
            StickerSendJob(
                ids,
                stickerCompleteID,
                emojiCodePoint,
                packetId,
                stickerId,
                conversationId,
                ChatType.SINGLE,
                null,
                null
            )
        )
    }

    /**
     * path and fileType may be null and are handed to SendMediaJob as they are. moveFile is passed
     * through to the job.
     */
    override fun sendFileMessage(
        path: String?,
        caption: String,
        fileType: FileType?,
        testId: String?,
        transferParams: TransferParams?,
        moveFile: Boolean
    ) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(conversationId!!)
        JobDispatcher.addJob(
            SendMediaJob(
                ids,
                caption,
                path,
                fileType,
                conversationId,
                ChatType.SINGLE,
                testId,
                transferParams,
                moveFile
            )
        )
    }

    /**
     * Uses the SendMediaJob constructor that takes no testId; the other arguments match
     * sendFileMessage.
     */
    override fun sendFileMessageWithoutUrl(
        path: String?,
        caption: String,
        fileType: FileType?,
        transferParams: TransferParams?,
        moveFile: Boolean
    ) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(conversationId!!)
        JobDispatcher.addJob(
            SendMediaJob(
                ids,
                caption,
                path,
                fileType,
                conversationId,
                ChatType.SINGLE,
                transferParams,
                moveFile
            )
        )
    }

    /**
     * Latitude and longitude are sent as the strings received, without parsing.
     */
    override fun sendLocationMessage(latitude: String, longitude: String, testId: String?) {
        val ids: MutableList<String> = ArrayList<String>()
        ids.add(conversationId!!)
        JobDispatcher.addJob(
            SendLocationJob(
                ids,
                latitude,
                longitude,
                conversationId,
                ChatType.SINGLE,
                testId
            )
        )
    }

    /**
     * Dismisses any wait dialog, finishes the host and applies the right-slide transition. Unlike
     * most handlers here, it does not post to the UI thread.
     */
    fun onEvent(conversationCloseEvent: ConversationCloseEvent) {
        WaitDialog.getInstance().dismissDialog()
        getHostActivity().finish()
        overrideTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right)
    }

    /**
     * Only while the screen is resumed, this removes a ConversationDeleteJob for this conversation
     * from the dispatcher.
     */
    override fun onTextCopied(lastMessageId: String) {
        if (isResumed) {
            JobDispatcher.removeJob(
                ConversationDeleteJob(
                    conversationId,
                    ChatType.SINGLE
                )
            )
        }
    }

    /**
     * A null conversation id means no chat-state job is queued.
     */
    override fun onChatStateChanged(chatState: ChatStateType) {
        if (conversationId == null) {
            return
        }
        JobDispatcher.addJob(ChatStateJob(conversationId!!, chatState))
    }

    /**
     * Forwards the state's active flag and timestamps to the thread fragment; it does not post to
     * the UI thread.
     */
    fun onEvent(groupMessageState: GroupMessageState) {
        conversationThreadFragment.updateMessageState(
            groupMessageState.isActive,
            groupMessageState.createdAt,
            groupMessageState.updatedAt
        )
    }

    fun onEvent(userArchiveQuery: UserArchiveQuery) {
        getHostActivity().runOnUiThread(Runnable {
            conversationThreadFragment.showArchive(
                userArchiveQuery.isIncoming,
                userArchiveQuery.isSynced,
                userArchiveQuery.startTime,
                userArchiveQuery.endTime,
                userArchiveQuery.mode
            )
        })
    }

    /**
     * Marks the bottom loading slot as an error for the failed message id, then shows the server
     * error dialog for its code.
     */
    fun onEvent(messageFailureEvent: MessageFailureEvent) {
        getHostActivity().runOnUiThread(Runnable {
            val loadingController = conversationThreadFragment.loadingController
            loadingController.updateStateWithAction(
                LoadingController.Position.BOTTOM,
                LoadingView.State.ERROR,
                conversationId!!,
                messageFailureEvent.messageId
            )

            showServerError(messageFailureEvent.errorCode)
        })
    }

    /**
     * The mirror of the failure handler: it shows the error dialog first, then marks the top
     * loading slot for the message id.
     */
    fun onEvent(messageErrorEvent: MessageErrorEvent) {
        getHostActivity().runOnUiThread(Runnable {
            showServerError(messageErrorEvent.errorCode)

            val loadingController = conversationThreadFragment.loadingController
            loadingController.updateStateWithAction(
                LoadingController.Position.TOP,
                LoadingView.State.ERROR,
                conversationId!!,
                messageErrorEvent.messageId
            )
        })
    }

    /**
     * Closes the wait dialog before showing the poll result, so the two dialogs do not stack.
     */
    fun onEvent(pollResultHolder: PollResultHolder) {
        getHostActivity().runOnUiThread(Runnable {
            WaitDialog.getInstance().dismissDialog()
            val result: PollResult = pollResultHolder.pollResult
            showPollResult(result)
        })
    }

    fun onEvent(event: EmptyEvent) {
        getHostActivity().runOnUiThread(HideProgressRunnable())
    }

    /**
     * A private nested class, not an inner one, so it holds no reference to the fragment.
     */
    private class HideProgressRunnable : Runnable {
        override fun run() {
            WaitDialog.getInstance().dismissDialog()
        }
    }

    override fun pause() {
        super.pause()

        // Pausing updates the bottom menu with false; resume rebuilds it with refreshMenu.
        bottomBar2.updateGroupMenu(false)
    }

    override fun resume() {
        super.resume()

        bottomBar2.refreshMenu()
    }

    override fun isGroup(): Boolean {
        return false
    }

    /**
     * Ids come from the showDialogById calls, where 14 comes from the delete menu item and 81 from
     * the follow button. Any id not matched here goes to the base class.
     */
    override fun getDialogToShow(args: Bundle): Dialog? {
        val id = args.getInt("dialog_id")
        if (id == 14) {
            return Dialogs.showMessageDialog(
                getHostActivity() as Activity,
                ResourceUtils.getString(R.string.are_you_sure_to_delete_this_conversation),
                ResourceUtils.getString(R.string.action_delete),
                deleteListener,
                ResourceUtils.getString(R.string.cancel),
                null
            )
        } else if (id == 81) {
            // The positive button unblocks the peer identified by conversationId.
            val unblockListener =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    UnblockHelper.unblock(
                        getHostActivity() as Activity, conversationId
                    )
                }

            // With title T, the heading reads as the unblock label, a space, then T. A null title
            // is appended by StringBuilder as the text null.
            val title = java.lang.StringBuilder()
            title.append(ResourceUtils.getString(R.string.action_unblock))
            title.append(' ').append(this.title)
            val format = ResourceUtils.getString(R.string.are_you_sure_to_unblock)
            // The same title fills the placeholder of the confirmation format string.
            val detail = String.format(format, this.title)
            return Dialogs.showDialog(
                getHostActivity() as Activity,
                title.toString(),
                detail,
                ResourceUtils.getString(R.string.action_unblock),
                unblockListener,
                ResourceUtils.getString(R.string.cancel),
                null
            )
        } else if (id == 82) {
            // The positive button requests RECORD_AUDIO; the host's permission callback receives
            // the result with request code 186.
            val positive =
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    PermissionHelper.requestPermission(
                        getHostActivity() as Activity,
                        Manifest.permission.RECORD_AUDIO,
                        186
                    )
                }
            return Dialogs.showDialog(
                getHostActivity() as Activity,
                ResourceUtils.getString(R.string.record_audio_permission),
                ResourceUtils.getString(R.string.allow_soroush_access_to_your_microphone),
                ResourceUtils.getString(R.string.movafegham), positive,
                ResourceUtils.getString(R.string.felan_na), null
            )
        } else {
            return super.getDialogToShow(args)
        }
    }

    /**
     * Does nothing when the item or its entry is null. Otherwise it updates blocked state, key,
     * title, header, avatar, input bar and menu, then refreshes the messages.
     */
    private fun bindChatItem(chatItem: ChatItem?) {
        if (chatItem != null && chatItem.getEntry() != null) {
            // isBlocked is taken from the item's isArchived flag and used later for the menu's
            // checked state.
            isBlocked = chatItem.isArchived

            this.chatKey = chatItem.getKey()

            var avatarPath = chatItem.avatarPath
            val preview = chatItem.getPreview()
            this.title = chatItem.displayTitle

            showHeader(this.title, chatItem.isMuted)

            // Falls back to the preview when there is no avatar path. For example, a path of ""
            // with preview "p.jpg" loads "p.jpg"; when both are empty, null is loaded.
            if (avatarPath.isNullOrEmpty()) {
                avatarPath = if (preview.isNullOrEmpty()) null else preview
            }

            toolbarHolder.loadAvatar(avatarPath)

            // When the item reports isUnread, the follow button shows the unblock label and the
            // input bar is hidden; otherwise the button is hidden and input is shown.
            if (!chatItem.isUnread) {
                followButton!!.visibility = View.GONE
                showInputBar()
            } else {
                followButton!!.text = ResourceUtils.getString(R.string.action_unblock)
                followButton!!.visibility = View.VISIBLE
                hideInputBar()
            }

            val menuItem: ConversationMenu
            menuItem = bottomBar2
            // The checked state is applied 500 ms later through a Handler on the calling thread's
            // looper, which is the main thread when called from the observer.
            Handler().postDelayed(
                ConversationMenu.SetCheckedRunnable(
                    menuItem,
                    isBlocked
                ), 500
            )
            conversationThreadFragment.refreshMessages()
        }
    }

    /**
     * Queues DeleteDialogJob for peerParty and shows a wait dialog tied to that job.
     */
    private val deleteListener =
        DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
            val job = DeleteDialogJob(peerParty)
            JobDispatcher.addJob(job)
            WaitDialog.getInstance().showWithJob(getHostActivity() as Activity, job)
        }

    /**
     * Reverses the hidden-input state that bindChatItem sets: the wait dialog closes, the follow
     * button hides and the input bar returns.
     */
    fun onEvent(banhammer: BlockMarker) {
        getHostActivity().runOnUiThread(Runnable {
            WaitDialog.getInstance().dismissDialog()
            followButton!!.visibility = View.GONE
            showInputBar()
        })
    }

    /**
     * Events for other conversations are ignored; a matching one is applied to the toolbar on the
     * UI thread.
     */
    fun onEvent(event: ChatStateEvent) {
        if (event.key == conversationId) {
            getHostActivity().runOnUiThread(Runnable { toolbarHolder.applyChatState(event.chat) })
        }
    }

    /**
     * Hides the typing indicator, then sets the status line. A timestamp of null, -1 or 0 leaves
     * the status empty and returns before lastStatus changes.
     */
    private fun updateLastActivity(lastActivity: Long?) {
        toolbarHolder.setTypingIndicatorVisible(false)

        if (lastActivity == null || lastActivity == -1L || lastActivity == 0L) {
            toolbarHolder.setStatusText("")
            return
        }

        val statusText =
            ViewUtils.getLastSeenText(getActivityView(), ServerClock.getServerTimeMillis(), lastActivity)

        if (languageCode == "fa") {
            val greenOnline = ResourceUtils.getString(R.string.online)
            val lessThanOne = ResourceUtils.getString(R.string.one_minute_ago)
            val moreThanOne = ResourceUtils.getString(R.string.minutes_ago)
            val textToday = ResourceUtils.getString(R.string.today)
            val textYesterday = ResourceUtils.getString(R.string.yesterday)

            // Only an absolute date is rewritten with the localized time format
            if (!statusText.contains(greenOnline) &&
                !(statusText.contains(lessThanOne) || statusText.contains(moreThanOne)) &&
                !(statusText.contains(textToday) || statusText.contains(textYesterday))
            ) {
                // lastStatus keeps the text from ViewUtils, while the visible status shows the
                // formatTime output instead.
                toolbarHolder.lastStatus = statusText

                val time = ViewUtils.formatTime(getHostActivity(), lastActivity, languageCode)
                toolbarHolder.setStatusText(time)
                return
            }
        }

        // In every other case, for example any language other than "fa", the stored and visible
        // status are the same text.
        toolbarHolder.lastStatus = statusText
        toolbarHolder.setStatusText(statusText)
    }

    fun onEvent(entry: CacheEntry) {
        // Only cache entries for the bound chat's key update the last-seen line.
        if (entry.key != chatKey) {
            return
        }

        // The timestamp is read before posting, so the runnable uses the value this entry carried.
        val timestamp = entry.timestamp
        getHostActivity().runOnUiThread(Runnable { updateLastActivity(timestamp) })
    }

    private fun showServerError(errorCode: ServerErrorCode) {
        // Delegates to DialogUtils, which shows the error dialog for the server code on the host
        // activity.
        DialogUtils.showError(getHostActivity() as Activity, errorCode)
    }

    companion object
}
