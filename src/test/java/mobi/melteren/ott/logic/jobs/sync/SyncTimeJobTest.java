package mobi.melteren.ott.logic.jobs.sync;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.provider.Settings;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.connect.ConnectChatServerJob;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time sync with the chat server: its control message sets the clock difference ServerClock uses. */
@RunWith(RobolectricTestRunner.class)
public class SyncTimeJobTest {
    private static final String TIME_DIFFERENCE = "mobi.melteren.ott.model.pref.KEY_TIME_DIFFERENCE";

    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @After
    public void tearDown() {
        SmackManager.getInstance().disconnect();
    }

    @Test
    public void syncTimeStoresTheDifferenceToTheServersClock() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppPrefSetting.getInstance().setRegistration("alice", "alice-secret", "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        new ConnectChatServerJob().onRun();

        app.addJob(new SyncTimeJob());

        SharedPreferences preferences = AppPrefSetting.getInstance().preferences;
        long end = System.currentTimeMillis() + 15000;
        while (!preferences.contains(TIME_DIFFERENCE)) {
            if (System.currentTimeMillis() > end) fail("no time difference stored");
            Thread.sleep(50);
        }
        // prosody runs on this machine: its clock is this one's
        assertTrue(Math.abs(preferences.getLong(TIME_DIFFERENCE, Long.MAX_VALUE)) < 5000);
    }
}
