/*
 * Sets the visibility and overflow placement of a conversation screen's menu items from the chat
 * type, the selected messages and the channel state. The items are assigned from outside: the
 * eight message-action items are lateinit, and the header items are nullable. Most header methods
 * null-check one header item and then use the rest with !!, so the header group must be assigned
 * together. updateMessageMenu reads the shared ConversationEventCache singleton (imported as
 * SelectedChatUtils). With one selected item it picks a menu by event type; with several it uses
 * the cache's counts. Channel role rules then adjust delete, and the nested classes handle the
 * call click and a deferred mute check.
 */
package mobi.melteren.ott.view.conversation.activities.header

import android.Manifest
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import mobi.melteren.componentsutils.useragent.NetworkUtils
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.permissions.PermissionHelper
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChannelType
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DialogState
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.provider.enums.EventState
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache as SelectedChatUtils
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.VersionUtils

/**
 * contactName is compared with the current user's id to hide call and mute for oneself. groupType
 * chooses the header menu and whether the channel rules run.
 */
class ConversationMenu(val activity: FragmentActivity, val contactName: String?, val groupType: ChatType) {

    /**
     * These must be assigned before any message-menu update runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var saveToMyCloud: MenuItem
    lateinit var saveToGallery: MenuItem
    lateinit var imageShare: MenuItem
    lateinit var addToStickers: MenuItem
    lateinit var forward: MenuItem
    lateinit var delete: MenuItem
    lateinit var reply: MenuItem
    lateinit var copy: MenuItem
    /**
     * Header items may be absent. The null check on a single item in each header method stands
     * guard for the whole group.
     */
    var subscribe: MenuItem? = null
    var mute: MenuItem? = null
    var unsubscribe: MenuItem? = null
    var call: MenuItem? = null
    var join: MenuItem? = null
    var leave: MenuItem? = null
    var block: MenuItem? = null
    var report: MenuItem? = null
    var payment: MenuItem? = null
    var vote: MenuItem? = null

    /**
     * Each branch only shows items; items shown earlier for another type are not hidden here.
     */
    fun updateGroupMenu(hasRate: Boolean) {
        when (groupType) {
            ChatType.SINGLE -> {
                showPrivateMenu()
            }
            ChatType.GROUP -> {
                showGroupMenu()
            }
            ChatType.CHANNEL -> {
                showChannelMenu(hasRate)
            }
            ChatType.BOT -> {
                showBotMenu()
            }
            else -> {
            }
        }
    }

    fun updateMessageMenu(
        isLastMessage: Boolean, deletePermission: Boolean, hasRate: Boolean,
        hasPendingOrErrorState: Boolean, permissionToSendMessage: Boolean, roleType: GroupRole, isRecording: Boolean
    ) {
        // An empty selection returns at once and leaves every item as it was.
        if (SelectedChatUtils.getInstance().size() <= 0) {
            return
        }
        // Exactly one selected item takes the detailed per-type path; two or more take the
        // aggregate path built from counts.
        if (SelectedChatUtils.getInstance().size() == 1) {
            updateEventMenu(hasPendingOrErrorState, isLastMessage, deletePermission, isRecording, hasRate, roleType)
        } else {
            updateMenuByRole(deletePermission, roleType)
        }
        // Runs after both paths, so in a channel where the user cannot send it overrides whatever
        // reply visibility they set.
        if (MessageActions.isChannel(groupType) && !permissionToSendMessage) {
            hideMenuItem(reply)
        }
    }

