package ir.normebex.mpl.pecpayment.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ir.normebex.mpl.pecpayment.api.listener.CardListener;
import ir.normebex.mpl.pecpayment.api.listener.PaymentListener;
import ir.normebex.mpl.pecpayment.api.listener.TokenListener;
import ir.normebex.mpl.pecpayment.data.model.CardItem;
import ir.normebex.mpl.pecpayment.data.model.PaymentInfo;
import ir.normebex.mpl.pecpayment.data.model.PaymentResult;
import ir.normebex.mpl.pecpayment.data.model.TokenRequestData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.PaymentGatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiClientTest {

    private PaymentGatewayStandIn gateway;
    private PaymentApiClient client;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = PaymentGatewayStandIn.start(0);
        PaymentApiClient.baseUrl = gateway.baseUrl() + "/parsian";
        Context context = RuntimeEnvironment.getApplication();
        PaymentApiClient.reinitialize(context);
        client = PaymentApiClient.getInstance(context);
        client.addPaymentListener(new PaymentListener() {
            @Override
            public void onPaymentResult(PaymentResult result, String text, int status) {
                events.add("result " + status + " " + text);
            }

            @Override
            public void onPaymentError(int errorCode, String text) {
                events.add("payment error " + errorCode);
            }
        });
        client.addCardListener(new CardListener() {
            @Override
            public void onCardsReceived(PaymentResult result, String text, int status, ArrayList<CardItem> cardItems, boolean error, int errorCode) {
                events.add("cards " + status);
            }

            @Override
            public void onCardsError(int errorCode) {
                events.add("cards error " + errorCode);
            }
        });
        client.addTokenListener(new TokenListener() {
            @Override
            public void onTokenReceived(String token, String text, int status) {
                events.add("token " + token);
            }

            @Override
            public void onTokenError(int errorCode) {
                events.add("token error " + errorCode);
            }
        });
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private void awaitEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void paymentIsSentWithItsTokenAndAnsweredUnpaid() throws Exception {
        client.sendPayment(new PaymentInfo("tok-1", "bill:123"), PaymentApiClient.baseUrl, "Pay", null, null);
        awaitEvent();

        assertEquals(List.of("result 51 unpaid"), events);
        JSONObject sent = new JSONObject(gateway.lastRequest("/parsian/Pay"));
        assertEquals("tok-1", sent.getString("Token"));
        assertEquals("bill:123", sent.getString("PayInfo"));
        assertFalse(sent.has("CardToken"));
    }

    @Test
    public void unreachableGatewayReachesPaymentListenersAsNoConnection() throws Exception {
        String url = gateway.baseUrl() + "/parsian";
        gateway.stop();
        client.sendPayment(new PaymentInfo("tok-1", "bill:123"), url, "Pay", null, null);
        awaitEvent();

        assertEquals(List.of("payment error 1000"), events);
        assertNull(gateway.lastRequest("/parsian/Pay"));
    }

    @Test
    public void aTokenRequestToAnUnreachableGatewayReachesTokenListenersAsNoConnection() throws Exception {
        gateway.stop();
        client.requestToken(new TokenRequestData("tok-1"));
        awaitEvent();

        assertEquals(List.of("token error 1000"), events);
    }
}
