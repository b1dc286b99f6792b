package mobi.melteren.ott.logic.jobs.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ChatConnection;
import mobi.melteren.ott.lib_chatcomponent.ChatListener;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.profile.ProfileActivity;
import mobi.melteren.ott.view.profile.ProfileActivityTest;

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
import org.robolectric.shadows.ShadowDialog;

/** Blocking and unblocking a user from the profile the 1:1 chat's title opens reaches the chat server's block list and the stored profile. */
@RunWith(RobolectricTestRunner.class)
public class BlockJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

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
    public void blockingAndUnblockingFromTheChatTitleFollowTheRequest() throws Exception {
        UserProfile bob = new UserProfile();
        bob.userId = "bob";
        bob.name = "Bob";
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
        try {
            assertEquals(ChatListener.ConnectionState.CONNECTED, events.poll(10, TimeUnit.SECONDS));
            new ProfileActivityTest().setUp();
            ProfileActivity profile = ProfileActivityTest.openFromChatTitle("Bob");
            TextView button = profile.findViewById(R.id.blockUserButton);

            waitUntil(() -> button.getText().toString().equals(profile.getString(R.string.action_block)));
            button.performClick();
            confirm(profile.getString(R.string.action_block));
            waitUntil(() -> ChatRepository.dao.getUser("bob").pinned);
            assertTrue(bobBlockedOnServer());

            waitUntil(() -> button.getText().toString().equals(profile.getString(R.string.action_unblock)));
            button.performClick();
            confirm(profile.getString(R.string.action_unblock));
            waitUntil(() -> !ChatRepository.dao.getUser("bob").pinned);
            assertFalse(bobBlockedOnServer());
        } finally {
            connection.removeConnectionListener(listener);
            connection.disconnect();
        }
    }

    /** The (un)block dialog's positive button of this label. */
    private static void confirm(String label) {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && label.contentEquals(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
