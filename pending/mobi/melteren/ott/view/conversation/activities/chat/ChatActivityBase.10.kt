package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.d
import com.cocosw.bottomsheet.c
import mobi.melteren.ott.R
import mobi.melteren.ott.logic.analytics.events.AnalyticsLogger
import mobi.melteren.ott.logic.event.LogicException
import mobi.melteren.ott.provider.enums.GroupType
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.BaseConversationActivity
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.tools.BottomSheetMenus
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.Dialogs
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.messagepreview.WaitDialog

// Base of the chat screens: builds the dialogs for chat actions,
// switches the input bar and shows logic errors.
abstract class ChatActivityBase : BaseConversationActivity(),
        ComponentFragment.DialogHostCallback, ChatCallbacks, VoteCallbacks,
        PollCallbacks, BaseChatView,
        RecordViewCallback, TextBoxListener,
        BotPaneCallback, ConversationEventListener, EmojiStickerPopup.Listener {

    private var dialogShowing = false
    private lateinit var attachmentHelper: ForwardBottomSheet
    protected lateinit var textBox: ChatInputController
    private var contentContainer: ViewGroup? = null
    private var bottomBar3: View? = null
    lateinit var conversationId: String
    private lateinit var selectionController: ChatSelectionController

    /**
     * Picks the dialog from the "dialog_id" int in the bundle; ids with no matching branch, other
     * than the attachment sheet, get null.
     */
    override fun getDialogToShow(bundle: Bundle): Dialog? {
        val dialogId = bundle.getInt("dialog_id")
        when (dialogId) {
            // delete one message
            93 -> {
                // Read when the dialog is built, so the listener gets the selection's action mode
                // as it is at that moment.
                val actionMode = selectionController.actionMode
                val viewModelIds: Array<String?>?
                val groupType = bundle.get("KEY_GROUP_TYPE") as GroupType
                val isOutput = bundle.getBoolean("KEY_DIALOG_DELETE_IS_OUTPUT")
                val myUsername = AppPrefSetting.getInstance().userName
                var senderName: String? = null
                // May be null if the caller did not put the key; it is passed on unchanged to both
                // dialog kinds.
                viewModelIds = bundle.getStringArray("KEY_DIALOG_GET_VIEW_MODEL_ID")
                // Sender name stays null unless the key is present, so callers that omit it get no
                // name in the dialog.
                if (bundle.containsKey("KEY_DIALOG_DELETE_CONTACT_NAME")) {
                    senderName = bundle.getString("KEY_DIALOG_DELETE_CONTACT_NAME")
                }
                val deleteClickListener = MessageActions.DeleteClickListener(groupType, conversationId,
                        viewModelIds, actionMode)
                // The richer delete dialog is used only for outgoing messages in a chat that is
                // not with the user's own username; all other cases get a plain confirm wired to
                // deleteClickListener.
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
                // Same action mode capture as the single delete: the listener holds the mode that
                // exists when the dialog is built.
                val actionMode = selectionController.actionMode
                val ids: Array<String?>?
                val channelMessageIds: Array<String?>?
                val channelLongIds: Array<String?>?
                val groupType = bundle.get("KEY_GROUP_TYPE") as GroupType
                val isOutput = bundle.getBoolean("KEY_DIALOG_DELETE_IS_OUTPUT")
                val myUsername = AppPrefSetting.getInstance().userName
                var senderName: String? = null
                // A null array here is what sends the flow to the channel branch below; an empty
                // array still takes the normal multi-delete path.
                ids = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_IDS")
                if (bundle.containsKey("KEY_DIALOG_DELETE_CONTACT_NAME")) {
                    senderName = bundle.getString("KEY_DIALOG_DELETE_CONTACT_NAME")
                }
                // Built before the null check even though the channel branch never uses it.
                val deleteClickListener = MessageActions.DeleteMultiClickListener(groupType, conversationId,
                        ids, actionMode)
                return if (ids != null) {
                    return if (isOutput && myUsername != conversationId) {
                        // The count comes from the array length, so three ids format the string
                        // with 3, null entries included.
                        val str = activity.getString(R.string.are_you_sure_to_delete_the_messages, ids.size)
                        val delete = ResourceUtils.getString(R.string.action_delete)
                        val cancel = ResourceUtils.getString(R.string.cancel)
                        MessageActions.createDeleteDialog(true, activity, str, delete, cancel, groupType,
                                conversationId, ids, actionMode, senderName)
                    } else Dialogs.showMessageDialog(activity, activity.getString(R.string.are_you_sure_to_delete_the_messages, ids.size),
                            ResourceUtils.getString(R.string.action_delete), deleteClickListener,
                            ResourceUtils.getString(R.string.cancel), null)
                } else {
                    // The title text comes ready-made from the caller; it may be null if the key
                    // is absent.
                    val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE")
                    // String ids win when both keys exist; exactly one of the two arrays is
                    // non-null afterwards.
                    if (bundle.containsKey("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")) {
                        channelMessageIds = bundle.getStringArray("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")
                        channelLongIds = null
                    } else {
                        channelLongIds = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                        channelMessageIds = null
                    }
                    // A missing flag counts as false.
                    val isInputDirectViewType: Boolean
                    if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")) {
                        isInputDirectViewType = bundle.getBoolean("KEY_DIALOG_GET_CHANNEL_IS_INPUT_DIRECT_VIEW_TYPE")
                    } else {
                        isInputDirectViewType = false
                    }
                    val sendClickListener: DialogInterface.OnClickListener
                    // The positive button runs the send-selected listener, not
                    // deleteClickListener, despite the delete label.
                    sendClickListener = MessageActions.SendSelectedClickListener(this, isInputDirectViewType,
                            conversationId, channelMessageIds, channelLongIds, actionMode)

                    return Dialogs.showMessageDialog(activity, str,
                            ResourceUtils.getString(R.string.action_delete), sendClickListener,
                            ResourceUtils.getString(R.string.cancel), null)
                }
            }

            // delete several channel messages
            94 -> {
                val channelMessageIds: Array<String?>?
                val channelLongIds: Array<String?>?
                val actionMode = selectionController.actionMode
                // Same bundle keys as the channel fallback of the multi-delete branch; only the
                // listener class differs.
                val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_MULTI_DELETE_MESSAGE")
                // String ids take priority over long ids; the other array is set to null.
                if (bundle.containsKey("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")) {
                    channelMessageIds = bundle.getStringArray("KEY_DIALOG_STRING_ARRAY_CHANNEL_MESSAGE_IDS")
                    channelLongIds = null
                } else {
                    channelLongIds = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                    channelMessageIds = null
                }
                // A missing flag means false.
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
                val actionMode = selectionController.actionMode
                // Uses the single-message title key, unlike the multi-message channel branches.
                val str = bundle.getString("KEY_DIALOG_CHANNEL_TITLE_MESSAGE_IN_DELETE_MESSAGE")
                val messageIdArray: Array<String?>?
                val messageId: String?
                if (bundle.containsKey("KEY_DIALOG_GET_CHANNEL_MESSAGE_ID")) {
                    messageId = bundle.getString("KEY_DIALOG_GET_CHANNEL_MESSAGE_ID")
                    messageIdArray = null
                } else {
                    messageIdArray = bundle.getStringArray("KEY_DIALOG_LONG_ARRAY_CHANNEL_MESSAGE_IDS")
                    messageId = null
                }
                // Absent flag defaults to false.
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
                // Accepting opens the storage permission request; declining passes a null
                // listener, so it only closes the dialog.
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
                // A missing file id reaches the listener as 0.
                val id = bundle.getLong("KEY_DIALOG_FILE_ID", 0)
                val recordAudioClickListener = MessageActions.RecordAudioClickListener(activity, id)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.title_save_to_download),
                        ResourceUtils.getString(R.string.save_to_download_file),
                        ResourceUtils.getString(R.string.ok_cap), recordAudioClickListener,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // save a video file
            98 -> {
                // A missing path is passed on as an empty string rather than null.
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
                // Both theme values may be null if the keys are missing; they are handed to the
                // listener as they are.
                val themeFilePathOrj = bundle.getString("THEME_ORG_FILE_PATH")
                val themeFileNameOrj = bundle.getString("THEME_ORG_FILE_NAME")
                clickListener = MessageActions.ReplyJobClickListener(themeFileNameOrj, themeFilePathOrj)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.action_change_theme),
                        ResourceUtils.getString(R.string.are_you_sure_to_apply_this_theme),
                        ResourceUtils.getString(R.string.ok_cap), clickListener,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // Same dialog text and keys as the theme branch above; only the listener class
            // differs.
            110 -> {
                val clickListenerAlt: DialogInterface.OnClickListener
                val themeFilePathOrj = bundle.getString("THEME_ORG_FILE_PATH")
                val themeFileNameOrj = bundle.getString("THEME_ORG_FILE_NAME")
                clickListenerAlt = MessageActions.ReplyJobClickListenerAlt(themeFileNameOrj, themeFilePathOrj)
                return Dialogs.showDialog(activity, ResourceUtils.getString(R.string.action_change_theme),
                        ResourceUtils.getString(R.string.are_you_sure_to_apply_this_theme),
                        ResourceUtils.getString(R.string.ok_cap), clickListenerAlt,
                        ResourceUtils.getString(R.string.cancel_cap), null)
            }

            // sticker options
            120 -> {
                val stickerId: Int
                // A missing sticker id reaches the option listener as 0.
                stickerId = bundle.getInt("KEY_DIALOG_STICKER_ID", 0)
                val builder = d.a_2(activity)
                builder.a("Select an option")
                // Order matters: the option listener gets the chosen index, so 0 is the invisible
                // option and 1 is delete.
                val options = arrayOf<CharSequence>(ResourceUtils.getString(R.string.action_invisible_sticker), ResourceUtils.getString(R.string.action_delete_sticker))

                builder.a(options, MessageActions.DialogOptionClickListener(stickerId))
                // Cancel uses a no-op listener, so it only dismisses.
                builder.b(ResourceUtils.getString(R.string.cancel_cap), MessageActions.NoOpClickListener)
                return builder.a()
            }
            else -> {
                // attachment picker sheet
                if (dialogId == 95) {
                    // The attachment sheet is the only id handled in the else branch; any other
                    // unknown id falls through to null.
                    return c.a_2(activity)
                            .a(object :
                                    DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    when (which) {
                                        R.id.action_photo -> {
                                            // The offset is stored first and then read back with
                                            // getBottomOffset, so the picker gets the value just
                                            // set for this choice.
                                            setBottomOffset(172)
                                            startMediaPicker(getBottomOffset())
                                        }
                                        R.id.action_video -> {
                                            setBottomOffset(173)
                                            startMediaPicker(getBottomOffset())
                                        }
                                        R.id.action_gallery -> {
                                            setBottomOffset(215)
                                            startMediaPicker(getBottomOffset())
                                        }
                                        // File and music set an offset too, then open the file
                                        // picker, with true only for music; only the file choice
                                        // is logged to analytics.
                                        R.id.action_file -> {
                                            setBottomOffset(216)
                                            openFilePicker(false)
                                            AnalyticsLogger.trackFileAttach()
                                        }
                                        R.id.action_music -> {
                                            setBottomOffset(217)
                                            openFilePicker(true)
                                        }
                                        // Location leaves the stored offset as it was from the
                                        // last choice.
                                        R.id.action_location -> {
                                            MessageActions.requestCurrentLocation(activity)
                                        }

                                    }
                                }
                            })
                            .apply {
                                // Menu items are inflated into the sheet after the click listener
                                // is attached; the ids matched above must exist in this menu.
                                BottomSheetMenus.inflateMenuToSheet(this@ChatActivityBase.activity,
                                        this,
                                        R.menu.menu_bottom_sheet_chat_attach)
                            }
                            .b(5).a()

                }
                // Null tells the host there is no dialog for this id.
                return null
            }
        }
    }

    /**
     * Both views must have been assigned before this is called; the !! throws if either is still
     * null.
     */
    fun showInputBar() {
        contentContainer!!.visibility = View.VISIBLE
        bottomBar3!!.visibility = View.VISIBLE
    }

    fun hideInputBar() {
        contentContainer!!.visibility = View.GONE
        bottomBar3!!.visibility = View.GONE
    }

    /**
     * Bridges a boolean to the two calls above; the same non-null rule applies.
     */
    fun setInputBarVisible(value: Boolean) {
        if (value) {
            showInputBar()
        } else {
            hideInputBar()
        }
    }

    /**
     * The event may arrive off the main thread, so the dialog work is posted to the UI thread.
     */
    fun onEvent(event: LogicException) {
        activity.runOnUiThread(object :
                Runnable {
            override fun run() {
                // The wait dialog is dismissed before the error is shown, so a pending spinner
                // does not stay over the error.
                WaitDialog.getInstance().dismissDialog()
                DialogUtils.showError(activity, event.errorMessage)
            }
        })
    }
}
