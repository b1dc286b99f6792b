package mobi.melteren.ott.logic.jobs.channel3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base.PollType;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel.EmptyEvent;
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure;
import mobi.melteren.ott.logic.jobs.channel.PollResultHolder;
import mobi.melteren.ott.logic.jobs.channel2.PollResultJob;
import mobi.melteren.ott.logic.jobs.channel3.event.PollCreatedEvent;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.view.conversation.bubble.helper.PollViewBinder;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A channel poll created through the job queue, voted on through its bubble and counted by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PollFlowTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(PollCreatedEvent event) {
        events.add(event);
    }

    public void onEvent(EmptyEvent event) {
        events.add(event);
    }

    public void onEvent(NetworkFailure event) {
        events.add(event.getCause());
    }

    public void onEvent(PollResultHolder event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        server.addChannel("alice", "ch1", "Lunch club");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void createdPollIsPostedVotedAndCounted() throws Exception {
        MyApplication.getInstance().addJob(new CreatePollJob("ch1", "Lunch?", PollType.checkbox, new ArrayList<>(Arrays.asList("Pizza", "Soup")), false));
        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof PollCreatedEvent);
        ConversationItem poll = null;
        for (int i = 0; i < 100 && (poll == null || poll.conversation.eventType != EventType.VOTE); i++) {
            Thread.sleep(100);
            poll = ConversationRepository.findLatest("ch1");
        }
        assertEquals(EventType.VOTE, poll.conversation.eventType);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout options = new LinearLayout(activity);
        Button submit = new Button(activity);
        PollViewBinder.bindPoll(activity, poll, options, submit, new Button(activity), new Button(activity), new TextView(activity), null, null);
        CheckBox soup = (CheckBox) options.getChildAt(1);
        soup.setPressed(true);
        soup.setChecked(true);
        submit.performClick();
        Object voted = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(voted), voted instanceof EmptyEvent);

        MyApplication.getInstance().addJob(new PollResultJob(new JSONObject(poll.conversation.event).getString("PollID")));
        Object result = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof PollResultHolder);
        assertEquals(1, ((PollResultHolder) result).getPollResult().getmTotalVotes());
        assertEquals(1, ((PollResultHolder) result).getPollResult().getmOptions().get(1).getmVotesCount());
    }
}
