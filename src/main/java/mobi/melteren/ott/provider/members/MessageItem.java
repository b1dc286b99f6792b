/*
 * List row pairing a MessageEntry with a UserProfile; the getters read straight through, so
 * message or chat must be non-null for those touching it, and only getDisplayName tolerates a null
 * chat.
 */
package mobi.melteren.ott.provider.members;

import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.components.list.ListItem;

public final class MessageItem extends ListItem {
    public MessageEntry message;
    public UserProfile chat;

    public MessageItem() {
        super(0, 0);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public String getConversationId() {
        return message.conversationId;
    }

    public boolean isRead() {
        return message.read;
    }

    public GroupRole getStatus() {
        return message.status;
    }

    public String getChatTitle() {
        return chat.statusText;
    }

    public Long getChatTimestamp() {
        return chat.lastSeen;
    }


    public String getDisplayName() {
        // The blocked flag picks one source with no fallback to the other: a blocked chat with
        // empty language returns "" even when name is set, and a null chat returns "" too.
        if (chat != null) {
            if (chat.blocked) {
                if (chat.language != null && !chat.language.isEmpty()) {
                    return chat.language;
                }
            } else {
                if (chat.name != null && !chat.name.isEmpty()) {
                    return chat.name;
                }
            }
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only chat is compared; two items with different messages but the same profile are equal.
        if (!(o instanceof MessageItem)) return false;
        MessageItem other = (MessageItem) o;
        if (chat != null) {
            return chat.equals(other.chat);
        }
        return other.chat == null;
    }
}
