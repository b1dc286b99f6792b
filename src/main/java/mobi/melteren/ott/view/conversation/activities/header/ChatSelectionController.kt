/*
 * Runs the contextual action mode for selected chat messages and turns each menu action into a
 * copy, share, forward, cloud-forward job or delete confirmation dialog. The selection lives in
 * the shared ConversationEventCache singleton, imported as SelectedChatUtils. The inner
 * ActionCallback reads that selection on every click and clears it when the mode is destroyed.
 * startActionMode must run first so that actionMode holds the mode, because finishActionMode and
 * setActionTitle do nothing while it is null. Delete dialogs are requested by filling a Bundle
 * with a dialog_id and keyed extras and passing it to showFragment, and the chat type picks which
 * builder fills it.
 */
package mobi.melteren.ott.view.conversation.activities.header

import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.ott.logic.jobs.forward.messages.ForwardToCloudJob
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.fragment.showFragment
import mobi.melteren.ott.view.conversation.activities.chat.ChatActionListener
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache as SelectedChatUtils
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.ResourceUtils

class ChatSelectionController(private val activity: FragmentActivity,
                              private val party: String?,
                              private val groupType: ChatType) {

    /**
     * Assigned only by startActionMode and never cleared in this class.
     */
    var actionMode: ActionMode? = null
    var active: Boolean = false
    fun finishActionMode() {
        actionMode?.finish()
    }

    /**
     * Shows the number itself as the title text, so 3 becomes "3"; zero, negative values or a
     * missing mode leave the title unchanged.
     */
    fun setActionTitle(title: Int) {
        if (actionMode != null && title > 0)
            actionMode!!.title = title.toString()
    }

    fun startActionMode(callBack: ActionCallback) {
        // Activity.startActionMode can return null, and then the other mode helpers do nothing.
        actionMode = activity.startActionMode(callBack)
    }

    fun sendToMyCloud(viewObject: ConversationItem) {
        // Queues a ForwardToCloudJob for this one message, addressed to the current user id with
        // ChatType.SINGLE whatever groupType is, then shows the toast right after queueing.
        val messageIds = arrayOf(viewObject.messageId)
        JobDispatcher.addJob(ForwardToCloudJob(messageIds, AppPrefSetting.getInstance().userId, ChatType.SINGLE))
        Toast.makeText(activity, ResourceUtils.getString(R.string.toast_message_send_to_my_cloud), Toast.LENGTH_SHORT).show()
    }

    private fun putDeleteContactName(showContactName: Boolean, request: Bundle, contactName: String) {
        // The name line is added only when showContactName is true: single and bot chats get a
        // string formatted with contactName, group chats get a fixed string, and other types get
        // no key.
        if (showContactName) {
            if (MessageActions.isSingle(groupType) || MessageActions.isBot(groupType)) {
                request.putString("KEY_DIALOG_DELETE_CONTACT_NAME", activity.getString(R.string.check_box_title_delete_single_conversation, contactName))
            } else if (MessageActions.isGroup(groupType)) {
                request.putString("KEY_DIALOG_DELETE_CONTACT_NAME", activity.getString(R.string.check_box_title_delete_group_conversation))
            }
        }
    }

    private fun showDeleteSingleDialog(viewObject: ConversationItem, delForAll: Boolean, contactName: String) {
        // True for a group chat deleting for all, or for any outgoing message; an incoming group
        // message with delForAll false gives false, so there is no name line and IS_OUTPUT is
        // false.
        val showContactName = (MessageActions.isGroup(groupType) && delForAll) || viewObject.isOutgoing

        val request = Bundle()
        request.putInt("dialog_id", 93)
        request.putSerializable("KEY_GROUP_TYPE", groupType)
        putDeleteContactName(showContactName, request, contactName)
        // The same flag drives both the name line and KEY_DIALOG_DELETE_IS_OUTPUT, so the two
        // agree.
        request.putBoolean("KEY_DIALOG_DELETE_IS_OUTPUT", showContactName)
        request.putStringArray("KEY_DIALOG_GET_VIEW_MODEL_ID", arrayOf(viewObject.messageId))
        activity.showFragment(request)
    }

    private fun showDeleteMessageDialog(viewObject: ConversationItem?, canDelete: Boolean) {
        val request = Bundle()
        request.putInt("dialog_id", 96)
        // viewObject must not be null here; the !! throws before any dialog is shown.
        val hasTextContent = MessageActions.hasTextContent(viewObject!!)
        // With text content, the id goes as an array with the direct-view flag; without it, a
        // single id goes under a different key with the admin-or-owner prompt.
        if (canDelete) {
            if (hasTextContent) {
                val messageIds: Array<String> = arrayOf(viewObject.messageId)
                request.putBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE", true)
                request.putStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS", messageIds)
                request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_DELETE_MESSAGE", ResourceUtils.getString(R.string.are_you_sure_to_delete_this_message))
            } else {
                request.putString("KEY_DIALOG_GET_CHANNEL_MESSAGE_ID", viewObject.messageId)
                request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_DELETE_MESSAGE", ResourceUtils.getString(R.string.are_you_sure_to_delete_this_message_admin_or_owner))
            }
        } else {
            // Non-admins get the array key and the generic prompt whatever the content is.
            request.putStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS", arrayOf(viewObject.messageId))
            request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_DELETE_MESSAGE", ResourceUtils.getString(R.string.are_you_sure_to_delete_this_message))
        }
        activity.showFragment(request)
    }

    fun showDeleteDialog(viewObject: ConversationItem?, isAdminOrOwner: Boolean, delForAll: Boolean, title: String) {
        // Channels use the channel dialog, with isAdminOrOwner picking its variant; every other
        // type uses the single-message dialog, which needs a non-null viewObject and takes title
        // as the contact name.
        if (MessageActions.isChannel(groupType)) {
            showDeleteMessageDialog(viewObject, isAdminOrOwner)
        } else {
            showDeleteSingleDialog(viewObject!!, delForAll, title)
        }
    }

    // Channel multi-message delete; non-members get a different prompt than members
    internal fun showMultiDeleteDialog(events: ArrayList<ConversationItem>, roleType: GroupRole, messageIds: Array<String>) {
        val request = Bundle()
        request.putInt("dialog_id", 94)
        // One message with text anywhere in the selection is enough to pick the text branch.
        val hasTextContent = events.any { MessageActions.hasTextContent(it) }
        if (roleType != GroupRole.MEMBER) {
            if (hasTextContent) {
                request.putBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE", true)
                request.putStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS", messageIds)
                // events.size fills the count, so 4 selected messages give a prompt formatted with
                // 4.
                request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE", activity.getString(R.string.are_you_sure_to_delete_the_messages, events.size))
            } else {
                // This branch puts the same ids under the STRING_ARRAY key instead of the
                // LONG_ARRAY key used by the other branches.
                request.putStringArray("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS", messageIds)
                request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE", ResourceUtils.getString(R.string.are_you_sure_to_delete_the_messages_admin_or_owner))
            }
        } else {
            request.putStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS", messageIds)
            request.putString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE", activity.getString(R.string.are_you_sure_to_delete_the_messages, events.size))
        }
        activity.showFragment(request)
    }

    internal fun showGroupDeleteDialog(delForAll: Boolean, events: ArrayList<ConversationItem>, messageIds: Array<String>, contactName: String) {
        // One outgoing message in the selection is enough to show the contact-name line, as is a
        // group chat with delForAll set.
        val showContactName = (groupType.isGroup && delForAll) || events.any { it.isOutgoing }

        val request = Bundle()
        request.putInt("dialog_id", 90)
        request.putSerializable("KEY_GROUP_TYPE", groupType)
        request.putBoolean("KEY_DIALOG_DELETE_IS_OUTPUT", showContactName)
        request.putStringArray("KEY_DIALOG_LONG_ARRAY_IDS", messageIds)
        putDeleteContactName(showContactName, request, contactName)
        activity.showFragment(request)
    }

    inner class ActionCallback(private val roleType: GroupRole, private val title: String, private val deleteForAll: Boolean, private val listener: ChatActionListener) : ActionMode.Callback {

        /**
         * Set when the mode is destroyed, so clicks that arrive afterwards are ignored.
         */
        private var finished: Boolean = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (finished) return false

            when (item.itemId) {
                R.id.action_copy -> {
                    // A single selection copies that message's text directly; larger selections
                    // are joined by buildAggregatedText, and only that path shows its own toast.
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        MessageActions.copyMessageText(firstEvent)
                    } else {
                        val events = SelectedChatUtils.getInstance().getEvents()
                        val aggregatedText = MessageActions.buildAggregatedText(events)
                        MessageActions.copyToClipboard(aggregatedText)
                        Toast.makeText(activity, ResourceUtils.getString(R.string.message_copied_to_clipboard), Toast.LENGTH_LONG)
                                .show()
                    }
                    finishActionMode()
                    return true
                }

                R.id.action_save_to_gallery -> {
                    // Only a single selection opens the save dialog with its file path; with more
                    // items the mode just closes.
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        val path = firstEvent!!.filePath
                        val bundle = Bundle()
                        bundle.putInt("dialog_id", 98)
                        bundle.putString("KEY_DIALOG_VIDEO_PATH", path)
                        activity.showFragment(bundle)
                        AnalyticsLogger.logSaveToGallery()
                    }
                    finishActionMode()
                    return true
                }

                R.id.action_add_to_stickers -> {
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        // The mode finishes before navigating; with more than one item selected
                        // nothing happens and the mode stays open.
                        finishActionMode()
                        ActivityNavigator.addToStickers(activity, firstEvent!!.packageId)
                    }
                    return true
                }

                R.id.action_forward_to_me -> {
                    // Cloud forwarding handles one message only; a larger selection just closes
                    // the mode.
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        sendToMyCloud(firstEvent!!)
                    }
                    finishActionMode()
                    return true
                }
                R.id.action_forward -> {
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        // party!! throws if the controller was built with a null party, so
                        // forwarding needs one.
                        MessageActions.shareMessage(activity, firstEvent, groupType, party!!)
                    } else {
                        val events = SelectedChatUtils.getInstance().getEvents()
                        MessageActions.shareMessages(activity, events, party!!, groupType)
                    }
                    finishActionMode()
                    return true
                }

                R.id.action_share -> {
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        val firstEvent = SelectedChatUtils.getInstance().firstEvent
                        // As with add-to-stickers, the mode closes only when exactly one item is
                        // selected.
                        MessageActions.openMessageContent(activity, firstEvent!!)
                        finishActionMode()
                    }
                    return true
                }

                R.id.action_delete -> {
                    // Any role other than MEMBER counts as admin or owner; for non-channel chats
                    // showDeleteDialog ignores this flag.
                    val isChannelAdminOrOwner = this.roleType != GroupRole.MEMBER
                    val title = this.title
                    val deleteForAll = this.deleteForAll
                    if (SelectedChatUtils.getInstance().size() == 1) {
                        showDeleteDialog(SelectedChatUtils.getInstance().firstEvent, isChannelAdminOrOwner, deleteForAll, title)
                    } else {
                        val events = SelectedChatUtils.getInstance().getEvents()
                        // An empty selection opens no dialog but still counts as handled; no
                        // delete path calls finishActionMode, so the mode stays open behind the
                        // dialog.
                        if (events.isNotEmpty()) {
                            val messageIds = events.map { it.messageId }.toTypedArray()
                            if (groupType.isSingle || groupType.isGroup || MessageActions.isBot(groupType)) {
                                showGroupDeleteDialog(deleteForAll, events, messageIds, title)
                            } else if (groupType.isChannel) {
                                // Chat types that are neither single, bot, group nor channel open
                                // no dialog.
                                showMultiDeleteDialog(events, roleType, messageIds)
                            }
                        }
                    }
                    return true
                }
                R.id.action_reply -> {
                    // Reply is passed to the listener without finishing the mode here.
                    listener.onReply()
                    return true
                }
            }
            // Unknown item ids return false, which marks the click as not handled.
            return false
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_conversation_action_mode, menu)
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // Marked finished first, so no late click acts on a selection that is being cleared.
            finished = true
            // Clearing the shared cache and its counters means the next action mode starts with an
            // empty selection.
            SelectedChatUtils.getInstance().clearEvents()
            SelectedChatUtils.getInstance().resetCounters()
            active = false
            listener.onActionModeDestroyed()
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val size = SelectedChatUtils.getInstance().size()
            val items = size.toString()
            // The title shows the selection count, so 2 selected items give "2"; the listener then
            // adjusts the menu.
            mode.title = items
            listener.onPrepareMenu(menu)
            // Returns false, which the ActionMode contract reads as no update to the menu.
            return false
        }
    }
}
