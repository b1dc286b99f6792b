package mobi.melteren.ott.view.settings.mainsettings.profileinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The profile screen of the settings saves an edited name on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileInfoSettingsActivityTest {
    private MessengerWebserviceStandIn server;
    private ActivityController<ProfileInfoSettingsActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().setAccountName("Alice");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void editedNameIsSavedOnTheServerWhenLeaving() throws InterruptedException {
        controller = Robolectric.buildActivity(ProfileInfoSettingsActivity.class).setup();
        ProfileInfoSettingsActivity activity = controller.get();
        EditText name = activity.findViewById(R.id.full_name_editText);
        assertEquals("Alice", name.getText().toString());

        name.setText("Alice Rahimi");
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        long end = System.currentTimeMillis() + 15000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals("Alice Rahimi", server.nicknameOf("alice"));
        assertEquals("Alice Rahimi", AppPrefSetting.getInstance().getAccountName());
    }
}
