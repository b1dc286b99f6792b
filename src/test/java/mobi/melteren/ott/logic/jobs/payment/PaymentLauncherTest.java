package mobi.melteren.ott.logic.jobs.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import de.greenrobot.event.EventBus;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.WebservicePreferences;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentException;
import mobi.melteren.ott.logic.jobs.channelsearch.event.PaymentRequest;
import mobi.melteren.ott.provider.enums.ChatType;
import mobi.melteren.standin.MessengerWebserviceStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.PaymentGatewayStandIn;

/** A started payment's request through the Parsian MPL SDK to the gateway and its answer back. */
@RunWith(RobolectricTestRunner.class)
public class PaymentLauncherTest {
    private MessengerWebserviceStandIn server;
    private PaymentGatewayStandIn gateway;
    private final Events events = new Events();

    public static final class Events {
        final List<Object> received = new ArrayList<>();

        public void onEvent(PaymentRequest event) {
            received.add(event);
        }

        public void onEvent(PaymentException event) {
            received.add(event);
        }
    }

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
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        gateway.stop();
        server.stop();
    }

    @Test
    public void startedBillPaymentIsPaidThroughTheSdkAndAnsweredUnpaid() throws Exception {
        new StartPaymentJob("alice", "bills", PaymentModule.PARSIANMPL, PaymentType.BillPayment,
                ChatType.SINGLE, "ref-1", "1234567890123:4560").onRun();
        PaymentRequest request = (PaymentRequest) events.received.remove(0);
        assertEquals(PaymentModule.PARSIANMPL, request.getModule());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentLauncher.startPayment(activity, request.getPayload());
        long end = System.currentTimeMillis() + 10000;
        while (events.received.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("unpaid", ((PaymentException) events.received.get(0)).getErrorMessage());
        JSONObject sent = new JSONObject(gateway.lastRequest("/parsian/Pay"));
        assertEquals(request.getUrl(), sent.getString("Token"));
        assertEquals("1234567890123:4560", new JSONObject(sent.getString("PayInfo")).getString("Payload"));
        assertFalse(server.isPaid(request.getUrl()));
    }
}
