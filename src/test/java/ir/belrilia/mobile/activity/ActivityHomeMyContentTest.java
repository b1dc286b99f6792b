package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cyrenia.core.base.model.app.HomeStructureRow;
import org.cyrenia.core.base.model.app.RowHorizontalCategory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** My content: recommended movies, reminders and recordings in the home rows and in their own lists. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHomeMyContentTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addVod("m1", "i1", "First");
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void myContentShowsTheRecommendedMoviesRemindersAndRecordings() throws Exception {
        login();
        // the user has a reminder for one programme and a recording of another
        server.reminders.put("p1", new HashMap<>(Map.of("idProgram", "p1", "idChannel", "1", "title", "Morning news")));
        server.recordings.put("rec-p2", new HashMap<>(Map.of("idRecording", "rec-p2", "idChannel", "1", "title", "Evening news")));

        ActivityHomeMyContent home = Robolectric.buildActivity(ActivityHomeMyContent.class).setup().get();
        // rows: channels heading, favourite channels, movies heading, movies, programmes heading, reminders, heading, recordings
        waitFor(() -> rowSize(home, 3) == 1 && rowSize(home, 5) == 1 && rowSize(home, 7) == 1);

        ActivityListReminders reminders = Robolectric.buildActivity(ActivityListReminders.class).setup().get();
        waitFor(() -> reminders.adapter.getItemCount() == 1);
        ActivityListRecords records = Robolectric.buildActivity(ActivityListRecords.class).setup().get();
        waitFor(() -> records.adapter.getItemCount() == 1);
        assertEquals(android.view.View.GONE, records.noItemView.getVisibility());
    }

    private static int rowSize(ActivityHomeMyContent home, int row) {
        return ((RowHorizontalCategory) ((HomeStructureRow) home.items.get(row)).rowData).item.data.size();
    }

    private static void login() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.saveUserProfile(new UserProfile());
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
