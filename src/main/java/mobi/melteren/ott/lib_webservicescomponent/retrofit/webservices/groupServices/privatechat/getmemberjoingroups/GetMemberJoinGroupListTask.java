/*
 * Fetches the groups and channels a user has joined. The constructor wraps the username in a
 * request. sendRequest hands off to getMemberJoinGroupList, which asks the Retrofit webservice for
 * the call and sends it through registeredSend.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class GetMemberJoinGroupListTask extends RegisteredRequestSender {
    /**
     * Private and set only in the constructor, so each task always sends the one username it was
     * made with.
     */
    private GetMemberJoinGroupListRequest request;

    public GetMemberJoinGroupListTask(String userName) {
        request = new GetMemberJoinGroupListRequest(userName);
    }


    @Override
    public BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return getMemberJoinGroupList(context);
    }

    /**
     * Returns the typed response so callers can read both arrays directly; sendRequest exposes the
     * same result as BaseResponse.
     */
    public GetMemberJoinGroupListResponse getMemberJoinGroupList(Context context) throws IOException, WebserviceException {
        return registeredSend(context, RetrofitManager.getInstance().getWebservice(context).getMemberJoinGroupsList(request), request);
    }
}
