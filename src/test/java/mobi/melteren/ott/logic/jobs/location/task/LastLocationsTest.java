package mobi.melteren.ott.logic.jobs.location.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.LocationType;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.location.UserLocation;
import mobi.melteren.ott.logic.jobs.location.event.LocationsEvent;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.provider.chat.UserProfile;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** A contact's uploaded location comes back in the last locations of the user's contacts, from the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LastLocationsTest {
    private MessengerWebserviceStandIn server;
    private final LinkedBlockingQueue<LocationsEvent> events = new LinkedBlockingQueue<>();

    public void onEvent(LocationsEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void contactsUploadedLocationIsFetched() throws Exception {
        String aliceToken = server.addUser("alice", "989120000001");
        signIn("bob", server.addUser("bob", "989120000002"));
        Location here = new Location("gps");
        here.setLatitude(35.7);
        here.setLongitude(51.4);
        here.setTime(1_700_000_000_000L);
        new LocationUploadJob(here, LocationType.GPS).onRun();

        signIn("alice", aliceToken);
        UserProfile bob = new UserProfile();
        bob.userId = "bob";
        bob.blocked = true; // members_is_local_user: a contact of this phone
        bob.language = "Bob";
        ChatRepository.dao.insertUser(bob);
        MyApplication.getInstance().addJob(new FetchLastLocationsJob());

        LocationsEvent event = events.poll(20, TimeUnit.SECONDS);
        assertTrue("no locations", event != null && event.locations.size() == 1);
        UserLocation location = event.locations.get(0);
        assertEquals("Bob", location.getName());
        assertEquals(35.7, location.getMapLocation().lat, 1e-9);
        assertEquals(51.4, location.getMapLocation().lng, 1e-9);
        assertEquals(1_700_000_000_000L, location.time);
    }

    private void signIn(String userName, String token) {
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_ID", userName).commit();
    }
}
