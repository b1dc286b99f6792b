package mobi.melteren.ott.lib_chatcomponent.Smack;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.SocketFactory;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import mobi.melteren.componentsutils.model.Logger;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.iq.SearchClient;
import mobi.melteren.ott.lib_chatcomponent.exceptions.LibraryException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NoResponseException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.NotConnectedException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.iqlast.LastActivityManager;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatException;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.time.EntityTimeManager;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * The chat connection on Smack: one XMPP connection over TCP for the process, its listeners, and
 * the search IQs sent over it.
 */
public final class SmackManager implements ChatConnection {

    private static SmackManager instance;

    private final CopyOnWriteArrayList<ChatListener> listeners = new CopyOnWriteArrayList<>();
    private final SearchClient iqManager = new SearchClient();
    private ServerConfig serverConfig;
    private XMPPTCPConnection connection;

    public static synchronized SmackManager getInstance() {
        if (instance == null) {
            instance = new SmackManager();
        }
        return instance;
    }

    public static ChatConnection getConnection() {
        return getInstance();
    }

    public SearchClient getIqManager() {
        return iqManager;
    }

    /** One connect at a time: a second one started meanwhile would drop and share this one's connection. */
    @Override
    public synchronized void connect(ServerConfig serverConfig, Context context) {
        disconnect();
        this.serverConfig = serverConfig;
        connection = null;
        connect();
        try {
            login(serverConfig.username, serverConfig.password);
        } catch (LibraryException | NotConnectedException | ProtocolException e) {
            notifyState(ChatListener.ConnectionState.DISCONNECTED_ON_ERROR);
            // no half-open connection stays behind a failed login: the next connect starts over
            disconnect();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void connect() {
        try {
            if (connection == null) {
                connection = buildConnection(serverConfig);
            }
            if (!connection.isConnected()) {
                connection.connect();
            }
        } catch (SmackException | IOException | XMPPException | InterruptedException e) {
            notifyState(ChatListener.ConnectionState.DISCONNECTED_ON_ERROR);
            throw new IllegalStateException(e);
        }
    }

    private XMPPTCPConnection buildConnection(ServerConfig config) throws XmppStringprepException, UnknownHostException {
        XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(config.serviceName)
                .setHostAddress(InetAddress.getByName(config.host))
                .setPort(config.port);
        if (config.resource != null) {
            builder.setResource(config.resource);
        }
        if (config.connectionType == ServerConfig.ConnectionType.TCP) {
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        } else if (config.connectionType == ServerConfig.ConnectionType.START_TLS) {
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
        } else if (config.connectionType == ServerConfig.ConnectionType.TLS) {
            // direct TLS: the server's certificate must name the host, as HTTPS checks it
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setSocketFactory(new HostCheckingSocketFactory());
        }
        XMPPTCPConnection tcpConnection = new XMPPTCPConnection(builder.build());
        tcpConnection.addConnectionListener(new AbstractConnectionListener() {
            @Override
            public void authenticated(XMPPConnection connection, boolean resumed) {
                notifyState(ChatListener.ConnectionState.CONNECTED);
            }

            @Override
            public void connectionClosed() {
                notifyState(ChatListener.ConnectionState.DISCONNECTED_ON_REQUEST);
            }

            @Override
            public void connectionClosedOnError(Exception e) {
                notifyState(ChatListener.ConnectionState.DISCONNECTED_ON_ERROR);
            }
        });
        // in arrival order, one at a time: the last one handled is the dialog's last message
        tcpConnection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processStanza(Stanza stanza) {
                onMessage((Message) stanza);
            }
        }, StanzaTypeFilter.MESSAGE);
        iqManager.connection = tcpConnection;
        return tcpConnection;
    }

