package mobi.melteren.ott.lib_chatcomponent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import mobi.melteren.ott.lib_chatcomponent.exceptions.LibraryException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NoResponseException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;

import org.jivesoftware.smack.SmackException;

/**
 * Chat client contract; most calls throw NotConnectedException when used before connect has
 * succeeded.
 */
public interface ChatConnection {

    final class PresenceType {
        protected PresenceType() {
        }

        public static final int Online = 1;
        public static final int Offline = 2;
    }

    /**
     * The declaration order gives each state's ordinal, so keep it if ordinals are ever stored or
     * compared.
     */
    enum ChatStateType {
        /**
         * ACTIVE: The user is actively interacting with the chat window.
         */
        ACTIVE,
        /**
         * COMPOSING: The user is composing a message.
         */
        COMPOSING,
        /**
         * PAUSED: The user had been composing but now has stopped.
         */
        PAUSED,
        /**
         * INACTIVE: The user has not been interacting with the chat window
         * (focusing on other tasks).
         */
        INACTIVE,
        /**
         * GONE: The user has effectively ended their participation in the chat
         * session.
         */
        GONE
    }
    void connect();
    /**
     * Call only after connect().
     */
    void login(String userName,String password) throws LibraryException, NotConnectedException, ProtocolException;
    /**
     * Returns a boolean, unlike the other setters, so callers can see whether the change was
     * applied.
     */
    boolean setAutoReconnect(boolean enable);

    void setConnectionListener(ChatListener connectionListener);
    void removeConnectionListener(ChatListener connectionListener);

    /**
     * Each send returns a String, and the caller also passes its own messageId. Attributes are
     * extra key-value data carried with the message.
     */
    String sendMessage(String to, String body,String messageId,Map<String, String> attributes) throws NotConnectedException;
    String sendFile(String to, String fileUrl,String messageId, Map<String, String> attributes) throws NotConnectedException;
    String sendGroupMessage(String to, String body,String messageId, Map<String, String> attributes) throws NotConnectedException;
    void setChatState(ChatStateType chatState,String to) throws NotConnectedException;
    /**
     * Joins a chat room on the service.
     *
     * @param roomJid the name of the room in the form "roomName@service" that will be joined.
     * @param nickname the nickname to use.
     * @throws NoResponseException if there was no response from the MUC service.
     */
    void joinRoom(String roomJid, String nickname,int roomType)
            throws  NoResponseException, NotConnectedException, ProtocolException;
    /**
     * Creates a new Multi User Chat (MUC) with the specified name.
     *
     * @param groupName the name of the group chat.
     * @param nickname  the owner's nickname for this new group chat.
     * @throws NoResponseException if there was no response from the server.
     */
    void createRoom(String groupName, String nickname)
            throws NoResponseException, NotConnectedException, ProtocolException;
    /**
     * Unlike createRoom, this takes a full room JID and may fail with LibraryException.
     */
    void deleteRoom(String roomJid)
            throws LibraryException, NotConnectedException, ProtocolException;
    /**
     * Sends a message with a specified unique identifier.
     *
     * @param to the user to whom the message will be sent
     * @param body body of the message to be sent
     * @param messageId unique identifier of the message
     */
    String sendMessageWithId(String to, String body, String messageId,Map<String, String> attributes,String type)
            throws NotConnectedException, ProtocolException;
    /**
     * Adds contacts to user's roster list.
     */
    void addContacts(ArrayList<String> contact) throws NotConnectedException;
    /**
     * Removes a contact from user's roster list.
     */
    void removeContact(String contact) throws LibraryException, NotConnectedException, ProtocolException;
    void removeContacts(ArrayList<String> contacts) throws NotConnectedException;
    /**
     * This method throws Smack's NotConnectedException, not the library's own one, so callers must
     * catch both kinds.
     */
    ArrayList<String> getContacts() throws SmackException.NotConnectedException;
    void connect(ServerConfig serverConfig, Context context);
    void disconnect();
    /**
     * Seconds since the contact was last online.
     */
    long getLastOnline(String contact) throws NoResponseException, NotConnectedException, ProtocolException;
    /**
     * nameSpace selects which server time is asked for. The result comes back as a long.
     */
    long getServerTime(String nameSpace) throws NoResponseException, NotConnectedException, ProtocolException;
    String registerDevice(Context context) throws LibraryException, NoResponseException, NotConnectedException, ProtocolException;

}
