package mobi.melteren.ott.logic.jobs.group.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.provider.Settings;

import java.util.HashMap;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.JobDispatcher;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.conversations.ConversationItem;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A channel's archive fetched through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ChannelChatArchiveJobTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void post(String messageId, String text) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("MAJOR_TYPE", "CHANNEL_CHAT");
        params.put("MINOR_TYPE", "TEXT");
        GroupServiceFacade.sendChannelMessage("news", messageId, text, params);
    }

    @Test
    public void theChannelsPostsAreStored() throws Exception {
        server.addChannel("alice", "news", "News");
        post("post-1", "first post");
        post("post-2", "second post");

        JobDispatcher.addJob(new ChannelChatArchiveJob("news", 100));

        long deadline = System.currentTimeMillis() + 20000;
        while (ConversationRepository.getConversation("post-2") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        ConversationItem first = ConversationRepository.getConversation("post-1");
        assertNotNull(first);
        assertEquals("news", first.conversation.party);
        assertEquals("second post", ConversationRepository.getConversation("post-2").conversation.event);
    }
}
