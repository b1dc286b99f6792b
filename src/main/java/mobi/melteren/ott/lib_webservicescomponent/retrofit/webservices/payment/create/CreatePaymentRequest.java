package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.create;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.ThreadType;

/**
 * Creates a payment (a paid poll) in a thread.
 */
public final class CreatePaymentRequest extends RegisteredRequestSender {
    private final Body request;

    public CreatePaymentRequest(String userName, ThreadType threadType, String threadId, String chatId, ArrayList<String> options) {
        request = new Body(userName, threadType, threadId, chatId, options);
    }

    @Override
    public final CreatePaymentResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).createPayment(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ThreadType")
        private final ThreadType threadType;
        @SerializedName("ThreadID")
        private final String threadId;
        @SerializedName("ChatID")
        private final String chatId;
        @SerializedName("Options")
        private final ArrayList<String> options;

        Body(String userName, ThreadType threadType, String threadId, String chatId, ArrayList<String> options) {
            super(userName);
            this.threadType = threadType;
            this.threadId = threadId;
            this.chatId = chatId;
            this.options = options;
        }
    }
}
