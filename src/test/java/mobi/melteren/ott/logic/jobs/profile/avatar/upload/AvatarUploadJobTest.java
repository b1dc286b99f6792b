package mobi.melteren.ott.logic.jobs.profile.avatar.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.profile.AvatarListEvent;
import mobi.melteren.ott.logic.jobs.profile.ProfileImageListJob;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.AvatarUpdatedEvent;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.RequestFailedException;
import mobi.melteren.ott.logic.jobs.profile.avatar.errors.ThrowableJobException;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.registeration.profileinfo.FirstProfileInfoActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The avatar chosen on the first profile screen, uploaded by AvatarUploadJob to the stand-in backend's file store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AvatarUploadJobTest.PreviewlessImageView.class)
public class AvatarUploadJobTest {
    /** The host has no image decoder for a picked file (Robolectric's legacy graphics): the screen's preview shows nothing. */
    @Implements(ImageView.class)
    public static class PreviewlessImageView extends ShadowView {
        @Implementation
        protected void setImageURI(Uri uri) {
        }
    }

    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public void onEvent(AvatarUpdatedEvent event) {
        events.add(event);
    }

    public void onEvent(AvatarListEvent event) {
        events.add(event);
    }

    public void onEvent(RequestFailedException event) {
        events.add(event);
    }

    public void onEvent(ThrowableJobException event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void chosenAvatarReachesTheStandInAndTheProfileKeepsItsUrl() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // the first profile screen: a name, a picture chosen, done
        FirstProfileInfoActivity screen = Robolectric.buildActivity(FirstProfileInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.full_name_editText)).setText("Alice Smith");
        screen.findViewById(R.id.avatar_imageView).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        screen.findViewById(R.id.done_button).performClick();

        Object event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof AvatarUpdatedEvent);
        // the server keeps the name with the avatar
        assertEquals("Alice Smith", server.nicknameOf("alice"));

        // the profile row keeps the uploaded picture's url, and the stand-in serves that picture
        UserProfile me = ChatRepository.dao.getUser("alice");
        assertEquals("Alice", me.name);
        assertTrue(me.nickname, me.nickname.startsWith(server.baseUrl() + "files/"));
        try (InputStream in = new URL(me.nickname).openStream()) {
            // the picture as chosen, copied into the app's storage and uploaded from there
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }

        // the server's profile has it as the current avatar
        MyApplication.getInstance().addJob(new ProfileImageListJob("alice"));
        event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof AvatarListEvent);
        assertEquals(me.nickname, ((AvatarListEvent) event).getAvatars().get(0).getThumbnailURL());
    }
}
