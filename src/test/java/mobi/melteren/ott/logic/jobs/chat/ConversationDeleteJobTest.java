package mobi.melteren.ott.logic.jobs.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/** Deleting a 1:1 chat's history marks the messages received from the other side deleted; the user's own stay. */
@RunWith(RobolectricTestRunner.class)
public class ConversationDeleteJobTest {

    private static void save(String id, DirectionType direction, long time) {
        ConversationEntity message = new ConversationEntity();
        message.messageId = id;
        message.eventType = EventType.TEXT;
        message.event = id;
        message.sendTime = time;
        message.directionType = direction;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(message);
    }

    @Test
    public void receivedMessagesAreDeletedOwnOnesStay() throws Exception {
        ConversationRepository.getInstance();
        save("in-1", DirectionType.IN, 1000);
        save("out-1", DirectionType.OUT, 2000);
        DialogRepo.getInstance();
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").build());

        new ConversationDeleteJob("bob", ChatType.SINGLE).onRun();

        assertEquals(EventState.DELETED, ConversationRepository.getConversation("in-1").getStatus());
        assertEquals(EventState.SEEN, ConversationRepository.getConversation("out-1").getStatus());
    }
}
