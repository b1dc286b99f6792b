package mobi.melteren.ott.logic.jobs.groupsync.members.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.groupsync.LoadGroupMembersJob;
import mobi.melteren.ott.logic.jobs.sync.worker.model.SyncBatch;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.provider.members.MessageItem;
import mobi.melteren.ott.provider.members.MessageRepository;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A group profile's members come from the server into the member rows; the add-member button posts their ids. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoRequestJobTest {
    private MessengerWebserviceStandIn server;
    private final List<SyncBatch> batches = new ArrayList<>();

    public void onEvent(SyncBatch batch) {
        batches.add(batch);
    }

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
        server.addUser("bob", "989121111111");
        GroupServiceFacade.createPrivateChat("g1", "Team", null, null, null, Collections.singletonList(new AddMemberModel("bob", Role.MEMBER)));
    }

    @After
    public void tearDown() {
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void membersAreStoredWithTheirRolesAndPostedForTheAddMemberPicker() throws Throwable {
        new GroupInfoRequestJob("g1").onRun();

        List<String> ids = new ArrayList<>();
        for (MessageItem member : MessageRepository.getMessageItems("g1")) {
            ids.add(member.getConversationId());
            if (member.getConversationId().equals("bob")) {
                assertEquals(GroupRole.MEMBER, member.getStatus());
            }
        }
        Collections.sort(ids);
        assertEquals(java.util.Arrays.asList("alice", "bob"), ids);

        EventBus.getDefault().register(this);
        new LoadGroupMembersJob("g1").onRun();
        assertEquals(1, batches.size());
        Collections.sort(batches.get(0).entries);
        assertEquals(ids, batches.get(0).entries);
    }
}
