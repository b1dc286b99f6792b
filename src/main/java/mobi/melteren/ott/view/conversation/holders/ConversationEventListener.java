/*
 * Callbacks for a tapped or long-pressed conversation item and for copied text.
 */
package mobi.melteren.ott.view.conversation.holders;

import mobi.melteren.ott.provider.conversations.ConversationItem;

public interface ConversationEventListener {

    void onItemSelected(ConversationItem conversationItem);

    void onItemLongPressed(ConversationItem conversationItem);

    void onTextCopied(String text);
}
