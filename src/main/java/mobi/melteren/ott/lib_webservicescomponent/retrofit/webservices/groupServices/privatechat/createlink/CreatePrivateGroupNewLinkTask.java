/*
 * Sends the create-new-link request. The constructor builds the request once. sendRequest hands
 * off to createPrivateGroupNewLink, which takes the Retrofit call from the shared webservice and
 * passes it, with the request, to registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class CreatePrivateGroupNewLinkTask extends RegisteredRequestSender {
    /**
     * Package-private and built only in the constructor, so every send of this task reuses the
     * same username and group id.
     */
    CreatePrivateGroupNewLinkRequest request;

    public CreatePrivateGroupNewLinkTask(String username, String groupId) {
        request = new CreatePrivateGroupNewLinkRequest(username, groupId);
    }

    @Override
    public BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return createPrivateGroupNewLink(context);
    }

    /**
     * Returns the typed response, so a caller who needs the link avoids the cast that
     * sendRequest's BaseResponse result would need.
     */
    public CreatePrivateGroupNewLinkResponse createPrivateGroupNewLink(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).createNewPrivateGroupLink(request), request);
    }
}
