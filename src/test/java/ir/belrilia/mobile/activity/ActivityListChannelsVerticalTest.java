package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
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

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** The channel list a host opens: each channel with a stream and the programme it is playing now, from its start time. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListChannelsVerticalTest {
    private TvServer server;
    private TimeZone zone;
    private final long start = System.currentTimeMillis() - 60000;

    @Before
    public void startServer() throws Exception {
        // a device in Tehran, where the programme times are given
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addChannel("1", "News", true);
        server.addChannel("3", "Radio", false);
        server.addProgramme("1", AppHelper.getDateOffsetTehran(0), "p1", "Morning news", start, 30);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void theChannelListShowsTheChannelsWithAStreamAndWhatTheyPlayNow() throws Exception {
        // the messenger starts the module through HomeLauncher, which checks the session first
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        Intent open = shadowOf(messenger).getNextStartedActivity();
        assertEquals(ActivityHomeMain.class.getName(), open.getComponent().getClassName());
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class, open).setup().get();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityListChannelsVertical.class.getName(), list.getComponent().getClassName());

        ActivityListChannelsVertical channels = Robolectric.buildActivity(ActivityListChannelsVertical.class, list).setup().get();
        RecyclerView rows = channels.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 1 && "Morning news".equals(programmeOf(rows)));
        assertEquals("شروع : " + new SimpleDateFormat("HH:mm:ss").format(new Date(start)),
                ((TextView) rows.getChildAt(0).findViewById(R.id.program_start)).getText().toString());
    }

    @Test
    public void aDeviceOutsideTehranStillShowsWhatPlaysNow() throws Exception {
        // a device in Moscow, half an hour behind Tehran: the programme began a minute ago all the same
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class, shadowOf(messenger).getNextStartedActivity()).setup().get();
        ActivityListChannelsVertical channels = Robolectric.buildActivity(ActivityListChannelsVertical.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = channels.findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 1 && "Morning news".equals(programmeOf(rows)));
    }

    private static String programmeOf(RecyclerView rows) {
        TextView programme = rows.getChildAt(0).findViewById(R.id.program_name);
        return programme == null ? null : programme.getText().toString();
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
