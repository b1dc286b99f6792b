package mobi.melteren.ott.logic.jobs.channel2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel.DetailedFailure;
import mobi.melteren.ott.provider.conversations.ConversationEntity;
import mobi.melteren.ott.provider.conversations.ConversationRepository;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.provider.enums.DirectionType;
import mobi.melteren.ott.provider.enums.EventState;
import mobi.melteren.ott.provider.enums.EventType;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.VisitRepo;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Likes through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class SendLikeJobTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(DetailedFailure event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** A like that can't be sent counts at once, is kept, and goes out with the next SendLikesJob. */
    @Test
    public void likeThatFailsIsKeptAndSentLater() throws Exception {
        ConversationEntity post = new ConversationEntity();
        post.messageId = "p-1";
        post.eventType = EventType.TEXT;
        post.event = "news";
        post.directionType = DirectionType.IN;
        post.eventState = EventState.READ;
        post.party = "news";
        post.groupType = ChatType.CHANNEL;
        post.likes = 4;
        ConversationRepository.saveConversation(post);
        // a backend that has gone away
        MessengerWebserviceStandIn down = new MessengerWebserviceStandIn(0);
        down.start();
        down.stop();
        WebservicePreferences.preferences.edit().putString("BaseUrl", down.baseUrl()).commit();

        MyApplication.getInstance().addJob(new SendLikeJob("p-1", 4, true));

        assertTrue(events.poll(20, TimeUnit.SECONDS) instanceof DetailedFailure);
        ConversationEntity liked = ConversationRepository.getConversation("p-1").conversation;
        assertEquals(5, liked.likes);
        assertTrue(liked.myLike);
        // the failure is posted just before the like is kept
        for (int i = 0; i < 50 && VisitRepo.dao.getByType(VisitType.LIKE).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, VisitRepo.dao.getByType(VisitType.LIKE).size());

        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        MyApplication.getInstance().addJob(new SendLikesJob());
        for (int i = 0; i < 100 && !VisitRepo.dao.getByType(VisitType.LIKE).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, VisitRepo.dao.getByType(VisitType.LIKE).size());
    }
}
