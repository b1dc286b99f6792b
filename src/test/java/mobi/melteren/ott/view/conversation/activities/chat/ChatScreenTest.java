package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import android.content.Intent;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.chat.messageactions.MessageAction;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** The 1:1 chat screen tells the peer that the user types, sends what is typed and edits the user's own messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void typingAndTheSentTextReachThePeer() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "screen-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
            NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

            ((EditText) screen.findViewById(R.id.editText)).setText("hi bob from the screen");
            Message typing;
            do {
                typing = inbox.nextResult(10000);
            } while (typing != null && !(typing.getExtension(ChatStateExtension.NAMESPACE) instanceof ChatStateExtension
                    && ((ChatStateExtension) typing.getExtension(ChatStateExtension.NAMESPACE)).getChatState() == ChatState.composing));
            assertNotNull(typing);
            screen.findViewById(R.id.right_imageView).performClick();

            Message received = SendTextJobTest.next(inbox, "hi bob from the screen");
            assertNotNull(received);
            assertEquals("bob", ConversationRepository.getConversation(received.getStanzaId()).conversation.party);
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }

    @Test
    public void anOwnMessageEditedOnTheScreenIsStoredWithTheNewText() throws Exception {
        ConversationEntity message = new ConversationEntity();
        message.messageId = "m-9";
        message.eventType = EventType.TEXT;
        message.event = "helo";
        message.directionType = DirectionType.OUT;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.getInstance();
        ConversationRepository.saveConversation(message);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConversationActivity.class)
                .putExtra("KEY_PARTY", "bob")
                .putExtra("KEY_START_KIND", 0);
        NewConversationActivity activity = Robolectric.buildActivity(NewConversationActivity.class, intent).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(activity, "delegate");

        ChatActivityBase.performAction(chat, ConversationRepository.getConversation("m-9"), MessageAction.edit.value());
        chat.onSendTrimmedText("hello");

        long deadline = System.currentTimeMillis() + 10000;
        while (!"hello".equals(ConversationRepository.getConversation("m-9").conversation.event) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("hello", ConversationRepository.getConversation("m-9").conversation.event);
    }

    @Test
    public void sendWithAnEmptyBoxSendsNothing() throws Exception {
        ConversationRepository.getInstance();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "carol", null);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.right_imageView).performClick();
        // a text sent after it is the only message: jobs are added in order
        ((EditText) screen.findViewById(R.id.editText)).setText("now");
        screen.findViewById(R.id.right_imageView).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (ConversationRepository.findLatest("carol") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals("now", ConversationRepository.findLatest("carol").conversation.event);
        assertEquals(1, ConversationRepository.countConversations("carol", EventType.values()));
    }
}
