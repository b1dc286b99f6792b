package mobi.melteren.ott.view.conversation.callbacks;

/**
 * Callbacks from a channel message row to the channel screen.
 */
public interface ReplyCallbacks {
    void likeMessage(String messageId, int likeCount, boolean like);
}
