package mobi.melteren.ott.view.settings.mainsettings.profileinfo;

import static mobi.melteren.ott.view.main.NewGroupTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.profile.avatar.upload.AvatarUploadJobTest;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The own profile the drawer's header opens: an avatar, then a name saved there both stand at the server and on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AvatarUploadJobTest.PreviewlessImageView.class)
public class ProfileInfoSettingsActivityTest {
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
        AppPrefSetting.getInstance().markRegistrationComplete();
        AppPrefSetting.getInstance().setAccountName("Alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void avatarThenNameSavedOnTheOwnProfileBothStand() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ProfileInfoSettingsActivity profile = openFromDrawer(main);
        profile.findViewById(R.id.avatar_imageView).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        save(profile);
        waitUntil(() -> server.avatarOf("alice") != null && ChatRepository.dao.getUser("alice") != null);
        String avatar = server.avatarOf("alice");

        profile = openFromDrawer(main);
        // only the last name changes
        ((EditText) profile.findViewById(R.id.full_name_editText)).setText("Alice Rahimi");
        save(profile);
        waitUntil(() -> "Alice Rahimi".equals(server.nicknameOf("alice")) && "Rahimi".equals(ChatRepository.dao.getUser("alice").region));

        assertEquals(avatar, server.avatarOf("alice"));
        UserProfile me = ChatRepository.dao.getUser("alice");
        // the profile row's avatar url column
        assertEquals(avatar, me.nickname);
        TextView header = main.findViewById(R.id.accountName_textView);
        waitUntil(() -> "Alice Rahimi".equals(header.getText().toString()));
        assertTrue(avatar.startsWith(server.baseUrl() + "files/"));
    }

    /** The drawer header's picture: the own profile it opens. */
    private static ProfileInfoSettingsActivity openFromDrawer(MainActivity main) {
        main.findViewById(R.id.nav_drawer_account_background).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileInfoSettingsActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileInfoSettingsActivity.class, opened).setup().get();
    }

    /** Back, and Save on the dialog it asks; the screen closes once the profile is saved. */
    private static void save(ProfileInfoSettingsActivity profile) {
        profile.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(profile::isFinishing);
    }
}
