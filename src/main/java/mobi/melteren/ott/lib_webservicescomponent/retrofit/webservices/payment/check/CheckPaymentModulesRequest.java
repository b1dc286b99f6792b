package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.check;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.List;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.base.PaymentModule;

/**
 * Asks which of the given payment modules a thread can be paid with.
 */
public final class CheckPaymentModulesRequest extends RegisteredRequestSender {
    private final Body request;

    public CheckPaymentModulesRequest(String userName, String threadId, List<PaymentModule> modules) {
        request = new Body(userName, threadId, modules);
    }

    @Override
    public final CheckPaymentModulesResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).checkPaymentModules(request), request);
    }

    public static final class Body extends RegisteredRequest {
        @SerializedName("ThreadID")
        private final String threadId;
        @SerializedName("Modules")
        private final List<PaymentModule> modules;

        Body(String userName, String threadId, List<PaymentModule> modules) {
            super(userName);
            this.threadId = threadId;
            this.modules = modules;
        }
    }
}
