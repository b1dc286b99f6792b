package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.jiveproperties.JivePropertiesManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.DownloadState;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.FileType;
import mobi.melteren.ott.provider.file.TransferItem;
import mobi.melteren.ott.provider.file.TransferRepository;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.conversation.activities.header.ChatSelectionController;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** A message of the peer's picked for reply in the action mode: the next text sent carries its id. */
@RunWith(RobolectricTestRunner.class)
public class ChatReplyTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void aReplyReachesThePeerWithTheRepliedMessagesId() throws Exception {
        ConversationRepository.saveConversation(incoming("bob-said-1", EventType.TEXT, "lunch?", "bob"));
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "reply-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            NewConversationActivity screen = replyTo("bob");
            // a text's reply shows no picture
            assertEquals(View.GONE, screen.findViewById(R.id.replyPanel_frameLayout).findViewById(R.id.reply_imageView).getVisibility());
            ((EditText) screen.findViewById(R.id.editText)).setText("yes, at noon");
            screen.findViewById(R.id.right_imageView).performClick();

            Message received = SendTextJobTest.next(inbox, "yes, at noon");
            assertNotNull(received);
            assertEquals("bob-said-1", JivePropertiesManager.getProperty(received, "REPLY_ON_MESSAGE_ID"));
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }

    @Test
    public void aReplyToAFileShowsTheFileIcon() throws Exception {
        ConversationEntity file = incoming("carol-file-1", EventType.FILE, "", "carol");
        file.fileId = TransferRepository.getOrInsert(new TransferItem.TransferItemBuilder().setLocalUri("file:///sdcard/notes.pdf").setRemoteUrl("http://127.0.0.1/files/notes.pdf")
                .setFileName("notes.pdf").setFileType(FileType.OTHER).setDownloadState(DownloadState.NOT_STARTED).build());
        ConversationRepository.saveConversation(file);

        assertEquals(View.VISIBLE, replyTo("carol").findViewById(R.id.replyPanel_frameLayout).findViewById(R.id.reply_imageView).getVisibility());
    }

    /** A seen message of the peer's in the 1:1 chat with party. */
    private static ConversationEntity incoming(String messageId, EventType type, String text, String party) {
        ConversationRepository.getInstance();
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = type;
        message.event = text;
        message.directionType = DirectionType.IN;
        message.eventState = EventState.SEEN;
        message.party = party;
        message.groupType = ChatType.SINGLE;
        message.sendTime = 1000;
        return message;
    }

    /** Opens the chat and long-presses its one message, then picks Reply in the selection's menu. */
    private static NewConversationActivity replyTo(String party) throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, party, null);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ChatActivityBase chat = ReflectionHelpers.getField(screen, "delegate");
        RecyclerView list = chat.getConversationThreadFragment().getRecyclerView();
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getChildCount() < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        ChatSelectionTest.press(list, list.getChildAt(0), true);
        ChatSelectionController selection = ReflectionHelpers.getField(chat, "actionMode");
        selection.getActionMode().getMenu().performIdentifierAction(R.id.action_reply, 0);
        shadowOf(Looper.getMainLooper()).idle();

        return screen;
    }
}
