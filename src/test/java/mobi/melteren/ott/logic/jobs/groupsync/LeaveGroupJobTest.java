package mobi.melteren.ott.logic.jobs.groupsync;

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

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel.NetworkFailure;
import mobi.melteren.ott.logic.jobs.channel.ServerFailure;
import mobi.melteren.ott.logic.jobs.conversation.event.ConversationCloseEvent;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Leaving a group through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LeaveGroupJobTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(ConversationCloseEvent event) {
        events.add(event);
    }

    public void onEvent(ServerFailure event) {
        events.add(event);
    }

    public void onEvent(NetworkFailure event) {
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
        server.addUser("bob", "989120000002");
        new PrivateChatCreateSender("alice", "g1", "Friends", null, null, null,
                Collections.singletonList(new AddMemberModel("bob", Role.MEMBER))).sendPrivateChatCreate(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private void signInAs(String userName, String token) {
        WebservicePreferences.preferences.edit().putString("Token", token).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", userName).commit();
    }

    @Test
    public void aMemberLeavesAndWithDeleteTheGroupGoesFromTheDevice() throws Exception {
        signInAs("bob", server.addUser("bob", "989120000002"));
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.GROUP).withKey("g1").build());

        MyApplication.getInstance().addJob(new LeaveGroupJob("g1", true));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof ConversationCloseEvent);
        assertEquals("g1", ((ConversationCloseEvent) event).conversationId);
        assertFalse(server.membersOf("g1").contains("bob"));
        assertFalse(DialogRepo.exists("g1"));
    }

    @Test
    public void aRefusedLeaveIsPostedAsAServerFailure() throws Exception {
        signInAs("alice", server.addUser("alice", "989120000001"));

        MyApplication.getInstance().addJob(new LeaveGroupJob("missing", false));

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof ServerFailure);
    }
}
