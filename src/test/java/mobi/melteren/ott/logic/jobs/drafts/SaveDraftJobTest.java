package mobi.melteren.ott.logic.jobs.drafts;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.ChatType;

/** The unsent text of a channel kept as its dialog's draft, through the application's job queue. */
@RunWith(RobolectricTestRunner.class)
public class SaveDraftJobTest {

    @Test
    public void theDraftAndTheMessageItRepliesToAreKeptOnTheDialog() throws Exception {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("news");
        DialogRepo.getInstance();
        DialogRepo.saveDialog(dialog);

        JobDispatcher.addJob(new SaveDraftJob("half a thought", "news", ChatType.CHANNEL, "m-7"));

        long deadline = System.currentTimeMillis() + 10000;
        while (DialogRepo.getDialog("news").dialogVo.note == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        JSONObject draft = new JSONObject(DialogRepo.getDialog("news").dialogVo.note);
        assertEquals("half a thought", draft.getString("draftText"));
        assertEquals("m-7", draft.getString("senderLabel"));
    }
}
