/*
 * Fetches the items of one landing page category. The constructor stores a request body holding
 * the request id and keeps the category id apart from it. sendRequest delegates to
 * sendGetCategoryItems, which passes the body and the category id, as a string, to
 * getLandingPageCategoryItems and sends the resulting call through registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_category_items;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetCategoryItemsCall extends RegisteredRequestSender {
    private GetCategoryItemsRequest request;
    /**
     * Not part of the body; at send time String.valueOf turns it into a separate call argument, so
     * 42 becomes "42".
     */
    private long categoryId;

    public GetCategoryItemsCall(String requestId, long categoryId) {
        this.request = new GetCategoryItemsRequest(requestId);
        this.categoryId = categoryId;
    }

    @Override
    public final BaseResponse sendRequest(final Context context) throws IOException, WebserviceException {
        return sendGetCategoryItems(context);
    }

    public final GetCategoryItemsResponse sendGetCategoryItems(final Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getLandingPageCategoryItems(request, String.valueOf(categoryId)), request);
    }
}
