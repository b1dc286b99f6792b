package mobi.melteren.ott.view.components.mediaviewer.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.webservice.UserServiceFacade;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** One's own profile photos page through in the viewer, and a photo removed there leaves the server's list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileImageViewerActivityTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        UserServiceFacade.setProfile(server.baseUrl() + "files/a.png", "Alice", "", "alice", "", false);
        UserServiceFacade.setProfile(server.baseUrl() + "files/b.png", "Alice", "", "alice", "", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownPhotosArePagedAndOneIsRemoved() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileImageViewerActivity.class)
                .putExtra("KEY_PEER_PARTY", AppPrefSetting.getInstance().getUserId());
        ProfileImageViewerActivity activity = Robolectric.buildActivity(ProfileImageViewerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals("1 / 2", activity.getToolbar().getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getAdapter().getCount());
        waitUntil(() -> {
            try {
                return UserServiceFacade.getProfileImageList(AppPrefSetting.getInstance().getUserId()).getAvatarsList().size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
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
