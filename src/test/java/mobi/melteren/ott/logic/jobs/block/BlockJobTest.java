package mobi.melteren.ott.logic.jobs.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.blocking.BlockingCommandManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Blocking and unblocking a user reaches the chat server's block list and the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class BlockJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(BlockMarker marker) {
        events.add(marker);
    }

    private boolean bobBlockedOnServer() throws Exception {
        XMPPTCPConnection alice = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(ChatServerRule.DOMAIN).setHostAddress(InetAddress.getByName(ChatServerRule.HOST)).setPort(ChatServerRule.PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).setResource("check").build());
        alice.connect().login("alice", "alice-secret");
        try {
            return BlockingCommandManager.getInstanceFor(alice).getBlockList().contains(JidCreate.from("bob@" + ChatServerRule.DOMAIN));
        } finally {
            alice.disconnect();
        }
    }

    @Test
    public void blockingAndUnblockingFollowTheRequest() throws Exception {
        UserProfile bob = new UserProfile();
        bob.userId = "bob";
        ChatRepository.dao.insertUser(bob);
        ChatConnection connection = SmackManager.getConnection();
        ChatListener listener = new ChatListener() {
            @Override public void onConnectionStateChanged(ConnectionState connectionState) { events.add(connectionState); }
            @Override public void onConnectionError(String s) { }
            @Override public void onMessageReceived(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
            @Override public void onMessageSent(String pktFrom, String messageBody, String messageId, String messageType, Map<String, String> attributes) { }
            @Override public void onGroupMessage(String pktFrom, String messageBody, String messageId, Map<String, String> attributes) { }
            @Override public void onPresenceChanged(String presence, String from, ChatConnection.ChatStateType ChatStateType) { }
            @Override public void onChatStateChanged(String name, ChatConnection.ChatStateType ChatStateType) { }
        };
        connection.setConnectionListener(listener);
        connection.connect(new ServerConfig("alice", "alice-secret", "phone", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC),
                RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
        try {
            assertEquals(ChatListener.ConnectionState.CONNECTED, events.poll(10, TimeUnit.SECONDS));

            new BlockJob(new BlockRequest("bob", BlockRequest.BlockAction.BLOCK)).onRun();
            assertTrue(events.poll(5, TimeUnit.SECONDS) instanceof BlockMarker);
            assertTrue(bobBlockedOnServer());
            assertTrue(ChatRepository.dao.getUser("bob").pinned);

            new BlockJob(new BlockRequest("bob", BlockRequest.BlockAction.UNBLOCK)).onRun();
            assertFalse(bobBlockedOnServer());
            assertFalse(ChatRepository.dao.getUser("bob").pinned);
        } finally {
            EventBus.getDefault().unregister(this);
            connection.removeConnectionListener(listener);
            connection.disconnect();
        }
    }
}
