/*
 * Filters conversations for display. A conversation is hidden when its timestamp is more than four
 * days behind server time, when its party equals the current user's id, or when it is a channel;
 * all others are visible.
 */
package mobi.melteren.ott.view.conversation.activities.header

import mobi.melteren.ott.location.constants.AppPrefSetting
import mobi.melteren.ott.logic.ServerClock
import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.ChatType

object ConversationFilter {
    fun isVisibleConversation(conversationViewObject: ConversationItem): Boolean = !isHiddenConversation(conversationViewObject)

    // 345600000 ms is four days
    private fun isHiddenConversation(conversationViewObject: ConversationItem): Boolean =
        ((ServerClock.getServerTimeMillis() - conversationViewObject.timestamp) > 345600000L) || isSelfConversation(
            conversationViewObject
        ) || conversationViewObject.conversation.groupType == ChatType.CHANNEL

    /**
     * A self conversation is one whose party equals the user id held in AppPrefSetting.
     */
    private fun isSelfConversation(conversationViewObject: ConversationItem): Boolean =
        conversationViewObject.conversation.party == AppPrefSetting.getInstance().userId

}
