/*
 * Maps each DialogType to the ChatType constant of the same name.
 */
package mobi.melteren.ott.provider.enums;

public final class DialogTypeToChatTypeMapper {
    public static ChatType map(final DialogType dialogType) {
        // A null dialogType throws NullPointerException at the switch; the default returns SINGLE
        // and is reached only by a DialogType constant that has no case.
        switch (dialogType) {
            case SINGLE:
                return ChatType.SINGLE;
            case GROUP:
                return ChatType.GROUP;
            case CHANNEL:
                return ChatType.CHANNEL;
            case BOT:
                return ChatType.BOT;
            default:
                return ChatType.SINGLE;
        }
    }
}
