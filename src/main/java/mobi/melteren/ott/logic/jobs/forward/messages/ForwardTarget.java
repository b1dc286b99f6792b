package mobi.melteren.ott.logic.jobs.forward.messages;

import java.io.Serializable;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * One chat that messages are forwarded to: its party and chat type.
 */
public final class ForwardTarget implements Serializable {
    public final String party;
    public final ChatType chatType;

    public ForwardTarget(String party, ChatType chatType) {
        this.party = party;
        this.chatType = chatType;
    }
}
