package mobi.melteren.ott.logic.jobs.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

/** The profile's "clear history" through the application's job queue. */
@RunWith(RobolectricTestRunner.class)
public class ClearHistoryJobTest {

    private static void save(String messageId, String party) {
        ConversationEntity conversation = new ConversationEntity();
        conversation.messageId = messageId;
        conversation.eventType = EventType.TEXT;
        conversation.event = "hello";
        conversation.directionType = DirectionType.IN;
        conversation.eventState = EventState.READ;
        conversation.party = party;
        conversation.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(conversation);
    }

    /** Bob's messages go, his dialog stays; carol's messages are untouched. */
    @Test
    public void clearsOnlyThatConversationsMessagesAndKeepsTheDialog() throws Exception {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        DialogRepo.getInstance();
        DialogRepo.saveDialog(dialog);
        save("m-1", "bob");
        save("m-2", "bob");
        save("m-3", "carol");

        JobDispatcher.addJob(new ClearHistoryJob("bob"));

        long deadline = System.currentTimeMillis() + 10000;
        while (ConversationRepository.getConversation("m-2") != null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertNull(ConversationRepository.getConversation("m-1"));
        assertNull(ConversationRepository.getConversation("m-2"));
        assertNotNull(ConversationRepository.getConversation("m-3"));
        assertNotNull(DialogRepo.getDialog("bob"));
    }
}
