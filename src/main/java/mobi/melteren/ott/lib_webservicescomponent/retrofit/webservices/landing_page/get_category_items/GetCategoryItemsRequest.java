/*
 * Body for the category items call, carrying only the request id, because the category id travels
 * as its own argument.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_category_items;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;

public class GetCategoryItemsRequest extends RegisteredRequest {
    public GetCategoryItemsRequest(String requestId) {
        super(requestId);
    }
}
