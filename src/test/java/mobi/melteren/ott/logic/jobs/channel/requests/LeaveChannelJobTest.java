package mobi.melteren.ott.logic.jobs.channel.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerErrorCode;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeaveErrorEvent;
import mobi.melteren.ott.logic.jobs.channel.events.ChannelLeftEvent;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Leaving a channel through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LeaveChannelJobTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(ChannelLeftEvent event) {
        events.add(event);
    }

    public void onEvent(ChannelLeaveErrorEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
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
    public void leavingRemovesTheUserFromTheChannelAndPostsChannelLeft() throws Exception {
        server.addChannel("alice", "news", "News");

        MyApplication.getInstance().addJob(new LeaveChannelJob("news"));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof ChannelLeftEvent);
        assertEquals("news", ((ChannelLeftEvent) event).getChannelId());
        assertFalse(server.membersOf("news").contains("alice"));
    }

    @Test
    public void aRefusedLeaveIsPostedWithTheServersError() throws Exception {
        MyApplication.getInstance().addJob(new LeaveChannelJob("missing"));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof ChannelLeaveErrorEvent);
        assertEquals(ServerErrorCode.ITEM_NOT_FOUND, ((ChannelLeaveErrorEvent) event).getErrorCode());
    }
}
