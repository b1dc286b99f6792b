package mobi.melteren.ott.logic.jobs.dialog.messages;

import static org.junit.Assert.assertEquals;

import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting chosen messages of a chat from the message actions, through the application's job queue. */
@RunWith(RobolectricTestRunner.class)
public class SendMessagesJobTest {

    private static void save(String messageId) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.messageId = messageId;
        conversation.eventType = EventType.TEXT;
        conversation.event = "hello";
        conversation.directionType = DirectionType.IN;
        conversation.eventState = EventState.READ;
        conversation.party = "dave";
        conversation.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(conversation);
    }

    private static EventState stateOf(String messageId) {
        return ConversationRepository.getConversation(messageId).conversation.eventState;
    }

    @Test
    public void onlyTheChosenMessagesAreDeleted() throws Exception {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("dave");
        DialogRepo.getInstance();
        DialogRepo.saveDialog(dialog);
        save("del-1");
        save("del-2");
        save("del-3");

        JobDispatcher.addJob(new SendMessagesJob("dave", new String[]{"del-1", "del-2"}, ChatType.SINGLE, false));

        long deadline = System.currentTimeMillis() + 10000;
        while (stateOf("del-2") != EventState.DELETED && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(EventState.DELETED, stateOf("del-1"));
        assertEquals(EventState.DELETED, stateOf("del-2"));
        assertEquals(EventState.READ, stateOf("del-3"));
    }
}
