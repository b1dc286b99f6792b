package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.core.ActivitySplash;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tv.TvServer;

/** A channel of the home's live row opens the channel player with the channel's stream and today's EPG. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDetailChannelTVTest {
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
    public void aLiveChannelOpensThePlayerOnItsStreamWithTodaysProgrammes() throws Exception {
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 2 && ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_list)).getChildCount() == 1);

        RecyclerView live = rows.getChildAt(1).findViewById(R.id.recyclerview_list);
        live.getChildAt(0).findViewById(R.id.root_channel).performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityDetailChannelTV.class.getName(), player.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/live/1/index.m3u8", player.getDataString());

        ActivityDetailChannelTV channel = Robolectric.buildActivity(ActivityDetailChannelTV.class, player).setup().get();
        PlayerView view = channel.findViewById(R.id.player_view);
        assertNotNull(view.getPlayer());
        assertEquals(player.getData().toString(), view.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        RecyclerView epg = channel.findViewById(R.id.recyclerview_list);
        waitFor(() -> epg.getAdapter().getItemCount() == 1);
        channel.finish();
    }

    @Test
    public void aProgrammeWithoutAStartTimeIsListedToo() throws Exception {
        Map<String, Object> untimed = server.addProgramme("1", AppHelper.getDateOffsetTehran(0), "p2", "Late film", 0, 90);
        untimed.remove("startTime");
        untimed.remove("start");
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 2 && ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_list)).getChildCount() == 1);

        ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_list)).getChildAt(0).findViewById(R.id.root_channel).performClick();
        ActivityDetailChannelTV channel = Robolectric.buildActivity(ActivityDetailChannelTV.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView epg = channel.findViewById(R.id.recyclerview_list);
        waitFor(() -> epg.getAdapter().getItemCount() == 2 && epg.getChildCount() == 2);
        channel.finish();
    }

    @Test
    public void aHomeRowOfAKindTheAppDoesNotKnowLeavesTheOtherRows() throws Exception {
        // a newer server sends a kind of row this version has no view for
        server.homeRows.add(Map.of("rowType", "STRUCT_TYPE_PODCASTS", "rowData", Map.of("title", "Podcasts")));
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() >= 2
                && ((RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_list)).getChildCount() == 1);
    }

    @Test
    public void theHomeSlideshowsTimerStopsWhenTheHomeScreenCloses() throws Exception {
        server.homeRows.add(Map.of("rowType", "STRUCT_TYPE_SLIDE_SHOW", "rowData", Map.of("data", List.of(Map.of("title", "Final"), Map.of("title", "Semi-final")))));
        assertTrue(ActivitySplash.hasValidSession(RuntimeEnvironment.getApplication()));
        Set<Thread> before = timers();
        ActivityController<ActivityHomeMain> home = Robolectric.buildActivity(ActivityHomeMain.class).setup();
        RecyclerView rows = home.get().findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        Set<Thread> slideshow = new HashSet<>();
        waitFor(() -> {
            slideshow.addAll(timers());
            slideshow.removeAll(before);
            return slideshow.size() == 1;
        });

        home.pause().stop().destroy();
        waitFor(() -> slideshow.stream().noneMatch(Thread::isAlive));
    }

    private static Set<Thread> timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).collect(Collectors.toSet());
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
