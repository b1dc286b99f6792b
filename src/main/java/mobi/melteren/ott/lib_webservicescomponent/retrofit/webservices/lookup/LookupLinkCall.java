/*
 * Resolves a link through the lookup service. The constructor packs a lookup path and the link
 * into a LookupLinkRequest, and execute sends it with registeredSend from RegisteredRequestSender,
 * returning a LookupLinkResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class LookupLinkCall extends RegisteredRequestSender {
    private LookupLinkRequest request;

    public LookupLinkCall(String lookupPath, String link) {
        request = new LookupLinkRequest(lookupPath,link);
    }

    /**
     * Retrieves the shared webservice on each call and passes both the lookupLink call and the
     * request to registeredSend; sendRequest delegates here so that generic code can run it as a
     * BaseResponse.
     */
    public final LookupLinkResponse execute(Context cxt) throws IOException , WebserviceException {
        return registeredSend(cxt,
                RetrofitManager.getInstance().getWebservice(cxt).lookupLink(request),
                request);
    }

    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return execute(context);
    }
}
