package ir.belrilia.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityDetailChannelTV;
import ir.belrilia.mobile.activity.core.ActivitySplash;
import ir.belrilia.mobile.api.AppBootstrap;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.fragment.dialog.ProgramTabsFragment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tv.TvServer;

/** A programme of the channel opened by the host (one channel, its title) is recorded and reminded. */
@RunWith(RobolectricTestRunner.class)
public class ProgramUtilsFragmentTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addChannel("1", "News", true);
        server.addProgramme("1", AppHelper.getDateOffsetTehran(0), "p1", "Morning news", System.currentTimeMillis(), 30);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aProgrammeOfTheOpenedChannelIsRecordedAndReminded() throws Exception {
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        AppHelper.saveUserProfile(new UserProfile());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityHomeMain.class)
                .putExtra("KEY_START_TYPE", "KEY_TYPE_SPECIFIC_CHANNEL")
                .putExtra("BUNDLE_CHANNEL_ID", "1")
                .putExtra(AppBootstrap.EXTRA_NAME, "News")
                .putExtra("STREAM", server.baseUrl() + "/live/1/index.m3u8");
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class, open).setup().get();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDetailChannelTV.class.getName(), player.getComponent().getClassName());

        ActivityDetailChannelTV channel = Robolectric.buildActivity(ActivityDetailChannelTV.class, player).setup().get();
        assertEquals("News", ((TextView) channel.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView epg = channel.findViewById(R.id.recyclerview_list);
        waitFor(() -> epg.getChildCount() == 1);
        epg.getChildAt(0).findViewById(R.id.root_epg).performClick();
        ShadowLooper.idleMainLooper();

        ProgramTabsFragment tabs = (ProgramTabsFragment) channel.getSupportFragmentManager().findFragmentByTag(ProgramTabsFragment.class.getCanonicalName());
        Fragment utils = tabs.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof ProgramUtilsFragment).findFirst().get();
        utils.getView().findViewById(R.id.record_tv).performClick();
        utils.getView().findViewById(R.id.remind_tv).performClick();
        waitFor(() -> server.recordings.containsKey("rec-p1") && server.reminders.containsKey("p1"));
        channel.finish();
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
