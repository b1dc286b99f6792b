/*
 * Wraps one SalamRequest built at construction and sends it through the shared Retrofit
 * webservice. sendRequest and fetchSalam do the same call; the first is typed as BaseResponse for
 * code that works through the base sender.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.salam;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class SalamSender extends RegisteredRequestSender {

    private SalamRequest salamRequest;

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchSalam(context);
    }

    /**
     * This constructor takes encryptionMethod before netType, but SalamRequest takes netType
     * first, so the two are swapped in this call.
     */
    public SalamSender(String requestId, String encryptionMethod, String netType) {
        this.salamRequest = new SalamRequest(requestId, netType, encryptionMethod);
    }

    public final SalamResponse fetchSalam(Context context) throws IOException, WebserviceException {
        // The same request object goes both to getSalam and to registeredSend, so repeated calls
        // reuse one request and its id.
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getSalam(salamRequest), salamRequest);
    }

}
