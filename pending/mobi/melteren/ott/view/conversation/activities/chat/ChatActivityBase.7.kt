package mobi.melteren.ott.view.conversation.activities.chat

import android.text.Html
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import mobi.melteren.componentsutils.ui.MediaUtils
import mobi.melteren.ott.R
import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.logic.group.events.JoinedGroupEvent
import mobi.melteren.ott.logic.jobs.channel.DetailedFailure
import mobi.melteren.ott.logic.jobs.channel.NoDetailFailure
import mobi.melteren.ott.logic.jobs.files.download.DownloadCompletedEvent
import mobi.melteren.ott.logic.jobs.files.download.DownloadException
import mobi.melteren.ott.logic.jobs.messages.events.MessageLoadFailedEvent
import mobi.melteren.ott.logic.jobs.messages.events.MessageLoadedEvent
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType
import mobi.melteren.ott.provider.enums.DirectionType
import mobi.melteren.ott.provider.enums.DownloadState
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.provider.enums.GroupRole
import mobi.melteren.ott.view.components.dialog.ComponentFragment
import mobi.melteren.ott.view.conversation.activities.ActivityBase
import mobi.melteren.ott.view.conversation.activities.chat.forward.ForwardBottomSheet
import mobi.melteren.ott.view.conversation.activities.chat.input.ChatInputController
import mobi.melteren.ott.view.conversation.activities.chat.input.MenuView
import mobi.melteren.ott.view.conversation.activities.header.ChatHeaderViewHolder
import mobi.melteren.ott.view.conversation.activities.header.ConversationMenu
import mobi.melteren.ott.view.conversation.activities.chat.menu.HiddenMessages
import mobi.melteren.ott.view.conversation.activities.messageactions.ChannelRules
import mobi.melteren.ott.view.conversation.activities.chat.utils.ConversationRules
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions
import mobi.melteren.ott.view.conversation.activities.chat.utils.StickerUtils
import mobi.melteren.ott.view.conversation.bot.BotPaneCallback
import mobi.melteren.ott.view.conversation.callbacks.ChatCallbacks
import mobi.melteren.ott.view.conversation.callbacks.PollCallbacks
import mobi.melteren.ott.view.conversation.callbacks.VoteCallbacks
import mobi.melteren.ott.view.conversation.holders.ConversationEventCache
import mobi.melteren.ott.view.conversation.holders.ConversationEventListener
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.model.ConversationName
import mobi.melteren.ott.view.conversation.search.TextBoxListener
import mobi.melteren.ott.view.conversation.ptt.RecordViewCallback
import mobi.melteren.ott.view.tools.ActivityNavigator
import mobi.melteren.ott.view.tools.DialogUtils
import mobi.melteren.ott.view.tools.ResourceUtils
import mobi.melteren.ott.view.tools.dialog.ChatHelper

