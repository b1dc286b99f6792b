package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A sticker picked in the open chat's emoji/sticker pane reaches bob on prosody. */
@RunWith(RobolectricTestRunner.class)
public class ChatStickerTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private XMPPTCPConnection bob;

    @Before
    public void setUp() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "sticker-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        bob = SendTextJobTest.bob();
    }

    @After
    public void tearDown() {
        bob.disconnect();
        SmackManager.getConnection().disconnect();
    }

    @Test
    public void pickedStickerArrivesAtBob() throws Exception {
        StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
        NewConversationActivity activity = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");

        chat.onStickerSelected(3, 7, 2, "7_2");

        Message received = null;
        long end = System.currentTimeMillis() + 10000;
        while (received == null || !"STICKER".equals(JivePropertiesManager.getProperty(received, "MINOR_TYPE"))) {
            received = inbox.nextResult(Math.max(1, end - System.currentTimeMillis()));
            if (System.currentTimeMillis() > end) break;
        }
        assertNotNull(received);
        assertEquals("7", JivePropertiesManager.getProperty(received, "STICKER_PACKAGE_ID"));
        assertEquals("2", JivePropertiesManager.getProperty(received, "STICKER_ID"));
    }
}
