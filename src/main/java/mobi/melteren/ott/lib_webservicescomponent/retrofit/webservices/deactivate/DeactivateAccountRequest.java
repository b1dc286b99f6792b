package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.deactivate;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

/**
 * Deactivates the user's account; the server then refuses the user's token.
 */
public final class DeactivateAccountRequest extends RegisteredRequestSender {
    private final RegisteredRequest request;

    public DeactivateAccountRequest(String userName) {
        request = new RegisteredRequest(userName);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).deactivateAccount(request), request);
    }
}
