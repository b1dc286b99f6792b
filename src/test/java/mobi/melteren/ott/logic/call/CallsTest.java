package mobi.melteren.ott.logic.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.core.sip.SipAccountList;
import mobi.melteren.ott.logic.jobs.call.event.CallStateEvent;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.conversation.CallStartMode;

/** A registered user's program registers its SIP account at the start: a call to the user rings on the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final List<CallState> states = new ArrayList<>();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LinphoneManager.destroy();
    }

    public void onEvent(CallStateEvent event) {
        states.add(event.callState);
    }

    @Test
    public void aCallToTheUserRingsOnTheCallScreenAfterTheStart() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        // the SIP account the registration stores (VerifyCodeJob)
        AppPrefSetting.getInstance().setAsteriskInfo(SipAccountList.forUser(app, "alice"));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        EventBus.getDefault().register(this);

        LinphoneManager.getLc().receiveCall("sip:bob@127.0.0.1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("bob", started.getStringExtra("key_contact_user_id_string"));
        assertEquals(CallStartMode.RINGING.ordinal(), started.getIntExtra("key_start_mode", -1));

        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, started).setup();
        screen.get().findViewById(R.id.call_answer_button).performClick();
        assertTrue(states.toString(), states.contains(CallState.StreamsRunning));
    }
}
