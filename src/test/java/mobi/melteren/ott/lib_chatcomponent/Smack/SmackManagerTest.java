package mobi.melteren.ott.lib_chatcomponent.Smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.exceptions.IQErrorException;
import mobi.melteren.ott.lib_chatcomponent.exceptions.ProtocolException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat connection against prosody on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SmackManagerTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final ChatConnection connection = SmackManager.getConnection();
    private final ChatListener listener = new ChatListener() {
        @Override public void onConnectionStateChanged(ConnectionState connectionState) { events.add(connectionState); }
        @Override public void onConnectionError(String s) { }
        @Override public void onMessageReceived(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) {
            events.add(new String[]{pktFrom, messageBody, messageId, messageType, attributes.get("MAJOR_TYPE")});
        }
        @Override public void onMessageSent(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
        @Override public void onGroupMessage(String pktFrom, String messageBody, String messageId, Map<String, String> attributes) {
            events.add(new String[]{pktFrom, messageBody, messageId, "group", attributes.get("MAJOR_TYPE")});
        }
        @Override public void onPresenceChanged(String presence, String from, ChatConnection.ChatStateType ChatStateType) { }
        @Override public void onChatStateChanged(String name, ChatConnection.ChatStateType ChatStateType) { events.add(name + " " + ChatStateType); }
    };

    private static ServerConfig config(String user, String password) {
        return new ServerConfig(user, password, "phone", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC);
    }

    /** The other account, on a plain Smack connection. */
    private static XMPPTCPConnection bob() throws Exception {
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ChatServerRule.DOMAIN).setHostAddress(InetAddress.getByName(ChatServerRule.HOST)).setPort(ChatServerRule.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        bob.connect().login("bob", "bob-secret");
        return bob;
    }

    @Before
    public void setUp() {
        connection.setConnectionListener(listener);
    }

    @After
    public void tearDown() {
        connection.removeConnectionListener(listener);
        connection.disconnect();
    }

    @Test
    public void connectsAndLogsIn() throws Exception {
        connection.connect(config("alice", "alice-secret"), RuntimeEnvironment.getApplication());

        assertEquals(ChatListener.ConnectionState.CONNECTED, events.poll(10, TimeUnit.SECONDS));
        assertTrue(connection.setAutoReconnect(true));
    }

    @Test
    public void sendsToAnotherAccountAndReceivesItsReply() throws Exception {
        connection.connect(config("alice", "alice-secret"), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

            String id = connection.sendMessage("bob", "hello bob", "m-1", Collections.singletonMap("MAJOR_TYPE", "TEXT"));

            Message received = inbox.nextResult(10000);
            assertNotNull(received);
            assertEquals("m-1", id);
            assertEquals("m-1", received.getStanzaId());
            assertEquals("hello bob", received.getBody());
            assertEquals("TEXT", JivePropertiesManager.getProperty(received, "MAJOR_TYPE"));

            Message reply = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            reply.setBody("hello alice");
            reply.setStanzaId("m-2");
            JivePropertiesManager.addProperty(reply, "MAJOR_TYPE", "TEXT");
            bob.sendStanza(reply);

            String[] message = next(String[].class);
            assertTrue(message[0].startsWith("bob@" + ChatServerRule.DOMAIN));
            assertEquals("hello alice", message[1]);
            assertEquals("m-2", message[2]);
            assertEquals("chat", message[3]);
            assertEquals("TEXT", message[4]);
        } finally {
            bob.disconnect();
        }
    }

    private <T> T next(Class<T> type) throws InterruptedException {
        Object event;
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(event);
        } while (!type.isInstance(event));
        return type.cast(event);
    }

    @Test
    public void sendsAndReceivesChatStates() throws Exception {
        connection.connect(config("alice", "alice-secret"), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

            connection.setChatState(ChatConnection.ChatStateType.COMPOSING, "bob");

            Message received = inbox.nextResult(10000);
            assertNotNull(received);
            assertEquals(ChatState.composing, ((ChatStateExtension) received.getExtension(ChatStateExtension.NAMESPACE)).getChatState());

            Message paused = new Message(JidCreate.from("alice@" + ChatServerRule.DOMAIN), Message.Type.chat);
            paused.addExtension(new ChatStateExtension(ChatState.paused));
            bob.sendStanza(paused);

            assertEquals("bob PAUSED", next(String.class));
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void createsRoomAndReceivesItsGroupMessage() throws Exception {
        connection.connect(config("alice", "alice-secret"), RuntimeEnvironment.getApplication());
        String room = "team@conference." + ChatServerRule.DOMAIN;

        connection.createRoom("team", "alice");
        connection.sendGroupMessage("team", "hello team", "g-1", Collections.singletonMap("MAJOR_TYPE", "TEXT"));

        String[] message = next(String[].class);
        assertEquals(room + "/alice", message[0]);
        assertEquals("hello team", message[1]);
        assertEquals("g-1", message[2]);
        assertEquals("group", message[3]);
        assertEquals("TEXT", message[4]);
    }

    @Test
    public void searchWithoutSearchServiceFailsWithIqError() throws Exception {
        connection.connect(config("alice", "alice-secret"), RuntimeEnvironment.getApplication());
        try {
            SmackManager.getInstance().getIqManager().searchInAllConversations("hello");
            fail("a search answered without a search service");
        } catch (IQErrorException expected) {
        }
    }

    @Test
    public void wrongPasswordFailsWithProtocolException() throws Exception {
        try {
            connection.connect(config("alice", "not-her-password"), RuntimeEnvironment.getApplication());
            fail("logged in with a wrong password");
        } catch (IllegalStateException e) {
            assertTrue(e.getCause() instanceof ProtocolException);
        }
        assertEquals(ChatListener.ConnectionState.DISCONNECTED_ON_ERROR, events.poll(10, TimeUnit.SECONDS));
        assertFalse(events.contains(ChatListener.ConnectionState.CONNECTED));
    }
}
