package mobi.melteren.ott.view.conversation.emojisticker;

import mobi.melteren.ott.view.conversation.emojisticker.emoji.item.EmojiItem;

/**
 * What an emoji cell reports to its page.
 */
public interface EmojiPageCallbacks {

    void onEmojiSelected(EmojiItem emojiItem);
}
