package mobi.melteren.ott.logic.jobs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DialogMarkReadJob through the application's job queue. */
@RunWith(RobolectricTestRunner.class)
public class DialogMarkReadJobTest {

    private static void store(String messageId, DirectionType direction, EventState state) {
        ConversationEntity message = new ConversationEntity();
        message.messageId = messageId;
        message.eventType = EventType.TEXT;
        message.event = "hi";
        message.directionType = direction;
        message.eventState = state;
        message.party = "bob";
        message.groupType = ChatType.SINGLE;
        ConversationRepository.saveConversation(message);
    }

    private static Dialog2 runFor(String messageId) throws InterruptedException {
        int badge = DialogRepo.getDialog("bob").dialogVo.badge;
        MyApplication.getInstance().addJob(new DialogMarkReadJob("bob", messageId));
        for (int i = 0; i < 100 && DialogRepo.getDialog("bob").dialogVo.badge == badge; i++) {
            Thread.sleep(50);
        }
        return DialogRepo.getDialog("bob").dialogVo;
    }

    /** A read message becomes the dialog's mark; one still being sent never does. */
    @Test
    public void messageStillSendingIsNotTakenAsTheMark() throws Exception {
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").build());
        store("in-1", DirectionType.IN, EventState.READ);
        store("out-1", DirectionType.OUT, EventState.SENDING);

        Dialog2 dialog = runFor("in-1");
        assertEquals("in-1", dialog.invitation);
        assertEquals(1, dialog.badge);

        assertNull(runFor("out-1").invitation);
    }
}
