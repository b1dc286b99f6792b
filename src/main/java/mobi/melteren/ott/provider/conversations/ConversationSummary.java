/*
 * Holds the preview of a conversation's latest message built by
 * ConversationRepository.getConversationSummary: text, thumbnail path and URL, owner and display
 * names, event type, chat type and state.
 */
package mobi.melteren.ott.provider.conversations;

import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

public final class ConversationSummary {
    public EventState status;
    private String party;
    public String ownerId;
    public String text;
    private ChatType type;
    public String thumbnailPath;
    public String thumbnailUrl;
    public EventType eventType;
    public String displayName;


    /**
     * Parameters are renamed on the way in: localUri becomes thumbnailPath, previewUri
     * thumbnailUrl and ownerName displayName; getConversationSummary passes peerUserId as ownerId
     * and "You" or the member name as ownerName.
     */
    public ConversationSummary(String party, String ownerId, String text, String localUri, String previewUri, String ownerName, EventType eventType, ChatType type, EventState status) {
        this.ownerId = ownerId;
        this.text = text;
        this.thumbnailPath = localUri;
        this.thumbnailUrl = previewUri;
        this.displayName = ownerName;
        this.eventType = eventType;
        this.party = party;
        this.type = type;
        this.status = status;
    }


    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getText() {
        return text;
    }

    public final EventType getEventType() {
        return eventType;
    }

    public final String getThumbnailPath() {
        return thumbnailPath;
    }

    public final String getOwnerId() {
        return ownerId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final ChatType getType() {
        return type;
    }
}
