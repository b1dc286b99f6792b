package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

/**
 * Starts a payment through a payment module.
 */
public final class StartPaymentRequest extends RegisteredRequestSender {
    private final Body request;

    public StartPaymentRequest(String userName, PaymentModule module, String payload, String reference, String mode, String destinationId, String sourceId) {
        request = new Body(userName, module, payload, reference, mode, destinationId, sourceId);
    }

    @Override
    public final StartPaymentResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).startPayment(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("Module")
        private final PaymentModule module;
        @SerializedName("Payload")
        private final String payload;
        @SerializedName("Reference")
        private final String reference;
        @SerializedName("Mode")
        private final String mode;
        @SerializedName("DestinationID")
        private final String destinationId;
        @SerializedName("SourceID")
        private final String sourceId;

        Body(String userName, PaymentModule module, String payload, String reference, String mode, String destinationId, String sourceId) {
            super(userName);
            this.module = module;
            this.payload = payload;
            this.reference = reference;
            this.mode = mode;
            this.destinationId = destinationId;
            this.sourceId = sourceId;
        }
    }
}
