package mobi.melteren.ott.logic.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.linphone.RegisterType;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.PreferencesProviderKt;
import mobi.melteren.ott.logic.jobs.call.event.CallStateEvent;
import mobi.melteren.ott.logic.jobs.calls.state.CallStateHolder;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.call.FeedbackActivityDialog;
import mobi.melteren.ott.view.conversation.CallStartMode;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final List<CallState> states = new ArrayList<>();

    @Before
    public void setUp() {
        PreferencesProviderKt.getMainPreferences().edit()
                .putString("mobi.melteren.ott.model.pref.KEY_ASTERISK_INFO",
                        "[{\"serverHost\":\"127.0.0.1\",\"serverPort\":5060,\"userName\":\"me\",\"transport\":2}]")
                .apply();
        EventBus.getDefault().register(this);
        CallStateHolder.getInstance().state = null;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LinphoneManager.destroy();
    }

    public void onEvent(CallStateEvent event) {
        states.add(event.callState);
    }

    @Test
    public void placedCallIsAnsweredThenEndedAndRecorded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CallActivity.class)
                .putExtra("key_contact_user_id_string", "bob")
                .putExtra("key_start_mode", CallStartMode.CALLING.ordinal());
        CallActivity activity = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        assertEquals("bob", LinphoneManager.getInstance().getCurrentCallUserName());

        // the other side answers, then the user hangs up
        LinphoneManager.getLc().acceptCall(LinphoneManager.getLc().getCurrentCall());
        assertEquals(activity.getString(R.string.call_connected),
                ((TextView) activity.findViewById(R.id.call_status_text)).getText().toString());
        activity.findViewById(R.id.call_hangup_button).performClick();

        assertTrue(states.toString(), states.contains(CallState.StreamsRunning) && states.contains(CallState.End));
        assertTrue(activity.isFinishing());
        assertEquals(FeedbackActivityDialog.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, LinphoneManager.getLc().getCallsNb());
        for (int i = 0; i < 50 && CallStateHolder.getInstance().state != CallState.End; i++) {
            Thread.sleep(100);
        }
        assertEquals(CallState.End, CallStateHolder.getInstance().state);
        assertEquals("bob", CallStateHolder.getInstance().userName);
    }

    @Test
    public void incomingCallOpensCallActivityRinging() throws Exception {
        SipAccountManager.registerAccount(RegisterType.FCM, "push-1");
        LinphoneManager.getLc().receiveCall("sip:alice@127.0.0.1");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("alice", started.getStringExtra("key_contact_user_id_string"));
        assertEquals(CallStartMode.RINGING.ordinal(), started.getIntExtra("key_start_mode", -1));

        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, started).setup();
        screen.get().findViewById(R.id.call_answer_button).performClick();
        assertTrue(states.toString(), states.contains(CallState.StreamsRunning));
    }
}
