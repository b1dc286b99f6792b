package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.core.ActivitySplash;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;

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

/** The TV guide: a channel's programmes for the chosen day, and a day without programmes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEPGProgramsTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addChannel("1", "News", true);
        server.addProgramme("1", AppHelper.getDateOffsetTehran(0), "p1", "Morning news", System.currentTimeMillis(), 30);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
        ShimaApplication.vodList.clear();
        ShimaApplication.vodById.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aChannelShowsTodaysProgrammesAndADayWithoutProgrammesShowsTheEmptyView() throws Exception {
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        ActivityEPGPrograms epg = Robolectric.buildActivity(ActivityEPGPrograms.class).setup().get();
        waitFor(() -> epg.channelsRecyclerView.getChildCount() == 1);

        epg.channelsRecyclerView.getChildAt(0).findViewById(R.id.root_channel).performClick();
        waitFor(() -> epg.programsAdapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, epg.programsRecyclerView.getVisibility());

        RecyclerView.ViewHolder yesterday = epg.tagRecyclerView.findViewHolderForAdapterPosition(2);
        yesterday.itemView.performClick();
        waitFor(() -> epg.noItemView.getVisibility() == View.VISIBLE);
        assertEquals(0, epg.programsAdapter.getItemCount());
        assertEquals(View.GONE, epg.programsRecyclerView.getVisibility());
    }

    @Test
    public void aDayChosenWhileTheChannelIsStillLoadingShowsOnlyThatDay() throws Exception {
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        ActivityEPGPrograms epg = Robolectric.buildActivity(ActivityEPGPrograms.class).setup().get();
        waitFor(() -> epg.channelsRecyclerView.getChildCount() == 1);

        // today is asked for, and yesterday is chosen before its answer is handled
        long asked = server.requests.stream().filter(r -> r.contains("/tvprogram")).count();
        epg.channelsRecyclerView.getChildAt(0).findViewById(R.id.root_channel).performClick();
        epg.tagRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> server.requests.stream().filter(r -> r.contains("/tvprogram")).count() == asked + 2);
        waitFor(() -> epg.noItemView.getVisibility() == View.VISIBLE);
        assertEquals(0, epg.programsAdapter.getItemCount());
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
