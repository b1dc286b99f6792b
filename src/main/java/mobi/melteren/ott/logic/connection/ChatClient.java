/*
 * Lazily created singleton wrapping the connection obtained from SmackManager, with each method
 * forwarding to exactly one connection call. Method names differ from the calls they make:
 * sendRequest uses sendMessage, sendRawRequest uses sendFile, sendCommand uses login, closeSession
 * uses removeContact, getLibraryInfo uses registerDevice and connect uses setAutoReconnect.
 * Exceptions from the connection reach callers unchanged. The public eventHandler and serverConfig
 * fields are not set in this class.
 */
package mobi.melteren.ott.logic.connection;

import android.content.Context;

import java.util.Map;

import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.exceptions.LibraryException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NoResponseException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;

public final class ChatClient {

    private static ChatClient instance;
    /**
     * Obtained once in the constructor and used by every forwarding method; being public, callers
     * can reach or replace it.
     */
    public ChatConnection connection;

    public ChatListener eventHandler;

    public ServerConfig serverConfig;


    public static ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }


    private ChatClient() {
        connection = SmackManager.getConnection();
    }


    public final void sendMessage(ChatConnection.ChatStateType state, String receiver) throws NotConnectedException {
        connection.setChatState(state, receiver);
    }


    /**
     * The flag goes straight to setAutoReconnect and its boolean result is returned; no other
     * connection call is made here.
     */
    public final boolean connect(boolean enable) {
        return connection.setAutoReconnect(enable);
    }

    public final String sendRequest(String text, String messageID, String receiver, Map<String, String> params) throws NotConnectedException {
        return connection.sendMessage(text, messageID, receiver, params);
    }

    public final String sendGroupMessage(String receiver, String text, String messageID, Map<String, String> params) throws NotConnectedException {
        return connection.sendGroupMessage(receiver, text, messageID, params);
    }

    /**
     * Arguments reach sendFile in the same order; BotRequests passes the bot id as command and the
     * JSON text as messageID.
     */
    public final String sendRawRequest(String command, String messageID, String receiver, Map<String, String> params) throws NotConnectedException {
        return connection.sendFile(command, messageID, receiver, params);
    }

    public final String sendRequestWithSession(String text, String sessionID, String receiver, Map<String, String> params) throws NotConnectedException, ProtocolException {
        // Adds the current user name from AppPrefSetting as the final argument, so the stored
        // preference decides who the message is sent as.
        return connection.sendMessageWithId(text, sessionID, receiver, params, AppPrefSetting.getInstance().getUserName());
    }

    public final void sendCommand(String commandID, String commandContent) throws LibraryException, NotConnectedException, ProtocolException {
        // The command id and content become the two login arguments.
        connection.login(commandID, commandContent);
    }

    public final void closeSession(String sessionID) throws LibraryException, NotConnectedException, ProtocolException {
        // The session id is passed as the contact to remove.
        connection.removeContact(sessionID);
    }

    public final String getLibraryInfo(Context context) throws LibraryException, NoResponseException, NotConnectedException, ProtocolException {
        // Returns the string that registerDevice produces for the given context.
        return connection.registerDevice(context);
    }

}
