package mobi.melteren.ott.view.conversation.holders;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * What the conversation list is asked to show: the highlighted message (a search hit or a reply
 * target) and the ids of messages sent while the list waits for them to arrive.
 */
public final class ThreadState {
    private String highlightedMessageId = "";
    private final HashSet<String> highlightedIds = new HashSet<>();
    private final ArrayList<String> messageIds = new ArrayList<>();
    private boolean pending;
    private long lastTimestamp = Long.MAX_VALUE;

    public String getHighlightedMessageId() {
        return highlightedMessageId;
    }

    public void setHighlightedMessageId(String messageId) {
        highlightedMessageId = messageId;
    }

    public HashSet<String> getHighlightedIds() {
        return highlightedIds;
    }

    public boolean isHighlightActive() {
        return !highlightedMessageId.isEmpty();
    }

    public boolean isPending() {
        return pending;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long timestamp) {
        lastTimestamp = timestamp;
    }

    public void addMessageId(String messageId) {
        messageIds.add(messageId);
        pending = true;
    }

    public void reset() {
        messageIds.clear();
        pending = false;
        lastTimestamp = Long.MAX_VALUE;
    }
}
