package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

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
import mobi.melteren.ott.logic.call.CallState;
import mobi.melteren.ott.logic.jobs.call.event.CallStateEvent;
import mobi.melteren.ott.logic.jobs.calls.state.CallStateHolder;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.call.FeedbackActivityDialog;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;

/**
 * The call button in the header of a 1:1 chat, opened from the main page's chat list, calls the
 * peer on the SIP account the program stored at its start; the peer answers, the user hangs up and
 * is asked how the call was.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {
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
    public void theHeaderCallButtonCallsThePeerWhoAnswers() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        AppPrefSetting.getInstance().setRegistration("alice", "t", "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        EventBus.getDefault().register(this);
        CallStateHolder.getInstance().state = null;
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
        ActivityController<NewConversationActivity> chat =
                Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("Bob")).setup();

        shadowOf(chat.get()).getOptionsMenu().findItem(R.id.action_call).getActionView().performClick();

        Intent call = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, call).setup();
        assertEquals("sip:bob@" + app.getString(R.string.sip_host) + ":" + app.getResources().getInteger(R.integer.sip_port),
                LinphoneManager.getLc().getCurrentCall().getRemoteAddress());
        // bob answers, then the user hangs up
        LinphoneManager.getLc().acceptCall(LinphoneManager.getLc().getCurrentCall());
        assertEquals(app.getString(R.string.call_connected), ((TextView) screen.get().findViewById(R.id.call_status_text)).getText().toString());
        screen.get().findViewById(R.id.call_hangup_button).performClick();

        assertTrue(states.toString(), states.contains(CallState.StreamsRunning) && states.contains(CallState.End));
        assertTrue(screen.get().isFinishing());
        assertEquals(FeedbackActivityDialog.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        for (int i = 0; i < 50 && CallStateHolder.getInstance().state != CallState.End; i++) {
            Thread.sleep(100);
        }
        assertEquals(CallState.End, CallStateHolder.getInstance().state);
        assertEquals("bob", CallStateHolder.getInstance().userName);
        screen.pause().stop().destroy();
        chat.pause().stop().destroy();
    }
}
