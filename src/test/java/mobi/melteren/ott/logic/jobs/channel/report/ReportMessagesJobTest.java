package mobi.melteren.ott.logic.jobs.channel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.base.MessagesVisitsCount;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit.GetMessageVisitSender;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.provider.enums.VisitType;
import mobi.melteren.ott.provider.visits.VisitRepo;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seen messages reported to the web service stand-in as visits. */
@RunWith(RobolectricTestRunner.class)
public class ReportMessagesJobTest {
    private MessengerWebserviceStandIn server;
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = (MyApplication) RuntimeEnvironment.getApplication();
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).commit();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void seenMessagesReachTheServerAsVisits() throws Exception {
        BlockingQueue<Job> done = new LinkedBlockingQueue<>();
        MyApplication.getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(Job job) {
                done.add(job);
            }
        });

        app.addJob(new ReportMessagesJob(new HashSet<>(Arrays.asList("m-1", "m-2")), false));
        assertNotNull(done.poll(15, TimeUnit.SECONDS));

        MessagesVisitsCount[] counts = new GetMessageVisitSender("alice", new String[]{"m-1", "m-2"})
                .sendVisitRequest(app).getMessageVisitCount();
        assertEquals(2, counts.length);
        for (MessagesVisitsCount count : counts) {
            assertEquals(1, count.getmVisitCount());
        }
        // reported visits are no longer kept for a later report
        assertTrue(VisitRepo.dao.getByType(VisitType.VISIT).isEmpty());
    }
}
