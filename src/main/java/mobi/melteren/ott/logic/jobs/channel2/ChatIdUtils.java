package mobi.melteren.ott.logic.jobs.channel2;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

/**
 * Ids of outgoing chat messages and events: each call gives a new unique stanza id.
 */
public final class ChatIdUtils {

    private ChatIdUtils() {
    }

    public static String generateMessageId() {
        return StanzaIdUtil.newStanzaId();
    }
}
