package ir.belrilia.mobile.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.TvServer;

/** The module started after MyApplication ran ShimaApplication.init, against the TV backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addChannel("1", "News", true);
        server.addChannel("2", "Sport", true);
        server.addChannel("3", "Radio", false);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashOpensTheHomeWithTheRowsOfTheHomeStructure() throws Exception {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityHomeMain.class.getName(), next.getComponent().getClassName());

        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class, next).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void afterTheSessionCheckTheLiveRowHoldsOnlyChannelsWithAStream() throws Exception {
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        assertEquals(TvServer.REGION, ShimaApplication.getPreference("APP_USER_REGION_ID"));

        Robolectric.buildActivity(ActivityHomeMain.class).setup();
        waitFor(() -> ShimaApplication.vodList.size() == 2);

        assertEquals(new ArrayList<>(Arrays.asList("1", "2")), new ArrayList<>(ShimaApplication.vodById.keySet()));
        assertTrue(server.requests.toString(), server.requests.contains("GET /restapi/rest/43/channels"));
        assertTrue("the REST calls are signed with the device's token", server.signedRequests > 0);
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
