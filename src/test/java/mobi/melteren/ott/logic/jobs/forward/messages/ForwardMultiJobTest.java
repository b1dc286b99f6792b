package mobi.melteren.ott.logic.jobs.forward.messages;

import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_chatcomponent.ServerConfig;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channelsearch.event.ForwardException;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored messages forwarded by alice from the message actions, against prosody. */
@RunWith(RobolectricTestRunner.class)
public class ForwardMultiJobTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    private final LinkedBlockingQueue<ForwardException> failures = new LinkedBlockingQueue<>();

    public void onEvent(ForwardException event) {
        failures.add(event);
    }

    private static void store(String messageId, EventType eventType, String event) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.messageId = messageId;
        conversation.eventType = eventType;
        conversation.event = event;
        conversation.directionType = DirectionType.IN;
        conversation.eventState = EventState.READ;
        conversation.party = "carol";
        conversation.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(conversation);
    }

    @Test
    public void aStoredTextReachesTheChosenChat() throws Exception {
        SmackManager.getConnection().connect(new ServerConfig("alice", "alice-secret", "forward-test", ChatServerRule.HOST, ChatServerRule.PORT,
                ServerConfig.ConnectionType.TCP, ChatServerRule.DOMAIN, ChatServerRule.DOMAIN, 30, ServerConfig.RoomType.MUC), RuntimeEnvironment.getApplication());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            store("fwd-1", EventType.TEXT, "forwarded from carol");

            JobDispatcher.addJob(new ForwardMultiJob(new String[]{"fwd-1"},
                    new ArrayList<>(Collections.singletonList(new ForwardTarget("bob", ChatType.SINGLE)))));

            assertNotNull(SendTextJobTest.next(inbox, "forwarded from carol"));
        } finally {
            bob.disconnect();
            SmackManager.getConnection().disconnect();
        }
    }

    @Test
    public void aPollIsNotForwarded() throws Exception {
        EventBus.getDefault().register(this);
        try {
            store("fwd-2", EventType.VOTE, "{}");

            JobDispatcher.addJob(new ForwardToCloudJob(new String[]{"fwd-2"}, "bob", ChatType.SINGLE));

            assertNotNull(failures.poll(10, TimeUnit.SECONDS));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
