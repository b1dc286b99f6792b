package ir.fennolin.psp.fanapinapppayment.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.fennolin.psp.fanapinapppayment.R;
import ir.fennolin.psp.fanapinapppayment.activities.FennolinPaymentActivity;
import ir.fennolin.psp.fanapinapppayment.activities.FennolinResultActivity;
import ir.fennolin.psp.fanapinapppayment.api.PaymentService;
import ir.fennolin.psp.fanapinapppayment.model.FennolinRequestPay;
import ir.fennolin.psp.fanapinapppayment.model.FennolinResponsePay;
import ir.fennolin.psp.fanapinapppayment.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.PaymentGatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class FennolinMpgServiceTest {

    private PaymentGatewayStandIn gateway;
    private Application app;
    private Messenger service;
    private final List<Message> replies = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        gateway = PaymentGatewayStandIn.start(0);
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.setPref(app, PaymentService.PREF_GATEWAY_URL, gateway.baseUrl() + "/fennolin/");
        IBinder binder = Robolectric.buildService(FennolinMpgService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FennolinMpgService.class), binder);
        service = new Messenger(binder);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    /** A client asks the service for a payment: the payment screen opens with the request. */
    private FennolinPaymentActivity requestPayment() throws Exception {
        FennolinRequestPay request = new FennolinRequestPay();
        request.setAmount("25000");
        request.setUserId("9121234567");
        request.setUuid("u-1");
        request.setTerminalId(77);
        Message message = Message.obtain(null, FennolinMpgService.WHAT_CBAZAAR_REQUEST_PAYMENT);
        Bundle data = new Bundle();
        data.putString(FennolinMpgService.REQUEST_DATA, new Gson().toJson(request));
        data.putString(FennolinMpgService.PACKAGE_NAME, app.getPackageName());
        data.putString(FennolinMpgService.SUPPORT_NUMBER, "021-1234");
        message.setData(data);
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        });
        service.send(message);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FennolinPaymentActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FennolinPaymentActivity.class, started).setup().get();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void paymentRequestIsAnsweredWithTheGatewaysUnpaidResult() throws Exception {
        final FennolinPaymentActivity activity = requestPayment();
        assertEquals("25,000", ((TextView) activity.findViewById(R.id._eticktxtAmount)).getText().toString());

        // a new card typed into the add-card dialog, then PIN2, then pay
        activity.findViewById(R.id._etickbtnAddCard).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id._etickcardpan1)).setText("6037");
        ((EditText) dialog.findViewById(R.id._etickcardpan2)).setText("9911");
        ((EditText) dialog.findViewById(R.id._etickcardpan3)).setText("1234");
        ((EditText) dialog.findViewById(R.id._etickcardpan4)).setText("5678");
        dialog.findViewById(R.id._etickaddCard).performClick();
        assertEquals("6037-9911-1234-5678", ((TextView) activity.findViewById(R.id._eticktxtCardNumber)).getText().toString());
        ((TextView) activity.findViewById(R.id._eticktxtPIN2)).setText("12345");
        activity.findViewById(R.id._etickbtnSelectCardPay).performClick();

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(FennolinResultActivity.class.getName(), result.getComponent().getClassName());
        FennolinRequestPay sent = new Gson().fromJson(gateway.lastRequest("/fennolin/pay"), FennolinRequestPay.class);
        assertEquals("6037991112345678", sent.getPan());
        assertEquals("12345", sent.getPin2());

        // leaving the result screen hands the result to the service, which answers the client
        shadowOf(activity).receiveResult(result, Activity.RESULT_CANCELED, null);
        await(() -> !replies.isEmpty());
        assertEquals(1, replies.size());
        assertEquals(FennolinMpgService.CBAZAAR_RESPONSE_PAYMENT, replies.get(0).what);
        FennolinResponsePay response = new Gson().fromJson(
                replies.get(0).getData().getString(FennolinMpgService.RESPONSE_DATA), FennolinResponsePay.class);
        assertEquals("51", response.getResCode());
        assertEquals("25000", response.getAmount());
        assertEquals("6037991112345678", response.getPan());
        assertEquals("u-1", response.getUuid());
    }

    @Test
    public void payWithoutACardIsRefused() throws Exception {
        FennolinPaymentActivity activity = requestPayment();
        ((TextView) activity.findViewById(R.id._eticktxtPIN2)).setText("12345");
        activity.findViewById(R.id._etickbtnSelectCardPay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_empty_pan), message.getText().toString());
        assertNull(gateway.lastRequest("/fennolin/pay"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
