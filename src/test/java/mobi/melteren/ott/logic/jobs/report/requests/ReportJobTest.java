package mobi.melteren.ott.logic.jobs.report.requests;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.report.ReportReason;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** Reporting a channel through the application's job queue, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aChannelIsReportedWithTheReasonAndTheUsersText() throws Exception {
        MyApplication.getInstance().addJob(new ReportJob(ChatType.CHANNEL, "news", ReportReason.REPORT_OTHER, "fake news"));

        List<JsonObject> reports = server.reports();
        for (int i = 0; i < 200 && reports.isEmpty(); i++) {
            Thread.sleep(100);
            reports = server.reports();
        }
        assertEquals(1, reports.size());
        assertEquals("news", reports.get(0).get("Party").getAsString());
        assertEquals("channel", reports.get(0).get("ReportType").getAsString());
        assertEquals("REPORT_OTHER: fake news", reports.get(0).get("Description").getAsString());
    }
}
