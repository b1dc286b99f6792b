package mobi.melteren.ott.logic.jobs.chat.common;

import mobi.melteren.ott.provider.enums.ChatType;

/**
 * Values of outgoing messages as the chat server writes them.
 */
public final class JobMessageUtils {

    private JobMessageUtils() {
    }

    /** A chat type as the chat server names it, null for none. */
    public static String typeToString(ChatType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case GROUP:
                return "GROUP_CHAT";
            case CHANNEL:
                return "CHANNEL_CHAT";
            case CHANNEL_DIRECT:
                return "CHANNEL_DIRECT";
            case BOT:
                return "BOT";
            default:
                return "SIMPLE_CHAT";
        }
    }
}
