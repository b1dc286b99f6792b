package mobi.melteren.ott.logic.jobs.conversation.event;

/**
 * Posted once a conversation is gone from this device or left: its open chat screen closes.
 */
public final class ConversationCloseEvent {
    public final String conversationId;

    public ConversationCloseEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
