/*
 * Builds two fixed tables that turn a ChatType or a ChatStateType into a small case number, looked
 * up by the constant's ordinal(). Any constant without an entry reads 0, so a switch on the
 * looked-up value goes to its default branch.
 */
package mobi.melteren.ott.view.conversation.activities.header;

import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.provider.enums.ChatType;

// Ordinal lookup tables used by switch statements over these enums.
final public class ChatTypeSwitchMap {
    public static final int[] chatTypeOrdinals;
    public static final int[] chatStateOrdinals;

    static {
        // The array is sized from values().length, so every ordinal is a valid index. CHANNEL,
        // which ChatType also has, is not listed and reads 0, while BULK is 4.
        chatTypeOrdinals = new int[ChatType.values().length];
        chatTypeOrdinals[ChatType.SINGLE.ordinal()] = 1;
        chatTypeOrdinals[ChatType.BOT.ordinal()] = 2;
        chatTypeOrdinals[ChatType.GROUP.ordinal()] = 3;
        chatTypeOrdinals[ChatType.BULK.ordinal()] = 4;

        chatStateOrdinals = new int[ChatConnection.ChatStateType.values().length];
        chatStateOrdinals[ChatConnection.ChatStateType.GONE.ordinal()] = 1;
        chatStateOrdinals[ChatConnection.ChatStateType.INACTIVE.ordinal()] = 2;
        chatStateOrdinals[ChatConnection.ChatStateType.ACTIVE.ordinal()] = 3;
        chatStateOrdinals[ChatConnection.ChatStateType.PAUSED.ordinal()] = 4;
        chatStateOrdinals[ChatConnection.ChatStateType.COMPOSING.ordinal()] = 5;
    }
}
