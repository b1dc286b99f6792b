/*
 * Bound service that passes payment requests and results between clients through a Messenger. A
 * client binds and sends a request message; the handler stores that message's replyTo and starts
 * the payment activity with the request, package and support strings as extras. A later result
 * message is repackaged as a response and sent to the stored reply Messenger. A result only
 * reaches a client if a request with a reply Messenger came first.
 */
package ir.fennolin.psp.fanapinapppayment.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import ir.fennolin.psp.fanapinapppayment.activities.FennolinPaymentActivity;

import java.util.HashMap;

public class FennolinMpgService extends Service {

    private static final String PAYMENT_SERVICE_CLIENT = "PAYMENTCLIENTSERVICE";
    private static final String CAFEE_BAZAAR_CLIENT = "CAFEEBAZARCLIENT";

    /**
     * Every binding receives this same binder. Because the Handler is created during field
     * initialisation, messages run on the looper of the thread that constructs the service.
     */
    final Messenger messenger = new Messenger(new IncomingHandler());
    /**
     * Only the CAFEE_BAZAAR_CLIENT key is ever written, so the map holds at most one reply
     * Messenger, and each new request replaces the previous one.
     */
    HashMap<String, Messenger> mClients = new HashMap<>();

    /**
     * 2000 marks an incoming request, 1000 an incoming result, and 2001 the reply sent back to the
     * client.
     */
    public static final int WHAT_CBAZAAR_REQUEST_PAYMENT = 2000;
    public static final int CBAZAAR_RESPONSE_PAYMENT = 2001;
    public static final int CBAZAAR_ERROR_PAYMENT = 2009;
    public static final int WHAT_FENNOLIN_RESULT_PAYMENT = 1000;


    public static final String SUPPORT_NUMBER = "supportnumber";
    public static final String PACKAGE_NAME = "packagename";

    public static final String RESPONSE_DATA = "resdata";
    public static final String REQUEST_DATA = "reqdata";


    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case WHAT_CBAZAAR_REQUEST_PAYMENT:
                    // Stores replyTo so the later result can be routed back. A request sent
                    // without replyTo stores null, and its result is then dropped.
                    mClients.put(CAFEE_BAZAAR_CLIENT, msg.replyTo);
                    String requestData = msg.getData().getString(REQUEST_DATA);
                    String packageName = msg.getData().getString(PACKAGE_NAME);
                    String supportNumber = msg.getData().getString(SUPPORT_NUMBER);
                    Intent intent = new Intent(FennolinMpgService.this, FennolinPaymentActivity.class);
                    intent.putExtra(REQUEST_DATA, requestData);
                    intent.putExtra(PACKAGE_NAME, packageName);
                    intent.putExtra(SUPPORT_NUMBER, supportNumber);

                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context, which has no activity task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                    // Returning here skips super.handleMessage for request messages.
                    return;
                case WHAT_FENNOLIN_RESULT_PAYMENT:
                    // Only the RESPONSE_DATA string is copied into a fresh Bundle; any other data
                    // in the incoming result is not forwarded.
                    Message message = Message.obtain(null, CBAZAAR_RESPONSE_PAYMENT);
                    String responseData = msg.getData().getString(RESPONSE_DATA);

                    Bundle bundle = new Bundle();
                    bundle.putString(RESPONSE_DATA, responseData);

                    message.setData(bundle);
                    try {
                        Messenger client = mClients.get(CAFEE_BAZAAR_CLIENT);
                        // A result that arrives before any request, or after a request without
                        // replyTo, is dropped silently.
                        if (client != null) {
                            client.send(message);
                        }
                    } catch (RemoteException e) {
                        System.out.println("ERROR ON RESPONSE");
                        e.printStackTrace();
                    }

                    break;
            }
            super.handleMessage(msg);
        }
    }
}
