package mobi.melteren.ott.provider.dialogs;

import mobi.melteren.ott.provider.enums.ChannelType;

/**
 * The channel category stored on a channel dialog, from the server's official and payment flags.
 */
public final class ChatTypeFactory {

    public static ChannelType resolveChatType(boolean official, boolean payment) {
        if (official) {
            return payment ? ChannelType.OFFICIAL_PAYMENT : ChannelType.OFFICIAL;
        }
        return payment ? ChannelType.PAYMENT : ChannelType.NORMAL;
    }
}
