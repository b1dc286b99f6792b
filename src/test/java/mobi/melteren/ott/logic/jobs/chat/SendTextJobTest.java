package mobi.melteren.ott.logic.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.InetAddress;
import java.util.Collections;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A text sent by alice through the application's job queue, against prosody. */
@RunWith(RobolectricTestRunner.class)
public class SendTextJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private XMPPTCPConnection bob;

    /** alice on the program's chat connection, bob on a plain Smack connection. */
    @Before
    public void setUp() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "repo-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        bob = bob();
    }

    public static XMPPTCPConnection bob() throws Exception {
        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ChatServerRule.DOMAIN).setHostAddress(InetAddress.getByName(ChatServerRule.HOST)).setPort(ChatServerRule.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        bob.connect().login("bob", "bob-secret");
        return bob;
    }

    /**
     * The next message with this text: the chat server may be shared with other tests that use the
     * same accounts.
     */
    public static Message next(StanzaCollector inbox, String body) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Message message;
        do {
            message = inbox.nextResult(Math.max(1, end - System.currentTimeMillis()));
        } while (message != null && !body.equals(message.getBody()));
        return message;
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
    }

    @Test
    public void textArrivesAtTheReceiverAndIsStoredAsSent() throws Exception {
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

        MyApplication.getInstance().addJob(new SendTextJob(Collections.singletonList("bob"), "hello bob", "bob", ChatType.SINGLE, null, null));

        Message received = next(inbox, "hello bob");
        assertNotNull(received);
        assertEquals("SIMPLE_CHAT", JivePropertiesManager.getProperty(received, "MAJOR_TYPE"));
        assertEquals("TEXT", JivePropertiesManager.getProperty(received, "MINOR_TYPE"));
        ConversationEntity stored = ConversationRepository.getConversation(received.getStanzaId()).conversation;
        assertEquals("bob", stored.party);
        assertEquals("hello bob", stored.event);
        assertEquals(DirectionType.OUT, stored.directionType);
        for (int i = 0; i < 50 && stored.eventState == EventState.SENDING; i++) {
            Thread.sleep(100);
            stored = ConversationRepository.getConversation(received.getStanzaId()).conversation;
        }
        assertEquals(EventState.PENDING, stored.eventState);
    }
}
