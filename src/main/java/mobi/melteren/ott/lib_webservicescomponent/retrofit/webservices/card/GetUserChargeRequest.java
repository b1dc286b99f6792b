package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Fetches the user's credit.
 */
public final class GetUserChargeRequest extends RegisteredRequestSender {
    private final Body request;

    public GetUserChargeRequest(String userName) {
        request = new Body(userName);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return send(context);
    }

    public final GetUserChargeResponse send(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getUserCharge(request), request);
    }

    public static final class Body extends RegisteredRequest {

        Body(String userName) {
            super(userName);
        }
    }
}
