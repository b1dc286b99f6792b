package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cyrenia.core.base.activity.ActivityVerifySms;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** Phone sign-up: a valid number is registered and the SMS code screen opens for it; an invalid one is not sent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRegisterWithPhoneTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNumberIsRegisteredAndTheCodeScreenOpens() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.startLogin(messenger);
        ActivityLoginWithOutGoogle login = Robolectric.buildActivity(ActivityLoginWithOutGoogle.class, shadowOf(messenger).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.txt_signup).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityRegisterWithPhone.class.getName(), open.getComponent().getClassName());

        ActivityRegisterWithPhone register = Robolectric.buildActivity(ActivityRegisterWithPhone.class, open).setup().get();
        register.phoneInput.setText("0912123");
        register.signupButton.performClick();
        assertTrue(server.pins.isEmpty());
        register.phoneInput.setText("09121234567");
        register.signupButton.performClick();
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent verify = shadowOf(register).getNextStartedActivity();
        assertEquals(ActivityVerifySms.class.getName(), verify.getComponent().getClassName());
        assertEquals("09121234567", verify.getStringExtra("BUNDLE_PHONE_NUMBER"));
        assertEquals(1, server.pins.size());
        ActivityVerifySms sms = Robolectric.buildActivity(ActivityVerifySms.class, verify).setup().get();
        assertEquals("09121234567", sms.phoneNumber);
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
