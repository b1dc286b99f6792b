package mobi.melteren.ott.view.newdesign.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The launcher of a registered user checks the app's version with the server at start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MessengerWebserviceStandIn server;
    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        // a device has an id; the user agent the app sends carries its hash
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void registerAs(String token) {
        WebservicePreferences.preferences.edit().putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        return controller.get();
    }

    @Test
    public void serverRefusingThisVersionShowsTheForceUpdateScreen() {
        registerAs(server.addUser("alice", "989120000001"));
        server.setMinimumVersion("2.0");

        MainActivity main = start();
        waitUntil(() -> main.findViewById(R.id.start_force_update_textView) != null);
        assertTrue(AppPrefSetting.getInstance().isForceUpdate());

        main.findViewById(R.id.start_force_update_textView).performClick();
        Intent download = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(app.getString(R.string.download_app_link), download.getDataString());
    }

    @Test
    public void refusedSessionShowsNotAuthorizedAndRegistersAgain() {
        server.addUser("alice", "989120000001");
        registerAs("a token the server never gave");

        MainActivity main = start();
        waitUntil(() -> main.findViewById(R.id.inactive_textView) != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.close_application_textView).getVisibility());

        main.findViewById(R.id.inactive_textView).performClick();
        assertFalse(AppPrefSetting.getInstance().isRegistered());
        assertEquals(IntroductionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOnTheServerShowsTheDrawersUpdateBadge() throws InterruptedException {
        registerAs(server.addUser("alice", "989120000001"));
        server.setLatestVersion("1.1", "faster chats");

        // the version check's answer comes after the page is built, before it takes events
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).create();
        MainActivity main = controller.get();
        long end = System.currentTimeMillis() + 15000;
        while (!AppPrefSetting.getInstance().shouldShowUpdateBadge() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        controller.start().postCreate(null).resume().visible();
        // the drawer's update badge shows on the open page
        assertEquals(View.VISIBLE, main.findViewById(R.id.update_badge).getVisibility());
        assertFalse(AppPrefSetting.getInstance().isForceUpdate());
        assertEquals(null, main.findViewById(R.id.start_force_update_textView));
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