    private fun updateMenuByRole(deletePermission: Boolean, role: GroupRole) {
        showMenuItems(saveToMyCloud, saveToGallery, imageShare)

        val textCount = SelectedChatUtils.getInstance().textCount
        val stickerCount = SelectedChatUtils.getInstance().stickerCount
        val contactCount = SelectedChatUtils.getInstance().fileCount
        val videoCount = SelectedChatUtils.getInstance().videoCount
        // For example, 2 texts and 1 sticker show copy. Adding one video, or anything counted by
        // fileCount, hides copy.
        copy.isVisible = (textCount > 0 || stickerCount > 0) && videoCount == 0 && contactCount == 0
        // Forward needs zero outgoing, image and video counts. Three incoming texts show it; one
        // outgoing item hides it.
        forward.isVisible = SelectedChatUtils.getInstance().outgoingCount <= 0 &&
                SelectedChatUtils.getInstance().imageCount <= 0 && videoCount <= 0
        delete.isVisible = deletePermission
        // In this path reply and addToStickers are always shown, though reply can still be hidden
        // by the channel check in updateMessageMenu.
        showMenuItems(reply, addToStickers)
        // The role rules only refine delete when deletePermission is true; otherwise delete stays
        // hidden from the line above.
        if (MessageActions.isChannel(groupType)) {
            if (deletePermission) {
                when (role) {
                    GroupRole.OWNER -> {
                        // An owner sees delete when every selected item is unread or none is. For
                        // example, size 4 with 2 unread hides it.
                        val unreadCount = SelectedChatUtils.getInstance().unreadCount
                        if (unreadCount == SelectedChatUtils.getInstance().size()) {
                            showMenuItem(delete)
                        } else {
                            delete.isVisible = unreadCount == 0
                        }
                    }
                    // An admin sees delete only when the selection's missedCount is zero.
                    GroupRole.ADMIN -> delete.isVisible = SelectedChatUtils.getInstance().missedCount == 0
                    // A member sees delete only when every selected item is incoming, e.g. 3
                    // incoming out of 3 selected.
                    GroupRole.MEMBER -> delete.isVisible =
                        SelectedChatUtils.getInstance().incomingCount == SelectedChatUtils.getInstance().size()
                    else -> {
                    }
                }
            }
        }
    }

    private fun updateEventMenu(
        hasPendingOrErrorState: Boolean, isLastMessage: Boolean, deletePermission: Boolean,
        isRecording: Boolean, hasRate: Boolean, role: GroupRole
    ) {
        val isImportantToReply = hasPendingOrErrorState && isLastMessage
        // The !! relies on updateMessageMenu having found exactly one selected item before calling
        // here.
        val event = SelectedChatUtils.getInstance().firstEvent!!
        // The type is taken from MessageActions.getMessageViewType rather than from
        // event.eventType.
        val eventType = MessageActions.getMessageViewType(event).eventType
        when (eventType) {
            EventType.TEXT -> {
                updateTextMenu(event.status, isImportantToReply && isLastMessage, deletePermission)
            }
            EventType.STICKER -> {
                // Arguments are positional, so isRecording fills updateStickerMenu's isLastMessage
                // parameter, which drives addToStickers.
                updateStickerMenu(isImportantToReply, isRecording, deletePermission, MessageActions.isChannel(groupType), event)
            }
            EventType.IMAGE, EventType.GIF, EventType.VIDEO -> {
                // Group and single chats get fixed save and share items; other chat types get
                // download-dependent ones.
                val group = MessageActions.isGroup(groupType)
                val single = MessageActions.isSingle(groupType)
                updateAttachmentMenu(deletePermission, isImportantToReply, isLastMessage, group, single, event)
            }
            EventType.PUSH_TO_TALK -> {
                updatePttMenu(isImportantToReply, deletePermission, event)
            }
            EventType.FILE, EventType.LOCATION -> {
                // eventType is passed on so that only FILE events can offer save-to-downloads.
                updateMediaMenu(isImportantToReply, deletePermission, MessageActions.isChannel(groupType), event, eventType)
            }
            EventType.VOTE -> {
                // Positional arguments put hasRate into updateFileMenu's deletePermission slot, so
                // delete follows hasRate for votes.
                updateFileMenu(isImportantToReply, hasRate, event)
            }
            EventType.REPORT -> {
                updateReplyMenu(isImportantToReply, deletePermission)
            }
            else -> {
            }
        }
        // Runs after the type-specific menu and overrides only delete. An admin loses it on
        // bot-originated events. A member gains it on their own outgoing channel post when
        // permitted. Other roles keep the earlier result.
        if (MessageActions.isChannel(groupType)) {
            if (role === GroupRole.ADMIN) {
                if (MessageActions.isBot(MessageActions.getMessageViewType(event).groupType)) {
                    hideMenuItem(delete)
                }
            } else if (role === GroupRole.MEMBER) {
                if (MessageActions.isOutgoingChannelPost(MessageActions.getMessageViewType(event)) && deletePermission) {
                    showMenuItem(delete)
                }
            }
        }
    }

    /**
     * Unlike the other menus, reply follows the flag directly, with no check of the event's state.
     */
    private fun updateReplyMenu(isImportantToReply: Boolean, deletePermission: Boolean) {
        delete.isVisible = deletePermission
        reply.isVisible = isImportantToReply
        showMenuItems(forward, copy)
    }

