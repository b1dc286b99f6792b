/*
 * Callback contract for reporting connection state changes, connection errors, sent and received
 * one-to-one messages, group messages, presence changes and chat-state changes to the app.
 */
package mobi.melteren.ott.lib_chatcomponent;

import java.util.Map;

public interface ChatListener {
    void onConnectionStateChanged(ConnectionState connectionState);
    void onConnectionError(String s);
    void onMessageReceived(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes);
    void onMessageSent(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes);
    void onGroupMessage(String pktFrom, String messageBody, String messageId, Map<String, String> attributes);
    void onPresenceChanged(String presence, String from, ChatConnection.ChatStateType ChatStateType);
    void onChatStateChanged(String name, ChatConnection.ChatStateType ChatStateType);

    /**
     * Disconnection is split into two states, one after an error and one after a requested
     * disconnect.
     */
    enum ConnectionState {
        DISCONNECTED_ON_ERROR,
        CONNECTED,
        DISCONNECTED_ON_REQUEST;
    }
}
