package mobi.melteren.ott.logic.jobs.chat.send;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * What an outgoing message refers to: the referenced conversation's id, the message metadata and
 * the referenced chat's type; all null for a message that refers to nothing.
 */
public final class ConversationInfo {
    public final String referenceId;
    public final String metadata;
    public final ChatType referenceType;

    public ConversationInfo(String referenceId, String metadata, ChatType referenceType) {
        this.referenceId = referenceId;
        this.metadata = metadata;
        this.referenceType = referenceType;
    }
}