    /**
     * When reply is wanted, reply and forward both follow the event state. Otherwise only reply is
     * hidden and forward keeps its earlier visibility.
     */
    private fun updateFileMenu(isImportantToReply: Boolean, deletePermission: Boolean, event: ConversationItem) {
        delete.isVisible = deletePermission
        hideMenuItem(copy)
        if (isImportantToReply) {
            setItemsByState(event.status, reply, forward)
        } else {
            hideMenuItem(reply)
        }
    }

    /**
     * addToStickers goes to the overflow. saveToMyCloud appears only in channels, also in the
     * overflow.
     */
    private fun updateStickerMenu(isImportantToReply: Boolean, isLastMessage: Boolean, deletePermission: Boolean, isChannel: Boolean, event: ConversationItem) {
        hideMenuItem(copy)
        updateReplyVisibility(isImportantToReply, event.status)
        delete.isVisible = deletePermission
        showMenuItem(forward)
        addToStickers.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        if (isChannel) {
            saveToMyCloud.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            showMenuItem(saveToMyCloud)
        } else {
            hideMenuItem(saveToMyCloud)
        }
        addToStickers.isVisible = isLastMessage
    }

    /**
     * In a channel, share moves to the overflow and is shown. Save-to-downloads is offered only
     * for FILE events whose download has FINISHED.
     */
    private fun updateMediaMenu(isImportantToReply: Boolean, deletePermission: Boolean, isChannel: Boolean, event: ConversationItem, eventType: EventType) {
        copy.isVisible = MessageActions.hasText(event)
        updateReplyVisibility(isImportantToReply, event.status)
        delete.isVisible = deletePermission
        showMenuItem(forward)
        if (isChannel) {
            imageShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            showMenuItem(imageShare)
            // A FILE event whose download has not finished leaves saveToGallery as it was. A
            // LOCATION event hides it.
            if (eventType === EventType.FILE) {
                if (event.downloadState === DownloadState.FINISHED) {
                    saveToGallery.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    showMenuItem(saveToGallery)
                    // This is the only place in this class that changes saveToGallery's title; the
                    // other paths change only its visibility.
                    saveToGallery.title = ResourceUtils.getString(R.string.title_save_to_download)
                }
            } else {
                hideMenuItem(saveToGallery)
            }
        } else {
            hideMenuItem(imageShare)
        }
    }

    /**
     * Reply additionally needs contentReady, which receives isLastMessage from
     * updateAttachmentMenu.
     */
    private fun updateSimpleMenu(event: ConversationItem, deletePermission: Boolean, isImportantToReply: Boolean, contentReady: Boolean) {
        copy.isVisible = MessageActions.hasTextContent(event)
        updateReplyVisibility(isImportantToReply && contentReady, event.status)
        delete.isVisible = deletePermission
        showMenuItem(forward)
    }

    /**
     * saveToMyCloud is always hidden for images, GIFs and videos.
     */
    private fun updateAttachmentMenu(deletePermission: Boolean, isImportantToReply: Boolean, isLastMessage: Boolean, isGroup: Boolean, isSingle: Boolean, event: ConversationItem) {
        hideMenuItem(saveToMyCloud)
        if (isGroup || isSingle) {
            showMenuItems(saveToGallery, imageShare)
        } else {
            saveToGallery.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            // Share is shown only when isContentReady holds, i.e. the download has FINISHED.
            imageShare.isVisible = isContentReady(event)
            copy.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            // Hiding first and then showing on FINISHED resets the item, so a previous selection's
            // visibility does not carry over.
            hideMenuItem(saveToGallery)
            if (event.downloadState === DownloadState.FINISHED) {
                showMenuItem(saveToGallery)
            }
        }

        // Runs last to set copy, reply, delete and forward, which every attachment type shares.
        updateSimpleMenu(event, deletePermission, isImportantToReply, isLastMessage)
    }

    /**
     * Forward and copy are always shown for a text event.
     */
    private fun updateTextMenu(state: EventState, isImportantToReply: Boolean, deletePermission: Boolean) {
        showMenuItems(forward, copy)
        updateReplyVisibility(isImportantToReply, state)
        delete.isVisible = deletePermission
    }

    /**
     * For push-to-talk events share and copy are always shown.
     */
    private fun updatePttMenu(isImportantToReply: Boolean, deletePermission: Boolean, event: ConversationItem) {
        showMenuItems(imageShare, copy)
        updateReplyVisibility(isImportantToReply, event.status)
        delete.isVisible = deletePermission
        showMenuItem(forward)
    }

