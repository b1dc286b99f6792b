package mobi.melteren.ott.view.settings.mainsettings.messages.cachesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.storage.cleanup.MediaCleaner;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;
import mobi.melteren.ott.view.registeration.introduction.IntroductionActivity;
import mobi.melteren.ott.logic.CacheManager;

/** Clearing the cache empties it; logging out drops the account and leads back to the intro. */
@RunWith(RobolectricTestRunner.class)
public class CacheSettingsListActivityTest {
    private ActivityController<CacheSettingsListActivity> controller;

    @After
    public void destroy() {
        controller.pause().stop().destroy();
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

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        try (FileOutputStream out = new FileOutputStream(CacheManager.getInstance().getImageFilePath("photo.jpg"))) {
            out.write(new byte[2048]);
        }
        assertTrue(MediaCleaner.getCacheSize() >= 2048);
        controller = Robolectric.buildActivity(CacheSettingsListActivity.class).setup();
        CacheSettingsListActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_relativeLayout).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> MediaCleaner.getCacheSize() == 0);
    }

    @Test
    public void logOutDropsTheAccountAndLeadsToTheIntro() {
        AppPrefSetting.getInstance().setRegistration("alice", "token", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("Token", "token").commit();
        ChatRepository.dao.insertUser(new UserProfile.UserProfileBuilder().setUserId("alice").build());
        controller = Robolectric.buildActivity(CacheSettingsListActivity.class).setup();
        CacheSettingsListActivity activity = controller.get();

        activity.onTitleResChanged(2009);
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(AppPrefSetting.getInstance().isRegistered());
        assertFalse(AppPrefSetting.getInstance().hasActivationData());
        assertNull(WebservicePreferences.getToken());
        assertNull(ChatRepository.dao.getUser("alice"));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        assertEquals(IntroductionActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
    }
}
