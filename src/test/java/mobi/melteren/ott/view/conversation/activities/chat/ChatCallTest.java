package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.LinphoneManager;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mobi.melteren.ott.R;
import mobi.melteren.ott.location.constants.PreferencesProviderKt;
import mobi.melteren.ott.logic.call.CallState;
import mobi.melteren.ott.logic.jobs.calls.state.CallStateHolder;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.call.CallActivity;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;

/** The call button in a 1:1 chat's header calls the peer. */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {

    @After
    public void tearDown() {
        LinphoneManager.destroy();
    }

    @Test
    public void theHeaderCallButtonCallsThePeer() throws Exception {
        PreferencesProviderKt.getMainPreferences().edit()
                .putString("mobi.melteren.ott.model.pref.KEY_ASTERISK_INFO",
                        "[{\"serverHost\":\"127.0.0.1\",\"serverPort\":5060,\"userName\":\"me\",\"transport\":2}]")
                .apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "bob", null);
        ActivityController<NewConversationActivity> chat =
                Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup();

        shadowOf(chat.get()).getOptionsMenu().findItem(R.id.action_call).getActionView().performClick();

        Intent call = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, call).setup();
        assertEquals("sip:bob@127.0.0.1:5060", LinphoneManager.getLc().getCurrentCall().getRemoteAddress());
        // hung up, and waited for until the end is recorded, so no call outlives the test
        screen.get().findViewById(R.id.call_hangup_button).performClick();
        for (int i = 0; i < 50 && CallStateHolder.getInstance().state != CallState.End; i++) {
            Thread.sleep(100);
        }
        screen.pause().stop().destroy();
        chat.pause().stop().destroy();
    }
}