    /**
     * Reply is shown only when the flag is set and the state is neither ERROR nor SENDING. For
     * example, flag true with SENDING keeps it hidden.
     */
    private fun updateReplyVisibility(isImportantToReply: Boolean, state: EventState) {
        if (isImportantToReply) {
            setItemsByState(state, reply)
        } else {
            hideMenuItem(reply)
        }
    }

    /**
     * Hidden when talking to oneself. If the stored user id is null, the call item keeps its
     * current visibility.
     */
    fun updateCallMenu() {
        val myId = AppPrefSetting.getInstance().userId
        if (call != null && myId != null) {
            call!!.isVisible = myId != contactName
        }
    }

    /**
     * A null or empty contactName leaves mute unchanged. A null user id makes any non-empty
     * contactName differ, so mute is shown.
     */
    fun updateMuteMenu() {
        val myid = AppPrefSetting.getInstance().userId
        if (mute != null) {
            if (!contactName.isNullOrEmpty()) {
                mute!!.isVisible = contactName != myid
            }
        }
    }

    /**
     * Admin permission hides vote whatever isVoteEnable says. vote must be assigned, or !! throws
     * NullPointerException.
     */
    fun updateVoteMenu(isVoteEnable: Boolean, hasAdminPermission: Boolean) {
        if (hasAdminPermission) {
            vote!!.isVisible = false
        } else {
            vote!!.isVisible = isVoteEnable
        }
    }

    /**
     * Same rule as updateVoteMenu, applied to report.
     */
    fun updateReportMenu(isReportEnable: Boolean, hasAdminPermission: Boolean) {
        if (hasAdminPermission) {
            report!!.isVisible = false
        } else {
            report!!.isVisible = isReportEnable
        }
    }

    /**
     * Only call is null-checked; subscribe, unsubscribe and mute must then be assigned as well.
     */
    private fun showPrivateMenu() {
        if (call != null) {
            showMenuItems(call!!, subscribe!!, unsubscribe!!, mute!!)
        }
    }

    private fun showGroupMenu() {
        if (mute == null) return
        showMenuItems(mute!!, join!!, leave!!, subscribe!!)
    }

    /**
     * Vote and report are passed false, so both end hidden whatever hasRate is.
     */
    private fun showChannelMenu(hasRate: Boolean) {
        if (join == null) return
        showMenuItems(mute!!, subscribe!!, block!!, join!!, payment!!)
        updateVoteMenu(false, hasRate)
        updateReportMenu(false, hasRate)
    }

    private fun showBotMenu() {
        if (leave == null) return
        showMenuItems(leave!!, mute!!, subscribe!!, block!!)
    }

    /**
     * Resets the private-chat header: call and mute follow the identity check, and subscribe and
     * unsubscribe are hidden.
     */
    fun refreshMenu() {
        if (call == null) {
            return
        }
        updateCallMenu()
        hideMenuItems(subscribe!!, unsubscribe!!)
        updateMuteMenu()
    }

    fun hideGroupMenu() {
        if (mute == null) return
        hideMenuItems(mute!!, join!!, leave!!, subscribe!!)
    }

    fun updateJoinState(
        isBlock: Boolean, isRate: Boolean, dialogState: DialogState?,
        channelType: ChannelType?, isJoined: Boolean, permissionToSendMessage: Boolean
    ) {
        // Every state other than ACCEPTED returns here. updateChannelState is therefore only
        // reached with ACCEPTED from this method, and channelType must be non-null or !! throws.
        if (mute == null || dialogState !== DialogState.ACCEPTED) {
            return
        }
        mute!!.isVisible = isJoined
        showMenuItem(subscribe!!)
        setBlockVisible(isBlock)
        // Arguments are positional. isJoined fills accessToSeeMessage, and permissionToSendMessage
        // fills permissionToSendMessage.
        updateChannelState(dialogState!!, isJoined, channelType!!, permissionToSendMessage, isRate)
    }

    /**
     * mute follows isMute, subscribe and leave are always shown, and block follows isBlock.
     */
    fun updateSubscribeMenu(isMute: Boolean, isBlock: Boolean) {
        if (mute == null) {
            return
        }
        mute!!.isVisible = isMute
        showMenuItem(subscribe!!)
        showMenuItem(leave!!)
        setBlockVisible(isBlock)
    }

