package mobi.melteren.ott.view.main.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.ContactSyncScheduler;
import mobi.melteren.ott.logic.jobs.sync.MembersSyncJob;
import mobi.melteren.ott.provider.chat.ChatRepository;
import mobi.melteren.ott.view.main.NewGroupTest;
import mobi.melteren.ott.view.profile.ProfileActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The phone's contacts are sent to the backend, stored and listed on the contacts page the drawer opens; a registered one's row opens its profile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSyncTest {
    private MessengerWebserviceStandIn server;
    private Application app;

    /** The phone's address book. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Bob", "0912 111 1111", null});
            cursor.addRow(new Object[]{"Carol", "+98 912 222 2222", null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_COUNTRY_CODE", "98").commit();
        server.addUser("bob", "989121111111");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void phoneContactsAreSyncedShownAndARegisteredOneOpensItsProfile() {
        // as the application does at start for a registered user
        ContactSyncScheduler.scheduleSync();
        waitUntil(() -> AppPrefSetting.getInstance().getLastContactSyncTime() > 0);
        assertTrue(ChatRepository.dao.getUser("bob").appMember);
        assertEquals("Carol", ChatRepository.dao.getUser("989122222222").language);

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, NewGroupTest.openFromDrawer(R.string.contacts_setting_item)).setup().get();
        RecyclerView list = activity.findViewById(R.id.contacts_recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        // registered contacts first
        assertEquals(List.of("Bob", "Carol"), names);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.btn_invite).getVisibility());

        list.getChildAt(0).findViewById(R.id.root_contact_item_layout).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bob", profile.getStringExtra("KEY_CONVERSATION_ID"));

        // the profile opens; its member sync stores bob, whom the backend knows without a nickname
        BlockingQueue<Job> synced = new LinkedBlockingQueue<>();
        MyApplication.getJobManager().addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(Job job) {
                if (job instanceof MembersSyncJob) synced.add(job);
            }
        });
        ProfileActivity opened = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        waitUntil(() -> !synced.isEmpty());
        long shown = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > shown);
        assertEquals("", ChatRepository.dao.getUser("bob").name);
        assertEquals("", ((TextView) opened.findViewById(R.id.float_header_view).findViewById(R.id.name)).getText().toString());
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
