package mobi.melteren.ott.view.main;

import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;

/**
 * The kind of dialog a message's chat type belongs to, as the report text names it: a reply in a
 * channel belongs to the channel, a direct message to a channel's admin is a 1:1 dialog.
 */
public final class ChatTypeFormatter {

    private ChatTypeFormatter() {
    }

    public static DialogType format(ChatType chatType) {
        if (chatType == null) return null;
        switch (chatType) {
            case GROUP:
                return DialogType.GROUP;
            case CHANNEL:
            case CHANNEL_REPLY:
                return DialogType.CHANNEL;
            case BOT:
                return DialogType.BOT;
            default:
                return DialogType.SINGLE;
        }
    }
}