    private void onMessage(Message message) {
        String from = String.valueOf(message.getFrom());
        if (message.getType() == Message.Type.error) {
            for (ChatListener listener : listeners) {
                listener.onConnectionError(message.getStanzaId());
            }
            return;
        }
        ChatStateExtension chatState = (ChatStateExtension) message.getExtension(ChatStateExtension.NAMESPACE);
        if (chatState != null) {
            ChatConnection.ChatStateType state = ChatConnection.ChatStateType.valueOf(chatState.getChatState().name().toUpperCase());
            for (ChatListener listener : listeners) {
                if (message.getType() == Message.Type.groupchat) {
                    listener.onPresenceChanged(String.valueOf(message.getFrom().asBareJid()), String.valueOf(message.getFrom().getResourceOrEmpty()), state);
                } else {
                    listener.onChatStateChanged(String.valueOf(message.getFrom().getLocalpartOrNull()), state);
                }
            }
        }
        // the peer's acknowledgement of a message (a delivery receipt naming it) goes on without a
        // body, under the id of the message it acknowledges
        DeliveryReceipt receipt = DeliveryReceipt.from(message);
        if (receipt != null) {
            for (ChatListener listener : listeners) {
                listener.onMessageReceived(from, null, receipt.getId(), message.getType().name(), new HashMap<String, String>());
            }
        }
        if (message.getBody() == null) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        for (Map.Entry<String, Object> property : JivePropertiesManager.getProperties(message).entrySet()) {
            attributes.put(property.getKey(), String.valueOf(property.getValue()));
        }
        for (ChatListener listener : listeners) {
            if (message.getType() == Message.Type.groupchat) {
                listener.onGroupMessage(from, message.getBody(), message.getStanzaId(), attributes);
            } else {
                listener.onMessageReceived(from, message.getBody(), message.getStanzaId(), message.getType().name(), attributes);
            }
        }
    }

    private void notifyState(ChatListener.ConnectionState state) {
        for (ChatListener listener : listeners) {
            listener.onConnectionStateChanged(state);
        }
    }

    /**
     * A bare user id gets the configured domain.
     */
    private Jid jid(String to) {
        return JidCreate.fromOrThrowUnchecked(to.indexOf('@') < 0 && serverConfig != null ? to + "@" + serverConfig.domain : to);
    }

    private XMPPTCPConnection requireConnection() throws NotConnectedException {
        if (connection == null || !connection.isConnected()) {
            throw new NotConnectedException();
        }
        return connection;
    }

    @Override
    public void login(String userName, String password) throws LibraryException, NotConnectedException, ProtocolException {
        try {
            requireConnection().login(userName, password);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException e) {
            throw new ProtocolException(e);
        } catch (SmackException | IOException | InterruptedException e) {
            throw new LibraryException(e);
        }
    }

