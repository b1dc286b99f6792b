/*
 * Fetches a group's join link. The constructor builds the request. sendRequest hands off to
 * getPrivateGroupLink2, which gets the webservice from RetrofitManager, makes the
 * getPrivateGroupLink call and sends it through registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetPrivateGroupLinkTask extends RegisteredRequestSender {
    /**
     * Set once in the constructor and never replaced, so sending the task again repeats the same
     * username and group JID.
     */
    GetPrivateGroupLinkRequest request;

    public GetPrivateGroupLinkTask(String username, String groupJID) {
        request = new GetPrivateGroupLinkRequest(username, groupJID);
    }

    @Override
    public BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return getPrivateGroupLink2(context);
    }

    /**
     * Typed entry point. sendRequest returns its result widened to BaseResponse; call this
     * directly to get the link without a cast.
     */
    public GetPrivateGroupLinkResponse getPrivateGroupLink2(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getPrivateGroupLink(request), request);
    }

}