    /**
     * Example: ACCEPTED with access, a PAYMENT channel and hasRate false hides join and shows
     * vote, payment and report. ACCEPTED without access shows join only if
     * permissionToSendMessage. PENDING and REJECTED hide all four. Other states change nothing.
     */
    fun updateChannelState(channelState: DialogState, accessToSeeMessage: Boolean, channelType: ChannelType, permissionToSendMessage: Boolean, hasRate: Boolean) {
        when (channelState) {
            DialogState.ACCEPTED -> if (accessToSeeMessage) {
                hideMenuItem(join!!)
                updateVoteMenu(true, hasRate)
                when (channelType) {
                    ChannelType.PAYMENT, ChannelType.OFFICIAL_PAYMENT -> showMenuItem(payment!!)
                    else -> hideMenuItem(payment!!)
                }
                updateReportMenu(true, hasRate)
            } else {
                join!!.isVisible = permissionToSendMessage
                updateVoteMenu(false, hasRate)
                hideMenuItem(payment!!)
                updateReportMenu(false, hasRate)
            }
            DialogState.PENDING, DialogState.REJECTED -> {
                hideMenuItem(join!!)
                updateVoteMenu(false, hasRate)
                hideMenuItem(payment!!)
                updateReportMenu(false, hasRate)
            }
            else -> {
            }
        }
    }

    fun setBlockVisible(isVisible: Boolean) {
        // The safe call makes this a no-op when block is unassigned.
        block?.isVisible = isVisible
    }

    fun collapseSearch() {
        if (subscribe == null) {
            return
        }
        // Collapses the action view attached to the subscribe item.
        subscribe!!.collapseActionView()
    }

    fun setSubscribeVisible(b: Boolean) {
        // Throws NullPointerException if subscribe has not been assigned.
        subscribe!!.isVisible = b
    }

    /**
     * Checks run in order: network, then the audio permission on API 23 and later, then the
     * self-call check.
     */
    internal class CallClickListener(private val menu: ConversationMenu) : View.OnClickListener {

        override fun onClick(v: View) {
            if (NetworkUtils.isNetworkAvailable(MyApplication.getAppContext())) {
                if (VersionUtils.isMarshmallowOrLater() && !PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    // Shows the dialog with this id and stops, so nothing is opened.
                    MessageActions.showDialogById(menu.activity, 82)
                    return
                }

                val contactName = menu.contactName
                val userId = AppPrefSetting.getInstance().userId
                if (contactName != userId) {
                    // Opens the contact screen for contactName rather than starting a call here.
                    ActivityNavigator.openContact(menu.activity, menu.contactName)
                } else {
                    val callText = ResourceUtils.getString(R.string.you_can_not_call_yourself)
                    Toast.makeText(menu.activity, callText, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(menu.activity, ResourceUtils.getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Wraps the mute check update as a Runnable so it can run later. It does nothing while mute is
     * unassigned.
     */
    internal class SetCheckedRunnable(private val menu: ConversationMenu, private val checked: Boolean) : Runnable {

        override fun run() {
            if (menu.mute != null) {
                menu.mute!!.isChecked = checked
            }
        }
    }

    companion object {

        private fun showMenuItem(item: MenuItem) {
            item.isVisible = true
        }

        private fun hideMenuItem(item: MenuItem) {
            item.isVisible = false
        }

        /**
         * Text and location are always ready. Video, image, GIF and file are ready only when their
         * download state is FINISHED. A null type, a null state or any other type gives false.
         */
        @JvmStatic
        fun isContentReady(event: ConversationItem): Boolean {
            val eventType = event.eventType
            if (eventType != null) {
                when (eventType) {
                    EventType.TEXT, EventType.LOCATION -> return true
                    EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.FILE -> {
                        val status = event.downloadState
                        if (status != null) {
                            when (status) {
                                DownloadState.FINISHED -> return true
                                else -> {
                                }
                            }
                        }
                        return false
                    }
                    else -> {
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun isDelivered(event: ConversationItem): Boolean {
            val state = event.status
            if (state != null) {
                when (state) {
                    EventState.ERROR, EventState.SENDING -> return false
                    else -> {
                    }
                }
                return true
            }
            return false
        }

        // Items stay hidden while the message is still sending or has failed.
        @JvmStatic
        private fun setItemsByState(state: EventState, vararg items: MenuItem) {
            when (state) {
                EventState.ERROR, EventState.SENDING -> for (item in items) hideMenuItem(item)
                else -> for (item in items) showMenuItem(item)
            }
        }
    }
}
