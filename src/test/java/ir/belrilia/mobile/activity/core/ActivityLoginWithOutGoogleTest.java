package ir.belrilia.mobile.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ir.belrilia.mobile.AppResources;
import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** PIN login: the right PIN logs the user in and opens the home, a wrong one leaves him a guest. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginWithOutGoogleTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.systemPins.put("7", "4321");
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theRightPinLogsIn() throws Exception {
        ActivityLoginWithOutGoogle login = loginWith("4321");
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityHomeMain.class.getName(), home.getComponent().getClassName());
        assertTrue(AppHelper.isUserLoggedIn());
    }

    @Test
    public void aWrongPinIsRefused() throws Exception {
        ActivityLoginWithOutGoogle login = loginWith("1111");
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("validate-access")));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AppHelper.isUserLoggedIn());
        waitFor(() -> login.getString(R.string.incorrect_pass_or_user).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyPinIsToldToTheUser() throws Exception {
        ActivityLoginWithOutGoogle login = loginWith("");
        assertEquals(login.getString(AppResources.Strings.filed_is_empty_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private ActivityLoginWithOutGoogle loginWith(String pin) throws Exception {
        // the messenger opens the module through HomeLauncher (guest session), then the user asks to log in
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.startLogin(messenger);
        Intent open = shadowOf(messenger).getNextStartedActivity();
        ActivityLoginWithOutGoogle login = Robolectric.buildActivity(ActivityLoginWithOutGoogle.class, open).setup().get();
        login.emailField.setText("09121234567");
        login.passwordField.setText(pin);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
