package mobi.melteren.ott.provider.conversations;

import static org.junit.Assert.assertEquals;

import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ConversationRepository over the database MyApplication opens. */
@RunWith(RobolectricTestRunner.class)
public class ConversationRepositoryTest {

    /** A send job marks its row PENDING after the send; a receipt that came first keeps it SEEN. */
    @Test
    public void seenMessageKeepsItsStateWhenALaterStateIsSet() {
        ConversationEntity conversation = new ConversationEntity();
        conversation.messageId = "m-1";
        conversation.eventType = EventType.TEXT;
        conversation.event = "hello";
        conversation.directionType = DirectionType.OUT;
        conversation.eventState = EventState.SENDING;
        conversation.party = "bob";
        conversation.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(conversation);

        ConversationRepository.setStatus("m-1", EventState.SEEN);
        ConversationRepository.setStatus("m-1", EventState.PENDING);

        assertEquals(EventState.SEEN, ConversationRepository.getConversation("m-1").conversation.eventState);
    }
}
