package ir.belrilia.mobile.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.nashr.ActivityHomeMain;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cyrenia.core.base.activity.ActivityAboutApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** The home drawer's help, about and update entries: the intro's slides, the app's about page, and a forced update whose download is not installed unless its signature matches. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartIntroTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>());
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void helpAboutAndAForcedUpdateFromTheDrawer() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        ActivityHomeMain home = Robolectric.buildActivity(ActivityHomeMain.class).setup().get();
        home.findViewById(R.id.toolbar_ic_menu).performClick();
        ShadowLooper.idleMainLooper();

        drawerItem(home, 11).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityStartIntro.class.getName(), help.getComponent().getClassName());
        ActivityStartIntro intro = Robolectric.buildActivity(ActivityStartIntro.class, help).setup().get();
        intro.onDonePressed(null);
        assertEquals(ActivityHomeMain.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        drawerItem(home, 9).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAboutApp.class.getName(), about.getComponent().getClassName());
        Robolectric.buildActivity(ActivityAboutApp.class, about).setup();

        server.minimumVersion = "1000";
        drawerItem(home, 10).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_do_btn) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // a required update has no Skip, and its progress shows once Update is tapped
        assertNull(update.findViewById(R.id.update_skip_btn));
        assertEquals(View.GONE, update.findViewById(R.id.progressbar_bottom).getVisibility());
        update.findViewById(R.id.update_do_btn).performClick();
        assertEquals(View.VISIBLE, update.findViewById(R.id.progressbar_bottom).getVisibility());
        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the download is not a package signed like this app: nothing is offered for installation
        assertTrue(waitsForDownload());
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        assertFalse(waitsForDownload());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        // the user may try the update again
        assertTrue(update.findViewById(R.id.update_do_btn).isEnabled());
        assertEquals(View.GONE, update.findViewById(R.id.progressbar_bottom).getVisibility());
    }

    private static boolean waitsForDownload() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(r -> r.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private static View drawerItem(ActivityHomeMain home, int position) {
        RecyclerView items = home.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        items.measure(0, 0);
        items.layout(0, 0, 600, 4000);
        return items.findViewHolderForAdapterPosition(position).itemView;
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
