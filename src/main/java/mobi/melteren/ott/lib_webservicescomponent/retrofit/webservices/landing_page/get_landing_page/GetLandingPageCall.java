/*
 * Fetches one landing page by id. The constructor stores a body holding the request id and keeps
 * the page id apart from it. sendRequest delegates to sendGetLandingPage, which passes both to
 * getLandingPage and sends the resulting call through registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetLandingPageCall extends RegisteredRequestSender {
    private GetLandingPageRequest request;
    /**
     * Passed unchanged as a separate argument to getLandingPage, never placed in the body.
     */
    private String landingPageId;

    public GetLandingPageCall(String requestId, String landingPageId) {
        this.request = new GetLandingPageRequest(requestId);
        this.landingPageId = landingPageId;
    }

    @Override
    public final BaseResponse sendRequest(final Context context) throws IOException, WebserviceException {
        return sendGetLandingPage(context);
    }

    public final GetLandingPageResponse sendGetLandingPage(final Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getLandingPage(request, landingPageId), request);
    }
}
