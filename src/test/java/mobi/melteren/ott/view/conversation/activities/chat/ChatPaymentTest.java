package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import mobi.melteren.ott.R;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.payment.PaymentLauncher;
import mobi.melteren.ott.provider.dialogs.Dialog2;
import mobi.melteren.ott.provider.dialogs.DialogRepo;
import mobi.melteren.ott.provider.enums.DialogType;
import mobi.melteren.ott.provider.enums.GroupRole;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import standin.PaymentGatewayStandIn;

/**
 * The Payment item of a channel that takes payments, in its admin's menu (the channel opened from
 * the main page's chat list): the payment goes through the Parsian SDK to the gateway and the chat
 * shows the gateway's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPaymentTest {
    private MessengerWebserviceStandIn server;
    private PaymentGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        server = new MessengerWebserviceStandIn(0);
        server.start();
        gateway = PaymentGatewayStandIn.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee");
        WebservicePreferences.init(context);
        String token = server.addUser("alice", "989120000001");
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl()).putString("Token", token).commit();
        AppPrefSetting.getInstance().setRegistration("alice", token, "989120000001");
        AppPrefSetting.getInstance().markRegistrationComplete();
        context.getSharedPreferences(PaymentLauncher.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PaymentLauncher.PREF_BASE_URL, gateway.baseUrl() + "/parsian").commit();
        server.addChannel("alice", "news", "News");
        server.setHavePayment("news");
        DialogRepo.saveDialog(new Dialog2.DialogBuilder().withType(DialogType.CHANNEL).withKey("news").withTitle("News").build());
    }

    @After
    public void tearDown() {
        gateway.stop();
        server.stop();
    }

    @Test
    public void theChannelsPaymentItemShowsTheGatewaysUnpaidAnswer() throws Exception {
        payFromTheChannelsMenu("unpaid");

        JSONObject sent = new JSONObject(gateway.lastRequest("/parsian/Pay"));
        assertFalse(server.isPaid(sent.getString("Token")));
        assertEquals("unpaid", shownText());
    }

    @Test
    public void aPaidAnswerReachesThePaymentJobAndIsShown() throws Exception {
        gateway.setPaid(true);
        payFromTheChannelsMenu("paid");

        assertEquals("paid", shownText());
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("payment result ChannelPayment for news")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("payment result ChannelPayment for news")));
    }

    private void payFromTheChannelsMenu(String answer) throws InterruptedException {
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, GroupChatScreenTest.openFromChatList("News")).setup().get();
        // the channel's info makes the user its admin; its menu follows half a second later
        ChatActivityBase chat = ReflectionHelpers.getField(screen, "delegate");
        waitFor(() -> chat.getRoleType() == GroupRole.ADMIN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.action_payment).isVisible());
        shadowOf(screen).clickMenuItem(R.id.action_payment);
        waitFor(() -> gateway.lastRequest("/parsian/Pay") != null && answer.equals(shownText()));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static String shownText() {
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
