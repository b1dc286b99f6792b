package mobi.melteren.ott.view.conversation.activities.chat.menu

import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.EventState

/**
 * Messages hidden from the chat: the ones deleted, which stay in the store with state DELETED.
 */
object HiddenMessages {

    @JvmStatic
    fun isHidden(item: ConversationItem?): Boolean = item?.status == EventState.DELETED
}
