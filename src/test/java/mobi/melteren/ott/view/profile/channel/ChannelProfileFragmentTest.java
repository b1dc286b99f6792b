package mobi.melteren.ott.view.profile.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channel2.ChannelInfoJob;
import mobi.melteren.ott.view.conversation.editchannelinfo.ManageFollowersActivity;
import mobi.melteren.ott.view.profile.ProfileActivity;
import mobi.melteren.ott.view.profile.ProfileActivityTest;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/**
 * A channel's profile, reached from the channel's chat title: leaving takes the user off the channel
 * on the server and closes the profile with result 1479; its admin manages the followers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelProfileFragmentTest {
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
        AppPrefSetting.getInstance().markRegistrationComplete();
        server.addChannel("alice", "c1", "News");
        for (String name : new String[]{"bob", "carol"}) {
            server.addUser(name, name.equals("bob") ? "989121111111" : "989122222222");
            server.addMember("c1", name);
        }
        new ChannelInfoJob("c1", (byte) 0).onRun();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void leavingClosesTheProfile() {
        ProfileActivity activity = ProfileActivityTest.openFromChatTitle("News");
        shadowOf(activity).clickMenuItem(R.id.action_leave_and_delete);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(1479, shadowOf(activity).getResultCode());
        assertFalse(server.membersOf("c1").contains("alice"));
    }

    @Test
    public void manageFollowersMakesOneAdminAndRemovesAnother() throws Exception {
        ProfileActivity profile = ProfileActivityTest.openFromChatTitle("News");
        TextView manage = profile.findViewById(R.id.text_view_delete_chat_history);
        waitUntil(() -> manage.getVisibility() == View.VISIBLE);
        manage.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(ManageFollowersActivity.class, intent).setup().get();
        ListView followers = screen.findViewById(R.id.followers_list_view);
        waitUntil(() -> followers.getCount() == 3);

        pick(followers, "bob", R.string.action_make_admin);
        waitUntil(() -> "ADMIN".equals(server.roleOf("c1", "bob")));
        // the list is loaded again after the change; the next pick waits for that load to show
        String bobAsAdmin = "bob (" + screen.getString(R.string.group_admin) + ")";
        waitUntil(() -> IntStream.range(0, followers.getCount()).anyMatch(i -> bobAsAdmin.equals(followers.getItemAtPosition(i))));
        pick(followers, "carol", R.string.action_remove_from_channel);
        waitUntil(() -> followers.getCount() == 2);
        assertEquals(Arrays.asList("alice", "bob"), server.membersOf("c1"));
    }

    /** Taps the follower's row and the action of this title in its dialog. */
    private static void pick(ListView followers, String name, int action) {
        followers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        followers.layout(0, 0, 480, 1600);
        for (int i = 0; i < followers.getChildCount(); i++) {
            if (((TextView) followers.getChildAt(i)).getText().toString().startsWith(name + " ")) {
                followers.performItemClick(followers.getChildAt(i), i, followers.getItemIdAtPosition(i));
            }
        }
        ListView actions = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < actions.getCount(); i++) {
            if (actions.getAdapter().getItem(i).toString().equals(actions.getContext().getString(action))) {
                actions.performItemClick(null, i, i);
            }
        }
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
