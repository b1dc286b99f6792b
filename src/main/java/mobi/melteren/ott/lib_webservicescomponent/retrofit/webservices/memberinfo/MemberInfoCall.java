/*
 * Sends one member info request built from a token and a set of user ids. The constructor builds
 * the MemberInfoRequest once. fetchMemberInfo gets the webservice for the context from
 * RetrofitManager and creates the memberInfo call from that request. It then passes both the call
 * and the request to registeredSend, whose result is returned as a MemberInfoResponse. sendRequest
 * sends the generic entry point down the same path.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo;

import android.content.Context;

import java.io.IOException;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RegisteredRequestSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.RetrofitManager;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public final class MemberInfoCall extends RegisteredRequestSender {
    public MemberInfoCall(String token, String[] userIds) {
        request = new MemberInfoRequest(token, userIds);
    }

    private MemberInfoRequest request;

    public final MemberInfoResponse fetchMemberInfo(Context context) throws IOException, WebserviceException {
        return this.registeredSend(context, RetrofitManager.getInstance().getWebservice(context).memberInfo(request), request);
    }

    /**
     * This is the generic hook of RegisteredRequestSender. Because it returns BaseResponse,
     * MemberInfoResponse must be a BaseResponse subtype for this to compile.
     */
    @Override
    public final BaseResponse sendRequest(Context context) throws IOException, WebserviceException {
        return fetchMemberInfo(context);
    }
}
