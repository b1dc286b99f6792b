package mobi.melteren.ott.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.view.conversation.activities.ConversationKind;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;

/** The new channel screen, from the main page's drawer: the server tells whether the channel id is free; the channel is created. */
@RunWith(RobolectricTestRunner.class)
public class CreateChannelActivityTest {
    private MessengerWebserviceStandIn server;
    private CreateChannelActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(app);
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        server.addChannel("alice", "news", "News");
        activity = Robolectric.buildActivity(CreateChannelActivity.class, NewGroupTest.openFromDrawer(R.string.new_channel)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void freeIdIsAcceptedAndTakenIdRefused() {
        assertEquals(activity.getString(R.string.channel_id_available), check("weather"));
        assertEquals(activity.getString(R.string.channel_id_taken), check("news"));
    }

    @Test
    public void channelIsCreatedWithTheTypedNameAndIdAndOpens() {
        ((EditText) activity.findViewById(R.id.channel_name_edit)).setText("Weather");
        ((EditText) activity.findViewById(R.id.channel_id_edit)).setText("weather");
        activity.findViewById(R.id.create_channel_button).performClick();
        NewGroupTest.waitUntil(activity::isFinishing);

        assertEquals("weather", server.groupIdNamed("Weather"));
        assertEquals("ADMIN", server.roleOf("weather", "alice"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("weather", chat.getStringExtra("KEY_PARTY"));
        assertEquals(ConversationKind.CHANNEL.ordinal(), chat.getIntExtra("KEY_START_KIND", -1));
    }

    @Test
    public void takenIdIsRefusedWithTheErrorsText() {
        ((EditText) activity.findViewById(R.id.channel_name_edit)).setText("Other news");
        ((EditText) activity.findViewById(R.id.channel_id_edit)).setText("news");
        activity.findViewById(R.id.create_channel_button).performClick();
        NewGroupTest.waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.base_error_try_again_later), message.getText().toString());
        assertNull(server.groupIdNamed("Other news"));
    }

    @Test
    public void emptyNameIsRefused() {
        ((EditText) activity.findViewById(R.id.channel_id_edit)).setText("weather");
        activity.findViewById(R.id.create_channel_button).performClick();

        assertEquals(activity.getString(R.string.channel_name_needed), ((TextView) activity.findViewById(R.id.channel_id_state_text)).getText().toString());
        assertNull(server.membersOf("weather"));
    }

    private String check(String channelId) {
        ((EditText) activity.findViewById(R.id.channel_id_edit)).setText(channelId);
        activity.findViewById(R.id.check_channel_id_button).performClick();
        TextView state = activity.findViewById(R.id.channel_id_state_text);
        long end = System.currentTimeMillis() + 15000;
        while (state.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return state.getText().toString();
    }
}
