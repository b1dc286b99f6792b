package mobi.melteren.ott.view.conversation.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_chatcomponent.Smack.ChatServerRule;
import mobi.melteren.ott.lib_chatcomponent.Smack.SmackManager;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.chat.ConnectionState;
import mobi.melteren.ott.logic.jobs.chat.SendTextJobTest;
import mobi.melteren.ott.logic.jobs.registration.activation.requests.VerifyCodeJob;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.view.newdesign.mainpage.MainActivity;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Text shared from another app: the launcher takes it, the forward screen's picker sends it to the chat picked. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {
    @ClassRule
    public static final ChatServerRule server = new ChatServerRule();

    @Test
    public void sharedTextReachesThePickedConversation() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        AppPrefSetting.getInstance().setRegistration("alice", "alice-secret", "989120000001");
        AppPrefSetting.getInstance().setServerList(VerifyCodeJob.chatServerList(app, "alice", "alice-secret"));
        AppPrefSetting.getInstance().markRegistrationComplete();
        app.onCreate();
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.SINGLE).withKey("bob").withTitle("Bob").build());
        XMPPTCPConnection bob = SendTextJobTest.bob();
        try {
            StanzaCollector inbox = bob.createStanzaCollector(StanzaTypeFilter.MESSAGE);
            waitUntil(() -> app.connectionState == ConnectionState.CONNECTED);
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
            // the manifest's SEND filter picks the launcher
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(share, 0).activityInfo.name);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, share.setClass(app, MainActivity.class)).setup().get();
            Intent forward = shadowOf(main).getNextStartedActivity();
            assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());

            Robolectric.buildActivity(ForwardActivity.class, forward).setup();
            waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog picker = ShadowDialog.getLatestDialog();
            RecyclerView list = picker.findViewById(R.id.recyclerView);
            waitUntil(() -> { list.measure(0, 0); list.layout(0, 0, 1000, 1000); return list.findViewHolderForAdapterPosition(0) != null; });
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            picker.findViewById(R.id.root_send).performClick();

            assertNotNull(SendTextJobTest.next(inbox, "look at this"));
        } finally {
            bob.disconnect();
            SmackManager.getInstance().disconnect();
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
