package mobi.melteren.ott.logic.jobs.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.jobs.conversationsearch.event.SearchInConversationResult;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import mobi.melteren.standin.SearchComponentStandIn;

/** A search inside a chat asks the chat server's search service, which finds the stored message. */
@RunWith(RobolectricTestRunner.class)
public class SearchInConversationJobTest {
    @ClassRule
    public static final ChatServerRule chatServer = new ChatServerRule();

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private MessengerWebserviceStandIn server;
    private SearchComponentStandIn search;
    private final ChatConnection connection = SmackManager.getConnection();
    private final ChatListener listener = new ChatListener() {
        @Override public void onConnectionStateChanged(ConnectionState connectionState) { events.add(connectionState); }
        @Override public void onConnectionError(String s) { }
        @Override public void onMessageReceived(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
        @Override public void onMessageSent(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
        @Override public void onGroupMessage(String pktFrom, String messageBody, String messageId, Map<String, String> attributes) { }
        @Override public void onPresenceChanged(String presence, String from, ChatConnection.ChatStateType ChatStateType) { }
        @Override public void onChatStateChanged(String name, ChatConnection.ChatStateType ChatStateType) { }
    };

    public void onEvent(SearchInConversationResult result) {
        events.add(result);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        search = new SearchComponentStandIn(server, ChatServerRule.HOST, Integer.getInteger("chat.component.port", 15347), "search-secret");
        connection.setConnectionListener(listener);
        connection.connect(new ServerConfig("alice", "alice-secret", "phone", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        assertEquals(ChatListener.ConnectionState.CONNECTED, events.poll(10, TimeUnit.SECONDS));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        connection.removeConnectionListener(listener);
        connection.disconnect();
        search.stop();
    }

    @Test
    public void storedMessageIsFound() throws Exception {
        server.addChatMessage("alice", "bob", "m-1", "good morning");
        server.addChatMessage("bob", "alice", "m-2", "lunch at noon?");

        MyApplication.getInstance().addJob(new SearchInConversationJob(ChatType.SINGLE, "bob", "lunch"));

        Object event = events.poll(15, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof SearchInConversationResult);
        SearchInConversationResult result = (SearchInConversationResult) event;
        assertEquals(1, result.getPosition());
        assertEquals("m-2", result.getMessageIds().get(0).getMessageId());
    }
}
