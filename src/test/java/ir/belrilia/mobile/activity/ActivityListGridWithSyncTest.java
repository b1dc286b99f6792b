package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.helper.AppHelper;
import ir.belrilia.mobile.model.dto.StringList;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cyrenia.core.base.application.AppConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** Favourite channels: the local list is uploaded to the backend, and the backend's list replaces the local one. */
@RunWith(RobolectricTestRunner.class)
public class ActivityListGridWithSyncTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        server.systemPins.put("7", "4321");
        server.addChannel("1", "News", true);
        server.addChannel("2", "Sport", true);
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void favouritesAreUploadedAndDownloaded() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        Intent start = shadowOf(messenger).getNextStartedActivity();
        AppHelper.startLogin(messenger);
        ActivityLoginWithOutGoogle login = Robolectric.buildActivity(ActivityLoginWithOutGoogle.class, shadowOf(messenger).getNextStartedActivity()).setup().get();
        login.emailField.setText("09121234567");
        login.passwordField.setText("4321");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();
        // the module's home opens the channel list, which loads the channels the favourites refer to
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class, start).setup().get();
        ActivityListChannelsVertical channels = Robolectric.buildActivity(ActivityListChannelsVertical.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> ShimaApplication.vodById.containsKey("2"));
        StringList mine = new StringList();
        mine.tags.add("1");
        AppHelper.saveFavoriteChannels(mine);

        Intent open = new Intent(channels, ActivityListGridWithSync.class);
        open.putExtra("BUNDLE_OBJECT", new ArrayList<>());
        open.putExtra("BUNDLE_TYPE_VIEW", AppConfig.LayoutType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
        ActivityListGridWithSync sync = Robolectric.buildActivity(ActivityListGridWithSync.class, open).setup().get();
        sync.findViewById(R.id.ic_upload).performClick();
        waitFor(() -> List.of("1").equals(server.favourites.get("7")));

        server.favourites.put("7", List.of("2"));
        sync.findViewById(R.id.ic_download).performClick();
        waitFor(() -> sync.adapter.getItemCount() == 1);
        assertEquals(List.of("2"), AppHelper.loadFavoriteChannels().tags);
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
