package mobi.melteren.ott.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The reporter the program installs at its start sends a crash of a background thread to the server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    private MessengerWebserviceStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        WebservicePreferences.init(app);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void backgroundCrashIsReportedButSocketTimeoutsAreNot() throws Exception {
        crashOn(new SocketTimeoutException("slow network"));
        crashOn(new IllegalStateException("broken state"));

        List<JsonObject> reports = waitForReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).toString().contains("broken state"));
    }

    private void crashOn(Exception error) throws InterruptedException {
        Thread worker = new Thread(() -> CrashReporterTest.<RuntimeException>rethrow(error), "worker");
        worker.start();
        worker.join();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable error) throws T {
        throw (T) error;
    }

    private List<JsonObject> waitForReports() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (server.reports().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(500);
        return server.reports();
    }
}
