package mobi.melteren.ott.logic.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Collections;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.EventType;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A location sent by alice through the application's job queue, against prosody. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "location-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        bob = SendTextJobTest.bob();
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
    }

    @Test
    public void theCoordinatesArriveAndAreStoredAsALocation() throws Exception {
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);

        MyApplication.getInstance().addJob(new SendLocationJob(Collections.singletonList("bob"), "35.7", "51.4", "bob", ChatType.SINGLE, null));

        Message received = null;
        long end = System.currentTimeMillis() + 10000;
        while (received == null && System.currentTimeMillis() < end) {
            Message message = inbox.nextResult(Math.max(1, end - System.currentTimeMillis()));
            if (message != null && "35.7".equals(JivePropertiesManager.getProperty(message, "LOCATION_LATITUDE"))) {
                received = message;
            }
        }
        assertNotNull(received);
        assertEquals("LOCATION", JivePropertiesManager.getProperty(received, "MINOR_TYPE"));
        assertEquals("51.4", JivePropertiesManager.getProperty(received, "LOCATION_LONGITUDE"));
        ConversationEntity stored = ConversationRepository.getConversation(received.getStanzaId()).conversation;
        assertEquals(EventType.LOCATION, stored.eventType);
        assertEquals("bob", stored.party);
    }
}
