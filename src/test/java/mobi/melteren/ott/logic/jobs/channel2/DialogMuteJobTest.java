package mobi.melteren.ott.logic.jobs.channel2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.jobs.channel.RefreshEvent;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Muting a conversation (the profile's notification switch) through the application's job queue. */
@RunWith(RobolectricTestRunner.class)
public class DialogMuteJobTest {
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(RefreshEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void mutedDialogIsStoredThenRefreshIsPosted() throws Exception {
        Dialog2 dialog = new Dialog2();
        dialog.setKey("bob");
        DialogRepo.getInstance();
        DialogRepo.saveDialog(dialog);

        JobDispatcher.addJob(new DialogMuteJob("bob", true));

        assertNotNull(events.poll(10, TimeUnit.SECONDS));
        assertTrue(DialogRepo.isDialogMuted("bob"));
    }
}
