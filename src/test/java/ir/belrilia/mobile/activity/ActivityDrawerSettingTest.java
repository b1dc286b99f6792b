package ir.belrilia.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.belrilia.mobile.R;
import ir.belrilia.mobile.api.ShimaApplication;
import ir.belrilia.mobile.activity.core.ActivityLoginWithOutGoogle;
import ir.belrilia.mobile.fragment.drawerSetting.ProfileListFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.melteren.ott.view.tools.HomeLauncher;
import tv.TvServer;

/** Settings: the profiles are listed, one is added and deleted, the user's profile is edited, and about shows the user. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDrawerSettingTest {
    private TvServer server;

    @Before
    public void startServer() throws Exception {
        server = new TvServer().start();
        server.profiles.put("7", new HashMap<>(Map.of("idProfile", "7", "name", "Ali")));
        server.systemPins.put("7", "4321");
        ShimaApplication.savePreference("TV_SERVER_URL", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void profilesAreListedAndAddedTheProfileIsEditedAndAboutShowsTheUser() throws Exception {
        Activity messenger = Robolectric.buildActivity(Activity.class).setup().get();
        HomeLauncher.openChannelList(messenger);
        waitFor(() -> shadowOf(messenger).peekNextStartedActivity() != null);
        shadowOf(messenger).getNextStartedActivity();
        AppHelper.startLogin(messenger);
        ActivityLoginWithOutGoogle login = Robolectric.buildActivity(ActivityLoginWithOutGoogle.class, shadowOf(messenger).getNextStartedActivity()).setup().get();
        login.emailField.setText("09121234567");
        login.passwordField.setText("4321");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();

        ActivityDrawerSetting settings = Robolectric.buildActivity(ActivityDrawerSetting.class).setup().get();
        settings.findViewById(R.id.drawer_profiles).performClick();
        ShadowLooper.idleMainLooper();
        ProfileListFragment profiles = (ProfileListFragment) page(settings, "ProfileListFragment");
        waitFor(() -> profiles.items.size() == 1);
        profiles.getView().findViewById(R.id.toolbar_left_icon_ic).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_username)).setText("Sara");
        ((EditText) add.findViewById(R.id.et_password)).setText("1234");
        add.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> profiles.items.size() == 2);
        assertEquals(2, server.profiles.size());
        RecyclerView rows = profiles.getView().findViewById(R.id.recyclerview_list);
        waitFor(() -> rows.getChildCount() == 2);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.itemDelete).performClick();
        waitFor(() -> profiles.items.size() == 1);
        assertEquals(1, server.profiles.size());

        settings.onBackPressed();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.drawer_edit_profile).performClick();
        ShadowLooper.idleMainLooper();
        Fragment edit = page(settings, "EditProfileFragment");
        ((EditText) edit.getView().findViewById(R.id.edt_name)).setText("Ali Reza");
        edit.getView().findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Ali Reza".equals(server.profiles.get("7").get("name")));

        settings.onBackPressed();
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.drawer_about_app).performClick();
        ShadowLooper.idleMainLooper();
        Fragment about = page(settings, "FragmentDrawerAboutApp");
        waitFor(() -> "Ali Reza".equals(((TextView) about.getView().findViewById(R.id.user_name)).getText().toString()));
    }

    private static Fragment page(ActivityDrawerSetting settings, String tag) {
        return settings.getSupportFragmentManager().findFragmentByTag(tag);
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
