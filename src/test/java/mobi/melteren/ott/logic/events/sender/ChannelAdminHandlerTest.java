package mobi.melteren.ott.logic.events.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.base.ArchiveRetrieveMode;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ServerClock;
import mobi.melteren.ott.logic.jobs.channel.GroupArchiveRequest;
import mobi.melteren.ott.logic.jobs.channel2.ChannelWindowArchiveJob;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A channel owner's post, against the stand-in backend, read back through the channel's archive. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdminHandlerTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(GroupArchiveRequest event) {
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
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice")
                .putString("mobi.melteren.ott.model.pref.KEY_USER_ID", "alice").commit();
        server.addChannel("alice", "news", "News");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void ownersPostIsInTheChannelArchive() throws Exception {
        ChannelAdminHandler.getInstance().sendText("news", "hello channel", "c-1", null, ServerClock.getServerTimeMillis(), null, null, null, null);

        MyApplication.getInstance().addJob(new ChannelWindowArchiveJob("news", null, ArchiveRetrieveMode.DEFAULT));

        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof GroupArchiveRequest);
        ConversationEntity stored = ConversationRepository.getConversation("c-1").conversation;
        assertEquals("hello channel", stored.event);
        assertEquals("news", stored.party);
    }
}
