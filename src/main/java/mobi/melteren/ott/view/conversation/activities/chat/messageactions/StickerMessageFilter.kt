/*
 * Decides whether a sticker message should be hidden. It returns true only when the message's view
 * type is a sticker, a popup is given, the item has a packageId, and the popup does not contain
 * that package.
 */
package mobi.melteren.ott.view.conversation.activities.chat.messageactions

import mobi.melteren.ott.provider.conversations.ConversationItem
import mobi.melteren.ott.provider.enums.EventType
import mobi.melteren.ott.view.conversation.emojisticker.EmojiStickerPopup
import mobi.melteren.ott.view.conversation.activities.messageactions.MessageActions

object StickerMessageFilter {
    fun isStickerHidden(viewModel: ConversationItem, emojiSticker: EmojiStickerPopup?): Boolean {
        val isStickerMessage =
            MessageActions.getMessageViewType(viewModel).eventType == EventType.STICKER
        val index = viewModel.packageId
        return isStickerMessage && emojiSticker != null && index != null && !emojiSticker.contains(
            index
        )
    }
}
