package mobi.melteren.ott.logic.jobs.conversation.delete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

/** Deleting a chat removes its messages and dialog and closes its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeleteDialogJobTest {
    private final ArrayList<ConversationCloseEvent> closed = new ArrayList<>();

    public void onEvent(ConversationCloseEvent event) {
        closed.add(event);
    }

    @Test
    public void theChatsMessagesAndDialogGoAndItsScreenCloses() {
        ConversationEntity message = new ConversationEntity();
        message.messageId = "m-1";
        message.eventType = EventType.TEXT;
        message.event = "hello";
        message.directionType = DirectionType.IN;
        message.eventState = EventState.SEEN;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(message);
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").build());
        EventBus.getDefault().register(this);

        new DeleteDialogJob("bob").onRun();
        EventBus.getDefault().unregister(this);

        assertNull(ConversationRepository.getConversation("m-1"));
        assertFalse(DialogRepo.exists("bob"));
        assertEquals("bob", closed.get(0).conversationId);
    }
}
