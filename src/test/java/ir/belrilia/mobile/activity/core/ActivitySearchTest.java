package ir.belrilia.mobile.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityListSearchResult;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.UserProfile;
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
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** A logged-in user's search opens the result list with the movies whose title matches. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.addVod("m1", "i1", "Desert road");
        server.addVod("m2", "i2", "Sea");
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSearchListsTheMatchingMovies() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.saveUserProfile(new UserProfile());

        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        ((EditText) search.findViewById(R.id.edittext_search)).setText("Desert");
        search.findViewById(R.id.ic_search).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityListSearchResult.class.getName(), open.getComponent().getClassName());

        ActivityListSearchResult results = Robolectric.buildActivity(ActivityListSearchResult.class, open).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerview_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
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
