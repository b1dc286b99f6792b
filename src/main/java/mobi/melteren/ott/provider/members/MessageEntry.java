/*
 * Mutable row holder for one message, looked up by conversationId plus recipientId;
 * MessageEntryHolder only wraps a newly created instance.
 */
package mobi.melteren.ott.provider.members;

import mobi.melteren.ott.provider.enums.GroupRole;

public final class MessageEntry {
    String tag;
    public String conversationId;
    public String recipientId;
    public String messageId;
    public GroupRole status;
    public boolean read;

    public static final class MessageEntryHolder {
        public MessageEntry entry = new MessageEntry();
    }
}
