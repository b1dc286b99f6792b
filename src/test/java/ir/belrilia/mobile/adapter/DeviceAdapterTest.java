package ir.belrilia.mobile.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.activity.ActivityDetailVODBeenContentInfo;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.data.model.ContentInfo;
import ir.belrilia.mobile.data.model.UserProfile;
import ir.belrilia.mobile.fragment.dialog.StbListFragment;
import ir.belrilia.mobile.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;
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

/** Sending a movie to a set-top box: the user's boxes are listed and the chosen one gets the play-out command. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdapterTest {
    private TvServer server;
    private ContentInfo movie;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        Gson gson = new Gson();
        movie = gson.fromJson(gson.toJson(server.addVod("m1", "i1", "First")), ContentInfo.class);
        server.devices.add(Map.of("deviceId", "d1", "deviceUid", "uid-d1", "deviceDescription", "Phone", "consumerType", "MOBILE"));
        server.devices.add(Map.of("deviceId", "d2", "deviceUid", "uid-d2", "deviceDescription", "Living room", "consumerType", "STB"));
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theChosenBoxGetsTheCommand() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.saveUserProfile(new UserProfile());

        Intent open = new Intent(messenger, ActivityDetailVODBeenContentInfo.class);
        open.putExtra("BUNDLE_OBJECT", movie);
        ActivityDetailVODBeenContentInfo detail = Robolectric.buildActivity(ActivityDetailVODBeenContentInfo.class, open).setup().get();
        detail.findViewById(R.id.root_fling).performClick();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(StbListFragment.class.getCanonicalName()) != null);
        StbListFragment boxes = (StbListFragment) detail.getSupportFragmentManager().findFragmentByTag(StbListFragment.class.getCanonicalName());
        RecyclerView list = boxes.getView().findViewById(R.id.recyclerview_list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        waitFor(() -> server.stbCommands.size() == 1);
        assertEquals(Map.of("command", "vod-movie-playout", "arguments", "i1,0", "device_id", "uid-d2"), server.stbCommands.get(0));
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
