/*
 * Serializes the JSON content to text and passes it, with the bot id, the message id and an empty
 * header map, to the shared chat client's raw request call, reached through the chat event handler
 * singleton.
 */
package mobi.melteren.ott.logic.bot.api;

import java.util.HashMap;

import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.logic.chat.ChatEventHandler;

import org.json.JSONObject;

public final class BotRequests {

    public static void sendRequest(String botId, JSONObject content, String messageId) throws NotConnectedException {
        HashMap<String, String> headers = new HashMap<>();
        ChatEventHandler.getInstance().chatClient.sendRawRequest(botId, content.toString(), messageId, headers);
    }
}
