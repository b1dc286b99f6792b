package mobi.melteren.ott.view.conversation.activities.chat.messageactions

import mobi.melteren.ott.R
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.view.conversation.activities.chat.ChatActivityBase
import mobi.melteren.ott.view.tools.ResourceUtils

/**
 * The actions of a message's long-press menu, in menu order: each at the index of the flag that
 * shows it in ChatActivityBase.onMessageClick (reply, copy, edit, forward, the four-day flag,
 * delete, ...); a tapped row is matched back to its action by the shown title.
 */
enum class MessageAction(private val titleRes: Int) {
    reply(R.string.action_reply),
    copy(R.string.action_copy),
    edit(R.string.action_edit),
    forward(R.string.action_forward),
    download_media(R.string.action_download_media),
    delete(R.string.action_delete),
    add_sticker(R.string.action_add_to_stickers),
    full_screen_gif(R.string.action_full_screen),
    share(R.string.action_share),
    forward_to_me(R.string.action_forward_to_me);

    val title: CharSequence
        get() = value()

    fun value(): String = ResourceUtils.getString(titleRes)

    /** Runs this action on the message the menu was opened for. */
    fun perform(chat: ChatActivityBase, item: ConversationItem?) {
        ChatActivityBase.performAction(chat, item, value())
    }
}
