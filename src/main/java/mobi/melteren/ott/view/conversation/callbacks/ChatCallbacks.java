package mobi.melteren.ott.view.conversation.callbacks;

import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.enums.GroupRole;

/**
 * Callbacks from a message row to the chat screen that shows it.
 */
public interface ChatCallbacks {
    boolean isChannelReplyEnabled();

    GroupRole getMemberRole();

    /**
     * Whether the row of this message is the one a reply click jumped to.
     */
    boolean isReplyTarget(String messageId);

    void onReplyClick(String messageId, String replyMessageId);

    void onMessageClick(ConversationItem conversationItem);

    void onForwardClick(ConversationItem conversationItem);

    void onChannelReplyClick(ConversationItem conversationItem);

    void onItemClicked(ConversationItem conversationItem);

    /**
     * The old name of onItemClicked, kept for rows that still call it; a subscriber of the event bus
     * may declare no public onEvent... method of its own, so screens implement onItemClicked.
     */
    default void onEventItemClicked(ConversationItem conversationItem) {
        onItemClicked(conversationItem);
    }
}
