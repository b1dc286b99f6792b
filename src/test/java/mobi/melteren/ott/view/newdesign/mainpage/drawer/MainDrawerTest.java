package mobi.melteren.ott.view.newdesign.mainpage.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.stheme.UIThemeDefaultValue;
import mobi.melteren.ott.view.tools.theme.ThemeUtils;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.settings.mainsettings.MainSettingsListActivity;
import mobi.melteren.ott.view.stickermarket.StickerMarketActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

/** The main page's drawer lists its items, and an item opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MessengerWebserviceStandIn server;
    private Application app;
    private ActivityController<MainActivity> controller;

    @Before
    public void startAsRegisteredUser() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        // a device has an id; the user agent the app sends carries its hash
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private void clickItem(String title) {
        RecyclerView menu = controller.get().findViewById(R.id.nav_recycler_view);
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 2000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.textView1)).getText().toString())) {
                row.findViewById(R.id.linear_layout_content).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    @Test
    public void settingsItemOpensTheSettingsList() {
        clickItem(app.getString(R.string.settings));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainSettingsListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void stickerMarketItemOpensTheStickerMarket() {
        clickItem(app.getString(R.string.sticker_market));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(StickerMarketActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void updateAsksTheServerAndTellsThisVersionIsTheLatest() throws InterruptedException {
        controller.get().findViewById(R.id.update_relative_layout).performClick();
        Dialog answer = null;
        for (long end = System.currentTimeMillis() + 15000; answer == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog shown = ShadowDialog.getLatestDialog();
            answer = shown != null && shown.isShowing() && shown.findViewById(R.id.textView_confirm) != null ? shown : null;
        }
        assertNotNull(answer);
        assertEquals(app.getString(R.string.app_updated_title), ((TextView) answer.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void appliedThemeReachesThePageAndNightModeLeavesItUntilTheMoonAgain() throws IOException {
        TextView update = controller.get().findViewById(R.id.textView_update);
        File theme = folder.newFile("blue.theme");
        try (FileWriter out = new FileWriter(theme)) {
            out.write("menu_item_white_color=#FF1E88E5\n");
        }
        ThemeUtils.applyTheme(theme.getPath(), true, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF1E88E5, update.getCurrentTextColor());

        // night mode: the default colours, the theme kept to come back to
        controller.get().findViewById(R.id.ic_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UIThemeDefaultValue.default_menu_item_white_color, update.getCurrentTextColor());
        assertEquals(theme.getPath(), AppPrefSetting.getInstance().getPreviousCurrentThemePath());

        // the moon again: out of night mode, the theme back
        controller.get().findViewById(R.id.ic_night_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF1E88E5, update.getCurrentTextColor());
    }
}
