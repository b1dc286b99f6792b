package mobi.melteren.ott.view.conversation.activities.chat

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import java.util.ArrayList
import mobi.melteren.ott.MyApplication
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.JobDispatcher
import mobi.melteren.ott.logic.jobs.chat.messages.edit.EditMessageJob
import mobi.melteren.ott.logic.jobs.files.model.TransferParams
import mobi.melteren.ott.logic.jobs.group.ConversationTypeJob
import mobi.melteren.ott.logic.jobs.payment.PaymentJob
import mobi.melteren.ott.logic.jobs.payment.PaymentType
import mobi.melteren.ott.logic.stheme.UIThemeManager
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.FileType
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.activities.ConversationActivity
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.ConversationMode
import mobi.melteren.ott.view.conversation.activities.chat.input.ReplyView
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.holders.ConversationThreadView
import mobi.melteren.ott.view.conversation.holders.model.ChatItemModel
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.componentsutils.model.Logger
import mobi.melteren.componentsutils.useragent.ViewUtils

abstract class ChatActivityBase : ConversationActivity(), ChatCallbacks,
	ComponentFragment.DialogHostCallback, RecordViewCallback, TextBoxListener,
	ConversationEventListener, PollCallbacks, VoteCallbacks, EmojiStickerPopup.Callbacks,
	BotPaneCallback, ForwardCallbacks {

	private var messageComposer: ChatItemModel? = null
	private var attachmentHelper: ForwardBottomSheet? = null
	protected lateinit var textBox: ChatInputController
	lateinit var conversationThreadFragment: ConversationThreadView
	internal var initialized = false
	private var pendingText: String? = null
	var conversationId: String? = null
	private var editingMessageId: String? = null
	private var paymentChannelId: String? = null
	internal var groupType: ChatType? = null
	internal var bottomBar: ReplyView? = null

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		Logger.log("onActivityResult requestCode:$requestCode ,resultCode:$resultCode")
		when (requestCode) {
			// These three request codes all return picked media, so they share one handler.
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

							// If the extras are missing, the coordinates default to 0.0. Both
							// values are sent as decimal strings, for example "35.7".
							val latitude = data!!.getDoubleExtra(
								"latitude",
								0.0
							).toString()
							val longitude = data.getDoubleExtra(
								"longitude",
								0.0
							).toString()
							// The location is sent as a reply only when the bar shows a title with
							// a non-empty label. After that reply goes out, the pending reply
							// state is cleared.
							if (bottomBar!!.hasTitle && bottomBar!!.label != null
								&& bottomBar!!.label!!.isNotEmpty()
							) {
								sendLocation(latitude, longitude, bottomBar!!.label)
								applyPendingState(false, conversationThreadFragment.isChannelMember)
							} else {
								sendLocation(latitude, longitude, null)
							}
						}
					}

					1 -> {
						val appPrefSetting = AppPrefSetting.getInstance()
						if (appPrefSetting.shouldRefresh()) MyApplication.getInstance()
							.lastActiveTime = System.currentTimeMillis()
						// A payment job is dispatched only when the result carries "enData". It is
						// tied to the channel stored in paymentChannelId.
						if (data != null && data.hasExtra("enData")) {
							JobDispatcher.removeJob(
								PaymentJob(
									paymentChannelId,
									data.getStringExtra("enData"),
									PaymentType.ChannelPayment
								)
							)
						}
					}

					else -> {
						// A result code of 18 has already returned above, so this branch only sees
						// request code 18 with a normal OK result.
						if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
							baseActivity().finish()
						}
					}
				}
			}
		}
	}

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
				// A caption dialog appears only when exactly one file comes back with its name
				// list. More files, or no name list, means each file is sent with an empty
				// caption.
				if (strings.size == 1 && intent.hasExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT")) {
					val fileNames =
						intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_FILE_NAME_RESULT")
					val fileSizes =
						intent.getStringArrayListExtra("KEY_FILE_ARRAY_LIST_OF_SIZE_RESULT")
					val activity: Activity = baseActivity()
					val path = strings[0]
					val builder = AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
					val view: View = activity.layoutInflater.inflate(R.layout.dialog_set_caption_file, null)
					val fileIcon = view.findViewById<ImageView>(R.id.imageView1)
					val fileNameText = view.findViewById<TextView>(R.id.textView1)
					val fileSizeText = view.findViewById<TextView>(R.id.textView2)
					val captionEditText = view.findViewById<EditText>(R.id.edit_text_caption)
					captionEditText.requestFocus()
					ViewUtils.setEditTextColors(
						-14606047,
						UIThemeManager.getmInstance().accent_color,
						arrayOf(captionEditText)
					)
					ViewUtils.showSoftKeyboard(captionEditText, 1000)
					fileNameText.setTypeface(fileNameText.typeface, Typeface.BOLD)
					// The single-file path expects the name and size lists to have at least one
					// entry each.
					fileNameText.text = fileNames!![0]
					fileSizeText.text = fileSizes!![0]
					fileIcon.setBackgroundColor(-14800569)
					fileIcon.setImageBitmap(null)
					Glide.with(activity).load(Integer.valueOf(R.drawable.ic_file_attach))
						.into(fileIcon)
					builder.setView(view)
					builder.setNegativeButton(ResourceUtils.getString(R.string.cancel_cap), null)
					builder.setPositiveButton(
						ResourceUtils.getString(R.string.send),
						DialogInterface.OnClickListener { _, _ ->
							val captionFile = captionEditText.text
								.toString()
								.trim { it <= ' ' }
							// The listener captures the path chosen above. Cancelling sends
							// nothing.
							sendOtherFile(path, captionFile)
						})
					val dialog = builder.create()
					// AlertDialog creates its buttons only once shown, so the button colours must
					// be set after show().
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
				// Only images can switch between compressed and plain-file sending. Video and GIF
				// always go through the normal file path.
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
				// This starts with every flag false. Without the compression extra, three images
				// become three plain files.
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
						// A true flag sends the image as an image message with sendAsFile set.
						if (flags[i]) sendFileMessage(
							path,
							caption,
							fileType,
							null,
							true
						) else {
							// A false flag sends the image as a plain file that keeps its caption.
							sendOtherFile(path, caption)
						}
					} else {
						// Here params is non-null only for video, and only when the compress info
						// extra is present.
						sendFileMessage(path, caption, fileType, params, false)
					}
				}
			}
		}
	}

	private fun sendOtherFile(path: String, caption: String) {
		sendFileMessage(path, caption, FileType.OTHER, null, false)
	}

	final override fun onAttachClicked() {
		val bundle = Bundle()
		// The attach menu is requested through the saved-state bundle under dialog id 95, not
		// opened directly.
		bundle.putInt("dialog_id", 95)
		saveInstanceState(bundle)
	}

	final override fun onSendText(message: String) {
		sendText(message)
	}

	private fun resetTextBox() {
		// The box goes back to default mode before its current text is sent as the edited message.
		textBox.setActivity(ConversationMode.DEFAULT)
		onSendTrimmedText(textBox.currentView())
	}

	final override fun onSendTrimmedText(editedMessage: String) {
		// An edit is dispatched when the new text is non-empty, or when the edited message is
		// media. In that case an empty text still goes out, as an empty caption.
		if (editedMessage.isNotEmpty() || (MessageActions.isMediaMessage(messageComposer!!))) {
			JobDispatcher.removeJob(EditMessageJob(editingMessageId, editedMessage))
		}
		// Channel members have the input bar hidden again once the edit is sent.
		if (MessageActions.isChannel(
				groupType
			) && conversationThreadFragment.isChannelMember
		) {
			hideInputBar()
		}
	}

	private fun sendText(s: String) {
		// When the bottom bar shows a title, the text goes out as a reply to its label, and the
		// reply state is then cleared.
		if (bottomBar!!.hasTitle) {
			sendMessageWithReply(s, bottomBar!!.label)
			applyPendingState(false, conversationThreadFragment.isChannelMember)
		} else {
			sendMessage(s)
		}
		// The conversation-type job runs once per pending draft. Clearing pendingText stops it
		// from being dispatched again on the next send.
		if (pendingText != null) {
			JobDispatcher.removeJob(ConversationTypeJob(groupType, conversationId))
			pendingText = null
		}
	}

	private fun sendFileMessage(
		nativePath: String, caption: String, fileType: FileType?,
		videoCompressInfo: TransferParams?, sendAsFile: Boolean
	) {
		// This uses the same reply rule as text: a titled bottom bar turns the file into a reply
		// and then clears the pending reply.
		if (bottomBar!!.hasTitle) {
			dispatchFileMessageWithReply(
				nativePath,
				caption,
				fileType,
				bottomBar!!.label,
				videoCompressInfo,
				sendAsFile
			)
			applyPendingState(false, conversationThreadFragment.isChannelMember)
		} else {
			dispatchFileMessage(nativePath, caption, fileType, videoCompressInfo, sendAsFile)
		}
	}
}