abstract class ChatActivityBase : ActivityBase(),
                                  ComponentFragment.DialogHostCallback,
                                  ChatCallbacks,
                                  VoteCallbacks,
                                  PollCallbacks,
                                  ChatActions,
                                  RecordViewCallback,
                                  TextBoxListener,
                                  BotPaneCallback,
                                  ConversationEventListener,
                                  EmojiStickerPopup.Callback {
	private var conversation: ConversationItem? = null
	private var dialogShowing = false
	private var attachmentHelper: ForwardBottomSheet? = null
	private var dialog: AlertDialog? = null
	protected lateinit var textBox: ChatInputController
	var selectionMode = false
	private var forwardPending = false
	var conversationId: String? = null
	private var pendingText: String? = null
	lateinit var groupType: ChatType

	protected lateinit var bottomBar: MenuView
	protected lateinit var bottomBar2: ConversationMenu

	lateinit var toolbarHolder: ChatHeaderViewHolder


	override fun onConversationUpdated(conversationViewObject: ConversationItem) {
		// With the restricted channel menu, only text events in a channel reach the menu. Every
		// other channel event type returns here.
		if (AppPrefSetting.getInstance().isChannelMenuRestricted) {
			if (ConversationRules.isChannel(groupType) && ConversationRules.getMessageViewType(conversationViewObject)
						.eventType != EventType.TEXT) return
		}

		// Items that fail isDeliverable are ignored before conversation is stored, so a later menu
		// action still sees the last deliverable item.
		if (!ConversationRules.isDeliverable(conversationViewObject)) {
			return
		}
		conversation = conversationViewObject

		val eventCache = ConversationEventCache.getInstance()
		// The menu opens only when no events are selected, no selection or bottom container is
		// active, no dialog is already open and the item is not still transmitting. dialogShowing
		// is set immediately so a repeated update cannot open a second dialog.
		if (eventCache.isEmpty() && !selectionMode && !bottomBar.container && !dialogShowing
				&& conversationViewObject.thumbnailType !== DownloadState.TRANSMITTING) {
			dialogShowing = true

			var showReply = if (ConversationRules.isGroup(groupType)) {
				conversationViewObject.isOutgoing || isSpecialChat()
			} else {
				isReadOnly()
			}
			val interactive = isInteractive()
			var showR = canPostMessage() && isReplyAllowed()
			val showS = StickerUtils.isEmojiSticker(conversationViewObject, textBox.defaultBox)
			val chatType = bottomBar2.chatType
			val currentUserId = AppPrefSetting.getInstance().userId

			// Messages older than four days cannot be hidden
			var showHide = false
			// 345600000 ms is 4 × 24 × 60 × 60 × 1000, which is four days. The age comes from
			// server time so that a skewed device clock does not change it.
			if (ServerClock.getServerTimeMillis() - conversationViewObject.timestamp <= 345600000L) {
				showHide = ConversationRules.isBot(ConversationRules.getMessageViewType(conversationViewObject))
						&& conversationViewObject.conversationId == null && !ChannelRules.isRuleApplied(chatType)
				// A channel owner may also hide incoming text or media channel posts that carry no
				// extra. This can only turn showHide on, never off.
				val showAt = if (ConversationRules.isChannel(chatType) && roleType === GroupRole.OWNER) {
					conversationViewObject.direction === DirectionType.IN &&
							(conversationViewObject.type === ChatType.CHANNEL || conversationViewObject.type === ChatType.CHANNEL_DIRECT) &&
							when (conversationViewObject.eventType) {
								EventType.TEXT, EventType.IMAGE, EventType.VIDEO, EventType.GIF, EventType.FILE,
								-> true
								else -> false
							} && conversationViewObject.extra == null
				} else false

				if (showAt) {
					showHide = true
				}
			}

			val hasText = ConversationRules.hasTextContent(conversationViewObject)
			val isEmptyText = ConversationMenu.hasEmptyText(conversationViewObject)

			// showR is narrowed by event type. Media and text need both the posting permission and
			// isReplyable, reports need only the permission, and all other types are excluded.
			showR = when (conversationViewObject.eventType) {
				EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER,
				-> {
					showR && ConversationMenu.isReplyable(conversationViewObject)
				}
				EventType.VOTE -> {
					if (showR) ConversationMenu.isReplyable(conversationViewObject) else false
				}
				EventType.REPORT -> {
					showR
				}
				else -> false
			}

			// A hidden message never gets this option, whatever its type or the user's role.
			showReply = if (HiddenMessages.isHidden(conversationViewObject)) {
				false
			} else {
				when (conversationViewObject.eventType) {
					EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER,
					EventType.REPORT,
					-> showReply
					EventType.VOTE -> interactive
					else -> false
				}.run {
					// In channels, an admin loses the option on service messages and a member
					// always gets it on channel posts. Other roles keep the value from the type
					// check.
					if (ConversationRules.isChannel(bottomBar2.chatType)) {
						if (roleType === GroupRole.ADMIN) {
							if (ConversationRules.isServiceMessage(ConversationRules.getMessageViewType(conversationViewObject))) false else this
						} else if (roleType === GroupRole.MEMBER) {
							if (ConversationRules.isChannelPost(ConversationRules.getMessageViewType(conversationViewObject))) true else this
						} else {
							this
						}
					} else {
						this
					}
				}
			}

			val showForward = when (conversationViewObject.eventType) {
				EventType.TEXT, EventType.VIDEO, EventType.IMAGE, EventType.GIF, EventType.LOCATION, EventType.FILE, EventType.PUSH_TO_TALK, EventType.STICKER, EventType.VOTE,
				-> true
				else -> false
			}

			val showSS = showS && conversationViewObject.eventType == EventType.STICKER
			// These actions need the media already downloaded.
			val showP = (conversationViewObject.eventType == EventType.VIDEO ||
					conversationViewObject.eventType == EventType.IMAGE ||
					conversationViewObject.eventType == EventType.GIF ||
					conversationViewObject.eventType == EventType.FILE) &&
					conversationViewObject.thumbnailType === DownloadState.FINISHED
			val showPlay = conversationViewObject.eventType == EventType.VIDEO &&
					conversationViewObject.thumbnailType === DownloadState.FINISHED &&
					!MediaUtils.checkMediaFlag(conversationViewObject.filePath)

			var menuSize = 0
			val cases = booleanArrayOf(showR,
					hasText, isEmptyText, showForward, showHide, showReply, showSS, showPlay,
					showP)
			for (i in 0 until cases.size) {
				if (cases[i]) {
					menuSize++
				}
			}

			// This adds one slot beyond the flags in cases. It must stay in step with the matching
			// check below, or menuItems keeps a null entry or the index runs out of bounds.
			if (showForward && conversationId != currentUserId) {
				menuSize++
			}

			val menuItems = arrayOfNulls<CharSequence>(menuSize)
			var menuIndex = 0
			for (i in 0 until cases.size) {
				if (cases[i]) {
					// Labels come from the MessageActions entry at the same index as the flag in
					// cases, so the order of cases must match the first nine MessageActions
					// entries. Reordering either one shows the wrong titles.
					menuItems[menuIndex] = MessageActions.values()[i].title
					menuIndex++
				}
			}
			if (showForward && conversationId != currentUserId) {
				// The last MessageActions entry fills the extra slot counted above. It always goes
				// in the final position, after the flagged items.
				menuItems[menuSize - 1] = MessageActions.values()[MessageActions.values().size - 1].title
			}

			if (menuItems.isNotEmpty()) {
				val builder = AlertDialog.Builder(baseActivity())
				builder.setTitle(Html.fromHtml("<b>" + ResourceUtils.getString(R.string.title_message_dialog) + "</b>"))
				builder.setItems(menuItems) { _, item ->
					val title = menuItems[item]
					// The tapped row is mapped back to an action by comparing titles. If two
					// actions share a title, the first match in MessageActions order runs.
					for (action in MessageActions.values()) {
						if (action.title == title) {
							// This passes the conversation field, not the parameter. It holds
							// whatever item was last accepted by onConversationUpdated.
							action.perform(this, conversation)
							break
						}
					}
				}
				// Dismiss and cancel both clear dialogShowing. Without this, no later update would
				// ever open the menu again.
				builder.setOnDismissListener { dialogShowing = false }
				builder.setOnCancelListener { dialogShowing = false }
				dialog = builder.create()
				dialog!!.show()
			} else {
				// Nothing to show, so the flag set above is released right away.
				dialogShowing = false
			}
		}
	}

	private fun canManageChannelMessages(): Boolean {
		// The cast assumes every channel-type chat is hosted by a ChannelChatActivity. Any other
		// host throws ClassCastException.
		return if (ConversationRules.isChannel(groupType)) (this as ChannelChatActivity).canManageMessages else false
	}

	private fun shouldShowReply(): Boolean {
		var show = if (ConversationRules.isGroup(groupType)) {
			false
		} else {
			isReadOnly()
		}

		// With one selected event, group chats check whether it is outgoing or the chat is
		// special. Either way, a hidden event turns the result off.
		if (ConversationEventCache.getInstance().size() == 1) {
			val firstEvent = ConversationEventCache.getInstance().firstEvent
			if (ConversationRules.isGroup(groupType)) {
				show = firstEvent.isOutgoing || isSpecialChat()
			}
			show = if (show) {
				!HiddenMessages.isHidden(firstEvent)
			} else {
				false
			}
		} else {
			if (ConversationRules.isGroup(groupType)) {
				val pttCount = ConversationEventCache.getInstance().pttCount
				// With several events in a group, the option needs an owner or admin role, or a
				// selection made up only of push-to-talk events.
				show = isOwnerOrAdmin() || pttCount == ConversationEventCache.getInstance().size()
			}
			// Once any selected event is hidden, show stays false for the rest of the loop.
			for (event in ConversationEventCache.getInstance().events) {
				show = if (show) {
					!HiddenMessages.isHidden(event)
				} else {
					false
				}
			}
		}

		return show
	}

	private fun isSpecialChat(): Boolean {
		return this is ChannelActivity && isOwnerOrAdmin()
	}

	fun onEvent(event: JoinedGroupEvent) {
		// Event callbacks may arrive off the main thread, so UI work is posted to it.
		baseActivity().runOnUiThread {
			ChatHelper.getInstance().dismissWait()
			ActivityNavigator.openGroup(baseActivity(), event.groupId, false, null, "")
			Toast.makeText(baseActivity(), ResourceUtils.getString(R.string.you_joined_to_group), Toast.LENGTH_SHORT).show()
		}
	}

	fun onEvent(event: ConversationName) {
		// A name event for a different conversation closes this screen. A null name or unset
		// conversationId is ignored.
		if (conversationId != null && event.name != null && event.name != conversationId) {
			onExit()
			baseActivity().finish()
		}
	}

	fun onEvent(event: MessageLoadedEvent) {
		baseActivity().runOnUiThread {
			clearLoading()
			toolbarHolder.setNavigationIconRes(R.drawable.ic_back_dark)
			// The selection is cleared before the input box and scroll state are reset, so the
			// restored view starts with nothing selected.
			ConversationEventCache.getInstance().clearEvents()
			textBox.applyChatState(baseActivity())

			clearScrollPending()

			val messageId = event.messageId
			// The list position is restored to the loaded message before the input is reset.
			conversationThreadFragment.setPreviousFirstVisible(getMessagePosition(messageId))
			textBox.reset()
		}
	}

	fun onEvent(event: MessageLoadFailedEvent) {
		baseActivity().runOnUiThread {
			DialogUtils.showError(baseActivity(), event.error)
		}
	}

	fun onEvent(event: NoDetailFailure) {
		baseActivity().runOnUiThread {
			ChatHelper.getInstance().dismissWait()
			Toast.makeText(hostActivity, ResourceUtils.getString(R.string.connection_error_message), Toast.LENGTH_SHORT).show()
		}
	}

	override fun onViewModelBound(viewModel: ConversationItem) {
		if (!selectionMode && !bottomBar.container) {
			// attachmentHelper must already be set when a model is bound outside selection mode,
			// or the !! throws.
			attachmentHelper!!.setForwardText(viewModel.bufferText)
			if (forwardPending) {
				refreshForwardState()
			}
			attachmentHelper!!.setForwardEnabled(forwardPending)
		}
	}

	override fun onItemUpdated(viewModel: ConversationItem) {
		refreshItem(viewModel)
	}

	fun onEvent(event: DetailedFailure) {
		baseActivity().runOnUiThread {
			conversationThreadFragment.setPreviousFirstVisible(getMessagePosition(event.messageId))
			DialogUtils.showError(baseActivity(), event.error)
		}
	}

	fun onEvent(event: DownloadCompletedEvent) {
		baseActivity().runOnUiThread {
			Toast.makeText(hostActivity, ResourceUtils.getString(R.string.file_saved_to_downloads),
				Toast.LENGTH_SHORT).show()
		}
	}

	fun onEvent(event: DownloadException) {
		baseActivity().runOnUiThread {
			DialogUtils.showError(baseActivity(), event.error)
		}
	}
}
