package mobi.melteren.ott.logic.jobs.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogItem;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;

/** A kept draft is read back by the chat screen's names, and goes once it is sent. */
@RunWith(RobolectricTestRunner.class)
public class PendingMessageJobTest {

    @Test
    public void theKeptDraftIsReadBackAndThenDropped() {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        DialogRepo.getInstance();
        DialogRepo.saveDialog(dialog);
        new SaveDraftJob("see you", "bob", ChatType.SINGLE, "m-3").onRun();

        DialogItem item = DialogRepo.getDialog("bob");
        assertEquals("see you", item.getMetadata().getDraftText());
        assertEquals("m-3", item.getMetadata().getSenderLabel());

        new PendingMessageJob(ChatType.SINGLE, "bob").onRun();
        assertNull(DialogRepo.getDialog("bob").getMetadata());
    }
}
