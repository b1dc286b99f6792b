package mobi.melteren.ott.view.main.explorechannelslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.nashr.ActivityHomeMain;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.settings.mainsettings.appearance.AppearanceSettingsTest;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import tv.TvServer;

/** With the classic tabs chosen in Appearance, the explore tab lists the backend's landing page: a card's button joins its channel, the TV row opens the TV module. */
@RunWith(RobolectricTestRunner.class)
public class ExploreChannelsFragmentTest {
    private MessengerWebserviceStandIn server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        server.addChannel("bob", "c1", "News");
        server.addLandingRow("SHIMA_CHANNELS", "Live TV");
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * The explore page's cards, laid out, once the landing page's rows are shown: the user chose the
     * classic tabs under Appearance and confirmed, then the explore tab.
     */
    private RecyclerView shownExplorePage() {
        Activity appearance = AppearanceSettingsTest.openAppearance(controller);
        AppearanceSettingsTest.click(AppearanceSettingsTest.row(appearance, "Classic tabs"));
        AppearanceSettingsTest.click(AppearanceSettingsTest.row(appearance, "All chats in one list").findViewById(R.id.radioButton));
        AppearanceSettingsTest.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = controller.get().findViewById(R.id.conversation_tabs_below_toolbar);
        assertEquals("Explore", tabs.getTabAt(1).getText().toString());
        AppearanceSettingsTest.click(tabs.getTabAt(1).view);
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.conversation_container)).getCurrentItem());

        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
                if (page instanceof ExploreChannelsFragment && page.getView() != null) {
                    list[0] = (RecyclerView) page.getView();
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 2;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 600, 2000);
        return list[0];
    }

    @Test
    public void exploreTabListsLandingChannelsAndJoinsOne() {
        ViewGroup card = (ViewGroup) shownExplorePage().getChildAt(0);
        assertEquals("News", ((TextView) card.getChildAt(1)).getText().toString());

        card.getChildAt(3).performClick();
        waitUntil(() -> server.membersOf("c1").contains("alice"));
        assertTrue(server.membersOf("c1").contains("alice"));
    }

    @Test
    public void tvRowOpensTheTvModulesHome() throws Exception {
        TvServer tv = new TvServer().start();
        try {
            tv.profiles.put("7", new HashMap<>());
            tv.addChannel("1", "News", true);
            ShimaApplication.savePreference("TV_SERVER_URL", tv.baseUrl());
            ViewGroup card = (ViewGroup) shownExplorePage().getChildAt(1);
            assertEquals("Live TV", ((TextView) card.getChildAt(1)).getText().toString());

            card.performClick();
            Intent[] started = new Intent[1];
            waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(ActivityHomeMain.class.getName(), started[0].getComponent().getClassName());
            RecyclerView rows = Robolectric.buildActivity(ActivityHomeMain.class, started[0]).setup().get().findViewById(ir.belrilia.mobile.R.id.recyclerview_list);
            waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        } finally {
            tv.stop();
        }
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