    @Override
    public void disconnect() {
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
        }
    }

    @Override
    public boolean setAutoReconnect(boolean enable) {
        if (connection == null) {
            return false;
        }
        ReconnectionManager reconnectionManager = ReconnectionManager.getInstanceFor(connection);
        if (enable) {
            reconnectionManager.enableAutomaticReconnection();
        } else {
            reconnectionManager.disableAutomaticReconnection();
        }
        return connection.isConnected();
    }

    @Override
    public void setConnectionListener(ChatListener connectionListener) {
        listeners.addIfAbsent(connectionListener);
    }

    @Override
    public void removeConnectionListener(ChatListener connectionListener) {
        listeners.remove(connectionListener);
    }

    private String send(String to, String body, String messageId, Map<String, String> attributes, Message.Type type) throws NotConnectedException {
        Message message = new Message(jid(to), type);
        message.setBody(body);
        if (messageId != null) {
            message.setStanzaId(messageId);
        }
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                // an attribute without a value (a profile's nickname not set) does not travel
                if (attribute.getValue() != null) {
                    JivePropertiesManager.addProperty(message, attribute.getKey(), attribute.getValue());
                }
            }
        }
        try {
            requireConnection().sendStanza(message);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            throw new NotConnectedException(e);
        }
        for (ChatListener listener : listeners) {
            listener.onMessageSent(to, body, message.getStanzaId(), type.name(), attributes);
        }
        return message.getStanzaId();
    }

    @Override
    public String sendMessage(String to, String body, String messageId, Map<String, String> attributes) throws NotConnectedException {
        return send(to, body, messageId, attributes, Message.Type.chat);
    }

    @Override
    public String sendFile(String to, String fileUrl, String messageId, Map<String, String> attributes) throws NotConnectedException {
        return send(to, fileUrl, messageId, attributes, Message.Type.chat);
    }

    @Override
    public String sendGroupMessage(String to, String body, String messageId, Map<String, String> attributes) throws NotConnectedException {
        // A bare group id names its room on the chat server's MUC service, as createRoom makes it.
        if (to.indexOf('@') < 0 && connection != null) {
            try {
                to = to + "@" + MultiUserChatManager.getInstanceFor(connection).getXMPPServiceDomains().get(0);
            } catch (SmackException | XMPPException | InterruptedException | IndexOutOfBoundsException e) {
                throw new NotConnectedException(e);
            }
        }
        return send(to, body, messageId, attributes, Message.Type.groupchat);
    }

    @Override
    public String sendMessageWithId(String to, String body, String messageId, Map<String, String> attributes, String type) throws NotConnectedException, ProtocolException {
        try {
            return send(to, body, messageId, attributes, type == null ? Message.Type.chat : Message.Type.fromString(type));
        } catch (IllegalArgumentException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Acknowledges a received message to its sender: a delivery receipt (XEP-0184) naming it.
     */
    public void sendReceipt(String to, String messageId) throws NotConnectedException {
        Message receipt = new Message(jid(to), Message.Type.chat);
        receipt.addExtension(new DeliveryReceipt(messageId));
        try {
            requireConnection().sendStanza(receipt);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            throw new NotConnectedException(e);
        }
    }

    @Override
    public void setChatState(ChatStateType chatState, String to) throws NotConnectedException {
        Message message = new Message(jid(to), Message.Type.chat);
        message.addExtension(new ChatStateExtension(ChatState.valueOf(chatState.name().toLowerCase())));
        try {
            requireConnection().sendStanza(message);
        } catch (SmackException.NotConnectedException | InterruptedException e) {
            throw new NotConnectedException(e);
        }
    }

    @Override
    public void joinRoom(String roomJid, String nickname, int roomType) throws NoResponseException, NotConnectedException, ProtocolException {
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(requireConnection()).getMultiUserChat(JidCreate.entityBareFromOrThrowUnchecked(roomJid));
        try {
            muc.join(Resourcepart.from(nickname));
        } catch (SmackException.NoResponseException e) {
            throw new NoResponseException(e);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException | MultiUserChatException.NotAMucServiceException | XmppStringprepException | InterruptedException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void createRoom(String groupName, String nickname) throws NoResponseException, NotConnectedException, ProtocolException {
        MultiUserChatManager mucManager = MultiUserChatManager.getInstanceFor(requireConnection());
        try {
            String roomJid = groupName.indexOf('@') < 0 ? groupName + "@" + mucManager.getXMPPServiceDomains().get(0) : groupName;
            mucManager.getMultiUserChat(JidCreate.entityBareFrom(roomJid)).create(Resourcepart.from(nickname)).makeInstant();
        } catch (SmackException.NoResponseException e) {
            throw new NoResponseException(e);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException | SmackException | XmppStringprepException | InterruptedException | IndexOutOfBoundsException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void deleteRoom(String roomJid) throws LibraryException, NotConnectedException, ProtocolException {
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(requireConnection()).getMultiUserChat(JidCreate.entityBareFromOrThrowUnchecked(roomJid));
        try {
            muc.destroy(null, null);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException e) {
            throw new ProtocolException(e);
        } catch (SmackException | InterruptedException e) {
            throw new LibraryException(e);
        }
    }

    @Override
    public void addContacts(ArrayList<String> contacts) throws NotConnectedException {
        Roster roster = Roster.getInstanceFor(requireConnection());
        for (String contact : contacts) {
            try {
                roster.createEntry(jid(contact).asBareJid(), null, null);
            } catch (SmackException.NotConnectedException e) {
                throw new NotConnectedException(e);
            } catch (SmackException | XMPPException | InterruptedException e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public void removeContact(String contact) throws LibraryException, NotConnectedException, ProtocolException {
        Roster roster = Roster.getInstanceFor(requireConnection());
        RosterEntry entry = roster.getEntry(jid(contact).asBareJid());
        if (entry == null) {
            return;
        }
        try {
            roster.removeEntry(entry);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException e) {
            throw new ProtocolException(e);
        } catch (SmackException | InterruptedException e) {
            throw new LibraryException(e);
        }
    }

    /**
     * Blocks or unblocks a user on the chat server (the XEP-0191 blocking command).
     */
    public void setBlocked(String userId, boolean blocked) throws LibraryException, NotConnectedException, ProtocolException {
        BlockingCommandManager manager = BlockingCommandManager.getInstanceFor(requireConnection());
        List<Jid> jids = Collections.singletonList(jid(userId));
        try {
            if (blocked) {
                manager.blockContacts(jids);
            } else {
                manager.unblockContacts(jids);
            }
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException e) {
            throw new ProtocolException(e);
        } catch (SmackException | InterruptedException e) {
            throw new LibraryException(e);
        }
    }

    @Override
    public void removeContacts(ArrayList<String> contacts) throws NotConnectedException {
        for (String contact : contacts) {
            try {
                removeContact(contact);
            } catch (LibraryException | ProtocolException e) {
                Logger.error(e);
            }
        }
    }

    @Override
    public ArrayList<String> getContacts() throws SmackException.NotConnectedException {
        if (connection == null || !connection.isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        ArrayList<String> contacts = new ArrayList<>();
        for (RosterEntry entry : Roster.getInstanceFor(connection).getEntries()) {
            contacts.add(entry.getJid().toString());
        }
        return contacts;
    }

    /**
     * Asks the server named by its JID (e.g. the chat domain) for its time (XEP-0202), in
     * milliseconds.
     */
    @Override
    public long getServerTime(String nameSpace) throws NoResponseException, NotConnectedException, ProtocolException {
        try {
            return EntityTimeManager.getInstanceFor(requireConnection()).getTime(JidCreate.fromOrThrowUnchecked(nameSpace)).getTime().getTime();
        } catch (SmackException.NoResponseException e) {
            throw new NoResponseException(e);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException | InterruptedException e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public long getLastOnline(String contact) throws NoResponseException, NotConnectedException, ProtocolException {
        try {
            return LastActivityManager.getInstanceFor(requireConnection()).getLastActivity(jid(contact)).getIdleTime();
        } catch (SmackException.NoResponseException e) {
            throw new NoResponseException(e);
        } catch (SmackException.NotConnectedException e) {
            throw new NotConnectedException(e);
        } catch (XMPPException | InterruptedException e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * The full JID (with this device's resource) the server bound for this session.
     */
    @Override
    public String registerDevice(Context context) throws LibraryException, NoResponseException, NotConnectedException, ProtocolException {
        if (!requireConnection().isAuthenticated()) {
            throw new NotConnectedException();
        }
        return connection.getUser().toString();
    }

    /** TLS sockets that check the certificate's host name, as HTTPS does; Smack asks for unconnected ones. */
    private static final class HostCheckingSocketFactory extends SocketFactory {
        private final SocketFactory tls = SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket() throws IOException {
            SSLSocket socket = (SSLSocket) tls.createSocket();
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return createSocket(InetAddress.getByName(host), port, null, 0);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return createSocket(InetAddress.getByName(host), port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return createSocket(host, port, null, 0);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            Socket socket = createSocket();
            socket.bind(new InetSocketAddress(localAddress, localPort));
            socket.connect(new InetSocketAddress(address, port));
            return socket;
        }
    }
}
