package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.nashr.ActivityHomeMain;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ContentInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** A movie's detail plays its stream full screen; a guest gets one full movie, the second sends him to login. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailVODBeenProductTest {
    private TvServer server;
    private ContentInfo movie;
    private ContentInfo second;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        Gson gson = new Gson();
        movie = gson.fromJson(gson.toJson(server.addVod("m1", "i1", "First")), ContentInfo.class);
        second = gson.fromJson(gson.toJson(server.addVod("m2", "i2", "Second")), ContentInfo.class);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aGuestPlaysOneMovieAndIsSentToLoginForTheSecond() throws Exception {
        // the messenger opens the module through HomeLauncher, which starts the guest session
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        // started activities are one queue for the whole app: take the module's home off it first
        assertEquals(ActivityHomeMain.class.getName(), shadowOf(messenger).getNextStartedActivity().getComponent().getClassName());
        ActivityDetailVODBeenProduct detail = open(movie);
        detail.findViewById(R.id.playVideoButton).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityExoPlayerFullScreen.class.getName(), player.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/vod/m1/index.m3u8", player.getDataString());
        Robolectric.buildActivity(ActivityExoPlayerFullScreen.class, player).setup().get().finish();

        ActivityDetailVODBeenProduct next = open(second);
        next.findViewById(R.id.playVideoButton).performClick();
        Intent login = shadowOf(next).getNextStartedActivity();
        assertEquals(ActivityLoginWithOutGoogle.class.getName(), login.getComponent().getClassName());
    }

    private static ActivityDetailVODBeenProduct open(ContentInfo content) {
        Intent intent = new Intent(ShimaApplication.context(), ActivityDetailVODBeenProduct.class);
        intent.putExtra("BUNDLE_OBJECT", content);
        intent.putExtra("BUNDLE_TOOLBAR_TITLE", content.title);
        return Robolectric.buildActivity(ActivityDetailVODBeenProduct.class, intent).setup().get();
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
