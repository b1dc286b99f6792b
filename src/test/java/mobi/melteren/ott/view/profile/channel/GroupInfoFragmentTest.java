package mobi.melteren.ott.view.profile.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.webservice.GroupServiceFacade;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.profile.ProfileActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A group's profile lists the group's members as the server has them. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoFragmentTest {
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
        server.addUser("bob", "989121111111");
        GroupServiceFacade.createPrivateChat("g1", "Team", null, null, null, Collections.singletonList(new AddMemberModel("bob", Role.MEMBER)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void groupProfileListsTheServersMembers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("KEY_CONVERSATION_ID", "g1")
                .putExtra("KEY_GROUP_TYPE", ChatType.GROUP);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        RecyclerView members = activity.findViewById(R.id.recycler_view_group_member);
        waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);

        members.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        members.layout(0, 0, 480, 1600);
        assertEquals(2, members.getChildCount());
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
