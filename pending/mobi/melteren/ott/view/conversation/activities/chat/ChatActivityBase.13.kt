package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.RelativeLayout
import mobi.melteren.componentsutils.useragent.ViewUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.base.LookUpGroupJoinLinkResponse
import mobi.melteren.ott.logic.JobHelper
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.jobs.hashtag.events.HashTagClickEvent
import mobi.melteren.ott.logic.jobs.search.SearchHashTagJob
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.options.OptionsDialog
import mobi.melteren.ott.view.conversation.activities.ConversationController
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.MessageAction
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.Tuple
import mobi.melteren.ott.view.conversation.activities.chat.search.SearchNavigation
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ConversationMode
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.chat.views.MessageOperations
import mobi.melteren.ott.view.conversation.bot.BotKeyboardListener
import mobi.melteren.ott.view.conversation.callbacks.MediaClickListener
import mobi.melteren.ott.view.conversation.callbacks.MessageClickListener
import mobi.melteren.ott.view.conversation.callbacks.MessageLongClickListener
import mobi.melteren.ott.view.conversation.search.EditMessageView
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.composer.panel.PanelListener
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPanel
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.items.type.ViewTypeModel
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.ResourceUtils

abstract class ChatActivityBase : ConversationController(), OptionsDialog.OnOptionClickListener,
    MessageClickListener, MessageLongClickListener, MediaClickListener, ChatView, PanelListener,
    TextBoxListener, BotKeyboardListener, ConversationEventListener, EmojiStickerPanel.Listener {
    companion object {
        @JvmStatic
        fun handleMenuAction(chat: ChatActivityBase, item: CharSequence) {
            // Every action reads selectedItem, so nothing happens when no message is selected; the
            // later non-null assertions depend on this check.
            if (chat.selectedItem != null) {
                when {
                    item == MessageAction.forward.value() -> {
                        MessageActions.shareMessages(chat.getActivityView() as Activity, chat.selectedItem!!, chat.chatType!!, chat.dialogId!!)
                    }
                    item == MessageAction.share.value() -> {
                        val viewModel = chat.selectedItem!!
                        MessageActions.shareFile(chat.getActivityView() as Activity, viewModel)
                    }
                    item == MessageAction.copy.value() -> {
                        MessageActions.copyMessageText(chat.selectedItem)
                    }
                    item == MessageAction.delete.value() -> {
                        chat.messageOperations.confirmDelete(
                            chat.selectedItem,
                            chat.getRoleType() != GroupRole.MEMBER,
                            chat.isSpecialChat(),
                            chat.getHeaderText()
                        )
                    }
                    item == MessageAction.add_sticker.value() -> {
                        ActivityNavigator.addSticker(chat.getActivityView() as Activity, chat.selectedItem!!.filePath)
                    }
                    item == MessageAction.reply.value() -> {
                        chat.replyToMessage(chat.selectedItem)
                    }
                    item == MessageAction.edit.value() -> {
                        val viewModel = chat.selectedItem!!
                        val model = MessageActions.buildEditModel(viewModel)

                        // Only text, image, video, GIF and file messages can be edited; any other
                        // event type returns before any toolbar or input state changes.
                        when (model.eventType) {
                            EventType.TEXT,
                            EventType.IMAGE,
                            EventType.VIDEO,
                            EventType.GIF,
                            EventType.FILE -> {
                                // Incoming messages are editable only when they count as channel
                                // posts; otherwise the action is dropped with no visible effect.
                                if (model.direction != DirectionType.OUT && !MessageActions.isChannelPost(model.groupRole)) {
                                    return
                                }
                            }
                            else -> return
                        }

                        // The id is recorded only after the event type and direction checks pass,
                        // so a rejected edit leaves no editing state behind.
                        chat.editingMessageId = viewModel.messageId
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
                        chat.isSelectionMode = true

                        // The current draft is cleared before the edit text goes in; cancelEdit
                        // calls restoreText on the same panel.
                        chat.textBox.inputPanel!!.clearText()
                        if (chat.bottomBar.visible) {
                            chat.bottomBar.hide()
                        }

                        // While in-chat search is active, it is shut down first: keyboard hidden,
                        // pending results cleared and the search bar collapsed, so the edit
                        // composer does not sit on top of search state.
                        if (chat.inputController.active) {
                            chat.hideKeyboardAtView()
                            chat.inputController.active = false
                            chat.inputController.pending.clear()
                            chat.bottomBar2.collapseSearch()
                            // Messages are cleared here only when initialized2 is still false.
                            if (!chat.initialized2) {
                                chat.clearMessages()
                            }
                        }

                        chat.clearLoading()
                        chat.textBox.editMode = ConversationMode.EDIT
                        chat.textBox.messageComposer = EditMessageView(chat.getActivityView() as Activity, chat)
                        chat.textBox.messageComposer!!.setText(MessageActions.buildEditText(model))
                        chat.setText(chat.textBox.getText())
                        // This rebuilds the model from the same item instead of reusing the model
                        // above, so editTypeModel is a separate instance.
                        chat.editTypeModel = MessageActions.buildEditModel(viewModel)

                        val editModel = chat.editTypeModel!!
                        val editText = viewModel.description
                        // This second check tests the channel name, while the earlier guard tested
                        // the group role, so a message can pass the guard and still get a null
                        // tuple here, leaving the composer empty.
                        val tupleEdit: Tuple<String, Boolean>? = if (editModel.direction == DirectionType.OUT ||
                            MessageActions.isChannelPost(viewModel.channelName)
                        ) {
                            when (editModel.eventType) {
                                // Text edits keep the description as is and need no loading state;
                                // media edits fall back to an empty caption and set the loading
                                // flag.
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
                            chat.showKeyboard()
                            val textBox = chat.textBox
                            if (textBox.messageComposer != null) {
                                textBox.messageComposer!!.setTextInternal(chat.getActivityView() as Activity, text, needsLoading)
                            }
                            chat.loading = needsLoading

                            // The loading flag set above is cleared after 30 ms, so it only covers
                            // the first frames after the composer is filled.
                            Handler().postDelayed({
                                chat.loading = false
                            }, 30L)
                        }
                    }
                    item == MessageAction.forward_to_me.value() -> {
                        chat.messageOperations.forwardToMe(chat.selectedItem!!)
                    }
                    item == MessageAction.full_screen_gif.value() -> {
                        MessageActions.showVideoDialog(chat.getActivityView() as Activity, chat.selectedItem!!)
                    }
                    item == MessageAction.download_media.value() -> {
                        MessageActions.notifyFileMissing(chat.getActivityView() as Activity, chat.selectedItem!!.fileLocalPath)
                    }
                }
            }
        }

        /**
         * Undoes the toolbar, selection and composer changes made by the edit branch of
         * handleMenuAction, roughly in reverse order.
         */
        @JvmStatic
        fun cancelEdit(chat: ChatActivityBase) {
            chat.messageOperations.dismiss()
            chat.toolbarHolder.container!!.visibility = View.VISIBLE
            chat.resetToolbar()
            chat.isSelectionMode = false
            // Brings back the draft that was cleared when editing began.
            chat.textBox.inputPanel!!.restoreText()
            chat.restoreComposer()
        }

        @JvmStatic
        fun onHashTagClicked(chat: ChatActivityBase, event: HashTagClickEvent) {
            // The local search runs first, then a background job searches the same hashtag for
            // this dialog; chatType and dialogId must be set or the assertion throws.
            chat.search(event.hashTag)
            JobHelper.addJob(SearchHashTagJob(chat.chatType!!, chat.dialogId!!, event.hashTag))
        }

        @JvmStatic
        fun openJoinLink(chat: ChatActivityBase, response: LookUpGroupJoinLinkResponse) {
            MessageActions.openGroupJoinLink(chat.getActivityView() as Activity, response)
        }

        @JvmStatic
        fun prepareSearch(chat: ChatActivityBase) {
            // Panels and the reply bar are hidden before search begins. hiddenBySearch records
            // that search, not the user, hid the bar, so it can be shown again later.
            chat.hidePanels()
            chat.inputController.start()
            if (chat.bottomBar.visible) {
                chat.bottomBar.hide()
                chat.bottomBar.hiddenBySearch = true
            }
            chat.resetInput()
            chat.onSearchStarted()
        }

        @JvmStatic
        fun onAttachRequested(chat: ChatActivityBase, requestCode: Int) {
            // Request codes 172 and 173 are opened without the restriction check
            if (requestCode != 172 && requestCode != 173) {
                // Every other request code goes through the restriction check, which shows a
                // notice and stops instead of opening the attachment.
                if (MessageActions.isActionRestricted()) {
                    MessageActions.showActionRestricted(chat.getActivityView() as Activity)
                    return
                }
                chat.openAttachment(requestCode)
                return
            }
            chat.openAttachment(requestCode)
        }

        @JvmStatic
        fun onToggleAttachPanel(chat: ChatActivityBase, show: Boolean) {
            // Opening and closing the panel both go through the restriction check, so while
            // restricted even a hide request only shows the notice.
            if (MessageActions.isActionRestricted()) {
                MessageActions.showActionRestricted(chat.getActivityView() as Activity)
                return
            }
            if (show) {
                chat.showAttachPanel()
                return
            }
            chat.hideAttachPanel()
        }
    }

    private var editTypeModel: ViewTypeModel? = null
    private var loading: Boolean = false
    private var selectedItem: ConversationItem? = null
    private var rootLayout: RelativeLayout? = null
    private var isLayoutReady: Boolean = false
    /**
     * The dialog type is named by a single letter.
     */
    private var dialog: androidx.appcompat.app.d? = null
    protected lateinit var textBox: ChatInputController
    @kotlin.jvm.JvmField
    var isReplyMode: Boolean = false
    @kotlin.jvm.JvmField
    var isLeft: Boolean = false
    @kotlin.jvm.JvmField
    var isSelectionMode: Boolean = false
    private var initialized2: Boolean = false
    private var lastVisiblePosition: Int = 0
    @kotlin.jvm.JvmField
    var dialogId: String? = null
    private var unreadCount: Int = 0
    /**
     * Stays fixed for the lifetime of the activity.
     */
    private val screenTag: String
    private var editingMessageId: String? = null
    private var pendingText: String? = null
    @kotlin.jvm.JvmField
    var chatType: ChatType? = null
    @kotlin.jvm.JvmField
    var bottomBar: ReplyView
    @kotlin.jvm.JvmField
    var bottomBar2: ConversationMenu
    private var messageOperations: MessageOperations
    @kotlin.jvm.JvmField
    var toolbarHolder: ChatHeaderViewHolder
    @kotlin.jvm.JvmField
    var inputController: SearchNavigation

    abstract fun isChatAvailable(): Boolean

    protected abstract fun onStopRequested()

    protected abstract fun onCancelRequested()

    protected abstract fun sendSticker(packageId: Int, stickerId: Int, version: Int, path: String, uniqueId: String)

    protected abstract fun sendContact(path: String, uniqueId: String, filePath: String)

    protected abstract fun sendStorageImage(path: String, uniqueId: String, fileType: FileType, filePath: String, params: TransferParams, isOriginal: Boolean)

    protected abstract fun sendVideo(path: String, uniqueId: String, fileType: FileType, params: TransferParams, isOriginal: Boolean)

    protected abstract fun sendStickerById(packageId: Int, stickerId: Int, version: Int, uniqueId: String)

    protected abstract fun sendDocument(path: String, uniqueId: String)

    protected abstract fun sendText(text: String)

    protected abstract fun sendImage(path: String, uniqueId: String)

    /**
     * Height changes need no handling here; subclasses may override this.
     */
    override fun onHeightChanged() = Unit
}
