/*
 * Body for the landing page call, carrying only the request id, because the page id travels as its
 * own argument.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetLandingPageRequest extends RegisteredRequest {
    public GetLandingPageRequest(String requestId) {
        super(requestId);
    }
}
