package mobi.melteren.ott.view.conversation.activities.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.payment.PaymentLauncher;
import mobi.melteren.ott.logic.jobs.payment.PaymentType;
import mobi.melteren.ott.logic.jobs.payment.StartPaymentJob;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.ott.view.conversation.activities.NewConversationActivity;
import mobi.melteren.ott.view.tools.ActivityNavigator;
import mobi.melteren.standin.MessengerWebserviceStandIn;
import standin.PaymentGatewayStandIn;

/** A payment started from an open chat goes through the Parsian SDK and the chat shows the gateway's answer. */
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
        WebservicePreferences.preferences.edit().putString("BaseUrl", server.baseUrl())
                .putString("Token", server.addUser("alice", "989120000001")).commit();
        AppPrefSetting.getInstance().preferences.edit().putString("mobi.melteren.ott.model.pref.KEY_USER_NAME", "alice").commit();
        context.getSharedPreferences(PaymentLauncher.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(PaymentLauncher.PREF_BASE_URL, gateway.baseUrl() + "/parsian").commit();
    }

    @After
    public void tearDown() {
        gateway.stop();
        server.stop();
    }

    @Test
    public void aPaymentStartedInAChatIsShownUnpaid() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openConversation(from, ChatType.SINGLE, "bills", null);
        NewConversationActivity screen = Robolectric.buildActivity(NewConversationActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        new StartPaymentJob("alice", "bills", PaymentModule.PARSIANMPL, PaymentType.BillPayment,
                ChatType.SINGLE, "ref-1", "1234567890123:4560").onRun();
        long end = System.currentTimeMillis() + 10000;
        while (gateway.lastRequest("/parsian/Pay") == null || !"unpaid".equals(shownText())) {
            if (System.currentTimeMillis() > end) break;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        JSONObject sent = new JSONObject(gateway.lastRequest("/parsian/Pay"));
        assertEquals("1234567890123:4560", new JSONObject(sent.getString("PayInfo")).getString("Payload"));
        assertFalse(server.isPaid(sent.getString("Token")));
        assertEquals("unpaid", shownText());
    }

    private static String shownText() {
        Dialog shown = ShadowDialog.getLatestDialog();
        TextView message = shown == null ? null : shown.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
