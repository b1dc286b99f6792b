package mobi.melteren.ott.view.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.ChangeMemberAccessJob;
import mobi.melteren.ott.logic.jobs.groupsync.members.jobs.RemoveMemberJob;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A group made on the new group screen with two contacts, one of them removed afterwards; a member's role changed. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        for (String name : Arrays.asList("bob", "carol")) {
            server.addUser(name, name.equals("bob") ? "989121111111" : "989122222222");
            UserProfile contact = new UserProfile.UserProfileBuilder().setUserId(name).setName(name)
                    .setBlocked(true).setOnline(true).setVerified(true).build();
            ChatRepository.dao.insertUser(contact);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupIsCreatedWithTwoMembersAndOneRemoved() {
        NewGroupActivity activity = Robolectric.buildActivity(NewGroupActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.selection_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).findViewById(R.id.checkBox).performClick();
        }
        ((EditText) activity.findViewById(R.id.selection_text_edit)).setText("Lunch");
        activity.findViewById(R.id.selection_done_button).performClick();
        waitUntil(activity::isFinishing);

        String groupId = server.groupIdNamed("Lunch");
        assertEquals(Arrays.asList("alice", "bob", "carol"), sorted(server.membersOf(groupId)));
        // the new group is stored as a dialog of the chat list
        waitUntil(() -> DialogRepo.exists(groupId));

        MyApplication.getInstance().addJob(new RemoveMemberJob(groupId, Collections.singletonList("bob"), Collections.singletonList(GroupRole.NONE)));
        waitUntil(() -> server.membersOf(groupId).size() == 2);
        assertEquals(Arrays.asList("alice", "carol"), sorted(server.membersOf(groupId)));
    }

    @Test
    public void memberIsMadeAdmin() throws Exception {
        GroupServiceFacade.createPrivateChat("g1", "Team", null, null, null, Collections.singletonList(new AddMemberModel("bob", Role.MEMBER)));

        MyApplication.getInstance().addJob(new ChangeMemberAccessJob("g1", new String[]{"bob"}, new GroupRole[]{GroupRole.MEMBER}, new GroupRole[]{GroupRole.ADMIN}));
        waitUntil(() -> "ADMIN".equals(server.roleOf("g1", "bob")));
    }

    private static List<String> sorted(List<String> names) {
        Collections.sort(names);
        return names;
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
