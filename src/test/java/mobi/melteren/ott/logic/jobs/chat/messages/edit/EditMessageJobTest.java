package mobi.melteren.ott.logic.jobs.chat.messages.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/** An edited message keeps its row with the new text and an edit time. */
@RunWith(RobolectricTestRunner.class)
public class EditMessageJobTest {

    @Test
    public void theStoredMessageTakesTheNewText() {
        ConversationEntity message = new ConversationEntity();
        message.messageId = "m-1";
        message.eventType = EventType.TEXT;
        message.event = "helo";
        message.directionType = DirectionType.OUT;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.getInstance();
        ConversationRepository.saveConversation(message);

        new EditMessageJob("m-1", "hello").onRun();

        ConversationItem edited = ConversationRepository.getConversation("m-1");
        assertEquals("hello", edited.conversation.event);
        assertTrue(edited.conversation.editTime > 0);
    }
}
