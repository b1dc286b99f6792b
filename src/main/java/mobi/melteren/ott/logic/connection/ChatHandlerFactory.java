/*
 * Picks the shared handler singleton for a chat type. SINGLE, GROUP, BOT and CHANNEL_DIRECT each
 * map to one fixed handler. Only CHANNEL consults isOwner, giving owners the admin handler and
 * others the channel sender.
 */
package mobi.melteren.ott.logic.connection;

import mobi.melteren.ott.logic.events.sender.BotHandler;
import mobi.melteren.ott.logic.events.sender.ChannelAdminHandler;
import mobi.melteren.ott.logic.events.sender.ChannelChatSender;
import mobi.melteren.ott.logic.events.sender.ChatHandler;
import mobi.melteren.ott.logic.events.sender.DirectChatSender;
import mobi.melteren.ott.logic.events.sender.GroupChatSender;
import mobi.melteren.ott.logic.events.sender.SimpleChatSender;
import mobi.melteren.ott.provider.enums.ChatType;

public final class ChatHandlerFactory {

    public static ChatHandler getHandler(ChatType chatType, boolean isOwner) {
        switch (chatType) {
            case SINGLE:
                return SimpleChatSender.getInstance();
            case GROUP:
                return GroupChatSender.getInstance();
            case CHANNEL:
                // isOwner matters only in this branch; for example, CHANNEL with true gives
                // ChannelAdminHandler, while GROUP with true still gives GroupChatSender.
                if (isOwner) {
                    return ChannelAdminHandler.getInstance();
                } else {
                    return ChannelChatSender.getInstance();
                }
            case BOT:
                return BotHandler.getInstance();
            case CHANNEL_DIRECT:
                return DirectChatSender.getInstance();
            default:
                // Any chat type not listed above yields null, so callers must check the result
                // before using it.
                return null;
        }
    }
}
