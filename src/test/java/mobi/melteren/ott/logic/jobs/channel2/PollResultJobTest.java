package mobi.melteren.ott.logic.jobs.channel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder;
import mobi.melteren.ott.logic.jobs.channel.ServerFailure;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** PollResultJob through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PollResultJobTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(PollResultHolder event) {
        events.add(event);
    }

    public void onEvent(ServerFailure event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        // a device has an ANDROID_ID (the User-Agent carries its hash); Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void addedJobRunsAndPostsThePollResult() throws Exception {
        server.addPoll("p1", "Lunch?", Arrays.asList("yes", "no"));
        MyApplication.getInstance().addJob(new PollResultJob("p1"));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof PollResultHolder);
        assertEquals("Lunch?", ((PollResultHolder) event).getPollResult().getmQuestionTitle());
    }

    @Test
    public void serverErrorIsPostedOnceAndTheJobIsCancelled() throws Exception {
        MyApplication.getInstance().addJob(new PollResultJob("missing"));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof ServerFailure);
        assertTrue(((ServerFailure) event).getCause() instanceof WebserviceException);
        // cancelled, not run again: no second failure
        assertEquals(null, events.poll(2, TimeUnit.SECONDS));
    }
}
